/*
 * Wires the cover screen's swipe animation. startIntro registers PropertyTweens in the activity's
 * swipe listener collection, so each swipe position sets the alpha, rotation and position of the
 * cover's views. Every tween's setValues gives its values at swipe -1, 0 and +1. The X offsets are
 * relative to the unlock thumb, so the arrows and the ad container follow it. Also defines a
 * center-x property for Views.
 */
package app.animation;

import android.os.Build;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import com.draroto.cover.ui.cover.CoverActivity;

import java.text.NumberFormat;
import java.util.Collection;

public class CoverAnimator {
  public static final Property<View, Float> centerX = new Property<View, Float>(Float.class, "center x") {
    @Override public Float get(View object) {
      // The width is halved with integer division, so a width of 101 adds 50.
      return object.getX() + (object.getWidth() / 2);
    }

    @Override public void set(View object, Float value) {
      // This is the inverse of get: it places the left edge half a width before the given center.
      object.setX(value - (object.getWidth() / 2));
    }
  };

  static {
    new Property<TextView, Integer>(Integer.class, "display int") {
      @Override public Integer get(TextView object) {
        // Keeps only the digits, so "1,234" parses to 1234. Text with no digits gives an empty
        // string and falls back to 0.
        String s = object.getText().toString().replaceAll("[^0-9]", "");
        try {
          return Integer.parseInt(s);
        } catch (NumberFormatException e) {
          return 0;
        }
      }

      @Override public void set(TextView object, Integer value) {
        // Formats the value with the default locale's number format, which may add grouping
        // separators.
        object.setText(NumberFormat.getNumberInstance().format(value));
      }
    };

    new Property<CoverActivity, Float>(Float.class, "value") {
      @Override public Float get(CoverActivity object) {
        if (Build.VERSION.SDK_INT >= 21) {
          // On API 21 and above, get throws, so this property can only be written there.
          throw new UnsupportedOperationException();
        }
        return 0F;
      }

      @Override public void set(CoverActivity object, Float value) {
        // Hands the value to the activity's listener dispatch, with a null first argument and a
        // zero third argument.
        object.dispatchToListeners(null, value, 0L);
      }
    };
  }

  /** Adds the tweens driving the cover's views to the activity's swipe listeners. */
  public static void startIntro(CoverActivity activity) {
    new AccelerateDecelerateInterpolator();
    Interpolator acceleration = new AccelerateInterpolator();
    Interpolator deceleration = new DecelerateInterpolator();
    // Full output is reached at half the swipe. For example, an input of 0.25 gives 0.5. The tween
    // mirrors it for leftward swipes.
    Interpolator fadeIn = new RangeInterpolator(0, 0.5F);
    Interpolator fadeMid = new RangeInterpolator(0, 0.75F);
    Interpolator fadeOut = new RangeInterpolator(0.5F, 0.8F);
    new BounceInterpolator();

    Collection<PropertyTween<Integer>> tweens = activity.getSwipeListeners();

    // The thumb is fully opaque at rest. It fades to 0 between 0.5 and 0.8 of a swipe in either
    // direction.
    tweens.add(new PropertyTween<>(activity.getUnlockThumbView(), View.ALPHA, fadeOut, acceleration)
        .setValues(0, 1, 0));
    // At rest the cross is opaque. A full left swipe fades it to 0, and a full right swipe fades
    // it to 0.2.
    tweens.add(new PropertyTween<>(activity.getUnlockCrossView(), View.ALPHA, fadeMid, acceleration)
        .setValues(0, 1, 0.2F));
    tweens.add(new PropertyTween<>(activity.getUnlockHeartView(), View.ALPHA, fadeMid, acceleration)
        .setValues(0.2F, 1, 0));

    // The clock dims to 0.2 at either end of the swipe, following a decelerating curve.
    tweens.add(new PropertyTween<>(activity.getClockView(), View.ALPHA, deceleration)
        .setValues(0.2F, 1, 0.2F));
    tweens.add(new PropertyTween<>(activity.getDateClockView(), View.ALPHA, deceleration)
        .setValues(0.2F, 1, 0.2F));

    tweens.add(new PropertyTween<>(activity.getArrowLeftView(), View.ALPHA, fadeIn)
        .setValues(0, 1, 0));
    tweens.add(new PropertyTween<>(activity.getArrowRightView(), View.ALPHA, fadeIn)
        .setValues(0, 1, 0));

    // Stored as the activity's swipe controller, then added to the listener collection so it also
    // receives swipe updates. With all three values at 0, it holds rotation at 0.
    activity.setSwipeController(new PropertyTween<>(activity.getAdContainer(), View.ROTATION, acceleration)
        .setValues(0, 0, 0));
    tweens.add(activity.getSwipeController());
    tweens.add(new PropertyTween<>(activity.getAdContainer(), View.ALPHA, deceleration)
        .setValues(0.5F, 1, 0.5F));

    RelativeProperty<View> relativeX = new RelativeProperty<>(activity.getUnlockThumbView(), View.X);
    // This is the arrows' horizontal shift at full swipe, read as a dimension from the app
    // resources.
    float dX = activity.getResources().getDimension(2131165862);
    float arrowLeftX = relativeX.get(activity.getArrowLeftView());
    // At rest the arrow keeps its current offset from the thumb. At both swipe ends it moves dX to
    // the right. For example, an offset of -100 with dX 20 becomes -80.
    tweens.add(new PropertyTween<>(activity.getArrowLeftView(), relativeX)
        .setValues(arrowLeftX + dX, arrowLeftX, arrowLeftX + dX));
    float arrowRightX = relativeX.get(activity.getArrowRightView());
    tweens.add(new PropertyTween<>(activity.getArrowRightView(), relativeX)
        .setValues(arrowRightX - dX, arrowRightX, arrowRightX - dX));

    // Each value sets the container's center X to that offset plus the thumb's center X. With all
    // zeros, the two centers stay aligned at every swipe position.
    tweens.add(new PropertyTween<>(activity.getAdContainer(),
        new RelativeProperty<>(activity.getUnlockThumbView(), centerX)).setValues(0, 0, 0));
  }
}
