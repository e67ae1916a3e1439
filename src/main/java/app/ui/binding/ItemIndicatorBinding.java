/*
 * Inflates or wraps an item indicator row whose root is a LinearLayout, exposing four text views,
 * a linear progress indicator and the root again as layout. The inflate overloads inflate the item
 * indicator layout and pass the root to bind, or callers call bind on a root they already have.
 * bind looks up seven required child views in a fixed order, reuses the root itself for the layout
 * field, and throws NullPointerException with the resource name of the first view that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class ItemIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final MaterialTextView secondTextView;

  @NonNull
  public final MaterialTextView thirdTextView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final MaterialTextView fourthTextView;

  /**
   * Refers to the root view itself, not a nested layout, so changes made through it act on the
   * view getRoot returns.
   */
  @NonNull
  public final LinearLayout layout;

  private ItemIndicatorBinding(@NonNull LinearLayout rootView, @NonNull MaterialTextView textView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView imageView,
      @NonNull MaterialTextView secondTextView, @NonNull MaterialTextView thirdTextView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull MaterialTextView fourthTextView,
      @NonNull LinearLayout layout) {
    this.rootView = rootView;
    this.textView = textView;
    this.secondTextView = secondTextView;
    this.thirdTextView = thirdTextView;
    this.progressIndicator = progressIndicator;
    this.fourthTextView = fourthTextView;
    this.layout = layout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent; the root is created detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent only for layout params; attaching happens via addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.itemIndicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndicatorBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.itemIndicatorText;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Uses the contentContainer id, the same constant ListFooterBinding looks up, so this layout
      // must declare a view with that id somewhere in its subtree.
      id = ViewIds.contentContainer;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.itemIndicatorImage;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.itemIndicatorSecondText;
      MaterialTextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      id = ViewIds.itemIndicatorThirdText;
      MaterialTextView thirdTextView = rootView.findViewById(id);
      if (thirdTextView == null) {
        break missingId;
      }

      id = ViewIds.itemIndicatorProgress;
      LinearProgressIndicator progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.itemIndicatorFourthText;
      MaterialTextView fourthTextView = rootView.findViewById(id);
      if (fourthTextView == null) {
        break missingId;
      }

      // Cast only after all seven lookups succeed, so a root that is not a LinearLayout raises
      // ClassCastException instead of the missing-view error.
      LinearLayout layout = (LinearLayout) rootView;

      return new ItemIndicatorBinding((LinearLayout) rootView, textView, container, imageView,
          secondTextView, thirdTextView, progressIndicator, fourthTextView, layout);
    }
    // Reached only by a break; for example, with the text, container, image, second and third
    // texts present but the progress indicator missing, the message names itemIndicatorProgress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
