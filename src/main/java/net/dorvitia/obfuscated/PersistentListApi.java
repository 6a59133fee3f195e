package net.dorvitia.obfuscated;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * An immutable list whose changes each return a new list and leave this one as it is.
 */
public interface PersistentListApi extends ImmutableListApi {
    PersistentListApi plusAll(Collection elements);

    PersistentListApi minusElement(Object element);

    PersistentListApi minusAll(Collection elements);

    PersistentListApi minusAt(int index);

    /**
     * Removes every element for which the predicate returns true.
     */
    PersistentListApi minusMatching(Function1 predicate);

    Builder builder();

    /**
     * A view of fromIndex (inclusive) to toIndex (exclusive) of this list.
     */
    @Override
    default ImmutableListApi immutableSubList(int fromIndex, int toIndex) {
        return new SubList(this, fromIndex, toIndex);
    }

    /**
     * A mutable copy of a persistent list; build returns the persistent list of its content.
     */
    interface Builder extends List {
        PersistentListApi build();
    }

    final class SubList extends ReadOnlyListBase implements ImmutableListApi {
        private final List source;
        private final int fromIndex;
        private final int size;

        SubList(List source, int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > source.size() || fromIndex > toIndex) {
                throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + source.size());
            }
            this.source = source;
            this.fromIndex = fromIndex;
            this.size = toIndex - fromIndex;
        }

        @Override
        public Object get(int index) {
            if (index < 0 || index >= this.size) {
                throw new IndexOutOfBoundsException("index: " + index + ", size: " + this.size);
            }
            return this.source.get(this.fromIndex + index);
        }

        @Override
        public int size() {
            return this.size;
        }

        @Override
        public ImmutableListApi immutableSubList(int fromIndex, int toIndex) {
            if (fromIndex < 0 || toIndex > this.size || fromIndex > toIndex) {
                throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + this.size);
            }
            return new SubList(this.source, this.fromIndex + fromIndex, this.fromIndex + toIndex);
        }
    }
}
