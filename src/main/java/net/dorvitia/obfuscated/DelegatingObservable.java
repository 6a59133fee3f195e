/*
 * RxJava Observable that hands each subscriber straight to a wrapped ObservableSource, adding no
 * operators.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public final class DelegatingObservable extends Observable {
   final ObservableSource source;

   public DelegatingObservable(ObservableSource source) {
      this.source = source;
   }

   @Override
   protected void subscribeActual(Observer observer) {
      // Events, errors and disposal flow between observer and source directly.
      this.source.subscribe(observer);
   }
}
