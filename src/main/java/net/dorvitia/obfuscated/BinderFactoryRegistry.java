package net.dorvitia.obfuscated;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's binder factories by id; a custom native ad view names its factory in the factoryId
 * prop.
 */
public final class BinderFactoryRegistry {
    private static final Map<String, BinderFactory> factories = new HashMap<>();

    private BinderFactoryRegistry() {
    }

    public static synchronized void register(String factoryId, BinderFactory factory) {
        factories.put(factoryId, factory);
    }

    /** Null when no factory is registered under the id. */
    public static synchronized BinderFactory getFactory(String factoryId) {
        return factories.get(factoryId);
    }
}
