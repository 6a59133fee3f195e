package net.dorvitia.obfuscated;

/**
 * Metadata of a decoded image: the name of its bitmap config.
 */
public interface FileMetadata extends Metadata {
    String getConfig();
}
