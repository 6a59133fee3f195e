/*
 * Bridges a React Native native-ad component to the DorviTia mediation library: each JS view is a
 * NativeAdContainer whose first child is a DorviTiaMediationNativeAdView. Props cache the
 * placement UID, template key, style, region and gcoder on the container. The load and show
 * request-id props, or the loadAd/showAd commands, schedule main-thread work that reads those
 * cached values. A show or a template change marks the container, so the next load destroys the
 * child and attaches a fresh one with a new listener. Ad callbacks return to JS as direct events
 * aimed at the container's React tag, and dropping the view clears request state and destroys the
 * child.
 */
package com.rennotix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

import net.dorvitia.obfuscated.NativeAdContainer;
import net.dorvitia.sdk.mediation.ads.DORVITIA_NATIVE_TEMPLATE;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeAdView;
import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeTemplateStyle;

public class RNDorviTiaMediationTemplateNativeAdView extends SimpleViewManager<NativeAdContainer> {
    public static final String REACT_CLASS = "RNDorviTiaMediationTemplateNativeAdView";

    /**
     * Command ids must agree between getCommandsMap, which exposes them to JS by name, and the
     * switch in receiveCommand.
     */
    public static final int COMMAND_LOAD_AD = 1;
    public static final int COMMAND_SHOW_AD = 2;

    private String placementUid = "";
    private String placementName;
    private DORVITIA_NATIVE_TEMPLATE template = DORVITIA_NATIVE_TEMPLATE.SMALL;

    /** Region and gcoder are cached on each container, so every view loads with its own. */
    private void applyCachedOptions(@NonNull NativeAdContainer rootView, @NonNull DorviTiaMediationNativeAdView nativeAdView) {
        if (rootView.region != null) {
            nativeAdView.setRegion(rootView.region);
        }
        if (rootView.gcoder != null) {
            // Index 0 holds the lt value and index 1 the lng value, as stored by setGcoder.
            nativeAdView.setGcoder(rootView.gcoder[0], rootView.gcoder[1]);
        }
    }

    private void dispatchEvent(ThemedReactContext reactContext, View rootView, String eventName, @Nullable WritableMap event) {
        // The container's id is its React tag, so the event reaches the JS component that owns
        // this container.
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(
                rootView.getId(),
                eventName,
                event
        );
    }

    private DorviTiaMediationNativeAdView getDorviTiaMediationNativeAdView(NativeAdContainer rootView) {
        // Only the first child is checked; the child is always added at index 0, so any other
        // layout yields null and callers log and bail out.
        if (rootView != null && rootView.getChildCount() > 0 && rootView.getChildAt(0) instanceof DorviTiaMediationNativeAdView) {
            return (DorviTiaMediationNativeAdView) rootView.getChildAt(0);
        }

        return null;
    }

    private Typeface getTypeface(String typefaceStyle) {
        if (typefaceStyle == null) {
            return null;
        }
        // Case is ignored, so "Bold" gives DEFAULT_BOLD; any unrecognised value such as "light"
        // falls back to DEFAULT instead of null.
        switch (typefaceStyle.toLowerCase()) {
            case "bold":
                return Typeface.DEFAULT_BOLD;
            case "italic":
                return Typeface.create(Typeface.DEFAULT, Typeface.ITALIC);
            default:
                return Typeface.DEFAULT;
        }
    }

    private void loadAd(NativeAdContainer rootView) {
        // Runs on the main looper because it may add and remove views; when reached via
        // setLoadRequestId, the work has already passed through one rootView.post, so this is a
        // second queued hop.
        new Handler(Looper.getMainLooper()).post(() -> {
            // Values come from the container, not from this manager's fields, so each view loads
            // with its own UID and template.
            final String uid = rootView.getStoredPlacementUid();
            final DORVITIA_NATIVE_TEMPLATE tmpl = parseTemplateKey(rootView.getStoredTemplateKey());

            // setPlacementUid turns null into "", so an unset prop arrives here as empty and stops
            // the load.
            if (uid.isEmpty()) {
                Log.e(REACT_CLASS, "Placement UID is empty on view. Cannot load ad.");
                return;
            }
            /** 표시 후 또는 템플릿 Key 변경 후에는 로드 전에 자식 뷰를 새로 붙인다. */
            if (rootView.shouldRecreateNativeAdChildBeforeNextLoad()) {
                Log.d(
                        REACT_CLASS,
                        "Recreating native ad child before load (template change or post-show)."
                );
                // The flag is cleared even if resetNativeAdChild returned early on a wrong
                // context; the existing child is then reused.
                resetNativeAdChild(rootView);
                rootView.setRecreateNativeAdChildBeforeNextLoad(false);
            }

            final DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView =
                    getDorviTiaMediationNativeAdView(rootView);

            if (dorviTiaMediationNativeAdView == null) {
                Log.e(REACT_CLASS, "dorviTiaMediationNativeAdView is null. Cannot load ad.");
                return;
            }

            Log.d(REACT_CLASS, "Placement UID: " + uid + " (view template key=" + rootView.getStoredTemplateKey() + ")");
            Log.d(REACT_CLASS, "Template: " + tmpl.name());

            // Region and gcoder are reapplied on every load because a recreated child starts
            // without them.
            applyCachedOptions(rootView, dorviTiaMediationNativeAdView);
            dorviTiaMediationNativeAdView.setPlacementUid(uid);
            // A style is only pushed when one was set; clearing the prop nulls the cache but
            // leaves whatever the child already holds.
            if (rootView.templateStyle != null) {
                dorviTiaMediationNativeAdView.setTemplateStyle(rootView.templateStyle);
            }

            dorviTiaMediationNativeAdView.loadAdWithTemplate(tmpl);
            Log.d(REACT_CLASS, "Calling loadAdWithTemplate...");

            // Asks for a fresh measure so the container can resize around the new content.
            rootView.requestLayout();
        });
    }

    /**
     * 기존 자식 뷰를 destroy 후 제거하고 새 {@link DorviTiaMediationNativeAdView} 를 붙인 뒤 리스너를 다시 설정한다.
     * {@code setRecreateNativeAdChildBeforeNextLoad(true)} 로 표시된 경우 다음 load 요청에서만 호출한다.
     */
    private void resetNativeAdChild(@NonNull NativeAdContainer root) {
        Context c = root.getContext();
        if (!(c instanceof ThemedReactContext)) {
            Log.e(REACT_CLASS, "resetNativeAdChild: context is not ThemedReactContext");
            return;
        }
        final ThemedReactContext themedReactContext = (ThemedReactContext) c;
        final DorviTiaMediationNativeAdView old = getDorviTiaMediationNativeAdView(root);
        if (old != null) {
            try {
                old.destroy();
            } catch (Throwable t) {
                // A failing destroy is only logged; the old child is still removed so it cannot
                // shadow the new one at index 0.
                Log.w(REACT_CLASS, "destroy before reload failed: " + t.getMessage());
            }
            root.removeView(old);
        }
        final DorviTiaMediationNativeAdView next = new DorviTiaMediationNativeAdView(themedReactContext);
        // Index 0 keeps the new child where getDorviTiaMediationNativeAdView looks; full width and
        // content height let the ad size itself vertically.
        root.addView(next, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The listener belongs to the child, so a new child needs it rebound or its events would
        // never reach JS.
        setAdListener(themedReactContext, root);
    }

    /**
     * Every callback from the current child is forwarded as a direct event on this container.
     */
    private void setAdListener(ThemedReactContext reactContext, NativeAdContainer rootView) {
        final DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView = getDorviTiaMediationNativeAdView(rootView);
        if (dorviTiaMediationNativeAdView == null) {
            return;
        }
        dorviTiaMediationNativeAdView.setDorviTiaMediationNativeAdViewListener(new NativeAdEventForwarder(
                REACT_CLASS,
                (eventName, payload) -> {
                    dispatchEvent(reactContext, rootView, eventName, payload);
                    if ("onNativeAdLoaded".equals(eventName)) {
                        // A loaded ad changes the child's content size, so the container asks to
                        // be laid out again.
                        rootView.requestLayout();
                    }
                }));
    }

    private void showAd(NativeAdContainer rootView) {
        // Posted like loadAd, so a show never runs ahead of a load queued earlier on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            final DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView =
                    getDorviTiaMediationNativeAdView(rootView);
            if (dorviTiaMediationNativeAdView != null) {
                dorviTiaMediationNativeAdView.show();
                // 다음 로드에서는 새 자식 뷰로 시작한다.
                rootView.setRecreateNativeAdChildBeforeNextLoad(true);
            } else {
                Log.e(REACT_CLASS, "dorviTiaMediationNativeAdView is null. Cannot show ad.");
            }
        });
    }

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        // These names are what JS passes to dispatch the commands; they resolve to the ids handled
        // in receiveCommand.
        return MapBuilder.of(
                "loadAd", COMMAND_LOAD_AD,
                "showAd", COMMAND_SHOW_AD);
    }

    @Nullable
    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        // Each entry registers a direct event under the same JS prop name; dispatchEvent sends
        // events by these names.
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();

        builder.put("onNativeAdLoaded", MapBuilder.of("registrationName", "onNativeAdLoaded"));
        builder.put("onNativeAdFailedToLoad", MapBuilder.of("registrationName", "onNativeAdFailedToLoad"));
        builder.put("onNativeAdShowFailed", MapBuilder.of("registrationName", "onNativeAdShowFailed"));
        builder.put("onNativeAdClicked", MapBuilder.of("registrationName", "onNativeAdClicked"));
        builder.put("onNativeAdClosed", MapBuilder.of("registrationName", "onNativeAdClosed"));

        return builder.build();
    }

    @NonNull
    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @ReactProp(name = "gcoder")
    public void setGcoder(NativeAdContainer rootView, ReadableMap gcoderMap) {
        Log.e(REACT_CLASS, "gcoderMap: " + gcoderMap);

        final DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView = getDorviTiaMediationNativeAdView(rootView);
        if (gcoderMap != null) {
            // A missing key defaults to 0, so {lt: 37.5} is cached as [37.5, 0].
            double lt = gcoderMap.hasKey("lt") ? gcoderMap.getDouble("lt") : 0;
            double lng = gcoderMap.hasKey("lng") ? gcoderMap.getDouble("lng") : 0;
            // The pair is cached on the container so loadAd can apply it to a child created later.
            rootView.gcoder = new double[]{lt, lng};
            if (dorviTiaMediationNativeAdView != null) {
                dorviTiaMediationNativeAdView.setGcoder(lt, lng);
            }
        } else {
            // A null map clears the cache only; the current child keeps any values it already has.
            rootView.gcoder = null;
        }
    }

    /**
     * 중복이 아닌 요청 ID 이면 {@code post} 로 {@code loadAd} 를 예약한다.
     * (템플릿·자식 뷰 재생성은 {@link #loadAd} 안에서 한다.)
     */
    @ReactProp(name = "loadRequestId")
    public void setLoadRequestId(NativeAdContainer rootView, int requestId) {
        Log.d(REACT_CLASS, "setLoadRequestId(view=" + rootView.getId() + ", sync=" + rootView.getViewSyncKey()
                + ", id=" + requestId + ")");
        // Zero or a negative id acts as a reset: the consumed id goes to 0 and the container's
        // load dedupe is cleared, so a later positive id is accepted again.
        if (requestId <= 0) {
            rootView.setLastConsumedLoadRequestId(0);
            rootView.resetLoadRequestDedupe();
            return;
        }
        // Ids the container reports as already seen are skipped, so a repeated prop update with id
        // 5 does not load twice.
        if (rootView.isDuplicateLoadRequest(requestId)) {
            Log.d(REACT_CLASS, "setLoadRequestId skip duplicate (sync=" + rootView.getViewSyncKey()
                    + ", id=" + requestId + ")");
            return;
        }
        rootView.recordLoadRequest(requestId);
        rootView.setLastConsumedLoadRequestId(requestId);
        Log.d(REACT_CLASS, "loadRequestId prop -> schedule loadAd (id=" + requestId + ")");
        // Posted to the view's queue; loadAd then posts again to the main looper.
        rootView.post(() -> loadAd(rootView));
    }

    @ReactProp(name = "placementName")
    public void setPlacementName(NativeAdContainer rootView, String placementName) {
        Log.e(REACT_CLASS, "placementName: " + placementName);

        this.placementName = placementName;
    }

    @ReactProp(name = "placementUid")
    public void setPlacementUid(NativeAdContainer rootView, String placementUid) {
        // Null becomes "" so loadAd's isEmpty check rejects it instead of throwing.
        final String uid = placementUid == null ? "" : placementUid;
        this.placementUid = uid;
        rootView.setStoredPlacementUid(uid);
    }

    @ReactProp(name = "region")
    public void setRegion(NativeAdContainer rootView, String region) {
        Log.e(REACT_CLASS, "region: " + region);

        // Cached first so a child created later by resetNativeAdChild gets the region through
        // applyCachedOptions.
        rootView.region = region;
        final DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView = getDorviTiaMediationNativeAdView(rootView);
        if (dorviTiaMediationNativeAdView != null) {
            dorviTiaMediationNativeAdView.setRegion(region);
        }
    }

    /** 로드와 동일하게 {@code post}로 {@code showAd} 를 예약한다. */
    @ReactProp(name = "showRequestId")
    public void setShowRequestId(NativeAdContainer rootView, int requestId) {
        Log.d(REACT_CLASS, "setShowRequestId(view=" + rootView.getId() + ", sync=" + rootView.getViewSyncKey()
                + ", id=" + requestId + ")");
        // Same reset rule as setLoadRequestId, applied to the show dedupe state.
        if (requestId <= 0) {
            rootView.setLastConsumedShowRequestId(0);
            rootView.resetShowRequestDedupe();
            return;
        }
        if (rootView.isDuplicateShowRequest(requestId)) {
            Log.d(REACT_CLASS, "setShowRequestId skip duplicate (sync=" + rootView.getViewSyncKey()
                    + ", id=" + requestId + ")");
            return;
        }
        rootView.recordShowRequest(requestId);
        rootView.setLastConsumedShowRequestId(requestId);
        Log.d(REACT_CLASS, "showRequestId prop -> schedule showAd (id=" + requestId + ")");
        // Each accepted show also marks the container so the next load starts with a fresh child.
        rootView.post(() -> showAd(rootView));
    }

    @ReactProp(name = "template")
    public void setTemplate(NativeAdContainer rootView, String template) {
        if (template != null) {
            String prevTemplate = rootView.getLastReactTemplateKey();
            // A first value has no previous key and never triggers recreation; "small" after
            // "SMALL" does not either, while "MEDIUM" after "SMALL" does.
            if (prevTemplate != null && !prevTemplate.equalsIgnoreCase(template)) {
                /** 템플릿이 바뀌면 다음 로드 전에 자식 뷰를 다시 만들도록 표시한다. */
                rootView.setRecreateNativeAdChildBeforeNextLoad(true);
            }
            rootView.setLastReactTemplateKey(template);
            // A null template leaves both stored keys as they were, so loadAd keeps using the last
            // template it received.
            rootView.setStoredTemplateKey(template);
        }
        // Case-insensitive match; any other value leaves the field unchanged.
        if ("SMALL".equalsIgnoreCase(template)) {
            this.template = DORVITIA_NATIVE_TEMPLATE.SMALL;
        } else if ("MEDIUM".equalsIgnoreCase(template)) {
            this.template = DORVITIA_NATIVE_TEMPLATE.MEDIUM;
        } else if ("FULLSCREEN".equalsIgnoreCase(template)) {
            this.template = DORVITIA_NATIVE_TEMPLATE.FULLSCREEN;
        }
    }

    @ReactProp(name = "templateStyle")
    public void setTemplateStyle(NativeAdContainer rootView, @Nullable ReadableMap templateStyleMap) {
        // A null map clears the cached style; loadAd then skips setTemplateStyle.
        if (templateStyleMap == null) {
            rootView.templateStyle = null;
            return;
        }

        // Only keys present in the map are set on the builder; the result is cached and applied at
        // the next load, not on the current ad.
        final DorviTiaMediationNativeTemplateStyle.Builder builder = new DorviTiaMediationNativeTemplateStyle.Builder();

        if (templateStyleMap.hasKey("mainBackgroundColor")) {
            String colorStr = templateStyleMap.getString("mainBackgroundColor");
            // Background entries are wrapped in ColorDrawable, while text colours are passed as
            // plain ints.
            builder.withMainBackgroundColor(new ColorDrawable(parseColorString(colorStr)));
        }
        if (templateStyleMap.hasKey("primaryTextTypefaceColor")) {
            String colorStr = templateStyleMap.getString("primaryTextTypefaceColor");
            builder.withPrimaryTextTypefaceColor(parseColorString(colorStr));
        }
        if (templateStyleMap.hasKey("secondaryTextTypefaceColor")) {
            String colorStr = templateStyleMap.getString("secondaryTextTypefaceColor");
            builder.withSecondaryTextTypefaceColor(parseColorString(colorStr));
        }
        if (templateStyleMap.hasKey("tertiaryTextTypefaceColor")) {
            String colorStr = templateStyleMap.getString("tertiaryTextTypefaceColor");
            builder.withTertiaryTextTypefaceColor(parseColorString(colorStr));
        }
        if (templateStyleMap.hasKey("callToActionTypefaceColor")) {
            String colorStr = templateStyleMap.getString("callToActionTypefaceColor");
            builder.withCallToActionTypefaceColor(parseColorString(colorStr));
        }
        if (templateStyleMap.hasKey("callToActionBackgroundColor")) {
            String colorStr = templateStyleMap.getString("callToActionBackgroundColor");
            builder.withCallToActionBackgroundColor(new ColorDrawable(parseColorString(colorStr)));
        }
        if (templateStyleMap.hasKey("primaryTextSize")) {
            // JS numbers arrive as double and are narrowed to float for the builder.
            builder.withPrimaryTextSize((float) templateStyleMap.getDouble("primaryTextSize"));
        }
        if (templateStyleMap.hasKey("secondaryTextSize")) {
            builder.withSecondaryTextSize((float) templateStyleMap.getDouble("secondaryTextSize"));
        }
        if (templateStyleMap.hasKey("tertiaryTextSize")) {
            builder.withTertiaryTextSize((float) templateStyleMap.getDouble("tertiaryTextSize"));
        }
        if (templateStyleMap.hasKey("callToActionTextSize")) {
            builder.withCallToActionTextSize((float) templateStyleMap.getDouble("callToActionTextSize"));
        }

        if (templateStyleMap.hasKey("primaryTextBackgroundColor")) {
            String colorStr = templateStyleMap.getString("primaryTextBackgroundColor");
            builder.withPrimaryTextBackgroundColor(new ColorDrawable(parseColorString(colorStr)));
        }
        if (templateStyleMap.hasKey("secondaryTextBackgroundColor")) {
            String colorStr = templateStyleMap.getString("secondaryTextBackgroundColor");
            builder.withSecondaryTextBackgroundColor(new ColorDrawable(parseColorString(colorStr)));
        }
        if (templateStyleMap.hasKey("tertiaryTextBackgroundColor")) {
            String colorStr = templateStyleMap.getString("tertiaryTextBackgroundColor");
            builder.withTertiaryTextBackgroundColor(new ColorDrawable(parseColorString(colorStr)));
        }
        if (templateStyleMap.hasKey("primaryTextTypeface")) {
            builder.withPrimaryTextTypeface(getTypeface(templateStyleMap.getString("primaryTextTypeface")));
        }
        if (templateStyleMap.hasKey("secondaryTextTypeface")) {
            builder.withSecondaryTextTypeface(getTypeface(templateStyleMap.getString("secondaryTextTypeface")));
        }
        if (templateStyleMap.hasKey("callToActionTextTypeface")) {
            builder.withCallToActionTextTypeface(getTypeface(templateStyleMap.getString("callToActionTextTypeface")));
        }

        rootView.templateStyle = builder.build();
    }

    @ReactProp(name = "viewSyncKey", defaultInt = -1)
    public void setViewSyncKey(NativeAdContainer rootView, int key) {
        final int old = rootView.getViewSyncKey();
        // -1 means unset, so dedupe is only reset when both old and new keys are set and differ: 3
        // to 4 resets, -1 to 4 just stores 4.
        if (key != -1 && old != -1 && old != key) {
            // A new sync key starts a fresh request sequence, so ids already consumed under the
            // old key may be accepted again.
            rootView.resetRequestDedupe();
            rootView.setViewSyncKey(key);
            rootView.setLastConsumedLoadRequestId(0);
            rootView.setLastConsumedShowRequestId(0);
            Log.d(REACT_CLASS, "viewSyncKey " + old + " -> " + key + " (reset load/show dedupe)");
            return;
        }
        // An incoming -1 never overwrites a stored key.
        if (key != -1) {
            rootView.setViewSyncKey(key);
        }
    }

    @NonNull
    @Override
    protected NativeAdContainer createViewInstance(@NonNull ThemedReactContext reactContext) {
        // The ad view is added as the first and only child so the index-0 lookup finds it, and the
        // listener is bound straight away.
        final NativeAdContainer container = new NativeAdContainer(reactContext);
        final DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView = new DorviTiaMediationNativeAdView(reactContext);
        container.addView(dorviTiaMediationNativeAdView);
        setAdListener(reactContext, container);

        return container;
    }

    @Override
    public void onDropViewInstance(@NonNull NativeAdContainer rootView) {
        super.onDropViewInstance(rootView);
        Log.d(REACT_CLASS, "onDropViewInstance reactTag=" + rootView.getId());
        // Request state lives on the container, so it is reset here before the child is destroyed.
        rootView.setLastConsumedLoadRequestId(0);
        rootView.setLastConsumedShowRequestId(0);
        rootView.resetRequestDedupe();
        // Cleared so a pending recreate does not outlive the view, and the template history is
        // dropped so the next template value counts as a first value.
        rootView.setRecreateNativeAdChildBeforeNextLoad(false);
        rootView.setLastReactTemplateKey(null);

        final DorviTiaMediationNativeAdView dorviTiaMediationNativeAdView = getDorviTiaMediationNativeAdView(rootView);
        if (dorviTiaMediationNativeAdView != null) {
            dorviTiaMediationNativeAdView.destroy();
        }
    }

    @Override
    public void receiveCommand(@NonNull NativeAdContainer root, int commandId, @Nullable ReadableArray args) {
        // Unknown ids fall through the default branch and do nothing.
        super.receiveCommand(root, commandId, args);
        switch (commandId) {
            case COMMAND_LOAD_AD:
                Log.d(REACT_CLASS, "Received loadAd command");
                loadAd(root);
                break;
            case COMMAND_SHOW_AD:
                Log.d(REACT_CLASS, "Received showAd command");
                showAd(root);
                break;
            default:
                break;
        }
    }

    // Helper to parse color string to int
    private int parseColorString(String colorStr) {
        // Null gives transparent; named colours match in any case, so "RED" becomes Color.RED.
        if (colorStr == null) return Color.TRANSPARENT;
        switch (colorStr.toLowerCase()) {
            case "red": return Color.RED;
            case "green": return Color.GREEN;
            case "blue": return Color.BLUE;
            case "white": return Color.WHITE;
            case "black": return Color.BLACK;
            case "transparent": return Color.TRANSPARENT;
            case "yellow": return Color.YELLOW;
            case "cyan": return Color.CYAN;
            case "magenta": return Color.MAGENTA;
            case "gray": return Color.GRAY;
            default:
                try {
                    // Other strings go to Color.parseColor, which takes forms such as "#FF0000" or
                    // "#80FF0000"; anything it rejects is logged and becomes transparent.
                    return Color.parseColor(colorStr);
                } catch (IllegalArgumentException e) {
                    Log.e(REACT_CLASS, "Unknown color: " + colorStr);
                    return Color.TRANSPARENT;
                }
        }
    }

    private static DORVITIA_NATIVE_TEMPLATE parseTemplateKey(@Nullable String key) {
        // Case-insensitive; null or any other key, for example "large", gives SMALL.
        if ("MEDIUM".equalsIgnoreCase(key)) {
            return DORVITIA_NATIVE_TEMPLATE.MEDIUM;
        }
        if ("FULLSCREEN".equalsIgnoreCase(key)) {
            return DORVITIA_NATIVE_TEMPLATE.FULLSCREEN;
        }
        return DORVITIA_NATIVE_TEMPLATE.SMALL;
    }
}
