/*
 * Completes or fails with whichever source finishes first. All sources are subscribed in order,
 * each through an AmbObserver that shares one AtomicBoolean and one CompositeDisposable. The first
 * terminal signal claims the flag, disposes the others and is forwarded downstream. Sources come
 * from the array, or from the iterable when the array is null.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.EmptyDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CompletableAmb extends Completable {
    private final CompletableSource[] sources;
    private final Iterable sourceIterable;

    public CompletableAmb(CompletableSource[] sources, Iterable sourceIterable) {
        this.sources = sources;
        this.sourceIterable = sourceIterable;
    }

    @Override
    public void subscribeActual(CompletableObserver s) {
        CompletableSource[] a = sources;
        int n;
        // A null array means the sources are read from sourceIterable into a growing buffer.
        if (a == null) {
            a = new CompletableSource[8];
            try {
                Iterator iterator = sourceIterable.iterator();
                n = 0;
                while (iterator.hasNext()) {
                    CompletableSource c = (CompletableSource) iterator.next();
                    if (c == null) {
                        EmptyDisposable.error(new NullPointerException("One of the sources is null"), s);
                        return;
                    }

                    if (n == a.length) {
                        // Grows by a quarter: a full buffer of 8 becomes 10, then 12, then 15.
                        CompletableSource[] b = new CompletableSource[n + (n >> 2)];
                        System.arraycopy(a, 0, b, 0, n);
                        a = b;
                    }
                    a[n++] = c;
                }
            } catch (Throwable ex) {
                // Fatal errors are rethrown; any other failure from the iterator is sent to the
                // observer as an error.
                Exceptions.throwIfFatal(ex);
                EmptyDisposable.error(ex, s);
                return;
            }

        } else {
            n = a.length;
        }

        CompositeDisposable set = new CompositeDisposable();
        // Downstream receives the composite before any source is subscribed, so disposing it can
        // stop the loop below.
        s.onSubscribe(set);

        // Shared by every AmbObserver and by the null-source path, so only one terminal event
        // reaches s.
        AtomicBoolean once = new AtomicBoolean();
        for (int i = 0; i < n; i++) {
            CompletableSource c = a[i];
            if (set.isDisposed()) {
                return;
            }

            if (c == null) {
                NullPointerException npe =
                        new NullPointerException("One of the sources is null");
                // A source subscribed earlier may already have won; in that case the error goes to
                // RxJavaPlugins instead.
                if (once.compareAndSet(false, true)) {
                    set.dispose();
                    s.onError(npe);
                } else {
                    RxJavaPlugins.onError(npe);
                }
                return;
            }

            c.subscribe(new AmbObserver(once, set, s));
        }

        // With no sources nothing could signal, so the result completes at once.
        if (n == 0) {
            s.onComplete();
        }
    }

    static final class AmbObserver implements CompletableObserver {
        final AtomicBoolean done;
        final CompositeDisposable disposables;
        final CompletableObserver downstream;
        Disposable d;

        AmbObserver(
                AtomicBoolean done, CompositeDisposable disposables, CompletableObserver observer) {
            this.done = done;
            this.disposables = disposables;
            this.downstream = observer;
        }

        @Override
        public void onSubscribe(Disposable d) {
            this.d = d;
            // If another source has already won, the composite is disposed and add disposes d
            // right away.
            disposables.add(d);
        }

        @Override
        public void onComplete() {
            if (done.compareAndSet(false, true)) {
                // Removes this source's disposable without disposing it, then disposes the rest,
                // since this source has already finished.
                disposables.delete(d);
                disposables.dispose();
                downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable e) {
            if (done.compareAndSet(false, true)) {
                disposables.delete(d);
                disposables.dispose();
                downstream.onError(e);
            } else {
                // Late errors go to RxJavaPlugins.onError instead of being dropped. Late
                // completions are ignored.
                RxJavaPlugins.onError(e);
            }
        }
    }
}
