package net.dorvitia.obfuscated;

/**
 * Prepares image requests: picks how a request is tied to its target, fills in defaults, and
 * derives the decode options.
 */
public interface ImageTransformer {
    RequestDelegate createRequestDelegate(ImageRequest imageRequest, CommandTarget commandTarget, boolean force);

    ImageRequest applyDefaults(ImageRequest imageRequest);

    DecodeResult decode(ImageRequest imageRequest, ImageOptions imageOptions);

    boolean accepts(ImageRequest imageRequest, ProcessorRequest.Key key);

    DecodeResult transform(DecodeResult decodeResult);
}
