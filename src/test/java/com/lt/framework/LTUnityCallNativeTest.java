package com.lt.framework;

import static com.lt.framework.LTUnityCallNative.*;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class LTUnityCallNativeTest {
    @Before
    public void launch() {
        Robolectric.buildActivity(LTHuaWeiUnityPLayerActivity.class).setup();
    }

    /** The messages that the game received for this method, in order. */
    static List<String> received(String method) {
        String prefix = LTTool.UNITY_GAME_OBJECT + "." + method + ": ";
        return ShadowLog.getLogsForTag("Unity").stream().filter(log -> log.msg.startsWith(prefix))
                .map(log -> log.msg.substring(prefix.length())).collect(Collectors.toList());
    }

    @Test
    public void launchRegistersServicesAndNamesTheChannel() {
        assertEquals(7, getRechargePlatformId());
        assertEquals(7, getLoginPlatformId(21));
        assertEquals(21, getChannelID());
        assertEquals("huawei", getChannelName());
    }
}
