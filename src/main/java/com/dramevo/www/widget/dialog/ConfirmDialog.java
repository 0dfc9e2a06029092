/*
 * Builds and shows a centered confirmation dialog with an optional title, a content line and two
 * buttons; neither the back key nor an outside tap closes it. Builder setters write into static
 * fields of Params, and create() reads them all at once to inflate the confirm layout, fill its
 * views and wire the buttons, while show() is create() followed by Dialog.show(). Because the
 * options are static and not held by the builder instance, a builder must be constructed (which
 * resets them) before its setters run. Its create() must also run before another builder is
 * constructed, or it picks up that builder's values. Each button click runs its listener, if any,
 * and then dismisses the dialog.
 */
package com.dramevo.www.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dramevo.www.R;

/**
 * Dialog subclass that only adds window helpers for animation, size and gravity; all content is
 * filled in by Builder.create().
 */
public class ConfirmDialog extends Dialog {
    public ConfirmDialog(Context context) {
        // Builder.create() passes Transparent_Dialog instead, so dialogs made by the builder never
        // use this default theme.
        this(context, R.style.AppTheme_PopupDialogTheme);
    }

    public ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setAnimationStyle(int animationStyle) {
        // Replaces the window's enter and exit animation with the given style resource.
        getWindow().setWindowAnimations(animationStyle);
    }

    public void setLayout(int width, int height) {
        // Sizes the window; takes pixel values or the LayoutParams constants WRAP_CONTENT and
        // MATCH_PARENT.
        getWindow().setLayout(width, height);
    }

    public void setGravity(int gravity) {
        // Writes gravity straight into the window's current LayoutParams object without calling
        // setAttributes; create() calls this before the dialog is shown.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = gravity;
    }

    /**
     * Builder for ConfirmDialog
     */
    public static class Builder {
        public static Params P;

        public Builder(Context context) {
            // Options are static, so each builder puts them back to their defaults first; nothing
            // an earlier builder set carries over. Holding the Context statically keeps it alive
            // after the dialog closes.
            Params.mTitle = null;
            Params.mContent = null;
            Params.mPositiveButtonText = null;
            Params.mPositiveButtonListener = null;
            Params.mNegativeButtonText = null;
            Params.mNegativeButtonListener = null;
            // -1 means "not set": create() applies background and text-colour ids only when they
            // are above zero, so the layout's own look is kept.
            Params.mNegativeButtonBackResId = -1;
            Params.mPositiveButtonBackResId = -1;
            Params.mNegativeButtonTextColor = -1;
            Params.mPositiveButtonTextColor = -1;
            Params.mOnDismissListener = null;
            Params.mPromptShow = false;
            // This context resolves the string ids in the int setButton overloads and becomes the
            // dialog's context in create().
            Params.mContext = context;
        }


        public Builder setTitle(String title) {
            Params.mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            Params.mContent = content;
            return this;
        }

        public Builder setNegativeButtonBackResId(int resId) {
            Params.mNegativeButtonBackResId = resId;
            return this;
        }

        /**
         * Despite taking an int, the value is a colour resource id, not a colour: create() passes
         * it to getResources().getColor.
         */
        public Builder setNegativeButtonTextColor(int resId) {
            Params.mNegativeButtonTextColor = resId;
            return this;
        }

        /**
         * Set a negative button with listener which invokes callback function
         */
        public Builder setNegativeButton(@StringRes int stringId, View.OnClickListener listener) {
            // The text is resolved now with the constructor's context, so this overload needs a
            // builder constructed first.
            Params.mNegativeButtonText = Params.mContext.getText(stringId);
            Params.mNegativeButtonListener = listener;
            return this;
        }

        /**
         * Set a negative button with listener which invokes callback function
         */
        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            Params.mNegativeButtonText = text;
            Params.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setPositiveButtonBackResId(int resId) {
            Params.mPositiveButtonBackResId = resId;
            return this;
        }

        public Builder setPositiveButtonTextColor(int resId) {
            Params.mPositiveButtonTextColor = resId;
            return this;
        }

        /**
         * Set a positive button with listener which invokes callback function
         */
        public Builder setPositiveButton(@StringRes int stringId, View.OnClickListener listener) {
            Params.mPositiveButtonText = Params.mContext.getText(stringId);
            Params.mPositiveButtonListener = listener;
            return this;
        }

        /**
         * Set a positive button with listener which invokes callback function
         */
        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            Params.mPositiveButtonText = text;
            Params.mPositiveButtonListener = listener;
            return this;
        }


        /**
         * 点击隐藏的事件监听
         */
        public Builder setOnDisMissListener(DialogInterface.OnDismissListener listener) {
            Params.mOnDismissListener = listener;
            return this;
        }

        public Builder setPromptShow(boolean isShow) {
            Params.mPromptShow = isShow;
            return this;
        }

        public ConfirmDialog create() {
            // Uses the Transparent_Dialog style, not the AppTheme_PopupDialogTheme default of the
            // one-argument constructor.
            final ConfirmDialog confirmDialog = new ConfirmDialog(Params.mContext, R.style.Transparent_Dialog);
            confirmDialog.setAnimationStyle(android.R.style.Animation_Dialog);
            // Together with setCancelable(false), only the two buttons or code calling dismiss()
            // can close the dialog.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.setCancelable(false);
            confirmDialog.setContentView(R.layout.dialog_confirm);
            confirmDialog.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
            confirmDialog.setGravity(Gravity.CENTER);
            TextView tvTitle = (TextView) confirmDialog.findViewById(R.id.confirm_title);
            // TextUtils.isEmpty treats null and "" the same, so in both cases the title is GONE
            // and takes no space.
            if (!TextUtils.isEmpty(Params.mTitle)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(Params.mTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }
            TextView tvContent = (TextView) confirmDialog.findViewById(R.id.confirm_content);
            // Content is set even when null, which leaves the TextView empty.
            tvContent.setText(Params.mContent);

            TextView tvNegative = (TextView) confirmDialog.findViewById(R.id.confirm_negative);
            TextView tvPositive = (TextView) confirmDialog.findViewById(R.id.confirm_positive);
            // set the negative button
            tvNegative.setText(Params.mNegativeButtonText);
            // A value of 0 or -1 skips the call and keeps the layout's background.
            if (Params.mNegativeButtonBackResId > 0) {
                tvNegative.setBackgroundResource(Params.mNegativeButtonBackResId);
            }
            // Copied into a final local so this dialog keeps its own listener even after a later
            // builder overwrites the static field.
            final View.OnClickListener negativeListener = Params.mNegativeButtonListener;
            tvNegative.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (negativeListener != null) {
                        negativeListener.onClick(v);
                    }
                    // Dismiss runs after the callback, so the callback sees the dialog still
                    // showing; dismissing also fires any OnDismissListener set below.
                    confirmDialog.dismiss();
                }
            });

            if (Params.mNegativeButtonTextColor > 0) {
                // Resolves the colour resource id into a colour value; ids of 0 or less leave the
                // layout's text colour.
                tvNegative.setTextColor(Params.mContext.getResources().getColor(Params.mNegativeButtonTextColor));
            }
            // set the positive button
            tvPositive.setText(Params.mPositiveButtonText);
            if (Params.mPositiveButtonBackResId > 0) {
                tvPositive.setBackgroundResource(Params.mPositiveButtonBackResId);
            }
            // Same capture as the negative listener, for the same reason.
            final View.OnClickListener positiveListener = Params.mPositiveButtonListener;
            tvPositive.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    confirmDialog.dismiss();
                }
            });

            if (Params.mPositiveButtonTextColor > 0) {
                tvPositive.setTextColor(Params.mContext.getResources().getColor(Params.mPositiveButtonTextColor));
            }

            // A null listener is never passed on, so the dialog's own dismiss listener stays as it
            // was.
            if (Params.mOnDismissListener != null) {
                confirmDialog.setOnDismissListener(Params.mOnDismissListener);
            }
            return confirmDialog;
        }

        public void show() {
            // Each call builds a new dialog from the current static options.
            ConfirmDialog dialog = create();
            dialog.show();
        }

    }

    static class Params {
        static String mTitle;
        static Context mContext;
        static CharSequence mPositiveButtonText;
        static View.OnClickListener mPositiveButtonListener;
        static CharSequence mNegativeButtonText;
        static View.OnClickListener mNegativeButtonListener;
        static String mContent;
        static int mNegativeButtonBackResId = -1;
        static int mPositiveButtonBackResId = -1;
        static int mNegativeButtonTextColor = -1;
        static int mPositiveButtonTextColor = -1;
        static DialogInterface.OnDismissListener mOnDismissListener;
        static boolean mPromptShow;
    }
}
