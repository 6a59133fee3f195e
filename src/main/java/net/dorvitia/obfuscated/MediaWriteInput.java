package net.dorvitia.obfuscated;

import java.io.Serializable;
import java.util.List;

/**
 * The media items to ask write access for, as content URIs.
 */
public interface MediaWriteInput extends Serializable {
    List getUris();
}
