/*
 * Toolbar that applies the top system inset as its own top margin, without calling the default
 * inset handling, so it sits below the status bar.
 */
package lorvovia.com.newwebeasy.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class NHKToolbar extends Toolbar {

    public NHKToolbar(Context context) {
        super(context);
    }

    public NHKToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NHKToolbar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Only margin-capable layout params can hold the inset; with any other params nothing
        // changes.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.topMargin = insets.top;
        }
        // Returning true marks the insets consumed in either case.
        return true;
    }
}
