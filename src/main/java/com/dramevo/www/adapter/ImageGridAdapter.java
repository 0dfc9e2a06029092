/*
 * Lays out a GridView of upload items from a list of UploadBean, with a trailing add tile while
 * there are fewer than maxCount items. Each photo cell is an UploadPhotoView that starts its
 * bean's upload when shown in DEFAULT state and offers restart and cancel. Cancel removes the bean
 * from the list and refreshes the grid. The add tile is a StateFilterImageView that opens the
 * picker through SelectPhotoUtils. Cells are sized from the grid's width at the moment they are
 * drawn.
 */
package com.dramevo.www.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.dramevo.www.R;
import com.dramevo.www.manager.upload.UploadBean;
import com.dramevo.www.manager.upload.UploadState;
import com.dramevo.www.manager.upload.inter.OnUploadViewCallBack;
import com.dramevo.www.utils.SelectPhotoUtils;
import com.dramevo.www.widget.StateFilterImageView;
import com.dramevo.www.widget.UploadPhotoView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<UploadBean> mUpLoadBeans;
    /**
     * Constructor values of 1 or less leave this at 1.
     */
    private int maxCount = 1;

    private GridView mGridView;
    private SelectPhotoUtils mSelectPhotoUtil;


    /**
     * @param upLoadBeans
     * @param gridView
     * @param maxCount    最大上传数目
     */
    public ImageGridAdapter(List<UploadBean> upLoadBeans, GridView gridView, SelectPhotoUtils selectPhotoUtil, int maxCount) throws Exception {
        if (upLoadBeans == null) {
            this.mUpLoadBeans = new ArrayList<>();
        } else {
            // The caller's list is kept, not copied, so removals on cancel also change the
            // caller's list.
            this.mUpLoadBeans = upLoadBeans;
        }
        if (gridView == null) {
            // A null grid is rejected because cell size and context both come from it.
            throw new Exception("gridView is not null");
        }
        this.mGridView = gridView;
        this.mSelectPhotoUtil = selectPhotoUtil;
        if (maxCount > 1) {
            this.maxCount = maxCount;
        }
    }

    @Override
    public int getCount() {
        // With maxCount 3, 2 beans give 3 cells with the add tile last, and 3 beans give 3 cells
        // with no add tile.
        return mUpLoadBeans.size() < maxCount ? (mUpLoadBeans.size() + 1) : maxCount;
    }

    @Override
    public Object getItem(int position) {
        // Returns a fresh placeholder bean for the add tile, which is the last position when the
        // cell count exceeds the bean count by exactly one.
        return (position == getCount() - 1 && getCount() - mUpLoadBeans.size() == 1) ?
                new UploadBean(ADD_IMAGE_STR) : mUpLoadBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static final String ADD_IMAGE_STR = "ImageGridAdapter.addImageStr";
    private int mDistance = 10;
    static final int ADD_IMAGE = 0x56;


    @Override
    public int getItemViewType(int position) {
        // Only the last cell, when it sits just past the beans, is the add tile; every other cell
        // uses the base type.
        if (position == getCount() - 1 && position == mUpLoadBeans.size()) {
            return ADD_IMAGE;
        }
        return super.getItemViewType(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Splits the width among the columns after removing the gaps between them: width 330 with
        // 3 columns gives (330 - 10*2) / 3 = 103 pixels square.
        int itemWidth = (mGridView.getWidth() - mDistance * (mGridView.getNumColumns() - 1)) / (mGridView.getNumColumns());
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);

        if (getItemViewType(position) == ADD_IMAGE) {
            // A recycled view of the other class is replaced, since photo cells and the add tile
            // use different view classes.
            if (convertView == null || !(convertView instanceof StateFilterImageView)) {
                convertView = new StateFilterImageView(mGridView.getContext());
            }

        } else {
            if (convertView == null || !(convertView instanceof UploadPhotoView)) {
                convertView = new UploadPhotoView(mGridView.getContext());
            }
        }

        if (convertView instanceof StateFilterImageView) {
            // When the add tile is the only cell, it fills the grid instead of one square.
            if (getCount() == 1) {
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
                convertView.setLayoutParams(params);
            } else {
                convertView.setLayoutParams(layoutParams);
            }

            ((StateFilterImageView) convertView).setImageResource(R.drawable.ic_publication_image);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSelectPhotoUtil != null) {
                        // Each tap on the add tile asks the picker for a single image.
                        mSelectPhotoUtil.setMaxSelectedImages(1);
                        mSelectPhotoUtil.showTakePictureWindow();
                    }

                }
            });
        } else {
            UploadPhotoView uploadPhotoView = (UploadPhotoView) convertView;
            uploadPhotoView.setmPhotoLayoutParams(itemWidth);

            final UploadBean imageBean = (UploadBean) getItem(position);
            // Beans that cannot upload only show their image, with no state display or restart and
            // cancel handling.
            if (imageBean.isCanUpload()) {
                if (imageBean.getState() == UploadState.DEFAULT) {
                    imageBean.getUploader().startUpload();
                }
                uploadPhotoView.setState(imageBean.getState());
                uploadPhotoView.setImage(imageBean.getFilePath());
                uploadPhotoView.setOnViewUploadCallBack(new OnUploadViewCallBack() {
                    @Override
                    public void onRestart() {
                        imageBean.getUploader().startUpload();
                    }

                    @Override
                    public void onCancel() {
                        if (imageBean.getUploader() != null) {
                            imageBean.getUploader().cancelUpload();
                        }
                        mUpLoadBeans.remove(imageBean);
                        notifyDataSetChanged();
                    }
                });


            } else {
                uploadPhotoView.setImage(imageBean.getFilePath());
            }

        }

        return convertView;
    }


}
