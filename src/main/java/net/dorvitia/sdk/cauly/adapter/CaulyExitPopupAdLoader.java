/*
 * Builds one Cauly view per load and later hands that same view to a dialog that shows it. The
 * setters only store values. Location and region are read when loadExitPopup builds the request,
 * so they must be set before it. The texts and the back-key flag are read when the dialog builds
 * its view, so they only need to be set before showAd. Load callbacks and the dialog's close both
 * report through the single listener field, which showAd replaces. After clearAd another
 * loadExitPopup is needed before showAd passes its check.
 */
package net.dorvitia.sdk.cauly.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import com.fsn.cauly.CaulyAdInfo;
import com.fsn.cauly.CaulyAdInfoBuilder;
import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyAdViewListener;

import net.dorvitia.sdk.R;
import net.dorvitia.sdk.core.enums.COMMON_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdExitPopupAdListener;
import net.dorvitia.sdk.core.interfaces.IAdExitPopupAdLoader;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.PopupAdDialog;

/**
 * Cauly exit popup: a square Cauly ad, loaded ahead and shown in a dialog with the description and
 * two buttons. Events of a shown popup go to the listener given to showAd, which also hears how
 * the popup closed.
 */
public class CaulyExitPopupAdLoader implements IAdExitPopupAdLoader {
    /**
     * Latitude at index 0 and longitude at index 1, as in the banner loader.
     */
    private double[] gcoder = new double[2];
    /**
     * Read only when loadExitPopup builds the request, so a change after loading applies to the
     * next load.
     */
    private String region;
    /**
     * Read by the dialog when it builds its view; null or empty keeps the layout's text, as do the
     * next two fields.
     */
    private String primaryButtonText;
    private String secondaryButtonText;
    private String description;
    /**
     * Only ever set to true; no method turns it back off for this loader.
     */
    private boolean backKeyDisabled;

    /**
     * Placed as is into the dialog, not copied; null before the first load and after clearAd.
     */
    private CaulyAdView caulyAdView;
    /**
     * Set true only when Cauly delivers an ad and back to false only in clearAd; a failed load
     * leaves it unchanged.
     */
    private boolean loaded;
    private IAdExitPopupAdListener listener;

    @Override
    public void setCustomizeButtonText(String first, String second) {
        primaryButtonText = first;
        secondaryButtonText = second;
    }

    @Override
    public void setCustomDescription(String description) {
        this.description = description;
    }

    @Override
    public void disableOnExitPopupBackKey() {
        backKeyDisabled = true;
    }

    @Override
    public void setGeocoder(double latitude, double longitude) {
        gcoder[0] = latitude;
        gcoder[1] = longitude;
    }

    @Override
    public void setRegion(String region) {
        this.region = region;
    }

    @Override
    public void loadExitPopup(Context context, String placementId, IAdExitPopupAdListener listener) {
        LogUtils.d("CaulyExitPopupAdLoader.loadExitPopup(" + placementId + ");");
        // Kept in a field rather than captured by the callbacks, so a later showAd can redirect
        // clicks of the same view to the show listener.
        this.listener = listener;

        // Privacy flags are read again on each load, so a change takes effect on the next
        // loadExitPopup.
        DorviTiaPrivacy privacy = DorviTiaPrivacy.getInstance(context);
        CaulyAdInfo adInfo = new CaulyAdInfoBuilder(placementId)
                .bannerHeight("Square")
                .region(region)
                .gcoder(gcoder[0], gcoder[1])
                .tagForChildDirectedTreatment(privacy.isChildDirected())
                .gdprConsentAvailable(privacy.getDorvitiaGDPR(context))
                .build();

        // A new view per load; the dialog later shows this one, so the request settings above
        // decide what the popup holds.
        caulyAdView = new CaulyAdView(context);
        caulyAdView.setAdViewListener(new CaulyAdViewListener() {
            @Override
            public void onReceiveAd(CaulyAdView adView, boolean isChargeableAd) {
                LogUtils.d("CaulyExitPopupAdLoader.onReceiveAd();");
                // Set before the listener runs, so a listener that calls showAd from onAdLoaded
                // passes the loaded check.
                loaded = true;
                ResponseInfo responseInfo = new ResponseInfo();
                responseInfo.setMediationProvider("cauly");
                CaulyExitPopupAdLoader.this.listener.onAdLoaded(responseInfo);
            }

            @Override
            public void onFailedToReceiveAd(CaulyAdView adView, int errorCode, String errorMsg) {
                LogUtils.d("CaulyExitPopupAdLoader.onFailedToReceiveAd(" + errorCode + ", " + errorMsg + ");");
                // Only reported; the loaded flag and the view stay as they were.
                CaulyExitPopupAdLoader.this.listener.onAdLoadFailed(errorCode, errorMsg);
            }

            @Override
            public void onClickAd(CaulyAdView adView) {
                CaulyExitPopupAdLoader.this.listener.onAdClicked();
            }

            // Landing-screen events are only logged and never reach the listener.
            @Override
            public void onShowLandingScreen(CaulyAdView adView) {
                LogUtils.d("CaulyExitPopupAdLoader.onShowLandingScreen();");
            }

            @Override
            public void onCloseLandingScreen(CaulyAdView adView) {
                LogUtils.d("CaulyExitPopupAdLoader.onCloseLandingScreen();");
            }
        });
        // Done last, once the listener is attached.
        caulyAdView.setAdInfo(adInfo);
    }

    /**
     * Throws when no ad is loaded; the ad class reports that as a show failure.
     */
    @Override
    public void showAd(Context context, FragmentManager fragmentManager, IAdExitPopupAdListener exitPopupAdListener) {
        if (!loaded) {
            throw new IllegalStateException("No Cauly exit popup ad is loaded.");
        }
        // From here on, clicks and the close reason go to this listener instead of the load
        // listener.
        listener = exitPopupAdListener;
        ExitPopupDialog dialog = new ExitPopupDialog();
        dialog.loader = this;
        dialog.show(fragmentManager, "CaulyExitPopupAd");
        // Reported right after show() returns; the dialog's view is created later by the fragment
        // transaction that show() commits.
        listener.onAdShowed();
    }

    @Override
    public void resume(Activity activity) {
        if (caulyAdView != null) {
            caulyAdView.resume();
        }
    }

    @Override
    public void clearAd() {
        // Destroyed before being dropped; a dialog still showing it keeps only the destroyed view.
        if (caulyAdView != null) {
            caulyAdView.destroy();
            caulyAdView = null;
        }
        loaded = false;
    }

    /** The popup: the ad, the description and two buttons. */
    public static class ExitPopupDialog extends PopupAdDialog {
        /**
         * Set by showAd right after construction; the dialog reads the loader's fields through it
         * when it builds and when it closes.
         */
        CaulyExitPopupAdLoader loader;

        @Override
        protected boolean closesOnBackKey() {
            // After disableOnExitPopupBackKey this returns false, so the back key does not close
            // the popup.
            return !loader.backKeyDisabled;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dorvitia_exit_popup, container, false);
            holdAd(view.findViewById(R.id.popupAd), loader.caulyAdView);
            setText(view.findViewById(R.id.popupDescription), loader.description);
            setText(view.findViewById(R.id.popupPrimaryButton), loader.primaryButtonText);
            setText(view.findViewById(R.id.popupSecondaryButton), loader.secondaryButtonText);
            // Each button closes with its own reason, which onClosed passes on to the listener.
            view.findViewById(R.id.popupPrimaryButton).setOnClickListener(v -> close(COMMON_POPUP_AD_CLOSE_REASON.PRIMARY_BUTTON));
            view.findViewById(R.id.popupSecondaryButton).setOnClickListener(v -> close(COMMON_POPUP_AD_CLOSE_REASON.SECONDARY_BUTTON));
            return view;
        }

        /** Keeps the layout's default text unless the app set one. */
        private static void setText(TextView view, String text) {
            // TextUtils.isEmpty is true for both null and "", so either keeps the layout text.
            if (!TextUtils.isEmpty(text)) {
                view.setText(text);
            }
        }

        @Override
        protected void onClosed(COMMON_POPUP_AD_CLOSE_REASON reason) {
            // Goes to whichever listener was set last, normally the one given to showAd.
            loader.listener.onAdClosed(reason);
        }
    }
}
