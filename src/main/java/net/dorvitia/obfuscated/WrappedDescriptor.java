package net.dorvitia.obfuscated;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * A descriptor that wraps another one, its original.
 */
public interface WrappedDescriptor {
    SerialDescriptor getOriginal();
}
