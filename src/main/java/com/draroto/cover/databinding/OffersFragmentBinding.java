/*
 * Looks up the offers layout's two required children under a given root and keeps typed references
 * to them. The private constructor leaves bind as the only way to build one, and bind throws as
 * soon as a child is missing.
 */
package com.draroto.cover.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draroto.unefon.R;

/**
 * Typed references to the views of the offers_fragment layout; the root is a FrameLayout.
 */
public final class OffersFragmentBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView offersRecyclerView;

    @NonNull
    public final TextView offersIndicatorLabel;

    private OffersFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView offersRecyclerView,
            @NonNull TextView offersIndicatorLabel) {
        this.rootView = rootView;
        this.offersRecyclerView = offersRecyclerView;
        this.offersIndicatorLabel = offersIndicatorLabel;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OffersFragmentBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a failed lookup it names the missing
        // view: if the list is found but the label is not, the message names offersIndicatorLabel.
        int id = R.id.offersRecyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            id = R.id.offersIndicatorLabel;
            TextView indicatorLabel = rootView.findViewById(id);
            if (indicatorLabel != null) {
                // The cast throws ClassCastException when the root is not a FrameLayout.
                return new OffersFragmentBinding((FrameLayout) rootView, recyclerView, indicatorLabel);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
