/*
 * Makes size() final and routes it to the abstract computeSize(), so subclasses report their
 * element count only there, next to their own iterator().
 */
package net.dorvitia.obfuscated;

import java.util.AbstractCollection;
import java.util.Collection;

import kotlin.jvm.internal.markers.KMutableCollection;

public abstract class BoundedCollection extends AbstractCollection implements Collection, KMutableCollection {
   protected BoundedCollection() {
   }

   public final int size() {
      return this.computeSize();
   }

   public abstract int computeSize();
}
