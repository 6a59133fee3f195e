/*
 * React Native event carrying a fixed name and a prebuilt WritableMap payload for a given surface
 * and view.
 */
package net.dorvitia.obfuscated;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.Event;

import kotlin.jvm.internal.Intrinsics;

public final class ReactEventWithData extends Event<ReactEventWithData> {
   private final WritableMap eventData;
   private final String eventName;

   public ReactEventWithData(int surfaceId, int viewId, String name, WritableMap data) {
      super(surfaceId, viewId);
      // Name and data must be non-null; the Kotlin intrinsics throw otherwise.
      Intrinsics.checkNotNullParameter(name, "name");
      Intrinsics.checkNotNullParameter(data, "data");
      this.eventName = name;
      this.eventData = data;
   }

   @Override
   public short getCoalescingKey() {
      // A constant key of 0 gives all instances the same coalescing key.
      return 0;
   }

   @Override
   protected WritableMap getEventData() {
      return this.eventData;
   }

   @Override
   public String getEventName() {
      return this.eventName;
   }
}
