/*
 * Serializable holder for a payee's account number and real name; both start null and change only
 * through the setters, which accept any value without checks.
 */
package com.lb.shopguide.entity;

import java.io.Serializable;

public class AlipayAccountBean implements Serializable{
    private String receiveAccount;		//收款方账号
    private String receiveTrueName;	//收款方真实姓名

    public String getReceiveAccount() {
        return receiveAccount;
    }

    public void setReceiveAccount(String receiveAccount) {
        this.receiveAccount = receiveAccount;
    }

    public String getReceiveTrueName() {
        return receiveTrueName;
    }

    public void setReceiveTrueName(String receiveTrueName) {
        this.receiveTrueName = receiveTrueName;
    }


}
