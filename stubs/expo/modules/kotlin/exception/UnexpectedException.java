// Stand-in for Expo's UnexpectedException (Expo modules core): wraps an exception that has no code.
package expo.modules.kotlin.exception;

public class UnexpectedException extends CodedException {
    public UnexpectedException(Throwable cause) {
        super(String.valueOf(cause), cause, 0, null);
    }
}
