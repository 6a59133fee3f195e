/*
 * Wraps a SerialDescriptor and passes every structural query to it: kind, nullability, element
 * names, indices, descriptors, annotations and optionality. The wrapper therefore describes the
 * same shape under another name. Two wrappers are equal only with equal originals and equal
 * classes.
 */
package net.dorvitia.obfuscated;

import java.util.List;

import kotlin.reflect.KClass;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;

/**
 * The original descriptor, with the class it describes attached. Only the serial name differs
 * from the original: it names the class too.
 */
public final class ContextDescriptor implements SerialDescriptor {
    private final SerialDescriptor original;
    /**
     * Public, so callers can read which class this descriptor stands for.
     */
    public final KClass kClass;
    private final String serialName;

    public ContextDescriptor(SerialDescriptor original, KClass kClass) {
        this.original = original;
        this.kClass = kClass;
        // For example, an original named "Foo" and a class whose simple name is "Bar" give
        // "Foo<Bar>".
        this.serialName = original.getSerialName() + '<' + kClass.getSimpleName() + '>';
    }

    @Override
    public String getSerialName() {
        return this.serialName;
    }

    @Override
    public SerialKind getKind() {
        return this.original.getKind();
    }

    @Override
    public boolean isNullable() {
        return this.original.isNullable();
    }

    @Override
    public boolean isInline() {
        return this.original.isInline();
    }

    @Override
    public List getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override
    public int getElementsCount() {
        return this.original.getElementsCount();
    }

    @Override
    public String getElementName(int index) {
        return this.original.getElementName(index);
    }

    @Override
    public int getElementIndex(String name) {
        return this.original.getElementIndex(name);
    }

    @Override
    public List getElementAnnotations(int index) {
        return this.original.getElementAnnotations(index);
    }

    @Override
    public SerialDescriptor getElementDescriptor(int index) {
        return this.original.getElementDescriptor(index);
    }

    @Override
    public boolean isElementOptional(int index) {
        return this.original.isElementOptional(index);
    }

    @Override
    public boolean equals(Object other) {
        // Compares the original and the class, not the serial name, which is derived from those
        // two.
        return other instanceof ContextDescriptor
                && this.original.equals(((ContextDescriptor) other).original)
                && this.kClass.equals(((ContextDescriptor) other).kClass);
    }

    @Override
    public int hashCode() {
        // Combines the class with the derived serial name, which already includes the original's
        // serial name.
        return 31 * this.kClass.hashCode() + this.serialName.hashCode();
    }
}
