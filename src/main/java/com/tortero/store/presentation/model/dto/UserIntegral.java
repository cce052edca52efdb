/*
 * Holds the user's points as a String, reachable both through the accessors and the public field.
 */
package com.tortero.store.presentation.model.dto;

/**
 * 用户积分信息
 */
public class UserIntegral {

    // 积分
    public String integral;

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }
}
