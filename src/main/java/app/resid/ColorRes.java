package app.resid;

/** The app's R.color ids under the name its callers use. */
public final class ColorRes extends com.draroto.unefon.R.color {
}
