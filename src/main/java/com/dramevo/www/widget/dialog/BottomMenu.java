/*
 * Shows a dialog anchored to the screen bottom with a row of share targets and a row of action
 * items. The constructor sets up the window and binds each container child by index: share
 * children to ShareInfo.DISPLAY_LIST and action children to the item list. Extra children are
 * hidden. setShareInfo and setOnSettingItemClickListener should be called before show. show uses
 * them to decide which rows appear, and onClick uses the child's index to pick the target or item.
 */
package com.dramevo.www.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.fenmenix.umsocialize.ShareInfo;
import com.fenmenix.umsocialize.SocialShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

import common.tool.SystemTools;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.Arrays;
import java.util.List;

import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class BottomMenu extends Dialog implements View.OnClickListener {
    /**
     * Index i here matches the i-th child of the share container, both when binding icons and when
     * handling clicks.
     */
    private static final SHARE_MEDIA[] displayList = ShareInfo.DISPLAY_LIST;

    public enum BOTTOM_MENU_ITEM {
        /**
         * Each action carries its label and icon; the order of the list passed in fixes the order
         * of the buttons.
         */
        REPORT("举报", R.drawable.bottom_item_report), TALK("帖子", R.drawable.guatian), COLLECTION("加入收藏", R.drawable
                .bottom_item_collection_two), CANCEL_COLLECTION("取消收藏", R.drawable
                .bottom_item_delete_collection_two), DELETE("删除", R.drawable.bottom_item_delete);

        String mValue;
        int    mItemImage;

        BOTTOM_MENU_ITEM(String value, @DrawableRes int itemImage) {
            mValue = value;
            mItemImage = itemImage;
        }

        public String getItemText() {
            return mValue;
        }

        public int getItemImageRes() {
            return mItemImage;
        }

    }

    private OnSettingItemClickListener           mSettingItemListener;
    private List<BOTTOM_MENU_ITEM> mItems;
    private View                   mShareView;
    private View                   mSettingView;
    private ViewGroup              mShareContainer;
    private ViewGroup              mSettingContainer;
    private Activity               mActivity;
    private ShareInfo              mShareInfo;

    public BottomMenu(Activity activity, BOTTOM_MENU_ITEM[] items) {
        this(activity, R.style.AppTheme_PopupDialogTheme, Arrays.asList(items));
    }

    public BottomMenu(Activity activity, int theme, BOTTOM_MENU_ITEM[] items) {
        this(activity, theme, Arrays.asList(items));
    }

    public BottomMenu(Activity activity, List<BOTTOM_MENU_ITEM> items) {
        this(activity, R.style.AppTheme_PopupDialogTheme, items);
    }

    /**
     * The item list must not be null, since its size is read below. The layout must hold the ids
     * looked up here.
     */
    public BottomMenu(Activity activity, int theme, List<BOTTOM_MENU_ITEM> items) {
        super(activity, theme);
        //1.引入布局
        setContentView(R.layout.bottom_menu);
        //2.设置窗口动画
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        //设置窗口宽度为充满全屏
        android.view.WindowManager.LayoutParams lp = getWindow().getAttributes();
        //将窗口位置设置到屏幕底部
        lp.gravity = Gravity.BOTTOM;
        // Full width at the bottom edge makes the dialog span the screen like a sheet.
        lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;

        mActivity = activity;
        mItems = items;

        mShareView = findViewById(R.id.bottom_menu_shareView);
        mShareContainer = (ViewGroup) findViewById(R.id.bottom_menu_shareContainer);
        int count;
        // Binds children up to the length of displayList and hides the rest. For example, eight
        // children with five share targets leaves children 5 to 7 gone.
        for (count = 0; count < mShareContainer.getChildCount(); count++) {
            View v = mShareContainer.getChildAt(count);
            if (count < displayList.length) {
                v.setOnClickListener(this);
                setShareMenuInfo(v, displayList[count]);
            } else {
                v.setVisibility(View.GONE);
            }
        }

        mSettingView = findViewById(R.id.bottom_menu_settingView);
        mSettingContainer = (ViewGroup) findViewById(R.id.bottom_menu_settingContainer);
        // An empty item list hides the whole action row; otherwise children past the list's size
        // are hidden.
        if (mItems.size() > 0) {
            mSettingView.setVisibility(View.VISIBLE);
            for (count = 0; count < mSettingContainer.getChildCount(); count++) {
                View v = mSettingContainer.getChildAt(count);
                if (mItems != null && count < mItems.size()) {
                    v.setOnClickListener(this);
                    setMenuInfoByItem(v, mItems.get(count));
                } else {
                    v.setVisibility(View.GONE);
                }
            }
        } else {
            mSettingView.setVisibility(View.GONE);
            mSettingContainer.setVisibility(View.GONE);
        }

        findViewById(R.id.bottom_menu_cancelTextView).setOnClickListener(this);
        //3-设置点击窗体外部是否可以进行隐藏
        setCanceledOnTouchOutside(true);

    }

    private void setMenuInfoByItem(View menuItem, BOTTOM_MENU_ITEM bottomItem) {
        ImageView image = (ImageView) menuItem.findViewById(R.id.bottom_menu_item_imageView);
        image.setImageResource(bottomItem.getItemImageRes());

        TextView text = (TextView) menuItem.findViewById(R.id.bottom_menu_item_textView);
        text.setText(bottomItem.getItemText());
    }

    /**
     * Picks an icon and label for each known platform; any other media keeps the default image and
     * string.
     */
    private void setShareMenuInfo(View shareMenuItem, SHARE_MEDIA share_media) {
        int image = R.drawable.default_image;
        int text = R.string.default_value;
        if (share_media == SHARE_MEDIA.QQ) {
            image = R.drawable.share_qq;
            text = R.string.umeng_socialize_text_qq_key;
        } else if (share_media == SHARE_MEDIA.QZONE) {
            image = R.drawable.share_qzon;
            text = R.string.umeng_socialize_text_qq_zone_key;
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            image = R.drawable.share_circle;
            text = R.string.umeng_socialize_text_weixin_circle_key;
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            image = R.drawable.share_wechart;
            text = R.string.umeng_socialize_text_weixin_key;
        } else if (share_media == SHARE_MEDIA.SINA) {
            image = R.drawable.share_sina;
            text = R.string.umeng_socialize_text_sina_key;
        } else if (share_media == SHARE_MEDIA.SMS) {
            image = R.drawable.share_other;
            text = R.string.other;
        }
        ImageView iv = (ImageView) shareMenuItem.findViewById(R.id.bottom_menu_item_imageView);
        iv.setImageResource(image);

        TextView tv = (TextView) shareMenuItem.findViewById(R.id.bottom_menu_item_textView);
        tv.setText(text);
    }


    @Override
    public void show() {
        // Refuses to open only when both the items and the share info are missing.
        if (mItems == null && mShareInfo == null) {
            return;
        }
        resetUI();
        // Hides the soft keyboard so it does not cover the sheet.
        SystemTools.hideSoftInputFromWindow(mActivity);
        super.show();
    }

    private void resetUI() {
        // With items and no share info, only actions show; with share info and no items, only
        // share targets show; every other case shows both rows.
        if (mItems != null && mItems.size() > 0 && mShareInfo == null) {
            mSettingView.setVisibility(View.VISIBLE);
            mShareView.setVisibility(View.GONE);
        } else if ((mItems == null || mItems.size() == 0) && mShareInfo != null) {
            mSettingView.setVisibility(View.GONE);
            mShareView.setVisibility(View.VISIBLE);
        } else {
            mSettingView.setVisibility(View.VISIBLE);
            mShareView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Cancel always dismisses. Other clicks are matched by object identity against the
        // children of each container.
        if (view.getId() == R.id.bottom_menu_cancelTextView) {
            dismiss();
        } else {
            // Share children act only once share info is set. The clicked index picks the target,
            // so displayList[2] is used for the third child.
            if (mShareInfo != null) {
                for (int i = 0; i < mShareContainer.getChildCount(); i++) {
                    View v = mShareContainer.getChildAt(i);
                    if (v == view) {
                        // The reward request is sent before sharing starts and does not wait for
                        // it.
                        shareIntegral();
                        SocialShare.get(mActivity).share(mShareInfo, displayList[i]);
                        dismiss();
                        return;
                    }
                }
            }

            // With no listener set, taps on action items do nothing and the dialog stays open.
            if (mSettingItemListener != null) {
                for (int i = 0; i < mSettingContainer.getChildCount(); i++) {
                    View v = mSettingContainer.getChildAt(i);
                    if (v == view) {
                        // The child index maps straight to the item list; children past the list
                        // are hidden, so only bound items can be tapped.
                        mSettingItemListener.onSettingItemClick(mItems.get(i));
                        dismiss();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Sends the share reward request; both callbacks are empty, so its result and any error are
     * ignored.
     */
    private void shareIntegral() {
        AutoLoginCall<Response<String>> call = Services.collectService.shareIntegral();
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {

            }

            @Override
            public void onErrorResponse(InvocationError ive) {

            }
        });
    }


    public void setOnSettingItemClickListener(OnSettingItemClickListener l) {
        mSettingItemListener = l;
    }

    /**
     * Returns this so it can be chained before show; the share row appears only once this is
     * non-null.
     */
    public BottomMenu setShareInfo(ShareInfo shareInfo) {
        mShareInfo = shareInfo;
        return this;
    }

    public interface OnSettingItemClickListener {
        void onSettingItemClick(BOTTOM_MENU_ITEM item);
    }
}
