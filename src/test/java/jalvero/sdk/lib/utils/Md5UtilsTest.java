package jalvero.sdk.lib.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilsTest {

    @Test
    public void bothDigestsGiveLowercaseHexWithLeadingZeros() {
        // md5("a") starts with byte 0x0c, which must keep its leading zero in both forms.
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Utils.md5("a"));
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Md5Utils.md5Padded("a"));
    }
}
