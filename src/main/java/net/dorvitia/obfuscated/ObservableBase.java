/*
 * Abstract observable that can expose itself through a delegating wrapper; subclasses supply
 * listener subscription and release.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public abstract class ObservableBase extends Observable {
   public Observable asObservable() {
      // Passing through RxJavaPlugins.onAssembly lets any registered assembly hook replace the
      // wrapper.
      return RxJavaPlugins.onAssembly(new DelegatingObservable(this));
   }

   public abstract void subscribeListener(Consumer observer);

   public abstract void release();
}
