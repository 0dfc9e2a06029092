/*
 * Binds one drill row, showing its image, its name, and either a description or a relative
 * creation time, and handles taps and long presses. A tap opens a shared web page built from the
 * drill's URL, adding the id only on the MAIN_MY page type. A long press offers a delete menu;
 * when the delete request returns response code 0, it posts DeleteObserveDrillBean on the default
 * EventBus. Both listeners are set once in the constructor and read mData when they fire, so they
 * follow the drill bound last.
 */
package com.dramevo.www.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.ShareWebActivity;
import com.dramevo.www.bean.DeleteObserveDrillBean;
import com.dramevo.www.enums.PageType;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.TimeFormatUtils;
import com.dramevo.www.widget.RoundRectImageView;
import com.dramevo.www.widget.SlideLayout;
import com.dramevo.www.widget.dialog.MenuListDialog;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import zenvavik.DrillInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class DrillViewHolder extends RecyclerView.ViewHolder {

    /**
     * The last bound drill. It stays null until setData or setDataByRecord receives a non-null
     * drill, and both listeners do nothing while it is null.
     */
    private DrillInfo mData;
    private Context mContext;
    /**
     * Set by setType. If it is left null, a tap takes the non-MAIN_MY branch.
     */
    public PageType mPageType;

    private RoundRectImageView ivObserve;
    private TextView tvObserveTitle, tvObserveContent, tvObserveDelete;
    private final SlideLayout slideLayout;

    public DrillViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();

        ivObserve = itemView.findViewById(R.id.new_iv_observe);
        tvObserveTitle = itemView.findViewById(R.id.new_tv_observe_title);
        tvObserveContent = itemView.findViewById(R.id.new_tv_observe_content);
        tvObserveDelete = itemView.findViewById(R.id.new_tv_observe_delete);
        slideLayout = itemView.findViewById(R.id.slidelayout_container);

        ivObserve.setVisibility(View.VISIBLE);
        ivObserve.setCorner(5);
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mData != null) {
                    final DrillInfo pressedDrill = mData;
                    final ArrayList<String> menuItems = new ArrayList<>();
                    // The menu holds only this entry, and the click handler matches on its text
                    // rather than on the position.
                    menuItems.add("删除");
                    DialogUtils.newMenuDialog(itemView.getContext(), menuItems).setOnClickMenuItemListener(new MenuListDialog.OnClickMenuItemListener() {
                        @Override
                        public void onMenuItemClick(int pos) {
                            if (menuItems.get(pos).contains("删除")) {
                                // The drill is taken when the press began, so a rebind in between
                                // does not change which drill is deleted.
                                AutoLoginCall<Response> responseAutoLoginCall = Services.courseServices.removeObservedDrill("https://portal.app.example/rest/drill/delete?id=" + pressedDrill.getId());
                                responseAutoLoginCall.enqueue(new ListenerCallback<Response>() {
                                    @Override
                                    public void onResponse(Response response) {
                                        // Only response code 0 posts the event; any other code
                                        // posts nothing.
                                        if (response.getCode() == 0) {
                                            EventBus.getDefault().post(new DeleteObserveDrillBean());
                                        }
                                    }

                                    @Override
                                    public void onErrorResponse(InvocationError error) {

                                    }
                                });

                            }
                        }
                    }).show();
                }
                // Returning true consumes the long press, so the click listener does not also fire.
                return true;
            }
        });

        setOnItemClick();
    }


    /**
     * Uses the description as the second line. A null drill leaves the views and mData from the
     * previous bind.
     */
    public void setData(DrillInfo drillInfo) {
        if (drillInfo != null) {
            mData = drillInfo;
            tvObserveTitle.setText(drillInfo.getName());
            tvObserveContent.setText(drillInfo.getDescription());
            NbzGlide.with(mContext).load(mData.getImgUrl()).into(ivObserve);
        }
    }

    public void setType(PageType type) {

        this.mPageType = type;
    }

    /**
     * Works the same as setData, except the second line is the time from the drill's creation time
     * to now, formatted by TimeFormatUtils.
     */
    public void setDataByRecord(DrillInfo drillInfo) {
        if (drillInfo != null) {
            mData = drillInfo;
            tvObserveTitle.setText(drillInfo.getName());
            tvObserveContent.setText(TimeFormatUtils.getFormatTimeString(drillInfo.getCreationTime(), System.currentTimeMillis()));
            NbzGlide.with(mContext).load(mData.getImgUrl()).into(ivObserve);
        }
    }

    private void setOnItemClick() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null) {
                    // On MAIN_MY, "?id=" and the drill id are appended to the page URL. For
                    // example, a drill URL "/d" with id 7 gives the host followed by "/d?id=7".
                    if (mPageType == PageType.MAIN_MY) {
                        ShareWebActivity.launch(mContext, "https://portal.app.example" + mData.getUrl() + "?id=" + mData.getId()
                                , mData.getName());
                    } else {
                        ShareWebActivity.launch(mContext, "https://portal.app.example" + mData.getUrl(), mData.getName());
                    }

                }
            }
        });
    }
}
