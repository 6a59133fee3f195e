package net.dorvitia.obfuscated;

import expo.modules.kotlin.exception.CodedException;

import kotlin.reflect.KClass;

/**
 * Setting a property on a view failed; the cause says why.
 */
public final class PropSetException extends CodedException {
    public PropSetException(String propName, KClass viewClass, CodedException cause) {
        super("Cannot set prop '" + propName + "' on view '" + viewClass + "'", cause, 0, null);
    }
}
