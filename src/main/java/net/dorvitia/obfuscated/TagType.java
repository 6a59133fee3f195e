package net.dorvitia.obfuscated;

/**
 * An ASN.1 universal type: its Java class and tag number. A type that can be read from implicitly
 * tagged content overrides decodeFromTag.
 */
public class TagType {
    final Class javaClass;
    final int tagNumber;

    TagType(Class javaClass, int tagNumber) {
        this.javaClass = javaClass;
        this.tagNumber = tagNumber;
    }

    Asn1Object decodeFromTag(Asn1Reader reader) {
        throw new IllegalStateException("unexpected implicit primitive encoding");
    }
}
