/*
 * Turns horizontal flings into page changes on a ViewFlipper, loading a new 150 ms
 * slide-in/slide-out animation pair for each move. onFling compares the x positions where the
 * gesture started and ended. A leftward drag of more than 50 pixels shows the next child, a
 * rightward one shows the previous child, and neither wraps past the ends.
 */
package lorvovia.com.newwebeasy.view;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import lorvovia.com.newwebeasy.R;

public class CustomGestureListener extends GestureDetector.SimpleOnGestureListener {

    private Animation slideInRightAnimation, slideInLeftAnimation;
    private Animation slideOutRightAnimation, slideOutLeftAnimation;
    private Activity mActivity;
    private ViewFlipper viewFlipper;
    public CustomGestureListener(Activity activity, ViewFlipper flipper) {
        viewFlipper = flipper;
        mActivity = activity;
    }
    @Override
    public boolean onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY) {
        int child_view = viewFlipper.getDisplayedChild();
        int child_count = viewFlipper.getChildCount();
        // Example: a fling from x=300 to x=200 gives 100 > 50, so it advances, unless the last
        // child is already shown, in which case false is returned.
        if (((event1.getX() - event2.getX()) > 50f)) {
            if (child_view == child_count - 1) return false;
            swipeLeft(viewFlipper);
        } else if (((event2.getX() - event1.getX()) > 50f)) {
            // On the first child a rightward fling is refused the same way.
            if (child_view <= 0) return false;
            swipeRight(viewFlipper);
        }
        // Flings of 50 pixels or less change nothing but are still reported as consumed.
        return true;
    }
    /**
     * The new child enters from the right and the old one leaves to the left, matching a leftward
     * drag.
     */
    private void swipeLeft(ViewFlipper viewFlipper) {
        slideInRightAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_from_right);
        slideOutLeftAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_to_left);
        slideInRightAnimation.setDuration(150);
        slideOutLeftAnimation.setDuration(150);
        viewFlipper.setInAnimation(slideInRightAnimation);
        viewFlipper.setOutAnimation(slideOutLeftAnimation);
        viewFlipper.showNext();
    }
    /**
     * Mirror of swipeLeft: the new child enters from the left and the old one leaves to the right.
     */
    private void swipeRight(ViewFlipper viewFlipper) {
        slideInLeftAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_in_from_left);
        slideOutRightAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.slide_out_to_right);
        slideInLeftAnimation.setDuration(150);
        slideOutRightAnimation.setDuration(150);
        viewFlipper.setInAnimation(slideInLeftAnimation);
        viewFlipper.setOutAnimation(slideOutRightAnimation);
        viewFlipper.showPrevious();
    }
}
