/*
 * ViewGroup that splits its measured area into equal cells, columnCount across and rowCount down,
 * and places each child in the cell named by its LayoutParams columnNumber and rowNumber, aligned
 * in the cell by layoutGravity. Counts come from XML attributes or the setters; if either is zero
 * or less, there is no grid and each child is laid out at its own size from the top-left corner.
 * With a grid, only the first columnCount × rowCount children are measured and laid out, using
 * sizes set in onMeasure.
 */
package emoji.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import emoji.R;

/**
 * <ul>
 * <li><b>Description:</b>平均分布layout </li>
 * </ul>
 */

public class AverageGridLayout extends ViewGroup{

    /**
     * Zero columns by default, so the product with rows is zero and no grid applies until a column
     * count is set.
     */
    private int mColumnCount = 0, mRowCount = 1;

    public AverageGridLayout(Context context) {
        super(context);
    }

    public AverageGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AverageGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * 初始客观化
     * @param attrs 客观属性
     */
    private void init(AttributeSet attrs) {
        // Missing attributes fall back to 0 columns and 1 row, the same values the Context-only
        // constructor keeps from the field defaults.
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AverageGridLayout);
        setColumnCount(array.getInt(R.styleable.AverageGridLayout_columnCount, 0));
        setRowCount(array.getInt(R.styleable.AverageGridLayout_rowCount, 1));
        array.recycle();
    }

    /**
     * 获取当前列数，默认无限（根据子view数量而定）
     * @return 列数
     */
    public int getColumnCount() {
        return mColumnCount;
    }

    /**
     * 设置当前列数
     * @param columnCount 列数
     */
    public void setColumnCount(int columnCount) {
        mColumnCount = columnCount;
    }

    /**
     * 获取行数
     * @return 行数
     */

    public int getRowCount() {
        return mRowCount;
    }

    /**
     * 设置行数
     * @param rowCount 行数
     */
    public void setRowCount(int rowCount) {
        mRowCount = rowCount;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Sets this view's own measured size first, because the cell sizes below divide
        // getMeasuredWidth and getMeasuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int childCount = getChildCount();
        // 获取定义个数
        int assumeValidSize = mColumnCount * mRowCount;
        int count = 0;
        // 除非自定义，否则全部丈量
        if (assumeValidSize > 0 && assumeValidSize < childCount) {
            count = assumeValidSize;
        }else {
            count = childCount;
        }
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Guards the divisions below against a zero count; without a fixed grid each child
            // is measured at its own size.
            if (mColumnCount > 0 && mRowCount > 0) {
                // Each cell gets an exact spec; a child with a fixed size still measures at that
                // size, while MATCH_PARENT fills the cell less padding and margins.
                int widthMeasure = MeasureSpec.makeMeasureSpec(getMeasuredWidth() / mColumnCount,
                        MeasureSpec.EXACTLY);
                int heightMeasure = MeasureSpec.makeMeasureSpec(getMeasuredHeight() / mRowCount,
                        MeasureSpec.EXACTLY);
                measureChildWithMargins(view, widthMeasure, 0, heightMeasure, 0);
            } else {
                measureChildWithMargins(view, widthMeasureSpec, 0, heightMeasureSpec, 0);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (mColumnCount > 0 && mRowCount > 0) { // 此情况为自定义情况
            int assumeValidSize = mColumnCount * mRowCount;
            int count = 0;
            if (assumeValidSize < childCount) {
                count = assumeValidSize;
            }else {
                count = childCount;
            }

            // Integer division leaves any remainder unused at the right and bottom: 705 px over 7
            // columns gives 100 px cells and 5 px spare.
            int averageWidth = getMeasuredWidth() / mColumnCount;
            int averageHeight = getMeasuredHeight() / mRowCount;

            for (int i = 0; i < count; i++) {
                View view = getChildAt(i);
                layoutChild(view, averageWidth, averageHeight);
            }
        }else { // 此情况为数量不定情况
            for (int i=0; i<childCount; i++) {
                View view = getChildAt(i);
                // Every child lands at the top-left corner at its measured size, so children
                // overlap.
                view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            }
        }

    }

    /**
     * 参考LayoutParams，布局子view
     * @param view 子view
     * @param averageWidth 平均宽
     * @param averageHeight 平均高
     */
    private void layoutChild(View view, int averageWidth, int averageHeight) {
        if (view == null) return;

        // The cast needs this class's LayoutParams; row and column are expected to be
        // non-negative, as the default -1 would shift the child one cell left or up.
        LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        int l = layoutParams.columnNumber * averageWidth;
        int t = layoutParams.rowNumber * averageHeight;
        // 根据layoutGravity偏移l,t
        int layoutGravity = layoutParams.layoutGravity;
        // LEFT_TOP and any unlisted value keep the cell's top-left corner. Example: a 100 × 100
        // cell for an 80 × 80 child at column 2, row 1 starts at (200, 100); CENTER moves it to
        // (210, 110), RIGHT_BOTTOM to (220, 120).
        if (layoutGravity == ChildGravity.LEFT_BOTTOM) {
            t = t + averageHeight - view.getMeasuredHeight();
        }else if (layoutGravity == ChildGravity.RIGHT_TOP) {
            l = l + averageWidth - view.getMeasuredWidth();
        }else if (layoutGravity == ChildGravity.RIGHT_BOTTOM) {
            l = l + averageWidth - view.getMeasuredWidth();
            t = t + averageHeight - view.getMeasuredHeight();
        }else if (layoutGravity == ChildGravity.CENTER) {
            l = l + (averageWidth - view.getMeasuredWidth()) / 2;
            t = t + (averageHeight - view.getMeasuredHeight()) / 2;
        }
        view.layout(l, t, l + view.getMeasuredWidth(), t + view.getMeasuredHeight());
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Children added without parameters fill their whole cell when a grid is set.
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Children declared in a layout file take their row, column and gravity from it.
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * 描述AverageGridLayout里的Child，必须用于AverageGridLayout中
     * NOTE 注意传递LayoutParams行列时，行列值不能是负数，指定为合理的正值
     * LAYOUT属性如下: <br/>
     * columnNumber                列号，非负的正整数<br/>
     * rowNumber                   行号，非负的正整数<br/>
     * layoutGravity               view的布置位置，0为Left_TOP,1为LEFT_BOTTOM,2为RIGHT_TOP,3为RIGHT_BOTTOM,4为CENTER<br/>
     */
    public static class LayoutParams extends MarginLayoutParams {

        /**
         * Marks a row or column as unset; the size-only and copy constructors leave it in place.
         */
        public static final int UNCERTAIN = -1;

        private static final int COLUMN_NUMBER = R.styleable.AverageGridLayout_Layout_columnNumber;
        private static final int ROW_NUMBER = R.styleable.AverageGridLayout_Layout_rowNumber;
        private static final int LAYOUT_GRAVITY = R.styleable.AverageGridLayout_Layout_layoutGravity;

        public int columnNumber = UNCERTAIN;
        public int rowNumber = UNCERTAIN;
        public int layoutGravity = 0; // 为LEFT_TOP，默认

        public LayoutParams(int w, int h) {
            super(w, h);
        }

        public LayoutParams(Context c, AttributeSet attr) {
            super(c, attr);
            init(c, attr);
        }

        public LayoutParams(MarginLayoutParams source) {
            super(source);
        }

        /**
         * 客观化
         * @param context 上下文
         * @param attrs attrs属性
         */
        private void init(Context context, AttributeSet attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AverageGridLayout_Layout);
            // From XML, a missing row or column defaults to 0, not UNCERTAIN, so the child sits in
            // the first row or column.
            columnNumber = array.getInt(COLUMN_NUMBER, 0);
            rowNumber = array.getInt(ROW_NUMBER, 0);
            layoutGravity = array.getInt(LAYOUT_GRAVITY, 0);
            array.recycle();
        }
    }

    /**
     * 每一格里view的具体布局位置如下
     */
    public static class ChildGravity {
        /**
         * Values match the layoutGravity integers read from XML.
         */
        public static final int LEFT_TOP = 0;
        public static final int LEFT_BOTTOM = 1;
        public static final int RIGHT_TOP = 2;
        public static final int RIGHT_BOTTOM = 3;
        public static final int CENTER = 4;
    }
}
