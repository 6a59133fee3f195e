package net.dorvitia.obfuscated;

import androidx.lifecycle.Lifecycle;

/**
 * Ties a request for the target to a lifecycle.
 */
public final class LifecycleDecoder implements Decoder2 {
    private final Lifecycle lifecycle;
    private final CommandTarget target;

    public LifecycleDecoder(Lifecycle lifecycle, CommandTarget target) {
        this.lifecycle = lifecycle;
        this.target = target;
    }
}
