/*
 * Tests the exit and transition popups through the mediation ads, and in the last test the Cauly
 * exit-popup loader directly. A shown popup is a DialogFragment on the activity's FragmentManager,
 * tagged by network and kind. The tests find it by tag, take its Dialog, and click or close views
 * by resource id. Listeners from recorder log each callback as its name followed by its arguments,
 * as the expected lists show. Each test compares the whole log, so callback order and the close
 * reason both count. The first three tests use SdkHost with popups-configs.json and stop its
 * server in finally.
 */
package net.dorvitia.sdk.mediation.ads;

import static net.dorvitia.sdk.cauly.adapter.CaulyLoadersTest.idle;
import static net.dorvitia.sdk.cauly.adapter.CaulyLoadersTest.recorder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.dorvitia.sdk.R;
import net.dorvitia.sdk.cauly.adapter.CaulyExitPopupAdLoader;
import net.dorvitia.sdk.core.interfaces.IAdExitPopupAdListener;
import net.dorvitia.sdk.testing.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The exit and transition popups as an app runs them, and how a popup reports its closing. */
@RunWith(RobolectricTestRunner.class)
public class PopupAdsTest {
    /** The popup that showAd put on the activity's FragmentManager. */
    private static Dialog popup(FragmentActivity activity, String tag) {
        // idle first so the pending fragment transaction from showAd is committed. Otherwise
        // findFragmentByTag gives null, and requireDialog throws if the fragment has no dialog.
        idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).requireDialog();
    }

    private static String text(Dialog popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void exitPopupLoadsPastANoFillShowsClosesAndIsDestroyed() throws Exception {
        SdkHost host = SdkHost.initialized("popups-configs.json");
        try {
            FragmentManager fragments = host.activity.getSupportFragmentManager();
            DorviTiaMediationExitPopupAd ad = new DorviTiaMediationExitPopupAd("exit-1");
            ad.setDorviTiaMediationExitPopupAdListener(recorder(DorviTiaMediationExitPopupAdListener.class, host.events));
            ad.setCustomDescription("Leave now?");
            // The null secondary text keeps the default label, which the check below expects to be
            // "Cancel".
            ad.setCustomizeButtonText("Leave", null);
            ad.loadAd();
            host.awaitEvent("onAdLoaded");
            ad.showAd(host.activity, fragments);
            Dialog popup = popup(host.activity, "CaulyExitPopupAd");
            // The ad container holds exactly one child view, the loaded ad.
            assertEquals(1, ((ViewGroup) popup.findViewById(R.id.popupAd)).getChildCount());
            assertEquals("Leave now?", text(popup, R.id.popupDescription));
            assertEquals("Leave", text(popup, R.id.popupPrimaryButton));
            assertEquals("Cancel", text(popup, R.id.popupSecondaryButton));
            // The primary button both closes the popup and reports PRIMARY_BUTTON as the reason.
            popup.findViewById(R.id.popupPrimaryButton).performClick();
            host.awaitEvent("onAdClosed PRIMARY_BUTTON");
            assertEquals(List.of("onAdLoaded", "onAdShowed", "onAdClosed PRIMARY_BUTTON"), host.events);
            ad.resume(host.activity);
            ad.destroy();
            // After destroy, showAd adds no fragment, which the idle and assertNull below confirm.
            ad.showAd(host.activity, fragments);
            idle();
            assertNull(fragments.findFragmentByTag("CaulyExitPopupAd"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void transitionPopupSkipsOtherNetworksShowsIsClickedAndHiddenForToday() throws Exception {
        SdkHost host = SdkHost.initialized("popups-configs.json");
        try {
            FragmentManager fragments = host.activity.getSupportFragmentManager();
            DorviTiaMediationTransitionPopupAd ad = new DorviTiaMediationTransitionPopupAd("transition-1");
            ad.setDorviTiaMediationTransitionPopupAdListener(recorder(DorviTiaMediationTransitionPopupAdListener.class, host.events));
            ad.loadAd();
            host.awaitEvent("onAdLoaded");
            ad.showAd(host.activity, fragments);
            // The tag shows the AdFit loader is the one that filled.
            Dialog popup = popup(host.activity, "AdFitTransitionPopupAd");
            ((ViewGroup) popup.findViewById(R.id.popupAd)).getChildAt(0).performClick();
            // The today button closes the popup with TODAY_DISMISS.
            popup.findViewById(R.id.popupTodayButton).performClick();
            host.awaitEvent("onAdClosed TODAY_DISMISS");
            assertEquals(List.of("onAdLoaded", "onAdShowed", "onAdClicked", "onAdClosed TODAY_DISMISS"), host.events);
            ad.resume(host.activity);
            ad.destroy();
            ad.showAd(host.activity, fragments);
            idle();
            assertNull(fragments.findFragmentByTag("AdFitTransitionPopupAd"));
        } finally {
            host.stop();
        }
    }

    /** A config entry without a network is skipped; a config with no complete entry fails the load. */
    @Test
    public void popupsSkipAnEntryWithoutNetworkAndFailAConfigWithNoCompleteEntry() throws Exception {
        SdkHost host = SdkHost.initialized("popups-configs.json");
        try {
            DorviTiaMediationTransitionPopupAd transition = new DorviTiaMediationTransitionPopupAd("transition-partial");
            transition.setDorviTiaMediationTransitionPopupAdListener(recorder(DorviTiaMediationTransitionPopupAdListener.class, host.events));
            transition.loadAd();
            host.awaitEvent("onAdLoaded");
            DorviTiaMediationExitPopupAd exit = new DorviTiaMediationExitPopupAd("exit-incomplete");
            exit.setDorviTiaMediationExitPopupAdListener(recorder(DorviTiaMediationExitPopupAdListener.class, host.events));
            exit.loadAd();
            // Code 200 is the config-parse failure, reported when no entry is complete.
            host.awaitEvent("onAdLoadFailed 200 Failed to parse Mediation Ad Config Info. mediations are not valid.");
            // Two events: the transition popup's "onAdLoaded" and the exit popup's failure.
            assertEquals(2, host.events.size());
        } finally {
            host.stop();
        }
    }

    @Test
    public void popupReportsHowItClosed() {
        // No SdkHost here: the loader runs on a bare activity with no config server or SDK init.
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        FragmentManager fragments = activity.getSupportFragmentManager();
        List<String> log = new ArrayList<>();
        IAdExitPopupAdListener listener = recorder(IAdExitPopupAdListener.class, log);
        CaulyExitPopupAdLoader loader = new CaulyExitPopupAdLoader();
        // Showing before any load throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> loader.showAd(activity, fragments, listener));
        // Produces the log's first entry, "onAdLoaded cauly".
        loader.loadExitPopup(activity, "cauly-exit", listener);
        idle();
        // Four ways of closing, mapped in the expected log to BACK_PRESS, OUTSIDE_TOUCH,
        // AMBIGUOUS_CANCEL for a plain cancel(), and SECONDARY_BUTTON.
        for (Consumer<Dialog> close : List.<Consumer<Dialog>>of(Dialog::onBackPressed,
                d -> d.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0)), Dialog::cancel,
                d -> d.findViewById(R.id.popupSecondaryButton).performClick())) {
            // The same loaded loader is shown again after each close, with no reload in between.
            loader.showAd(activity, fragments, listener);
            close.accept(popup(activity, "CaulyExitPopupAd"));
            // Lets the dismissal finish before the next show adds a fragment under the same tag.
            idle();
        }
        // With the back key disabled, a back press neither closes the popup nor reports a close,
        // so the log ends with a bare "onAdShowed".
        loader.disableOnExitPopupBackKey();
        loader.showAd(activity, fragments, listener);
        Dialog popup = popup(activity, "CaulyExitPopupAd");
        popup.onBackPressed();
        idle();
        assertTrue(popup.isShowing());
        assertEquals(List.of("onAdLoaded cauly", "onAdShowed", "onAdClosed BACK_PRESS", "onAdShowed", "onAdClosed OUTSIDE_TOUCH",
                "onAdShowed", "onAdClosed AMBIGUOUS_CANCEL", "onAdShowed", "onAdClosed SECONDARY_BUTTON", "onAdShowed"), log);
    }
}
