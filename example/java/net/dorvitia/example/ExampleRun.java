package net.dorvitia.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import java.io.PrintStream;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.dorvitia.configserver.ConfigServer;
import net.dorvitia.sdk.R;
import net.dorvitia.tapjoyserver.TapjoyServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the example under Robolectric, the Android host here, with the config server stand-in
 * on the port that the example's manifest names, and prints the example's log. It also plays the
 * user, who closes each popup, and then React Native, which runs the bridge's modules in the same
 * app, with the offerwall service stand-in.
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
        TapjoyServer offerwallServer = new TapjoyServer(0);
        try {
            ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
            waitFor("exit popup: showed");
            closePopup(R.id.popupPrimaryButton);
            waitFor("transition popup: showed");
            closePopup(R.id.popupTodayButton);
            waitFor("done");
            new ExampleReactHost(activity).run(offerwallServer.getBaseUrl());
        } finally {
            configServer.stop();
            offerwallServer.stop();
        }
    }

    /** The user taps a button of the popup on screen. */
    static void closePopup(int button) throws InterruptedException {
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), "a popup");
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    /** Runs the main looper until the example has logged the line. */
    static void waitFor(String line) throws InterruptedException {
        until(() -> ShadowLog.getLogsForTag(ExampleActivity.TAG).stream().anyMatch(item -> item.msg.equals(line)), line);
    }

    /** Runs the main looper, its clock going on as the wait does, until the condition holds. */
    static void until(BooleanSupplier condition, String what) throws InterruptedException {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        throw new AssertionError("the example waited in vain for " + what);
    }
}
