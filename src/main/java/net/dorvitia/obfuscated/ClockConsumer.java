package net.dorvitia.obfuscated;

public interface ClockConsumer {
   /**
    * Accepts a NoArgFunction, the same type that Clock uses.
    */
   void provideClock(NoArgFunction provider);
}
