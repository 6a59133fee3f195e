package net.dorvitia.obfuscated;

import java.util.AbstractList;

/**
 * Base of the read-only lists: AbstractList already refuses every change.
 */
public abstract class ReadOnlyListBase extends AbstractList {
}
