package net.dorvitia.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import java.io.PrintStream;
import java.nio.file.Paths;

import net.dorvitia.configserver.ConfigServer;
import net.dorvitia.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example under Robolectric, the Android host here, with the config server stand-in
 * on the port that the example's manifest names, and prints the example's log. It also plays the
 * user, who closes each popup.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = new PrintStream(System.out, true) {
            @Override
            public void println(String line) {
                if (line.contains("/" + ExampleActivity.TAG + ":")) super.println(line);
            }
        };
        ConfigServer configServer = new ConfigServer(18380, Paths.get("example/configs.json"));
        try {
            Robolectric.buildActivity(ExampleActivity.class).setup();
            waitFor("exit popup: showed");
            ShadowDialog.getLatestDialog().findViewById(R.id.popupPrimaryButton).performClick();
            waitFor("transition popup: showed");
            ShadowDialog.getLatestDialog().findViewById(R.id.popupTodayButton).performClick();
            waitFor("done");
        } finally {
            configServer.stop();
        }
    }

    /** Runs the main looper until the example has logged the line. */
    static void waitFor(String line) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (ShadowLog.getLogsForTag(ExampleActivity.TAG).stream().anyMatch(item -> item.msg.equals(line))) return;
            Thread.sleep(10);
        }
        throw new AssertionError("the example did not log \"" + line + "\"");
    }
}
