package net.dorvitia.obfuscated;

import java.io.IOException;

/**
 * An ASN.1 value: compares by content and writes its DER encoding.
 */
public abstract class Asn1Object {
    abstract boolean asn1Equals(Asn1Object other);

    abstract void encodeTo(Asn1Output output, boolean withTag) throws IOException;

    abstract boolean isConstructed();

    abstract int encodedLength(boolean withTag);

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof Asn1Object && asn1Equals((Asn1Object) other));
    }
}
