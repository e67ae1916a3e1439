/*
 * Looks up the surveys layout's list and indicator label under a given root and holds them, with
 * the root, as typed fields. The private constructor leaves bind as the only entry point, and bind
 * throws when either view is absent.
 */
package com.draroto.cover.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draroto.unefon.R;

/**
 * Typed references to the views of the surveys_fragment layout; the root is a FrameLayout.
 */
public final class SurveysFragmentBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView surveysRecyclerView;

    @NonNull
    public final TextView surveysIndicatorLabel;

    private SurveysFragmentBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView surveysRecyclerView,
            @NonNull TextView surveysIndicatorLabel) {
        this.rootView = rootView;
        this.surveysRecyclerView = surveysRecyclerView;
        this.surveysIndicatorLabel = surveysIndicatorLabel;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SurveysFragmentBinding bind(@NonNull View rootView) {
        // The list is looked up first and the label second, and id is updated before each lookup,
        // so the exception text names whichever view was not found under rootView.
        int id = R.id.surveysRecyclerView;
        RecyclerView recyclerView = rootView.findViewById(id);
        if (recyclerView != null) {
            id = R.id.surveysIndicatorLabel;
            TextView indicatorLabel = rootView.findViewById(id);
            if (indicatorLabel != null) {
                return new SurveysFragmentBinding((FrameLayout) rootView, recyclerView, indicatorLabel);
            }
        }
        // getResourceName gives the package:type/name form of the id for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
