package net.dorvitia.obfuscated;

/**
 * Gives access to the app context of a module.
 */
public interface AppContextProvider {
    ConversionContext getAppContext();
}
