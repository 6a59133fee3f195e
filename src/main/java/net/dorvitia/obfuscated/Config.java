package net.dorvitia.obfuscated;

/**
 * Settings; it declares no members of its own.
 */
public interface Config {
}
