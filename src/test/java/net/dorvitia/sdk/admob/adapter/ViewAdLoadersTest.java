/*
 * Exercises the banner and native loaders the way the mediation views call them: load into a
 * container, drain the main looper, then show. The tests check four things: a reload leaves one
 * banner in its container, an adaptive size loads with an application context, clearing from a
 * worker thread empties the container, and reloading a native ad into the same custom layout keeps
 * one MediaView. The shared bannerListener logs received and failed loads into events.
 */
package net.dorvitia.sdk.admob.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.nativead.MediaView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.dorvitia.sdk.core.ads.NativeAdBindingHelper;
import net.dorvitia.sdk.core.enums.COMMON_AD_SIZE;
import net.dorvitia.sdk.core.enums.ResponseInfo;
import net.dorvitia.sdk.core.interfaces.IAdBannerListener;
import net.dorvitia.sdk.core.interfaces.IAdBannerLoader;
import net.dorvitia.sdk.core.interfaces.IAdNativeAdListener;
import net.dorvitia.sdk.core.interfaces.INativeCustomBindingLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner and native view loaders, driven as the mediation views drive them. */
@RunWith(RobolectricTestRunner.class)
public class ViewAdLoadersTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();

    /**
     * Only receipts and load failures are logged. A failure carries its message, so a mismatched
     * assertion shows why the load failed.
     */
    private final IAdBannerListener bannerListener = new IAdBannerListener() {
        public void onReceived(ResponseInfo responseInfo) {
            events.add("received");
        }

        public void onFailedToLoad(int code, String msg) {
            events.add("failed " + msg);
        }

        public void onFailedToShow(int code, String msg) {
        }

        public void onClicked() {
        }

        public void onTimeout(String msg) {
        }

        public void onShowLandingScreen() {
        }

        public void onCloseLandingScreen() {
        }
    };

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<Supplier<IAdBannerLoader>> bannerLoaders() {
        // Preloading and plain banner loaders for both services; each supplier call makes a fresh
        // loader.
        return List.of(AdmobAdBannerPreLoader::new, AdManagerAdBannerPreLoader::new, AdmobAdBannerLoader::new, AdManagerAdBannerLoader::new);
    }

    @Test
    public void aReloadReplacesTheEarlierBanner() {
        List<Integer> bannersInContainer = new ArrayList<>();
        for (Supplier<IAdBannerLoader> make : bannerLoaders()) {
            IAdBannerLoader loader = make.get();
            RelativeLayout container = new RelativeLayout(activity);
            // The same loader loads and shows twice into one container; the second banner must
            // replace the first rather than stack, leaving one child.
            for (int load = 0; load < 2; load++) {
                loader.loadBanner(activity, "unit", COMMON_AD_SIZE.BANNER320x50, container, bannerListener);
                idle();
                loader.show();
            }
            bannersInContainer.add(container.getChildCount());
        }
        assertEquals(List.of(1, 1, 1, 1), bannersInContainer);
    }

    @Test
    public void anAdaptiveBannerLoadsForANonActivityContext() {
        Context application = RuntimeEnvironment.getApplication();
        for (Supplier<IAdBannerLoader> make : bannerLoaders()) {
            try {
                // The context is the application, not an activity. A thrown exception is logged by
                // its class name, so it fails the comparison instead of stopping the loop.
                make.get().loadBanner(application, "unit", COMMON_AD_SIZE.ADAPTIVE_ANCHOR, new RelativeLayout(application), bannerListener);
                idle();
            } catch (RuntimeException e) {
                events.add(e.getClass().getSimpleName());
            }
        }
        assertEquals(List.of("received", "received", "received", "received"), events);
    }

    @Test
    public void clearingTwiceFromAWorkerThreadClearsOnce() throws InterruptedException {
        AdManagerAdBannerPreLoader loader = new AdManagerAdBannerPreLoader();
        RelativeLayout container = new RelativeLayout(activity);
        loader.loadBanner(activity, "unit", COMMON_AD_SIZE.BANNER320x50, container, bannerListener);
        idle();
        loader.show();
        // clearView and then destroy both run off the main thread. join waits for them, and idle
        // then runs anything they posted to the main looper.
        Thread worker = new Thread(() -> {
            loader.clearView();
            loader.destroy();
        });
        worker.start();
        worker.join();
        idle();
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void aReloadIntoTheSameCustomLayoutKeepsOneMediaView() {
        List<Integer> mediaViews = new ArrayList<>();
        for (Supplier<INativeCustomBindingLoader> make : List.<Supplier<INativeCustomBindingLoader>>of(
                AdmobAdNativeCustomBindingLoader::new, AdManagerAdNativeCustomBindingLoader::new)) {
            LinearLayout customLayout = new LinearLayout(activity);
            FrameLayout media = new FrameLayout(activity);
            media.setId(View.generateViewId());
            customLayout.addView(media);
            // The helper's last argument is the frame's id, and the MediaView count is taken
            // inside that frame; the other ids are 0.
            NativeAdBindingHelper helper = new NativeAdBindingHelper(activity, 0, 0, 0, 0, media.getId());
            // The mediation view loads each refresh with a new loader into the same layout.
            for (int load = 0; load < 2; load++) {
                // Each round uses a new loader and a new outer layout but the same custom layout
                // and helper.
                make.get().loadNativeWithCustomBinding(activity, "unit", new LinearLayout(activity), customLayout, helper, new IAdNativeAdListener() {
                    public void onAdLoaded(ResponseInfo responseInfo) {
                    }

                    public void onAdLoadFailed(int errorCode, String errorMessage) {
                    }

                    public void onAdShowFailed(int errorCode, String errorMessage) {
                    }

                    public void onAdClicked() {
                    }

                    public void onAdClosed() {
                    }
                });
                idle();
            }
            // Only direct MediaView children of the frame count, and one is expected per loader
            // type after two loads.
            int count = 0;
            for (int i = 0; i < media.getChildCount(); i++) {
                if (media.getChildAt(i) instanceof MediaView) count++;
            }
            mediaViews.add(count);
        }
        assertEquals(List.of(1, 1), mediaViews);
    }
}
