package app.resid;

/** The app's R.string ids under the name its callers use. */
public final class StringRes extends com.draroto.unefon.R.string {
}
