/*
 * Contract for an asynchronous result that reports progress, completion, failure or cancellation,
 * carries extras, and notifies subscribers on a given executor.
 */
package net.dorvitia.obfuscated;

import java.util.Map;
import java.util.concurrent.Executor;

public interface ObservableResult {
    void addListener(ResultSubscriber subscriber, Executor executor);

    boolean close();

    Throwable getFailure();

    Map getExtras();

    Object getResult();

    float getProgress();

    boolean isCancelled();

    boolean isDone();

    boolean isReady();
}
