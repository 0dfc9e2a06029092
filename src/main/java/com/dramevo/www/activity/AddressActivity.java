/*
 * Picks one of three region queries from the intent extras in onCreate, and the parent name takes
 * precedence over the location code. The query runs once into mRegionList, the same list object
 * RegionListAdapter was given, so the adapter shows it after notifyDataSetChanged. A picker opened
 * through start returns its OK result here, and onActivityResult forwards it and closes this one,
 * so a pick at any depth reaches the first caller. onDestroy cancels the call if it is still
 * pending.
 */
package com.dramevo.www.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.dramevo.www.R;
import com.dramevo.www.adapter.RegionListAdapter;
import com.dramevo.www.utils.NetWorkErrorUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Region;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Region picker. Opened with "LocationCode" it lists the regions near that code, opened through
 * start() it lists the regions under a province, and opened bare it lists all provinces. The rows
 * (RegionListAdapter) save the picked region to the profile and finish with it as the result; a
 * deeper picker hands its result back through this one.
 */
public class AddressActivity extends TitledActivity {
    public static final String LOCATION_CODE = "LocationCode";
    private static final String PARENT_NAME = "parentName";
    /**
     * Used only for sub-pickers opened by start, so onActivityResult can recognise their results.
     */
    private static final int REQUEST_CODE_SUB_REGION = 0x51;

    private RecyclerView mRegionRv;
    private RegionListAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is refilled in place with clear and addAll rather
     * than replaced.
     */
    private List<Region> mRegionList = new ArrayList<>();
    private AutoLoginCall<Response<List<Region>>> mCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        setTitle(getString(R.string.address_title));
        mRegionRv = (RecyclerView) findViewById(R.id.address_region_rv);
        mRegionRv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RegionListAdapter(this, mRegionList);
        mRegionRv.setAdapter(mAdapter);

        String parentName = getIntent().getStringExtra(PARENT_NAME);
        String locationCode = getIntent().getStringExtra(LOCATION_CODE);
        // parentName wins when both extras are present; start sets only parentName, so a sub-level
        // picker always queries getAddressList and shows the province name as its title.
        if (!TextUtils.isEmpty(parentName)) {
            setTitle(parentName);
            mCall = Services.addressService.getAddressList(parentName);
        } else if (!TextUtils.isEmpty(locationCode)) {
            mCall = Services.addressService.getAddressInfo(locationCode);
        } else {
            mCall = Services.addressService.getAllProvinceList();
        }
        loadRegions();
    }

    private void loadRegions() {
        mCall.enqueue(new ListenerCallback<Response<List<Region>>>() {
            @Override
            public void onResponse(Response<List<Region>> response) {
                // A response after destruction, or a null payload, leaves the list as it was,
                // while an empty payload empties it.
                if (!isDestroyed() && response.getPayload() != null) {
                    mRegionList.clear();
                    mRegionList.addAll(response.getPayload());
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A region picked one level deeper is already saved; it is passed on to whoever opened
        // this picker.
        if (requestCode == REQUEST_CODE_SUB_REGION && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCall != null) {
            mCall.cancel();
        }
    }

    /**
     * Opens the regions under a province; they are looked up by the province's name. The context
     * must be the picker activity, which receives the result.
     */
    public static void start(Context context, String code, String fullName) {
        // Only PARENT_NAME is put in the intent, so the new picker takes the parent-name branch of
        // onCreate; the cast below throws ClassCastException for a context that is not an
        // Activity.
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra(PARENT_NAME, fullName);
        ((Activity) context).startActivityForResult(intent, REQUEST_CODE_SUB_REGION);
    }
}
