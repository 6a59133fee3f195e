package net.dorvitia.obfuscated;

import java.util.Iterator;

/**
 * Wraps a function that creates a new {@link Iterator} in an {@link Iterable}.
 */
public final class IteratorFactoryIterable implements Iterable, SequenceMarker {
    private final Pi0 iteratorFactory;

    public IteratorFactoryIterable(Pi0 iteratorFactory) {
        // A null factory fails here, not at the first iteration.
        KotlinChecks.i(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = iteratorFactory;
    }

    @Override // java.lang.Iterable
    public Iterator iterator() {
        // The factory runs again on each call, so each loop gets a fresh iterator. It is wrapped
        // in kv0.
        return new kv0((Iterator) this.iteratorFactory.invoke());
    }
}
