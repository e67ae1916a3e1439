/*
 * Binds a list screen rooted at a ConstraintLayout. The tree holds a ProgressBar, a RecyclerView
 * inside a SwipeRefreshLayout, an empty-state view, three TextViews for date, time and status, and
 * an AppCompatTextView. bind looks up all eight children in that order and throws missingId's
 * NullPointerException for the first missing id. Only the progress bar, list, refresh layout,
 * empty view and text view become public fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import app.resid.ViewIds;

public final class ProgressListBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    /**
     * This field is typed as View because bind fetches it without a cast, so any widget class may
     * sit under this id.
     */
    public final View emptyView;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;
    public final AppCompatTextView textView;

    /**
     * dateView, timeView and statusView must be found for bind to succeed, but no field keeps
     * them.
     */
    private ProgressListBinding(
            ConstraintLayout rootLayout,
            ProgressBar progressBar,
            RecyclerView recyclerView,
            SwipeRefreshLayout refreshLayout,
            View emptyView,
            TextView dateView,
            TextView timeView,
            TextView statusView,
            AppCompatTextView textView
    ) {
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.textView = textView;
    }

    public static ProgressListBinding bind(View view) {
        int id = ViewIds.progressListProgressBar;
        ProgressBar progressBar = (ProgressBar) view.findViewById(id);
        if (progressBar == null) {
            throw missingId(view, id);
        }
        id = ViewIds.progressListRecycler;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
        if (recyclerView == null) {
            throw missingId(view, id);
        }
        // Uses the shared id ViewIds.swipeRefreshLayout rather than a progressList-prefixed one.
        // RefreshListBinding looks up the same id in its own layout.
        id = ViewIds.swipeRefreshLayout;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) view.findViewById(id);
        if (refreshLayout == null) {
            throw missingId(view, id);
        }
        id = ViewIds.progressListEmptyView;
        View emptyView = view.findViewById(id);
        if (emptyView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.progressListDate;
        TextView dateView = (TextView) view.findViewById(id);
        if (dateView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.progressListTime;
        TextView timeView = (TextView) view.findViewById(id);
        if (timeView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.progressListStatus;
        TextView statusView = (TextView) view.findViewById(id);
        if (statusView == null) {
            throw missingId(view, id);
        }
        id = ViewIds.progressListText;
        AppCompatTextView textView = (AppCompatTextView) view.findViewById(id);
        if (textView == null) {
            throw missingId(view, id);
        }
        // The root cast happens here, after all eight lookups. A root that is not a
        // ConstraintLayout raises ClassCastException only when every child was found.
        return new ProgressListBinding(
                (ConstraintLayout) view,
                progressBar,
                recyclerView,
                refreshLayout,
                emptyView,
                dateView,
                timeView,
                statusView,
                textView
        );
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Returns the exception for bind to throw, with the id named in package:type/entry form.
     */
    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
