package net.dorvitia.obfuscated;

import java.util.ListIterator;

/**
 * Content that takes over contents of its list, through the iterator, positioned after itself.
 */
public interface GreedyContent {
    void initContents(ListIterator contents);
}
