/*
 * Int string id constants whose names spell out their own hex values, both under 0x7F14.
 */
package app.resid;

public final class StringIds {
    public static final int stringId7F14024C = 0x7F14024C;

    public static final int stringId7F140283 = 0x7F140283;
}
