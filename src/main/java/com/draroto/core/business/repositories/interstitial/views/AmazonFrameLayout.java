package com.draroto.core.business.repositories.interstitial.views;

import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Passes every touch through to its children and only reports when a gesture ends.
 */
public class AmazonFrameLayout extends FrameLayout {

    /** Notified when a touch gesture inside the layout ends. */
    public interface TouchUpListener {
        void onTouchUp();
    }

    private TouchUpListener listener;

    protected AmazonFrameLayout() {
        super(null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only observes the gesture; touches are never intercepted.
        if (ev.getAction() == MotionEvent.ACTION_UP && listener != null) {
            listener.onTouchUp();
        }
        return false;
    }

    /**
     * Replaces any earlier listener; passing null stops the reports.
     */
    public void setEventListener(TouchUpListener listener) {
        this.listener = listener;
    }

}
