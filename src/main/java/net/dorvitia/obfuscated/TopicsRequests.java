/*
 * Returns a fresh Android Topics API request builder on each call.
 */
package net.dorvitia.obfuscated;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsRequests {

    public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
      return new GetTopicsRequest.Builder();
    }
}
