/*
 * Observable operator that relays each item and error from the source, then, once the source
 * completes, subscribes to a CompletableSource and completes downstream only when that finishes.
 * AndThenObserver acts as the observer for both stages and as the Disposable handed downstream,
 * holding the current upstream in its AtomicReference.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ObservableAndThen extends ObservableSourceBase {

    final CompletableSource completable;

    public ObservableAndThen(Observable source, CompletableSource cs) {
        super(source);
        this.completable = cs;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        source.subscribe(new AndThenObserver(observer, completable));
    }

    static final class AndThenObserver extends AtomicReference implements Observer, CompletableObserver, Disposable {

        /**
         * False while the source runs and true once switched to the completable; it decides what
         * onComplete means.
         */
        boolean done;
        final Observer downstream;
        CompletableSource next;

        AndThenObserver(Observer actual, CompletableSource next) {
            this.downstream = actual;
            this.next = next;
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return DisposableHelper.isDisposed((Disposable) get());
        }

        @Override
        public void onComplete() {
            if (done) {
                downstream.onComplete();
            } else {
                // the upstream is done; switch over to the completable
                done = true;
                // Clears the source's disposable without disposing it, so setOnce accepts the
                // completable's disposable next.
                DisposableHelper.replace(this, null);
                CompletableSource cs = next;
                // Drops the reference so the completable can be collected once subscribed.
                next = null;
                cs.subscribe(this);
            }
        }

        @Override
        public void onError(Throwable t) {
            downstream.onError(t);
        }

        @Override
        public void onNext(Object t) {
            downstream.onNext(t);
        }

        @Override
        public void onSubscribe(Disposable d) {
            // Downstream gets onSubscribe only for the first stage, because by the second
            // subscription done is already true and the disposable is just stored.
            if (DisposableHelper.setOnce(this, d) && !done) {
                downstream.onSubscribe(this);
            }
        }
    }

}
