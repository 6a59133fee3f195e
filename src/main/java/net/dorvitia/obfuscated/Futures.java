package net.dorvitia.obfuscated;

public abstract class Futures {
    public static Object wrap(CommandTarget target) {
        return target;
    }

    /**
     * A RequestDelegate for a value that is there already, with nothing to wait for.
     */
    public static RequestDelegate immediateFuture(Object value) {
        return new Immediate(value);
    }

    private static final class Immediate implements RequestDelegate {
        private final Object value;

        Immediate(Object value) {
            this.value = value;
        }
    }
}
