/*
 * java.util.Observer singleton whose per-instance state is an entry map, a dispatcher and an
 * app-launch placement, all created in the constructor.
 */
package net.dorvitia.obfuscated;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

public final class ObserverHub extends AbstractObserverHub implements Observer {
   public static final int DEFAULT_MODE;
   public boolean active;
   public final HashMap entries;
   public final ObserverDispatcher dispatcher;
   public final AppLaunchPlacement appLaunchPlacement;

   public ObserverHub() {
      this.entries = new HashMap();
      this.dispatcher = new ObserverDispatcher();
      this.appLaunchPlacement = new AppLaunchPlacement();
   }

   @Override
   public void update(Observable observable, Object argument) {
      ObserverState state = ObserverStateHolder.current;
   }

   static {
      DEFAULT_MODE = 0;
      // Class initialization publishes a new instance to AbstractObserverHub.instance, so the
      // shared hub exists once this class loads.
      AbstractObserverHub.instance = new ObserverHub();
   }
}
