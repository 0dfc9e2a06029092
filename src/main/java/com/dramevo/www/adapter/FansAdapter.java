/*
 * Shows Follow records in a RecyclerView, one row each with nickname, star rating, avatar and a
 * follow button whose label depends on the list type and the follow status. Each bind hands the
 * record to a FansHolder, which draws the row and attaches a click listener. A click calls
 * RemoteModule to follow or unfollow. The reply updates the record, redraws the button if the
 * holder still shows that record, and sends a broadcast with
 * ConcernPersonFragment.ACTION_UPDATE_COUNT.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.fragment.ConcernPersonFragment;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.CircleImageView;

import java.util.Collections;
import java.util.List;

import zenvavik.bean.BasicUserInfo;
import zenvavik.bean.Follow;
import zenvavik.bean.FollowStatus;

public class FansAdapter extends RecyclerView.Adapter<FansAdapter.FansHolder> {
    private Context mContext;
    /**
     * The empty default is replaced by the constructor's list, which is kept as given rather than
     * copied.
     */
    private List<Follow> mFollowList = Collections.emptyList();
    /**
     * Compared with "FANS" in setFollowStatus; any other value selects the second set of labels.
     */
    private String mType;

    public FansAdapter(Context context, String type, List<Follow> mInfoList) {
        mContext = context;
        mType = type;
        mFollowList = mInfoList;
    }

    @Override
    public FansHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FansHolder holder = new FansHolder(LayoutInflater.from(mContext).inflate(R.layout.item_fans_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(FansHolder holder, int position) {
        final Follow follow = mFollowList.get(position);
        holder.setData(follow);
        // The listener is replaced on every bind and reads mFollow at click time, so it acts on
        // the record the holder shows when tapped.
        holder.enableFollowListener();
    }

    @Override
    public int getItemCount() {
        return mFollowList.size();
    }

    /**
     * Inner class so it can read the adapter's mType and mContext; mFollow is the record it last
     * bound.
     */
    public class FansHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.nick_name)
        TextView mNickName;
        @BindView(R.id.mutual_concern)
        TextView mMutualConcern;
        @BindView(R.id.rank)
        RatingBar mRank;
        @BindView(R.id.photo_civ)
        CircleImageView photoImage;

        private Follow mFollow;

        public FansHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void setData(Follow follow) {
            // A null record is ignored, leaving the row as the previous bind drew it.
            if (follow != null) {
                itemView.setTag(follow.getId());

                mFollow = follow;
                setUserInfo();
                setFollowStatus();
            }
        }

        private void setFollowStatus() {

            // In FANS mode only statuses 0 and 2 are handled, otherwise 0, 1 and 2; an unhandled
            // status leaves the button's text and background as the previous bind set them.
            if (mType.equals("FANS")) {
                if (mFollow.getFollowStatus() == 0) {
                    mMutualConcern.setText(mContext.getString(R.string.fans_follow));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mutual_concern));

                } else if (mFollow.getFollowStatus() == 2) {
                    mMutualConcern.setText(mContext.getResources().getString(R.string.mutual_concern));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mutual_concern));
                }
            } else {
                if (mFollow.getFollowStatus() == 0) {
                    //互相未关注
                    mMutualConcern.setText(mContext.getString(R.string.follow));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_concern));

                } else if (mFollow.getFollowStatus() == 1) {
                    mMutualConcern.setText(mContext.getResources().getString(R.string.been_concern));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mutual_concern));
                } else if (mFollow.getFollowStatus() == 2) {
                    //互相关注
                    mMutualConcern.setText(mContext.getResources().getString(R.string.mutual_concern));
                    mMutualConcern.setBackground(mContext.getResources().getDrawable(R.drawable.shape_mutual_concern));
                }
            }
        }

        private void setUserInfo() {
            BasicUserInfo user = mFollow.getBasicUserInfo();
            mNickName.setText(user.getNickname());
            // intValue drops any fraction, so a rank of 3.7 shows as 3 stars.
            mRank.setRating(user.getRank().intValue());
            UserUtils.dealAvatar(photoImage, user.getAvatar(), user.getId());
        }

        public void enableFollowListener() {
            mMutualConcern.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toFollow();
                }
            });
        }

        public void toFollow() {
            // Any non-zero status counts as already following, so a tap on status 1 or 2 unfollows
            // and a tap on 0 follows.
            if (mFollow.getFollowStatus() != 0) {
                cancelCollectQuestion();
            } else {
                followUser();
            }
        }

        private void followUser() {
            // The record is captured before the request so the reply updates the record it was
            // sent for, even if the holder has since been rebound to another row.
            final Follow follow = mFollow;
            RemoteModule.follow(mFollow.getTargetId(), new RemoteModule.OnRequestFollowListener() {
                @Override
                public void onResult(FollowStatus status) {
                    follow.setFollowStatus(status.getFollowStatus());
                    // Redraw only while this holder still shows the same record; otherwise the
                    // holder keeps its new row's look.
                    if (mFollow == follow) {
                        setFollowStatus();
                    }
                    sendBroadcast();
                }
            });
        }


        private void cancelCollectQuestion() {
            final Follow follow = mFollow;
            // The reply resets the status to 0 without reading isSuccess.
            RemoteModule.deleteFollow(3, mFollow.getTargetId(), new RemoteModule.OnRequestResultListener() {
                @Override
                public void onResult(boolean isSuccess) {
                    follow.setFollowStatus(0);
                    if (mFollow == follow) {
                        setFollowStatus();
                    }
                    sendBroadcast();
                }
            });
        }
    }

    public void sendBroadcast() {
        // Sent after each follow or unfollow reply so that receivers of ACTION_UPDATE_COUNT can
        // update.
        Intent intent = new Intent(ConcernPersonFragment.ACTION_UPDATE_COUNT);
        mContext.sendBroadcast(intent);
    }
}
