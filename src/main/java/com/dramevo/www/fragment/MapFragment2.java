/*
 * Hosts a Baidu map screen whose behaviour is switched by a category tab bar. On the location tab
 * a map tap drops a pin, reverse-geocodes it and refreshes the weather panel for the resolved
 * place. The temperature and rainfall tabs lay a semi-transparent image frame over a fixed region
 * and step through the frames, either from a self-reposting timer or from RulerView drag messages;
 * GLImage holds the frame files, reloaded when RadarImageService broadcasts that new images are
 * ready. The tab at index 4 loads nearby questions for the visible area as markers and drops any
 * that overlap on screen. Non-professional users also see a rolling message strip that is fetched
 * again every five minutes. Frame indices, bitmap descriptors and play flags are shared state, so
 * tab switches and onDestroy stop playback and recycle the descriptors.
 */
package com.dramevo.www.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;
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
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dramevo.www.R;
import com.dramevo.www.activity.MessageContentActivity;
import com.dramevo.www.activity.MessageListActivity;
import com.dramevo.www.activity.WeatherActivity;
import com.dramevo.www.activity.WeatherWarnActivity;
import com.dramevo.www.activity.WebActivity;
import com.dramevo.www.adapter.NearbyItemHolder;
import com.dramevo.www.bean.LocationInfo;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.service.RadarImageService;
import com.dramevo.www.utils.CallUtils;
import com.dramevo.www.utils.DensityUtils;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.FileUtils;
import com.dramevo.www.utils.GuatianLocation;
import com.dramevo.www.utils.MapUtils;
import com.dramevo.www.utils.MyLocation;
import com.dramevo.www.utils.NoFastClickUtils;
import com.dramevo.www.utils.RequestUtil;
import com.dramevo.www.utils.SharedUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.widget.MapCategoryLayout;
import com.dramevo.www.widget.MapWarnLayout;
import com.dramevo.www.widget.MapWeatherDetailsLayout;
import com.dramevo.www.widget.RulerView;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import zenvavik.bean.CityInfo;
import zenvavik.bean.MessageBean;
import zenvavik.bean.Nearby;
import zenvavik.bean.Page;
import zenvavik.bean.Plant;
import zenvavik.bean.Question;
import zenvavik.bean.SickClassifyLogResult;
import zenvavik.bean.WeatherAllInfo;
import zenvavik.service.Services;

import retrofit.Call;

import dorrenex.http.retrofit.AutoLoginCall;

public class MapFragment2 extends SimpleImmersionFragment implements View.OnClickListener, MapWarnLayout.onError {
    private static final String TAG = "MapFragment-->{}";
    private static final int MARKER_MAX_COUNT = 20;

    /**
     * Request code checked in onActivityResult; a RESULT_OK result with this code only shows a
     * toast.
     */
    public static final int REQUEST_CODE_QUESTION = 0x153;

    /**
     * 记录当前的 tab 是否选中是位置
     */
    private boolean isLoactionImageSelect = true;

    /**
     * 记录当前的 是底部有变化
     */
    private boolean isBottomChange = false;

    /**
     * 地图自定义文件名
     */
    private static String PATH = "custom_config_road.json";

    //编码
    private GeoCoder mCoder;
    /**
     * Address, city and district from the last successful reverse geocode. City and district are
     * turned into empty strings instead of null before the location query reads them.
     */
    private String maddress;
    private String mcity;
    private String mdistrict;
    /**
     * Location id and address that the refresh button sends to the weather panel. They start as
     * the stored values, are replaced by a tapped place's id and address, and are reset to the
     * stored ones by the back-to-address button.
     */
    private String curLocId = SharedUtils.getLocId();
    private String curAdress = DataCenter.getInstance().getLocationDetails();

    @BindView(R.id.bmapView)
    MapView mMapView;
    /**
     * Taken from mMapView in initView; most map calls below assume initView has already run.
     */
    private BaiduMap mBaiduMap;

    @BindView(R.id.fragment_map_bottom_layout)
    LinearLayout mFragmentMapBottomLayout;

    @BindView(R.id.map_weatherDetailsLayout)
    MapWeatherDetailsLayout mapWeatherDetailsLayout;
    @BindView(R.id.map_warn_layout)
    MapWarnLayout mapWarnLayout;
    @BindView(R.id.bo_temp_and_rain_bottom_back_address)
    ImageView mBoTempAndRainBottomBackAddress;
    @BindView(R.id.temp_and_rain_bottom_back_address)
    ImageView mTempAndRainBottomBackAddress;
    @BindView(R.id.map_warn_layout_top_right_image)
    ImageView mMapWarnLayoutTopRightImage;
    @BindView(R.id.map_category_layout)
    MapCategoryLayout mapCategoryLayout;
    @BindView(R.id.bo_temp_and_rain_bottom_refresh)
    ImageView boTempAndRainBottomRefresh;
    @BindView(R.id.map_symbol)
    ImageView mapSymbol;
    @BindView(R.id.ruler_tem)
    RulerView rulerTemView;
    @BindView(R.id.rulerView)
    RulerView rulerView;
    @BindView(R.id.rulerView_layout)
    RelativeLayout rulerViewLayout;
    @BindView(R.id.start_btn)
    ImageView startBtn;
    @BindView(R.id.fragment_nearby_bottom)
    FrameLayout fragmentNearbyBottom;

    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.iv)
    ImageView iv;

    /**
     * Current temperature or rainfall frame overlay. Each frame change removes it before adding
     * the next one, so only one frame overlay is tracked at a time.
     */
    private Overlay mGroundOverlay;
    private Overlay mPositionOverlay;
    private Marker mMarkerA;
    /**
     * Screen-corner bounds of the last nearby request, set by resetRequestMapArea and sent as the
     * request area. requestQuestion does nothing while either bound is null.
     */
    private LatLng lastRequestNe;
    private LatLng lastRequestSw;
    private LatLng homeMapNe;
    private LatLng homeMapSw;

    private CityInfo localCityInfo = null;
    /**
     * Frame where rainfall playback starts: the middle of the file list, (size - 1) / 2, so 13
     * files give 6. It is set only by the rainfall broadcast and stays 0 until one finds files.
     */
    private int hyetalStart = 0;
    /**
     * Current frame positions in GLImage.rainfallFiles and temperatureFiles. The playback
     * runnables and the ruler drag messages both move them.
     */
    private int hyetalIndex = 0;
    private int temperatureIndex = 0;
    private boolean isHyetalPlay = false;//降雨 播放暂停
    private boolean isTemperaturePlay = false;//温度播放暂停
    private boolean isTemperature = false;//true 是温度 ，false 是降雨
    /**
     * Descriptors of the frames now shown. Each one is recycled before a new frame is decoded into
     * it, and again in onDestroy.
     */
    private BitmapDescriptor bdGround = null;
    private BitmapDescriptor bdTemGround = null;
    private Animation showAnimation, hideAnimation;
    private NearbyItemFragment nearbyItemFragment;
    /**
     * Ruler label formats: hour and minute for rainfall; day of month or hour for temperature.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat temFormat = new SimpleDateFormat("dd日");
    private SimpleDateFormat temHFormat = new SimpleDateFormat("HH时");
    /**
     * Seven labels per ruler, filled from evenly spaced files by rainfallTime and temperatureTime
     * and handed to the rulers.
     */
    private String[] timesRa = new String[7]; //降雨量底部时间
    private String[] timesTem = new String[7]; //温度湿度底部时间
    /**
     * When true, the next finished map move on the tab at index 4 does a full refresh. It is set
     * again on map load and on every successful location fix.
     */
    private boolean firstLoad = true;
    private AutoLoginCall<Response<WeatherAllInfo>> call;
    private AutoLoginCall<Response<Nearby>> Imagecall;
    /**
     * The nearby request in flight. It is cancelled before a new request starts, so an older
     * request is not left running next to the new one.
     */
    private Call plantCall;
    private Call<Response<Nearby>> callNearby;
    private NearbyPlantsCardFragment plantsCardFragment;

    /**
     * 图层标记
     */
    private List<Marker> logMarkers = new ArrayList<>();
    private List<Marker> seeperMarkers = new ArrayList<>();

    /**
     * Questions currently tracked on the map, including ones from earlier pages. They are used to
     * find new entries and to test new entries for overlap.
     */
    private List<Question> currentLogPoi = new ArrayList<>();
    /**
     * Lookup from Question to marker, filled through NearbyItemHolder.addItem and emptied as
     * markers are removed. As a HashMap it depends on Question's equals and hashCode.
     */
    private final HashMap<Question, Marker> logMarkerMap = new HashMap<>();
    /**
     * Paging state taken from the last response. plantMadId is the page's max id and is sent back
     * with the next request.
     */
    private int plantInMapCurrentPage = -1;
    private int plantInMapTotalPage = -1;
    private long plantMadId = -1;
    private NearbyItemHolder mapItemBuilder;
    private Plant currentPlant;

    /**
     * Action string built from TAG. Its broadcast makes the receiver check again whether the
     * message strip should be shown.
     */
    public static final String ACTION_UPDATE_MESSAGE = TAG + ".ACTION_UPDATE_MESSAGE";

    private View root;
    List<MessageBean> list = new ArrayList<>();
    /**
     * Posts runnable to poll rolling messages. isDestroyed stops any reposting after onDestroy.
     */
    private Handler messageHandler = new Handler();
    private boolean isDestroyed = false;
    @BindView(R.id.viewFlipper)
    ViewFlipper viewFlipper;
    private View view;
    private TextView textViewMessage;
    private TextView tvType;
    /**
     * Reacts to frame-ready broadcasts by reloading the file lists and their ruler labels, and to
     * the message action by showing or hiding the strip.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(RadarImageService.ACTION_RAINFALL_FINISH)) {//降雨量
                GLImage.reLoadRainfallDir(context);
                if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                    // The first time files are found, the index jumps to the middle frame and the
                    // ruler is centred. Later broadcasts only move the start point and leave the
                    // frame the user is on. With one or two files, (size - 1) / 2 is 0, so the
                    // next broadcast is again treated as the first.
                    if (hyetalStart == 0) {
                        hyetalStart = (GLImage.rainfallFiles.size() - 1) / 2;
                        hyetalIndex = hyetalStart;
                        rulerView.resetMidile();
                    } else {
                        hyetalStart = (GLImage.rainfallFiles.size() - 1) / 2;
                    }
                    // Labels are rebuilt because the reloaded list may have a different length or
                    // different times.
                    rainfallTime();
                }
            } else if (action.equals(RadarImageService.ACTION_TEMPERATURE_FINISH)) {//温度
                GLImage.reLoadTemperatureDir(context);
                if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
                    temperatureTime();
                }
            } else if (action.equals(ACTION_UPDATE_MESSAGE)) {//更新消息
                // Professional users get no strip, and their pending poll is removed. Other users
                // get the strip shown and a fetch started.
                if (AccountCenter.getInstance().getUserDetailInfo() != null && AccountCenter.getInstance().getUserDetailInfo().isProfessional()) {
                    llMessage.setVisibility(View.GONE);
                    messageHandler.removeCallbacks(runnable);
                } else {
                    llMessage.setVisibility(View.VISIBLE);
                    refreshData();
                }
            }
        }
    };

    /**
     * Handles ruler drag messages with what 1001, posted by both RulerViews through setDataHandler
     * in initView.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    int kudu = msg.arg1;
                    Log.e(TAG, "handleMessage kudu: " + kudu);
                    // Turns the ruler scale value into a frame index at 2.5 units per frame. For
                    // example, kudu 10 gives round(4.0) - 1 = 3, and kudu 1 gives round(0.4) - 1 =
                    // -1, which is raised to 0.
                    int rulerIndex = (int) (Math.round(kudu / 2.5) - 1);
                    if (rulerIndex < 0) {
                        rulerIndex = 0;
                    }

                    Log.e(TAG, "handleMessage rulerIndex: " + rulerIndex);
                    // The active layer decides which list and index the message moves. A message
                    // that resolves to the current index changes nothing.
                    if (isTemperature) {
                        if (rulerIndex != temperatureIndex) {
                            // An index past the end is capped at the last file.
                            if (rulerIndex >= GLImage.temperatureFiles.size()) {
                                temperatureIndex = GLImage.temperatureFiles.size() - 1;
                            } else {
                                temperatureIndex = rulerIndex;
                            }
                            if (bdTemGround != null) {
                                bdTemGround.recycle();
                                bdTemGround = null;
                            }
                            if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
                                bdTemGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
                            }
                            // Uses the overlay swap that does not schedule the timer, so dragging
                            // the ruler never starts playback.
                            resetrRulerOverlay(bdTemGround);
                        }
                    } else {
                        if (rulerIndex != hyetalIndex) {
                            if (rulerIndex >= GLImage.rainfallFiles.size()) {
                                hyetalIndex = GLImage.rainfallFiles.size() - 1;
                            } else {
                                hyetalIndex = rulerIndex;
                            }
                            if (bdGround != null) {
                                bdGround.recycle();
                                bdGround = null;
                            }
                            if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                                bdGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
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
     * One rainfall playback step. It shows the next frame, and through resetOverlay it posts
     * itself again after 500 ms, which keeps the loop running.
     */
    private Runnable hyetalRunnable = new Runnable() {
        @Override
        public void run() {
            if (GLImage.rainfallFiles != null && hyetalIndex < GLImage.rainfallFiles.size() - 1) {
                // Moves the ruler by one frame's width: the same 2.5 that the drag handler divides
                // by.
                rulerView.setDistance(2.5f);
                hyetalIndex++;
                if (bdGround != null) {
                    bdGround.recycle();
                    bdGround = null;
                }
                if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                    bdGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
                }
                resetOverlay(bdGround);
            } else {
                // After the last frame, playback wraps back to frame 0.
                hyetalIndex = 0;
                if (bdGround != null) {
                    bdGround.recycle();
                    bdGround = null;
                }
                if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
                    bdGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.rainfallFiles.get(hyetalIndex).getPath()));
                }
                resetOverlay(bdGround);
                // resetOverlay has just posted another step. Removing it here stops the loop on
                // frame 0 and puts back the play icon.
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
     * The same loop as hyetalRunnable, for the temperature frames and the temperature ruler.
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
                    bdTemGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
                }
                resetOverlay(bdTemGround);
            } else {
                temperatureIndex = 0;
                if (bdTemGround != null) {
                    bdTemGround.recycle();
                    bdTemGround = null;
                }
                if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
                    bdTemGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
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

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Restores the ruler position only when the ruler field is still bound from an earlier
        // view. On a new instance it is null until ButterKnife.bind below.
        if (savedInstanceState != null && rulerView != null) {
            rulerView.setLineX(savedInstanceState.getFloat("lineX"));
            rulerView.setKedu(savedInstanceState.getInt("kedu"));
        }
        // 在地图加载前设置自定义样式
        MapView.setCustomMapStylePath(FileUtils.setMapCustomFile(getContext(), PATH));

        // Inflation and binding must come before every view access that follows.
        root = inflater.inflate(R.layout.map_fragment2, container, false);
        ButterKnife.bind(this, root);
        // 登陆后消息获取
        if (AccountCenter.getInstance().getUserDetailInfo() != null && AccountCenter.getInstance().getUserDetailInfo().isProfessional()) {
            llMessage.setVisibility(View.GONE);
        } else {
            llMessage.setVisibility(View.VISIBLE);
            refreshData();
        }

        // Loads the frame file lists before initView, which builds the ruler labels from them.
        GLImage.load(getContext());
        // Stops any playback and removes frame overlays left by an earlier view of this fragment.
        clearTempAndRainOverLay();
        initView();
        // Pin-drop listener that acts only on the location tab. It clears the previous tap pin,
        // adds a new pin, and starts a reverse geocode; the result then refreshes the weather
        // panel.
        onMapClickListener = new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (isLoactionImageSelect) {
                    removeLocationMarker();
                    //定义Maker坐标点
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.draw_map_click_mipmap);
                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions()
                            .position(latLng)
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    mBaiduMap.addOverlay(option);
                    mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                if (isLoactionImageSelect) {
                    removeLocationMarker();
                    //定义Maker坐标点
                    BitmapDescriptor bitmap = BitmapDescriptorFactory
                            .fromResource(R.drawable.draw_map_click_mipmap);
                    //构建MarkerOption，用于在地图上添加Marker
                    OverlayOptions option = new MarkerOptions()
                            .position(mapPoi.getPosition())
                            .icon(bitmap);
                    //在地图上添加Marker，并显示
                    mBaiduMap.addOverlay(option);
                    mCoder.reverseGeoCode(new ReverseGeoCodeOption().location(mapPoi.getPosition()));
                }
                return false;

            }
        };
        // Registered after initView, which had registered its own click listener that hides the
        // plant card and the nearby page.
        mBaiduMap.setOnMapClickListener(onMapClickListener);
        // Creates mCoder. The pin-drop listener uses it, and that listener can only fire after
        // this call.
        initGeoCoderListener();

        return root;
    }

    private BaiduMap.OnMapClickListener onMapClickListener;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Reuses the child fragment that the fragment manager keeps under the tag item, so a
        // recreated view does not add a second one.
        if ((nearbyItemFragment = (NearbyItemFragment) getChildFragmentManager().findFragmentByTag("item")) == null) {
            nearbyItemFragment = new NearbyItemFragment();
            getChildFragmentManager().beginTransaction().replace(R.id.fragment_nearby_bottom, nearbyItemFragment, "item").commitAllowingStateLoss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves the ruler position that onCreateView reads back.
        if (rulerView != null) {
            outState.putFloat("lineX", rulerView.getLineX());
            outState.putInt("kedu", rulerView.getKedu());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAttach(Activity activity) {
        // 广播接收降雨或者温度
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RadarImageService.ACTION_TEMPERATURE_FINISH);
        intentFilter.addAction(RadarImageService.ACTION_RAINFALL_FINISH);
        intentFilter.addAction(ACTION_UPDATE_MESSAGE);
        // Registered on the host activity and unregistered in onDestroy, so broadcasts are
        // received for the whole attached life of the fragment.
        activity.registerReceiver(mReceiver, intentFilter);
        super.onAttach(activity);
    }

    /**
     * Frame swap used by playback. It replaces the overlay and schedules the next step of the
     * active layer after 500 ms.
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
     * Frame swap without scheduling, used by ruler drags and tab switches.
     */
    public void resetrRulerOverlay(BitmapDescriptor bdGround) {
        if (mGroundOverlay != null) {
            mGroundOverlay.remove();
        }
        addGroundOverlay(bdGround);
    }

    /**
     * Removes every overlay from the map, removes the tracked ones too, and then nulls those
     * references.
     */
    public void clearOverlay() {
        if (mBaiduMap != null) {
            mBaiduMap.clear();
        }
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
     * Removes the frame and position overlays and stops either playback, putting back the play
     * icon. It runs on view creation and when the location tab is chosen. Unlike clearOverlay, it
     * keeps the references.
     */
    private void clearTempAndRainOverLay() {
        if (mGroundOverlay != null) {
            mGroundOverlay.remove();
        }
        if (mPositionOverlay != null) {
            mPositionOverlay.remove();
        }
        if (isTemperaturePlay) {
            isTemperaturePlay = false;
            mHandler.removeCallbacks(temRunnable);
            startBtn.setImageResource(R.drawable.map_play);
        }
        if (isHyetalPlay) {
            mHandler.removeCallbacks(hyetalRunnable);
            isHyetalPlay = false;
            startBtn.setImageResource(R.drawable.map_play);
        }
    }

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
     * A null descriptor adds nothing, so no frame is shown. Each layer has its own fixed pair of
     * corners. The bounds builder includes both points, so the box is the same whichever variable
     * holds which corner. The image is drawn at 0.4 transparency.
     */
    private void addGroundOverlay(BitmapDescriptor bdGround) {
        if (bdGround != null) {
            LatLng southwest;//东北角经纬度。
            LatLng northeast;//西南角经纬度。
            if (isTemperature) {
                southwest = new LatLng(56.301360000000000, 138.306201000000000);
                northeast = new LatLng(11.336285000000000, 70.927240000000000);
            } else {
                southwest = new LatLng(53.560640206803120, 135.090000000000000);//东北角经纬度。
                northeast = new LatLng(10.160640206803123, 73.446307491054241);//西南角经纬度。

            }


            LatLngBounds bounds = new LatLngBounds.Builder().include(northeast).include(southwest).build();
            OverlayOptions ooGround = new GroundOverlayOptions()
                    .positionFromBounds(bounds)
                    .image(bdGround)
                    .transparency(0.4f);
            // Kept so that the next frame swap or clear can remove it.
            mGroundOverlay = mBaiduMap.addOverlay(ooGround);
        }
    }

    /**
     * 定时处理任务
     */
    private void startTimer(long delayMillis) {
        // Posts only one step; each step posts the next through resetOverlay.
        mHandler.postDelayed(hyetalRunnable, delayMillis);
    }

    /**
     * 定时处理任务
     */
    private void startTemTimer(long delayMillis) {
        mHandler.postDelayed(temRunnable, delayMillis);
    }

    /**
     * 获取地图相关
     */
    private void initView() {
        // The starting controls match the location tab: refresh and back-to-address buttons
        // visible, ruler bar hidden.
        mBoTempAndRainBottomBackAddress.setVisibility(View.VISIBLE);
        boTempAndRainBottomRefresh.setVisibility(View.VISIBLE);
        mTempAndRainBottomBackAddress.setVisibility(View.GONE);
        mFragmentMapBottomLayout.setVisibility(View.GONE);

        BDLocation bdLocation = GuatianLocation.getInstance().getBdLocation();
        mBaiduMap = mMapView.getMap();
        // Builds the marker helper for this map. requestQuestion adds its markers through it.
        mapItemBuilder = new NearbyItemHolder(getActivity(), mBaiduMap);

        mMapView.getChildAt(2).setVisibility(View.GONE);//隐藏百度的LOGO

        View child = mMapView.getChildAt(1);//隐藏缩放按钮
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        UiSettings uiSettings = mBaiduMap.getUiSettings();
        uiSettings.setRotateGesturesEnabled(false);//屏蔽地图旋转手势
        uiSettings.setCompassEnabled(false);//屏蔽指南针
        uiSettings.setOverlookingGesturesEnabled(false);//屏蔽地图俯视手势
        MapStatus.Builder builder = new MapStatus.Builder();
        // Starting zoom is 8, the same level the back-to-address button returns to.
        builder.zoom(8);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        setupMyLocationStyle();

        boTempAndRainBottomRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Refreshes the weather for the current place: the tapped place after a pin drop,
                // otherwise the stored location.
                mapWeatherDetailsLayout.setRefreshLocId(curLocId, curAdress);
            }
        });
        mBoTempAndRainBottomBackAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the stored home location. It clears the tap pin, resets the current
                // id and address, and clears isBottomChange so the details click passes true
                // again.
                removeLocationMarker();
                // 定义地图状态
                MapStatus mMapStatus = new MapStatus.Builder().target(getLocationLatLng()).zoom(8).build();
                isBottomChange = false;
                curAdress = SharedUtils.getAddress();
                curLocId = SharedUtils.getLocId();
                mapWeatherDetailsLayout.setRefreshLocId(SharedUtils.getLocId(), SharedUtils.getAddress());
                // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
            }
        });

        mTempAndRainBottomBackAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recentres on the stored location without changing the zoom.
                MapStatus mMapStatus = new MapStatus.Builder().target(getLocationLatLng()).build();
                // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
                MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
                mBaiduMap.animateMapStatus(mMapStatusUpdate);
            }
        });

        // With a usable cached fix, the map centres on it right away. The map centres again when
        // the listener from startLocationFirstTime receives a fix.
        if (isLocationAvailible(bdLocation)) {
            LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.setMapStatus(u);
            //定位数据
            mBaiduMap.setMyLocationData(new MyLocationData.Builder().latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build());
        }
        startLocationFirstTime();
        // The marker's data decides the action: a SickClassifyLogResult opens the nearby page and
        // a Question opens a dialog. Returning true consumes the click.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo != null) {
                    Parcelable data = extraInfo.getParcelable("data");
                    if (data != null) {
                        if (data instanceof SickClassifyLogResult) {
                            showNearbyItemPage(data);
                        } else if (data instanceof Question) {
                            DialogUtils.createMapFragmentDialog(getContext(), (Question) data);
                        }
                    }
                }
                return true;
            }
        });
        // A plain map tap closes the plant card and the nearby page.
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

            // Each finished pan or zoom may reload nearby questions; see onMapChangeFinish.
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                onMapChangeFinish();
            }
        });
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // Places the scale bar 100 dp above the bottom of the screen. On a 1920 px screen
                // with density 3, y = 1920 - 300 = 1620.
                Point point = DensityUtils.getScreenMetrics(getContext());
                // 设置比例尺位置
                int y = (int) (point.y - 100 * getContext().getResources().getDisplayMetrics().density);
                mMapView.setScaleControlPosition(new Point(10, y));
                firstLoad = true;
            }
        });
        MapView.setMapCustomEnable(true);


        // Builds the ruler labels from whatever files GLImage has loaded; later broadcasts rebuild
        // them.
        rainfallTime();
        temperatureTime();

        // The rainfall ruler starts centred to match hyetalStart; the temperature ruler is not set
        // to a middle position.
        rulerView.resetMidile();
        rulerView.setDataHandler(mHandler);
        rulerTemView.setMiddle(false);
        mMapWarnLayoutTopRightImage.setOnClickListener(this);
        rulerTemView.setDataHandler(mHandler);
        startBtn.setOnClickListener(this);
        mapWarnLayout.setOnClickListener(this);
        iv.setOnClickListener(this);
        mapWeatherDetailsLayout.setOnClickListener(this);
        mapWarnLayout.setOnError(this);
        localCityInfo = SharedUtils.getCity();
        showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_slide_up);
        hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.activity_slide_down);
        // The nearby container is hidden only after the slide-down ends, so the animation stays
        // visible.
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

        // On the location tab, taps drop pins. The temperature and rainfall tabs turn pin drops
        // off and show their layers. All three tabs clear any tap pin first. The wind tab only
        // opens a web page, and the picture tab reloads questions.
        mapCategoryLayout.setOnTabSelectedListener(new MapCategoryLayout.OnTabSelectedListener() {
            @Override
            public void onSelected(int viewId) {
                switch (viewId) {
                    case R.id.iv_map_category_location:// 位置
                        isLoactionImageSelect = true;
                        removeLocationMarker();
                        locationClick();
                        break;
                    case R.id.iv_map_category_temprature:// 温度
                        isLoactionImageSelect = false;
                        removeLocationMarker();
                        tempreClick();
                        break;
                    case R.id.iv_map_category_rain:// 降雨量
                        isLoactionImageSelect = false;
                        removeLocationMarker();
                        rainfallClick();
                        break;
                    case R.id.iv_map_category_wind:// 风场
                        windClick();
                        break;
                    case R.id.iv_map_category_picture:// 图说
                        onMapChangeFinish();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onReSelected(int viewId, boolean selected) {
                switch (viewId) {
                    // Tapping the picture tab again removes the question markers and cancels the
                    // nearby call.
                    case R.id.iv_map_category_picture:
                        cleanQuestionMarker();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Acts only while the tab at index 4 is selected. The first move after a map load or a
     * location fix always reloads. Later moves reload only while a usable fix exists.
     */
    private void onMapChangeFinish() {
        View view = mapCategoryLayout.getItemByIndex(4);
        if (view != null && view.isSelected()) {
            if (firstLoad) {
                refresh();
                firstLoad = false;
            } else {
                updateRefreshTip();
            }
        }
    }

    private void updateRefreshTip() {
        // 定位可用时重新请求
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
     * Starts the slide-down; the animation listener set in initView then hides the container.
     */
    public void hideNearbyItemPage() {
        if (fragmentNearbyBottom.getVisibility() == View.VISIBLE) {
            fragmentNearbyBottom.startAnimation(hideAnimation);
        }
    }

    /**
     * Animates in only when the container is hidden, but always passes the new data to the child
     * fragment.
     */
    public void showNearbyItemPage(Parcelable data) {
        if (fragmentNearbyBottom.getVisibility() == View.GONE) {
            fragmentNearbyBottom.setVisibility(View.VISIBLE);
            fragmentNearbyBottom.startAnimation(showAnimation);
        }
        nearbyItemFragment.setData(data);
    }

    /**
     * 获取附近的数据
     */
    public void refresh() {
        // Does nothing before the map and its status exist. Otherwise it removes markers and
        // tracked questions, so the next response counts all its items as new. It then stores the
        // current screen bounds as the home area and requests page 0.
        if (mBaiduMap == null || mBaiduMap.getMapStatus() == null) {
            return;
        }

        // 移除所有自定义marker，并请求新的数据
        removeAllMarkers();
        resetRequestMapArea();
        this.homeMapNe = lastRequestNe;
        this.homeMapSw = lastRequestSw;
        requestQuestion(0);
    }

    // 请求工单
    public void requestQuestion(int page) {
        // A usable fix is required, because the user's coordinates are sent along with the area.
        BDLocation bdLocation = GuatianLocation.getInstance().getBdLocation();
        if (!isLocationAvailible(bdLocation)) {
            return;
        }

        if (plantCall != null) {
            cancelCall(plantCall);
            plantCall = null;
        }
        if (lastRequestNe == null || lastRequestSw == null) {
            return;
        }
        // Sends the user coordinates, the area as north and south latitude and east and west
        // longitude, the page, a page size of 15, and the last max id.
        Imagecall = Services.nearbyService.getNearbyList(
                bdLocation.getLatitude(), bdLocation.getLongitude(),
                lastRequestNe.latitude, lastRequestSw.latitude,
                lastRequestNe.longitude, lastRequestSw.longitude,
                page, 15, plantMadId);
        plantCall = Imagecall;
        Imagecall.enqueue(new ListenerCallback<Response<Nearby>>() {
            @Override
            public void onResponse(final Response<Nearby> response) {
                // newLogs ends up holding this page's questions that were not tracked before,
                // while currentLogPoi holds the earlier ones plus this whole page. For example,
                // tracked {a, b} and page {b, c} give newLogs {c} and currentLogPoi {a, b, c}.
                final Page<Question> page = response.getPayload().getRecentQuestions();
                final List<Question> list = page.getList();
                plantInMapCurrentPage = page.getCurrentPage();
                final List<Question> newLogs = new ArrayList<>();
                newLogs.addAll(list);
                newLogs.removeAll(currentLogPoi);
                currentLogPoi.removeAll(list);

                MapUtils.processNearby(newLogs, lastRequestNe.latitude, lastRequestSw.latitude, lastRequestNe.longitude, lastRequestSw.longitude);
                currentLogPoi.addAll(list);
                plantInMapTotalPage = page.getTotalPages();
                plantMadId = page.getMaxId().intValue();
                // The overlap threshold is one view pixel expressed in degrees of longitude, and
                // it is used on both axes.
                double latLngPerPx = getLatLngPerPx();
                // 比较过滤重叠marker
                for (Question log : newLogs) {
                    boolean add = true;
                    for (Question currentLog : currentLogPoi) {
                        if (currentLog != log) {
                            if (Math.abs(currentLog.getLatitude() - log.getLatitude()) <= latLngPerPx &&
                                    Math.abs(currentLog.getLongitude() - log.getLongitude()) <= latLngPerPx) {
                                currentLogPoi.remove(log);
                                add = false;
                                break;
                            }
                        }
                    }
                    if (add) {
                        mapItemBuilder.addItem(log, logMarkers, logMarkerMap);
                    }
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
            }
        });
    }

    /**
     * 获取每个像素代表的经纬度的值
     */
    private double getLatLngPerPx() {
        LatLng[] neSw = getNeSw();

        View view = getView();
        double perPx = 0;
        if (view != null) {
            int bottom = view.getBottom();
            int top = view.getTop();
            int right = view.getRight();
            int left = view.getLeft();
            int width = right - left;
            double longitudeWidth = neSw[0].longitude - neSw[1].longitude;
            perPx = longitudeWidth / width * 1.0;
        }
        return perPx;
    }

    /**
     * 获取当前屏幕的经纬度  ne_右上角  sw_左下角
     */
    public LatLng[] getNeSw() {
        LatLng ne = null;
        LatLng sw = null;
        LatLng[] result = null;
        View view = getView();
        if (view != null) {
            int bottom = view.getBottom();
            int top = view.getTop();
            int right = view.getRight();
            int left = view.getLeft();

            ne = mBaiduMap.getProjection().fromScreenLocation(new Point(right, top));
            sw = mBaiduMap.getProjection().fromScreenLocation(new Point(left, bottom));
            result = new LatLng[]{ne, sw};
        }
        return result;
    }

    /**
     * 取消异步网络访问
     *
     * @param call 访问任务
     */
    private void cancelCall(Call call) {
        CallUtils.cancelAsync(call);
    }

    /**
     * 重置请求的地图范围
     */
    private void resetRequestMapArea() {
        // Keeps the previous bounds when no projection result is available.
        LatLng[] neSw = getNeSwCrop();
        if (neSw != null) {
            lastRequestNe = neSw[0];
            lastRequestSw = neSw[1];
        }
    }

    /**
     * 按屏幕尺寸获取经纬度  ne_右上角  sw_左下角
     */
    public LatLng[] getNeSwCrop() {
        LatLng ne = null;
        LatLng sw = null;
        LatLng[] result = null;
        View view = getView();
        if (view != null) {
            int bottom = getActivity().getWindowManager().getDefaultDisplay().getHeight();
            int right = getActivity().getWindowManager().getDefaultDisplay().getWidth();

            ne = mBaiduMap.getProjection().fromScreenLocation(new Point(right, 0));
            sw = mBaiduMap.getProjection().fromScreenLocation(new Point(0, bottom));
            result = new LatLng[]{ne, sw};
        }
        return result;
    }

    /**
     * 移除 所有的 maker
     */
    private void removeAllMarkers() {
        // Question markers are the only tracked markers, so this just delegates.
        removePlantMarker();
    }

    /**
     * 移除图层
     */
    private void removePlantMarker() {
        // Each marker's lookup entry is removed before the marker itself. The tracked questions
        // are cleared as well, so the next response counts all its items as new.
        for (Marker marker : logMarkers) {
            removeFromLogMarkerMap(marker);
            marker.remove();
        }
        logMarkers.clear();
        currentLogPoi.clear();
    }

    /**
     * 从 map 移除
     */
    private void removeFromLogMarkerMap(Marker marker) {
        // The marker's extra info holds its question under the key data, and that question is the
        // lookup key.
        Bundle object = marker.getExtraInfo();
        logMarkerMap.remove(object.getParcelable("data"));
    }

    public void hidePlantCard() {
        // Dismisses the card and drops the reference, so a later call does nothing.
        if (plantsCardFragment != null) {
            plantsCardFragment.dismiss();
            plantsCardFragment = null;
        }
    }

    /**
     * 第一次启动定位监听
     */
    private void startLocationFirstTime() {
        // Handles location fixes delivered by GuatianLocation; the request itself is started
        // through MyLocation below.
        GuatianLocation.getInstance().setBDListener(new GuatianLocation.LocationListener() {
            @Override
            public void onReceiveLocation(BDLocation bdLocation) {
                if (bdLocation != null) {
                    // 定位返回码为61/161/66/65时视为定位成功，其他的都为定位失败
                    int result = bdLocation.getLocType();
                    // On a success type, it flags the next picture-tab move for a full refresh,
                    // reloads the stored city, removes mMarkerA and recentres the map on the fix.
                    if (result == BDLocation.TypeGpsLocation || result == BDLocation.TypeNetWorkLocation || result == BDLocation.TypeOffLineLocation || result == BDLocation.TypeCacheLocation) {
                        firstLoad = true;
                        localCityInfo = SharedUtils.getCity();
                        if (mMarkerA != null) {
                            mMarkerA.remove();
                        }
                        //滑到当前地点
                        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude()));
                        mBaiduMap.setMapStatus(u);
                        //定位数据
                        mBaiduMap.setMyLocationData(new MyLocationData.Builder().latitude(bdLocation.getLatitude())
                                .longitude(bdLocation.getLongitude()).build());
                    } else {
                        ToastUtils.showShortToast("定位失败");
                    }
                }
            }
        });
        MyLocation.getInstance().startLocation();
    }

    /**
     * 设置自定义定位图标
     */
    private void setupMyLocationStyle() {
        // Uses an inflated layout as the location icon, in normal mode and without an accuracy
        // circle.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View customView = inflater.inflate(R.layout.map_mylocation, null);

        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromView(customView);
        MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, //普通态
                false, //是否允许显示精度圈
                mCurrentMarker);
        mBaiduMap.setMyLocationConfiguration(config);
        mBaiduMap.setMyLocationEnabled(true);//开启定位图层

    }

    private boolean isLocationAvailible(BDLocation bdLocation) {
        boolean available = true;
        // A null fix, or a latitude or longitude of exactly 0, counts as no fix. initView,
        // requestQuestion and updateRefreshTip all depend on this check.
        if (null == bdLocation || bdLocation.getLatitude() == 0 || bdLocation.getLongitude() == 0) {
            available = false;
        }
        return available;
    }

    /**
     * 温度底部的时间
     */
    private void temperatureTime() {
        if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
            Date previous = null;
            for (int i = 0; i < timesTem.length; i++) {
                // Picks evenly spaced files using a step of size / 6 in integer division. For
                // example, 25 files give a step of 4 and the files 0, 4, ..., 24. Fewer than 6
                // files give a step of 0, so every label reads file 0.
                int j = i * (GLImage.temperatureFiles.size() / (timesTem.length - 1));
                if (j < 0) {//数据补齐
                    j = 0;
                }
                if (j < 0 || j >= GLImage.temperatureFiles.size()) {//数据补齐
                } else {
                    // A file with no creation time leaves its label unchanged and does not update
                    // previous.
                    if (GLImage.temperatureFiles.get(j).getCreateTime() != null) {
                        // The first label is an hour. Each later label is an hour when its file's
                        // Date.getDay matches that of the previous labelled file, and a day of
                        // month otherwise.
                        if (i > 0 && previous != null) {
                            if (GLImage.temperatureFiles.get(j).getCreateTime().getDay() == previous.getDay()) {//这一天 时间 （7：00）
                                String format = temHFormat.format(GLImage.temperatureFiles.get(j).getCreateTime());
                                timesTem[i] = format;
                            } else {
                                timesTem[i] = temFormat.format(GLImage.temperatureFiles.get(j).getCreateTime());//日子 （14日）
                            }
                        } else {
                            timesTem[i] = temHFormat.format(GLImage.temperatureFiles.get(j).getCreateTime());
                        }
                        previous = GLImage.temperatureFiles.get(j).getCreateTime();
                    }
                }
            }
            // Hands the seven labels to the temperature ruler.
            rulerTemView.setTimes(timesTem);
        }
    }

    /**
     * 降雨量底部时间
     */
    private void rainfallTime() {
        if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
            for (int i = 0; i < timesRa.length; i++) {
                // Uses the same step as temperatureTime; for example, 13 files give a step of 2
                // and the files 0, 2, ..., 12. j == 1 occurs only with a step of 1 (6 to 11
                // files), and label 1 then also reads file 0.
                int j = i * (GLImage.rainfallFiles.size() / (timesRa.length - 1));
                if (j < 0 || j == 1) {//数据补齐
                    j = 0;
                }
                // The last j equals the file count only when that count is a multiple of 6. For
                // example, 12 files give j = 12, so that label uses file 8's time plus 40 minutes.
                if (j < 0 || j >= GLImage.rainfallFiles.size()) {//数据补齐 取 j-4 的时间加 40min
                    Date createTime = GLImage.rainfallFiles.get(j - 4).getCreateTime();
                    long timeTwo = createTime.getTime() + 2400000;
                    timesRa[i] = timeFormat.format(timeTwo);
                } else {
                    if (GLImage.rainfallFiles.get(j).getCreateTime() != null) {
                        timesRa[i] = timeFormat.format(GLImage.rainfallFiles.get(j).getCreateTime());
                    }

                }
            }
            rulerView.setTimes(timesRa);
        }
    }

    @Override
    public void onResume() {
        // While fine location is not granted, each resume asks for it with request code 1111,
        // which onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1111);
            }
        }
        if (mMapView != null) {
            // MapView lifecycle calls follow the fragment's own resume and pause.
            mMapView.onResume();
        }
        super.onResume();
    }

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

    @Override
    public void onClick(View v) {
        // Every launch here goes through NoFastClickUtils, so a quick double tap opens the screen
        // only once; the play button has no such guard.
        switch (v.getId()) {
            case R.id.iv://消息
                if (!NoFastClickUtils.isFastClick()) {
                    MessageListActivity.launch(getContext());
                }
                break;
            case R.id.start_btn:
                startPlay();
                break;
            case R.id.map_warn_layout:
                if (!NoFastClickUtils.isFastClick()) {
                    WeatherWarnActivity.launcher(getActivity());
                }
                break;
            case R.id.map_weatherDetailsLayout:
                if (!NoFastClickUtils.isFastClick()) {
                    // The panel's clickable state decides whether the weather screen opens or
                    // which loading or failure toast is shown.
                    switch (MapWeatherDetailsLayout.clickable) {
                        case 0://可点击
                            // Passes false while a tapped place is shown, and true once back on
                            // the stored location.
                            if (isBottomChange) {
                                WeatherActivity.launcher(getActivity(), null, false);
                            } else {
                                WeatherActivity.launcher(getActivity(), null, true);
                            }
                            break;
                        case 1://正在加载
                            ToastUtils.showShortToast("正在加载中，请稍候");
                            break;
                        case 2://数据加载失败
                            ToastUtils.showShortToast("数据加载失败，稍后重试");
                            break;
                    }
                }
                break;
            case R.id.map_warn_layout_top_right_image:
                if (!NoFastClickUtils.isFastClick()) {
                    WeatherWarnActivity.launcher(getActivity());
                }
                break;
        }
    }

    /**
     * 播放暂停click事件
     */
    private void startPlay() {
        // Toggles only the active layer's flag. Switching tabs stops the other layer, so the icon
        // follows the active one. Playing posts the first step after 500 ms. Pausing removes the
        // pending step and leaves the current frame on screen.
        if (isTemperature) {
            isTemperaturePlay = !isTemperaturePlay;
        } else {
            isHyetalPlay = !isHyetalPlay;
        }
        if (isHyetalPlay || isTemperaturePlay) {
            startBtn.setImageResource(R.drawable.map_pause);
        } else {
            startBtn.setImageResource(R.drawable.map_play);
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
    }

    /**
     * 清除 问题对应的Maker
     */
    private void cleanQuestionMarker() {
        // Removes the question markers and clears the lookup. logMarkers and currentLogPoi stay
        // until removePlantMarker runs on the next refresh. The nearby call is cancelled on a
        // separate thread.
        if (!logMarkers.isEmpty()) {
            for (Marker marker : logMarkers) {
                marker.remove();
            }
            logMarkerMap.clear();
        }
        if (Imagecall != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Imagecall.cancel();
                }
            }).start();
        }
    }

    /**
     * 温度图层
     */
    private void tempreClick() {
        // Switches to the temperature layer. It shows the ruler bar with the temperature ruler,
        // requests warning data with code 2, hides the weather panel, stops rainfall playback, and
        // starts at frame 0 with the ruler reset.
        mBoTempAndRainBottomBackAddress.setVisibility(View.GONE);
        boTempAndRainBottomRefresh.setVisibility(View.GONE);
        mTempAndRainBottomBackAddress.setVisibility(View.VISIBLE);
        mapSymbol.setVisibility(View.VISIBLE);
        mapWarnLayout.requestWarnData(2);
        mapWeatherDetailsLayout.setVisibility(View.GONE);
        isTemperature = true;
        if (isHyetalPlay) {
            mHandler.removeCallbacks(hyetalRunnable);
            isHyetalPlay = false;
            startBtn.setImageResource(R.drawable.map_play);
        }
        mapSymbol.setImageResource(R.drawable.temperature);
        mFragmentMapBottomLayout.setVisibility(View.VISIBLE);
        rulerViewLayout.setVisibility(View.GONE);
        rulerView.setVisibility(View.GONE);
        rulerTemView.setVisibility(View.VISIBLE);
        temperatureIndex = 0;
        if (GLImage.temperatureFiles != null && GLImage.temperatureFiles.size() > 0) {
            // Any earlier descriptor is recycled and the start frame is decoded again, so the
            // shown frame matches the index and the ruler.
            if (bdTemGround != null) {
                bdTemGround.recycle();
            }
            bdTemGround = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeFile(GLImage.temperatureFiles.get(temperatureIndex).getPath()));
            resetrRulerOverlay(bdTemGround);
        } else {
            resetrRulerOverlay(bdTemGround);
        }
        rulerTemView.resetInit();
    }

    /**
     * 降雨量图层
     */
    private void rainfallClick() {
        // Rainfall counterpart of tempreClick. It uses warning code 3, shows the rainfall ruler
        // and its layout, stops temperature playback, starts at hyetalStart, and centres the
        // ruler.
        mBoTempAndRainBottomBackAddress.setVisibility(View.GONE);
        boTempAndRainBottomRefresh.setVisibility(View.GONE);
        mTempAndRainBottomBackAddress.setVisibility(View.VISIBLE);
        mapSymbol.setVisibility(View.VISIBLE);
        mapWarnLayout.requestWarnData(3);
        mapWeatherDetailsLayout.setVisibility(View.GONE);
        isTemperature = false;
        if (isTemperaturePlay) {
            isTemperaturePlay = false;
            mHandler.removeCallbacks(temRunnable);
            startBtn.setImageResource(R.drawable.map_play);
        }
        mapSymbol.setImageResource(R.drawable.precipitation);
        mFragmentMapBottomLayout.setVisibility(View.VISIBLE);
        rulerViewLayout.setVisibility(View.VISIBLE);
        rulerView.setVisibility(View.VISIBLE);
        rulerTemView.setVisibility(View.GONE);
        hyetalIndex = hyetalStart;
        if (GLImage.rainfallFiles != null && GLImage.rainfallFiles.size() > 0) {
            // An existing descriptor is reused as it is, so the start frame is decoded here only
            // when no descriptor is held.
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
     * 位置页面
     */
    private void locationClick() {
        // Location tab: hides the ruler bar, requests warning data with code -1, shows the weather
        // panel and the location buttons, and clears frame overlays and playback.
        mFragmentMapBottomLayout.setVisibility(View.GONE);
        mapWarnLayout.requestWarnData(-1);
        mapSymbol.setVisibility(View.GONE);
        mapWeatherDetailsLayout.setVisibility(View.VISIBLE);
        mBoTempAndRainBottomBackAddress.setVisibility(View.VISIBLE);
        boTempAndRainBottomRefresh.setVisibility(View.VISIBLE);
        mTempAndRainBottomBackAddress.setVisibility(View.GONE);
        clearTempAndRainOverLay();
    }

    /**
     * 风场页面
     */
    private void windClick() {
        // Opens the wind web page titled 风场, behind the fast-click guard.
        if (!NoFastClickUtils.isFastClick()) {
            WebActivity.launchWithWind(getContext(), "https://weather.example/static/plug/windFlow-demo.html", "风场");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_QUESTION) {
                Toast.makeText(getActivity(), "onActivityResult", Toast.LENGTH_SHORT).show();
            } else {
                onActivityShotResult(requestCode, resultCode, data);
            }
        }
    }

    private void onActivityShotResult(int requestCode, int resultCode, Intent data) {
        if (isTemperature) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the geocoder and clears map overlays while the MapView still exists, before
        // mMapView.onDestroy below.
        if (mCoder != null) {
            mCoder.destroy();
        }
        clearOverlay();

        // Stops the location updates started in startLocationFirstTime and turns the custom map
        // style off.
        GuatianLocation.getInstance().stopLocation();
        MapView.setMapCustomEnable(false);
        // Removing the poll and setting isDestroyed keeps an in-flight message response from
        // posting another poll.
        messageHandler.removeCallbacks(runnable);
        isDestroyed = true;
        // Clears pending playback steps and ruler messages before the map and descriptors are
        // released.
        mHandler.removeCallbacksAndMessages(null);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        if (bdGround != null) {
            bdGround.recycle();
        }
        if (bdTemGround != null) {
            bdTemGround.recycle();
        }
        mMapView = null;
        // Unregisters the receiver that onAttach registered on the activity.
        if (mReceiver != null) {
            getActivity().unregisterReceiver(mReceiver);
        }
        if (logMarkers != null) {
            logMarkers.clear();
        }
        if (currentLogPoi != null) {
            currentLogPoi.clear();
        }
    }

    public static MapFragment2 newInstance() {
        // Plain factory; the fragment takes no arguments.
        MapFragment2 fragment = new MapFragment2();
        return fragment;
    }

    @Override
    public void onError(boolean isVis) {
        if (isVis) {
            mMapWarnLayoutTopRightImage.setVisibility(View.GONE);
        } else {
            mMapWarnLayoutTopRightImage.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the geocoder used by the pin-drop listener and handles only reverse results; forward
     * results are ignored.
     */
    private void initGeoCoderListener() {
        /**
         *创建地理编码检索实例
         */
        mCoder = GeoCoder.newInstance();

        /**
         * 设置地理编码检索监听者
         */
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            /**
             * 反地理编码结果：由坐标得到地址，并按城市、区县查询位置信息
             */
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {

                // Only a result with no error is used; otherwise the panel is left unchanged.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    maddress = reverseGeoCodeResult.getAddress();
                    mcity = reverseGeoCodeResult.getAddressDetail().city;
                    mdistrict = reverseGeoCodeResult.getAddressDetail().district;
                    // Null city or district become empty strings, so the contains checks and the
                    // query never receive null.
                    if (mcity == null) {
                        mcity = "";
                    }
                    if (mdistrict == null) {
                        mdistrict = "";
                    }
                    // For a city name containing 邢台, four district names are replaced by substring
                    // match; for example, 南和县 contains 南和 and becomes 南和区.
                    if (mcity.contains("邢台") && mdistrict.contains("桥东区")) {
                        mdistrict = "襄都区";
                    }
                    if (mcity.contains("邢台") && mdistrict.contains("桥西区")) {
                        mdistrict = "信都区";
                    }
                    if (mcity.contains("邢台") && mdistrict.contains("任县")) {
                        mdistrict = "任泽区";
                    }
                    if (mcity.contains("邢台") && mdistrict.contains("南和")) {
                        mdistrict = "南和区";
                    }
                    // Looks up the location id for the city and district. On success it stores the
                    // id with the geocoded coordinates, sets isBottomChange, records the tapped id
                    // and address, and refreshes the panel. Errors are ignored.
                    RequestUtil.queryLocation(new ListenerCallback<Response<CityInfo>>() {
                        @Override
                        public void onResponse(Response<CityInfo> response) {
                            SharedUtils.setCurrPosId(response.getPayload().getId());
                            SharedUtils.setCurrPosition(mcity, mdistrict, response.getPayload().getId(), reverseGeoCodeResult.getLocation().latitude + "", reverseGeoCodeResult.getLocation().longitude + "");
                            isBottomChange = true;
                            curAdress = maddress;
                            curLocId = response.getPayload().getId();
                            mapWeatherDetailsLayout.setRefreshLocId(response.getPayload().getId(), maddress);
                        }

                        @Override
                        public void onErrorResponse(InvocationError error) {
                        }
                    }, mcity, mdistrict);

                }
            }
        });
    }


    private void removeLocationMarker() {
        // Looks at markers within the map's status limit. Tap pins carry no extra info and are
        // removed; markers that carry data stay.
        List<Marker> markers = mBaiduMap.getMarkersInBounds(mBaiduMap.getMapStatusLimit());
        if (markers != null && markers.size() > 0) {
            for (int i = 0; i < markers.size(); i++) {
                //把不属于返回数据的Marke剔除掉
                if (markers.get(i).getExtraInfo() == null) {
                    markers.get(i).remove();
                }

            }
        }
    }

    /**
     * Rebuilds the flipper with one view per message. Types 1 and 2 get a label and a background;
     * any other type keeps the layout's defaults.
     */
    private void initFlipper(List<MessageBean> list) {
        viewFlipper.clearFocus();
        viewFlipper.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.flipper_layout, null);
            textViewMessage = view.findViewById(R.id.tv_message);
            tvType = view.findViewById(R.id.message_type);
            textViewMessage.setSelected(true);
            switch (list.get(i).getType()) {
                case 1:
                    tvType.setText("通知");
                    tvType.setBackgroundResource(R.drawable.message_bg2);
                    break;
                case 2:
                    tvType.setText("资讯");
                    tvType.setBackgroundResource(R.drawable.message_bg3);
                    break;
            }
            textViewMessage.setText(list.get(i).getContent());
            LinearLayout linearLayout = view.findViewById(R.id.ll);
            // Copies i for the click listener. The list read here is the parameter, which is the
            // same object as the field passed in by refreshData.
            int finalI = i;
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageContentActivity.launch(getContext(), list.get(finalI).getId());
                }
            });
            viewFlipper.addView(view);

        }

        viewFlipper.setInAnimation(getContext(), R.anim.come_in);
        viewFlipper.setOutAnimation(getContext(), R.anim.go_out);
        // A single message gets an interval of 600,000,000 ms, about 6.9 days, so it effectively
        // stays put. Several messages flip every 6 seconds.
        if (list.size() == 1) {
            viewFlipper.setFlipInterval(600000000);
        } else {
            viewFlipper.setFlipInterval(6000);
        }
        viewFlipper.startFlipping();
    }

    /**
     * Fetches the rolling messages and rebuilds the strip, or hides it when the result is empty or
     * the call fails. In every case it schedules the next fetch in 300000 ms, which is five
     * minutes.
     */
    private void refreshData() {
        AutoLoginCall<Response<List<MessageBean>>> call = Services.messageService.getnoLoginRolling();
        call.enqueue(new ListenerCallback<Response<List<MessageBean>>>() {
            @Override
            public void onResponse(Response<List<MessageBean>> response) {
                list.clear();
                list.addAll(response.getPayload());
                if (list != null && list.size() > 0) {
                    llMessage.setVisibility(View.VISIBLE);
                    initFlipper(list);
                } else {
                    llMessage.setVisibility(View.GONE);
                }
                startWeatherTimer(300000);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                llMessage.setVisibility(View.GONE);
                startWeatherTimer(300000);

            }
        });
    }

    private void startWeatherTimer(long delayMillis) {
        // Removing first keeps at most one poll pending, even when the receiver calls refreshData
        // while a poll is already queued.
        messageHandler.removeCallbacks(runnable);
        if (!isDestroyed) {
            messageHandler.postDelayed(runnable, delayMillis);
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            refreshData();
        }
    };

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                //解决软键盘与底部输入框冲突问题
                .keyboardEnable(true)
                //设置状态栏黑色字体
                .statusBarDarkFont(true)
                //设置导航栏深色图标
                .navigationBarDarkIcon(true)
                .init();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Matches the request code used in onResume.
        if (requestCode == 1111) {
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                // initView runs again after the grant, so the map setup, listeners and location
                // start are applied a second time. The pin-drop listener is then set again.
                initView();
                mBaiduMap.setOnMapClickListener(onMapClickListener);
            } else {
                ToastUtils.showShortToast("正常使用此功能需打开您的位置权限");
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
