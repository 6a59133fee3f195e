/*
 * Persistent-list base that derives membership, iteration and removal from primitives supplied
 * elsewhere: indexOf, minusAt, minusMatching, builder and listIterator(int). Bulk additions go
 * through a builder, while removals return a list result, possibly this same instance.
 */
package net.dorvitia.obfuscated;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class AbstractImmutableList extends ReadOnlyListBase implements PersistentListApi {
   private static final boolean collectionContains(Collection collection, Object element) {
      return collection.contains(element);
   }

   @Override
   public PersistentListApi plusAll(Collection elements) {
      // Adds all elements through one builder, then builds a single result list.
      PersistentListApi.Builder builder = this.builder();
      builder.addAll(elements);
      return builder.build();
   }

   @Override
   public boolean contains(Object element) {
      boolean found;
      // Membership reduces to indexOf, where -1 means absent.
      if (this.indexOf(element) != -1) {
         found = true;
      } else {
         found = false;
      }

      return found;
   }

   @Override
   public boolean containsAll(Collection elements) {
      boolean containsEvery;
      // An empty argument is contained by definition; otherwise the loop stops at the first
      // element not found.
      if (elements.isEmpty()) {
         containsEvery = true;
      } else {
         Iterator iterator = elements.iterator();

         while(true) {
            containsEvery = true;
            if (!iterator.hasNext()) {
               break;
            }

            if (!this.contains(iterator.next())) {
               containsEvery = false;
               break;
            }
         }
      }

      return containsEvery;
   }

   @Override
   public Iterator iterator() {
      return this.listIterator();
   }

   @Override
   public ListIterator listIterator() {
      return this.listIterator(0);
   }

   @Override
   public PersistentListApi minusElement(Object element) {
      int index = this.indexOf(element);
      PersistentListApi result;
      // Only the first occurrence is removed; when the element is absent, this same list is
      // returned.
      if (index != -1) {
         result = this.minusAt(index);
      } else {
         result = this;
      }

      return result;
   }

   @Override
   public PersistentListApi minusAll(final Collection elements) {
      // Passes minusMatching a predicate that asks the given collection's contains for each
      // element.
      return this.minusMatching(element -> collectionContains(elements, element));
   }

   @Override
   public List subList(int fromIndex, int toIndex) {
      return this.immutableSubList(fromIndex, toIndex);
   }

   @Override
   public ImmutableListApi immutableSubList(int fromIndex, int toIndex) {
      return PersistentListApi.super.immutableSubList(fromIndex, toIndex);
   }
}
