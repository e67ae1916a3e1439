package app.resid;

import com.draroto.unefon.R;

/**
 * The goal is to provide the ids of each view that is in the layout.
 *
 */
public final class ViewResourceIds {

    /**
     * Values are read from the app's R class.
     */
    public static final int iconId = R.id.iconId;
    public static final int bannerId = R.id.bannerId;
    public static final int closeId = R.id.closeId;
    public static final int spinnerId = R.id.spinnerId;
}
