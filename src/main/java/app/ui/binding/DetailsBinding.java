/*
 * Binds the details screen's view tree, whose root must be a SwipeRefreshLayout. bind looks up
 * each required child by its ViewIds id in a fixed order, casting each to its widget class, then
 * hands everything to the private constructor. The first child that is not found ends the call
 * with the NullPointerException from missingId, which names that id's resource; ids after it are
 * never checked. Callers reach the tree only through getRoot, so a successful bind also means
 * every listed child was present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import app.resid.ViewIds;

/**
 * Instances are created only by bind, because the constructor is private.
 */
public final class DetailsBinding implements ViewBinding {
    private final SwipeRefreshLayout swipeRoot;

    /**
     * Takes the root plus the 22 children in the order bind passes them. The root arrives twice,
     * first and again as swipeRefreshLayout, and swipeRoot is the value getRoot returns.
     */
    private DetailsBinding(
            SwipeRefreshLayout swipeRoot,
            MaterialButton actionButton,
            MaterialButton secondaryButton,
            ImageView iconView,
            LinearLayout headerLayout,
            MaterialTextView titleView,
            TextView amountView,
            TextView dateView,
            ConstraintLayout firstMetaRow,
            LinearLayout secondMetaRow,
            ConstraintLayout detailsBlock1,
            LinearLayout firstMetaRowInner,
            ImageView chevronIcon,
            TextView confirmationText,
            ConstraintLayout detailsBlock2,
            LinearLayout firstTotalRow,
            SwipeRefreshLayout swipeRefreshLayout,
            LinearLayout valuesBlock,
            TextView message,
            TextView timestamp,
            TextView ngn,
            TextView ngnRate,
            TextView rate,
            TextView measurement
    ) {
        this.swipeRoot = swipeRoot;
    }

    /**
     * The local id is reassigned before each lookup, so a throw always reports the id that just
     * failed. For example, if detailsDate is absent, actionButton through amountView have already
     * been found, id holds detailsDate, and the message names that resource. findViewById also
     * matches the view itself. A view found under an id but of another class fails its cast with
     * ClassCastException rather than the missing-id error.
     */
    public static DetailsBinding bind(View view) {
        int id = ViewIds.detailsActionButton;
        MaterialButton actionButton = (MaterialButton) view.findViewById(id);
        if (actionButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsSecondaryButton;
        MaterialButton secondaryButton = (MaterialButton) view.findViewById(id);
        if (secondaryButton == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsIcon;
        ImageView iconView = (ImageView) view.findViewById(id);
        if (iconView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsHeaderLayout;
        LinearLayout headerLayout = (LinearLayout) view.findViewById(id);
        if (headerLayout == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsTitle;
        MaterialTextView titleView = (MaterialTextView) view.findViewById(id);
        if (titleView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsAmount;
        TextView amountView = (TextView) view.findViewById(id);
        if (amountView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsDate;
        TextView dateView = (TextView) view.findViewById(id);
        if (dateView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsFirstMetaRow;
        ConstraintLayout firstMetaRow = (ConstraintLayout) view.findViewById(id);
        if (firstMetaRow == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsSecondMetaRow;
        LinearLayout secondMetaRow = (LinearLayout) view.findViewById(id);
        if (secondMetaRow == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsBlock1;
        ConstraintLayout detailsBlock1 = (ConstraintLayout) view.findViewById(id);
        if (detailsBlock1 == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsFirstMetaRowInner;
        LinearLayout firstMetaRowInner = (LinearLayout) view.findViewById(id);
        if (firstMetaRowInner == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsChevronIcon;
        ImageView chevronIcon = (ImageView) view.findViewById(id);
        if (chevronIcon == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsConfirmationText;
        TextView confirmationText = (TextView) view.findViewById(id);
        if (confirmationText == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsBlock2;
        ConstraintLayout detailsBlock2 = (ConstraintLayout) view.findViewById(id);
        if (detailsBlock2 == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsFirstTotalRow;
        LinearLayout firstTotalRow = (LinearLayout) view.findViewById(id);
        if (firstTotalRow == null) {
            throw missingId(view, id);
        }
        // The root cast sits between two lookups. If view is not a SwipeRefreshLayout, the
        // ClassCastException is thrown here, after the first fifteen children were found and
        // before valuesBlock and the later ids are checked.
        SwipeRefreshLayout root = (SwipeRefreshLayout) view;
        id = ViewIds.detailsValuesBlock;
        LinearLayout valuesBlock = (LinearLayout) view.findViewById(id);
        if (valuesBlock == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsMessage;
        TextView message = (TextView) view.findViewById(id);
        if (message == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsTimestamp;
        TextView timestamp = (TextView) view.findViewById(id);
        if (timestamp == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsNgn;
        TextView ngn = (TextView) view.findViewById(id);
        if (ngn == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsNgnRate;
        TextView ngnRate = (TextView) view.findViewById(id);
        if (ngnRate == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsRate;
        TextView rate = (TextView) view.findViewById(id);
        if (rate == null) {
            throw missingId(view, id);
        }
        id = ViewIds.detailsMeasurement;
        TextView measurement = (TextView) view.findViewById(id);
        if (measurement == null) {
            throw missingId(view, id);
        }
        // root fills both the first slot and the swipeRefreshLayout slot, because the refresh
        // layout for this screen is the root view itself.
        return new DetailsBinding(
                root,
                actionButton,
                secondaryButton,
                iconView,
                headerLayout,
                titleView,
                amountView,
                dateView,
                firstMetaRow,
                secondMetaRow,
                detailsBlock1,
                firstMetaRowInner,
                chevronIcon,
                confirmationText,
                detailsBlock2,
                firstTotalRow,
                root,
                valuesBlock,
                message,
                timestamp,
                ngn,
                ngnRate,
                rate,
                measurement
        );
    }

    /**
     * Returns the same view that was given to bind, with the return type narrowed to
     * SwipeRefreshLayout as a covariant override of the ViewBinding method.
     */
    @Override
    public SwipeRefreshLayout getRoot() {
        return swipeRoot;
    }

    /**
     * Builds the exception and returns it rather than throwing it, so each caller writes throw
     * missingId(...) and every branch visibly ends. getResourceName yields the package:type/entry
     * form, such as <package>:id/detailsDate. If the id has no resource at all, getResourceName
     * throws Resources.NotFoundException, and that exception takes the place of the
     * NullPointerException.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
