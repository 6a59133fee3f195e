/*
 * Observable that wraps each downstream observer in a ForwardingObserver before subscribing it to
 * the source held by the base class.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public final class ObserverAdapter extends ObservableSourceBase {
   public ObserverAdapter(Observable upstream) {
      super(upstream);
   }

   @Override
   protected void subscribeActual(Observer observer) {
      this.source.subscribe(new ForwardingObserver(observer));
   }
}
