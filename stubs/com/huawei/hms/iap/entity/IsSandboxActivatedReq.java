package com.huawei.hms.iap.entity;

/** Stand-in for the HMS IAP sandbox check's request. */
public class IsSandboxActivatedReq {
}
