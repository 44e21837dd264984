package com.huawei.hms.iap.entity;

/** Stand-in for the HMS IAP sandbox check's result; nothing of it is read. */
public class IsSandboxActivatedResult {
}
