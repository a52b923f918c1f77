/*
 * Robolectric checks of CommonUtil's device, traffic and text helpers. Each device assertion
 * rebuilds the expected value from the platform (package versionName, Build fields, display
 * metrics) and compares it with CommonUtil's answer. The traffic checks set TrafficStats counters
 * through the shadow and expect every getter to report growth since its own previous call, so the
 * order of calls inside that test matters.
 */
package com.ralvilin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void deviceFactsForTheSdkConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        // A missing or empty versionName is expected to come back as "unknown".
        assertEquals(version == null || version.isEmpty() ? "unknown" : version, CommonUtil.getVersion(app));
        assertEquals(Build.VERSION.RELEASE, CommonUtil.getSystemVersion());
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        // Resolution is expected as width, an asterisk, then height, both in pixels.
        assertEquals(m.widthPixels + "*" + m.heightPixels, CommonUtil.getPhoneResolution(app));
        assertEquals(Build.MODEL, CommonUtil.getDeviceModel());
        // The default Robolectric device is expected not to count as a tablet.
        assertFalse(CommonUtil.isTablet(app));
    }

    @Test
    public void netflowIsTheTrafficSinceTheLastCall() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTrafficStats.setTotalRxBytes(1000);
        ShadowTrafficStats.setTotalTxBytes(500);
        ShadowTrafficStats.setMobileRxBytes(300);
        ShadowTrafficStats.setMobileTxBytes(0);
        // Worked numbers: total is rx plus tx, 1000 + 500 = 1500; mobile is 300 + 0 = 300; wifi is
        // total minus mobile, 1500 − 300 = 1200.
        assertEquals("1500", CommonUtil.getNetflow(app));
        assertEquals("300", CommonUtil.getNetflowMobile(app));
        assertEquals("1200", CommonUtil.getNetflowWifi(app));
        // Unchanged counters give 0 on the second calls, because each getter subtracts the reading
        // it saw last time.
        assertEquals("0", CommonUtil.getNetflow(app));
        assertEquals("0", CommonUtil.getNetflowMobile(app));
        assertEquals("0", CommonUtil.getNetflowWifi(app));
        // After a reboot the counters start again from zero.
        ShadowTrafficStats.setTotalRxBytes(200);
        ShadowTrafficStats.setTotalTxBytes(0);
        ShadowTrafficStats.setMobileRxBytes(50);
        // Counters now below the last reading are reported in full rather than as negative
        // differences: total 200 + 0 = 200, mobile 50 + 0 = 50, wifi 200 − 50 = 150.
        assertEquals("200", CommonUtil.getNetflow(app));
        assertEquals("50", CommonUtil.getNetflowMobile(app));
        assertEquals("150", CommonUtil.getNetflowWifi(app));
    }

    @Test
    public void textHelpers() {
        // Epoch zero formatted as 08:00:00 means getTime works eight hours ahead of UTC in this
        // environment.
        assertEquals("1970-01-01 08:00:00", CommonUtil.getTime(0));
        // A whitespace-only string counts as empty.
        assertTrue(CommonUtil.isNullOrEmpty(" "));
        assertFalse(CommonUtil.checkAppid(null));
        assertTrue(CommonUtil.checkAppid("wx1"));
        // The blank value is replaced by the default "d".
        assertEquals("d", CommonUtil.checkStringValue(" ", "d", "empty"));
        assertEquals("v", CommonUtil.checkStringValue("v", "d", "empty"));
        assertEquals("\u4142\u4300", CommonUtil.compressString("ABC"));
        assertEquals("\u41e4\ub8ad", CommonUtil.compressString("A中"));
    }
}
