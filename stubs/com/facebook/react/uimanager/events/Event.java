// Stand-in for React Native's view Event (host framework, not served).
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.WritableMap;

public abstract class Event<T extends Event> {
    private final int viewTag;

    protected Event(int surfaceId, int viewTag) {
        this.viewTag = viewTag;
    }

    public short getCoalescingKey() {
        return 0;
    }

    protected WritableMap getEventData() {
        return null;
    }

    public abstract String getEventName();

    /** Sends the event to its view's JavaScript handlers. */
    public void dispatch(RCTEventEmitter emitter) {
        emitter.receiveEvent(viewTag, getEventName(), getEventData());
    }
}
