/*
 * Holds one card for a SickClassifyLogResult, showing its title, a start-time label followed by
 * the formatted creation time, and the poster's nickname. ButterKnife fills the annotated fields
 * in the constructor. Clicks on the card and on its close button both go to onClick. Close hides
 * the card, and the next setSediment call shows it again.
 */
package com.dramevo.www.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.utils.UserUtils;

import zenvavik.bean.SickClassifyLogResult;
import zenvavik.bean.nest.User;

public class NearbySedimentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ViewHolderItemClickListener viewHolderItemClickListener;
    @BindView(R.id.nearby_sediment_username)
    TextView nearbySedimentUsername;
    @BindView(R.id.nearby_sediment_close)
    ImageView nearbySedimentClose;
    @BindView(R.id.nearby_sediment_date)
    TextView nearbySedimentDate;
    @BindView(R.id.nearby_sediment_title)
    TextView nearbySedimentTitle;

    public NearbySedimentViewHolder(View itemView) {
        super(itemView);
        // Binding must run before the close button gets its listener, since the field is empty
        // until then.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        nearbySedimentClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the close button has a case. A click on the card itself falls to default and
            // does nothing here.
            case R.id.nearby_sediment_close:
                itemView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    public void setSediment(SickClassifyLogResult sickClassifyLogResult) {
        // The card may have been hidden by the close button earlier, so each new record makes it
        // visible again.
        itemView.setVisibility(View.VISIBLE);
        // The record is stored as the view's tag, so code holding only the view can get the record
        // back.
        itemView.setTag(sickClassifyLogResult);
        nearbySedimentTitle.setText(sickClassifyLogResult.getTitle());

        User user = sickClassifyLogResult.getUser();
        nearbySedimentDate.setText(MainApplication.getContext().getString(R.string.start_time) + TimeFormatUtils.getFormatTimeString(sickClassifyLogResult.getCreationTime(), System.currentTimeMillis()));
        // If the record has no user, the name falls back to the "unknown" string.
        if (user != null) {
            UserUtils.dealNickname(nearbySedimentUsername, user.getNickname(), sickClassifyLogResult.getUserId());
        } else {
            nearbySedimentUsername.setText(R.string.unknown);

        }
    }
}
