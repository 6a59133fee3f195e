package net.dorvitia.obfuscated;

/**
 * Development settings: b reads the server host, d stores it. An empty host means the default one,
 * so b returns the default after d("").
 */
public interface e91 {
    String b();

    void d(String host);
}
