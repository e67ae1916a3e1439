/*
 * Binds a layout whose root is a ConstraintLayout holding a floating action button, a circular
 * progress indicator and a RecyclerView. bind looks these up in that order, stops at the first
 * missing id with missingId's NullPointerException, and exposes the children as public final
 * fields next to the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import app.resid.ViewIds;

public final class FabListBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * This is the same object as the root, because bind passes root for both rootLayout and
     * contentLayout.
     */
    public final ConstraintLayout contentLayout;
    public final FloatingActionButton fab;
    public final CircularProgressIndicator progressIndicator;
    public final RecyclerView recyclerView;

    private FabListBinding(
            ConstraintLayout rootLayout,
            FloatingActionButton fab,
            ConstraintLayout contentLayout,
            CircularProgressIndicator progressIndicator,
            RecyclerView recyclerView
    ) {
        this.rootLayout = rootLayout;
        this.fab = fab;
        this.contentLayout = contentLayout;
        this.progressIndicator = progressIndicator;
        this.recyclerView = recyclerView;
    }

    public static FabListBinding bind(View view) {
        int id = ViewIds.fabListFab;
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(id);
        if (fab == null) {
            throw missingId(view, id);
        }
        // The cast comes after the fab lookup. A root of the wrong type therefore fails with
        // ClassCastException only once the fab has been found, and before the progress indicator
        // is checked.
        ConstraintLayout root = (ConstraintLayout) view;
        id = ViewIds.fabListProgress;
        CircularProgressIndicator progressIndicator = (CircularProgressIndicator) view.findViewById(id);
        if (progressIndicator == null) {
            throw missingId(view, id);
        }
        id = ViewIds.fabListRecycler;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
        if (recyclerView == null) {
            throw missingId(view, id);
        }
        // root is passed twice, once as rootLayout and once as contentLayout, which matches the
        // constructor's parameter order.
        return new FabListBinding(root, fab, root, progressIndicator, recyclerView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Returns the exception for bind to throw. The message carries the resource name in
     * package:type/entry form.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
