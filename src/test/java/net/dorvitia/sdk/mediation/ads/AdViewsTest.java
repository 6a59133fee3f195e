/*
 * Drives the mediation ad views end to end through SdkHost: the banner view, the ad view that
 * shows itself, and the native ad view. A host is built for each test from views-configs.json and
 * stopped afterwards. Listeners only record short event strings into the host; tests wait with
 * awaitEvent or idleUntil and then inspect frontLayout, backLayout, the parent view or the view's
 * children. Placement uids pick config entries: "banner", "adview" and "native" succeed after a
 * network without fill, "unknown" and "unusable" fail, and "native-skips" holds an entry of
 * another type. The tests cover reload timing with pause, resume and destroy, template layouts and
 * styles, binding into an app layout, and loads that cannot start.
 */
package net.dorvitia.sdk.mediation.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;

import net.dorvitia.sdk.R;
import net.dorvitia.sdk.testing.SdkHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    private SdkHost host;

    @Before
    public void setUp() throws Exception {
        host = SdkHost.initialized("views-configs.json");
    }

    @After
    public void tearDown() {
        // Stopping in @After runs even when an assertion fails, so no test inherits a running
        // host.
        host.stop();
    }

    /**
     * The recorded text distinguishes a load failure, which carries code and message, from a show
     * failure, which carries only the code, so awaitEvent can match an exact failure.
     */
    private DorviTiaMediationAdBannerViewListener bannerListener() {
        return new DorviTiaMediationAdBannerViewListener() {
            public void onAdLoaded() { host.record("loaded"); }
            public void onAdLoadFailed(int code, String message) { host.record("failed " + code + " " + message); }
            public void onAdShowFailed(int code, String message) { host.record("show failed " + code); }
            public void onClickAd() { host.record("clicked"); }
            public void onShowLandingScreen() { host.record("landing"); }
            public void onCloseLandingScreen() { host.record("landing closed"); }
            public void onTimeout(String message) { host.record("timeout"); }
        };
    }

    /** The banner from XML loads past a network without fill, shows on show(), reloads every ad_reload_sec, pauses, resumes and stops on destroy. */
    @Test
    public void bannerLoadsShowsAndReloads() throws Exception {
        // The attribute set stands in for XML inflation, so the placement and size come from
        // attributes instead of setters.
        DorviTiaMediationAdBannerView banner = new DorviTiaMediationAdBannerView(host.activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.placementUid, "banner").addAttribute(R.attr.dorvitiaAdSize, "1").build());
        host.activity.setContentView(banner);
        banner.setDorviTiaMediationAdBannerViewListener(bannerListener());
        banner.loadAd();
        host.awaitEvent("loaded");
        // A finished load leaves the front layout empty; nothing is attached until show().
        assertEquals(0, banner.frontLayout.getChildCount());
        banner.show();
        View first = banner.frontLayout.getChildAt(0);
        assertEquals(AdView.class, first.getClass());
        // Waiting for the second "loaded" waits for the first reload, which must replace the front
        // layout's child with a new view.
        host.idleUntil(() -> host.events.size() == 2);
        View second = banner.frontLayout.getChildAt(0);
        assertNotSame(first, second);
        assertEquals(View.VISIBLE, banner.frontLayout.getVisibility());
        banner.pause();
        // Wall-clock time passes and the looper is drained once; the count stays at two, so no
        // reload happens while the view is paused.
        Thread.sleep(1500);
        host.idleUntil(() -> true);
        assertEquals(2, host.events.size());
        banner.resume();
        // resume restarts reloading, and the third "loaded" is its proof.
        host.idleUntil(() -> host.events.size() == 3);
        // After destroy, the same sleep and drain add no event, leaving exactly three loads.
        banner.destroy();
        Thread.sleep(1500);
        host.idleUntil(() -> true);
        assertEquals("[loaded, loaded, loaded]", host.events.toString());
    }

    /** A placement the config server does not know is reported to the banner's listener. */
    @Test
    public void bannerReportsBadConfig() throws Exception {
        // This banner is built in code, so the placement, size and listener come from setters.
        DorviTiaMediationAdBannerView banner = new DorviTiaMediationAdBannerView(host.activity);
        banner.setPlacementUid("unknown");
        banner.setDorvitiaAdSize(DORVITIA_AD_SIZE.BANNER320x50);
        banner.setDorviTiaMediationAdBannerViewListener(bannerListener());
        banner.loadAd();
        host.awaitEvent("failed 300 Failed to parse Mediation Ad Config Info.");
    }

    /** The ad view from XML shows what loads, after a network without fill; each reload swaps the new ad in. */
    @Test
    public void adViewLoadsItselfAndSwapsInEachReload() throws Exception {
        DorviTiaMediationAdView adView = new DorviTiaMediationAdView(host.activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.placementUid, "adview").addAttribute(R.attr.dorvitiaAdSize, "1").build());
        host.activity.setContentView(adView);
        adView.setDorviTiaMediationAdViewListener(new DorviTiaMediationAdViewListener() {
            public void onAdLoaded() { host.record("loaded"); }
            public void onAdLoadFailed(int code, String message) { host.record("failed " + code); }
            public void onAdClicked() { host.record("clicked"); }
        });
        adView.loadAd();
        host.awaitEvent("loaded");
        // In this ad view, loadAd both loads and shows the ad, so the first ad is already in the
        // front layout when "loaded" arrives.
        View first = adView.frontLayout.getChildAt(0);
        assertEquals(View.VISIBLE, adView.frontLayout.getVisibility());
        host.idleUntil(() -> host.events.size() == 2);
        adView.destroy();
        // Each reload swaps in a new view and detaches the old one, and the back layout ends up
        // hidden.
        assertNotSame(first, adView.frontLayout.getChildAt(0));
        assertNull(first.getParent());
        assertEquals(View.GONE, adView.backLayout.getVisibility());
        assertEquals("[loaded, loaded]", host.events.toString());
    }

    /**
     * The helper fixes the size and listener, so callers choose only the placement.
     */
    private DorviTiaMediationAdView adView(String placementUid) {
        DorviTiaMediationAdView adView = new DorviTiaMediationAdView(host.activity);
        adView.setPlacementUid(placementUid);
        adView.setDorvitiaAdSize(DORVITIA_AD_SIZE.BANNER320x50);
        adView.setDorviTiaMediationAdViewListener(new DorviTiaMediationAdViewListener() {
            public void onAdLoaded() { host.record("loaded"); }
            public void onAdLoadFailed(int code, String message) { host.record("failed " + code); }
            public void onAdClicked() { host.record("clicked"); }
        });
        return adView;
    }

    /** A config where no entry has both a network and an ad unit is reported, by the ad view and the native view alike. */
    @Test
    public void configWithNoUsableEntryIsReported() throws Exception {
        // The same "unusable" config is reported with code 300 by the ad view and code 200 by the
        // native view.
        adView("unusable").loadAd();
        host.awaitEvent("failed 300");
        DorviTiaMediationNativeAdView view = nativeAdView();
        view.setPlacementUid("unusable");
        view.loadAdWithTemplate(DORVITIA_NATIVE_TEMPLATE.SMALL);
        host.awaitEvent("failed 200");
    }

    /** A load that cannot start (the app's Activity keeps no view models) is reported, by the ad view and the native view alike. */
    @Test
    public void loadThatCannotStartIsReported() throws Exception {
        // A second init with a plain Activity and a no-op listener makes the following loads fail.
        // The assertion does not wait, so each failure must be recorded during its loadAd call, in
        // call order.
        DorviTiaMediationAds.init(Robolectric.buildActivity(Activity.class).setup().get(), (code, message) -> {});
        adView("adview").loadAd();
        nativeAdView().loadAdWithTemplate(DORVITIA_NATIVE_TEMPLATE.SMALL);
        nativeAdView().loadAdWithBinder(new DorviTiaNativeAdBinder(host.activity, R.layout.native_template_medium, R.id.headline, R.id.body, R.id.callToAction, R.id.icon, 0));
        DorviTiaMediationAdBannerView banner = new DorviTiaMediationAdBannerView(host.activity);
        banner.setPlacementUid("banner");
        banner.setDorvitiaAdSize(DORVITIA_AD_SIZE.BANNER320x50);
        banner.setDorviTiaMediationAdBannerViewListener(bannerListener());
        banner.loadAd();
        // Only the banner listener records a message, which is the INTERNAL_ERROR text, so the
        // last entry is the banner's.
        assertEquals("[failed 200, failed 200, failed 200, failed 200 " + DORVITIA_RESULT_CODE.INTERNAL_ERROR.getMessage() + "]", host.events.toString());
    }

    /**
     * The view's hashCode is added to "loaded" so that a test creating several native views waits
     * for the right one.
     */
    private DorviTiaMediationNativeAdView nativeAdView() {
        DorviTiaMediationNativeAdView view = new DorviTiaMediationNativeAdView(host.activity);
        view.setPlacementUid("native");
        view.setDorviTiaMediationNativeAdViewListener(new DorviTiaMediationNativeAdViewListener() {
            public void onNativeAdLoaded() { host.record("loaded " + view.hashCode()); }
            public void onNativeAdFailedToLoad(int code, String message) { host.record("failed " + code); }
            public void onNativeAdShowFailed(int code, String message) { host.record("show failed " + code); }
            public void onNativeAdClicked() { host.record("clicked"); }
            public void onNativeAdClosed() { host.record("closed"); }
        });
        return view;
    }

    /** What an ad shows: its body, call to action, icon and stars, "-" for each that does not show. */
    private static String shownAssets(View ad) {
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.body, R.id.callToAction}) {
            TextView text = ad.findViewById(id);
            shown.append(text.getVisibility() == View.VISIBLE ? text.getText() : "-").append(", ");
        }
        ImageView icon = ad.findViewById(R.id.icon);
        RatingBar rating = ad.findViewById(R.id.rating);
        shown.append(icon.getVisibility() == View.VISIBLE && icon.getDrawable() != null ? "icon" : "-");
        return shown.append(rating.getVisibility() == View.VISIBLE && rating.getRating() > 0 ? ", stars" : ", -").toString();
    }

    /** A template ad, past a network without fill, shows in the chosen template with its style. */
    @Test
    public void nativeTemplateShowsStyledAd() throws Exception {
        DorviTiaMediationNativeAdView view = nativeAdView();
        // The style makes the primary text red, which the headline must show once the ad is
        // displayed.
        view.setTemplateStyle(new DorviTiaMediationNativeTemplateStyle.Builder().withPrimaryTextTypefaceColor(Color.RED).build());
        view.loadAdWithTemplate(DORVITIA_NATIVE_TEMPLATE.MEDIUM);
        host.awaitEvent("loaded " + view.hashCode());
        view.show();
        // A template ad is rendered into getParentView, not as a direct child of the view.
        TextView headline = view.getParentView().findViewById(R.id.headline);
        assertEquals("native-unit", headline.getText().toString());
        assertEquals(Color.RED, headline.getCurrentTextColor());
        view.destroy();
    }

    /** Each template gets its own layout (small, also the default, has no media; fullscreen lets its media fill the rest) and shows every asset. */
    @Test
    public void nativeTemplateChoice() throws Exception {
        StringBuilder layouts = new StringBuilder();
        for (DORVITIA_NATIVE_TEMPLATE template : new DORVITIA_NATIVE_TEMPLATE[] {DORVITIA_NATIVE_TEMPLATE.SMALL, DORVITIA_NATIVE_TEMPLATE.MEDIUM, DORVITIA_NATIVE_TEMPLATE.FULLSCREEN, DORVITIA_NATIVE_TEMPLATE.DEFAULT}) {
            DorviTiaMediationNativeAdView view = nativeAdView();
            view.loadAdWithTemplate(template);
            host.awaitEvent("loaded " + view.hashCode());
            view.show();
            View media = view.getParentView().findViewById(R.id.media);
            // The layout is classified by its media view: none means small, a positive weight
            // means fullscreen (media fills the rest), otherwise medium. DEFAULT thus yields
            // "small".
            layouts.append(media == null ? "small " : ((LinearLayout.LayoutParams) media.getLayoutParams()).weight > 0 ? "fullscreen " : "medium ");
            assertEquals("About native-unit, Open native-unit, icon, stars", shownAssets(view.getParentView()));
            view.destroy();
        }
        assertEquals("small medium fullscreen small ", layouts.toString());
    }

    /** A custom ad is bound into the app's layout, each asset into its view, and shown in the view. */
    @Test
    public void nativeBinderShowsAdInAppLayout() throws Exception {
        DorviTiaMediationNativeAdView view = nativeAdView();
        view.loadAdWithBinder(new DorviTiaNativeAdBinder(host.activity, R.layout.native_template_medium, R.id.headline, R.id.body, R.id.callToAction, R.id.icon, 0));
        host.awaitEvent("loaded " + view.hashCode());
        view.show();
        // The bound NativeAdView is the view's second child, at index 1.
        NativeAdView shown = (NativeAdView) view.getChildAt(1);
        assertEquals("native-unit", ((TextView) shown.findViewById(R.id.headline)).getText().toString());
        assertEquals("About native-unit, Open native-unit, icon, -", shownAssets(shown));
        // The binder's inflated layout must sit inside the shown NativeAdView.
        assertSame(shown, view.customLayout.getParent());
        view.destroy();
    }

    /** An entry of another type than native is skipped for the next. */
    @Test
    public void nativeTemplateSkipsAnEntryOfAnotherType() throws Exception {
        DorviTiaMediationNativeAdView view = nativeAdView();
        view.setPlacementUid("native-skips");
        view.loadAdWithTemplate(DORVITIA_NATIVE_TEMPLATE.SMALL);
        host.awaitEvent("loaded " + view.hashCode());
        // One event means the skipped entry produced no failure report before the native entry
        // loaded.
        assertEquals(1, host.events.size());
        view.destroy();
    }
}
