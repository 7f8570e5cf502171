/*
 * Keeps paging state for list screens: refresh resets pageNum to 1 and loadMore advances it by
 * one, and both then call sendRequestForPageData, which subclasses implement with page size 16.
 */
package com.lb.shopguide.base;

import com.lb.shopguide.entity.network.PageBean;

/**
 * 分页加载Fragment基类
 */
public abstract class BasePageFragment extends BaseCommonFragment {

    public int pageSize = 16;
    public int pageNum = 1;
    public PageBean curPageBean;

    /**
     * 加载更多
     */
    public void loadMore() {
        pageNum++;
        sendRequestForPageData();
    }

    /**
     * 刷新
     */
    public void refresh() {
        pageNum = 1;
        sendRequestForPageData();
    }


    public abstract void sendRequestForPageData();

}
