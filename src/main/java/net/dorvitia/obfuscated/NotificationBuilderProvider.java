/*
 * Declares one method that supplies an Android Notification.Builder to callers.
 */
package net.dorvitia.obfuscated;

import android.app.Notification;

public interface NotificationBuilderProvider   {
    Notification.Builder createBuilder();
}
