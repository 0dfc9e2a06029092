/*
 * Lists the devices of one station for one device type. launch() passes a station id, device type,
 * station type and display name. onCreate shows the fixed fields, starts the first request and
 * binds an InstrumentListAdapter to the shared list. Each pull-down refresh repeats the same
 * request through initData(), whose response updates the station name, the header count and the
 * list contents, then ends the refresh indicator.
 */
package com.dramevo.www.activity.instrument;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.TitledActivityV3;
import com.dramevo.www.adapter.instrument.InstrumentListAdapter;
import com.dramevo.www.utils.ToastUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.DeviceListBean;
import zenvavik.bean.Station;
import zenvavik.service.Services;

import ptr.header.OnRefreshListener;
import ptr.ptrview.HFRecyclerView;

import dorrenex.http.retrofit.AutoLoginCall;

public class InstrumentFieldActivity extends TitledActivityV3 {


    @BindView(R.id.station_name)
    TextView stationName;
    @BindView(R.id.station_type)
    TextView stationType;
    @BindView(R.id.instumnet_type_name)
    TextView instumnetTypeName;
    @BindView(R.id.recycler)
    HFRecyclerView recycler;

    /**
     * Both ids default to 0 when the intent lacks them and are sent unchanged on every request.
     */
    private long stationId;
    private long deviceType;
    private String mStationType;
    InstrumentListAdapter adapter;
    private String name;

    /**
     * The adapter is given this very list, so responses clear and refill it in place rather than
     * replacing it.
     */
    List<DeviceListBean>  list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instrument_field);
        ButterKnife.bind(this);
        this.setTitleTv("仪器场地");

        Intent intent = getIntent();
        stationId = intent.getLongExtra("stationId", 0);
        deviceType = intent.getLongExtra("deviceType", 0);
        mStationType=intent.getStringExtra("stationType");
        name=intent.getStringExtra("name");
        stationType.setText(mStationType);
        instumnetTypeName.setText(name);
        initData();
        adapter = new InstrumentListAdapter(this, list);
        adapter.setStationId(stationId);
        // The adapter also receives the station id and type; its station name is set later from
        // each response.
        adapter.setType(mStationType);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        recycler.setAdapter(adapter);
        // With loading more turned off, pull-down refresh is the only way initData runs again
        // after startup.
        recycler.setLoadMoreEnable(false);
        recycler.setOnPullDownRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    /**
     * Every call sends the same stationId and deviceType, so a refresh reloads the same station
     * rather than paging.
     */
    private void initData() {
        AutoLoginCall<Response<Station>> call = Services.instrumentServices.getListByDeviceType(stationId, deviceType);
        call.enqueue(new ListenerCallback<Response<Station>>() {
            @Override
            public void onResponse(Response<Station> response) {
                Station station = response.getPayload();
                stationName.setText(station.getStationName());
                // Builds the header as the name plus two counts from the station; for example,
                // name "A" with 3 and 10 gives "A(3/10)".
                instumnetTypeName.setText(name+"("+station.getEndNum()+"/"+station.getAllNum()+")");
                // When the response has no device list, the old items are kept rather than
                // cleared.
                if (station.getDeviceList()!=null){
                    list.clear();
                    for (int i=0;i<station.getDeviceList().size();i++){
                        list.add(station.getDeviceList().get(i));
                    }
                }
                adapter.setName(station.getStationName());

                adapter.notifyDataSetChanged();
                // Stops the pull-down indicator after the adapter has been told of the new data.
                recycler.loadFinish(true, false);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                recycler.loadFinish(false, false);
                // Only errors whose message contains "结束" are toasted and close the screen; any
                // other error, also one without a message, just stops the refresh indicator.
                if (error.getMessage() != null && error.getMessage().contains("结束")) {
                    ToastUtils.showLongToast(error.getMessage());
                    finish();
                }
            }
        });
    }

    /**
     * Extra keys match those read in onCreate; stationType and name are shown as given.
     */
    public static void launch(Context context, long stationId, long deviceType, String stationType,String name) {
        Intent intent = new Intent(context, InstrumentFieldActivity.class);
        intent.putExtra("stationId", stationId);
        intent.putExtra("deviceType", deviceType);
        intent.putExtra("stationType", stationType);
        intent.putExtra("name",name);
        context.startActivity(intent);
    }
}
