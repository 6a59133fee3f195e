/*
 * Snapshots the user fields of a request from TapjoyUserStore when the object is made. Tags are
 * copied into a new list, so later changes to the store's tags are not seen.
 */
package net.dorvitia.obfuscated;

import java.util.ArrayList;
import java.util.Collection;

/** The user part of a request, from TapjoyUserStore. */
public final class UserInfo {
    public String id = TapjoyUserStore.INSTANCE.getValidUserId();
    public Integer segment = TapjoyUserStore.INSTANCE.getUserSegmentId();
    public Integer level = TapjoyUserStore.INSTANCE.getUserLevelOrNull();
    public Collection<String> tags = new ArrayList<>(TapjoyUserStore.INSTANCE.getUserTags());
    public final AnalyticsInfo analytics = new AnalyticsInfo();
}
