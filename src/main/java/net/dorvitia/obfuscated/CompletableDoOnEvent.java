/*
 * Wraps a Completable source so that one callback sees each terminal event before the downstream
 * observer does. The callback receives the error on failure and null on completion, while
 * onSubscribe passes straight through. If the callback throws on completion, downstream gets that
 * error instead of completion. If it throws on failure, the original error and the callback's
 * error go downstream together in a CompositeException.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Consumer;

public final class CompletableDoOnEvent extends Completable {

    final CompletableSource source;

    final Consumer onEvent;

    public CompletableDoOnEvent(CompletableSource source, Consumer onEvent) {
        this.source = source;
        this.onEvent = onEvent;
    }

    @Override
    protected void subscribeActual(CompletableObserver downstream) {
        source.subscribe(new OnEventObserver(downstream));
    }

    final class OnEventObserver implements CompletableObserver {
        private final CompletableObserver downstream;

        OnEventObserver(CompletableObserver downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(Disposable d) {
            downstream.onSubscribe(d);
        }

        @Override
        public void onError(Throwable e) {
            try {
                onEvent.accept(e);
            } catch (Throwable ex) {
                // Fatal throwables such as VirtualMachineError are rethrown here instead of being
                // wrapped.
                Exceptions.throwIfFatal(ex);
                // Both failures are kept, so neither the source's error nor the callback's is lost
                // downstream.
                e = new CompositeException(e, ex);
            }

            downstream.onError(e);
        }

        @Override
        public void onComplete() {
            try {
                onEvent.accept(null);
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                // Returning here skips onComplete, so downstream receives the callback's error as
                // its only terminal signal.
                return;
            }

            downstream.onComplete();
        }
    }
}
