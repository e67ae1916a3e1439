package app.resid;

import com.draroto.unefon.R;

/**
 * The goal is to provide the ids of each piece of attribute used.
 *
 */
public final class AttrResourceIds {

    /**
     * The value is read from the app's R class.
     */
    public static final int themeId = R.attr.themeId;
}
