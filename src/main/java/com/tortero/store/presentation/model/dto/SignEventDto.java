/*
 * Carries one Boolean, needShowSignNum, which stays null rather than false when never set.
 */
package com.tortero.store.presentation.model.dto;

public class SignEventDto{
    private Boolean needShowSignNum;

    public Boolean getNeedShowSignNum() {
        return needShowSignNum;
    }

    public void setNeedShowSignNum(Boolean needShowSignNum) {
        this.needShowSignNum = needShowSignNum;
    }
}
