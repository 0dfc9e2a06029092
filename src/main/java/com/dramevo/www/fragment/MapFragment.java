/*
 * Shows a Baidu map with two weather overlays, rainfall and temperature, plus map markers for
 * nearby questions. Radar images come from the file lists on GLImage. A broadcast from
 * RadarImageService makes the fragment reload those lists. A ruler widget or a 500 ms playback
 * loop picks an index, the matching file is decoded into a BitmapDescriptor, and that descriptor
 * is drawn as a single ground overlay. The isTemperature flag decides which list, index,
 * descriptor and ruler are active. Map camera changes re-query the nearby service for the visible
 * area and add only the markers that are new and not crowded.
 */
package com.dramevo.www.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.GroundOverlayOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.dramevo.www.R;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.adapter.NearbyItemHolder;
import com.dramevo.www.bean.LocationInfo;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.service.RadarImageService;
import com.dramevo.www.utils.CallUtils;
import com.dramevo.www.utils.DensityUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.GuatianLocation;
import com.dramevo.www.utils.MapUtils;
import com.dramevo.www.utils.MyLocation;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.ScreenShot;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.RulerView;
import com.google.gson.Gson;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.Nearby;
import zenvavik.bean.Page;
import zenvavik.bean.Plant;
import zenvavik.bean.Question;
import zenvavik.bean.SickClassifyLogResult;
import zenvavik.bean.WeatherAllInfo;
import zenvavik.service.Services;

import retrofit.Call;

import dorrenex.http.retrofit.AutoLoginCall;

/**
 * Fragment that owns the map, the weather overlay playback state and the nearby-question markers.
 * Views are bound by ButterKnife in onCreateView, so every bound field is null until that call
 * returns.
 */
public class MapFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "MapFragment-->{}";
    /**
     * Request code used when the login screen is opened from launchQestion. onActivityResult
     * retries the toggle when this code returns with RESULT_OK.
     */
    public static final int REQUEST_CODE_QUESTION = 0x153;
    /**
     * Asset name handed to FileUtils.setMapCustomFile; the path it returns becomes the custom map
     * style.
     */
    private static String PATH = "custom_config_road.json";
    private static final int MARKER_MAX_COUNT = 20;

    @BindView(R.id.bmapView)
    MapView mMapView;
    @BindView(R.id.back_btn)
    ImageView backBtn;
    @BindView(R.id.temperature_btn)
    Button temperatureBtn;
    @BindView(R.id.rainfall_btn)
    Button rainfallBtn;
    @BindView(R.id.visibility_btn)
    Button visibilityBtn;
    @BindView(R.id.fragment_nearby_bottom)
    FrameLayout fragmentNearbyBottom;
    private NearbyItemFragment nearbyItemFragment;
    /**
     * Slide animations for the bottom nearby panel. The listener on hideAnimation is the only
     * place that sets the panel to GONE.
     */
    private Animation showAnimation, hideAnimation;

    private BaiduMap mBaiduMap;
    private Marker mMarkerA;
    @BindView(R.id.rulerView)
    RulerView rulerView;
    @BindView(R.id.ruler_tem)
    RulerView rulerTemView;
    @BindView(R.id.start_btn)
    ImageView startBtn;
    @BindView(R.id.rulerView_layout)
    RelativeLayout rulerViewLayout;
    @BindView(R.id.map_symbol)
    ImageView mapSymbol;
    @BindView(R.id.nearby_talk)
    ImageView nearbyTalk;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.sediment_btn)
    ImageView sedimentBtn;
    /**
     * The one weather ground overlay currently on the map. Each redraw removes it before adding
     * the next one, so at most one is shown.
     */
    private Overlay mGroundOverlay;
    private Overlay mPositionOverlay;
    /**
     * Decoded rainfall frame for hyetalIndex. It is recycled before the next frame is decoded to
     * release the previous bitmap.
     */
    private BitmapDescriptor bdGround;
    /**
     * Decoded temperature frame for temperatureIndex, with the same recycle-before-replace rule as
     * bdGround.
     */
    private BitmapDescriptor bdTemGround;
    private View root;
    /**
     * City read from SharedUtils when the view is built and again after each accepted location
     * fix.
     */
    private CityInfo localCityInfo = null;
    /**
     * Rainfall index that rainfall mode returns to. It is set to the middle of the file list, so
     * 13 files give (13 - 1) / 2 = 6.
     */
    private int hyetalStart = 0;
    /**
     * Current positions in GLImage.rainfallFiles and GLImage.temperatureFiles. The handler clamps
     * them to the list size, and playback wraps them back to 0.
     */
    private int hyetalIndex = 0;
    private int temperatureIndex = 0;
    /**
     * Play flags for each layer and the flag for the active layer (true means temperature). The
     * start button acts on whichever layer isTemperature selects.
     */
    private boolean isHyetalPlay = false;
    private boolean isTemperaturePlay = false;
    private boolean isTemperature = false;
    /**
     * Ruler label formats: hour:minute for rainfall, day or hour for temperature.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat temFormat = new SimpleDateFormat("dd日");
    private SimpleDateFormat temHFormat = new SimpleDateFormat("HH时");
    /**
     * Seven ruler labels per layer, filled by rainfallTime and temperatureTime from evenly spaced
     * files.
     */
    private String[] timesRa = new String[7];
    private String[] timesTem = new String[7];

    /**
     * Area of the last full refresh, copied from the last request area in refresh.
     */
    private LatLng homeMapNe, homeMapSw;
    /**
     * Cropped visible area sent to the nearby service and used to filter its results. It is
     * updated only by resetRequestMapArea.
     */
    private LatLng lastRequestNe, lastRequestSw;
    /**
     * When true, the next camera change in onMapChangeFinish runs refresh directly. It is set
     * again on map load and on every accepted location fix.
     */
    private boolean firstLoad = true;
    private NearbyItemHolder mapItemBuilder;
    /**
     * Markers for nearby questions, drawn by NearbyItemHolder.addItem. removePlantMarker removes
     * and clears them all.
     */
    private List<Marker> logMarkers = new ArrayList<>();
    private List<Marker> seeperMarkers = new ArrayList<>();
    /**
     * Questions already known for the current area. Incoming pages are compared against this list
     * to find new entries.
     */
    private List<Question> currentLogPoi = new ArrayList<>();
    /**
     * Maps each drawn question to its marker. Entries are removed using the "data" parcelable
     * stored in the marker's extra info.
     */
    private HashMap<Question, Marker> logMarkerMap = new HashMap<>();
    /**
     * The in-flight nearby request. It is cancelled before a new one starts, so only one request's
     * callback is expected to draw markers.
     */
    private Call plantCall;
    /**
     * Paging state from the last nearby response. plantMadId is sent back as the last argument of
     * the next request.
     */
    private int plantInMapCurrentPage = -1;
    private int plantInMapTotalPage = -1;
    private long plantMadId = -1;
    private NearbyPlantsCardFragment plantsCardFragment;
    private ScreenShot screenShot;
    private Plant currentPlant;

    private Call<Response<Nearby>> callNearby;
    private AutoLoginCall<Response<WeatherAllInfo>> call;

    /**
     * Reacts when the radar service finishes downloading. It reloads the matching file list,
     * rebuilds the ruler labels, and redraws the overlay only if that layer is the active one.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, android.content.Intent intent) {
            String action = intent.getAction();
            // Rainfall frames. The first time hyetalStart is still 0, both the start and the
            // current index move to the middle and the ruler is re-centred. Later broadcasts
            // update only the start and keep the user's current index.
            if (action.equals(RadarImageService.ACTION_RAINFALL_FINISH)) {
                GLImage.reLoadRainfallDir(context);
                if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                    if (hyetalStart == 0) {
                        hyetalStart = (GLImage.rainfallFiles.size() - 1) / 2;
                        hyetalIndex = hyetalStart;
                        rulerView.resetMidile();
                    } else {
                        hyetalStart = (GLImage.rainfallFiles.size() - 1) / 2;
                    }
                    rainfallTime();
                    // Nothing is redrawn while the temperature layer is shown. The rainfall labels
                    // above are still refreshed.
                    if (!isTemperature) {
                        if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                            bdGround = BitmapDescriptorFactory
                                    .fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
                        }
                        resetrRulerOverlay(bdGround);
                    }
                }
            } else if (action.equals(RadarImageService.ACTION_TEMPERATURE_FINISH)) {
                // Temperature frames. The index is not reset here, so the currently chosen frame
                // is decoded again from the reloaded list.
                GLImage.reLoadTemperatureDir(context);
                if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
                    temperatureTime();
                    if (isTemperature) {
                        if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
                            bdTemGround =
                                    BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
                        }
                        resetrRulerOverlay(bdTemGround);
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the ruler's saved line position and kedu. This only has an effect when
        // rulerView is already bound, because binding happens below.
        if (savedInstanceState != null && rulerView != null) {
            rulerView.setLineX(savedInstanceState.getFloat("lineX"));
            rulerView.setKedu(savedInstanceState.getInt("kedu"));
        }
        // The custom style path is set before the layout holding the MapView is inflated.
        MapView.setCustomMapStylePath(FileUtils.setMapCustomFile(getContext(), PATH));
        root = inflater.inflate(R.layout.map_fragment, container, false);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // After recreation, the child manager may already hold the "item" fragment. Reusing it by
        // tag avoids stacking a second copy in the bottom container.
        if ((nearbyItemFragment = (NearbyItemFragment) getChildFragmentManager().findFragmentByTag("item")) == null) {
            nearbyItemFragment = new NearbyItemFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_nearby_bottom, nearbyItemFragment, "item").commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the same two ruler values that onCreateView reads back.
        if (rulerView != null) {
            outState.putFloat("lineX", rulerView.getLineX());
            outState.putInt("kedu", rulerView.getKedu());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RadarImageService.ACTION_TEMPERATURE_FINISH);
        intentFilter.addAction(RadarImageService.ACTION_RAINFALL_FINISH);
        // Registered on attach and unregistered in onDestroy through getActivity(), so both calls
        // use the same activity.
        activity.registerReceiver(mReceiver, intentFilter);
        super.onAttach(activity);
    }

    /**
     * Redraws and schedules the next playback step after 500 ms. The runnables call this, which
     * keeps the playback loop going.
     */
    public void resetOverlay(BitmapDescriptor bdGround) {
        if (mGroundOverlay != null) {
            mGroundOverlay.remove();
        }
        addGroundOverlay(bdGround);
        if (isTemperature) {
            startTemTimer(500);
        } else {
            startTimer(500);
        }
    }

    /**
     * Redraws the overlay without scheduling anything. Ruler drags, mode switches and broadcasts
     * use this.
     */
    public void resetrRulerOverlay(BitmapDescriptor bdGround) {
        if (mGroundOverlay != null) {
            mGroundOverlay.remove();
        }
        addGroundOverlay(bdGround);
    }

    /**
     * Clears everything on the BaiduMap and drops the references to the marker and overlays, so
     * later null checks do not call remove on stale objects.
     */
    public void clearOverlay() {
        mBaiduMap.clear();
        if (mMarkerA != null) {
            mMarkerA.remove();
        }
        if (mGroundOverlay != null) {
            mGroundOverlay.remove();
        }
        if (mPositionOverlay != null) {
            mPositionOverlay.remove();
        }
        mPositionOverlay = null;
        mGroundOverlay = null;
        mMarkerA = null;

    }

    /**
     * First draw: adds the rainfall frame, or nothing when bdGround is null, then centres the
     * camera on the stored location at zoom 5.
     */
    public void initOverlay(BitmapDescriptor bdGround) {
        LatLng ll = getLocationLatLng();
        addGroundOverlay(bdGround);
        resetMapStatus(ll);
    }

    /**
     * Parses the location JSON saved by SharedUtils. If parsing yields null, it falls back to a
     * fixed coordinate, so callers always get a non-null LatLng.
     */
    @NonNull
    private LatLng getLocationLatLng() {
        String location = SharedUtils.getLocation();
        LocationInfo mLocationInfo = new Gson().fromJson(location, LocationInfo.class);
        LatLng ll;
        if (mLocationInfo != null) {
            ll = new LatLng(mLocationInfo.getLatitude(), mLocationInfo.getLongitude());
        } else {
            ll = new LatLng(39.915267, 116.403406);
        }
        return ll;
    }

    /**
     * Centres the camera on ll at zoom level 5.
     */
    private void resetMapStatus(LatLng ll) {
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(ll)
                .zoom(5)
                .build();
        MapStatusUpdate u = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        mBaiduMap.setMapStatus(u);
    }

    /**
     * Does nothing for a null descriptor, which leaves no weather overlay when there are no
     * frames. Each layer uses its own fixed corner pair.
     */
    private void addGroundOverlay(BitmapDescriptor bdGround) {
        if (bdGround != null) {
            LatLng southwest, northeast;
            if (isTemperature) {
                southwest = new LatLng(56.301360, 138.306201);
                northeast = new LatLng(11.336285, 70.927240);
            } else {
                southwest = new LatLng(53.56064020680312, 135.09);
                northeast = new LatLng(10.160640206803123, 73.44630749105424);
            }


            // Both corners go through include, so the bounds are built from the two points no
            // matter which one is named which.
            LatLngBounds bounds = new LatLngBounds.Builder()
                    .include(northeast)
                    .include(southwest)
                    .build();
            // Draws the image stretched over those bounds, with transparency 0.4 so the map below
            // stays visible.
            GroundOverlayOptions ooGround = new GroundOverlayOptions()
                    .positionFromBounds(bounds)
                    .image(bdGround)
                    .transparency(0.4f);
            mGroundOverlay = mBaiduMap.addOverlay(ooGround);
        }
    }

    /**
     * Both timers post on mHandler. removeCallbacks with the same Runnable therefore cancels a
     * pending step.
     */
    private void startTimer(long delayMillis) {
        mHandler.postDelayed(hyetalRunnable, delayMillis);
    }

    private void startTemTimer(long delayMillis) {
        mHandler.postDelayed(temRunnable, delayMillis);
    }

    /**
     * Main-thread handler. It is passed to both rulers in initView, and what 1001 means is set by
     * that exchange. arg1 is turned into a frame index for the active layer.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    int kudu = msg.arg1;
                    Log.e(TAG, "handleMessage kudu: " + kudu);
                    // Maps arg1 to an index in steps of 2.5. For example, 10 gives round(4.0) - 1
                    // = 3, and 1 gives round(0.4) - 1 = -1, which is clamped to 0.
                    int rulerIndex = (int) (Math.round(kudu / 2.5) - 1);
                    if (rulerIndex < 0) {
                        rulerIndex = 0;
                    }
                    Log.e(TAG, "handleMessage rulerIndex: " + rulerIndex);
                    // The overlay is reloaded only when the index actually changes, so repeated
                    // messages for the same step do not decode the file again.
                    if (isTemperature) {
                        if (rulerIndex != temperatureIndex) {
                            // An index past the end snaps to the last file. If the list is null,
                            // the raw index is stored, but no decode happens because the size
                            // check below fails.
                            if (GLImage.temperatureFiles != null && rulerIndex >= GLImage.temperatureFiles.size()) {
                                temperatureIndex = GLImage.temperatureFiles.size() - 1;
                            } else {
                                temperatureIndex = rulerIndex;
                            }
                            // The old descriptor is recycled first. If no files exist, bdTemGround
                            // stays null and resetrRulerOverlay then removes the overlay and adds
                            // nothing.
                            if (bdTemGround != null) {
                                bdTemGround.recycle();
                                bdTemGround = null;
                            }
                            if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
                                bdTemGround = BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
                            }
                            // Redraw only, no timer. Dragging the ruler does not start playback.
                            resetrRulerOverlay(bdTemGround);
                        }
                    } else {
                        if (rulerIndex != hyetalIndex) {
                            if (GLImage.rainfallFiles != null && rulerIndex >= GLImage.rainfallFiles.size()) {
                                hyetalIndex = GLImage.rainfallFiles.size() - 1;
                            } else {
                                hyetalIndex = rulerIndex;
                            }
                            if (bdGround != null) {
                                bdGround.recycle();
                                bdGround = null;
                            }
                            if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                                bdGround = BitmapDescriptorFactory
                                        .fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
                            }
                            resetrRulerOverlay(bdGround);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * One rainfall playback step. It advances the index and moves the ruler 2.5 units, then
     * redraws through resetOverlay, which posts this runnable again 500 ms later.
     */
    private Runnable hyetalRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop continues while a later file exists. With 13 files, the steps go up to
            // index 12 and the next run takes the else branch.
            if (GLImage.rainfallFiles != null && hyetalIndex < GLImage.rainfallFiles.size() - 1) {
                rulerView.setDistance(2.5f);
                hyetalIndex++;
                if (bdGround != null) {
                    bdGround.recycle();
                    bdGround = null;
                }
                if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                    bdGround = BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
                }
                // resetOverlay posts the next step, and that repeat is what keeps playback
                // running.
                resetOverlay(bdGround);
            } else {
                // End of the list: it wraps to frame 0 and draws it. resetOverlay has just posted
                // another step, so the removeCallbacks below cancels it and playback stops, then
                // the ruler resets.
                hyetalIndex = 0;
                if (bdGround != null) {
                    bdGround.recycle();
                    bdGround = null;
                }
                if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                    bdGround = BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
                }
                resetOverlay(bdGround);

                // The play icon and flag are reset only if playback was running.
                if (isHyetalPlay) {
                    mHandler.removeCallbacks(hyetalRunnable);
                    isHyetalPlay = false;
                    startBtn.setImageResource(R.drawable.map_play);
                }
                rulerView.resetInit();
            }
        }
    };

    /**
     * Temperature version of the playback step. It has the same advance, redraw, repost and
     * wrap-then-stop sequence, using rulerTemView and bdTemGround.
     */
    private Runnable temRunnable = new Runnable() {
        @Override
        public void run() {
            if (GLImage.temperatureFiles != null && temperatureIndex < GLImage.temperatureFiles.size() - 1) {
                rulerTemView.setDistance(2.5f);
                temperatureIndex++;
                if (bdTemGround != null) {
                    bdTemGround.recycle();
                    bdTemGround = null;
                }
                if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
                    bdTemGround =
                            BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
                }
                resetOverlay(bdTemGround);
            } else {
                temperatureIndex = 0;
                if (bdTemGround != null) {
                    bdTemGround.recycle();
                    bdTemGround = null;
                }
                if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
                    bdTemGround = BitmapDescriptorFactory
                            .fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
                }
                resetOverlay(bdTemGround);

                if (isTemperaturePlay) {
                    mHandler.removeCallbacks(temRunnable);
                    isTemperaturePlay = false;
                    startBtn.setImageResource(R.drawable.map_play);
                }
                rulerTemView.resetInit();
            }
        }
    };

    /**
     * Builds the map and wires everything together. It configures the UI and location display,
     * installs the marker, map click, camera and load callbacks, sets up the rulers and buttons,
     * and draws the starting rainfall frame.
     */
    private void initView() {
        BDLocation bdLocation = GuatianLocation.getInstance().getBdLocation();
        mBaiduMap = mMapView.getMap();
        mapItemBuilder = new NearbyItemHolder(getActivity(), mBaiduMap);
        // Hides the MapView child at index 2. The child at index 1 is hidden only when it is an
        // ImageView or ZoomControls.
        mMapView.getChildAt(2).setVisibility(View.GONE);
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        UiSettings uiSettings = mBaiduMap.getUiSettings();
        //百度地图隐藏指南针
        uiSettings.setCompassEnabled(false);
        uiSettings.setOverlookingGesturesEnabled(false);
        // The location marker style is installed before setMyLocationData below, so the first
        // position is drawn with the custom view.
        setupMyLocationStyle();
        if (isLocationAvailible(bdLocation)) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
            mBaiduMap.setMapStatus(u);
            mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude())
                    .build());
        }
        startLocationFirstTime();
        // Markers carry their payload under "data". Returning true consumes the click after
        // opening the detail panel or the question card.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                Parcelable parcelable = extraInfo.getParcelable("data");
                extraInfo.getBoolean("selected");
                // The payload type decides the panel: SickClassifyLogResult opens the bottom
                // panel, and Question opens the card dialog.
                if (parcelable instanceof SickClassifyLogResult) {
                    showNearbyItemPage(parcelable);
                } else if (parcelable instanceof Question) {
                    showPlantCard((Question) parcelable);
                }
                return true;
            }
        });
        // A tap on empty map closes both the card and the bottom panel. POI clicks are not
        // consumed.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                hidePlantCard();
                hideNearbyItemPage();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                return false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            // Nearby data is reloaded only when one of the two marker layers is switched on.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                if (sedimentBtn.isSelected() || nearbyTalk.isSelected()) {
                    onMapChangeFinish();
                }
            }
        });
        // Places the scale control 100 dp above the bottom of the screen. For example, a 1920 px
        // screen at density 3 gives y = 1920 - 300 = 1620.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                Point point = DensityUtils.getScreenMetrics(getContext());
                int y = (int) (point.y - 100 * getContext().getResources().getDisplayMetrics().density);
                mMapView.setScaleControlPosition(new Point(10, y));
                firstLoad = true;
            }
        });

        // Turns custom styling on. onDestroy turns it off again.
        MapView.setMapCustomEnable(true);

        // Labels are built before the handler is attached. The rainfall ruler starts centred, and
        // the temperature ruler is set to not use the middle.
        rainfallTime();
        temperatureTime();
        rulerView.resetMidile();
        rulerView.setDataHandler(mHandler);
        rulerTemView.setMiddle(false);
        rulerTemView.setDataHandler(mHandler);

        rainfallBtn.setSelected(true);
        temperatureBtn.setSelected(false);
        visibilityBtn.setSelected(false);

        rainfallBtn.setOnClickListener(this);
        temperatureBtn.setOnClickListener(this);
        visibilityBtn.setOnClickListener(this);
        sedimentBtn.setOnClickListener(this);
        nearbyTalk.setOnClickListener(this);

        backBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        startBtn.setOnClickListener(this);
        // If rainfall files exist, the view starts in the middle frame. bdGround is decoded only
        // if it is still null, which keeps a descriptor that is already loaded.
        if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
            hyetalStart = (GLImage.rainfallFiles.size() - 1) / 2;
            hyetalIndex = hyetalStart;
            if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0 && bdGround == null) {
                bdGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
            }

            initOverlay(bdGround);
        } else {
            initOverlay(null);
        }
        localCityInfo = SharedUtils.getCity();
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_slide_up);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_slide_down);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                fragmentNearbyBottom.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Screen capture helper tied to the share button. Its result comes back through
        // onActivityShotResult.
        screenShot = new ScreenShot(getContext(), shareBtn);
    }

    /**
     * The first camera change after a load or location fix always refreshes. Later changes go
     * through updateRefreshTip.
     */
    private void onMapChangeFinish() {
        if (firstLoad) {
            refresh();
            firstLoad = false;
        } else {
            updateRefreshTip();
        }
    }

    /**
     * Refreshes only when the shared location has usable coordinates.
     */
    private void updateRefreshTip() {
        boolean refresh = false;
        BDLocation bdLocation = GuatianLocation.getInstance().getBdLocation();
        if (isLocationAvailible(bdLocation)) {
            refresh = true;
        }
        if (refresh) {
            refresh();
        }
    }

    /**
     * Starts the slide-down. The panel becomes GONE only when the animation ends, through the
     * listener set in initView.
     */
    public void hideNearbyItemPage() {
        if (fragmentNearbyBottom.getVisibility() == View.VISIBLE) {
            fragmentNearbyBottom.startAnimation(hideAnimation);
        }
    }

    /**
     * Animates in only from GONE. If the panel is already visible, only its data is replaced.
     */
    public void showNearbyItemPage(Parcelable parcelable) {
        if (fragmentNearbyBottom.getVisibility() == View.GONE) {
            fragmentNearbyBottom.setVisibility(View.VISIBLE);
            fragmentNearbyBottom.startAnimation(showAnimation);
        }
        nearbyItemFragment.setData(parcelable);
    }

    /**
     * Clears the markers, recomputes the cropped request area, and stores it as the home area.
     * Then it asks for page 0 if nearby questions are switched on.
     */
    public void refresh() {
        if (mBaiduMap != null && mBaiduMap.getMapStatus() != null) {
            removeAllMarkers();
            resetRequestMapArea();
            homeMapNe = lastRequestNe;
            homeMapSw = lastRequestSw;
            if (nearbyTalk.isSelected()) {
                requestQuestion(0);
            }
            if (sedimentBtn.isSelected()) {
            }
        }
    }

    /**
     * Fetches one page of 15 nearby questions for the cropped area around the current location.
     * The response merges into currentLogPoi and draws markers only for questions that are new and
     * not within one pixel of another known one.
     */
    public void requestQuestion(int page) {
        BDLocation bdLocation = GuatianLocation.getInstance().getBdLocation();
        if (isLocationAvailible(bdLocation)) {
            // A pending request is cancelled, so an older page cannot draw after a newer area was
            // requested.
            if (plantCall != null) {
                cancelCall(plantCall);
                plantCall = null;
            }
            // The request needs an area, which exists only after resetRequestMapArea found a view.
            if (lastRequestNe != null && lastRequestSw != null) {
                AutoLoginCall<Response<Nearby>> call = Services.nearbyService.getNearbyList(
                        bdLocation.getLatitude(),//纬度
                        bdLocation.getLongitude(),//经度
                        lastRequestNe.latitude,
                        lastRequestSw.latitude,
                        lastRequestNe.longitude,
                        lastRequestSw.longitude,
                        page,
                        15,
                        plantMadId
                );
                plantCall = call;
                call.enqueue(new ListenerCallback<Response<Nearby>>() {
                    @Override
                    public void onResponse(Response<Nearby> response) {
                        // Paging values from this response are stored so the next request can
                        // continue from them.
                        Page<Question> page = response.getPayload().getRecentQuestions();
                        List<Question> list = page.getList();
                        plantInMapCurrentPage = page.getCurrentPage();
                        // newLogs is this page minus the questions already known. That relies on
                        // Question equality, so a repeat question does not get a second marker.
                        List<Question> newLogs = new ArrayList<>();
                        newLogs.addAll(list);
                        newLogs.removeAll(currentLogPoi);
                        // Removing and then adding the page back leaves currentLogPoi holding the
                        // old entries plus exactly one copy of each item on this page.
                        currentLogPoi.removeAll(list);
                        MapUtils.processNearby(
                                newLogs,
                                lastRequestNe.latitude,
                                lastRequestSw.latitude,
                                lastRequestNe.longitude,
                                lastRequestSw.longitude);
                        currentLogPoi.addAll(list);
                        plantInMapTotalPage = page.getTotalPages();
                        // The server's max id is kept and passed to the next getNearbyList call.
                        plantMadId = page.getMaxId().intValue();
                        double latLngPerPx = getLatLngPerPx();
                        // Collision filter: a new question is dropped when any other known
                        // question lies within latLngPerPx in both latitude and longitude. For
                        // example, at 0.0003 degrees per px, two points 0.0001 apart are merged.
                        for (Question log : newLogs) {
                            boolean add = true;
                            for (Question currentLog : currentLogPoi) {
                                // Reference inequality skips the entry that is the same object as
                                // log, so a question is never compared with itself.
                                if (currentLog != log) {
                                    if (Math.abs(currentLog.getLatitude() - log.getLatitude()) <= latLngPerPx) {
                                        if (Math.abs(currentLog.getLongitude() - log.getLongitude()) <= latLngPerPx) {
                                            currentLogPoi.remove(log);
                                            add = false;
                                            break;
                                        }

                                    }
                                }
                            }
                            // Only questions that survive the filter reach NearbyItemHolder, which
                            // adds the marker to logMarkers and logMarkerMap.
                            if (add) {
                                mapItemBuilder.addItem(log, logMarkers, logMarkerMap);
                            }
                        }
                    }

                    // Failures only show a toast. The markers and paging state from earlier
                    // responses stay as they were.
                    @Override
                    public void onErrorResponse(InvocationError error) {
                        NetWorkErrorUtils.showToastOfNormalError(error);
                    }
                });
            }
        }
    }

    /**
     * 单位经纬度/px
     */
    private double getLatLngPerPx() {
        // Degrees of longitude per horizontal pixel across the whole view. For example, 0.36
        // degrees over 1080 px gives about 0.000333. It returns 0 when the fragment has no view.
        double widthPerLatLng = 0;
        LatLng[] neSw = getNeSw();
        View view = getView();
        if (view == null) {
            return widthPerLatLng;
        }
        int b = view.getBottom();
        int t = view.getTop();
        int r = view.getRight();
        int l = view.getLeft();
        int width = r - l;
        // neSw[0] is the top-right corner and neSw[1] the bottom-left, so this difference is the
        // visible longitude width.
        double latLngWidth = neSw[0].longitude - neSw[1].longitude;
        widthPerLatLng = ((latLngWidth / width) * 1.0);
        return widthPerLatLng;
    }

    /**
     * @return ne:[],sw:[]
     */
    public LatLng[] getNeSw() {
        // Projects the view's top-right and bottom-left pixels to map coordinates. It returns null
        // when there is no view.
        View view = getView();
        LatLng[] latLngs = null;
        if (view != null) {
            int b = view.getBottom();
            int t = view.getTop();
            int r = view.getRight();
            int l = view.getLeft();
            // Screen y grows downward, so the top edge gives the northern latitude and the bottom
            // edge the southern one.
            LatLng ne = mBaiduMap.getProjection().fromScreenLocation(new Point(r, t));
            LatLng sw = mBaiduMap.getProjection().fromScreenLocation(new Point(l, b));
            latLngs = new LatLng[]{ne, sw};
        }

        return latLngs;
    }


    /**
     * Cancels through CallUtils rather than directly on the call.
     */
    private void cancelCall(Call call) {
        CallUtils.cancelAsync(call);
    }

    /**
     * Keeps the previous area when no view exists, because getNeSwCrop then returns null.
     */
    private void resetRequestMapArea() {
        LatLng[] neSw = getNeSwCrop();
        if (neSw != null) {
            lastRequestNe = neSw[0];
            lastRequestSw = neSw[1];
        }
    }

    /**
     * @return ne:[],sw:[]
     */
    public LatLng[] getNeSwCrop() {
        // Same projection as getNeSw, but each edge is first moved inward by a padding dimension.
        // Requests therefore cover a smaller area than is on screen.
        View view = getView();
        LatLng[] latLngs = null;
        if (view != null) {
            int b = view.getBottom() - getResources().getDimensionPixelSize(R.dimen.map_request_padding_bottom);
            int t = view.getTop() + getResources().getDimensionPixelSize(R.dimen.map_request_padding_top);
            int r = view.getRight() - getResources().getDimensionPixelSize(R.dimen.map_request_padding_right);
            int l = view.getLeft() + getResources().getDimensionPixelSize(R.dimen.map_request_padding_left);
            LatLng ne = mBaiduMap.getProjection().fromScreenLocation(new Point(r, t));
            LatLng sw = mBaiduMap.getProjection().fromScreenLocation(new Point(l, b));
            latLngs = new LatLng[]{ne, sw};
        }

        return latLngs;
    }


    /**
     * Only the question markers are removed. The weather overlay and the location marker stay.
     */
    private void removeAllMarkers() {
        removePlantMarker();
    }

    private void removePlantMarker() {
        for (Marker marker : logMarkers) {
            removeFromLogMarkerMap(marker);
            marker.remove();
        }
        logMarkers.clear();
        currentLogPoi.clear();
    }

    /**
     * The map is keyed by the "data" parcelable stored in each marker's extra info, the same key
     * the click listener reads.
     */
    private void removeFromLogMarkerMap(Marker marker) {
        Bundle object = marker.getExtraInfo();
        logMarkerMap.remove(object.getParcelable("data"));
    }

    /**
     * Builds a new card dialog for each click, with the question under the key "Data", and keeps
     * it so hidePlantCard can dismiss it.
     */
    public void showPlantCard(Question logPoi) {
        plantsCardFragment = new NearbyPlantsCardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Data", logPoi);
        plantsCardFragment.setArguments(bundle);
        plantsCardFragment.show(getChildFragmentManager(), "plantCard");
    }

    /**
     * Dismisses and forgets the card. Calling it again does nothing.
     */
    public void hidePlantCard() {
        if (plantsCardFragment != null) {
            plantsCardFragment.dismiss();
            plantsCardFragment = null;
        }
    }

    /**
     * Installs the location listener before starting location updates, so the first fix is
     * delivered to it.
     */
    private void startLocationFirstTime() {
        GuatianLocation.getInstance().setBDListener(new GuatianLocation.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    int locType = bdLocation.getLocType();
                    // Only GPS, network, offline and cache fixes move the camera. Any other type
                    // shows a failure toast, and a null location is ignored.
                    if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation || locType == BDLocation.TypeOffLineLocation || locType == BDLocation.TypeCacheLocation) {
                        // Marks the next camera change as a first load, so markers are fetched
                        // fully for the new position.
                        firstLoad = true;
                        localCityInfo = SharedUtils.getCity();
                        if (mMarkerA != null) {
                            mMarkerA.remove();
                        }
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                        mBaiduMap.setMapStatus(u);
                        mBaiduMap.setMyLocationData(new MyLocationData.Builder()
                                .latitude(bdLocation.getLatitude())
                                .longitude(bdLocation.getLongitude())
                                .build());
                    } else {
                        ToastUtils.showShortToast("定位失败");
                    }

                }
            }
        });
        MyLocation.getInstance().startLocation();
    }

    /**
     * Uses an inflated layout as the location icon in NORMAL mode with direction turned off, then
     * enables the location layer.
     */
    private void setupMyLocationStyle() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_mylocation, null);
        BitmapDescriptor current_loc = BitmapDescriptorFactory.fromView(view);
        MyLocationConfiguration confi = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, false, current_loc);
        mBaiduMap.setMyLocationConfiguration(confi);
        mBaiduMap.setMyLocationEnabled(true);
    }

    /**
     * A location counts as usable only when it is non-null and neither latitude nor longitude is
     * exactly 0.
     */
    private boolean isLocationAvailible(BDLocation bdLocation) {
        return !(bdLocation == null || bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0);
    }

    //日期
    private void temperatureTime() {
        // Fills seven labels from evenly spaced files. The first label and labels in the same
        // getDay() as the previous sample use the hour format. A label whose getDay() changes uses
        // the day format.
        if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
            Date previous = null;
            for (int i = 0; i < timesTem.length; i++) {
                // Integer division picks the step. For example, 25 files give 25 / 6 = 4, so i = 0
                // is clamped to 0, i = 1 picks 3, and i = 6 picks 23. With fewer than 6 files the
                // step is 0, and every label uses file 0.
                int j = (int) (GLImage.temperatureFiles.size() / (timesTem.length - 1) * i) - 1;
                if (j < 0) {
                    j = 0;
                }
                if (j >= 0 && j < GLImage.temperatureFiles.size() && GLImage.temperatureFiles.get(j).getCreateTime() != null) {
                    // previous is set after every sampled label. By the time i > 0 it holds the
                    // date of the prior sample whenever file 0 had a time.
                    if (i > 0) {
                        if (GLImage.temperatureFiles.get(j).getCreateTime().getDay() == previous.getDay()) {
                            timesTem[i] = temHFormat.format(GLImage.temperatureFiles.get(j).getCreateTime());
                        } else {
                            timesTem[i] = temFormat.format(GLImage.temperatureFiles.get(j).getCreateTime());
                        }

                    } else {
                        timesTem[i] = temHFormat.format(GLImage.temperatureFiles.get(j).getCreateTime());
                    }
                    previous = GLImage.temperatureFiles.get(j).getCreateTime();
                }
            }
            rulerTemView.setTimes(timesTem);
        }
    }

    /**
     * Rainfall labels use hour:minute for the same seven evenly spaced files. Slots whose file has
     * no time keep their old text.
     */
    private void rainfallTime() {
        if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
            for (int i = 0; i < timesRa.length; i++) {
                int j = (int) (GLImage.rainfallFiles.size() / (timesTem.length - 1) * i) - 1;
                if (j < 0) {
                    j = 0;
                }
                if (j >= 0 && j < GLImage.rainfallFiles.size() && GLImage.rainfallFiles.get(j).getCreateTime() != null) {
                    timesRa[i] = timeFormat.format(GLImage.rainfallFiles.get(j).getCreateTime());
                }
            }
            rulerView.setTimes(timesRa);
        }
    }

    /**
     * The MapView follows the fragment lifecycle and is resumed only when it is bound.
     */
    @Override
    public void onResume() {
        if (mMapView != null) {
            mMapView.onResume();
        }
        super.onResume();
    }

    /**
     * Both visibility hint overrides only call through to Fragment.
     */
    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        if (mMapView != null) {
            mMapView.onPause();
        }
        super.onPause();
    }

    /**
     * Routes all button clicks. Switching layers or leaving the screen cancels pending playback
     * steps, so a runnable does not keep changing the overlay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                if (isHyetalPlay) {
                    mHandler.removeCallbacks(hyetalRunnable);
                }
                if (isTemperaturePlay) {
                    mHandler.removeCallbacks(temRunnable);
                }
                getActivity().onBackPressed();
                break;
            // Toggles play for the active layer only. The icon shows pause while either flag is
            // set. A pause removes the pending step, so playback stops on the current frame.
            case R.id.start_btn:
                if (isTemperature) {
                    isTemperaturePlay = !isTemperaturePlay;
                } else {
                    isHyetalPlay = !isHyetalPlay;
                }

                // The icon depends on both flags, so it stays on pause if the other layer was
                // still marked as playing.
                if (!isHyetalPlay && !isTemperaturePlay) {
                    startBtn.setImageResource(R.drawable.map_play);
                } else {
                    startBtn.setImageResource(R.drawable.map_pause);
                }
                if (isTemperature) {
                    if (isTemperaturePlay) {
                        startTemTimer(500);
                    } else {
                        mHandler.removeCallbacks(temRunnable);
                    }
                } else {
                    if (isHyetalPlay) {
                        startTimer(500);
                    } else {
                        mHandler.removeCallbacks(hyetalRunnable);
                    }
                }

                break;
            case R.id.rainfall_btn:
                rainfallClick();
                break;
            case R.id.temperature_btn:
                tempreClick();
                break;
            // Visibility mode hides both rulers and stops both playback loops, but leaves the
            // current overlay on the map.
            case R.id.visibility_btn:
                rainfallBtn.setSelected(false);
                temperatureBtn.setSelected(false);
                visibilityBtn.setSelected(true);
                rulerView.setVisibility(View.GONE);
                rulerTemView.setVisibility(View.GONE);
                if (isHyetalPlay) {
                    mHandler.removeCallbacks(hyetalRunnable);
                    isHyetalPlay = false;
                }
                if (isTemperaturePlay) {
                    mHandler.removeCallbacks(temRunnable);
                    isTemperaturePlay = false;
                }
                break;
            case R.id.share_btn:
                screenShot.requestScreenShot(this);
                break;
            // Toggling this selection changes whether camera changes trigger refresh.
            case R.id.sediment_btn: {
                sedimentBtn.setSelected(!sedimentBtn.isSelected());
                break;
            }
            case R.id.nearby_talk: {
                launchQestion();
                break;
            }
        }
    }

    /**
     * Toggles the nearby-question layer. Switching it on fetches data through onMapChangeFinish,
     * and switching it off removes the markers from the map.
     */
    private void launchQestion() {
        // Without a login it opens the login screen instead of toggling. onActivityResult calls
        // this method again after a successful login.
        if (!DataCenter.getInstance().isLogin()) {
            ToastUtils.showShortToast(getString(R.string.please_login));
            Intent intent = new Intent(getContext(), MobileLoginActivity.class);
            intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
            startActivityForResult(intent, REQUEST_CODE_QUESTION);
            return;
        } else {
            nearbyTalk.setSelected(!nearbyTalk.isSelected());
            if (nearbyTalk.isSelected()) {
                onMapChangeFinish();
            } else {
                // Markers are taken off the map and the map entries are cleared. logMarkers and
                // currentLogPoi keep their entries until the next removePlantMarker.
                if (!logMarkers.isEmpty()) {
                    for (Marker marker : logMarkers) {
                        marker.remove();
                    }
                    logMarkerMap.clear();
                }
            }
        }
    }

    /**
     * Switches to temperature. It stops rainfall playback, swaps the visible ruler, and restarts
     * at frame 0.
     */
    private void tempreClick() {
        isTemperature = true;
        if (isHyetalPlay) {
            mHandler.removeCallbacks(hyetalRunnable);
            isHyetalPlay = false;
            startBtn.setImageResource(R.drawable.map_play);
        }

        mapSymbol.setImageResource(R.drawable.temperature);
        rainfallBtn.setSelected(false);
        temperatureBtn.setSelected(true);
        visibilityBtn.setSelected(false);
        rulerViewLayout.setVisibility(View.GONE);
        rulerView.setVisibility(View.GONE);
        rulerTemView.setVisibility(View.VISIBLE);
        // The index is reset, but a descriptor already loaded is reused instead of being decoded
        // again for frame 0.
        temperatureIndex = 0;
        if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
            if (bdTemGround == null) {
                bdTemGround =
                        BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
            }
            resetrRulerOverlay(bdTemGround);
        } else {
            resetrRulerOverlay(bdTemGround);
        }

        rulerTemView.resetInit();
    }

    /**
     * Switches back to rainfall. It stops temperature playback, shows the rainfall ruler, and
     * returns to hyetalStart.
     */
    private void rainfallClick() {
        isTemperature = false;
        if (isTemperaturePlay) {
            isTemperaturePlay = false;
            mHandler.removeCallbacks(temRunnable);
            startBtn.setImageResource(R.drawable.map_play);
        }

        mapSymbol.setImageResource(R.drawable.precipitation);
        rainfallBtn.setSelected(true);
        temperatureBtn.setSelected(false);
        visibilityBtn.setSelected(false);
        rulerViewLayout.setVisibility(View.VISIBLE);
        rulerView.setVisibility(View.VISIBLE);
        rulerTemView.setVisibility(View.GONE);
        // Restores the middle frame chosen when files were loaded. As with temperature, an
        // existing bdGround is reused.
        hyetalIndex = hyetalStart;
        if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
            if (bdGround == null) {
                bdGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
            }

            resetrRulerOverlay(bdGround);
        } else {
            resetrRulerOverlay(null);
        }

        rulerView.resetMidile();
    }

    /**
     * Only successful results are handled. The question request code retries the toggle, and any
     * other code is passed to the screenshot helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_QUESTION) {
                launchQestion();
            } else {
                onActivityShotResult(requestCode, resultCode, data);
            }
        }

    }

    /**
     * Labels the shared capture by the active layer before passing the result on.
     */
    private void onActivityShotResult(int requestCode, int resultCode, Intent data) {
        String type;
        if (isTemperature) {
            type = "map_temperature";
        } else {
            type = "map_rainfall";
        }
        screenShot.result(requestCode, resultCode, data, type, this);
    }

    /**
     * Tears down in dependency order. Pending playback steps are cancelled first, then overlays
     * are cleared while mBaiduMap is still usable, and then the MapView is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without these removals a queued step could run after the map is gone.
        mHandler.removeCallbacks(hyetalRunnable);
        mHandler.removeCallbacks(temRunnable);
        // clearOverlay calls mBaiduMap.clear, so it must run before mMapView.onDestroy.
        clearOverlay();
        GuatianLocation.getInstance().stopLocation();
        MapView.setMapCustomEnable(false);
        mMapView.onDestroy();
        if (bdGround != null) {
            bdGround.recycle();
        }
        if (bdTemGround != null) {
            bdTemGround.recycle();
        }
        mMapView = null;

        // Unregisters from the activity that onAttach registered with. After this no download
        // broadcast reaches the fragment.
        if (mReceiver != null) {
            this.getActivity().unregisterReceiver(mReceiver);
        }
        logMarkers.clear();
        currentLogPoi.clear();
        screenShot.recycle();
    }

    /**
     * Factory that takes no arguments. All state is set up in the lifecycle callbacks.
     */
    public static MapFragment newInstance() {

        MapFragment mapFragment = new MapFragment();
        return mapFragment;
    }
}
