package net.dorvitia.obfuscated;

/** Hands a hub's updates on to its observers. */
public final class ObserverDispatcher {
}
