package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Observable;

public abstract class ObservableBase extends Observable {
   /**
    * Each call wraps this source anew and passes the wrapper through onAssembly.
    */
   public Observable asObservable() {
      return PluginErrorHandler.onAssembly(new ObservableWrapper(this));
   }

   public abstract void subscribeListener(ValueObserver observer);

   public abstract void release();
}
