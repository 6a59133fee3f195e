package net.dorvitia.obfuscated;

import java.lang.reflect.AccessibleObject;

/**
 * From Java 9 on a module may refuse access; the failure names the member.
 */
final class Java9ReflectionAccessor extends ReflectionAccessor {
    @Override
    public void makeAccessible(AccessibleObject ao) {
        try {
            ao.setAccessible(true);
        } catch (RuntimeException e) {
            throw new IllegalStateException("Failed making " + ao + " accessible; its module must be opened to this code", e);
        }
    }
}
