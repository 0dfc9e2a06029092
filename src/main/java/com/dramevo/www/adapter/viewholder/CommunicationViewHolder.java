/*
 * Binds one question in the community feed's question-and-answer list to a recycler row. setData
 * stores the Question and its position, then fills the rank badges, the scaled cover picture, the
 * identification labels and the author line, and attaches the row click that opens the detail
 * screen. The click, long-press and delete callbacks all read the shared mData field, so they act
 * on whatever question was bound last. The long-press menu is attached separately through
 * enableOnLongClickListener; its delete entry runs a confirm dialog, then a removal request, then
 * tells the adapter callback which row to drop.
 */
package com.dramevo.www.adapter.viewholder;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.CommunicationDetailsActivity;
import com.dramevo.www.adapter.callback.OnDataSetChangeCallback;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.dialog.MenuListDialog;
import com.dramevo.www.widget.label.PlantIdentificationView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.RefreshMyConnectionBean;
import zenvavik.bean.nest.PictureInfo;
import zenvavik.bean.nest.PlantIdentification;
import zenvavik.bean.nest.User;

import ptr.ptrview.HFRecyclerView;

/**
 * 社区主页面 问答列表 viewHolder
 */
public class CommunicationViewHolder extends HFRecyclerView.HFViewHolder {
    private static final String TAG = "PlantIdViewHolder";
    /**
     * Row index from the last setData; it is also stored as llRoot's tag.
     */
    private int position;
    private int modelId;
    private Context mContext;
    /**
     * Question from the last setData, read later by the click and long-press handlers when they
     * fire.
     */
    Question mData;

    @BindView(R.id.plant_identification_iv)
    ImageView mImageView;
    @BindView(R.id.plant_identification_view)
    PlantIdentificationView mPlantIdentificationView;
    @BindView(R.id.plant_identification_user_avatar)
    ImageView mUserAvatarIv;
    @BindView(R.id.plant_identification_user_name)
    TextView mUserNameTv;
    @BindView(R.id.plant_identification_date)
    TextView mDateTv;
    @BindView(R.id.ll_identification_root)
    LinearLayout llRoot;
    @BindView(R.id.iv_qg)
    ImageView ivQg;
    @BindView(R.id.iv_sj)
    ImageView ivSj;

    public CommunicationViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }


    /**
     * Call on each bind from the adapter; width is the row width in pixels used to scale the
     * picture. The question id goes on itemView's tag so that deleteDiary can later check the row
     * still shows the same question.
     */
    public void setData(Question data, int position, int width) {
        this.mData = data;
        this.position = position;
        llRoot.setTag(position);

        itemView.setTag(mData.getId());
        initRank();
        initImage(width);
        initIdentification();
        initUser();

        enableListener();
    }

    /**
     * Rank badges appear only for professional users, each one separately when its country or
     * province rank is present. Both are hidden otherwise, so a recycled row never keeps a
     * previous author's badges.
     */
    private void initRank() {
        if (mData.getUser().isProfessional()) {
            if (mData.getUser().getCurrentRankCountry() != null) {
                ivQg.setVisibility(View.VISIBLE);
            }else {
                ivQg.setVisibility(View.GONE);
            }

            if (mData.getUser().getCurrentRankProvince() != null) {
                ivSj.setVisibility(View.VISIBLE);
            }else {
                ivSj.setVisibility(View.GONE);
            }
        } else {
            ivQg.setVisibility(View.GONE);
            ivSj.setVisibility(View.GONE);
        }
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    /**
     * With no usable first picture, the default image fills a 300 dp tall slot; otherwise the slot
     * height follows the picture's aspect ratio, capped at 300 dp.
     */
    private void initImage(int width) {
        List<PictureInfo> infos = mData.getPictureInfos();
        if (infos == null || infos.size() <= 0 || infos.get(0) == null) {
            int height = dip2px(mContext, 300);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            mImageView.setLayoutParams(params);
            // Clearing first cancels any load still pending from this row's earlier binding, so
            // that load cannot overwrite the new image.
            NbzGlide.clear(mImageView);
            NbzGlide.with(mContext).load(R.drawable.default_image).centerCrop().into(mImageView);

            return;
        }
        // 按比例缩放
        PictureInfo pictureInfo = infos.get(0);
        // Multiplying before dividing keeps integer precision: an 800x600 picture in a 1080 px row
        // gives 600 * 1080 / 800 = 810 px, which stays when 300 dp is larger (900 px at density
        // 3).
        int height = pictureInfo.getHeight() * width / pictureInfo.getWidth();
        if (height > dip2px(mContext, 300)) {
            height = dip2px(mContext, 300);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        mImageView.setLayoutParams(params);

        NbzGlide.clear(mImageView);
        // override requests a bitmap of exactly the slot size, so the decoded image matches the
        // layout set above.
        NbzGlide.with(mContext).loadPicture(pictureInfo.getMediumUrl())
                .override(width, height).fitCenter()
                .into(mImageView);
    }

    /**
     * Shows the question's identification labels, or hides the view when the question has none.
     */
    private void initIdentification() {
        List<PlantIdentification> list = mData.getPlantIdentificationOptions();
        if (list != null && !list.isEmpty()) {
            List<PlantIdentification> tempList = new ArrayList();
            tempList.add(list.get(0));

            // State 3 marks the question as finished: only the first option is shown, and
            // setFinished tells the view.
            if (mData.getState() == 3) {
                list = tempList;
            }

            // If any label name contains 无云, the next loop removes labels whose name contains 云量
            // as it passes over them.
            boolean isNoCloud = false;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getName().contains("无云")) {
                    isNoCloud = true;
                }
            }

            for (int i = 0; i < list.size(); i++) {
                if (isNoCloud && list.get(i).getName().contains("云量")) {
                    list.remove(i);
                }
            }

            mPlantIdentificationView.setVisibility(View.VISIBLE);
            mPlantIdentificationView.setFinished(mData.getState() == 3);
            mPlantIdentificationView.setLabels(list);
            enablePlantIdentificationListener(list);
        } else {
            mPlantIdentificationView.setVisibility(View.GONE);
        }
    }

    /**
     * 社区-用户信息
     */
    private void initUser() {
        User user = mData.getUser();
        UserUtils.dealPlantidentificationAvatar(mUserAvatarIv, user.getAvatar(), user.getId());
        // Nicknames of four or more characters are cut to their first three plus an ellipsis, so
        // abcdef becomes abc...; shorter names stay whole, and a null name shows as an empty
        // string.
        String name = user.getNickname();
        String nickName = "";
        if (name != null) {
            if (name.length() < 4) {
                nickName = name;
            } else {
                nickName = name.substring(0, 3) + "...";
            }
        }
        UserUtils.dealNickname(mUserNameTv, nickName, user.getId());
        // The creation time is formatted relative to the current clock.
        mDateTv.setText(TimeFormatUtils.getFormatTimeStringV2(mData.getCreationTime(),
                System.currentTimeMillis()));
    }

    /**
     * 长按事件
     */
    public void enableOnLongClickListener(final OnDataSetChangeCallback listener) {
        /**
         * 长按 列表项
         */
        llRoot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Menu entries depend on login and ownership. Collect or uncollect appears only
                // when logged in. Report appears only for questions the current user does not own.
                // Delete appears only for the user's own questions while logged in.
                if (mData != null) {
                    ArrayList<String> menuItems = new ArrayList<>();

                    // 收藏
                    if (mData.getVote() != null && mData.getVote().isFollowed()) {
                        // 取消收藏
                        if (DataCenter.getInstance().isLogin()) {
                            menuItems.add(mContext.getString(R.string.cancel_collection));
                        }
                    } else {
                        if (DataCenter.getInstance().isLogin()) {
                            menuItems.add(mContext.getString(R.string.add_collection));
                        }
                    }

                    // 举报
                    if (!UserUtils.isOwnByUserId(mData.getUserId())) {
                        menuItems.add(mContext.getString(R.string.report));
                    }

                    // 删除
                    if (UserUtils.isOwnByUserId(mData.getUserId()) && DataCenter.getInstance().isLogin()) {
                        menuItems.add(mContext.getString(R.string.delete));
                    }
                    DialogUtils.newMenuDialog(mContext, menuItems)
                            .setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                                @Override
                                public void onMenuItemClick(int position) {
                                    // Items are matched by their displayed text rather than by
                                    // index, so the choice stays right whatever subset of entries
                                    // was added. This relies on the four strings being distinct.
                                    final long id = mData.getId();
                                    if (menuItems.get(position).equals(mContext.getString(R.string.report))) {
                                        RemoteModule.report(mContext, 1, id);
                                    } else if (menuItems.get(position).equals(mContext.getString(R.string.delete))) {
                                        // 提示真的要删除
                                        showDeleteDialog(id, listener);
                                    } else if (menuItems.get(position).equals(mContext.getString(R.string.cancel_collection))) {
                                        // 取消收藏
                                        RemoteModule.deleteCollection(1, mData.getId(), new RemoteModule.OnRequestResultListener() {
                                            @Override
                                            public void onResult(boolean isSuccess) {
                                                // On success, the follow flag on the bound question
                                                // is updated and a RefreshMyConnectionBean event is
                                                // posted on the default EventBus.
                                                if (isSuccess) {
                                                    EventBus.getDefault().post(new RefreshMyConnectionBean());
                                                    mData.getVote().setFollowed(false);
                                                }
                                            }
                                        });
                                    } else if (menuItems.get(position).equals(mContext.getString(R.string.add_collection))) {
                                        // 收藏
                                        RemoteModule.collect(1, id, new RemoteModule.OnRequestResultListener() {
                                            @Override
                                            public void onResult(boolean isSuccess) {
                                                if (isSuccess) {
                                                    EventBus.getDefault().post(new RefreshMyConnectionBean());
                                                    if (mData.getVote() != null) {
                                                        mData.getVote().setFollowed(true);
                                                    }
                                                }
                                            }
                                        });
                                        RemoteModule.collect(1, mData.getId());
                                    }
                                }
                            }).show();
                }
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });

    }

    /**
     * Shows a confirmation dialog. The second click listener starts the deletion; the first click
     * listener and the dismiss listener do nothing.
     */
    private void showDeleteDialog(final long id,
                                  final OnDataSetChangeCallback listener) {
        DialogUtils.showConfirmDialog(mContext, "",
                mContext.getResources().getString(R.string.dialog_identify_delete_content),
                mContext.getString(R.string.dialog_ok),
                mContext.getString(R.string.dialog_cancel),
                R.color.button_color,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteDiary(id, listener);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    // 请求删除问答
    private void deleteDiary(final long id, final OnDataSetChangeCallback listener) {
        RemoteModule.deleteQuestion(id, new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                // The request may finish after the row has been recycled. The adapter is told to
                // remove the row only if itemView's tag still holds this question id, and
                // getAdapterHFPosition gives the row's current position.
                if (isSuccess && listener != null && ((long) (itemView.getTag())) == id) {
                    listener.onItemRemoved(getAdapterHFPosition());
                }
            }
        });
    }

    private void enableListener() {
        llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps that come too quickly after a previous one are ignored, so the detail
                // screen is not launched twice.
                if (NoFastClickUtils.isFastClick()) {
                    return;
                }
                if (mData != null) {
                    CommunicationDetailsActivity.launch(itemView.getContext(), mData.getId());
                }
            }
        });
    }

    private void enablePlantIdentificationListener(List<PlantIdentification> list) {
    }

    /**
     * Releases Glide loads tied to the labels view; the cover image view is not cleared here.
     */
    public void clearMemory() {
        NbzGlide.clear(mPlantIdentificationView);
    }


    /**
     * Converts dp to pixels, rounding to the nearest pixel: 300 dp at density 1.5 gives 450.5,
     * which truncates to 450; at density 2 it gives 600.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
