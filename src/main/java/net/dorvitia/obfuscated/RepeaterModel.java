package net.dorvitia.obfuscated;

/**
 * The model of a repeater: how many copies, their offset, and the transform between copies.
 */
public interface RepeaterModel {
    String getName();

    boolean isHidden();

    AnimatableFloatValue getCopies();

    AnimatableFloatValue getOffset();

    AnimatableTransform getTransform();
}
