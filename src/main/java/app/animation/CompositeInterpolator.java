/*
 * Chains interpolators, feeding each one's output into the next. In mirrored mode a negative input
 * is negated, run through the chain and negated back, so the curve is point-symmetric about zero.
 * The create factory avoids a wrapper where it would add nothing.
 */
package app.animation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/** A composite {@link Interpolator} supporting mirrored animations. */
public final class CompositeInterpolator implements Interpolator {
  private final boolean reverse;
  private final Interpolator[] interpolators;

  private CompositeInterpolator(boolean mirrored, Interpolator[] interpolators) {
    reverse = mirrored;
    this.interpolators = interpolators;
  }

  public static Interpolator create(boolean mirrored, Interpolator... interpolators) {
    switch (interpolators.length) {
      case 0:
        // LinearInterpolator returns its input unchanged, so it is already symmetric and the
        // mirrored flag does not matter here.
        return new LinearInterpolator();
      case 1:
        // A single unmirrored interpolator is returned as is, because wrapping it would only
        // forward the call.
        if (mirrored) {
          return new CompositeInterpolator(true, interpolators);
        } else {
          return interpolators[0];
        }
      default:
        return new CompositeInterpolator(mirrored, interpolators);
    }
  }

  public static Interpolator createMirrored(Interpolator... interpolators) {
    return create(true, interpolators);
  }

  @Override
  public float getInterpolation(float input) {
    // For example, mirrored with input -0.5 gives -f(0.5). Unmirrored negative inputs pass through
    // the chain unchanged in sign.
    boolean reverse = this.reverse && input < 0;

    if (reverse) {
      input = -input;
    }

    for (Interpolator interpolator : interpolators) {
      input = interpolator.getInterpolation(input);
    }

    return reverse ? -input : input;
  }
}
