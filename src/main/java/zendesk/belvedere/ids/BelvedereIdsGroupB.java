/*
 * Two consecutive int constants, assigned once during class initialization.
 */
package zendesk.belvedere.ids;

public final class BelvedereIdsGroupB {
    public static final int firstId;
    public static final int secondId;

    static {
        firstId = 2130968825;
        secondId = 2130968826;
    }
}
