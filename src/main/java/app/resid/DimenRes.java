package app.resid;

/** The app's R.dimen ids under the name its callers use. */
public final class DimenRes extends com.draroto.unefon.R.dimen {
}
