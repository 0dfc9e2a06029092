package com.dramevo.www.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dramevo.www.R;

/**
 * 说明文字的收起/展开显示
 */
public class TextViewSpanUtil {

    /**
     * Lines shown while collapsed.
     */
    private static final int COLLAPSED_LINES = 3;
    private static final String ELLIPSIS = "...";
    private static final String EXPAND = "展开";

    /**
     * Collapsed (expanded == false): text longer than COLLAPSED_LINES lines is cut at the end of
     * the last shown line and ends with "...展开" in the main color; shorter text is shown whole.
     * Expanded: the whole text with no line limit. The cut is measured after layout, so the text
     * view gets its width first.
     */
    public static void toggleEllipsize(final Context context, final TextView textView, final String text, boolean expanded) {
        if (expanded) {
            textView.setMaxLines(Integer.MAX_VALUE);
            textView.setText(text);
            return;
        }
        textView.setText(text);
        textView.post(new Runnable() {
            @Override
            public void run() {
                int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                if (width <= 0) {
                    return;
                }
                StaticLayout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                        textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false);
                if (layout.getLineCount() <= COLLAPSED_LINES) {
                    return;
                }
                // Room for the suffix is made by dropping characters from the end of the last line
                // until the collapsed text fits in COLLAPSED_LINES again.
                int end = layout.getLineEnd(COLLAPSED_LINES - 1);
                SpannableStringBuilder builder;
                do {
                    String shown = text.substring(0, end).replaceAll("\\s+$", "");
                    builder = new SpannableStringBuilder(shown);
                    builder.append(ELLIPSIS);
                    int start = builder.length();
                    builder.append(EXPAND);
                    builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.new_main_color)),
                            start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    end--;
                } while (end > 0 && new StaticLayout(builder, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                        textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), false).getLineCount() > COLLAPSED_LINES);
                textView.setMaxLines(COLLAPSED_LINES);
                textView.setText(builder);
            }
        });
    }
}
