/*
 * Order card shaped like HomeOrderRobBean plus a message count, exposed through getters only and
 * tagged with its own view type so a multi-type adapter can pick a separate layout.
 */
package com.lb.shopguide.entity.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class HomeOrderUpdateBean implements MultiItemEntity {

    private String orderNum;
    private String nickName;
    private String headPicUrl;
    private String createTime;
    /**
     * Has no setter, so the value only arrives by writing the field directly.
     */
    private int msgNum;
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

    public int getMsgNum() {
        return msgNum;
    }

    public List<HomeOrderGoodsBean> getOrderDetailList() {
        return orderDetailList;
    }

    public String getOrderNum() {
        return orderNum;
    }

    @Override
    public int getItemType() {
        // Distinct from HomeOrderRobBean's 123; changing either value must keep it matched to the
        // adapter's registered layouts.
        return 131;
    }
}
