package net.dorvitia.obfuscated;

/**
 * Stateless singleton. Every invoke returns the same DefaultStyles.standard value.
 */
final class LazyStyleFactory extends LambdaBase implements Invoker0 {
    public static final LazyStyleFactory instance = new LazyStyleFactory();

    LazyStyleFactory() {
        super(0);
    }

    @Override
    public final StyleValue invoke() {
        return DefaultStyles.standard;
    }
}
