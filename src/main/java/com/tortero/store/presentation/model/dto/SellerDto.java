/*
 * Groups one seller's part of an order: shop details, its coupons, its items and its fee figures.
 * OrderInfoDto holds a list of these. Nothing here computes fees, so each amount is whatever the
 * filler sets.
 */
package com.tortero.store.presentation.model.dto;

import java.util.List;

/**
 * shop
 */
public class SellerDto {

    // 店铺排列号
    private int current;

    // 产品金额
    private String productFee;

    // 所有商店费用
    private String totalShopFee;

    // 邮费
    private String shippingFee;

    // 应支付的金额
    private String payShopFee;

    // 折扣金额
    private int discountFee;

    // 商店信息
    private ShopDto shopInfo;

    // 券
    private List<CouponDto> couponList;

    // 商品
    private List<ItemDto> items;

    /**
     * shopInfo, couponList and items stay null until set, so readers should check them before
     * iterating or dereferencing.
     */
    public ShopDto getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(ShopDto shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * current is a plain int, 0 by default, and is not kept in step with the seller's position in
     * any list.
     */
    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getProductFee() {
        return productFee;
    }

    public void setProductFee(String productFee) {
        this.productFee = productFee;
    }

    public String getTotalShopFee() {
        return totalShopFee;
    }

    public void setTotalShopFee(String totalShopFee) {
        this.totalShopFee = totalShopFee;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getPayShopFee() {
        return payShopFee;
    }

    public void setPayShopFee(String payShopFee) {
        this.payShopFee = payShopFee;
    }

    /**
     * discountFee is an int while the other fees are strings, so comparing or adding it to them
     * needs a conversion first.
     */
    public int getDiscountFee() {
        return discountFee;
    }

    public void setDiscountFee(int discountFee) {
        this.discountFee = discountFee;
    }

    public List<CouponDto> getCouponList() {
        return couponList;
    }

    public void setCouponList(List<CouponDto> couponList) {
        this.couponList = couponList;
    }

    public List<ItemDto> getItems() {
        return items;
    }

    public void setItems(List<ItemDto> items) {
        this.items = items;
    }
}
