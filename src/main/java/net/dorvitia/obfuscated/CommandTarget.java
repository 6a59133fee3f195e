package net.dorvitia.obfuscated;

/**
 * Something that drawing commands, or an image, are sent to.
 */
public interface CommandTarget {
}
