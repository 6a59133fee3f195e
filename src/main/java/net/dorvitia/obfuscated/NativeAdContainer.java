/*
 * Keeps per-view state for a native ad view between React prop updates, on top of the props and
 * layout handling it inherits. Besides plain stored values, it tracks load and show request ids in
 * two separate sets. An id counts as a duplicate once it is recorded, until the matching reset
 * clears its set. Because the sets are separate, recording load id 3 makes
 * isDuplicateLoadRequest(3) true while isDuplicateShowRequest(3) stays false.
 */
package net.dorvitia.obfuscated;

import java.util.HashSet;
import java.util.Set;

import com.facebook.react.uimanager.ThemedReactContext;

import net.dorvitia.sdk.mediation.ads.DorviTiaMediationNativeTemplateStyle;

/**
 * The template native ad's React view: what its props stored for the next load, and the load and
 * show request ids it has already run, so that a prop sent again does not run twice.
 */
public class NativeAdContainer extends NativeAdContainerView {
    /**
     * Grows by one entry per distinct recorded id; recording the same id again leaves it
     * unchanged.
     */
    private final Set<Integer> loadRequestIds = new HashSet<>();
    private final Set<Integer> showRequestIds = new HashSet<>();
    private String storedPlacementUid = "";
    private String storedTemplateKey;
    private String lastReactTemplateKey;
    /**
     * False until set; read back through shouldRecreateNativeAdChildBeforeNextLoad.
     */
    private boolean recreateNativeAdChildBeforeNextLoad;
    /**
     * Holds -1 until setViewSyncKey assigns another value.
     */
    private int viewSyncKey = -1;
    private int lastConsumedLoadRequestId;
    private int lastConsumedShowRequestId;
    /** The templateStyle prop for this view's next load, or null to leave the ad view's style. */
    public DorviTiaMediationNativeTemplateStyle templateStyle;

    public NativeAdContainer(ThemedReactContext context) {
        super(context);
    }

    public String getStoredPlacementUid() {
        return storedPlacementUid;
    }

    public void setStoredPlacementUid(String storedPlacementUid) {
        this.storedPlacementUid = storedPlacementUid;
    }

    public String getStoredTemplateKey() {
        return storedTemplateKey;
    }

    public void setStoredTemplateKey(String storedTemplateKey) {
        this.storedTemplateKey = storedTemplateKey;
    }

    public String getLastReactTemplateKey() {
        return lastReactTemplateKey;
    }

    public void setLastReactTemplateKey(String lastReactTemplateKey) {
        this.lastReactTemplateKey = lastReactTemplateKey;
    }

    public boolean shouldRecreateNativeAdChildBeforeNextLoad() {
        return recreateNativeAdChildBeforeNextLoad;
    }

    public void setRecreateNativeAdChildBeforeNextLoad(boolean recreate) {
        this.recreateNativeAdChildBeforeNextLoad = recreate;
    }

    public int getViewSyncKey() {
        return viewSyncKey;
    }

    public void setViewSyncKey(int viewSyncKey) {
        this.viewSyncKey = viewSyncKey;
    }

    public void setLastConsumedLoadRequestId(int requestId) {
        this.lastConsumedLoadRequestId = requestId;
    }

    public void setLastConsumedShowRequestId(int requestId) {
        this.lastConsumedShowRequestId = requestId;
    }

    /**
     * True only if recordLoadRequest received this id since the last load or full reset.
     */
    public boolean isDuplicateLoadRequest(int requestId) {
        return loadRequestIds.contains(requestId);
    }

    public void recordLoadRequest(int requestId) {
        loadRequestIds.add(requestId);
    }

    /**
     * Leaves the recorded show ids as they are.
     */
    public void resetLoadRequestDedupe() {
        loadRequestIds.clear();
    }

    public boolean isDuplicateShowRequest(int requestId) {
        return showRequestIds.contains(requestId);
    }

    public void recordShowRequest(int requestId) {
        showRequestIds.add(requestId);
    }

    public void resetShowRequestDedupe() {
        showRequestIds.clear();
    }

    /**
     * Clears both sets, so afterwards every id counts as new for both load and show.
     */
    public void resetRequestDedupe() {
        resetLoadRequestDedupe();
        resetShowRequestDedupe();
    }
}
