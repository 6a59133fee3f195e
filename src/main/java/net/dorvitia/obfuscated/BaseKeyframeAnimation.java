/*
 * Base of an animated value: subclasses supply getValue, and the registered listeners get
 * onValueChanged when a value callback is set.
 */
package net.dorvitia.obfuscated;

import java.util.ArrayList;
import java.util.List;

/**
 * An animated value. Its listeners hear of every change, including a new value callback.
 */
public abstract class BaseKeyframeAnimation {
    /**
     * Duplicates are kept, so a listener added twice hears each change twice.
     */
    private final List<AnimationListener> listeners = new ArrayList<>();
    protected LottieValueCallback valueCallback;

    public abstract Object getValue();

    public void addUpdateListener(AnimationListener listener) {
        this.listeners.add(listener);
    }

    public void setValueCallback(LottieValueCallback callback) {
        // The callback is stored before anyone is notified, so listeners already see the new one.
        this.valueCallback = callback;
        for (AnimationListener listener : this.listeners) {
            listener.onValueChanged();
        }
    }

    public interface AnimationListener {
        void onValueChanged();
    }
}
