/*
 * Binds a list layout rooted at a ConstraintLayout holding a floating action button, a
 * RecyclerView, a ProgressBar and a SwipeRefreshLayout. bind finds them in that order and throws
 * missingId's NullPointerException for the first id not present. Of the four children, only the
 * RecyclerView is exposed as a field, next to the root returned by getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import app.resid.ViewIds;

public final class RefreshListBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final RecyclerView recyclerView;

    /**
     * fab, progressBar and swipeRefreshLayout must exist for bind to succeed, but only
     * recyclerView is assigned to a field.
     */
    private RefreshListBinding(
            ConstraintLayout rootLayout,
            FloatingActionButton fab,
            RecyclerView recyclerView,
            ProgressBar progressBar,
            SwipeRefreshLayout swipeRefreshLayout
    ) {
        this.rootLayout = rootLayout;
        this.recyclerView = recyclerView;
    }

    public static RefreshListBinding bind(View view) {
        int id = ViewIds.refreshListFab;
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(id);
        if (fab == null) {
            throw missingId(view, id);
        }
        id = ViewIds.refreshListRecycler;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
        if (recyclerView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.refreshListProgress;
        ProgressBar progressBar = (ProgressBar) view.findViewById(id);
        if (progressBar == null) {
            throw missingId(view, id);
        }
        // This is the same ViewIds.swipeRefreshLayout id that ProgressListBinding looks up.
        id = ViewIds.swipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(id);
        if (swipeRefreshLayout == null) {
            throw missingId(view, id);
        }
        // The root is cast only after all four lookups succeed, so a root that is not a
        // ConstraintLayout fails last, with ClassCastException.
        return new RefreshListBinding(
                (ConstraintLayout) view,
                fab,
                recyclerView,
                progressBar,
                swipeRefreshLayout
        );
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Returns the exception for bind to throw. The message uses the package:type/entry resource
     * name.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
