/*
 * Wraps an HttpRequestView so that getCall returns the supplied call handle, while body,
 * attributes, coroutine context, method and URL are read from the origin on each access. Because
 * these are forwarded rather than stored, anything the origin returns later shows through this
 * wrapper.
 */
package net.dorvitia.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class DelegatingRequest implements HttpRequestView {
    private final HttpCallHandle call;
    private final HttpRequestView origin;

    public DelegatingRequest(HttpCallHandle call, HttpRequestView origin) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(origin, "origin");
        this.call = call;
        this.origin = origin;
    }

    @Override
    public RequestBody getBody() {
        return this.origin.getBody();
    }

    @Override
    public HttpCallHandle getCall() {
        return this.call;
    }

    @Override
    public AttributeMap getAttributes() {
        return this.origin.getAttributes();
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.origin.getCoroutineContext();
    }

    @Override
    public RequestMethod getMethod() {
        return this.origin.getMethod();
    }

    @Override
    public RequestUrl getUrl() {
        return this.origin.getUrl();
    }
}
