/*
 * Wraps a completable source so that an action runs once after the downstream observer has been
 * told of completion or error, or after it disposes the subscription. Subscribing puts one
 * FinallyObserver between source and downstream. That observer keeps the upstream disposable,
 * hands itself downstream as the disposable, forwards terminal signals and then triggers the
 * action through a shared once-only flag.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicInteger;

public final class DoFinallyCompletable extends Completable {
    final Action onFinally;
    final CompletableSource source;

    public DoFinallyCompletable(CompletableSource source, Action onFinally) {
        this.source = source;
        this.onFinally = onFinally;
    }

    @Override // io.reactivex.rxjava3.core.Completable
    protected void subscribeActual(CompletableObserver s) {
        this.source.subscribe(new FinallyObserver(s, this.onFinally));
    }

    /**
     * Its own AtomicInteger value is the once-only flag: 0 until the action has been claimed, 1
     * afterwards.
     */
    static final class FinallyObserver extends AtomicInteger implements CompletableObserver, Disposable {
        final CompletableObserver downstream;
        final Action onFinally;
        Disposable upstream;

        FinallyObserver(CompletableObserver observer, Action onFinally) {
            this.downstream = observer;
            this.onFinally = onFinally;
        }

        @Override // io.reactivex.rxjava3.core.CompletableObserver
        public void onSubscribe(Disposable d) {
            // Refuses a second upstream disposable and keeps the first one.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                // Passing itself rather than the upstream lets a downstream dispose reach runOnce.
                this.downstream.onSubscribe(this);
            }
        }

        @Override // io.reactivex.rxjava3.core.CompletableObserver
        public void onComplete() {
            // The downstream sees the signal before the action runs, so a failing action cannot
            // change what the observer receives.
            this.downstream.onComplete();
            runOnce();
        }

        @Override // io.reactivex.rxjava3.core.CompletableObserver
        public void onError(Throwable e) {
            this.downstream.onError(e);
            runOnce();
        }

        @Override // io.reactivex.rxjava3.disposables.Disposable
        public void dispose() {
            this.upstream.dispose();
            runOnce();
        }

        @Override // io.reactivex.rxjava3.disposables.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        // runs the finally action at most once
        void runOnce() {
            // Only the first caller switches 0 to 1, so a dispose racing with a terminal signal
            // still runs the action once.
            if (compareAndSet(0, 1)) {
                try {
                    this.onFinally.run();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);
                    // The downstream may already be terminated, so non-fatal failures go to the
                    // global error handler instead.
                    RxJavaPlugins.onError(ex);
                }
            }
        }
    }
}
