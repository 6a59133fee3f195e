package net.dorvitia.obfuscated;

/**
 * A processed image, known by its key.
 */
public interface ProcessorRequest {
    /**
     * The key of a cached image, with what is known about the image.
     */
    interface Key {
        Metadata getMetadata();
    }
}
