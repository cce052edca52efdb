/*
 * Carries a payment choice: an int payment code, the sn_lblm string and a list of PayInfoDto
 * entries. It is a plain holder; payment defaults to 0 and the list stays null until set.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

public class PayTypeDto {
    private int payment;
    private String sn_lblm;
    private List<PayInfoDto> pay_info;

    public int getPayment() {
        return payment;
    }

    public void setPayment(int payment) {
        this.payment = payment;
    }

    public String getSn_lblm() {
        return sn_lblm;
    }

    public void setSn_lblm(String sn_lblm) {
        this.sn_lblm = sn_lblm;
    }

    public List<PayInfoDto> getPay_info() {
        return pay_info;
    }

    public void setPay_info(List<PayInfoDto> pay_info) {
        this.pay_info = pay_info;
    }
}
