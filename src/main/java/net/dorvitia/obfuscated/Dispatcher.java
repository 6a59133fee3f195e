package net.dorvitia.obfuscated;

/**
 * Resumes a suspended call with a value, in the given dispatch context.
 */
public interface Dispatcher {
    void resume(DispatchContext context, Object value);
}
