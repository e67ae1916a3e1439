package app.resid;

/**
 * The goal is to provide the ids of each piece of attribute used.
 *
 */
public final class AttrResourceIds {

    /**
     * R is not imported, so it resolves to this package's R class.
     */
    public static final int themeId = R.attr.themeId;
}
