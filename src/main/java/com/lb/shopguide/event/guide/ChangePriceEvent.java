/*
 * Holds the GoodsInOrderBean list given to its constructor by reference, so later edits to that
 * list show through the getter.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.order.GoodsInOrderBean;

import java.util.List;

public class ChangePriceEvent {

    private List<GoodsInOrderBean> list;

    public ChangePriceEvent(List<GoodsInOrderBean> list) {
        this.list = list;
    }

    public List<GoodsInOrderBean> getList() {
        return list;
    }

    public void setList(List<GoodsInOrderBean> list) {
        this.list = list;
    }
}
