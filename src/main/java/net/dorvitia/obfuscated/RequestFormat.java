package net.dorvitia.obfuscated;

import java.util.Map;

/**
 * The default extras of a request, as a map from DecodeOptions.Key to value.
 */
public interface RequestFormat {
    Map getUri();
}
