/*
 * Wraps an already inflated list screen whose root is a FrameLayout, exposing the root again as
 * frame plus a text view and a RecyclerView. bind casts the root first, then checks three required
 * views in order and throws NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.resid.ViewIds;

import com.google.android.material.textview.MaterialTextView;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as the root, since bind passes the cast root view for both constructor
   * arguments.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  private ListScreenBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout frame,
      @NonNull ConstraintLayout container, @NonNull MaterialTextView textView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.frame = frame;
    this.textView = textView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a non-FrameLayout root fails with ClassCastException
      // even when every child id is missing, unlike RecyclerScreenBinding, which casts last.
      FrameLayout frame = (FrameLayout) rootView;

      id = ViewIds.listScreenContainer;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.listScreenText;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.listScreenList;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ListScreenBinding((FrameLayout) rootView, frame, container, textView, recyclerView);
    }
    // id holds the failing lookup; for example, a missing text view after a found container yields
    // listScreenText in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
