/*
 * Shows the weather warning strip under the map. It requests the warning list for the stored
 * location as soon as it is built, and again whenever requestWarnData is called. The first warning
 * fills the title, content and a drawable looked up by name. The onError callback receives true
 * only when a warning was found; empty lists and failed calls report false.
 */
package com.dramevo.www.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.utils.SharedUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.util.List;

import zenvavik.bean.Page;
import zenvavik.bean.WeatherWarnInfo;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Description or usage：地图下方天气预警
 */

public class MapWarnLayout extends FrameLayout {
    private Context mContext;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.tv_device_info)
    TextView tvDeviceInfo;
    @BindView(R.id.iv_map_wran_iv)
    ImageView ivMapWranIv;
    public onError onError;

    public MapWarnLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
        // Type -1 is passed for the first request.
        requestWarnData(-1);
    }

    private void init() {
        View view = View.inflate(mContext, R.layout.map_warn_layout, this);
        ButterKnife.bind(view);
    }

    public void requestWarnData(int type) {
        // Besides the location id and type, the call sends the fixed arguments 0, 1 and
        // "district". Only the first list item is ever used.
        AutoLoginCall<Response<Page<WeatherWarnInfo>>> call = Services.weatherService.getWarnList(SharedUtils.getLocId(), 0, 1, "district", type);
        call.enqueue(new ListenerCallback<Response<Page<WeatherWarnInfo>>>() {
            @Override
            public void onResponse(Response<Page<WeatherWarnInfo>> response) {
                List<WeatherWarnInfo> list = response.getPayload().getList();
                // A null or empty list counts the same as no warning.
                if (list == null || list.size() == 0) {//gone
                    setUI(false);
                    MapWarnLayout.this.onError.onError(false);
                } else {
                    // The strip is made invisible and disabled here too; only the callback's true
                    // tells the host that data is present.
                    setUI(false);
                    setData(response.getPayload().getList().get(0));
                    MapWarnLayout.this.onError.onError(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                setUI(false);
                MapWarnLayout.this.onError.onError(false);
            }
        });
    }

    private void setUI(boolean visibility) {
        setVisibility(visibility ? VISIBLE : INVISIBLE);
        setEnabled(visibility);
    }

    public void setData(WeatherWarnInfo payload) {
        // The title is the signal type and level joined with a fixed suffix, with no separator.
        tvErrorInfo.setText(payload.getSignalType() + payload.getSignalLevel() + "预警");
        tvDeviceInfo.setText(payload.getIssueContent());
        // The icon name is "warn" followed by the type code and level code. If no such drawable
        // exists, the previous background stays.
        int id = getImageID("warn"+payload.getTypeCode()+payload.getLevelCode());
        if(id != -1){
            ivMapWranIv.setBackgroundResource(id);
        }
    }

    public void setOnError(MapWarnLayout.onError onError) {
        this.onError = onError;
    }

    public interface onError {
        void onError(boolean isError);
    }

    /**
     * Reads the static R.drawable field with this name by reflection, then parses its string form
     * back to an int; a missing field or any other exception is printed and -1 is returned.
     */
    public static int getImageID(String imageName) {
        int temp = -1;
        try {
            String field_name = R.drawable.class.getDeclaredField(imageName).get(null).toString();
            if (field_name != null) {
                temp = Integer.parseInt(field_name);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }
}
