package app.animation;

import android.view.animation.Interpolator;

/** An {@link Interpolator} that maps {@code startSlice..endSlice} linearly onto {@code 0..1},
 *  clamping inputs outside that range. */
public final class RangeInterpolator implements Interpolator {
  private final float rangeStart, rangeEnd;

  public RangeInterpolator(float startSlice, float endSlice) {
    rangeStart = startSlice;
    rangeEnd = endSlice;
  }

  @Override
  public float getInterpolation(float input) {
    if (input < rangeStart) {
      return 0;
    } else if (input > rangeEnd) {
      return 1;
    } else {
      // For example, with 0.5..0.8 an input of 0.65 gives 0.15 / 0.3 = 0.5. The bounds themselves
      // give 0 and 1.
      return (input - rangeStart) / (rangeEnd - rangeStart);
    }
  }
}
