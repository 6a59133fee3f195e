package net.dorvitia.obfuscated;

/**
 * Read access to the content octets of an encoded ASN.1 value.
 */
public interface Asn1Reader {
    byte[] getOctets();
}
