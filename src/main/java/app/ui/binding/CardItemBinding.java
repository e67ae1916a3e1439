/*
 * Inflates or wraps a card item layout whose root is a MaterialCardView and holds typed references
 * to its image, text, linear progress indicator and second text. Both inflate overloads end in
 * bind, which finds five required views, among them a constraint Barrier, in a fixed order. bind
 * throws NullPointerException with the resource name of the first absent view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;

import app.resid.LayoutIds;
import app.resid.ViewIds;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

public final class CardItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final LinearProgressIndicator progressIndicator;

  @NonNull
  public final TextView secondTextView;

  private CardItemBinding(@NonNull MaterialCardView rootView, @NonNull Barrier barrier,
      @NonNull ImageView imageView, @NonNull MaterialTextView textView,
      @NonNull LinearProgressIndicator progressIndicator, @NonNull TextView secondTextView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.progressIndicator = progressIndicator;
    this.secondTextView = secondTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no parent layout params and the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it while false defers
    // attaching to the explicit addView below; attachToParent true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutIds.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root, so a layout missing any required id fails here, not
    // later at first use.
    return bind(root);
  }

  @NonNull
  public static CardItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Example: if the progress indicator is absent, the barrier, image and text are found, id is
    // cardItemProgress when the break fires, and the second text is never looked up.
    missingId: {
      id = ViewIds.cardItemBarrier;
      Barrier barrier = rootView.findViewById(id);
      if (barrier == null) {
        break missingId;
      }

      id = ViewIds.cardItemImage;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.cardItemText;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.cardItemProgress;
      LinearProgressIndicator progressIndicator = rootView.findViewById(id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = ViewIds.cardItemSecondText;
      TextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      // Casting to MaterialCardView requires the card layout's root to be that type; otherwise
      // ClassCastException is thrown instead of the missing-view error.
      return new CardItemBinding((MaterialCardView) rootView, barrier, imageView, textView,
          progressIndicator, secondTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
