package app.resid;

/** The app's R.layout ids under the name its callers use. */
public final class LayoutIds extends com.draroto.unefon.R.layout {
}
