package lorvivex.builds_for_aov.util;

/**
 * Static fields here live for the whole process, so tests reset them in their setUp.
 */
public class Vars {

    /**
     * Counts openings of the build screen between two interstitials.
     */
    public static int AD_COUNT_CONTROL = 0;
}
