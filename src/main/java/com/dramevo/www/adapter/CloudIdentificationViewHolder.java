/*
 * Shows one question as a list card: the first picture scaled to the given column width, the
 * author's avatar and nickname, and a relative creation time. setData stores the question in
 * mData, and the click listener reads that field later. Tapping the card opens the question's
 * detail screen when a user is logged in, otherwise it shows a login prompt and opens the login
 * screen.
 */
package com.dramevo.www.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.QuestionDetailActivity;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;

import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.User;

import ptr.ptrview.HFRecyclerView;

public class CloudIdentificationViewHolder extends HFRecyclerView.HFViewHolder {

    private static final int POSITION_REPORT = 0;
    private static final int POSITION_DELETE = 1;
    private static final int POSITION_COLLECT = 2;

    @BindView(R.id.cloud_identification_iv) ImageView mImageView;
    @BindView(R.id.user_avatar) ImageView mUserAvatarIv;
    @BindView(R.id.user_name) TextView mUserNameTv;
    @BindView(R.id.cloud_identification_date) TextView mDateTv;

    /**
     * The question last bound. The click listener reads it at tap time, so a recycled holder
     * always acts on its current item.
     */
    Question mData;

    public CloudIdentificationViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * A null question changes nothing, so the views keep whatever the previous bind left. The item
     * view is tagged with the question id.
     */
    public void setData(Question data, int width) {
        mData = data;
        if (mData != null) {
            itemView.setTag(mData.getId());
            initImage(width);
            initUser();
            enableListener();
        }
    }

    private void initImage(int width) {
        List<PictureInfo> infos = mData.getPictureInfos();
        // Only the first picture is shown. With no usable first picture, the image view keeps its
        // previous content and size.
        if (infos != null && infos.size() > 0 && infos.get(0) != null) {
            // Clears any earlier load on this recycled view before the new one starts, so an older
            // request cannot land here.
            NbzGlide.clear(mImageView);
            NbzGlide.with(itemView.getContext()).loadPicture(infos.get(0).getMediumUrl()).into(mImageView);
            PictureInfo pictureInfo = infos.get(0);
            // Keeps the picture's aspect ratio at the given width: a 800x600 picture at width 400
            // gives 600*400/800 = 300.
            int height = (pictureInfo.getHeight()*width)/pictureInfo.getWidth();
            // -1 is MATCH_PARENT, so the view spans the row's width and only the height is fixed.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
            mImageView.setLayoutParams(params);
        }
    }

    private void initUser() {
        User user = mData.getUser();
        UserUtils.dealCloudidentificationAvatar(mUserAvatarIv, user.getAvatar(), user.getId());
        UserUtils.dealNickname(mUserNameTv, user.getNickname(), user.getId());
        // The creation time is formatted relative to the current clock, so the text is as of the
        // last bind.
        mDateTv.setText(TimeFormatUtils.getFormatTimeStringV2(mData.getCreationTime(), System.currentTimeMillis()));
    }

    private void enableListener() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    launchQestion(mData);
                }
            }
        });
    }

    private void launchQestion(Question mData) {
        // Without a login the detail screen is never opened. The login screen is started in its
        // LOGIN mode instead.
        if (!DataCenter.getInstance().isLogin()) {
            ToastUtils.showShortToast(itemView.getContext().getString(R.string.please_login));
            Intent intent = new Intent(itemView.getContext(), MobileLoginActivity.class);
            intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
            itemView.getContext().startActivity(intent);
        }else {
            QuestionDetailActivity.launcher(itemView.getContext(), mData.getId());
        }
    }

}
