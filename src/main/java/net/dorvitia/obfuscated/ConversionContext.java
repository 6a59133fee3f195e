package net.dorvitia.obfuscated;

import android.content.Context;

/**
 * The app context that values are converted in. getContext may return null once the app is gone.
 */
public interface ConversionContext {
    Context getContext();
}
