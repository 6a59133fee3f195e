package net.dorvitia.obfuscated;

import java.util.List;

/**
 * A piece of an animation's content. updateContents tells it the contents before and after it.
 */
public interface Content {
    String getName();

    void updateContents(List contentsBefore, List contentsAfter);
}
