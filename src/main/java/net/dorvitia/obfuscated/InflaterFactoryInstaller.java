/*
 * Static helper that installs a Factory2 on a LayoutInflater through setFactory2.
 */
package net.dorvitia.obfuscated;

import android.view.LayoutInflater;

public abstract class InflaterFactoryInstaller {
    public static void setFactory(LayoutInflater inflater, LayoutInflater.Factory2 factory) {
        inflater.setFactory2(factory);
    }
}
