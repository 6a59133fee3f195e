package net.dorvitia.obfuscated;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Wraps a function that creates a new {@link Iterator} in an {@link Iterable}.
 */
public final class IteratorFactoryIterable implements Iterable, KMappedMarker {
    private final Function0 iteratorFactory;

    public IteratorFactoryIterable(Function0 iteratorFactory) {
        // A null factory fails here, not at the first iteration.
        Intrinsics.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = iteratorFactory;
    }

    @Override // java.lang.Iterable
    public Iterator iterator() {
        // The factory runs again on each call, so each loop gets a fresh iterator. It is wrapped
        // in ReadOnlyIterator.
        return new ReadOnlyIterator((Iterator) this.iteratorFactory.invoke());
    }
}
