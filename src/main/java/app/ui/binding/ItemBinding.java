/*
 * Creates and binds a list-item layout whose root is a ConstraintLayout holding a left icon, a
 * right icon and a label. inflate builds the view from LayoutIds.item and passes it to bind. bind
 * looks up the three children and throws missingId's NullPointerException for the first id it
 * cannot find. bind can also be called directly on a view that already exists, for example one
 * recycled by an adapter.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import app.resid.LayoutIds;
import app.resid.ViewIds;

public final class ItemBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;
    public final ImageView leftIcon;
    public final MaterialTextView label;
    public final ImageView rightIcon;

    /**
     * bind passes the root view as both rootLayout and item.
     */
    private ItemBinding(
            ConstraintLayout rootLayout,
            ImageView leftIcon,
            ImageView rightIcon,
            MaterialTextView label,
            ConstraintLayout item
    ) {
        this.rootLayout = rootLayout;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.label = label;
    }

    public static ItemBinding bind(View view) {
        int id = ViewIds.itemLeftIcon;
        ImageView leftIcon = (ImageView) view.findViewById(id);
        if (leftIcon == null) {
            throw missingId(view, id);
        }
        id = ViewIds.itemRightIcon;
        ImageView rightIcon = (ImageView) view.findViewById(id);
        if (rightIcon == null) {
            throw missingId(view, id);
        }
        id = ViewIds.itemLabel;
        MaterialTextView label = (MaterialTextView) view.findViewById(id);
        if (label == null) {
            throw missingId(view, id);
        }
        return new ItemBinding(
                (ConstraintLayout) view,
                leftIcon,
                rightIcon,
                label,
                (ConstraintLayout) view
        );
    }

    /**
     * Inflates with no parent and no attachment, so the root gets no layout params from a
     * container.
     */
    public static ItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, or addView throws a
     * NullPointerException. bind runs after addView, so a missing child id throws while the view
     * is already attached to parent.
     */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false here makes inflate return the item's own root rather than the parent,
        // which bind needs so it can cast the view to ConstraintLayout. parent is still used to
        // generate layout params.
        View view = inflater.inflate(LayoutIds.item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    private static NullPointerException missingId(View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
