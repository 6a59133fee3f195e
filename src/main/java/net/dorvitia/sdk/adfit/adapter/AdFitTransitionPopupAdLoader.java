package net.dorvitia.sdk.adfit.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import net.dorvitia.adfitservice.AdFitPopupAdView;
import net.dorvitia.sdk.R;
import net.dorvitia.sdk.core.enums.COMMON_POPUP_AD_CLOSE_REASON;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdTransitionPopupAdListener;
import net.dorvitia.sdk.core.interfaces.IAdTransitionPopupAdLoader;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.core.utils.PopupAdDialog;

/**
 * AdFit transition popup: an AdFit popup ad, loaded ahead and shown in a dialog with a "hide for
 * today" and a close button. Events of a shown popup go to the listener given to showAd, which
 * also hears how the popup closed; the ad class itself reports that it showed.
 */
public class AdFitTransitionPopupAdLoader implements IAdTransitionPopupAdLoader {
    private AdFitPopupAdView adView;
    private boolean loaded;
    private IAdTransitionPopupAdListener listener;

    /** AdFit takes no location. */
    @Override
    public void setGeocoder(double latitude, double longitude) {
    }

    /** AdFit takes no region. */
    @Override
    public void setRegion(String region) {
    }

    @Override
    public void loadTransitionPopup(Context context, String slotId, IAdTransitionPopupAdListener listener) {
        LogUtils.d("AdFitTransitionPopupAdLoader.loadTransitionPopup(" + slotId + ");");
        this.listener = listener;
        adView = new AdFitPopupAdView(context, slotId);
        adView.load(new AdFitPopupAdView.Listener() {
            @Override
            public void onAdLoaded() {
                LogUtils.d("AdFitTransitionPopupAdLoader.onAdLoaded();");
                loaded = true;
                ResponseInfo responseInfo = new ResponseInfo();
                responseInfo.setMediationProvider("adfit");
                AdFitTransitionPopupAdLoader.this.listener.onAdLoaded(responseInfo);
            }

            @Override
            public void onAdFailed(int errorCode, String errorMessage) {
                LogUtils.d("AdFitTransitionPopupAdLoader.onAdFailed(" + errorCode + ", " + errorMessage + ");");
                AdFitTransitionPopupAdLoader.this.listener.onAdLoadFailed(errorCode, errorMessage);
            }

            @Override
            public void onAdClicked() {
                AdFitTransitionPopupAdLoader.this.listener.onAdClicked();
            }
        });
    }

    /**
     * Throws when no ad is loaded; the ad class reports that as a show failure.
     */
    @Override
    public void showAd(Context context, FragmentManager fragmentManager, IAdTransitionPopupAdListener transitionPopupAdListener) {
        if (!loaded) {
            throw new IllegalStateException("No AdFit transition popup ad is loaded.");
        }
        listener = transitionPopupAdListener;
        TransitionPopupDialog dialog = new TransitionPopupDialog();
        dialog.loader = this;
        dialog.show(fragmentManager, "AdFitTransitionPopupAd");
    }

    @Override
    public void resume(Activity activity) {
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void clearAd() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        loaded = false;
    }

    /** The popup: the ad, a "hide for today" and a close button. */
    public static class TransitionPopupDialog extends PopupAdDialog {
        AdFitTransitionPopupAdLoader loader;

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.dorvitia_transition_popup, container, false);
            holdAd(view.findViewById(R.id.popupAd), loader.adView);
            view.findViewById(R.id.popupTodayButton).setOnClickListener(v -> close(COMMON_POPUP_AD_CLOSE_REASON.TODAY_DISMISS));
            view.findViewById(R.id.popupPrimaryButton).setOnClickListener(v -> close(COMMON_POPUP_AD_CLOSE_REASON.PRIMARY_BUTTON));
            return view;
        }

        @Override
        protected void onClosed(COMMON_POPUP_AD_CLOSE_REASON reason) {
            loader.listener.onAdClosed(reason);
        }
    }
}
