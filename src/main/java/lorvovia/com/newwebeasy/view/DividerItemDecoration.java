package lorvovia.com.newwebeasy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Draws a divider between the rows of a vertical list; a null drawable takes the theme's list
 * divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, Drawable divider) {
        super(context, VERTICAL);
        if (divider != null) {
            setDrawable(divider);
        }
    }
}
