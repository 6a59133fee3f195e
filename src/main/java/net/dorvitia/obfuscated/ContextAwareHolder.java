/*
 * Implements ContextAware: attach only rejects a null context, and setReference stores the given
 * weak reference, which does not keep its target alive.
 */
package net.dorvitia.obfuscated;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class ContextAwareHolder implements ContextAware {

    @Override
    public void attach(ConfigContext configContext) {
        Intrinsics.checkNotNullParameter(configContext, "context");
    }

    @Override
    public void setReference(WeakReference weakReference) {
        this.reference = weakReference;
    }

    private WeakReference reference;
}
