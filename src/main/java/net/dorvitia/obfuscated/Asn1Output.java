package net.dorvitia.obfuscated;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes DER encodings: the tag (when asked), the definite length, and the contents.
 */
public final class Asn1Output {
    private final OutputStream out;

    public Asn1Output(OutputStream out) {
        this.out = out;
    }

    void writeEncoding(boolean withTag, int tag, byte[] contents) throws IOException {
        if (withTag) {
            this.out.write(tag);
        }
        int length = contents.length;
        if (length < 128) {
            this.out.write(length);
        } else {
            int octets = lengthOctets(length) - 1;
            this.out.write(0x80 | octets);
            for (int shift = (octets - 1) * 8; shift >= 0; shift -= 8) {
                this.out.write(length >> shift);
            }
        }
        this.out.write(contents);
    }

    /**
     * The size of an encoding of contentsLength content octets: one for the tag when asked,
     * the length octets, and the contents.
     */
    static int getEncodingLength(boolean withTag, int contentsLength) {
        return (withTag ? 1 : 0) + lengthOctets(contentsLength) + contentsLength;
    }

    private static int lengthOctets(int length) {
        if (length < 128) {
            return 1;
        }
        int octets = 1;
        for (int rest = length >>> 8; rest != 0; rest >>>= 8) {
            octets++;
        }
        return 1 + octets;
    }
}
