package cn.zallafen.gov.putuonews.core;

import cn.zallafen.gov.putuonews.support.TestPortal;
import cn.zallafen.gov.putuonews.util.WebUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * The app's HTTP reaches the stand-in through the proxy setting, and nothing else answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PortalSettingTest {
    private static final String PROBE = "http://api.example/ptappnew/index.ashx";

    @After
    public void restart() throws Exception {
        TestPortal.start();
    }

    @Test
    public void probeAnswersThroughTheStandInAndFailsWithItStopped() throws Exception {
        TestPortal.start();
        assertEquals("200", new JSONObject(WebUtil.readData2(PROBE)).getString("code"));

        TestPortal.stop();
        try {
            WebUtil.readData2(PROBE);
            fail("the probe answered with the stand-in stopped");
        } catch (IOException expected) {
        }
        assertEquals("", WebUtil.readData(PROBE));
    }
}
