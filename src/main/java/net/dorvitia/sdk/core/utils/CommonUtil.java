/*
 * Static helpers that hash strings, read application meta-data and collect app, device and
 * advertising-identifier facts into a DeviceInfo. asyncGetIdentifier is the main path. It looks up
 * the Google advertising id, or uses the App Set ID when tracking is limited with a zeroed id. It
 * then calls fillDeviceInfo to add app, build, network, screen and locale fields, saves the result
 * to preferences and reports the outcome to the listener. It blocks the calling thread on Play
 * services calls.
 */
package net.dorvitia.sdk.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.Tasks;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import net.dorvitia.sdk.core.DeviceInfo;
import net.dorvitia.sdk.core.enums.COMMON_RESULT_CODE;
import net.dorvitia.sdk.core.interfaces.IOnInitCompleteListener;

public class CommonUtil {
    /**
     * Returns the lowercase hex SHA-256 digest of pass (always 64 characters), or null if the
     * algorithm is unavailable. A null pass throws NullPointerException, which is not caught here.
     */
    public static String getSha256EncryptedString(String pass) {
        String encryptedPass = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(pass.getBytes());
            byte[] digested = digest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digested) {
                // %02x pads to two digits and formats a negative byte as unsigned, so byte -1
                // becomes "ff" and byte 10 becomes "0a".
                sb.append(String.format("%02x", b));
            }
            encryptedPass = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            LogUtils.d("SHA 256 does not work..." + e.getMessage());
        }
        return encryptedPass;
    }

    /**
     * Fills deviceInfo step by step, and method names the current step so a failure logs which one
     * broke. All steps share one try, so the first exception skips every later field and leaves it
     * unset, and nothing is rethrown.
     */
    public static void fillDeviceInfo(Context appContext, DeviceInfo deviceInfo) {
        String method = "";
        try {
            method = "detect an application name";
            ApplicationInfo applicationInfo = appContext.getApplicationInfo();
            int stringId = applicationInfo.labelRes;
            // A labelRes of 0 means the label is not a resource, so the literal nonLocalizedLabel
            // is used; otherwise the string resource is resolved in the current locale.
            String applicationName = stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : appContext.getString(stringId);
            deviceInfo.setAppName(applicationName);
            LogUtils.d("success to " + method);

            method = "detect an application version";
            PackageInfo packageInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            deviceInfo.setAppVersion(packageInfo.versionName);
            LogUtils.d("success to " + method);

            method = "detect an application package";
            deviceInfo.setPackageName(appContext.getPackageName());
            LogUtils.d("success to " + method);

            method = "detect an application store url";
            // Built from the package name set just above, so this step must stay after
            // setPackageName.
            deviceInfo.setStoreUrl("https://play.google.com/store/apps/details?id=" + deviceInfo.getPackageName());
            LogUtils.d("success to " + method);

            method = "detect a manufacturer";
            deviceInfo.setManufacturer(Build.MANUFACTURER);
            LogUtils.d("success to " + method);

            method = "detect a model";
            deviceInfo.setModel(Build.MODEL);
            LogUtils.d("success to " + method);

            method = "detect an os";
            deviceInfo.setOs("Android");
            LogUtils.d("success to " + method);

            method = "detect an os version";
            deviceInfo.setOsVersion(Build.VERSION.RELEASE);
            LogUtils.d("success to " + method);

            method = "detect a hardware version";
            deviceInfo.setHwVersion(Build.DEVICE);
            LogUtils.d("success to " + method);

            method = "detect if emulator or not";
            deviceInfo.setEmulator(DeviceInfo.isEmulator(appContext));
            LogUtils.d("success to " + method);

            // Records the running device's API level, for example "33", as a string; no step label
            // is set for it.
            deviceInfo.setTargetSdkVersion(String.valueOf(Build.VERSION.SDK_INT));

            method = "detect telecom carrier";
            deviceInfo.setTelecomCarrier(DeviceInfo.getTelecomCarrier(appContext));
            LogUtils.d("success to " + method);

            method = "detect network connection info";
            deviceInfo.setNetworkConnectionInfo(DeviceInfo.getNetworkConnectionInfo(appContext));
            LogUtils.d("success to " + method);

            // Height and width come from the real display size, while dpi and density come from
            // the resource DisplayMetrics. Both are read before their labelled steps, so a failure
            // here is logged under the network step's label.
            Point res = DisplayUtil.getRealDisplaySize(appContext);
            DisplayMetrics dm = appContext.getResources().getDisplayMetrics();

            method = "detect a screen height";
            deviceInfo.setHeight(res.y);
            LogUtils.d("success to " + method);

            method = "detect a screen width";
            deviceInfo.setWidth(res.x);
            LogUtils.d("success to " + method);

            method = "detect a screen dpi";
            deviceInfo.setDensityDpi(dm.densityDpi);
            LogUtils.d("success to " + method);

            method = "detect a screen density";
            // density is the float scale factor stored in its string form, for example "2.75".
            deviceInfo.setDensity(dm.density + "");
            LogUtils.d("success to " + method);

            method = "detect a language";
            deviceInfo.setLanguage(Locale.getDefault().getLanguage());
            LogUtils.d("success to " + method);
        } catch (Exception e) {
            LogUtils.d("fail to " + method + ":" + e.getMessage());
        }
    }


    /**
     * Gets an info in Metadata via key.
     *
     * @param context Context
     * @param key metadata key
     * @return metadata
     */
    public static String getMetaData(Context context, String key) {
        try {
            // GET_META_DATA is needed for ai.metaData to be filled. A key absent from the bundle
            // gives null, which String.valueOf turns into the text "null"; numbers and booleans
            // come back in their string form.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = ai.metaData.get(key);
            return String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException for the app's own package is turned into an unchecked
            // exception that names the key.
            throw new UnsupportedOperationException(key + " is required. Please check <meta-data> in AndroidManifest.xml.");
        }
    }

    public static void setMetaData(Context context, String key, String value) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            ai.metaData.putString(key, value);

        } catch (PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException(key + " is required. Please check <meta-data> in AndroidManifest.xml.");
        }
    }

    /**
     * Same lookup and error handling as the String overload, but stores a boolean.
     */
    public static void setMetaData(Context context, String key, boolean value) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            ai.metaData.putBoolean(key, value);

        } catch (PackageManager.NameNotFoundException e) {
            throw new UnsupportedOperationException(key + " is required. Please check <meta-data> in AndroidManifest.xml.");
        }
    }

    /**
     * Returns the DeviceInfo it built on every path. completeListener gets INTERNAL_SUCCESS only
     * if the id lookup and the preference write both complete; otherwise it gets INTERNAL_ERROR
     * with the exception message. publisherUid appears only in the success message.
     */
    public static DeviceInfo asyncGetIdentifier(Context appContext, String publisherUid, IOnInitCompleteListener completeListener) {
        DeviceInfo deviceInfo = new DeviceInfo();
        try {
            // Blocks while Play services returns the advertising id and its limit-ad-tracking
            // flag; any failure here jumps to the fallback in the outer catch.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(appContext);

            // doNotTrack and limitAdTracking both take the same limit-ad-tracking flag.
            deviceInfo.setDoNotTrack(info.isLimitAdTrackingEnabled());

            deviceInfo.setLimitAdTracking(info.isLimitAdTrackingEnabled());

            // 광고식별자가 zero 이면 App Set ID 를 사용함
            if (info.isLimitAdTrackingEnabled() && info.getId().equals("00000000-0000-0000-0000-000000000000")) {
                // ifaMode false marks that the App Set ID, not the advertising id, identifies this
                // device; ifa stays unset.
                deviceInfo.setIfaMode(false);
                // Waits for the App Set ID, so that it is in the info written and reported below.
                try {
                    // Tasks.await blocks until the App Set task ends and throws if the task fails.
                    AppSetIdInfo result = Tasks.await(AppSet.getClient(appContext).getAppSetIdInfo());
                    deviceInfo.setIfvScope(result.getScope());
                    deviceInfo.setIfv(result.getId());
                } catch (Exception e) {
                    // If the task fails, ifv and its scope stay unset.
                }
            } else {
                // Any other case keeps the advertising id as reported, including a
                // limited-tracking device whose id differs from the zero value.
                deviceInfo.setIfaMode(true);
                deviceInfo.setIfa(info.getId());
            }

            LogUtils.d("success to detect a google advertising id");
            // Device facts are added after the identifier fields so the write below stores both.
            // fillDeviceInfo catches its own exceptions, so the write still runs even when only
            // part of the data was filled.
            fillDeviceInfo(appContext, deviceInfo);
            try {
                // A failure while writing preferences reports INTERNAL_ERROR, but the filled
                // deviceInfo is still returned.
                deviceInfo.writeToPreference(appContext);
                LogUtils.d("success to write a device info to preference. deviceInfo:" + deviceInfo.toString());
                completeListener.onInitComplete(COMMON_RESULT_CODE.INTERNAL_SUCCESS.getCode(), "Initialization success. publisherUid:" + publisherUid);
            } catch (Exception e) {
                LogUtils.d("fail to write a device info to preference : " + e.getMessage());
                completeListener.onInitComplete(COMMON_RESULT_CODE.INTERNAL_ERROR.getCode(), "Initialization failed. error message:" + e.getMessage());
            }
        } catch (Exception e) {
            LogUtils.d("fail to detect a google advertising id : " + e.getMessage());
            // When the advertising id cannot be read, the App Set fields get a fixed fallback with
            // app scope. Device facts are not filled and nothing is written to preferences.
            deviceInfo.setIfaMode(false);
            deviceInfo.setIfvScope(AppSetIdInfo.SCOPE_APP);
            deviceInfo.setIfv("00000000-0000-0000-0000-000000000000");
            completeListener.onInitComplete(COMMON_RESULT_CODE.INTERNAL_ERROR.getCode(), "Initialization failed. error message:" + e.getMessage());
        }
        return deviceInfo;
    }
}
