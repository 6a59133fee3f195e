package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.core.MaybeSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Mirrors the source until it completes, then subscribes to the other source and continues from it.
 * This switch happens whether or not the source emitted anything.
 */
public final class ObservableConcatWithMaybe extends ObservableSourceBase {

    final MaybeSource other;

    public ObservableConcatWithMaybe(Observable source, MaybeSource other) {
        super(source);
        this.other = other;
    }

    @Override
    protected void subscribeActual(Observer observer) {
        source.subscribe(new ConcatWithObserver(observer, other));
    }

    static final class ConcatWithObserver extends AtomicReference
            implements Observer, MaybeObserver, Disposable {

        final Observer downstream;

        MaybeSource other;

        boolean switched;

        ConcatWithObserver(Observer downstream, MaybeSource other) {
            this.downstream = downstream;
            this.other = other;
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
        public void onSubscribe(Disposable d) {
            // After the switch, downstream is not told again, because it already holds this object
            // as its handle.
            if (DisposableHelper.setOnce(this, d) && !switched) {
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onNext(Object t) {
            downstream.onNext(t);
        }

        @Override
        public void onSuccess(Object value) {
            // A success of the other source arrives as one onNext followed by onComplete.
            downstream.onNext(value);
            downstream.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            if (switched) {
                downstream.onComplete();
            } else {
                // Set before subscribing, so the other source's own completion goes straight
                // downstream instead of switching again.
                switched = true;
                DisposableHelper.replace(this, null);
                MaybeSource ms = other;
                // The other source is released before it is subscribed, so it is used at most once.
                other = null;
                ms.subscribe(this);
            }
        }
    }
}
