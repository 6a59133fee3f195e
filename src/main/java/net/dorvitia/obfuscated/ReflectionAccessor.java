package net.dorvitia.obfuscated;

import java.lang.reflect.AccessibleObject;

public abstract class ReflectionAccessor {

    /**
     * Chosen once at class load. JavaVersion.getMajorJavaVersion() below 9 selects
     * PreJava9ReflectionAccessor, anything else selects Java9ReflectionAccessor.
     */
    private static final ReflectionAccessor instance =
            JavaVersion.getMajorJavaVersion() < 9 ? new PreJava9ReflectionAccessor() : new Java9ReflectionAccessor();

    public abstract void makeAccessible(AccessibleObject ao);

    public static ReflectionAccessor getInstance() {
        return instance;
    }
}
