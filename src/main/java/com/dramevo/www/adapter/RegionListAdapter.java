/*
 * Shows a list of regions in which tapping a row either opens a province's own region screen or
 * saves the chosen region to the user's profile and returns it to the calling activity. The
 * adapter binds each row's name and selection mark. Each holder also takes a prefix name from the
 * first entry of the list. Saving sends an update call behind a cancelable progress dialog. On
 * success the cached user detail is updated and stored, then the hosting activity finishes with
 * the region code and full name as its result; on failure a toast is shown and the screen stays
 * open.
 */
package com.dramevo.www.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.activity.AddressActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.utils.CallUtils;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.NetWorkErrorUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.Region;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.post.BaseUserInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class RegionListAdapter extends RecyclerView.Adapter<RegionListAdapter.RegionViewHolder> {

    /**
     * Backing list indexed by adapter position; the entry at index 0 also supplies the parent name
     * used by every row.
     */
    private List<Region> mData;
    private Context mContext;

    public RegionListAdapter(Context context, List<Region> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_address, parent, false);
        return new RegionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RegionViewHolder holder, int position) {
        Region address = mData.get(position);
        // Rows are recycled, so the name, the selection mark and the click listener are all
        // rewritten on every bind.
        holder.setFullName(address.getFullName());

        if (address.isSelected()) {
            holder.showSelected();
        } else {
            holder.hideSelected();
        }

        holder.enableChoiceDistrict(address);
        // The prefix comes from the first entry, not this row: if index 0 is a province, its name
        // becomes parentName for every holder, otherwise parentName is empty.
        holder.setParentName(mData.get(0));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Static holder; parentName is per-holder state that is set at bind time and read later by the
     * click and network callbacks.
     */
    static class RegionViewHolder extends RecyclerView.ViewHolder {
        String parentName;
        TextView fullNameTextView;
        View selectedView;

        public RegionViewHolder(View itemView) {
            super(itemView);

            fullNameTextView = (TextView) itemView.findViewById(R.id.location_fullName);
            selectedView = itemView.findViewById(R.id.location_selected);
        }

        public void setParentName(Region address) {
            if (Region.isProvince(address.getCode())) {
                parentName = address.getFullName();
            } else {
                parentName = "";
            }
        }

        public void setFullName(String fullName) {
            fullNameTextView.setText(fullName);
        }

        public void showSelected() {
            selectedView.setVisibility(View.VISIBLE);
        }

        public void hideSelected() {
            // INVISIBLE rather than GONE keeps the mark's space in the layout, so unselected rows
            // line up with the selected one.
            selectedView.setVisibility(View.INVISIBLE);
        }

        /**
         * Decides at bind time which click behaviour this row gets, based only on whether the
         * bound region's code is a province code.
         */
        public void enableChoiceDistrict(final Region address) {
            if (Region.isProvince(address.getCode())) {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position 0 is the parent province itself, so choosing it saves that
                        // province directly; parentName is cleared first, because otherwise a
                        // province named P would be saved as "P P".
                        if (getAdapterPosition() == 0) {
                            parentName = "";
                            updateAddress(address);
                        } else {
                            // Any other province row opens AddressActivity with that province's
                            // code and name instead of saving.
                            AddressActivity.start(v.getContext(), address.getCode(), address.getFullName());
                        }
                    }
                });
            } else {
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateAddress(address);
                    }
                });
            }
        }

        /**
         * Reports the choice back to whoever started this activity and closes it; the cast
         * requires the item view's context to be an Activity.
         */
        private void finishActivity(Region address) {
            Activity activity = (Activity) itemView.getContext();
            Intent i = activity.getIntent();
            i.putExtra("com.dramevo.www.regionCode", address.getCode());
            // The result extra joins prefix and name with no space, e.g. "P" and "C" give "PC",
            // while the saved profile name has a space.
            i.putExtra("com.dramevo.www.addressFullName", parentName + address.getFullName());
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }

        /**
         * Sends only the region code to the server; the local profile is changed only after the
         * server answers successfully.
         */
        private void updateAddress(final Region address){
            BaseUserInfo baseUserInfo = new BaseUserInfo();
            baseUserInfo.setRegionCode(address.getCode());

            final AutoLoginCall<Response<Object>> call = Services.userService.updateUserInfo(baseUserInfo);
            // The dialog is built before enqueue so its cancel action already holds the call;
            // tapping it cancels the request quietly.
            final Dialog dialog = DialogUtils.showCancelableProgressDialog(itemView.getContext(), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CallUtils.cancelQuietly(call);
                }
            });

            call.enqueue(new ListenerCallback<Response<Object>>() {
                @Override
                public void onResponse(Response<Object> response) {
                    dialog.cancel();

                    UserDetailInfo udi = AccountCenter.getInstance().getUserDetailInfo();
                    if (udi == null) {
                        // 为了程序安全性做了一层保护
                        udi = new UserDetailInfo();
                    }

                    // Example: parentName "P" and name "C" give "P C"; with an empty prefix the
                    // string is " C", and trim() stores "C".
                    String fullName = parentName + " " + address.getFullName();
                    udi.setRegionFullName(fullName.trim());
                    udi.setRegionCode(address.getCode());
                    AccountCenter.getInstance().saveUserDetailInfo(udi);

                    // Runs after the save, so the cached profile already holds the new region when
                    // the calling screen resumes.
                    finishActivity(address);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    // On failure nothing is saved and the activity stays open, so the user can
                    // pick again.
                    NetWorkErrorUtils.showToastOfNormalError(error);
                    dialog.cancel();
                }
            });
        }

    }

}
