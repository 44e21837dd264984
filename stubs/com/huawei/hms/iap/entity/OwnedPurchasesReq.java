package com.huawei.hms.iap.entity;

/** Stand-in for the HMS IAP owned purchases query; every purchase here is a consumable. */
public class OwnedPurchasesReq {
    public void setPriceType(int priceType) {
    }
}
