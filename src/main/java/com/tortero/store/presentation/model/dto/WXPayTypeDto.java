/*
 * Same shape as PayTypeDto, but its pay_info list holds WXPayInfoDto entries. payment is an int
 * code defaulting to 0, and nothing checks that the list matches the code.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

public class WXPayTypeDto {
    private int payment;
    private String sn_lblm;
    private List<WXPayInfoDto> pay_info;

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

    public List<WXPayInfoDto> getPay_info() {
        return pay_info;
    }

    public void setPay_info(List<WXPayInfoDto> pay_info) {
        this.pay_info = pay_info;
    }
}
