package com.n3.ecs.utils.eop.bean;

import com.n3.ecs.auth.bean.AuthBean;

/**
 * The SSP real-name check of a number: the user fields of AuthBean and the business order.
 */
public class RealCheckRsp extends AuthBean {
    private String busiOrder;

    public String getBusiOrder() {
        return busiOrder;
    }

    public void setBusiOrder(String busiOrder) {
        this.busiOrder = busiOrder;
    }
}
