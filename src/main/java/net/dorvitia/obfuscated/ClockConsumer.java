package net.dorvitia.obfuscated;

import kotlin.jvm.functions.Function0;

public interface ClockConsumer {
   /**
    * Accepts a Function0, the same type that Clock uses.
    */
   void provideClock(Function0 provider);
}
