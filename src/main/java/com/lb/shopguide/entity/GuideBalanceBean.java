/*
 * Holds one balance ledger entry: a direction symbol, a type code and name, the amount involved
 * and the time it happened.
 */
package com.lb.shopguide.entity;

public class GuideBalanceBean {
    /**
     * A bare int with no constants in this class; it reads 0 when unset.
     */
    private int inoutAccountSymbol;
    private String inoutAccountTypeCode;
    private String inoutAccountTypeName;
    /**
     * A float holds values such as 0.1 only approximately, so adding up many entries can drift by
     * small fractions.
     */
    private float involveMoney;
    /**
     * Kept as unparsed text; no date format is enforced here.
     */
    private String happenTime;

    public int getInoutAccountSymbol() {
        return inoutAccountSymbol;
    }

    public void setInoutAccountSymbol(int inoutAccountSymbol) {
        this.inoutAccountSymbol = inoutAccountSymbol;
    }

    public String getInoutAccountTypeCode() {
        return inoutAccountTypeCode;
    }

    public void setInoutAccountTypeCode(String inoutAccountTypeCode) {
        this.inoutAccountTypeCode = inoutAccountTypeCode;
    }

    public String getInoutAccountTypeName() {
        return inoutAccountTypeName;
    }

    public void setInoutAccountTypeName(String inoutAccountTypeName) {
        this.inoutAccountTypeName = inoutAccountTypeName;
    }

    public float getInvolveMoney() {
        return involveMoney;
    }

    public void setInvolveMoney(float involveMoney) {
        this.involveMoney = involveMoney;
    }

    public String getHappenTime() {
        return happenTime;
    }

    public void setHappenTime(String happenTime) {
        this.happenTime = happenTime;
    }
}
