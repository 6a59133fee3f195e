package net.dorvitia.sdk.core.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import net.dorvitia.sdk.core.enums.COMMON_POPUP_AD_CLOSE_REASON;

/**
 * The dialog of a popup ad. It closes on its buttons (close), the back key (unless the subclass
 * disables it), a touch outside it, or a cancel from elsewhere (AMBIGUOUS_CANCEL); any other
 * dismissal reports UNKNOWN. The subclass builds the view and hears the reason in onClosed.
 */
public abstract class PopupAdDialog extends DialogFragment {
    private COMMON_POPUP_AD_CLOSE_REASON reason;

    protected abstract void onClosed(COMMON_POPUP_AD_CLOSE_REASON reason);

    protected boolean closesOnBackKey() {
        return true;
    }

    /** Puts the ad into its place in the popup; a popup shown again takes it from the last one. */
    protected static void holdAd(ViewGroup place, View ad) {
        if (ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        place.addView(ad);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext(), getTheme()) {
            @Override
            public void onBackPressed() {
                if (!closesOnBackKey()) {
                    return;
                }
                reason = COMMON_POPUP_AD_CLOSE_REASON.BACK_PRESS;
                super.onBackPressed();
            }

            @Override
            public boolean onTouchEvent(@NonNull MotionEvent event) {
                // Dialog cancels, and returns true, on a touch outside the popup.
                reason = COMMON_POPUP_AD_CLOSE_REASON.OUTSIDE_TOUCH;
                if (super.onTouchEvent(event)) {
                    return true;
                }
                reason = null;
                return false;
            }
        };
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    protected void close(COMMON_POPUP_AD_CLOSE_REASON reason) {
        this.reason = reason;
        dismiss();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        if (reason == null) {
            reason = COMMON_POPUP_AD_CLOSE_REASON.AMBIGUOUS_CANCEL;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        onClosed(reason != null ? reason : COMMON_POPUP_AD_CLOSE_REASON.UNKNOWN);
    }
}
