/*
 * Keeps the current user's id, level, max level, segment and tags in static fields and mirrors
 * them into a preferences store. Loading the class migrates legacy preference keys, fills the
 * fields from storage and writes them straight back. When the runtime has no Context, prefs stays
 * null: every later write is skipped, but the in-memory fields still change. setUserId validates
 * the id, confirms it with the server over HTTP, and reports the result to an optional listener
 * through callbacks handed to UiUtils.runOnMainThread.
 */
package net.dorvitia.obfuscated;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.tapjoy.TJSetUserIDListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.w3c.dom.Document;

public final class TapjoyUserStore {
    /**
     * Assigned outside the initializer only by persistMaxLevelCache when it writes the cache, so
     * it stays -1 until then.
     */
    public static int cachedMaxLevel;
    public static final TapjoyUserStore INSTANCE;
    /**
     * The set itself is shared and is cleared and refilled in place, never replaced.
     */
    public static final HashSet<String> userTags;
    public static final Lazy httpClient;
    /**
     * Null when no Context was available at class load.
     */
    public static final PrefsStore prefs;
    public static int maxLevel;
    public static UserSegment userSegment;
    public static String userId;
    public static int userLevel;

    static {
        // A value of -1 marks a level as unset.
        userLevel = -1;
        maxLevel = -1;
        cachedMaxLevel = -1;
        INSTANCE = new TapjoyUserStore();
        userTags = new HashSet<>();
        httpClient = LazyKt.lazy(TapjoyUserStore::createHttpClient);
        SdkRuntime runtime = SdkRuntime.getInstance();
        Context context = runtime.getContext();
        if (context != null) {
            prefs = new PrefsStore(context, "tjcPrefrences");
            SharedPreferences legacyPrefs = context.getSharedPreferences("fiverocks", Context.MODE_PRIVATE);
            // Legacy keys and the keys they are migrated to
            Map keyMap = MapsKt.mapOf(TuplesKt.to("ui", "pref_user_id"), TuplesKt.to("ul", "pref_user_level"), TuplesKt.to("utags", "pref_user_tags"));
            List extraKeys = CollectionsKt.emptyList();
            (new PrefsMigrator(prefs, legacyPrefs, keyMap, extraKeys)).migrate();
            // Stored values load only into fields that are still unset.
            if (maxLevel < 0 && prefs.contains("pref_max_level")) {
                maxLevel = prefs.getInt("pref_max_level", -1);
            }

            if (userSegment == null && prefs.contains("pref_user_segment")) {
                userSegment = UserSegment.fromId(prefs.getInt("pref_user_segment", UserSegment.UNKNOWN.getId()));
            }

            if (userId == null || userId.length() == 0) {
                if (prefs.contains("pref_user_id")) {
                    userId = prefs.getString("pref_user_id", null);
                }
            }

            if (prefs.contains("pref_user_level")) {
                userLevel = prefs.getInt("pref_user_level", -1);
            }

            if (userTags.isEmpty() && prefs.contains("pref_user_tags")) {
                String encodedTags = prefs.getString("pref_user_tags", null);
                // An empty stored string is left alone rather than decoded.
                if (encodedTags != null && encodedTags.length() != 0) {
                    try {
                        // NO_WRAP, matching how saveTags encodes the tags.
                        byte[] decoded = Base64.decode(encodedTags, Base64.NO_WRAP);
                        JSONArray tagArray = new JSONArray(new String(decoded, Charsets.UTF_8));
                        ArrayList<String> tags = new ArrayList<>();
                        int length = tagArray.length();

                        for (int index = 0; index < length; ++index) {
                            String tag = tagArray.getString(index);
                            tags.add(tag);
                        }

                        HashSet<String> tagSet = userTags;
                        // Clearing before adding leaves exactly the stored tags, with duplicates
                        // collapsed by toSet.
                        tagSet.clear();
                        tagSet.addAll(CollectionsKt.toSet(tags));
                    } catch (IllegalArgumentException e) {
                        // Malformed Base64 deletes the stored key, while a JSON error keeps the
                        // key and simply leaves the tags empty.
                        prefs.remove("pref_user_tags");
                    } catch (JSONException e) {
                    }
                }
            }

            // Everything just loaded is written back under the new keys; -1 is stored as well
            // because the test is >= -1.
            int storedMaxLevel = maxLevel;
            if (storedMaxLevel >= -1) {
                PrefsStore store = prefs;
                if (store != null) {
                    store.put("pref_max_level", storedMaxLevel);
                }
            }

            UserSegment segment = userSegment;
            if (segment != null) {
                // UNKNOWN is represented by the key being absent, and a null segment leaves
                // storage untouched.
                if (segment == UserSegment.UNKNOWN) {
                    PrefsStore store = prefs;
                    if (store != null) {
                        store.remove("pref_user_segment");
                    }
                } else {
                    PrefsStore store = prefs;
                    if (store != null) {
                        store.put("pref_user_segment", segment.getId());
                    }
                }
            }

            int storedUserLevel = userLevel;
            if (storedUserLevel >= -1) {
                PrefsStore store = prefs;
                if (store != null) {
                    store.put("pref_user_level", storedUserLevel);
                }
            }

            // An empty id is kept out of storage.
            if (userId != null) {
                if (userId.length() != 0 && prefs != null) {
                    PrefsStore store = prefs;
                    store.put("pref_user_id", userId);
                }
            }

            saveTags();
        } else {
            prefs = null;
        }
    }

    /**
     * Writes the tag set as a JSON array whose UTF-8 bytes are Base64-encoded on one line, the
     * form that class loading decodes. An empty set deletes the key instead. Example: the tags
     * {vip} become the text ["vip"] before encoding.
     */
    public static void saveTags() {
        HashSet<String> tags = userTags;
        if (!tags.isEmpty()) {
            JSONArray array = new JSONArray();
            Iterator iterator = CollectionsKt.toSet(tags).iterator();
            while (iterator.hasNext()) {
                array.put((String) iterator.next());
            }

            String json = array.toString();
            byte[] bytes = json.getBytes(Charsets.UTF_8);
            String encoded = Base64.encodeToString(bytes, Base64.NO_WRAP);
            PrefsStore store = prefs;
            if (store != null) {
                store.put("pref_user_tags", encoded);
            }
        } else {
            PrefsStore store = prefs;
            if (store != null) {
                store.remove("pref_user_tags");
            }

            tags.clear();
        }

    }

    /**
     * Each failure notice calls both listener overloads: the message-only one, and the one that
     * takes code -1 with the same message. A null listener gets nothing.
     */
    public static final void notifyUserIdRequestFailed(TJSetUserIDListener listener) {
        if (listener != null) {
            listener.onSetUserIDFailure("userID http request failed");
        }

        if (listener != null) {
            listener.onSetUserIDFailure(-1, "userID http request failed");
        }

    }

    public static final HttpClient createHttpClient() {
        return new HttpClient();
    }

    /**
     * Sent when the id is longer than 200 characters.
     */
    public static final void notifyUserIdTooLong(TJSetUserIDListener listener) {
        if (listener != null) {
            listener.onSetUserIDFailure("userID cannot exceed 200 characters");
        }

        if (listener != null) {
            listener.onSetUserIDFailure(-1, "userID cannot exceed 200 characters");
        }

    }

    /**
     * Sent when the id equals the current one, so it counts as success without a request.
     */
    public static final void notifyUserIdAlreadySet(TJSetUserIDListener listener) {
        if (listener != null) {
            listener.onSetUserIDSuccess();
        }

    }

    /**
     * Sent for a null or empty id.
     */
    public static final void notifyUserIdSetFailed(TJSetUserIDListener listener) {
        if (listener != null) {
            listener.onSetUserIDFailure("Failed to set userID");
        }

        if (listener != null) {
            listener.onSetUserIDFailure(-1, "Failed to set userID");
        }

    }

    /**
     * Sent after the server confirms the id.
     */
    public static final void notifyUserIdUpdated(TJSetUserIDListener listener) {
        if (listener != null) {
            listener.onSetUserIDSuccess();
        }

    }

    /**
     * Records maxLevel together with the app version it was seen under, and rewrites both whenever
     * the version changes or the cached level differs. Does nothing without a version name or when
     * maxLevel is below 0.
     */
    public final void persistMaxLevelCache() {
        CharSequence appVersion = AppVersion.INSTANCE.getVersionName();
        if (appVersion != null && maxLevel >= 0) {
            PrefsStore store = prefs;
            // cachedLevel is null only when there is no store; that forces the update branch,
            // which sets cachedMaxLevel in memory alone.
            Integer cachedLevel = store != null ? store.getInt("pref_max_level_cache", -1) : null;
            CharSequence storedVersion;
            // On the first run the current version is stored and treated as unchanged, so only a
            // level mismatch causes a write.
            if (store != null && store.contains("pref_app_version")) {
                storedVersion = store.getString("pref_app_version", null);
            } else {
                if (store != null) {
                    store.put("pref_app_version", appVersion);
                }
                storedVersion = appVersion;
            }

            // Example: stored version A, current version B, maxLevel 5 and cache 5. The version
            // differs, so cache 5 and version B are written and cachedMaxLevel becomes 5. When
            // both already match, nothing is written and cachedMaxLevel keeps its previous value.
            if (!Intrinsics.areEqual(appVersion, storedVersion) || cachedLevel == null || cachedLevel != maxLevel) {
                if (maxLevel > -1 && appVersion.length() > 0) {
                    if (store != null) {
                        store.put("pref_max_level_cache", maxLevel);
                    }

                    if (store != null) {
                        store.put("pref_app_version", appVersion);
                    }

                    cachedMaxLevel = maxLevel;
                }
            }
        }

    }

    public final Integer getCachedMaxLevel() {
        // Zero and negative values read as null, so a cached level of 0 is reported as absent.
        return cachedMaxLevel > 0 ? cachedMaxLevel : null;
    }

    public final String getUserId() {
        return userId;
    }

    /**
     * Returns the stored id untrimmed, but only if its trimmed form is non-empty; a blank id gives
     * null.
     */
    public final String getValidUserId() {
        String id = userId;
        if (id != null) {
            CharSequence trimmed = StringsKt.trim(id).toString();
            if (trimmed.length() > 0) {
                return userId;
            }
        }

        return null;
    }

    public final int getUserLevel() {
        return userLevel;
    }

    public final Integer getUserLevelOrNull() {
        // -1 or below gives null, while 0 is returned.
        return userLevel > -1 ? userLevel : null;
    }

    public final int getMaxLevel() {
        return maxLevel;
    }

    public final UserSegment getUserSegment() {
        // Never null, because an unset segment reads as UNKNOWN.
        return userSegment != null ? userSegment : UserSegment.UNKNOWN;
    }

    public final Integer getUserSegmentId() {
        UserSegment segment = userSegment;
        // Null and UNKNOWN both give null.
        return segment != null && segment != UserSegment.UNKNOWN ? segment.getId() : null;
    }

    public final String getUserSegmentName() {
        UserSegment segment = userSegment;
        return segment != null && segment != UserSegment.UNKNOWN ? String.valueOf(segment) : null;
    }

    public final Set<String> getUserTags() {
        // Returns the shared set itself, so edits through it change state but reach storage only
        // on the next saveTags.
        return userTags;
    }

    /**
     * null clears both memory and the stored key. Otherwise the id is trimmed, and a blank id
     * becomes an empty string in memory while the stored key stays as it was.
     */
    public final void setUserIdInternal(String id) {
        if (id == null) {
            userId = null;
            PrefsStore store = prefs;
            if (store != null) {
                store.remove("pref_user_id");
            }
        } else {
            userId = StringsKt.trim(id).toString();
            if (userId.length() != 0) {
                PrefsStore store = prefs;
                if (store != null) {
                    store.put("pref_user_id", userId);
                }
            }
        }

    }

    /**
     * Checks run in this order: more than 200 characters, same as the current id, non-empty, and
     * otherwise null or empty. The response body is read straight from the post result, so the
     * calling thread waits for the request to finish.
     */
    public final void setUserId(String id, TJSetUserIDListener listener) {
        // Exactly 200 characters passes, while 201 is rejected and also clears any id set earlier.
        if (id != null && id.length() > 200) {
            setUserIdInternal(null);
            SdkLogger.error("userID cannot exceed 200 characters");
            UiUtils.runOnMainThread(() -> notifyUserIdTooLong(listener));
            return;
        }

        // Compares the raw argument with the trimmed stored id, so " abc" against a stored abc
        // does not match and leads to a request.
        if (id != null && id.length() != 0 && Intrinsics.areEqual(id, userId)) {
            UiUtils.runOnMainThread(() -> notifyUserIdAlreadySet(listener));
            return;
        }

        if (id != null && id.length() != 0) {
            // The id is saved before the request, and each failure path below clears it again.
            setUserIdInternal(id);
            SdkLogger.debug("URL parameters: " + SdkRuntime.getInstance().getUrlParams());
            SdkLogger.info("Setting userID to " + id);
            String baseUrl = SdkRuntime.getInstance().getBaseUrl();
            // Creates the HTTP client on first use
            httpClient.getValue();
            String url = baseUrl + "set_publisher_user_id?";
            Map params = SdkRuntime.getInstance().getUrlParams();
            String response = HttpClient.post(null, url, HttpClient.encodeParams(params)).body;
            boolean success = false;
            if (response != null) {
                Document document = UiUtils.parseXml(response);
                if (document != null) {
                    String successValue = UiUtils.getNodeValue(document.getElementsByTagName("Success"));
                    // Success needs an XML reply whose Success element holds exactly true; a null
                    // body, unparsable XML or any other value counts as failure.
                    if (successValue != null && Intrinsics.areEqual(successValue, "true")) {
                        success = true;
                    }
                }
            }

            // Retry when the base URL changed while the request was running
            if (!success && !StringsKt.equals(baseUrl, SdkRuntime.getInstance().getBaseUrl(), true)) {
                // A retry happens only when the base URL changed, and it sends the request again
                // with the new URL; the unconfirmed id is cleared first so that it is not taken as set.
                setUserIdInternal(null);
                // The recursive call repeats the whole flow, ending once a request succeeds or the
                // base URL stays the same across one request.
                this.setUserId(id, listener);
                return;
            }

            if (success) {
                SdkLogger.info("Set userID is successful");
                UiUtils.runOnMainThread(() -> notifyUserIdUpdated(listener));
                return;
            }

            setUserIdInternal(null);
            SdkLogger.error("Failed to set userID");
            UiUtils.runOnMainThread(() -> notifyUserIdRequestFailed(listener));
            return;
        }

        // Reached for a null or empty id.
        setUserIdInternal(null);
        SdkLogger.error("Failed to set userID");
        UiUtils.runOnMainThread(() -> notifyUserIdSetFailed(listener));
    }

    public final void setUserLevel(int level) {
        userLevel = level;
        // Memory always takes the new value, but storage is updated only for -1 and above, so -5
        // stays in memory while the old stored level remains.
        if (level >= -1) {
            PrefsStore store = prefs;
            if (store != null) {
                store.put("pref_user_level", level);
            }
        }

    }

    public final void setMaxLevel(int level) {
        maxLevel = level;
        // Same rule as setUserLevel: values below -1 are kept in memory only.
        if (level >= -1) {
            PrefsStore store = prefs;
            if (store != null) {
                store.put("pref_max_level", level);
            }
        }

    }

    public final void setUserSegment(UserSegment segment) {
        userSegment = segment;
        // A null segment is held in memory without touching storage, and UNKNOWN deletes the key.
        if (segment != null) {
            if (userSegment == UserSegment.UNKNOWN) {
                PrefsStore store = prefs;
                if (store != null) {
                    store.remove("pref_user_segment");
                }
            } else {
                PrefsStore store = prefs;
                if (store != null) {
                    store.put("pref_user_segment", userSegment.getId());
                }
            }
        }

    }

    /**
     * Trims each tag and keeps those of 1 to 200 characters; trimmed duplicates merge, so " a" and
     * "a" give one tag. A null set clears all tags. The result replaces the shared set in place
     * and is then saved.
     */
    public final void setUserTags(Set<String> tags) {
        HashSet<String> validTags = new HashSet<>();
        if (tags != null) {
            Iterator<String> iterator = tags.iterator();

            while (iterator.hasNext()) {
                String tag = StringsKt.trim(iterator.next()).toString();
                if (tag.length() > 0 && tag.length() <= 200) {
                    validTags.add(tag);
                }
            }
        }

        HashSet<String> current = userTags;
        current.clear();
        current.addAll(validTags);
        saveTags();
    }
}
