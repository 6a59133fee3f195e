/*
 * Holds back a reward ad's pending dismiss callback until the host returns to the foreground after
 * being stopped. ON_STOP sets resumeDispatched. The next ON_RESUME with that flag set unregisters
 * this observer, clears the ad's observer reference and flag, and calls
 * tryDispatchPendingOnAdDismissed on the main thread. An ON_RESUME without an earlier stop is
 * ignored.
 */
package net.dorvitia.sdk.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import androidx.lifecycle.LifecycleOwner;

class LifecycleResumeObserver implements LifecycleEventObserver {

    public final DorviTiaMediationRewardAd rewardAd;

    public LifecycleResumeObserver(DorviTiaMediationRewardAd rewardAd) {
        this.rewardAd = rewardAd;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if(event == Lifecycle.Event.ON_STOP) {
            this.rewardAd.resumeDispatched = true;
            return;
        } else if (event != Lifecycle.Event.ON_RESUME || !this.rewardAd.resumeDispatched) {
            return;
        }
        // Removed before dispatching so the callback runs once per registration.
        source.getLifecycle().removeObserver(this);
        this.rewardAd.resumeObserver = null;
        this.rewardAd.resumeDispatched = false;

        // Posts to the main looper when the event arrives on another thread.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            this.rewardAd.tryDispatchPendingOnAdDismissed();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    rewardAd.tryDispatchPendingOnAdDismissed();
                }
            });
        }
    }
}
