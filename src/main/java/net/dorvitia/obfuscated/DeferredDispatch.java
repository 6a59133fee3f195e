package net.dorvitia.obfuscated;

import kotlin.Unit;

/**
 * Holds a payload so that it can later resume the dispatcher with it and Unit.INSTANCE.
 */
final class DeferredDispatch implements Runnable {
    private final DispatchContext payload;
    private final Dispatcher dispatcher;

    public DeferredDispatch(DispatchContext payload, Dispatcher dispatcher) {
        this.payload = payload;
        this.dispatcher = dispatcher;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.dispatcher.resume(this.payload, Unit.INSTANCE);
    }
}
