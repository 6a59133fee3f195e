/*
 * Callback that receives a ViewEvent together with the View it concerns.
 */
package net.dorvitia.obfuscated;

import android.view.View;

public interface ViewEventHandler {
    void handleViewEvent(ViewEvent viewEvent, View view);
}
