package net.dorvitia.obfuscated;

/**
 * Development support: c returns its settings.
 */
public interface qS {
    e91 c();
}
