/*
 * Runs a stream of Completable sources one after another. The next source is subscribed only after
 * the current one completes, and downstream completes once upstream has finished and every queued
 * source has completed. Upstream items land either in a fused source queue or in an SPSC queue
 * sized by prefetch. A work-in-progress counter, held by the observer itself, lets only one thread
 * at a time pull a source and subscribe to it. The inner observer's disposable doubles as the
 * disposed flag, and an AtomicBoolean lets only the first error reach downstream.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableObserver;
import io.reactivex.rxjava3.core.CompletableSource;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableSubscriber;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.exceptions.MissingBackpressureException;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.subscriptions.SubscriptionHelper;
import io.reactivex.rxjava3.operators.QueueFuseable;
import io.reactivex.rxjava3.operators.QueueSubscription;
import io.reactivex.rxjava3.operators.SimpleQueue;
import io.reactivex.rxjava3.operators.SpscArrayQueue;
import io.reactivex.rxjava3.operators.SpscLinkedArrayQueue;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscription;

public final class CompletableConcat extends Completable {
    /**
     * Number of sources requested up front. Integer.MAX_VALUE means unbounded, which requests
     * Long.MAX_VALUE and uses a growable queue.
     */
    final int prefetch;
    final Publisher source;

    public CompletableConcat(Publisher flowableSource, int prefetch) {
        this.source = flowableSource;
        this.prefetch = prefetch;
    }

    @Override // io.reactivex.rxjava3.core.Completable
    public void subscribeActual(CompletableObserver completableObserver) {
        this.source.subscribe(new ConcatCompletableObserver(completableObserver, this.prefetch));
    }

    /**
     * The AtomicInteger value it extends is the drain work counter; zero means no drain loop is
     * running.
     */
    static final class ConcatCompletableObserver extends AtomicInteger implements FlowableSubscriber, Disposable {
        final CompletableObserver actual;
        /**
         * True while an inner Completable is subscribed and not yet finished. drain does not poll
         * the queue while it is set, which keeps the sources strictly sequential.
         */
        volatile boolean active;
        final AtomicBoolean error;
        final InnerObserver inner;
        /**
         * Replenishment threshold of three quarters of prefetch. With prefetch 32, 32 >> 2 is 8,
         * so limit is 24.
         */
        final int limit;
        /**
         * Set when upstream completes, or immediately in sync fusion because the fused queue
         * already holds every item.
         */
        volatile boolean done;
        final int prefetch;
        SimpleQueue queue;
        /**
         * 0 means plain queueing, 1 synchronous fusion and 2 asynchronous fusion, matching the
         * values requestFusion returns.
         */
        int sourceMode;
        /**
         * Sources started since the last upstream request; it resets to zero when it reaches
         * limit.
         */
        int consumed;

        Subscription upstream;

        ConcatCompletableObserver(CompletableObserver completableObserver, int prefetch) {
            this.actual = completableObserver;
            this.prefetch = prefetch;
            this.inner = new InnerObserver(this);
            this.error = new AtomicBoolean();
            this.limit = prefetch - (prefetch >> 2);
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription, so upstream is set only once.
            if (SubscriptionHelper.validate(this.upstream, subscription)) {
                this.upstream = subscription;
                int prefetch = this.prefetch;
                long requested = prefetch == Integer.MAX_VALUE ? Long.MAX_VALUE : prefetch;
                if (subscription instanceof QueueSubscription) {
                    QueueFuseable fuseableQueue = (QueueSubscription) subscription;
                    // Asks for either fusion mode (3 combines sync and async). The returned mode
                    // decides how items arrive.
                    int mode = fuseableQueue.requestFusion(3);
                    // Sync fusion: the fused queue yields every item by polling and needs no
                    // request calls, so done is set and draining starts at once.
                    if (mode == 1) {
                        this.sourceMode = mode;
                        this.queue = fuseableQueue;
                        this.done = true;
                        this.actual.onSubscribe(this);
                        drain();
                        return;
                    }
                    // Async fusion: items are polled from the fused queue, and onNext only signals
                    // that more are ready.
                    if (mode == 2) {
                        this.sourceMode = mode;
                        this.queue = fuseableQueue;
                        this.actual.onSubscribe(this);
                        subscription.request(requested);
                        return;
                    }
                }
                // Without fusion, an unbounded prefetch gets a growable linked queue; any other
                // value gets a fixed array queue of prefetch slots.
                if (this.prefetch == Integer.MAX_VALUE) {
                    this.queue = new SpscLinkedArrayQueue(Flowable.bufferSize());
                } else {
                    this.queue = new SpscArrayQueue(this.prefetch);
                }
                // Downstream receives this observer as its Disposable before the first request, so
                // it can dispose before any item arrives.
                this.actual.onSubscribe(this);
                subscription.request(requested);
            }
        }

        /**
         * active is cleared before draining so the loop polls the next source. In the reverse
         * order, drain would still see the finished source as active and stall.
         */
        void innerComplete() {
            this.active = false;
            drain();
        }

        /**
         * The error flag lets only the first error reach actual. Later errors go to
         * RxJavaPlugins.
         */
        void innerError(Throwable th) {
            if (this.error.compareAndSet(false, true)) {
                // Upstream is cancelled so no further sources are produced after an inner failure.
                this.upstream.cancel();
                this.actual.onError(th);
            } else {
                RxJavaPlugins.onError(th);
            }
        }

        /**
         * In plain mode, a full queue means upstream sent more than was requested, which is
         * reported as MissingBackpressureException. In fused modes the item already sits in the
         * fused queue, so this only triggers a drain.
         */
        public void enqueue(CompletableSource completableSource) {
            if (this.sourceMode == 0 && !this.queue.offer(completableSource)) {
                onError(new MissingBackpressureException());
            } else {
                drain();
            }
        }

        @Override
        public void onNext(Object obj) {
            enqueue((CompletableSource) obj);
        }

        /**
         * Cancels upstream and disposes the inner slot. isDisposed reads that same slot, so a
         * running drain stops at its next check.
         */
        @Override // io.reactivex.rxjava3.disposables.Disposable
        public void dispose() {
            this.upstream.cancel();
            DisposableHelper.dispose(this.inner);
        }

        /**
         * Work-in-progress loop: only the caller that moves the counter from zero runs the loop,
         * and later callers just increment it and leave. Each increment forces one more pass. For
         * example, if innerComplete and onNext race, one runs the loop and the other's increment
         * makes it poll again. Each pass either completes downstream, starts the next source, or
         * does nothing while a source is active.
         */
        void drain() {
            if (getAndIncrement() != 0) {
                return;
            }
            do {
                if (isDisposed()) {
                    return;
                }
                if (!this.active) {
                    // done is read before polling. If it was already true then, every item had
                    // been queued, so an empty poll really means the end.
                    boolean isDone = this.done;
                    CompletableSource completableSource = null;
                    boolean isEmpty = true;
                    try {
                        // poll can throw in fused modes; the error goes through innerError, which
                        // also cancels upstream.
                        CompletableSource polled = (CompletableSource) this.queue.poll();
                        if (polled != null) {
                            isEmpty = false;
                        }
                        completableSource = polled;
                    } catch (Throwable th) {
                        Exceptions.throwIfFatal(th);
                        innerError(th);
                        return;
                    }
                    if (isDone && isEmpty) {
                        this.actual.onComplete();
                        return;
                    } else if (!isEmpty) {
                        this.active = true;
                        completableSource.subscribe(this.inner);
                        // A replacement request is counted for each source started, not for each
                        // item received.
                        requestMore();
                    }
                }
            } while (decrementAndGet() != 0);
        }

        /**
         * Batched replenishment, skipped in sync fusion, which never requests. With limit 24, the
         * 24th source started requests 24 more items and resets the count to zero.
         */
        void requestMore() {
            if (this.sourceMode == 1) {
                return;
            }
            int consumed = this.consumed + 1;
            if (consumed == this.limit) {
                this.consumed = 0;
                this.upstream.request(consumed);
            } else {
                this.consumed = consumed;
            }
        }

        @Override
        public void onComplete() {
            this.done = true;
            drain();
        }

        /**
         * Disposes the current inner so it cannot deliver later signals. Only the first error of
         * either kind reaches downstream.
         */
        @Override
        public void onError(Throwable th) {
            if (this.error.compareAndSet(false, true)) {
                DisposableHelper.dispose(this.inner);
                this.actual.onError(th);
            } else {
                RxJavaPlugins.onError(th);
            }
        }

        @Override // io.reactivex.rxjava3.disposables.Disposable
        public boolean isDisposed() {
            // The disposed state lives in the inner observer's reference, which
            // DisposableHelper.dispose marks.
            return DisposableHelper.isDisposed((Disposable) this.inner.get());
        }

        /**
         * Its reference holds the current inner source's Disposable. replace swaps in each new one
         * without disposing the previous one, which has already finished, and disposes the new one
         * at once if the slot was already disposed.
         */
        static final class InnerObserver extends AtomicReference<Disposable> implements CompletableObserver {
            final ConcatCompletableObserver parent;

            InnerObserver(ConcatCompletableObserver concatCompletableObserver) {
                this.parent = concatCompletableObserver;
            }

            @Override // io.reactivex.rxjava3.core.CompletableObserver
            public void onSubscribe(Disposable disposable) {
                DisposableHelper.replace(this, disposable);
            }

            @Override // io.reactivex.rxjava3.core.CompletableObserver
            public void onComplete() {
                this.parent.innerComplete();
            }

            @Override // io.reactivex.rxjava3.core.CompletableObserver
            public void onError(Throwable th) {
                this.parent.innerError(th);
            }
        }
    }
}
