package net.dorvitia.obfuscated;

/** The state the hub's observers see. */
public final class ObserverState {
}
