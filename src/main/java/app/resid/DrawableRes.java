package app.resid;

/** The app's R.drawable ids under the name its callers use. */
public final class DrawableRes extends com.draroto.unefon.R.drawable {
}
