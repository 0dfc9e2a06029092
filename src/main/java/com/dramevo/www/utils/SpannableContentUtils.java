/*
 * Builds a SpannableString from text and a list of Link ranges, giving each range a TouchableSpan
 * with normal and pressed colours. The link whose position in the list equals indexReply gets the
 * main app colour. Every other link gets the keyword colour, but only after a bounds check against
 * the content. The three-argument overload passes -1 so that no link takes the reply style.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import com.dramevo.www.R;
import com.dramevo.www.spannable.TouchableSpan;

import java.util.List;

import zenvavik.bean.nest.Link;

/**
 * 生成带超链接的文本
 */
public class SpannableContentUtils {

    /**
     * 获得拥有超链接的字符串
     */
    public static SpannableString getLinkContent(Context context, String content, List<Link> links,
                                                 final int indexReply,  final long replyId) {
        // Returns null rather than an unstyled string when there is nothing to style, so callers
        // must handle null.
        if (null == context || TextUtils.isEmpty(content) || links == null || links.size() == 0) {
            return null;
        }
        final SpannableString ss = new SpannableString(content);
        //前景色
        for (int i = 0; i < links.size(); i++) {
            final Link link = links.get(i);

            // indexReply is a position in the links list, not a character offset; with -1 no index
            // ever matches.
            if (i == indexReply) {
                ss.setSpan(new TouchableSpan(context.getResources().getColor(R.color.app_main_color),
                        context.getResources().getColor(R.color.app_main_color),
                        context.getResources().getColor(R.color.pressed_gray_background)) {
                    @Override
                    public void onClick(View widget) {
                    }
                }, link.getStartPosition(), link.getStartPosition() + link.getText().length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Skips any link whose end (start plus text length) passes the content length. For
                // content of length 10, a link at 6 with four characters of text ends at 10 and is
                // kept; the same link at 7 is dropped.
                if (link.getStartPosition() <= content.length() && (link.getStartPosition() + link.getText().length()) <= content.length()) {
                    ss.setSpan(new TouchableSpan(context.getResources().getColor(R.color.key_word_color),
                            context.getResources().getColor(R.color.key_word_color),
                            context.getResources().getColor(R.color.pressed_gray_background)) {
                        @Override
                        public void onClick(View widget) {
                            link.getUrl();
                        }
                    }, link.getStartPosition(), link.getStartPosition() + link.getText().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return ss;
    }

    /**
     * Convenience form for content with no reply link; it takes the same null returns as the full
     * method.
     */
    public static SpannableString getLinkContent(Context context, String content, List<Link> links) {
        return getLinkContent(context, content, links, -1, -1);
    }

}
