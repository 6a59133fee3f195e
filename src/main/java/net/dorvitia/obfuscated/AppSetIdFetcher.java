/*
 * Looks up the app set ID through Play services and passes the handler to a success listener.
 */
package net.dorvitia.obfuscated;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.tapjoy.TJTaskHandler;

public class AppSetIdFetcher {
   public void fetchAppSetId(final Context context, final TJTaskHandler handler) {
      try {
         AppSet.getClient(context.getApplicationContext()).getAppSetIdInfo().addOnSuccessListener(new AppSetIdSuccessListener(handler));
      } catch (Exception e) {
         // Errors while starting the lookup are logged, then the handler is still completed.
         SdkLogger.log("AppSetId class not found: " + e.getMessage());
         handler.onComplete("");
      }

   }
}
