package net.dorvitia.obfuscated;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {

    /**
     * Chosen once at class load. Oz0.c() below 9 selects dg1, anything else selects
     * Java9ReflectionAccessor.
     */
    private static final ReflectionAccessor instance =
            Oz0.c() < 9 ? new dg1() : new Java9ReflectionAccessor();

    public abstract void makeAccessible(AccessibleObject ao);

    public static ReflectionAccessor getInstance() {
        return instance;
    }
}
