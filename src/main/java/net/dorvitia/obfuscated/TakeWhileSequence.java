/*
 * Lazily yields elements of the source sequence while the predicate holds, and stops for good at
 * the first element that fails it. Each iterator() call opens a fresh iterator over the source.
 * The inner iterator reads the source and the predicate through the two static accessors. It keeps
 * one buffered element plus a three-valued state, and that state keeps hasNext from advancing the
 * source twice.
 */
package net.dorvitia.obfuscated;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

public final class TakeWhileSequence implements Sequence {
    private final Sequence source;
    private final Function1 predicate;


    public TakeWhileSequence(final Sequence source, final Function1 predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    public static final Function1 getPredicate(final TakeWhileSequence sequence) {
        return sequence.predicate;
    }

    public static final Sequence getSource(final TakeWhileSequence sequence) {
        return sequence.source;
    }

    public Iterator iterator() {
        /**
         * Yields source elements until the first one that does not match the predicate.
         */
        class TakeWhileIterator implements Iterator, KMappedMarker {
            /**
             * Holds an element that passed the predicate until next() hands it out.
             */
            private Object nextItem;
            private final Iterator iterator;
            private int state;

            TakeWhileIterator() {
                super();
                this.iterator = TakeWhileSequence.getSource(TakeWhileSequence.this).iterator();
                this.state = -1;
            }

            // state: -1 not computed, 0 finished, 1 item ready
            private final void computeNext() {
                // Pulls exactly one source element per call. Example: for the source 1, 2, 5, 3
                // with the predicate x < 4, the iterator yields 1 and 2; 5 is consumed and
                // dropped, and 3 is never read.
                if (this.iterator.hasNext()) {
                    Object element = this.iterator.next();
                    // The predicate must return a Boolean, because its result is cast and unboxed.
                    if (((Boolean) TakeWhileSequence.getPredicate(TakeWhileSequence.this).invoke(element)).booleanValue()) {
                        this.state = 1;
                        this.nextItem = element;
                        return;
                    }
                }
                // Nothing resets state 0, so a failed predicate or an exhausted source ends
                // iteration permanently.
                this.state = 0;
            }

            public boolean hasNext() {
                // Repeated hasNext calls advance the source only while the state is -1.
                if (this.state == -1) {
                    this.computeNext();
                }

                return this.state == 1;
            }

            public Object next() {
                if (this.state == -1) {
                    this.computeNext();
                }

                if (this.state == 0) {
                    throw new NoSuchElementException();
                } else {
                    Object item = this.nextItem;
                    // Dropping the reference and returning to -1 makes the next call fetch a new
                    // element.
                    this.nextItem = null;
                    this.state = -1;
                    return item;
                }
            }

            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        }

        return new TakeWhileIterator();
    }
}
