package net.dorvitia.obfuscated;

import java.lang.ref.WeakReference;

/**
 * Something that is told about the configuration context it runs in, and keeps a weak reference.
 */
public interface ContextAware {
    void attach(ConfigContext configContext);

    void setReference(WeakReference weakReference);
}
