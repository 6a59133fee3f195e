/*
 * Enum pairing each priority with a rank and a code, with reverse lookups by either value that
 * fall back to UNKNOWN.
 */
package net.dorvitia.obfuscated;

public enum ThreadPriority {
   UNSPECIFIED(-1000, 1),
   NONE(0, 2),
   MIN(1, 3),
   LOW(2, 4),
   DEFAULT(3, 5),
   HIGH(4, 6),
   MAX(5, 7),
   UNKNOWN(3, 0);

   private final int code;
   private final int rank;

   /**
    * Arguments are rank then code, so MIN(1, 3) has rank 1 and code 3.
    */
   private ThreadPriority(int rank, int code) {
      this.rank = rank;
      this.code = code;
   }

   public static ThreadPriority fromCode(int code) {
      ThreadPriority[] priorities = values();
      int index = 0;

      while(index < priorities.length) {
         ThreadPriority priority = priorities[index];
         // Scans in declaration order and returns the first match; unmatched codes yield UNKNOWN,
         // as does code 0.
         if (priority.getCode() == code) {
            return priority;
         }

         ++index;
      }

      return UNKNOWN;
   }

   public static ThreadPriority fromRank(int rank) {
      ThreadPriority[] priorities = values();
      int index = 0;

      while(index < priorities.length) {
         ThreadPriority priority = priorities[index];
         // DEFAULT and UNKNOWN share rank 3; DEFAULT is declared first, so fromRank(3) returns
         // DEFAULT.
         if (priority.getRank() == rank) {
            return priority;
         }

         ++index;
      }

      return UNKNOWN;
   }

   public int getCode() {
      return this.code;
   }

   public int getRank() {
      return this.rank;
   }
}
