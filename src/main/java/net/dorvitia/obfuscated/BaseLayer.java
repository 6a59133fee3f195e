package net.dorvitia.obfuscated;

/**
 * A layer of an animation, which advances the animations added to it.
 */
public interface BaseLayer {
    void addAnimation(BaseKeyframeAnimation animation);
}
