/*
 * Forwards hasNext and next to the wrapped iterator; remove falls back to Iterator's default,
 * which throws UnsupportedOperationException.
 */
package net.dorvitia.obfuscated;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Read-only view of an iterator: remove is not supported.
 */
public final class ReadOnlyIterator implements Iterator, KMappedMarker {
    private final Iterator iterator;

    public ReadOnlyIterator(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public Object next() {
        return this.iterator.next();
    }
}
