/*
 * Tests the static DorviTiaMediationAds facade: init and its error paths, privacy settings passed
 * on to the Google Mobile Ads RequestConfiguration, the consent flow, app volume clamping and the
 * ad inspector. SdkHost is created for each test from mediation-configs.json but not initialized.
 * initialized() runs init with the host activity as listener and waits up to ten seconds for "100
 * Success!" on the activity's initResults queue. Settings made before init are dropped, so the
 * order of init and setter calls in each test matters. Callback results collect in the events
 * list.
 */
package net.dorvitia.sdk.mediation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.utils.VolumeUtil;
import net.dorvitia.sdk.testing.SdkHost;
import net.dorvitia.sdk.testing.SdkHost.HostActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DorviTiaMediationAdsTest {
    private final List<String> events = new ArrayList<>();
    private SdkHost host;

    @Before
    public void setUp() throws Exception {
        // create leaves init to each test, unlike the initialized host in AdViewsTest.
        host = SdkHost.create("mediation-configs.json");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private HostActivity initialized() throws InterruptedException {
        // The host activity is both the context and the listener; the result arrives
        // asynchronously, hence the timed poll.
        DorviTiaMediationAds.init(host.activity, host.activity);
        assertEquals("100 Success!", host.activity.initResults.poll(10, TimeUnit.SECONDS));
        return host.activity;
    }

    @Test
    public void initWithTheActivityAsListenerStoresTheDeviceInfo() throws InterruptedException {
        HostActivity activity = host.activity;
        // The one-argument init uses the activity itself as its listener, and its result still
        // lands in initResults.
        DorviTiaMediationAds.init(activity);
        assertEquals("100 Success!", activity.initResults.poll(10, TimeUnit.SECONDS));
        assertEquals("pub-1", DorviTiaInitializer.publisherUid);
        String stored = Preference.getString(activity, "dorvitia_device_info");
        // The device info is stored as JSON text, so the test checks for the package name and
        // language keys inside it.
        assertTrue(stored, stored.contains("\"packageName\":\"" + activity.getPackageName() + "\"") && stored.contains("\"language\""));
    }

    @Test
    public void initWithAListenerAnswersARepeatDirectly() throws InterruptedException {
        HostActivity activity = initialized();
        // An untimed poll() returns at once, so a repeat init must have queued its answer before
        // returning.
        DorviTiaMediationAds.init(activity, activity);
        assertEquals("100 Success!", activity.initResults.poll());
    }

    @Test
    public void initErrorPaths() {
        HostActivity activity = host.activity;
        // A null activity, an activity never set up, and a null listener are each rejected with
        // UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, () -> DorviTiaMediationAds.init(null));
        assertThrows(UnsupportedOperationException.class, () -> DorviTiaMediationAds.init(Robolectric.buildActivity(Activity.class).get()));
        assertThrows(UnsupportedOperationException.class, () -> DorviTiaMediationAds.init(activity, null));
        // Removing the publisher uid from the manifest meta-data makes even a valid init throw.
        // Afterwards no initializer exists and no result was reported.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData.remove("net.dorvitia.sdk.mediation.PUBLISHER_UID");
        assertThrows(UnsupportedOperationException.class, () -> DorviTiaMediationAds.init(activity, activity));
        assertNull(DorviTiaInitializer.instance);
        assertTrue(activity.initResults.isEmpty());
    }

    @Test
    public void privacySettingsReachTheAdMobRequestConfiguration() throws InterruptedException {
        HostActivity activity = initialized();
        DorviTiaMediationAds.setGdpr(true);
        DorviTiaMediationAds.setCoppa(true);
        DorviTiaMediationAds.setMaxAdContentRating(DorviTiaMediationAds.MAX_AD_CONTENT_RATING_T);
        DorviTiaMediationAds.setTagForUnderAgeOfConsent(DorviTiaMediationAds.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
        // Test device ids are trimmed, and empty, blank and null ones are dropped: " device-1 "
        // becomes "device-1".
        DorviTiaMediationAds.setTestDeviceIdentifiers(Arrays.asList(" device-1 ", "", null, "  "));
        assertTrue(DorviTiaMediationAds.getGdpr(activity) && DorviTiaMediationAds.getDorvitiaGDPR(activity));
        assertTrue(DorviTiaMediationAds.isCoppaApplied());
        RequestConfiguration config = MobileAds.getRequestConfiguration();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, config.getTagForChildDirectedTreatment());
        // A child-directed request leaves the under-age tag unspecified.
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED, config.getTagForUnderAgeOfConsent());
        assertEquals("T", config.getMaxAdContentRating());
        assertEquals(List.of("device-1"), config.getTestDeviceIds());

        // With COPPA off, the under-age tag set earlier (TRUE) reaches the request configuration.
        DorviTiaMediationAds.setCoppa(false);
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
    }

    @Test
    public void invalidRatingsAndUnderAgeTagsAreIgnored() throws InterruptedException {
        initialized();
        // Valid values are applied, then "pg" and 3 are ignored, so MA and FALSE remain in the
        // configuration.
        DorviTiaMediationAds.setMaxAdContentRating(DorviTiaMediationAds.MAX_AD_CONTENT_RATING_MA);
        DorviTiaMediationAds.setMaxAdContentRating("pg");
        DorviTiaMediationAds.setTagForUnderAgeOfConsent(DorviTiaMediationAds.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE);
        DorviTiaMediationAds.setTagForUnderAgeOfConsent(3);
        RequestConfiguration config = MobileAds.getRequestConfiguration();
        assertEquals("MA", config.getMaxAdContentRating());
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE, config.getTagForUnderAgeOfConsent());
    }

    @Test
    public void settingsBeforeInitAreDropped() throws InterruptedException {
        HostActivity activity = host.activity;
        // These setters run before init and are dropped, so after init COPPA and GDPR read false
        // and the rating is still unset ("").
        DorviTiaMediationAds.setCoppa(true);
        DorviTiaMediationAds.setGdpr(true);
        DorviTiaMediationAds.setMaxAdContentRating(DorviTiaMediationAds.MAX_AD_CONTENT_RATING_G);
        assertFalse(DorviTiaMediationAds.getGdpr(activity));
        assertEquals(GdprConsentStatus.UNKNOWN, DorviTiaMediationAds.getGdprConsentStatus(activity));
        initialized();
        assertFalse(DorviTiaMediationAds.isCoppaApplied() || DorviTiaMediationAds.getGdpr(activity));
        assertEquals("", MobileAds.getRequestConfiguration().getMaxAdContentRating());
    }

    @Test
    public void consentIsRequestedReadAndReset() throws InterruptedException {
        HostActivity activity = initialized();
        // What a consent form leaves behind: purposes 1 to 4 and vendor 755 consented.
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("IABTCF_PurposeConsents", "1111").putString("IABTCF_VendorConsents", "1".repeat(755)).commit();
        // The app reads the personalized consent as soon as it hears that the form completed.
        DorviTiaMediationAds.requestGdprConsent(activity, (ok, message) -> events.add(ok + " " + message + " " + DorviTiaMediationAds.getDorvitiaGDPR(activity)));
        // Moving the looper clock 200 ms lets the consent flow finish. The callback reads
        // getDorvitiaGDPR as true, so the consent is already readable when it runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("true UMP consent process completed. true"), events);
        assertEquals(GdprConsentStatus.OBTAINED, DorviTiaMediationAds.getGdprConsentStatus(activity));
        assertTrue(DorviTiaMediationAds.getGdpr(activity));

        // Reset returns the status to UNKNOWN and makes getGdpr false again.
        DorviTiaMediationAds.resetGdprConsentStatus(activity);
        assertEquals(GdprConsentStatus.UNKNOWN, DorviTiaMediationAds.getGdprConsentStatus(activity));
        assertFalse(DorviTiaMediationAds.getGdpr(activity));
    }

    @Test
    public void volumeIsKeptInRangeForTheLoaders() {
        // VolumeUtil's state is static, so finally restores it; otherwise later tests would
        // inherit a muted app.
        try {
            DorviTiaMediationAds.setAppMuted(true);
            // Out-of-range volumes are clamped: 1.5 becomes 1.0 and -0.2 becomes 0.0.
            DorviTiaMediationAds.setAppVolume(1.5f);
            assertTrue(VolumeUtil.isAppMuted());
            assertEquals(1.0f, VolumeUtil.getAppVolume(), 0);
            DorviTiaMediationAds.setAppVolume(-0.2f);
            assertEquals(0.0f, VolumeUtil.getAppVolume(), 0);
        } finally {
            DorviTiaMediationAds.setAppMuted(false);
            DorviTiaMediationAds.setAppVolume(1.0f);
        }
    }

    @Test
    public void adInspectorReportsItsClose() {
        // The inspector needs no init. Its close is reported as code 0 with "OK" once the looper
        // drains.
        DorviTiaMediationAds.openAdInspector(host.activity, (code, message) -> events.add(code + " " + message));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("0 OK"), events);
    }
}
