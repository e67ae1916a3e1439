/*
 * Holds two int constants, fixed once by the static initializer.
 */
package zendesk.belvedere.ids;

public final class BelvedereIdsGroupA {
    public static final int firstId;
    public static final int secondId;

    static {
        firstId = 2130771980;
        secondId = 2130771981;
    }
}
