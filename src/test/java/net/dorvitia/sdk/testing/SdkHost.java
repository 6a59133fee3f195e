package net.dorvitia.sdk.testing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.dorvitia.configserver.ConfigServer;
import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.obfuscated.MediationViewModel;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationAds;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationOnInitCompleteListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's part in the SDK's tests: its manifest meta-data (publisher uid, config server address),
 * its Activity, the config server stand-in serving one file of src/test/resources, and the wait
 * for what the SDK posts to the main looper.
 */
public final class SdkHost {
    public static class HostActivity extends FragmentActivity implements DorviTiaMediationOnInitCompleteListener {
        public final BlockingQueue<String> initResults = new LinkedBlockingQueue<>();

        @Override
        public void onInitComplete(int code, String message) {
            initResults.add(code + " " + message);
        }
    }

    public final ConfigServer server;
    public final HostActivity activity;
    /** What the test's listeners record, in order. */
    public final List<String> events = new CopyOnWriteArrayList<>();

    private SdkHost(ConfigServer server, HostActivity activity) {
        this.server = server;
        this.activity = activity;
    }

    /** Forgets an earlier test's init, sets the manifest meta-data and builds the Activity. */
    public static SdkHost create(String configFile) throws Exception {
        DorviTiaInitializer.instance = null;
        DorviTiaInitializer.privacy = null;
        DorviTiaMediationAds.umpManager = null;
        Field privacy = DorviTiaPrivacy.class.getDeclaredField("instance");
        privacy.setAccessible(true);
        privacy.set(null, null);
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());

        ConfigServer server = new ConfigServer(0, Paths.get("src/test/resources", configFile));
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.nonLocalizedLabel = "Host";
        info.metaData = new Bundle();
        info.metaData.putString("net.dorvitia.sdk.mediation.PUBLISHER_UID", "pub-1");
        info.metaData.putString(MediationViewModel.CONFIG_SERVER_URL, "http://127.0.0.1:" + server.getPort() + "/config");
        return new SdkHost(server, Robolectric.buildActivity(HostActivity.class).setup().get());
    }

    /** create, then DorviTiaMediationAds.init as the app calls it, waiting for its success. */
    public static SdkHost initialized(String configFile) throws Exception {
        SdkHost host = create(configFile);
        DorviTiaMediationAds.init(host.activity, host.activity);
        assertEquals("100 Success!", host.activity.initResults.poll(10, TimeUnit.SECONDS));
        return host;
    }

    public void record(String event) {
        events.add(event);
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public void idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out; events: " + events);
    }

    /** Runs the main looper until the event has been recorded. */
    public void awaitEvent(String event) throws InterruptedException {
        idleUntil(() -> events.contains(event));
    }

    public void stop() {
        server.stop();
    }
}
