/*
 * Fills a legend layout with explanatory texts. init looks up three colour swatch views and four
 * FuriganaView labels by id. It then hands each label a string resource together with one shared
 * TextPaint and the fixed values mark_s and mark_e. init must be called after the children are
 * inflated, and the paint is configured before any label receives it.
 */
package lorvovia.com.newwebeasy.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import lorvovia.com.newwebeasy.R;

public class ExplainColorView extends LinearLayout {

    /**
     * The same instance is passed to all four labels.
     */
    private TextPaint textPaint = new TextPaint();
    /**
     * Passed unchanged, together with mark_e, to every text_set call.
     */
    private int mark_s = 11;
    private int mark_e = 13;
    private View colorPeople, colorCompany, colorSpace;
    private FuriganaView textPeople, textCompany, textSpace, textUnderLineExplain;

    public ExplainColorView(Context context) {
        super(context);
    }

    public ExplainColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ExplainColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        textPaint.setAntiAlias(true);
        // TextPaint takes this size in raw pixels, so it does not scale with screen density.
        textPaint.setTextSize(40);

        colorPeople = findViewById(R.id.view_color_people);
        colorCompany = findViewById(R.id.view_color_group);
        colorSpace = findViewById(R.id.view_color_space);
        textPeople = findViewById(R.id.text_explent_people);
        textCompany = findViewById(R.id.text_explent_group);
        textSpace = findViewById(R.id.text_explent_space);
        // The three legend labels differ only in their string resource.
        textPeople.text_set(textPaint, getResources().getString(R.string.explain_people), mark_s, mark_e);
        textCompany.text_set(textPaint, getResources().getString(R.string.explain_company), mark_s, mark_e);
        textSpace.text_set(textPaint, getResources().getString(R.string.explain_space), mark_s, mark_e);

        // The fourth label is looked up under a differently named id but gets the same paint and
        // the same two values.
        textUnderLineExplain = findViewById(R.id.text_dict);
        textUnderLineExplain.text_set(textPaint, getResources().getString(R.string.under_line_explain), mark_s, mark_e);
    }


}
