/*
 * Bottom-anchored dialog that lays out share targets from ShareInfo.DISPLAY_LIST across two rows
 * of item views. On a tap it dismisses itself and hands the ShareInfo given to setShareInfo to
 * SocialShare for that target. Row children and list entries are paired by one running index, both
 * when the constructor labels the items and when onClick resolves a tap, so those loops must stay
 * in step. The static show variant opens SharePanelActivity instead and passes the ShareInfo over
 * a sticky EventBus event.
 */
package com.dramevo.www.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.SharePanelActivity;
import com.dramevo.www.utils.CheckInstallAppUtil;
import com.dramevo.www.utils.ToastUtils;
import com.fenmenix.umsocialize.ShareInfo;
import com.fenmenix.umsocialize.SocialShare;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;

import dorrenex.http.RobuHttp;
import dorrenex.util.PhoneStateUtils;

public class SharePanel extends Dialog implements View.OnClickListener{

    private ViewGroup mShareSub;
    private View mLineView;
    private ViewGroup mShareSub2;
    private ShareInfo mShareInfo;

    /**
     * Held weakly so the dialog alone does not keep the activity from being collected; get()
     * returns null once it has been.
     */
    private WeakReference<Activity> mActivity;

    /**
     * Single ordering of share targets: entry i belongs to the i-th item counted across row one
     * and then row two.
     */
    private final static SHARE_MEDIA[] displayList = ShareInfo.DISPLAY_LIST;

    public SharePanel(Activity activity){
        this(activity,R.style.AppTheme_PopupDialogTheme);
    }

    public SharePanel(Activity activity, int theme) {
        super(activity, theme);
        setContentView(R.layout.share_panel);
        // Slides in with the bottom-menu animation and spans the full screen width at the bottom.
        getWindow().setWindowAnimations(R.style.BottomMenuAnimation);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        mActivity = new WeakReference<Activity>(activity);

        mShareSub = (ViewGroup)findViewById(R.id.bottom_sharePanel_1);
        mLineView = findViewById(R.id.bottom_panel_lineView);
        mShareSub2 = (ViewGroup)findViewById(R.id.bottom_sharePanel_2);
        View view;
        int i1;
        // Row one: child i shows displayList[i]. Children past the list length are made INVISIBLE,
        // which keeps their space so the shown items hold their positions.
        for(i1=0;i1<mShareSub.getChildCount();i1++){
             view = mShareSub.getChildAt(i1);
            if(i1< displayList.length) {
                view.setOnClickListener(this);
                setShareMenuInfo(view,displayList[i1]);
            }else{
                view.setVisibility(View.INVISIBLE);
            }
        }
        // Row two and its divider appear only when the list outgrows row one. Example: with 4
        // children in row one and a list of 6, row-two children 0 and 1 show entries 4 and 5, and
        // the rest are hidden.
        if(displayList.length>mShareSub.getChildCount()){
            mLineView.setVisibility(View.VISIBLE);
            mShareSub2.setVisibility(View.VISIBLE);
            for(i1=0;i1<mShareSub2.getChildCount();i1++){
                 view = mShareSub2.getChildAt(i1);
                if(mShareSub.getChildCount()+i1< displayList.length) {
                    view.setOnClickListener(this);
                    setShareMenuInfo(view,displayList[ mShareSub.getChildCount()+i1]);
                }else{
                    view.setVisibility(View.INVISIBLE);
                }
            }
        }else{
            mLineView.setVisibility(View.GONE);
            mShareSub2.setVisibility(View.GONE);
        }

        findViewById(R.id.bottom_panel_cancelTextView).setOnClickListener(this);

        setCanceledOnTouchOutside(true);
    }


    /**
     * Picks the icon and label for one target. A media not matched below keeps the app logo and
     * the default label, and SMS gets the generic share icon with the other label.
     */
    private void setShareMenuInfo(View shareItem,SHARE_MEDIA sm) {
        int imgResId = R.drawable.ic_logo;
        int nameId = R.string.default_value;

        if (sm == SHARE_MEDIA.QQ) {
            imgResId = R.drawable.share_qq;
            nameId = R.string.umeng_socialize_text_qq_key;
        } else if (sm == SHARE_MEDIA.QZONE) {
            imgResId = R.drawable.share_qzon;
            nameId = R.string.umeng_socialize_text_qq_zone_key;
        } else if (sm == SHARE_MEDIA.WEIXIN_CIRCLE) {
            imgResId = R.drawable.share_circle;
            nameId = R.string.umeng_socialize_text_weixin_circle_key;
        } else if (sm == SHARE_MEDIA.WEIXIN) {
            imgResId = R.drawable.share_wechart;
            nameId = R.string.umeng_socialize_text_weixin_key;
        } else if (sm == SHARE_MEDIA.SINA) {
            imgResId = R.drawable.share_sina;
            nameId = R.string.umeng_socialize_text_sina_key;
        }else if (sm == SHARE_MEDIA.SMS) {
            imgResId = R.drawable.share_other;
            nameId = R.string.other;
        }

        ((ImageView)shareItem.findViewById(R.id.bottom_share_item_imageView)).setImageResource(imgResId);
        ((TextView)shareItem.findViewById(R.id.bottom_share_item_textView)).setText(nameId);
    }


    @Override
    public void show() {
        // Without a network connection a toast is shown and the dialog stays closed.
        if(!PhoneStateUtils.checkNetwork(RobuHttp.getContext())){
            ToastUtils.showToast(RobuHttp.getContext().getString(R.string.not_connect_internet));
            return;
        }
        super.show();
    }

    @Override
    public void onClick(View v) {
        // Cancel closes the panel even when no ShareInfo is set; every share item click is ignored
        // until setShareInfo has been called.
        if(v.getId()==R.id.bottom_panel_cancelTextView){
            dismiss();
            return;
        }
        if(mShareInfo==null){
            return;
        }
        int j1;
        // Finds the tapped item by identity and reuses its position as the displayList index,
        // mirroring the constructor's mapping.
        for(j1=0;j1<mShareSub.getChildCount();j1++){
          if(mShareSub.getChildAt(j1)==v){
              dismiss();
              // The panel is dismissed before the install check, so a target that is not installed
              // closes it without a share call.
              if(CheckInstallAppUtil.isShareMediaInstall(displayList[j1],mActivity.get())) {
                  SocialShare.get(mActivity.get()).share(mShareInfo, displayList[j1]);
              }
              return;
          }
        }
        for(j1=0;j1<mShareSub2.getChildCount();j1++){
            if(mShareSub2.getChildAt(j1)==v){
                dismiss();
                // Row-two positions are offset by row one's child count, the same offset used when
                // the labels were set.
                if(CheckInstallAppUtil.isShareMediaInstall(displayList[mShareSub.getChildCount()+j1],mActivity.get())) {
                    SocialShare.get(mActivity.get()).share(mShareInfo, displayList[mShareSub.getChildCount() + j1]);
                }
                return;
            }
        }
    }

    /**
     * Returns this so the call can be chained before show().
     */
    public SharePanel setShareInfo(ShareInfo shareInfo){
        mShareInfo = shareInfo;
        return this;
    }

    /**
     * Checks the network, then starts SharePanelActivity; context must be an Activity because of
     * the cast at the end.
     */
    public static void show(Context context, ShareInfo shareInfo){
        if(!PhoneStateUtils.checkNetwork(RobuHttp.getContext())){
            ToastUtils.showShortToast(MainApplication.getInstance().getString(R.string.not_connect_internet));
            return;
        }
        Intent i = new Intent(context, SharePanelActivity.class);
        context.startActivity(i);
        //shareInfo通过粘性事件传给SharePanelActivity
        EventBus.getDefault().postSticky(shareInfo);
        ((Activity)context).overridePendingTransition(0,0);
    }
}
