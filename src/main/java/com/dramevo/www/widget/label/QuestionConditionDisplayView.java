/*
 * Shows question conditions as plain text labels. It turns condition codes into display names
 * using the list that XmlUtils supplies, then passes the names to setLabels. Each label is a
 * styled TextView, and its height and margins come from dimension resources.
 */
package com.dramevo.www.widget.label;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.bean.QuestionConditionBean;
import com.dramevo.www.utils.XmlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 问题条件展示内容
 */
public class QuestionConditionDisplayView extends BaseLabelView<String> {
    public QuestionConditionDisplayView(Context context) {
        super(context);
    }

    public QuestionConditionDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConditions(List<String> codes) {
        // A null or empty codes list returns early, so the labels already shown stay unchanged.
        if (codes != null && codes.size() > 0) {
            List<QuestionConditionBean> list = XmlUtils.getQuestionConditionDisplay();
            List<String> tempList = new ArrayList<>();
            for (String code : codes) {
                String text = getDisplayText(list, code);
                // Codes with no matching entry are dropped, so the codes [a, b] with only a known
                // produce a single label.
                if (!TextUtils.isEmpty(text)) {
                    tempList.add(text);
                }
            }

            // The list passed on is the new tempList, so the caller's codes list is never stored
            // by the base class.
            setLabels(tempList);
        }
    }

    /**
     * Returns the name of the first bean whose code equals the given code, or null when nothing
     * matches or the list is null or empty.
     */
    private String getDisplayText(List<QuestionConditionBean> list, String code) {
        String result = null;
        if (list != null && list.size() > 0) {
            for (QuestionConditionBean bean : list) {
                // The call is made on bean.getCode(), so each bean in the list needs a non-null
                // code.
                if (bean.getCode().equals(code)) {
                    result = bean.getName();
                    break;
                }
            }
        }
        return result;
    }

    @Override
    protected View generateLabelView() {
        // Styling is fixed when the view is created; initLabelView only changes the text.
        TextView textView = new TextView(getContext());
        textView.setTextSize(12);
        textView.setTextColor(getResources().getColor(R.color.font_color_gray_dark));
        textView.setBackgroundResource(R.drawable.question_condition_back);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    @Override
    protected void initLabelView(View view, String data) {
        ((TextView) view).setText(data);
    }

    @Override
    protected LinearLayout.LayoutParams generateLabelViewParam() {
        // The height is fixed from a dimension, and the same margin dimension spaces labels both
        // to the right and below.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, (int) getResources().getDimension(R.dimen.question_condition_display_label_height));
        layoutParams.bottomMargin = (int) getResources().getDimension(R.dimen.question_condition_display_label_margin);
        layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.question_condition_display_label_margin);
        return layoutParams;
    }
}
