// Stand-in for Expo's ExpectedType (Expo modules core): the kinds of JavaScript value a converter expects.
package expo.modules.kotlin.jni;

public class ExpectedType {
    private final Object[] types;

    public ExpectedType(Object... types) {
        this.types = types;
    }
}
