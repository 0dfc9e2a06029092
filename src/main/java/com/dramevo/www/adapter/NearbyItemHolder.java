/*
 * Turns two kinds of located records into Baidu map markers and adds them to the map this holder
 * was built with. For a Question it loads the first picture through NbzGlide, crops it to a
 * circle, and hands the bitmap, or null on failure, to addMarker. addMarker renders the item_map
 * layout into an icon and places the marker at the record's coordinates. For a
 * SickClassifyLogResult it prepares draggable MarkerOptions with zIndex 9 and a data bundle first,
 * then adds the overlay once the picture loads or fails, or at once when there is no picture. When
 * a picture exists, markers reach the caller's list and map later, in the order the loads finish.
 */
package com.dramevo.www.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.dramevo.www.R;
import com.dramevo.www.utils.CircleTransformation;
import com.dramevo.www.utils.NbzGlide;

import java.util.HashMap;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.SickClassifyLogResult;
import zenvavik.bean.nest.PictureInfo;

/**
 * 控制地图上面的道钉展示等
 */

public class NearbyItemHolder {

    private static final String TAG = "NearbyItemHolder";
    /**
     * A single transformation instance is shared by every picture load this holder starts.
     */
    private final CircleTransformation circleTransformation;

    private Context context;
    private BaiduMap mBaiduMap;

    public NearbyItemHolder(Context context, BaiduMap baiduMap) {

        this.context = context;
        this.mBaiduMap = baiduMap;
        circleTransformation = new CircleTransformation(context);
    }

    public void addItem(final Question logPoi, final List<Marker> markers, final HashMap<Question, Marker> logMarkerMap) {

        List<PictureInfo> pictureInfoList = logPoi.getPictureInfos();
        // A record with pictures gets its marker only from a load callback. If the first entry is
        // null, the method returns and that record gets no marker.
        if (pictureInfoList != null && !pictureInfoList.isEmpty()) {
            final PictureInfo pictureInfo = logPoi.getPictureInfos().get(0);
            if (pictureInfo == null) {
                return;
            }

            // Both callbacks add the marker, so one appears whether the download succeeds or
            // fails. Returning false leaves Glide to finish its normal delivery to the target.
            NbzGlide.with(context).load(pictureInfo.getMediumUrl()).transform(circleTransformation).listener(new RequestListener<String, Bitmap>() {
                @Override
                public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                    // On failure the marker uses the layout's default image, because addMarker
                    // receives a null bitmap.
                    Marker marker = addMarker(null, logPoi);
                    markers.add(marker);
                    logMarkerMap.put(logPoi, marker);
                    return false;
                }

                @Override
                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    Marker marker = addMarker(resource, logPoi);
                    markers.add(marker);

                    logMarkerMap.put(logPoi, marker);
                    return false;
                }
            }).into(new SimpleTarget() {
                @Override
                public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                }
            });
        } else {
            // With no pictures the marker is added synchronously, before this method returns.
            Marker marker = addMarker(null, logPoi);
            markers.add(marker);
            logMarkerMap.put(logPoi, marker);
        }

    }

    /**
     * Unlike the Question overload, this one fills only the caller's marker list and keeps no
     * record-to-marker map.
     */
    public void addItem(SickClassifyLogResult question, final List<Marker> markers) {

        // Inflated without a parent; the view is used only as a picture source for the marker
        // icon, not shown on screen.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_map, null);
        final ImageView imageView = (ImageView) view.findViewById(R.id.item_map_image);
        ImageView imageBg = (ImageView) view.findViewById(R.id.item_map_bg);
        imageBg.setImageResource(R.drawable.bg_map_export);

        LatLng latLng = new LatLng(question.getLatitude(), question.getLongitude());

        // Rendered before any photo is set, so this is the default icon used when there are no
        // pictures.
        final BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);

        final MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(icon).zIndex(9).draggable(true);

        // Attached through extraInfo so it travels with the marker. Each branch below adds
        // "normalIcon" to the same bundle before the overlay is added.
        Bundle bundle = new Bundle();
        bundle.putString("type", "001");
        bundle.putParcelable("data", question);
        markerOptions.extraInfo(bundle);

        List<PictureInfo> pictureInfos = question.getPictureList();
        if(pictureInfos != null && !pictureInfos.isEmpty()) {
            //如果有图片解析，进行展示
            NbzGlide.with(context).load(pictureInfos.get(0).getMediumUrl()).transform(circleTransformation).listener(new RequestListener() {
                @Override
                public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                    Log.d(TAG, "onException: ");
                    // The load failed, so the view still holds the default image and the
                    // re-rendered icon matches it.
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
                    markerOptions.icon(icon);
                    markerOptions.getExtraInfo().putParcelable("normalIcon", icon.getBitmap());
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    markers.add(marker);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                    Log.d(TAG, "onResourceReady: " + resource + " " + model + " " + target);
                    // The photo must be placed in the view before fromView, or the snapshot would
                    // show the default image.
                    imageView.setImageBitmap((Bitmap) resource);
                    BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
                    markerOptions.icon(icon);
                    markerOptions.getExtraInfo().putParcelable("normalIcon", icon.getBitmap());
                    Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
                    markers.add(marker);
                    return false;
                }
            }).into(imageView);

        }else {
            //如果没有图片就展示默认图片
            markerOptions.icon(icon);
            // The default icon's bitmap is stored as "normalIcon", just as in the callback
            // branches.
            markerOptions.getExtraInfo().putParcelable("normalIcon", icon.getBitmap());
            Marker marker = (Marker) mBaiduMap.addOverlay(markerOptions);
            markers.add(marker);
        }

    }

    /**
     * A null or recycled bitmap leaves the layout's default image in place. These markers use
     * zIndex 1 and are not draggable, so they draw beneath the zIndex 9 markers from the other
     * overload. Their bundle is set on the marker after addOverlay instead of through the options.
     */
    private Marker addMarker(@Nullable Bitmap bitmap, Question logPoi) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_map, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.item_map_image);
        if (bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageBitmap(bitmap);
        }
        LatLng latLng = new LatLng(logPoi.getLatitude(), logPoi.getLongitude());
        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(view);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(icon).zIndex(1).draggable(false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", logPoi);
        Marker marker = (Marker) mBaiduMap.addOverlay(option);
        marker.setExtraInfo(bundle);
        return marker;
    }

}
