package net.dorvitia.obfuscated;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Turns an input into the Intent that asks for an activity result, and parses that result.
 */
public interface ActivityResultContractAdapter {
    Intent createIntent(Context context, Serializable input);

    Object parseResult(Serializable input, int resultCode, Intent intent);
}
