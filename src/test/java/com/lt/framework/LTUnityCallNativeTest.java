package com.lt.framework;

import static com.lt.framework.LTUnityCallNative.*;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LTUnityCallNativeTest {
    @Before
    public void launch() {
        Robolectric.buildActivity(LTHuaWeiUnityPLayerActivity.class).setup();
    }

    @Test
    public void launchRegistersServicesAndNamesTheChannel() {
        assertEquals(7, getRechargePlatformId());
        assertEquals(7, getLoginPlatformId(21));
        assertEquals(21, getChannelID());
        assertEquals("huawei", getChannelName());
    }
}
