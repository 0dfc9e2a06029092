/*
 * Fills a horizontal row with up to three voter avatars followed by a text label chosen by the
 * total vote count.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.utils.ScreenUtil;
import com.dramevo.www.utils.UserUtils;

import java.util.List;

import zenvavik.bean.nest.User;

/**
 * Description 投票用户的头像列表
 */

public class VotePoraitList extends LinearLayout {
    private Context mContext;

    public VotePoraitList(Context context) {
        this(context, null);
        mContext = context;
    }

    public VotePoraitList(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setUserData(List<User> users, int count, long id, int type) {
        // Each call clears the row first; a null or empty list leaves it empty with no label, even
        // when count is positive.
        removeAllViews();
        if (users == null || users.isEmpty()) {
            return;
        }

        int size = 0;
        // Caps the avatars at three, so five users show only the first three.
        if (users.size() > 3) {
            size = 3;
        } else {
            size = users.size();
        }

        for (int i = 0; i < size; i++) {
            User dbUser = users.get(i);
            FrameLayout layout15 = (FrameLayout) View.inflate(mContext, R.layout.user_avatar15, null);
            CircleImageView civ = (CircleImageView) layout15.findViewById(R.id.civ_15dp);
            UserUtils.dealAvatar(civ, dbUser.getAvatar(), dbUser.getId());
            addView(layout15);
        }

        TextView tv = new TextView(mContext);
        // A 2 dp left padding separates the label from the last avatar.
        tv.setPadding(ScreenUtil.dip2px(mContext, 2), 0, 0, 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // The label depends on count, not on the list size: count 7 formats the
        // vote_more_than_three string with 7, while count 3 or less uses vote_less_three
        // unformatted.
        tv.setText(count > 3 ? String.format(getResources().getString(R.string.vote_more_than_three), count) : getResources().getString(R.string.vote_less_three));
        tv.setTextColor(getContext().getResources().getColor(R.color.text_main_normal_color));
        addView(tv);
    }
}
