/*
 * Tracks a single touch gesture on one view. A down inside the view starts a swipe: it sets the
 * pivot to the touch point and records the distance to each screen edge. Moves translate the view
 * and report the horizontal delta divided by the distance to the edge in that direction. On
 * release or cancel, the view is animated back unless the listener says it handled the release.
 * The listener is held weakly, and a no-op stands in when it is gone.
 */
package app.animation;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;

import java.lang.ref.WeakReference;

/** Tracks swipe gestures on a view and reports them to a {@link SwipeListener}. */
public final class SwipeDismissTouchListener {
  private final View view;
  private final boolean horizontalOnly;
  /**
   * The screen width is read once from the default display when the object is built.
   */
  private final int screenWidth;
  /**
   * These are the distances from the down point to the left and right screen edges. Each is NaN
   * when the point lies within a quarter of the screen width of that edge.
   */
  private float leftDistance, rightDistance;
  /**
   * A weak reference, so this object does not keep the listener reachable. getListener substitutes
   * NO_OP once it is cleared.
   */
  private WeakReference<SwipeListener> listener = new WeakReference<>(null);
  private PointF downPoint = new PointF();
  private boolean swiping;
  private long duration;

  public SwipeDismissTouchListener(View view, boolean horizontalOnly) {
    this.view = view;
    this.horizontalOnly = horizontalOnly;

    DisplayMetrics metrics = new DisplayMetrics();
    Context context = view.getContext();
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    wm.getDefaultDisplay().getMetrics(metrics);
    screenWidth = metrics.widthPixels;

    // The snap-back duration is the platform's short animation time.
    duration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
  }

  /**
   * With a 1000 px screen and a touch at x = 600, the right distance is 400, so +200 gives 0.5.
   * The left distance is 600, so -300 gives -0.5. A delta of zero uses the left distance.
   */
  private float normalizeDelta(float delta, float defaultValue) {
    float d;
    if (delta > 0) {
      if (Float.isNaN(rightDistance)) {
        return defaultValue;
      }
      d = rightDistance;
    } else {
      if (Float.isNaN(leftDistance)) {
        return defaultValue;
      }
      d = leftDistance;
    }
    return delta / d;
  }

  public SwipeListener getListener() {
    SwipeListener l = listener.get();
    if (l == null) {
      return SwipeListener.NO_OP;
    }
    return l;
  }

  public long getDuration() {
    return duration;
  }

  public boolean isSwiping() {
    return swiping;
  }

  @SuppressWarnings("SuspiciousNameCombination")
  public boolean onTouchEvent(MotionEvent event) {
    float x = event.getX(), y = event.getY();

    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        // These are the touch's offsets from the view's left and top. A swipe starts only if the
        // touch lands within the view's width and height.
        float dX = x - view.getLeft();
        float dY = y - view.getTop();
        if (0 <= dX && 0 <= dY && dX <= view.getWidth() && dY <= view.getHeight()) {
          swiping = true;
          view.clearAnimation();
          view.animate().cancel();
          // Putting the pivot under the finger makes any rotation or scale of the view turn around
          // the touch point.
          view.setPivotX(dX);
          view.setPivotY(dY);
          downPoint.set(x, y);
          leftDistance = x;
          rightDistance = screenWidth - x;
          // Too close to an edge to swipe towards it
          if (leftDistance * 4 < screenWidth) {
            // For example, with a 1000 px screen and a touch at x = 200: 200 × 4 = 800 < 1000, so
            // leftward swipes are blocked.
            leftDistance = Float.NaN;
          }
          if (rightDistance * 4 < screenWidth) {
            rightDistance = Float.NaN;
          }
          getListener().onTouchDown(view, 2 * dX / view.getWidth() - 1, 2 * dY / view.getHeight() - 1);
          return true;
        }
        break;

      case MotionEvent.ACTION_MOVE:
        if (swiping) {
          float deltaX = x - downPoint.x;
          float deltaY = y - downPoint.y;
          // A NaN default marks a swipe towards a blocked edge. The view then keeps zero X
          // translation and the listener receives 0.
          float normalizedDelta = normalizeDelta(deltaX, Float.NaN);
          if (Float.isNaN(normalizedDelta)) {
            view.setTranslationX(0);
            if (!horizontalOnly) {
              view.setTranslationY(deltaY);
            }
            //noinspection SuspiciousNameCombination
            getListener().onSwipeMove(view, 0);
          } else {
            view.setTranslationX(deltaX);
            if (!horizontalOnly) {
              view.setTranslationY(deltaY);
            }
            getListener().onSwipeMove(view, normalizedDelta);
          }
          return true;
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        if (swiping) {
          swiping = false;
          // Here the default is 0 rather than NaN, so a release towards a blocked edge reports 0.
          if (!getListener().onSwipeRelease(view, normalizeDelta(x - downPoint.x, 0))) {
            // When the listener does not handle the release, the view slides back to zero
            // translation over the short duration.
            ViewPropertyAnimator animator = view.animate().translationX(0).setDuration(duration);
            if (!horizontalOnly) {
              animator = animator.translationY(0);
            }
            animator.start();
          }
          return true;
        }
        break;
    }
    return false;
  }

  public void setListener(SwipeListener listener) {
    this.listener = new WeakReference<>(listener);
  }

  public interface SwipeListener {
    /** Called when a touch starts inside the view, with the position normalized to {@code -1..1}. */
    void onTouchDown(View view, float x, float y);
    /** Called when the touch is released or cancelled. Return {@code true} if the release was
     *  handled; otherwise the view is animated back to its original position. */
    boolean onSwipeRelease(View view, float normalizedDelta);
    /**
     * Called on each move while swiping, with the normalized horizontal delta, or 0 when moving
     * towards a blocked edge.
     */
    void onSwipeMove(View view, float normalizedDelta);

    SwipeListener NO_OP = new SwipeListener() {
      //@formatter:off
      @Override public void onTouchDown(View view, float normalizedX, float normalizedY) {}
      // Returning false means that with no listener the view is always animated back on release.
      @Override public boolean onSwipeRelease(View view, float normalizedDelta) { return false; }
      @Override public void onSwipeMove(View view, float normalizedDelta) {}
      //@formatter:on
    };
  }
}
