/*
 * Span that shows an emoji image from a drawable resource in place of its characters. getDrawable
 * loads the image once, sets its bounds to a square of the given pixel size and keeps it.
 * DynamicDrawableSpan measures the line from those bounds, and draw positions the image according
 * to the chosen alignment. If the resource cannot be loaded, nothing is drawn.
 */
package emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws one emoji character as its local drawable, emojiSize pixels square. With ALIGN_BASELINE
 * the image is centred on the text line of the given text size rather than sitting on the
 * baseline, so it lines up with the characters around it.
 */
public class EmojiSpan extends DynamicDrawableSpan {

    private final Context mContext;
    private final int mResourceId;
    /**
     * Side of the square image in pixels.
     */
    private final int mSize;
    /**
     * Text size in pixels, used only to centre the image under ALIGN_BASELINE.
     */
    private final int mTextSize;
    private Drawable mDrawable;

    public EmojiSpan(Context context, int resourceId, int emojiSize, int emojiAlignment, int textSize) {
        super(emojiAlignment);
        mContext = context;
        mResourceId = resourceId;
        mSize = emojiSize;
        mTextSize = textSize;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            // Loaded on the first call and then reused by both measuring and drawing.
            mDrawable = ContextCompat.getDrawable(mContext, mResourceId);
            if (mDrawable != null) {
                mDrawable.setBounds(0, 0, mSize, mSize);
            }
        }
        return mDrawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }
        // The canvas state is saved so the translation applies only to this image.
        canvas.save();
        float transY;
        if (mVerticalAlignment == ALIGN_BASELINE) {
            // Centre on the text: the glyphs span roughly textSize above the baseline, e.g. a
            // 40px emoji with 30px text sits 35px above the baseline.
            transY = y - mTextSize / 2f - mSize / 2f;
        } else {
            // Other alignments put the image's bottom on the line's bottom: with a line bottom of
            // 60 and 40px bounds, the image is translated to y 20.
            transY = bottom - drawable.getBounds().bottom;
        }
        // x is the left edge of the span's place in the line.
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
