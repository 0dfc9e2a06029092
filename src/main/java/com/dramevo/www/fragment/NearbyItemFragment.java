/*
 * Shows a single card for a SickClassifyLogResult inside this fragment's root view. setData
 * accepts any Parcelable but acts only on that type. On first use the card layout is inflated,
 * added to the root view and kept in a holder, and later calls reuse that holder. onDestroyView
 * drops the holder, so a recreated view inflates a fresh card.
 */
package com.dramevo.www.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.adapter.NearbySedimentViewHolder;

import zenvavik.bean.SickClassifyLogResult;

public class NearbyItemFragment extends Fragment {
    public static final String TYPE_IDENTIFY = "001";
    public static final String TYPE_QUESTION = "010";
    public static final String TYPE_EXPERT = "100";

    private NearbySedimentViewHolder nearbySedimentViewHolder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nearby_item, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The holder's view belonged to the destroyed hierarchy. Clearing it makes the next
        // showIdentify inflate into the new root view.
        nearbySedimentViewHolder = null;
    }

    public void setData(Parcelable data) {
        // Parcelables of any other type are ignored without effect.
        if (data instanceof SickClassifyLogResult) {
            showIdentify((SickClassifyLogResult) data);
        }
    }

    private void goneItemView() {
        if (nearbySedimentViewHolder != null) {
            nearbySedimentViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    private void showIdentify(SickClassifyLogResult sickClassifyLogResult) {
        goneItemView();
        // Requires a created view whose root is a ViewGroup. getView() is dereferenced and cast
        // here, so calling setData before onCreateView or after onDestroyView throws.
        if (nearbySedimentViewHolder == null) {
            nearbySedimentViewHolder = new NearbySedimentViewHolder(
                    LayoutInflater.from(getView().getContext()).inflate(R.layout.item_nearby_identify, (ViewGroup) getView(), false));
            ((ViewGroup) getView()).addView(nearbySedimentViewHolder.itemView);
        }
        nearbySedimentViewHolder.setSediment(sickClassifyLogResult);
    }
}
