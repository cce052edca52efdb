/*
 * Holds an order summary for display: overall fee totals kept as strings, the per-fee list,
 * coupons, a delivery address and the goods grouped per seller through SellerDto. It has no logic;
 * each field is read and written through one plain getter and setter, so whatever fills it decides
 * every value.
 */
package com.tortero.store.presentation.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 订单
 */
public class OrderInfoDto implements Serializable {

    /**
     * Fixed at 1 so a serialized order stays readable while the fields are unchanged. Java
     * serialization also needs every FeeDto, CouponDto, AdressDto and SellerDto held here to be
     * Serializable, or writing fails.
     */
    private static final long serialVersionUID = 1L;

    // 所有折扣金额
    private String allDiscountFee;

    // 所有金额
    private String allFee;

    // 邮费
    private String allShippingFee;

    // 所有产品价格
    private String allProductFee;

    // 邮费计算
    private List<FeeDto> feelist;

    // 能获得的抵用券
    private Long buyerObtainPointFee;

    // 是否可用
    private Boolean isChecked;

    // Coupon
    private List<CouponDto> coupons;

    // 总计
    private String allTotalFee;

    // 地址
    private AdressDto address;

    // 各商店的商品
    private List<SellerDto> buyData;

    /**
     * Amounts are strings, so no sums are checked here; allTotalFee is not derived from the other
     * fees and must be set on its own.
     */
    public String getAllDiscountFee() {
        return allDiscountFee;
    }

    public void setAllDiscountFee(String allDiscountFee) {
        this.allDiscountFee = allDiscountFee;
    }

    public String getAllFee() {
        return allFee;
    }

    public void setAllFee(String allFee) {
        this.allFee = allFee;
    }

    public String getAllShippingFee() {
        return allShippingFee;
    }

    public void setAllShippingFee(String allShippingFee) {
        this.allShippingFee = allShippingFee;
    }

    public String getAllProductFee() {
        return allProductFee;
    }

    public void setAllProductFee(String allProductFee) {
        this.allProductFee = allProductFee;
    }

    public List<FeeDto> getFeelist() {
        return feelist;
    }

    public void setFeelist(List<FeeDto> feelist) {
        this.feelist = feelist;
    }

    /**
     * Boxed Long, so it is null until set, and unboxing it to a long then throws.
     */
    public Long getBuyerObtainPointFee() {
        return buyerObtainPointFee;
    }

    public void setBuyerObtainPointFee(Long buyerObtainPointFee) {
        this.buyerObtainPointFee = buyerObtainPointFee;
    }
    public Boolean getIsChecked() {
        return isChecked;
    }
    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    public List<CouponDto> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<CouponDto> coupons) {
        this.coupons = coupons;
    }

    public String getAllTotalFee() {
        return allTotalFee;
    }

    public void setAllTotalFee(String allTotalFee) {
        this.allTotalFee = allTotalFee;
    }

    public AdressDto getAddress() {
        return address;
    }

    public void setAddress(AdressDto address) {
        this.address = address;
    }

    public List<SellerDto> getBuyData() {
        return buyData;
    }

    public void setBuyData(List<SellerDto> buyData) {
        this.buyData = buyData;
    }
}
