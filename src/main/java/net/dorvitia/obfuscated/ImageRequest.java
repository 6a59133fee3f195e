/*
 * Holds every field of an image load as package-private state, with getters for reading and a
 * Builder for derived copies. copy makes a Builder that duplicates a request field by field,
 * optionally swapping the context; the Builder's setters change its private working request, and
 * build snapshots that working request into a fresh ImageRequest. Fields are copied by reference,
 * so objects such as extras and definedOptions are shared between copies.
 */
package net.dorvitia.obfuscated;

import android.content.Context;

import java.util.Collections;
import java.util.Map;

/**
 * A request to load an image into a target. Its extras hold the options that RequestAccessors
 * reads.
 */
public final class ImageRequest implements LoadRequest {
    Context context;
    Object uri;
    Object target;
    /**
     * A request starts as AUTOMATIC unless a copy carries another precision over.
     */
    SizePrecision precision = SizePrecision.AUTOMATIC;
    DefinedOptions definedOptions = new DefinedOptions(null);
    Object sizeResolver;
    ImageOptions imageOptions;
    RequestSource source;
    RequestProcessor processor;
    ResizeBehavior resizeBehavior;
    Object cacheKey;
    Object priority;
    Object tag;
    /**
     * Empty and immutable by default; a copy shares the same map object.
     */
    Map extras = Collections.emptyMap();
    Object listener;
    Object callerContext;
    /**
     * defaults, scaleType and sizeExactness have no getters here; they change only through the
     * Builder.
     */
    DefaultRequestOptions defaults;
    ScaleType scaleType;
    SizeExactness sizeExactness;

    /**
     * Fails when the request has no context, which every load needs.
     */
    public void validate() {
        if (this.context == null) {
            throw new IllegalStateException("The request has no context");
        }
    }

    public Context getContext() {
        return this.context;
    }

    public Object getUri() {
        return this.uri;
    }

    public Object getTarget() {
        return this.target;
    }

    public SizePrecision getPrecision() {
        return this.precision;
    }

    public DefinedOptions getDefinedOptions() {
        return this.definedOptions;
    }

    public Object getSizeResolver() {
        return this.sizeResolver;
    }

    public ImageOptions getImageOptions() {
        return this.imageOptions;
    }

    public RequestSource getSource() {
        return this.source;
    }

    public RequestProcessor getProcessor() {
        return this.processor;
    }

    public ResizeBehavior getResizeBehavior() {
        return this.resizeBehavior;
    }

    public Object getCacheKey() {
        return this.cacheKey;
    }

    public Object getPriority() {
        return this.priority;
    }

    public Object getTag() {
        return this.tag;
    }

    public Map getExtras() {
        return this.extras;
    }

    public Object getListener() {
        return this.listener;
    }

    public Object getCallerContext() {
        return this.callerContext;
    }

    /**
     * A builder that starts from a copy of request. Bit 1 of mask leaves context at its default,
     * the request's own context.
     */
    public static Builder copy(ImageRequest request, Context context, int mask, Object marker) {
        Builder builder = new Builder(request);
        // Bit 1 set means the caller passed no context, so the copied one stays; for example mask
        // 1 keeps request.context, while mask 0 replaces it with context, even when that is null.
        if ((mask & 1) == 0) {
            builder.request.context = context;
        }
        return builder;
    }

    public static final class Builder {
        /**
         * The working request; setters change it directly and it never leaves the builder, which
         * is why build copies it.
         */
        private final ImageRequest request = new ImageRequest();

        /**
         * Copies each of the nineteen fields; a field added to ImageRequest must be added here
         * too, or copies and built requests fall back to that field's default.
         */
        Builder(ImageRequest from) {
            ImageRequest to = this.request;
            to.context = from.context;
            to.uri = from.uri;
            to.target = from.target;
            to.precision = from.precision;
            to.definedOptions = from.definedOptions;
            to.sizeResolver = from.sizeResolver;
            to.imageOptions = from.imageOptions;
            to.source = from.source;
            to.processor = from.processor;
            to.resizeBehavior = from.resizeBehavior;
            to.cacheKey = from.cacheKey;
            to.priority = from.priority;
            to.tag = from.tag;
            to.extras = from.extras;
            to.listener = from.listener;
            to.callerContext = from.callerContext;
            to.defaults = from.defaults;
            to.scaleType = from.scaleType;
            to.sizeExactness = from.sizeExactness;
        }

        public Builder setOptions(DefaultRequestOptions defaults) {
            this.request.defaults = defaults;
            return this;
        }

        public Builder setScaleType(ScaleType scaleType) {
            this.request.scaleType = scaleType;
            return this;
        }

        public Builder setResizeBehavior(ResizeBehavior resizeBehavior) {
            this.request.resizeBehavior = resizeBehavior;
            return this;
        }

        public Builder setSizeExactness(SizeExactness sizeExactness) {
            this.request.sizeExactness = sizeExactness;
            return this;
        }

        /**
         * Each call returns a new request, so the builder can go on.
         */
        public ImageRequest build() {
            // Running the copy constructor again yields an independent instance, so later setter
            // calls do not change requests already built.
            return new Builder(this.request).request;
        }
    }
}
