/*
 * Emoji-capable edit text that, while its flag is false, turns a paste into a plain-text paste. It
 * saves the current clip, swaps in a text-only copy, lets the normal paste run, then puts the
 * saved clip back. The flag comes from the first attribute of the PasteFormatEditText styleable or
 * from setIsNeedPasteFormat. Every other menu action passes straight through to the parent.
 */
package com.dramevo.www.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dramevo.www.R;

import emoji.widget.EmojiEditText;

/**
 * 自定义 edittext，
 * 粘贴时去除格式，只粘贴纯文本，粘贴后恢复原始剪切板信息
 */

public class PasteFormatEditText extends EmojiEditText {

    private boolean isNeedPasteFormat = false;
    private ClipData mOldClipData;

    public PasteFormatEditText(Context context) {
        this(context, null);
    }

    public PasteFormatEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasteFormatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PasteFormatEditText, defStyleAttr, 0);

        // Index 0 is the first attribute in the PasteFormatEditText styleable; if it is absent the
        // value is false, which turns plain-text pasting on.
        isNeedPasteFormat = typedArray.getBoolean(0, false);

        typedArray.recycle();
    }

    public void setIsNeedPasteFormat(boolean isNeedPasteFormat) {
        this.isNeedPasteFormat = isNeedPasteFormat;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {

        boolean consumed;

        if (!isNeedPasteFormat && id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // 获取原始剪切板的信息
            mOldClipData = clipboard.getPrimaryClip();
            // 设置剪切板
            clipboard.setText(clipboard.getText());

            consumed = super.onTextContextMenuItem(id);

            // 恢复剪切板信息
            if (mOldClipData != null) clipboard.setPrimaryClip(mOldClipData);
        }
        else {
            consumed = super.onTextContextMenuItem(id);
        }

        return consumed;
    }

}
