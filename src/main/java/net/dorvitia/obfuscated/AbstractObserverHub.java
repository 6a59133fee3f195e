package net.dorvitia.obfuscated;

/** Base of the shared observer hub; instance is the hub in use. */
public abstract class AbstractObserverHub {
    public static AbstractObserverHub instance;
}
