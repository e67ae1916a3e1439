/*
 * One int style id constant whose name spells out its own hex value.
 */
package app.resid;

public final class StyleIds {
    public static final int styleId7F160003 = 0x7F160003;
}
