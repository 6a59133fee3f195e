/*
 * Drops leading items while the predicate returns true, then forwards the first item that fails it
 * and every later item without testing again. Errors and completion pass straight through, and
 * disposal is delegated to the upstream subscription. A predicate that throws disposes upstream
 * and ends the stream with that error.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Predicate;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

public final class SkipWhileObservable extends ObservableSourceBase {

    final Predicate predicate;

    public SkipWhileObservable(ObservableSource source, Predicate predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer observer) {
        source.subscribe(new SkipWhileObserver(observer, predicate));
    }

    static final class SkipWhileObserver implements Observer, Disposable {
        final Observer downstream;

        final Predicate predicate;

        Disposable upstream;

        /**
         * Set the first time the predicate returns false; after that no item is tested.
         */
        boolean done;

        SkipWhileObserver(Observer downstream, Predicate predicate) {
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public void onSubscribe(Disposable d) {
            // validate rejects a second subscription, so the first upstream is the one kept.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;

                downstream.onSubscribe(this);
            }
        }

        @Override
        public void dispose() {
            upstream.dispose();
        }

        @Override
        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        @Override
        public void onNext(Object t) {
            if (done) {
                downstream.onNext(t);
                return;
            }

            boolean b;

            try {
                b = predicate.test(t);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // Upstream is disposed before the error goes downstream, so the source is told to
                // stop before the terminal signal.
                upstream.dispose();
                downstream.onError(ex);
                return;
            }

            // Example: with predicate x < 3 and input 1, 5, 2, item 1 is dropped, then 5 and 2 are
            // forwarded, and 2 is never tested.
            if (!b) {
                done = true;
                downstream.onNext(t);
            }
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            downstream.onComplete();
        }
    }
}
