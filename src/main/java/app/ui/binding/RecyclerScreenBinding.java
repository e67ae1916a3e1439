/*
 * Wraps an already inflated recycler screen whose root is a FrameLayout, exposing a text view, a
 * RecyclerView and the root again as frame. bind looks up three required views in a fixed order,
 * casts the root only after they are all found, and otherwise throws NullPointerException with the
 * first missing view's resource name.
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

public final class RecyclerScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The same object as the root; bind passes the cast root view for both constructor arguments.
   */
  @NonNull
  public final FrameLayout frame;

  private RecyclerScreenBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout container,
      @NonNull MaterialTextView textView, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.textView = textView;
    this.recyclerView = recyclerView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if the container exists but the text does not, id is recyclerScreenText at the
      // break and the RecyclerView is never looked up.
      id = ViewIds.recyclerScreenContainer;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.recyclerScreenText;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.recyclerScreenList;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting after the lookups means a wrongly typed root is reported as ClassCastException
      // only once every id is present.
      FrameLayout frame = (FrameLayout) rootView;

      return new RecyclerScreenBinding((FrameLayout) rootView, container, textView, recyclerView,
          frame);
    }
    // getResourceName maps the numeric id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
