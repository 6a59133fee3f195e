package net.dorvitia.obfuscated;

/**
 * The options a request set itself, as opposed to those it takes from the defaults.
 */
public final class DefinedOptions {
    private final Object explicitSizeResolver;

    public DefinedOptions(Object explicitSizeResolver) {
        this.explicitSizeResolver = explicitSizeResolver;
    }

    /**
     * The size resolver the request set, or null when it takes the default one.
     */
    public Object getExplicitSizeResolver() {
        return this.explicitSizeResolver;
    }
}
