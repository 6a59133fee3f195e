package net.dorvitia.sdk.core.interfaces;

import android.content.Context;

import net.dorvitia.sdk.core.utils.DorviTiaPrivacy;

/**
 * Pushes the stored privacy settings into one network SDK.
 */
public interface IDorviTiaPrivacyAdapter {
    void applyPrivacySettings(Context context, DorviTiaPrivacy privacy);
}
