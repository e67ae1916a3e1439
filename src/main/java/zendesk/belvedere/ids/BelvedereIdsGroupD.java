/*
 * Four int constants set at class initialization, each two above the previous.
 */
package zendesk.belvedere.ids;

public final class BelvedereIdsGroupD {
    public static final int firstId;
    public static final int secondId;
    public static final int thirdId;
    public static final int fourthId;

    static {
        // Because they are assigned in a static block, these are not compile-time constants.
        firstId = 2131165294;
        secondId = 2131165296;
        thirdId = 2131165298;
        fourthId = 2131165300;
    }
}
