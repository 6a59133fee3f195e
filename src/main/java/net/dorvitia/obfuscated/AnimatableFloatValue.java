package net.dorvitia.obfuscated;

/**
 * An animatable number; createAnimation gives a new animation of it.
 */
public interface AnimatableFloatValue {
    BaseKeyframeAnimation createAnimation();
}
