/*
 * Same shape as UserBeanEvent, holding one UserBean reference as given, but as a separate type.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.UserBean;

public class UserInfoChangeEvent {

    private UserBean userBean;

    public UserInfoChangeEvent(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
