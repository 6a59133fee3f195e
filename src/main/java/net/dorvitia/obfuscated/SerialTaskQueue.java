/*
 * Sets up a lock, an empty ArrayDeque for pending entries and an AtomicReference starting at null.
 */
package net.dorvitia.obfuscated;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

public class SerialTaskQueue {
   private final Object lock;
   private final Queue pending;
   private final AtomicReference current;

   public SerialTaskQueue() {
      this.lock = new Object();
      this.pending = new ArrayDeque();
      this.current = new AtomicReference();
   }
}
