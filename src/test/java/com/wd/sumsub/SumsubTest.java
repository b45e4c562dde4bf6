package com.wd.sumsub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.forter.mobile.fortersdk.integrationkit.ForterIntegrationUtils;
import com.wd.base.BaseActivity;
import com.wd.base.WDUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SumsubTest {
    private BaseActivity activity;

    @Before
    public void setUp() {
        // sumsubCallbacks reads every "Unity" entry, so without this, messages from an earlier
        // test would be counted too.
        ShadowLog.clear();
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
    }

    private static void action(int id, String value) {
        WDUtils.cpp_actionvoid(id, value);
        // Idling runs whatever the action posted to the main looper, so the callbacks are logged
        // before the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // what reached Unity as callbacks 1029/1031, in order
    private static List<String> sumsubCallbacks() {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.endsWith("|1031") || item.msg.endsWith("|1029")) {
                // Keeps only the text after the last space, the message itself, for example
                // "0|1|1031".
                found.add(item.msg.substring(item.msg.lastIndexOf(' ') + 1));
            }
        }
        return found;
    }

    @Test
    public void identityCheckWithTokenEndsPending() {
        action(1028, "access-token");
        assertEquals(List.of("0|-2|1031", "0|1|1031", "0|-1|1031"), sumsubCallbacks());
    }

    // the SDK asks for a new token off the main thread; the main looper runs what it posts back
    private static void waitFor(String callback) throws InterruptedException {
        // Tries up to 500 times with 10 ms between tries, about 5 seconds. A timeout does not fail
        // here; the assertion that follows catches the missing callback.
        for (int i = 0; i < 500 && !sumsubCallbacks().contains(callback); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void expiredTokenWaitsForUnitysNewToken() throws InterruptedException {
        action(1028, "");
        // The empty token makes the check ask Unity for one (1029) from another thread; 1030 then
        // hands over the new token.
        waitFor("0||1029");
        action(1030, "new-token");
        waitFor("0|-1|1031");
        assertEquals(List.of("0|-2|1031", "0||1029", "0|1|1031", "0|-1|1031"), sumsubCallbacks());
    }

    @Test
    public void deviceCheckAnswersBlackbox() {
        FMDeviceUtil.getInstance().FM_IS_INIT = false; // an earlier test may have started it
        // Before 1040 has run, 1033 answers an empty string; afterwards it answers the blackbox.
        assertEquals("", WDUtils.cpp_action_retstring(1033, ""));
        action(1040, "");
        assertTrue(ShadowLog.getLogsForTag("Unity").stream().anyMatch(i -> i.msg.endsWith(" 1|1|1041")));
        assertFalse(WDUtils.cpp_action_retstring(1033, "").isEmpty());
    }

    @Test
    public void riskBeaconLogsRequestAndForterIdIsAnswered() {
        action(1050, "Y");
        action(1051, "https://shop/req-1");
        // Action 10 answers the session id that the beacon log must carry next to the shop domain
        // and request URL.
        String uuid = WDUtils.cpp_action_retstring(10, "");
        assertTrue(ShadowLog.getLogsForTag("RiskifiedBeacon").stream().anyMatch(i -> i.msg.contains("https://shop/req-1")
                && i.msg.contains("www.shop.example") && i.msg.contains(uuid)));
        assertEquals(ForterIntegrationUtils.getDeviceUID(activity), WDUtils.cpp_action_retstring(1052, ""));
    }
}
