/*
 * Inflates or wraps an item progress layout rooted in a LinearLayout and keeps typed references to
 * a plain view, two texts, two ContentLoadingProgressBars and an image. Callers either inflate
 * through the overloads, which always end in bind, or call bind on an existing root. bind looks up
 * nine required views in a fixed order, two of them Guidelines and one a ConstraintLayout
 * container. It throws NullPointerException naming the first view it does not find, and casts the
 * root only once all nine are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.google.android.material.textview.MaterialTextView;

public final class ItemProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound under the itemProgressView id and typed only as View, so callers needing a specific
   * widget type must cast it themselves.
   */
  @NonNull
  public final View view;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  @NonNull
  public final ContentLoadingProgressBar secondProgressBar;

  @NonNull
  public final MaterialTextView secondTextView;

  @NonNull
  public final ImageView imageView;

  private ItemProgressBinding(@NonNull LinearLayout rootView, @NonNull View view,
      @NonNull ConstraintLayout container, @NonNull MaterialTextView textView,
      @NonNull Guideline guideline, @NonNull ContentLoadingProgressBar progressBar,
      @NonNull ContentLoadingProgressBar secondProgressBar, @NonNull Guideline secondGuideline,
      @NonNull MaterialTextView secondTextView, @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.view = view;
    this.textView = textView;
    this.progressBar = progressBar;
    this.secondProgressBar = secondProgressBar;
    this.secondTextView = secondTextView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so the root has no parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here; attaching is done by addView below,
    // which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(LayoutIds.itemProgress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: if the second progress bar is missing, the first five lookups succeed, id is
    // itemProgressSecondBar at the break, and the guideline, text and image after it are never
    // searched.
    missingId: {
      id = ViewIds.itemProgressView;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      id = ViewIds.itemProgressContainer;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.itemProgressText;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.itemProgressGuideline;
      // A Guideline is required like any other view: a layout lacking this id makes bind throw
      // even though no field holds it.
      Guideline guideline = rootView.findViewById(id);
      if (guideline == null) {
        break missingId;
      }

      id = ViewIds.itemProgressBar;
      ContentLoadingProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.itemProgressSecondBar;
      ContentLoadingProgressBar secondProgressBar = rootView.findViewById(id);
      if (secondProgressBar == null) {
        break missingId;
      }

      id = ViewIds.itemProgressSecondGuideline;
      Guideline secondGuideline = rootView.findViewById(id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = ViewIds.itemProgressSecondText;
      MaterialTextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.itemProgressImage;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a wrongly typed root surfaces as ClassCastException
      // only when every id is present.
      return new ItemProgressBinding((LinearLayout) rootView, view, container, textView, guideline,
          progressBar, secondProgressBar, secondGuideline, secondTextView, imageView);
    }
    // The message carries the resource name of the id that failed, such as the entry name for
    // itemProgressSecondBar in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
