/*
 * Three int constants set at class initialization; secondId skips one value after firstId.
 */
package zendesk.belvedere.ids;

public final class BelvedereIdsGroupC {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;

    static {
        firstId = 2131099696;
        secondId = 2131099698;
        thirdId = 2131099699;
    }
}
