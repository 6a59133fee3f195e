// Stand-in for the Tapjoy offerwall SDK (ad service, not served): receives the result of a background task.
package com.tapjoy;

public interface TJTaskHandler<T> {
    void onComplete(T result);
}
