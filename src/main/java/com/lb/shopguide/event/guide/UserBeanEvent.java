/*
 * Immutable event wrapping one UserBean reference, shared with the sender rather than copied.
 */
package com.lb.shopguide.event.guide;

import com.lb.shopguide.entity.UserBean;

public class UserBeanEvent {

    private UserBean userBean;

    public UserBeanEvent(UserBean userBean) {
        this.userBean = userBean;
    }

    public UserBean getUserBean() {
        return userBean;
    }
}
