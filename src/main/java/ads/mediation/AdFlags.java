/*
 * Holds one process-wide static flag, which starts false.
 */
package ads.mediation;

public class AdFlags {
   public static boolean switchEnabled;
}
