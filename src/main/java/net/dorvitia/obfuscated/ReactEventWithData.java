package net.dorvitia.obfuscated;

import com.facebook.react.bridge.WritableMap;

public final class ReactEventWithData extends BaseViewEvent {
   private final WritableMap eventData;
   private final String eventName;

   /**
    * Name and data must both be non-null. The data map is stored as given and returned as the
    * payload.
    */
   public ReactEventWithData(int surfaceId, int viewId, String name, WritableMap data) {
      super(surfaceId, viewId);
      KotlinChecks.checkParameterNotNull(name, "name");
      KotlinChecks.checkParameterNotNull(data, "data");
      this.eventName = name;
      this.eventData = data;
   }

   @Override
   public short getCoalescingKey() {
      // Every event of this type reports the same coalescing key.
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
