/*
 * Displays one image, given by URL, in a zoomable photo view and forwards taps on it to the host
 * activity. Create it with `newInstance`, which puts the URL in the arguments bundle;
 * `onCreateView` reads the URL back and loads it with Glide, scaled with `fitCenter`.
 */
package com.dramevo.www.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dramevo.www.R;
import com.dramevo.www.inter.ShowPhotoCallBack;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.widget.deform.PhotoImageView;

/**
 * 功能描述：放大缩小的Fragment
 */

public class LocalImageFragment extends Fragment {
    private static final String TAG = LocalImageFragment.class.getName();
    /**
     * Argument key is prefixed with the class name so it cannot clash with other keys in the
     * bundle.
     */
    private static final String PICTURE_URL = TAG + ".PICTURE_URL";

    private PhotoImageView mZoomPhotoView;

    private String mPictureUrl;

    private View root = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragement_local_zoom_image, container, false);
        mZoomPhotoView = (PhotoImageView) root.findViewById(R.id.image_zpv);
        mZoomPhotoView.enable();

        Bundle bundle = getArguments();
        if (null != bundle) {
            // With no arguments bundle, `mPictureUrl` keeps its previous value, which is null on a
            // first creation.
            mPictureUrl = bundle.getString(PICTURE_URL);
        }

        NbzGlide.with(getContext()).load(mPictureUrl).fitCenter().into(mZoomPhotoView);
        mZoomPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is delivered only if the host activity implements `ShowPhotoCallBack`;
                // otherwise it is ignored.
                if (null != getActivity() && getActivity() instanceof ShowPhotoCallBack) {
                    ((ShowPhotoCallBack) getActivity()).onPhotoClick(v);
                }
            }
        });

        return root;
    }

    /**
     * This is the expected way to create the fragment: the URL stored here under `PICTURE_URL` is
     * what `onCreateView` later loads.
     */
    public static LocalImageFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString(PICTURE_URL, url);
        LocalImageFragment mLocalImageFragment = new LocalImageFragment();
        mLocalImageFragment.setArguments(args);
        return mLocalImageFragment;
    }
}
