package net.dorvitia.obfuscated;

/**
 * An animatable transform; createAnimation gives a new animation of it.
 */
public interface AnimatableTransform {
    TransformKeyframeAnimation createAnimation();
}
