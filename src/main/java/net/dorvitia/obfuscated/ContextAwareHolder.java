package net.dorvitia.obfuscated;

import java.lang.ref.WeakReference;

public final class ContextAwareHolder implements ContextAware {

    @Override
    public void attach(ConfigContext configContext) {
        // Only checks the context for null; nothing from it is kept.
        KotlinChecks.checkNotNullParameter(configContext, "context");
    }

    @Override
    public void setReference(WeakReference weakReference) {
        this.reference = weakReference;
    }

    private WeakReference reference;
}
