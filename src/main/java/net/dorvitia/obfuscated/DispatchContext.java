package net.dorvitia.obfuscated;

/**
 * The context a Dispatcher resumes in.
 */
public interface DispatchContext {
}
