package net.dorvitia.obfuscated;

import kotlin.coroutines.CoroutineContext;

/**
 * Read access to an HTTP request and the call that sends it.
 */
public interface HttpRequestView {
    RequestBody getBody();

    HttpCallHandle getCall();

    AttributeMap getAttributes();

    CoroutineContext getCoroutineContext();

    RequestMethod getMethod();

    RequestUrl getUrl();
}
