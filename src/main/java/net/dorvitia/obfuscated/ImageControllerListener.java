package net.dorvitia.obfuscated;

import android.graphics.drawable.Animatable;

/**
 * Listens to an image controller. Every callback does nothing unless overridden.
 */
public abstract class ImageControllerListener {
    public void onSubmit(String id, Object callerContext) {
    }

    public void onFinalImageSet(String id, Object imageInfo, Animatable animatable) {
    }
}
