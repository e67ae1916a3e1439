/*
 * Turns a swipe delta in -1..1 into a property value. The delta goes through a mirrored
 * interpolator chain, then is scaled between the start value and the end value (positive) or the
 * reverse-start value (negative). The result is set at once or animated with an ObjectAnimator,
 * which is kept so the next call can cancel it. A static, lazily built set of position properties
 * decides whether the tween counts as translating its target.
 */
package app.animation;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.util.Property;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Maps a normalized swipe delta onto a float property of a target. */
public class PropertyTween<T> {
  //@formatter:off
  public static final Property<View, Float> centerX = new Property<View, Float>(Float.class, "center x") {
    @Override public Float get(View object) {
      // Halves the width with integer division, so an odd width loses half a pixel.
      return object.getX() + (object.getWidth() / 2);
    }

    @Override public void set(View object, Float value) {
      object.setX(value - (object.getWidth() / 2));
    }
  };
  //@formatter:on

  private static Set<Property> translationProperties = null;

  public final T target;
  private final Property<T, Float> property;
  private final Interpolator interpolator;
  private final boolean translates;
  private ObjectAnimator animator;
  /**
   * With these defaults the output equals the interpolated delta. For example, 0.4 gives 0.4, and
   * -0.4 gives 0 - (-0.4)(-1 - 0) = -0.4.
   */
  private float reverseStart = -1, startValue = 0, endValue = 1;

  public PropertyTween(T view, Property<T, Float> property, Interpolator... interpolators) {
    target = view;
    this.property = property;
    interpolator = CompositeInterpolator.createMirrored(interpolators);
    // Decided once at construction by set membership. Tweens on alpha or rotation are never
    // treated as translating.
    translates = getTranslationProperties().contains(property);
  }

  private Set<Property> getTranslationProperties() {
    // Built on first use and then shared by all tweens. API 21 and above adds the Z properties.
    if (translationProperties == null) {
      if (Build.VERSION.SDK_INT < 21) {
        //noinspection unchecked
        translationProperties = new HashSet<>(Arrays.asList(
            View.TRANSLATION_X, View.TRANSLATION_Y, View.X, View.Y,
            centerX));
      } else {
        //noinspection unchecked
        translationProperties = new HashSet<>(Arrays.asList(
            View.TRANSLATION_X, View.TRANSLATION_Y, View.TRANSLATION_Z,
            View.X, View.Y, View.Z,
            centerX));
      }
    }
    return translationProperties;
  }

  public void animateTo(float normalizedDelta, long duration) {
    normalizedDelta = interpolator.getInterpolation(normalizedDelta);
    float nextValue;
    if (normalizedDelta > 0) {
      nextValue = startValue + normalizedDelta * (endValue - startValue);
    } else {
      // The delta is zero or negative here, so -1 yields reverseStart. With values (0.2, 1, 0.2),
      // a delta of -0.5 gives 1 + 0.5(0.2 - 1) = 0.6, the same as +0.5.
      nextValue = startValue - normalizedDelta * (reverseStart - startValue);
    }
    // Cancels the previous animation so it cannot overwrite the new value after an immediate set
    // or a new animation.
    if (animator != null) {
      // Cancel any pending animation
      animator.cancel();
    }
    // A zero duration writes the value directly, with no animator.
    if (duration == 0) {
      property.set(target, nextValue);
    } else {
      animator = ObjectAnimator.ofFloat(target, property, nextValue).setDuration(duration);
      animator.start();
    }
  }

  /** Returns whether this tween translates the given view. */
  public boolean isTargeting(View origin) {
    // The check is true only for position properties whose target equals the given view.
    return translates && target.equals(origin);
  }

  /** Sets the values reached at an interpolated delta of {@code -1}, {@code 0} and {@code 1}. */
  public PropertyTween<Integer> setValues(float reverseStartValue, float startValue, float endValue) {
    reverseStart = reverseStartValue;
    this.startValue = startValue;
    this.endValue = endValue;
    // Generics are erased, so this unchecked cast never fails at runtime. It lets the tween go
    // into an Integer-typed tween collection whatever T is.
    return (PropertyTween<Integer>) this;
  }
}
