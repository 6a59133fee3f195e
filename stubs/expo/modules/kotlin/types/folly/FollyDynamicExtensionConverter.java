// Stand-in for Expo modules core (not served): hands a value that JSON cannot carry (bytes) to the
// JavaScript side by a handle under which it is kept.
package expo.modules.kotlin.types.folly;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class FollyDynamicExtensionConverter {
    public static final FollyDynamicExtensionConverter INSTANCE = new FollyDynamicExtensionConverter();

    private final Map<String, Object> values = new ConcurrentHashMap<>();
    private final AtomicInteger next = new AtomicInteger();

    public String put(Object value) {
        String handle = "__expo_dynamic_extension__#" + next.incrementAndGet();
        values.put(handle, value);
        return handle;
    }
}
