package net.dorvitia.obfuscated;

import androidx.lifecycle.Lifecycle;

/**
 * Ties a request for the target to a lifecycle.
 */
public final class LifecycleRequestDelegate implements RequestDelegate {
    private final Lifecycle lifecycle;
    private final CommandTarget target;

    public LifecycleRequestDelegate(Lifecycle lifecycle, CommandTarget target) {
        this.lifecycle = lifecycle;
        this.target = target;
    }
}
