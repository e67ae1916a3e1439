/*
 * Four consecutive int constants, assigned once when the class initializes.
 */
package zendesk.belvedere.ids;

public final class BelvedereIdsGroupG {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;
    public static final int fourthId;

    static {
        // The values rise by one from firstId through fourthId.
        firstId = 2131427332;
        secondId = 2131427333;
        thirdId = 2131427334;
        fourthId = 2131427335;
    }
}
