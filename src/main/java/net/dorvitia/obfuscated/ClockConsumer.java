package net.dorvitia.obfuscated;

import kotlin.jvm.functions.Function0;

public interface ClockConsumer {
   /**
    * Accepts a NoArgFunction, the same type that Clock uses.
    */
   void provideClock(Function0 provider);
}
