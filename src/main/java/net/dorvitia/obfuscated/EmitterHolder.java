/*
 * Abstract base for event emitters that keeps a legacy emitter and a weak reference, both required
 * to be non-null at construction.
 */
package net.dorvitia.obfuscated;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public abstract class EmitterHolder implements ModuleEventEmitter, LegacyEmitter {
    private final LegacyEmitter legacyEventEmitter;
    /**
     * Held weakly, so this object does not keep the referent alive; readers must handle it being
     * cleared.
     */
    private final WeakReference reactContextHolder;

    public EmitterHolder(LegacyEmitter legacyEventEmitter, WeakReference reactContextHolder) {
        Intrinsics.checkNotNullParameter(legacyEventEmitter, "legacyEventEmitter");
        Intrinsics.checkNotNullParameter(reactContextHolder, "reactContextHolder");
        this.legacyEventEmitter = legacyEventEmitter;
        this.reactContextHolder = reactContextHolder;
    }
}
