package net.dorvitia.sdk.mediation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.dorvitia.obfuscated.DorviTiaInitializer;
import net.dorvitia.sdk.core.Preference;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.VolumeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DorviTiaMediationAdsTest {
    public static class HostActivity extends Activity implements DorviTiaMediationOnInitCompleteListener {
        final BlockingQueue<String> results = new LinkedBlockingQueue<>();

        @Override
        public void onInitComplete(int code, String message) {
            results.add(code + " " + message);
        }
    }

    private final List<String> events = new ArrayList<>();

    @Before
    public void forgetEarlierInit() throws Exception {
        DorviTiaInitializer.instance = null;
        DorviTiaInitializer.privacy = null;
        DorviTiaMediationAds.umpManager = null;
        Field privacy = DorviTiaPrivacy.class.getDeclaredField("instance");
        privacy.setAccessible(true);
        privacy.set(null, null);
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        setPublisherUid("pub-1");
    }

    /** The app's manifest: its label and meta-data; a null uid leaves the key out. */
    private static void setPublisherUid(String uid) {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.nonLocalizedLabel = "Host";
        info.metaData = new Bundle();
        if (uid != null) info.metaData.putString("net.dorvitia.sdk.mediation.PUBLISHER_UID", uid);
    }

    private static HostActivity activity() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private static HostActivity initialized() throws InterruptedException {
        HostActivity activity = activity();
        DorviTiaMediationAds.init(activity, activity);
        assertEquals("100 Success!", activity.results.poll(10, TimeUnit.SECONDS));
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initWithTheActivityAsListenerStoresTheDeviceInfo() throws InterruptedException {
        HostActivity activity = activity();
        DorviTiaMediationAds.init(activity);
        assertEquals("100 Success!", activity.results.poll(10, TimeUnit.SECONDS));
        assertEquals("pub-1", DorviTiaInitializer.publisherUid);
        String stored = Preference.getString(activity, "dorvitia_device_info");
        assertTrue(stored, stored.contains("\"packageName\":\"" + activity.getPackageName() + "\"") && stored.contains("\"language\""));
    }

    @Test
    public void initWithAListenerAnswersARepeatDirectly() throws InterruptedException {
        HostActivity activity = initialized();
        DorviTiaMediationAds.init(activity, activity);
        assertEquals("100 Success!", activity.results.poll());
    }

    @Test
    public void initErrorPaths() {
        HostActivity activity = activity();
        assertThrows(UnsupportedOperationException.class, () -> DorviTiaMediationAds.init(null));
        assertThrows(UnsupportedOperationException.class, () -> DorviTiaMediationAds.init(Robolectric.buildActivity(Activity.class).get()));
        assertThrows(UnsupportedOperationException.class, () -> DorviTiaMediationAds.init(activity, null));
        setPublisherUid(null);
        assertThrows(UnsupportedOperationException.class, () -> DorviTiaMediationAds.init(activity, activity));
        assertNull(DorviTiaInitializer.instance);
        assertTrue(activity.results.isEmpty());
    }

    @Test
    public void privacySettingsReachTheAdMobRequestConfiguration() throws InterruptedException {
        HostActivity activity = initialized();
        DorviTiaMediationAds.setGdpr(true);
        DorviTiaMediationAds.setCoppa(true);
        DorviTiaMediationAds.setMaxAdContentRating(DorviTiaMediationAds.MAX_AD_CONTENT_RATING_T);
        DorviTiaMediationAds.setTagForUnderAgeOfConsent(DorviTiaMediationAds.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE);
        DorviTiaMediationAds.setTestDeviceIdentifiers(Arrays.asList(" device-1 ", "", null, "  "));
        assertTrue(DorviTiaMediationAds.getGdpr(activity) && DorviTiaMediationAds.getDorvitiaGDPR(activity));
        assertTrue(DorviTiaMediationAds.isCoppaApplied());
        RequestConfiguration config = MobileAds.getRequestConfiguration();
        assertEquals(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE, config.getTagForChildDirectedTreatment());
        // A child-directed request leaves the under-age tag unspecified.
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED, config.getTagForUnderAgeOfConsent());
        assertEquals("T", config.getMaxAdContentRating());
        assertEquals(List.of("device-1"), config.getTestDeviceIds());

        DorviTiaMediationAds.setCoppa(false);
        assertEquals(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE, MobileAds.getRequestConfiguration().getTagForUnderAgeOfConsent());
    }

    @Test
    public void invalidRatingsAndUnderAgeTagsAreIgnored() throws InterruptedException {
        initialized();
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
        HostActivity activity = activity();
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
        DorviTiaMediationAds.requestGdprConsent(activity, (ok, message) -> events.add(ok + " " + message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(List.of("true UMP consent process completed."), events);
        assertEquals(GdprConsentStatus.OBTAINED, DorviTiaMediationAds.getGdprConsentStatus(activity));
        assertTrue(DorviTiaMediationAds.getGdpr(activity));

        DorviTiaMediationAds.resetGdprConsentStatus(activity);
        assertEquals(GdprConsentStatus.UNKNOWN, DorviTiaMediationAds.getGdprConsentStatus(activity));
        assertFalse(DorviTiaMediationAds.getGdpr(activity));
    }

    @Test
    public void volumeIsKeptInRangeForTheLoaders() {
        try {
            DorviTiaMediationAds.setAppMuted(true);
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
        DorviTiaMediationAds.openAdInspector(activity(), (code, message) -> events.add(code + " " + message));
        idle();
        assertEquals(List.of("0 OK"), events);
    }
}
