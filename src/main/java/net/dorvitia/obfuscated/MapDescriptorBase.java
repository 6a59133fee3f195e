/*
 * Describes a map to kotlinx.serialization as a structure of MAP kind whose element indices
 * alternate key and value: even indices resolve to the key descriptor, odd ones to the value
 * descriptor, and each index's name is its decimal text. Lookups by name parse that text back;
 * per-index queries reject only negative indices.
 */
package net.dorvitia.obfuscated;

import java.util.Collections;
import java.util.List;

import kotlin.text.StringsKt;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;

/**
 * Descriptor of a map: its elements alternate key and value, named by their index.
 */
public abstract class MapDescriptorBase implements SerialDescriptor {
    private final String serialName;
    private final SerialDescriptor keyDescriptor;
    private final SerialDescriptor valueDescriptor;

    protected MapDescriptorBase(String serialName, SerialDescriptor keyDescriptor, SerialDescriptor valueDescriptor, Object marker) {
        this.serialName = serialName;
        this.keyDescriptor = keyDescriptor;
        this.valueDescriptor = valueDescriptor;
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public SerialKind getKind() {
        return StructureKind.MAP.INSTANCE;
    }

    @Override
    public int getElementsCount() {
        // Reports two elements, one key slot and one value slot, while the index-based methods
        // still accept any non-negative index, so index 5 is read as a value.
        return 2;
    }

    @Override
    public String getElementName(int index) {
        return String.valueOf(index);
    }

    @Override
    public int getElementIndex(String name) {
        // A name such as "3" maps back to 3; a name such as "key" throws.
        Integer index = StringsKt.toIntOrNull(name);
        if (index == null) {
            throw new IllegalArgumentException(name + " is not a valid map index");
        }
        return index;
    }

    @Override
    public List getElementAnnotations(int index) {
        checkIndex(index);
        return Collections.emptyList();
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        checkIndex(index);
        // Parity picks the descriptor: index 4 is a key, index 7 a value.
        return index % 2 == 0 ? this.keyDescriptor : this.valueDescriptor;
    }

    @Override
    public boolean isElementOptional(int index) {
        checkIndex(index);
        return false;
    }

    private void checkIndex(int index) {
        if (index < 0) {
            throw new IllegalArgumentException("Illegal index " + index + ", " + this.serialName + " expects only non-negative indices");
        }
    }
}
