/*
 * Inflates or wraps a detail screen rooted in a ConstraintLayout and exposes only the root, a
 * FrameLayout and a plain View. Both inflate overloads end in bind, so inflating a layout that
 * lacks any required id fails at once. bind looks up nine required views: a nested container, the
 * frame, a row, an image, four AppCompatTextViews and the final view. It casts the root between
 * the first and second lookups and throws NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resid.LayoutIds;
import app.resid.ViewIds;

public final class ScreenDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  /**
   * Bound under the screenDetailView id and typed only as View, so callers needing a specific
   * widget must cast it.
   */
  @NonNull
  public final View view;

  private ScreenDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout frame, @NonNull LinearLayout row, @NonNull ImageView imageView,
      @NonNull AppCompatTextView firstText, @NonNull AppCompatTextView secondText,
      @NonNull AppCompatTextView thirdText, @NonNull AppCompatTextView fourthText,
      @NonNull View view) {
    this.rootView = rootView;
    this.frame = frame;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the root is left detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.screenDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: if the third text is absent, the container through the second text are found, id is
    // screenDetailThirdText when the break fires, and the fourth text and view are never looked
    // up.
    missingId: {
      id = ViewIds.screenDetailContainer;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      // This cast sits after the container lookup: a missing container reports the
      // NullPointerException, but a present container under a non-ConstraintLayout root throws
      // ClassCastException before the frame is checked.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = ViewIds.screenDetailFrame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.screenDetailRow;
      LinearLayout row = rootView.findViewById(id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds.screenDetailImage;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.screenDetailFirstText;
      AppCompatTextView firstText = rootView.findViewById(id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.screenDetailSecondText;
      AppCompatTextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.screenDetailThirdText;
      AppCompatTextView thirdText = rootView.findViewById(id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.screenDetailFourthText;
      AppCompatTextView fourthText = rootView.findViewById(id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.screenDetailView;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      return new ScreenDetailBinding((ConstraintLayout) rootView, container, rootLayout, frame, row,
          imageView, firstText, secondText, thirdText, fourthText, view);
    }
    // Reached only by a break, so id is always the last id looked up, and the message names that
    // view's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
