/*
 * Splits a string into parts, each either a "{text;reading}" group or one other character, then
 * lays the parts out in lines and draws them. text_set replaces the paints and parts and lays them
 * out at once. onMeasure lays them out again for the width it is given. onDraw draws from the
 * places that the latest layout left in mPlaces, so mParts and mPlaces have to stay the same
 * length.
 */
package lorvovia.com.newwebeasy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Draws text in the "{漢字;かんじ}" form that Util.getFuriganaTex makes: each reading small above its
 * kanji, plain text as it is, wrapped to the view's width. Characters from mark_s up to mark_e are
 * drawn underlined.
 */
public class FuriganaView extends View {
    /**
     * The first branch takes a whole braced group, giving its text and reading as groups 1 and 2;
     * otherwise any single character, including a stray brace, becomes a part of its own.
     */
    private static final Pattern PART = Pattern.compile("\\{([^;{}]*);([^{}]*)\\}|[\\s\\S]");

    private TextPaint mPaint, mRubyPaint, mMarkPaint;
    private int mMarkS, mMarkE;
    /** Each part: {text, reading or null}. */
    private final List<String[]> mParts = new ArrayList<>();
    /** Each part's place: {x, baseline, width}. */
    private final List<float[]> mPlaces = new ArrayList<>();

    public FuriganaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void text_set(TextPaint tp, String text, int mark_s, int mark_e) {
        mPaint = new TextPaint(tp);
        mRubyPaint = new TextPaint(tp);
        // Readings are drawn at half the text size: with a 40 px paint they are 20 px.
        mRubyPaint.setTextSize(tp.getTextSize() / 2);
        mMarkPaint = new TextPaint(tp);
        mMarkPaint.setUnderlineText(true);
        mMarkS = mark_s;
        mMarkE = mark_e;
        mParts.clear();
        Matcher m = PART.matcher(text == null ? "" : text);
        while (m.find()) {
            // For "{東京;とうきょう}で" this adds {"東京", "とうきょう"} and then {"で", null}.
            mParts.add(m.group(1) != null ? new String[]{m.group(1), m.group(2)} : new String[]{m.group(), null});
        }
        // Before the view has a width this is 0, so the parts go on one line until onMeasure lays
        // them out again.
        layout(getWidth() - getPaddingLeft() - getPaddingRight());
        requestLayout();
        invalidate();
    }

    /**
     * Places the parts in lines no wider than width (no wrapping when it is 0) and returns the
     * height they take.
     */
    private float layout(int width) {
        mPlaces.clear();
        if (mPaint == null || mParts.isEmpty()) {
            return 0;
        }
        float rubySize = mRubyPaint.getTextSize();
        // The first baseline leaves room for a line of readings above the text: with 40 px text
        // and 20 px readings it lies at 60.
        float x = 0, baseline = rubySize + mPaint.getTextSize();
        for (String[] part : mParts) {
            // A part is as wide as the wider of its text and its reading, so neither runs into a
            // neighbour.
            float w = Math.max(mPaint.measureText(part[0]), part[1] == null ? 0 : mRubyPaint.measureText(part[1]));
            // The x > 0 check puts a part that is wider than the whole line on a line of its own,
            // instead of leaving an empty line before it.
            if (width > 0 && x > 0 && x + w > width) {
                x = 0;
                // Each new line moves down by one line of readings plus the text's line spacing.
                baseline += rubySize + mPaint.getFontSpacing();
            }
            mPlaces.add(new float[]{x, baseline, w});
            x += w;
        }
        return baseline + mPaint.descent();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The same pass gives the height and refreshes mPlaces for onDraw.
        float height = layout(width - getPaddingLeft() - getPaddingRight());
        setMeasuredDimension(width, resolveSize((int) Math.ceil(height) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.translate(getPaddingLeft(), getPaddingTop());
        int index = 0;
        for (int i = 0; i < mPlaces.size(); i++) {
            String[] part = mParts.get(i);
            float[] at = mPlaces.get(i);
            // index counts only the characters of the texts, not of the readings, and a part is
            // marked or not as a whole, by where it starts. With marks 2 to 3 and the example
            // above, "で" starts at 2 and is underlined, while the first part starts at 0 and is
            // not.
            TextPaint paint = index >= mMarkS && index < mMarkE ? mMarkPaint : mPaint;
            // The text and the reading are each centred in the part's width.
            canvas.drawText(part[0], at[0] + (at[2] - paint.measureText(part[0])) / 2, at[1], paint);
            if (part[1] != null) {
                // The reading sits one text size above the text's baseline, in the room that the
                // layout left for it.
                canvas.drawText(part[1], at[0] + (at[2] - mRubyPaint.measureText(part[1])) / 2,
                        at[1] - mPaint.getTextSize(), mRubyPaint);
            }
            index += part[0].length();
        }
    }
}
