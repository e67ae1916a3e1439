/*
 * Binds a shell layout rooted at a FrameLayout that must contain a header ConstraintLayout and a
 * content LinearLayout. bind looks up the two children, throwing missingId's NullPointerException
 * for the first one absent, and then exposes the content layout and the frame container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import app.resid.ViewIds;

public final class ShellLayoutBinding implements ViewBinding {
    private final FrameLayout rootLayout;
    public final LinearLayout contentLayout;
    /**
     * This is the same object as the root, because bind passes root for both rootLayout and
     * frameContainer.
     */
    public final FrameLayout frameContainer;

    private ShellLayoutBinding(
            FrameLayout rootLayout,
            ConstraintLayout headerLayout,
            LinearLayout contentLayout,
            FrameLayout frameContainer
    ) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
    }

    public static ShellLayoutBinding bind(View view) {
        int id = ViewIds.shellHeaderLayout;
        ConstraintLayout headerLayout = (ConstraintLayout) view.findViewById(id);
        if (headerLayout == null) {
            throw missingId(view, id);
        }
        id = ViewIds.shellContentLayout;
        LinearLayout contentLayout = (LinearLayout) view.findViewById(id);
        if (contentLayout == null) {
            throw missingId(view, id);
        }
        // The cast follows both lookups, so a root that is not a FrameLayout fails with
        // ClassCastException only once both children were found.
        FrameLayout root = (FrameLayout) view;
        // root is passed twice, which makes frameContainer and getRoot() the same view.
        return new ShellLayoutBinding(root, headerLayout, contentLayout, root);
    }

    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
