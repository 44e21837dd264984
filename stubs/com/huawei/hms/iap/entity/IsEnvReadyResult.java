package com.huawei.hms.iap.entity;

/** Stand-in for the HMS IAP environment check's result. */
public class IsEnvReadyResult {
    /** No carrier is known to this stand-in. */
    public String getCarrierId() {
        return null;
    }
}
