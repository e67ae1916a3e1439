/*
 * Wraps an already inflated footer layout rooted in a FrameLayout, giving typed access to two text
 * views, a RecyclerView and the root again as frame. bind finds four required views in order,
 * starting with the contentContainer id, and throws NullPointerException with the first missing
 * view's resource name. There is no inflate method, so callers inflate the layout elsewhere and
 * pass its root to bind.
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

public final class ListFooterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final MaterialTextView secondTextView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as the root: bind passes the cast root view for both constructor arguments.
   */
  @NonNull
  public final FrameLayout frame;

  private ListFooterBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull MaterialTextView textView, @NonNull MaterialTextView secondTextView,
      @NonNull RecyclerView recyclerView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.recyclerView = recyclerView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFooterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The same contentContainer id ItemIndicatorBinding requires; findViewById searches the
      // whole subtree, so the container may be nested at any depth.
      id = ViewIds.contentContainer;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.listFooterText;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.listFooterSecondText;
      MaterialTextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.listFooterList;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Cast after all four lookups, so a non-FrameLayout root fails with ClassCastException only
      // when every id is found.
      FrameLayout frame = (FrameLayout) rootView;

      return new ListFooterBinding((FrameLayout) rootView, container, textView, secondTextView,
          recyclerView, frame);
    }
    // Only reached by a break; for example, a missing RecyclerView makes the message name
    // listFooterList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
