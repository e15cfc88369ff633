/*
 * Checks that horizontal flings step a three-child ViewFlipper forward or back, ignore short moves
 * and stop at either end. onFling returns false only when a fling would pass an end.
 */
package lorvovia.com.newwebeasy.view;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewFlipper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomGestureListenerTest {

    /**
     * Both events share y 100 and come 100 ms apart, and velocity is zero, so only the x distance
     * can decide the result.
     */
    private static boolean fling(CustomGestureListener listener, float fromX, float toX) {
        return listener.onFling(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, 100, 0),
                MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, toX, 100, 0), 0, 0);
    }

    @Test
    public void flingMovesBetweenChildrenAndStopsAtBothEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewFlipper flipper = new ViewFlipper(activity);
        for (int i = 0; i < 3; i++) {
            flipper.addView(new View(activity));
        }
        CustomGestureListener listener = new CustomGestureListener(activity, flipper);

        assertTrue(fling(listener, 300, 100));
        assertEquals(1, flipper.getDisplayedChild()); // leftward: next
        // Moving sets a 150 ms in-animation on the flipper.
        assertEquals(150, flipper.getInAnimation().getDuration());
        // A short move still returns true; only a fling past an end returns false.
        assertTrue(fling(listener, 300, 260)); // 40 px is no swipe
        assertEquals(1, flipper.getDisplayedChild());
        // A second 200 px leftward fling reaches the last child, index 2.
        fling(listener, 300, 100);
        assertEquals(2, flipper.getDisplayedChild());
        assertFalse(fling(listener, 300, 100)); // the last child stays
        assertEquals(2, flipper.getDisplayedChild());

        // A 200 px rightward fling goes back one child.
        assertTrue(fling(listener, 100, 300)); // rightward: previous
        assertEquals(1, flipper.getDisplayedChild());
        // This reaches child 0, so the next rightward fling has nowhere to go.
        fling(listener, 100, 300);
        assertFalse(fling(listener, 100, 300)); // the first child stays
        assertEquals(0, flipper.getDisplayedChild());
    }
}
