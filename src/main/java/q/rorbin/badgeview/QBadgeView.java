/*
 * Every setter only stores a field and calls invalidate, and onDraw works out the badge's size and
 * position from those fields on every pass, so setters can be called in any order, before or after
 * binding. bindTarget decides where the view lives. The private BadgeContainer type marks frames
 * this class built, so when a target already sits in one, this view is added to that frame instead
 * of wrapping the target a second time. The view fills its frame but draws only the badge, so the
 * target stays visible beneath it.
 */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Badge view of the app. bindTarget puts the target in a frame of its own, in the target's place
 * and with its layout params, and lays this view over it; the badge is drawn at the corner given
 * by the gravity, moved inwards by the gravity offset. Numbers above 99 show as "99+"; zero or
 * less shows nothing.
 */
public class QBadgeView extends View implements Badge {

    private static final int MAX_NUMBER = 99;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBadgeRect = new RectF();
    private View mTarget;
    private int mNumber;
    private boolean mHidden;
    private float mPadding;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mGravityOffset;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Defaults that hold until a setter runs. Centred alignment lets onDraw pass the rect's
        // centre x as the text's x.
        mBackgroundPaint.setColor(0xFFE84E40);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(dp2px(11));
        mPadding = dp2px(5);
    }

    /**
     * Multiplies by the display density; at density 3, the 5dp default padding becomes 15px.
     */
    private float dp2px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Binding the same target again keeps the existing frame.
     */
    @Override
    public Badge bindTarget(View target) {
        // A target with no ViewGroup parent, such as one not yet attached, is left alone, and
        // mTarget keeps its old value.
        ViewParent parent = target.getParent();
        if (mTarget != target && parent instanceof ViewGroup) {
            // Detaching from any earlier frame comes first, because a view can have only one
            // parent and addView throws if it already has one.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            ViewGroup targetParent = (ViewGroup) parent;
            if (targetParent instanceof BadgeContainer) {
                targetParent.addView(this);
            } else {
                // The index and layout params are read before removal, so the new frame takes the
                // target's exact slot and params in its parent, for example the third child of a
                // LinearLayout together with its weight.
                int index = targetParent.indexOfChild(target);
                ViewGroup.LayoutParams targetParams = target.getLayoutParams();
                targetParent.removeView(target);
                BadgeContainer container = new BadgeContainer(getContext());
                targetParent.addView(container, index, targetParams);
                container.addView(target, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Added after the target, so FrameLayout draws it on top of the target.
                container.addView(this, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Recorded only after the move succeeds, so a later call with the same target skips
            // all of this.
            mTarget = target;
        }
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        mNumber = number;
        // Setting a number also unhides the badge, but a number of 0 or less still draws nothing.
        mHidden = false;
        invalidate();
        return this;
    }

    @Override
    public Badge hide(boolean hide) {
        mHidden = hide;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        // Text size changes the badge's height as well, because onDraw derives the height from the
        // font metrics.
        mTextPaint.setTextSize(isDpValue ? dp2px(size) : size);
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp2px(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        mGravityOffset = isDpValue ? dp2px(offset) : offset;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        mBackgroundPaint.setColor(color);
        invalidate();
        return this;
    }

    private String getBadgeText() {
        // 150 gives "99+" and 42 gives "42"; non-positive numbers never get here, because onDraw
        // returns first.
        return mNumber > MAX_NUMBER ? MAX_NUMBER + "+" : String.valueOf(mNumber);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mHidden || mNumber <= 0) {
            return;
        }
        String text = getBadgeText();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Height is the font's ascent-to-descent span plus the padding above and below. With a
        // text height of 13 and padding 5, height is 23, and text 7px wide gives a width of
        // max(23, 7 + 10 + 11.5) = 28.5.
        float height = textHeight + 2 * mPadding;
        // At least a circle; longer text stretches it into a pill.
        float width = Math.max(height, mTextPaint.measureText(text) + 2 * mPadding + height / 2);

        // Horizontal gravity is resolved against the layout direction, so START and END become
        // LEFT or RIGHT; END in a right-to-left layout puts the badge at the left edge.
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left;
        if (horizontal == Gravity.LEFT) {
            left = mGravityOffset;
        } else if (horizontal == Gravity.RIGHT) {
            // The offset moves the badge inwards from the right edge: a view 100 wide, a badge 28
            // wide and an offset of 4 give left = 68.
            left = getWidth() - width - mGravityOffset;
        } else {
            // Any other horizontal value, including none at all, centres the badge.
            left = (getWidth() - width) / 2;
        }
        float top;
        if (vertical == Gravity.TOP) {
            top = mGravityOffset;
        } else if (vertical == Gravity.BOTTOM) {
            top = getHeight() - height - mGravityOffset;
        } else {
            top = (getHeight() - height) / 2;
        }
        mBadgeRect.set(left, top, left + width, top + height);
        // A corner radius of half the height makes both ends fully round.
        canvas.drawRoundRect(mBadgeRect, height / 2, height / 2, mBackgroundPaint);
        // Ascent is negative, so subtracting the mean of ascent and descent places the baseline
        // where the glyphs sit centred in the rect.
        float baseline = mBadgeRect.centerY() - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, mBadgeRect.centerX(), baseline, mTextPaint);
    }

    /**
     * Frame holding a badge's target and the badge over it.
     */
    private static class BadgeContainer extends FrameLayout {

        BadgeContainer(Context context) {
            super(context);
        }
    }
}
