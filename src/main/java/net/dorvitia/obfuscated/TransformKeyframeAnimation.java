package net.dorvitia.obfuscated;

import android.graphics.Matrix;

/**
 * The animated transform of a repeater: its matrix for a copy, and the opacity of the first and
 * the last copy, in percent.
 */
public interface TransformKeyframeAnimation {
    Matrix getMatrixForRepeater(float amount);

    BaseKeyframeAnimation getStartOpacity();

    BaseKeyframeAnimation getEndOpacity();

    void addAnimationsToLayer(BaseLayer layer);

    void addListener(BaseKeyframeAnimation.AnimationListener listener);

    /**
     * Sets the callback when the property is one of the transform's; returns whether it was.
     */
    boolean applyValueCallback(Object property, LottieValueCallback callback);
}
