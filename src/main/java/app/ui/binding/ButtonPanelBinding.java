/*
 * Wraps an already inflated button panel layout, looking up its seven required child views by id
 * once and keeping typed references so callers skip repeated findViewById calls. The constructor
 * is private, so bind is the only way to build an instance; it checks the views in a fixed order
 * and throws NullPointerException with the resource name of the first one that is absent. The
 * root, the material button, the plain button and the first text view are exposed as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resid.ViewIds;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public final class ButtonPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton materialButton;

  @NonNull
  public final Button button;

  @NonNull
  public final MaterialTextView textView;

  private ButtonPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull MaterialButton materialButton,
      @NonNull AppCompatImageView imageView, @NonNull Button button,
      @NonNull MaterialTextView textView, @NonNull ScrollView scrollView,
      @NonNull MaterialTextView secondTextView) {
    this.rootView = rootView;
    this.materialButton = materialButton;
    this.button = button;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // Each step sets id before its lookup, so after a break id is the failing one: if both the
    // image and the scroll view are absent, only the image's id is reported because it is checked
    // first.
    missingId: {
      id = ViewIds.buttonPanelContainer;
      ConstraintLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.buttonPanelMaterialButton;
      MaterialButton materialButton = rootView.findViewById(id);
      if (materialButton == null) {
        break missingId;
      }

      id = ViewIds.buttonPanelImage;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.buttonPanelButton;
      Button button = rootView.findViewById(id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.buttonPanelText;
      MaterialTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.buttonPanelScroll;
      ScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.buttonPanelSecondText;
      MaterialTextView secondTextView = rootView.findViewById(id);
      if (secondTextView == null) {
        break missingId;
      }

      // The cast runs only after all seven lookups succeed, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new ButtonPanelBinding((ConstraintLayout) rootView, container, materialButton,
          imageView, button, textView, scrollView, secondTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
