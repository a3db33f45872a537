/*
 * Wraps one PostBean, fixed at construction, and returns that same instance from getPOSTBEAN.
 */
package com.lanrotix.humor.event;

import com.lanrotix.humor.model.HomeBean;

public class DeleteEvent {

    private HomeBean.Result.PostBean POSTBEAN;

    public DeleteEvent(HomeBean.Result.PostBean postBean) {
        this.POSTBEAN = postBean;
    }

    public HomeBean.Result.PostBean getPOSTBEAN() {
        return POSTBEAN;
    }
}
