/*
 * Read-only order card for a home list: order number, buyer nickname and avatar URL, creation time
 * and goods lines, tagged with a fixed view type for a multi-type adapter.
 */
package com.lb.shopguide.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HomeOrderRobBean implements MultiItemEntity {

    private String orderNum;
    private String nickName;
    private String headPicUrl;
    private String createTime;
    private List<HomeOrderGoodsBean> orderDetailList;

    public String getNickName() {
        return nickName;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public String getCreateTime() {
        return createTime;
    }

    public List<HomeOrderGoodsBean> getOrderDetailList() {
        return orderDetailList;
    }

    public String getOrderNum() {
        return orderNum;
    }

    @Override
    public int getItemType() {
        // Fixed type code the adapter matches against; it differs from HomeOrderUpdateBean's 131,
        // so both cards can share one list.
        return 123;
    }
}
