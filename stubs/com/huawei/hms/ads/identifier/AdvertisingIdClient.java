package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.util.UUID;

/** Stand-in for the HMS advertising id (OAID) of this device, made when the process starts. */
public class AdvertisingIdClient {
    private static final Info INFO = new Info(UUID.randomUUID().toString());

    public static Info getAdvertisingIdInfo(Context context) {
        return INFO;
    }

    public static class Info {
        private final String id;

        Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
