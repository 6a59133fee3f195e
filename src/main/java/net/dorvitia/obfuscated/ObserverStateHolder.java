package net.dorvitia.obfuscated;

/** Holds the current observer state, if any. */
public final class ObserverStateHolder {
    public static ObserverState current;

    private ObserverStateHolder() {
    }
}
