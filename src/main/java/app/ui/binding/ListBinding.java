/*
 * Binds a layout rooted at a LinearLayout that must contain a header ConstraintLayout, a
 * ProgressBar, a RecyclerView and a SwipeRefreshLayout. bind finds the four children in that order
 * and throws missingId's NullPointerException naming the first absent id. The finished binding
 * exposes only the root, through getRoot.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import app.resid.ViewIds;

public final class ListBinding implements ViewBinding {
    private final LinearLayout rootLayout;

    private ListBinding(
            LinearLayout rootLayout,
            ConstraintLayout headerLayout,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            SwipeRefreshLayout swipeRefreshLayout
    ) {
        this.rootLayout = rootLayout;
    }

    /**
     * The root is cast only inside the constructor call, after all four lookups have succeeded. A
     * root that is not a LinearLayout therefore raises ClassCastException only when every child
     * exists.
     */
    public static ListBinding bind(View view) {
        int id = ViewIds.listHeaderLayout;
        ConstraintLayout headerLayout = (ConstraintLayout) view.findViewById(id);
        if (headerLayout == null) {
            throw missingId(view, id);
        }
        id = ViewIds.listProgressBar;
        ProgressBar progressBar = (ProgressBar) view.findViewById(id);
        if (progressBar == null) {
            throw missingId(view, id);
        }
        id = ViewIds.listRecyclerView;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
        if (recyclerView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.listSwipeRefreshLayout;
        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(id);
        if (swipeRefreshLayout == null) {
            throw missingId(view, id);
        }
        return new ListBinding(
                (LinearLayout) view,
                headerLayout,
                progressBar,
                recyclerView,
                swipeRefreshLayout
        );
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Returns the exception for bind to throw, with the resource name in package:type/entry form.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
