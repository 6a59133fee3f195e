/*
 * Checks that DorviTiaLog's static level filters what reaches android.util.Log under one tag,
 * captured by Robolectric's ShadowLog.
 */
package net.dorvitia.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class DorviTiaLogTest {
    @After
    public void reset() {
        // The level is static, so it is put back to Warn to keep one test's level from leaking
        // into the next.
        DorviTiaLog.setLogLevel(DorviTiaLog.LogLevel.Warn);
    }

    private static List<String> logged() {
        // Each entry becomes "priority:message", where the priority is the int constant from
        // android.util.Log.
        return ShadowLog.getLogsForTag("DORVITIA-MEDIATION-SDK").stream()
                .map(item -> item.type + ":" + item.msg).collect(Collectors.toList());
    }

    @Test
    public void levelFiltersWhatIsLogged() {
        DorviTiaLog.setLogLevel(DorviTiaLog.LogLevel.Error);
        assertEquals(DorviTiaLog.LogLevel.Error, DorviTiaLog.getLogLevel());
        DorviTiaLog.e("broken");
        DorviTiaLog.w("odd");
        List<String> logs = logged();
        assertEquals(1, logs.size());
        // Only the prefix is checked, because the message carries a suffix after " @".
        assertTrue(logs.get(0), logs.get(0).startsWith(Log.ERROR + ":broken @"));
    }

    @Test
    public void debugAndVerboseAreCappedAtInfo() {
        DorviTiaLog.setLogLevel(DorviTiaLog.LogLevel.Verbose);
        // Setting Verbose reads back as Info, so d() below is filtered out.
        assertEquals(DorviTiaLog.LogLevel.Info, DorviTiaLog.getLogLevel());
        DorviTiaLog.i("shown");
        DorviTiaLog.d("hidden");
        assertEquals(1, logged().size());
    }
}
