/*
 * Holds the raw bytes of an ASN.1 UTF8String (tag number 12) and computes equality, hashing,
 * encoding and text from them. TAG_TYPE lets a reader turn parsed octets into a DefiniteUtf8Value.
 * encodeTo and encodedLength write and size a primitive encoding of the same bytes.
 */
package net.dorvitia.obfuscated;

import java.io.IOException;

public abstract class Utf8Value extends Asn1Object
{
    final byte[] bytes;
    static final TagType TAG_TYPE;
    
    static {
        TAG_TYPE = new TagType(Utf8Value.class, 12) {
            Asn1Object decodeFromTag(final Asn1Reader asn1Reader) {
                return fromBytes(asn1Reader.getOctets());
            }
        };
    }
    
    Utf8Value(final byte[] array, final boolean copy) {
        // copy=true clones the array, but fromBytes passes false and keeps the reader's own array.
        this.bytes = (copy ? ByteUtil.clone(array) : array);
    }
    
    static Utf8Value fromBytes(final byte[] array) {
        return new DefiniteUtf8Value(array, false);
    }
    
    public final int hashCode() {
        return ByteUtil.hash(this.bytes);
    }
    
    final boolean asn1Equals(final Asn1Object asn1Object) {
        // Equality and hashCode both compare byte content, not object identity.
        return asn1Object instanceof Utf8Value && ByteUtil.areEqual(this.bytes, ((Utf8Value)asn1Object).bytes);
    }
    
    final void encodeTo(final Asn1Output asn1Output, final boolean withTag) throws IOException {
        asn1Output.writeEncoding(withTag, 12, this.bytes);
    }
    
    final boolean isConstructed() {
        return false;
    }
    
    final int encodedLength(final boolean withTag) {
        return Asn1Output.getEncodingLength(withTag, this.bytes.length);
    }
    
    public String toString() {
        return this.getString();
    }
    
    /**
     * Decodes the bytes afresh on every call, and toString goes through here too.
     */
    public final String getString() {
        return Utf8Codec.decode(this.bytes);
    }
}
