/*
 * Prepares image requests for decoding. It fills in missing scale, resize and size-exactness
 * options, and builds decode options that fall back to ARGB_8888 when the requested config does
 * not fit the transformations or the bitmap policy. createRequestDelegate binds a request to a
 * lifecycle when one is known. accepts checks stored file metadata against the request's config.
 * isConfigCompatible and canSkipDecoding both consult the bitmap policy created once in the
 * constructor.
 */
package net.dorvitia.obfuscated;

import android.graphics.Bitmap;

import androidx.lifecycle.Lifecycle;

import kotlin.jvm.internal.Intrinsics;

public final class ImageRequestTransformer implements ImageTransformer {

    public ImageRequestTransformer(ImageCache imageCache, DecodeStrategy decodeStrategy,
                                   PolicyConfig policyConfig) {
        this.cache = imageCache;
        this.decodeStrategy = decodeStrategy;
        this.bitmapPolicy = PolicyFactory.create(null);
    }

    /**
     * Looks up a lifecycle from the request's uri; createRequestDelegate calls this only when
     * force is set.
     */
    private final Lifecycle lifecycleOf(ImageRequest imageRequest) {
        imageRequest.validate();
        return LifecycleUtils.findLifecycle(imageRequest.getUri());
    }

    /**
     * Returns true only when two tests both pass. First, there must be no conflict, meaning not
     * the case of non-empty transformations with a config outside the defaults set. Second, the
     * config must be allowed. For example, one transformation plus a config missing from the
     * defaults gives false, whatever the policy says.
     */
    private final boolean isConfigCompatible(ImageRequest imageRequest,
                                             ImageOptions imageOptions) {
        boolean unrestrictedConfig;
        boolean configAllowed;
        boolean transformationsConflict = !RequestAccessors.getTransformations(imageRequest).isEmpty() && !PredicateUtils.contains(DefaultsHolder.getDefaults(), RequestAccessors.getBitmapConfig(imageRequest));
        if (BitmapConfigs.isSupported(RequestAccessors.getBitmapConfig(imageRequest))) {
            unrestrictedConfig = false;
        } else {
            unrestrictedConfig = true;
        }
        // A config that BitmapConfigs does not support is allowed outright. For a supported one,
        // isConfigSupported reduces to supportsAlpha, and the policy must also allow the options.
        if (unrestrictedConfig || (isConfigSupported(imageRequest, RequestAccessors.getBitmapConfig(imageRequest)) && this.bitmapPolicy.allows(imageOptions))) {
            configAllowed = true;
        } else {
            configAllowed = false;
        }
        if (transformationsConflict || !configAllowed) {
            return false;
        }
        return true;
    }

    /**
     * Returns false only when the decode config is supported and the policy is disabled; transform
     * then rewrites the config to ARGB_8888.
     */
    private final boolean canSkipDecoding(DecodeResult decodeResult) {
        if (BitmapConfigs.isSupported(RequestAccessors.getDecodeBitmapConfig(decodeResult)) && !this.bitmapPolicy.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * Configs that BitmapConfigs does not support pass at once; supported ones pass only if the
     * request supports alpha.
     */
    private final boolean isConfigSupported(ImageRequest imageRequest, Bitmap.Config config) {
        if (!BitmapConfigs.isSupported(config)) {
            return true;
        }
        if (!RequestAccessors.supportsAlpha(imageRequest)) {
            return false;
        }
        imageRequest.validate();
        return true;
    }

    /**
     * Starts from the request's config and progressive flag, and falls back to ARGB_8888 when
     * isConfigCompatible fails. Progressive is kept only with no transformations and a config
     * other than ALPHA_8. Only values that differ from the request's own are written into the
     * builder, so unchanged values add no entries.
     */
    private final DecodeOptions buildDecodeOptions(ImageRequest imageRequest,
                                                   ImageOptions imageOptions) {
        Bitmap.Config bitmapConfig = RequestAccessors.getBitmapConfig(imageRequest);
        boolean isProgressive = RequestAccessors.isProgressive(imageRequest);
        if (!isConfigCompatible(imageRequest, imageOptions)) {
            bitmapConfig = Bitmap.Config.ARGB_8888;
        }
        boolean allowProgressive = isProgressive && RequestAccessors.getTransformations(imageRequest).isEmpty() && bitmapConfig != Bitmap.Config.ALPHA_8;
        // The builder's key comes from CacheKeys.create over the source format uri and the
        // processor uri.
        DecodeOptions.Builder builder = new DecodeOptions.Builder(CacheKeys.create(imageRequest.getSource().getFormat().getUri(), imageRequest.getProcessor().getUri()));
        if (bitmapConfig != RequestAccessors.getBitmapConfig(imageRequest)) {
            builder = builder.set(RequestAccessors.bitmapConfigKey(DecodeOptions.Key.Companion), bitmapConfig);
        }
        if (allowProgressive != RequestAccessors.isProgressive(imageRequest)) {
            builder = builder.set(RequestAccessors.progressiveKey(DecodeOptions.Key.Companion), Boolean.valueOf(allowProgressive));
        }
        return builder.build();
    }

    /**
     * Returns EXACT when the request already names a scale type or the given one differs from
     * DEFAULT. Only an unset request scale that resolves to DEFAULT gives INEXACT. For example, a
     * request with no scale type reaches here with DEFAULT and gets INEXACT.
     */
    private final SizeExactness resolveExactness(ImageRequest imageRequest,
                                                 ScaleType scaleType) {
        if (imageRequest.getImageOptions().getScaleType() != null || !Intrinsics.areEqual(scaleType, ScaleType.DEFAULT)) {
            imageRequest.validate();
            return SizeExactness.EXACT;
        }
        return SizeExactness.INEXACT;
    }

    private final ResizeBehavior getResizeBehavior(ImageRequest imageRequest) {
        imageRequest.validate();
        return imageRequest.getResizeBehavior();
    }

    /**
     * Always yields ScaleType.DEFAULT after validating the request.
     */
    private final ScaleType defaultScale(ImageRequest imageRequest) {
        imageRequest.validate();
        return ScaleType.DEFAULT;
    }

    @Override
    public RequestDelegate createRequestDelegate(ImageRequest imageRequest,
                                                 CommandTarget commandTarget, boolean force) {
        imageRequest.validate();
        Lifecycle lifecycle = null;
        Lifecycle requestLifecycle = RequestAccessors.getLifecycle(imageRequest);
        // The request's own lifecycle wins. Only with force is one looked up from the uri, and
        // createRequestDelegate copes with that lookup finding none.
        if (requestLifecycle == null) {
            if (force) {
                lifecycle = lifecycleOf(imageRequest);
            }
            requestLifecycle = lifecycle;
        }
        // A non-null value here is either the request's own lifecycle or one found through the uri
        // lookup.
        if (requestLifecycle != null) {
            return new LifecycleRequestDelegate(requestLifecycle, commandTarget);
        }
        // With no lifecycle at all, the target goes through Futures instead of a
        // LifecycleRequestDelegate.
        return Futures.immediateFuture(Futures.wrap(commandTarget));
    }

    /**
     * Copies the request with the cache's default options, then fills only the options the request
     * left unset. The scale type becomes DEFAULT, the resize behavior is the request's own, and
     * size exactness comes from resolveExactness. The scale type handed to resolveExactness is the
     * request's or the filled-in DEFAULT, so exactness follows whichever one was used.
     */
    @Override
    public ImageRequest applyDefaults(ImageRequest imageRequest) {
        ImageRequest.Builder builder = ImageRequest.copy(imageRequest, null, 1, null).setOptions(this.cache.getDefaultOptions());
        ScaleType scaleType = imageRequest.getImageOptions().getScaleType();
        if (scaleType == null) {
            scaleType = defaultScale(imageRequest);
            builder.setScaleType(scaleType);
        }
        if (imageRequest.getImageOptions().getResizeBehaviorOption() == null) {
            builder.setResizeBehavior(getResizeBehavior(imageRequest));
        }
        if (imageRequest.getImageOptions().getSizeExactnessOption() == null) {
            builder.setSizeExactness(resolveExactness(imageRequest, scaleType));
        }
        return builder.build();
    }

    /**
     * Builds the decode result from the request's fields and the given options, plus decode
     * options from buildDecodeOptions.
     */
    @Override
    public DecodeResult decode(ImageRequest imageRequest,
                               ImageOptions imageOptions) {
        return new DecodeResult(imageRequest.getUri(), imageOptions, imageRequest.getResizeBehavior(), imageRequest.getCacheKey(), imageRequest.getPriority(), imageRequest.getTag(), imageRequest.getExtras(), imageRequest.getListener(), imageRequest.getCallerContext(), buildDecodeOptions(imageRequest, imageOptions));
    }

    /**
     * Accepts any key whose metadata is not FileMetadata. For file metadata, the stored config,
     * mapped through BitmapConfigs.toConfig, must pass isConfigSupported.
     */
    @Override
    public boolean accepts(ImageRequest imageRequest, ProcessorRequest.Key key) {
        FileMetadata fileMetadata = null;
        Metadata metadata = key.getMetadata();
        if (metadata instanceof FileMetadata) {
            fileMetadata = (FileMetadata) metadata;
        }
        if (fileMetadata == null) {
            return true;
        }
        return isConfigSupported(imageRequest, BitmapConfigs.toConfig(fileMetadata.getConfig()));
    }

    /**
     * Returns the same result unless canSkipDecoding is false. In that case it returns a copy
     * whose decode options force the bitmap config to ARGB_8888.
     */
    @Override
    public DecodeResult transform(DecodeResult decodeResult) {
        DecodeOptions decodeOptions = decodeResult.getDecodeOptions();
        boolean configChanged = false;
        if (!canSkipDecoding(decodeResult)) {
            decodeOptions = decodeOptions.toBuilder().set(RequestAccessors.bitmapConfigKey(DecodeOptions.Key.Companion), Bitmap.Config.ARGB_8888).build();
            configChanged = true;
        }
        if (configChanged) {
            return DecodeResult.copyWithDefaults(decodeResult, null, null, null, null, null, null, null, null, null, decodeOptions, 511, null);
        }
        return decodeResult;
    }

    private final ImageCache cache;
    private final DecodeStrategy decodeStrategy;
    private final BitmapPolicy bitmapPolicy;
}
