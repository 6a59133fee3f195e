package net.dorvitia.obfuscated;

public abstract class Futures {
    public static Object wrap(CommandTarget target) {
        return target;
    }

    /**
     * A Decoder2 for a value that is there already, with nothing to wait for.
     */
    public static Decoder2 immediateFuture(Object value) {
        return new Immediate(value);
    }

    private static final class Immediate implements Decoder2 {
        private final Object value;

        Immediate(Object value) {
            this.value = value;
        }
    }
}
