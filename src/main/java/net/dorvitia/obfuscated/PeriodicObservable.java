/*
 * Emits 0, 1, 2 and so on as Long values on a scheduler, first after initialDelay and then every
 * period, until disposed. subscribeActual hands the downstream a PeriodicObserver before
 * scheduling, then stores the scheduling handle in it so that disposing cancels the ticks. The
 * observer's atomic reference holds that handle and also serves as the disposed flag. No code path
 * calls onComplete or onError, so the stream never terminates on its own.
 */
package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public final class PeriodicObservable extends Observable {

    final Scheduler scheduler;

    final long initialDelay;
    final long period;
    final TimeUnit unit;

    public PeriodicObservable(long initialDelay, long period, TimeUnit unit, Scheduler scheduler) {
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
        this.scheduler = scheduler;
    }

    @Override
    public void subscribeActual(Observer downstream) {

        PeriodicObserver po = new PeriodicObserver(downstream);
        // onSubscribe comes first so downstream can dispose before any tick. If it does, setOnce
        // later disposes the handle as soon as it arrives.
        downstream.onSubscribe(po);

        Scheduler s = scheduler;

        // A TrampolineScheduler gets its own worker, which is kept as the resource so that disposing
        // ends the ticks. Other schedulers use a direct periodic task.
        if (s instanceof TrampolineScheduler) {
            Scheduler.Worker worker = s.createWorker();
            po.setResource(worker);
            worker.schedulePeriodically(po, initialDelay, period, unit);
        } else {
            Disposable d = s.schedulePeriodicallyDirect(po, initialDelay, period, unit);
            po.setResource(d);
        }
    }

    static final class PeriodicObserver extends AtomicReference<Disposable>
            implements Disposable, Runnable {

        final Observer downstream;

        /**
         * Next value to emit: it starts at 0 and is incremented after each emission.
         */
        long count;

        PeriodicObserver(Observer actual) {
            this.downstream = actual;
        }

        @Override
        public void run() {
            // Ticks that fire after dispose emit nothing.
            if (get() != DisposableHelper.DISPOSED) {

                downstream.onNext(count++);
            }
        }

        @Override
        public void dispose() {
            DisposableHelper.dispose(this);
        }

        @Override
        public boolean isDisposed() {
            return get() == DisposableHelper.DISPOSED;
        }

        /**
         * Stores the handle at most once. If the observer is already disposed, setOnce disposes
         * the handle immediately instead.
         */
        public void setResource(Disposable d) {
            DisposableHelper.setOnce(this, d);
        }
    }
}
