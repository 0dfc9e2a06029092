/*
 * Inflates the host layout, puts two child pages in a ViewPager, and sends tab, shutter and
 * gallery clicks to whichever page the pager shows, finding that page by the tag
 * FragmentPagerAdapter gives it. showPage keeps the tab highlight and the gallery's visibility in
 * step with the pager. requestForecast fetches the forecast once each time the view is created and
 * hands it to the guatian page if that page exists when the reply arrives.
 */
package com.dramevo.www.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.utils.RequestUtil;
import com.dramevo.www.utils.SharedUtils;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import zenvavik.bean.WeatherForecast;

/**
 * The page behind the guatian button of the main screen: the guatian camera (GuatianFragment) and
 * the look-cloud camera (LookCloudFragment) side by side in a pager, with the shutter that both
 * take their picture with, and the gallery that only the look-cloud page reads from. The guatian
 * page's direction hints come from the short-term forecast of the saved location.
 */
public class GuatianHostFragment extends Fragment implements View.OnClickListener {

    private static final int PAGE_GUATIAN = 0;
    private static final int PAGE_LOOK_CLOUD = 1;

    private ViewPager mPager;
    private View mGuatianTab;
    private View mLookCloudTab;
    private View mGallery;

    public static GuatianHostFragment newInstance() {
        return new GuatianHostFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_guatian_host, container, false);
        mPager = (ViewPager) root.findViewById(R.id.guatian_pager);
        mGuatianTab = root.findViewById(R.id.tv_guatian_page);
        mLookCloudTab = root.findViewById(R.id.tv_look_cloud_page);
        mGallery = root.findViewById(R.id.iv_guatian_gallery);
        // The child fragment manager makes the pages belong to this fragment and be restored with
        // it; getItem is only called when no page with that position's tag exists yet.
        mPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives the look-cloud page, and getCount limits
                // positions to 0 and 1.
                return position == PAGE_GUATIAN ? GuatianFragment.newInstance() : LookCloudFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        // Covers swipes as well as tab clicks, since setCurrentItem also fires onPageSelected when
        // the page changes.
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        mGuatianTab.setOnClickListener(this);
        mLookCloudTab.setOnClickListener(this);
        mGallery.setOnClickListener(this);
        root.findViewById(R.id.iv_guatian_take_picture).setOnClickListener(this);
        // The listener does not fire for the first page, so its state is set by hand here.
        showPage(PAGE_GUATIAN);
        requestForecast();
        return root;
    }

    private void requestForecast() {
        SharedPreferences share = SharedUtils.getWeathertLocationShare();
        // Missing coordinates default to "0", so the request then goes out with latitude and
        // longitude 0.
        double lat = Double.valueOf(share.getString("latitude", "0"));
        double lon = Double.valueOf(share.getString("longitude", "0"));
        RequestUtil.getWeatherNow(new ListenerCallback<Response<WeatherForecast>>() {
            @Override
            public void onResponse(Response<WeatherForecast> response) {
                // The page is looked up when the reply arrives, because the pager may not have
                // created it earlier; if it does not exist, the forecast is dropped.
                Fragment page = getChildFragmentManager().findFragmentByTag(pageTag(PAGE_GUATIAN));
                if (page instanceof GuatianFragment) {
                    ((GuatianFragment) page).setWeatherForecast(response.getPayload());
                }
            }

            // Errors are ignored, and the guatian page then gets no forecast.
            @Override
            public void onErrorResponse(InvocationError error) {
            }
        }, SharedUtils.getLocId(), lat, lon);
    }

    private void showPage(int position) {
        // Exactly one tab is selected, and the gallery is shown only on the look-cloud page, the
        // only page that handles it.
        mGuatianTab.setSelected(position == PAGE_GUATIAN);
        mLookCloudTab.setSelected(position == PAGE_LOOK_CLOUD);
        mGallery.setVisibility(position == PAGE_LOOK_CLOUD ? View.VISIBLE : View.GONE);
    }

    /**
     * The page fragment the pager shows now (the adapter tags it with the pager id and position).
     */
    private Fragment currentPage() {
        return getChildFragmentManager().findFragmentByTag(pageTag(mPager.getCurrentItem()));
    }

    private String pageTag(int position) {
        // Matches FragmentPagerAdapter's tag format; for a pager with id 7, position 1 gives
        // android:switcher:7:1.
        return "android:switcher:" + mPager.getId() + ":" + position;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_guatian_page:
                mPager.setCurrentItem(PAGE_GUATIAN);
                break;
            case R.id.tv_look_cloud_page:
                mPager.setCurrentItem(PAGE_LOOK_CLOUD);
                break;
            case R.id.iv_guatian_take_picture:
                // The shutter is shared, so the action depends on the current page; nothing
                // happens if that page has not been created yet.
                Fragment page = currentPage();
                if (page instanceof GuatianFragment) {
                    ((GuatianFragment) page).takePicture(v);
                } else if (page instanceof LookCloudFragment) {
                    ((LookCloudFragment) page).tackPicClick(v);
                }
                break;
            case R.id.iv_guatian_gallery:
                Fragment cloudPage = currentPage();
                // Only the look-cloud page has a gallery action; on the guatian page the click
                // does nothing.
                if (cloudPage instanceof LookCloudFragment) {
                    ((LookCloudFragment) cloudPage).onGalleryClick();
                }
                break;
            default:
                break;
        }
    }
}
