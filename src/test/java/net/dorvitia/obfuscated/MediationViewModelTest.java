/*
 * Tests the mediation view model against a local ConfigServer that answers from a JSON resource
 * file. Setup sets the initializer's app context to the activity, writes the config URL into the
 * app's manifest metadata through Robolectric's package manager shadow, and gets the view model
 * from a ViewModelProvider. loadConfig and startReloadTimer return LiveData, and await collects
 * what they post. The tests cover the request fields sent, storing configs in preferences per
 * placement, null on an unknown placement or a silent server, and the reload timer.
 */
package net.dorvitia.obfuscated;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import java.net.ServerSocket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import net.dorvitia.configserver.ConfigServer;
import net.dorvitia.sdk.impl.mediation.ReqMediationAdConfig;
import net.dorvitia.sdk.impl.mediation.ResMediation;
import net.dorvitia.sdk.impl.mediation.ResMediationAdConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediationViewModelTest {
    private ConfigServer server;
    private ComponentActivity activity;
    private MediationViewModel viewModel;

    @Before
    public void setUp() throws Exception {
        server = new ConfigServer(0, Paths.get("src/test/resources/mediation-configs.json"));
        activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        DorviTiaInitializer.appContext = activity;
        pointAt("http://127.0.0.1:" + server.getPort() + "/config");
        // NewInstanceFactory builds the view model with its no-argument constructor, stored under
        // key "k" in the activity's store.
        viewModel = new ViewModelProvider(activity, new ViewModelProvider.NewInstanceFactory()).get("k", MediationViewModel.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Replaces the whole metaData bundle, so it can redirect later loads mid-test, as the timeout
     * test does.
     */
    private void pointAt(String url) {
        Bundle metaData = new Bundle();
        metaData.putString(MediationViewModel.CONFIG_SERVER_URL, url);
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
    }

    /**
     * Fixed values, so the echoed config can be compared against a single expected string.
     */
    private static ReqMediationAdConfig request(String placementUid) {
        ReqMediationAdConfig request = new ReqMediationAdConfig();
        request.setPublisherUid("pub-1");
        request.setPlacementUid(placementUid);
        request.setAid("aid-1");
        request.setOs_type("android");
        request.setOs_version("15");
        request.setApp_bundle("com.example.app");
        request.setApp_version("1.0");
        request.setSdk_version("2.7.6");
        return request;
    }

    /**
     * observeForever records every posted value, including null. The loop sleeps 10 ms and drains
     * the main looper for up to 300 rounds, returning once anything arrives. An empty list means
     * nothing was posted in about 3 s.
     */
    private static <T> List<T> await(LiveData<T> data) throws InterruptedException {
        List<T> values = new ArrayList<>();
        data.observeForever(values::add);
        for (int i = 0; i < 300 && values.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return values;
    }

    /**
     * Writes type/network/ad_unit, adds /extension1/extension2 when an extension exists, and ends
     * each entry with a space. An example is "mediation/admob/admob-unit/admob-app-id/x ".
     */
    private static String mediations(ResMediationAdConfig config) {
        StringBuilder text = new StringBuilder();
        for (ResMediation m : config.getMediations()) {
            text.append(m.getType()).append('/').append(m.getNetwork()).append('/').append(m.getAd_unit())
                    .append(m.getExtension() == null ? "" : "/" + m.getExtension().getExtension1() + "/" + m.getExtension().getExtension2()).append(' ');
        }
        return text.toString();
    }

    @Test
    public void configComesBackForTheRequestAndIsStoredPerPlacement() throws Exception {
        ResMediationAdConfig config = await(viewModel.loadConfig(request("banner-1"), 3)).get(0);
        // The stand-in echoes the request's fields, so these show what was sent.
        assertEquals("pub-1 banner-1 aid-1 android 15 com.example.app 1.0 2.7.6", config.getPublisherUid() + " " + config.getPlacementUid() + " " + config.getAid() + " " + config.getOs_type()
                + " " + config.getOs_version() + " " + config.getApp_bundle() + " " + config.getApp_version() + " " + config.getSdk_version());
        // These values come from the resource file's entry for this placement, not from the
        // request.
        assertEquals("30 60 3 true", config.getAd_reload_sec() + " " + config.getConfig_reload_sec() + " " + config.getTimeout_sec() + " " + config.isDebugMode());
        assertEquals("mediation/cauly/cauly-app-code mediation/admob/admob-unit/admob-app-id/x ", mediations(config));

        ResMediationAdConfig other = new ResMediationAdConfig();
        other.setPlacementUid("banner-2");
        other.setMediations(new ArrayList<>());
        // banner-2 is written first and banner-1 last, which makes banner-1 the latest placement
        // for the read without a placement.
        other.writeToPreference(activity);
        config.writeToPreference(activity);
        // Without a placement, the read takes the last request's placement, then its values.
        ResMediationAdConfig stored = new ResMediationAdConfig();
        stored.readFromPreference(activity);
        assertEquals(config.toString(), stored.toString());
        stored.readFromPreference(activity, "banner-2");
        // banner-2 was stored with no mediations and a default reload of 0, so the mediation text
        // is empty.
        assertEquals("banner-2 0 ", stored.getPlacementUid() + " " + stored.getAd_reload_sec() + " " + mediations(stored));
    }

    /** An extension with only one of its two values keeps the other one missing when stored and read back. */
    @Test
    public void storedExtensionKeepsAMissingValueMissing() throws Exception {
        ResMediationAdConfig config = await(viewModel.loadConfig(request("banner-3"), 3)).get(0);
        config.writeToPreference(activity);
        ResMediationAdConfig stored = new ResMediationAdConfig();
        stored.readFromPreference(activity, "banner-3");
        // The first mediation has only extension2; extension1 must read back as null, not an empty
        // string.
        assertEquals("x", stored.getMediations().get(0).getExtension().getExtension2());
        assertNull(stored.getMediations().get(0).getExtension().getExtension1());
        assertEquals("admob-app-id", stored.getMediations().get(1).getExtension().getExtension1());
        // An empty extension2 must stay empty rather than becoming null, so storage tells null
        // apart from "".
        assertEquals("", stored.getMediations().get(1).getExtension().getExtension2());
    }

    @Test
    public void unknownPlacementOrTimeoutGivesNull() throws Exception {
        List<ResMediationAdConfig> unknown = await(viewModel.loadConfig(request("nowhere"), 3));
        // An unknown placement posts exactly one null rather than nothing.
        assertEquals(1, unknown.size());
        assertNull(unknown.get(0));
        // The socket accepts connections but never answers, so the load with the value 1 passed
        // posts null.
        try (ServerSocket silent = new ServerSocket(0)) {
            pointAt("http://127.0.0.1:" + silent.getLocalPort() + "/config");
            List<ResMediationAdConfig> late = await(viewModel.loadConfig(request("banner-1"), 1));
            assertEquals(1, late.size());
            assertNull(late.get(0));
        }
    }

    @Test
    public void reloadTimerTicksAtOnceAndOnlyWhileActive() throws Exception {
        // Only ticks inside await's roughly 3 s window count. A 60 gives one immediate tick of 0
        // while active and none once bannerState.active is false.
        assertEquals(List.of(0), await(viewModel.startReloadTimer(60)));
        viewModel.bannerState.active.set(false);
        assertEquals(List.of(), await(viewModel.startReloadTimer(60)));
    }
}
