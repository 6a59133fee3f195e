// Stand-in for Expo's CodedException (Expo modules core): an exception with a code.
package expo.modules.kotlin.exception;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class CodedException extends RuntimeException {
    private final String code;

    public CodedException(String code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * The message and cause constructor with Kotlin's default-argument mask: bit 2 leaves the
     * cause at its default, null. The code is the class's simple name.
     */
    public CodedException(String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        super(message, (mask & 2) != 0 ? null : cause);
        this.code = getClass().getSimpleName();
    }

    public String getCode() {
        return this.code;
    }
}
