/*
 * Starts SDK setup. Each constructor resolves the Activity behind the given context and stores it,
 * with the privacy instance and the manifest publisher UID, in static fields. It then runs a
 * background task that fetches device identifiers and reports through initListener. The two
 * constructors differ only in how the result reaches the app. applyPrivacySettings later pushes
 * the stored privacy object to the registered adapters and does nothing until a constructor has
 * set it.
 */
package net.dorvitia.obfuscated;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.ThreadTask;
import net.dorvitia.sdk.core.interfaces.IDorviTiaPrivacyAdapter;
import net.dorvitia.sdk.core.interfaces.IOnInitCompleteListener;
import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;
import net.dorvitia.sdk.core.utils.CommonUtil;
import net.dorvitia.sdk.core.utils.LogUtils;
import net.dorvitia.sdk.mediation.ads.DORVITIA_RESULT_CODE;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationOnInitCompleteListener;

public final class DorviTiaInitializer {
    public static final List<IDorviTiaPrivacyAdapter> privacyAdapters =
            Collections.synchronizedList(new ArrayList<>());
    /**
     * Null until a constructor runs; applyPrivacySettings returns early while it is null.
     */
    public static DorviTiaPrivacy privacy;
    /**
     * Replaced by the background task's result once doInBackground finishes.
     */
    public static DeviceInfo deviceInfo = new DeviceInfo();
    public static DorviTiaInitializer instance;
    public static String publisherUid;

    /**
     * Holds the result of findActivity, so it is an Activity or null.
     */
    public static Context appContext;

    public DorviTiaInitializer(Context context, DorviTiaMediationOnInitCompleteListener listener) {
        appContext = findActivity(context);
        privacy = DorviTiaPrivacy.getInstance(appContext);
        // Throws when the UID is missing, so neither the listener nor the background task is set
        // up.
        loadPublisherUid(appContext);

        // Turns the raw code into an DORVITIA_RESULT_CODE. With a null listener the result is
        // dropped.
        initListener =
                (resultCode, message) -> {
                    // The incoming message is not passed on; the code and text come from the enum.
                    DORVITIA_RESULT_CODE result = DORVITIA_RESULT_CODE.getEnum(resultCode);
                    if (null != listener) {
                        listener.onInitComplete(result.getCode(), result.getMessage());
                    }
                };

        new ThreadTask() {
            @Override
            public final void onPreExecute() {}

            @Override
            public final Object doInBackground(Object param) {
                // Uses the constructor's own context, not appContext, and reads the publisherUid
                // that was set before the task started.
                deviceInfo = CommonUtil.asyncGetIdentifier(context, publisherUid, DorviTiaInitializer.this.initListener);
                return deviceInfo;
            }

            @Override
            public final void onPostExecute(Object result) {}
        }.execute((Void[]) null);

        LogUtils.i("DorviTia Mediation SDK Version: 2.7.6");
    }

    public static void applyPrivacySettings() {
        if (privacy == null) return;

        Activity activity = findActivity(appContext);
        if (activity == null) {
            LogUtils.e("Context is null. Cannot apply privacy settings.");
            return;
        }

        LogUtils.d("Applying privacy settings for all registered adapters.");
        for (IDorviTiaPrivacyAdapter adapter : privacyAdapters) {
            try {
                // A failing adapter is logged and the loop moves on to the next one.
                adapter.applyPrivacySettings(findActivity(appContext), privacy);
            } catch (final Exception e) {
                ExceptionLogger.log(
                        e,
                        new StringBuilder()
                                .append("Failed to apply privacy settings for adapter: ")
                                .append(adapter.getClass().getName())
                                .append(", "));
            }
        }
    }

    /**
     * A missing value becomes the text "null" through String.valueOf, which the check rejects
     * along with an empty value. The field is assigned before the check, so it still holds the
     * rejected value after the throw.
     */
    public static void loadPublisherUid(Context context) {
        String metaValue =
                String.valueOf(
                        CommonUtil.getMetaData(
                                context, "net.dorvitia.sdk.mediation.PUBLISHER_UID"));
        publisherUid = metaValue;
        if (!metaValue.equals("null") && metaValue != null && !metaValue.isEmpty()) {
            return;
        }
        LogUtils.e("Publisher Uid value is null or empty.");
        throw new UnsupportedOperationException(
                "Publisher Uid value is required. Please check <meta-data> in"
                        + " AndroidManifest.xml.");
    }

    /**
     * Walks getBaseContext links until an Activity appears. A null context returns null, and a
     * chain that ends in a context that is neither an Activity nor a wrapper fails the cast with
     * ClassCastException.
     */
    public static Activity findActivity(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }

    public DorviTiaInitializer(Context context) {
        appContext = findActivity(context);
        privacy = DorviTiaPrivacy.getInstance(appContext);
        loadPublisherUid(appContext);

        // This constructor needs context to implement DorviTiaMediationOnInitCompleteListener.
        // InitCompleteForwarder casts it when the result arrives.
        initListener = new InitCompleteForwarder(context);

        new ThreadTask() {
            @Override
            public final void onPreExecute() {}

            @Override
            public final Object doInBackground(Object param) {
                deviceInfo = CommonUtil.asyncGetIdentifier(context, publisherUid, DorviTiaInitializer.this.initListener);
                return deviceInfo;
            }

            @Override
            public final void onPostExecute(Object result) {}
        }.execute((Void[]) null);

        LogUtils.i("DorviTia Mediation SDK Version: 2.7.6");
    }

    /**
     * Final and assigned in both constructors before the task starts, so it is set before
     * doInBackground can read it.
     */
    public final IOnInitCompleteListener initListener;
}
