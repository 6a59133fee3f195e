package net.dorvitia.obfuscated;

/**
 * Development settings: getDebugServerHost reads the server host, setDebugServerHost stores it. An
 * empty host means the default one, so getDebugServerHost returns the default after
 * setDebugServerHost("").
 */
public interface DevServerSettings {
    String getDebugServerHost();

    void setDebugServerHost(String host);
}
