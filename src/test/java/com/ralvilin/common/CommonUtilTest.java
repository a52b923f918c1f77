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

@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void deviceFactsForTheSdkConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals(version == null || version.isEmpty() ? "unknown" : version, CommonUtil.getVersion(app));
        assertEquals(Build.VERSION.RELEASE, CommonUtil.getSystemVersion());
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        assertEquals(m.widthPixels + "*" + m.heightPixels, CommonUtil.getPhoneResolution(app));
        assertEquals(Build.MODEL, CommonUtil.getDeviceModel());
        assertFalse(CommonUtil.isTablet(app));
    }

    @Test
    public void textHelpers() {
        assertEquals("1970-01-01 08:00:00", CommonUtil.getTime(0));
        assertTrue(CommonUtil.isNullOrEmpty(" "));
        assertFalse(CommonUtil.checkAppid(null));
        assertTrue(CommonUtil.checkAppid("wx1"));
        assertEquals("d", CommonUtil.checkStringValue(" ", "d", "empty"));
        assertEquals("v", CommonUtil.checkStringValue("v", "d", "empty"));
        assertEquals("\u4142\u4300", CommonUtil.compressString("ABC"));
        assertEquals("\u41e4\ub8ad", CommonUtil.compressString("A中"));
    }
}
