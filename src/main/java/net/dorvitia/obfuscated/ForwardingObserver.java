/*
 * Sits between an upstream source and a downstream observer: onSubscribe records the upstream
 * Disposable, then every later signal goes straight through. Downstream can cancel only through
 * this object's dispose, which forwards to the recorded upstream. onSubscribe must come first,
 * since dispose and isDisposed dereference that field.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;

/**
 * Passes every signal on to downstream, and hands downstream itself in place of the upstream
 * Disposable, so the upstream stays hidden.
 */
public final class ForwardingObserver implements Observer, Disposable {
    private final Observer downstream;
    private Disposable upstream;

    public ForwardingObserver(Observer downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // validate refuses a second subscription when upstream is already set and disposes the
        // newcomer, so only the first Disposable is kept.
        if (DisposableHelper.validate(this.upstream, d)) {
            this.upstream = d;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void onNext(Object t) {
        this.downstream.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        this.downstream.onError(e);
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public void dispose() {
        this.upstream.dispose();
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }
}
