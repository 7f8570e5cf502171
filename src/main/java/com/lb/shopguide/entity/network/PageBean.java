/*
 * Paging wrapper holding page number, page size, total, page count, a has-next flag and the page
 * items as a Gson JsonArray.
 */
package com.lb.shopguide.entity.network;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import org.json.JSONArray;

public class PageBean {

    private int pageNum;
    private int pageSize;
    private int total;
    private int pages;
    private boolean hasNextPage;
    /**
     * Together with hasNextPage, the only data readable here; pageNum, pageSize, total and pages
     * have setters but no getters.
     */
    private JsonArray list;

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setHasNextPage(boolean hasNextPage) {
        this.hasNextPage = hasNextPage;
    }

    public JsonArray getList() {
        return list;
    }

    /**
     * Converts an org.json array into a Gson array by writing it out as text and parsing it back;
     * a null argument throws NullPointerException at toString.
     */
    public void setList2(JSONArray list2) {
        this.list = new JsonParser().parse(list2.toString()).getAsJsonArray();
    }
}
