package net.dorvitia.obfuscated;

import java.util.Map;

/**
 * The extras a request set itself, as a map from DecodeOptions.Key to value.
 */
public interface RequestProcessor {
    Map getUri();
}
