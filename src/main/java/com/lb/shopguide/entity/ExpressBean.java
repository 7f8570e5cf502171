/*
 * Carries one courier company's name, hotline, code, index initial and id, and implements the
 * indexablerv IndexableEntity interface. The interface methods getFieldIndexBy and setFieldIndexBy
 * both work on expressCorpName, so the company name doubles as the index field. Any value written
 * back through setFieldIndexBy replaces the name that getExpressCorpName returns.
 */
package com.lb.shopguide.entity;

import me.yokeyword.indexablerv.IndexableEntity;

public class ExpressBean implements IndexableEntity{
    private String expressCorpName;
    private String expressHotline;
    private String expressCorpCode;
    /**
     * A separate field from the interface methods; only setIndexInitial changes it.
     */
    private String indexInitial;
    private int id;

    public String getExpressCorpName() {
        return expressCorpName;
    }

    public void setExpressCorpName(String expressCorpName) {
        this.expressCorpName = expressCorpName;
    }

    public String getExpressHotline() {
        return expressHotline;
    }

    public void setExpressHotline(String expressHotline) {
        this.expressHotline = expressHotline;
    }

    public String getExpressCorpCode() {
        return expressCorpCode;
    }

    public void setExpressCorpCode(String expressCorpCode) {
        this.expressCorpCode = expressCorpCode;
    }

    public String getIndexInitial() {
        return indexInitial;
    }

    public void setIndexInitial(String indexInitial) {
        this.indexInitial = indexInitial;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * The body is empty, so the pinyin index passed in is discarded and indexInitial is left
     * untouched.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyinIndex) {
    }

    @Override
    public String getFieldIndexBy() {
        return expressCorpName;//真实字段
    }

    @Override
    public void setFieldIndexBy(String indexField) {//把真实字段处理成带拼音头的字段
        // Overwrites expressCorpName itself; after this call the earlier name is gone.
        expressCorpName = indexField;
    }
}
