package net.dorvitia.obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.SerialDisposable;

/**
 * Run state of one MediationViewModel: its config requests, its reload timer, and the flags that
 * let reload ticks through (only while active and not stopped). pause clears active; resume sets
 * active and clears stopped.
 */
public final class BannerState {
    public final AtomicBoolean active = new AtomicBoolean(true);
    public final AtomicBoolean stopped = new AtomicBoolean(false);
    final CompositeDisposable requests = new CompositeDisposable();
    final SerialDisposable timer = new SerialDisposable();

    /** Stops the reload timer; no tick comes until a new config is loaded. */
    public void cancel() {
        this.stopped.set(true);
        this.timer.set(null);
    }

    /** Drops the pending config requests, so no late config is posted. */
    public void clear() {
        this.requests.clear();
    }
}
