package net.dorvitia.obfuscated;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

/**
 * An Observable that works on one upstream source.
 */
public abstract class ObservableSourceBase extends Observable {
    protected final ObservableSource source;

    protected ObservableSourceBase(ObservableSource source) {
        this.source = source;
    }
}
