/*
 * Shows a photo picker that queries the media store on a background thread for JPEG and PNG files,
 * groups their paths by parent directory name into folders, and shows one folder at a time in a
 * three-column grid. In single mode a tapped image's path is returned at once. In multiple mode
 * checked paths build up in a selection list, capped by maxSelectedNumber, that the title bar's
 * right button returns. The grid list, the folder list (index 0 is the all-images folder) and the
 * selection list are shared by both adapters and every listener, and each change is followed by
 * notifyDataSetChanged and updateSelectedUI. Loading needs external storage and write permission,
 * and a granted permission restarts it from onActivityResult.
 */
package com.dramevo.www.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevo.www.R;
import com.dramevo.www.bean.ImageFolder;
import com.dramevo.www.bean.intent.PhotoSelectBean;
import com.dramevo.www.data.cache.PhotoCache;
import com.dramevo.www.utils.NbzGlide;
import com.dramevo.www.utils.ToastUtils;

import common.tool.PermissionsTools;
import common.tool.StorageTools;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseImageActivityV2 extends TitledActivityV2 {
    private static final String TAG = ChooseImageActivity.class.getName();
    private static final String SAVE_STATE_FOLDERS = TAG + ".folders";
    private static final String SAVE_STATE_IMAGE_PATHS_SELECTED = TAG + ".imagePathsSelected";
    /**
     * Result extra key: single mode stores one String here, multiple mode stores a String
     * ArrayList, so the caller must read it according to the mode it asked for.
     */
    public static final String SELECTED_IMAGE = "path";
    /**
     * Int extra holding a MODE_TYPE index; only SINGLE's index selects single mode, and any other
     * value selects multiple.
     */
    public static final String MODE = TAG + ".MODE";
    /**
     * Int extra for the selection cap; when it is absent the cap keeps its default of 1.
     */
    public static final String MAX_SELECTED_NUM = TAG + ".MAX_SELECTED_NUM";
    private static final int REQUEST_CODE_PERMISSION_ACTIVITY = 0;
    /**
     * Paths shown in the grid; replaced wholesale when the user switches folders.
     */
    private ArrayList<String> mImagePathList;
    /**
     * Selected paths in the order they were picked; it is passed to ShowPhotosActivity and
     * returned by onRightClick.
     */
    private ArrayList<String> mImagePathSelectedList;
    /**
     * Folders built by sortedImages; entry 0 holds every loaded path under the all-images name.
     */
    private ArrayList<ImageFolder> mImageFolderList;
    @BindView(R.id.chooseImage_back_tv)
    TextView mChooseImageBackTv;
    @BindView(R.id.chooseImage_gv)
    GridView mGridView;
    @BindView(R.id.chooseImage_folder_backView)
    View mChooseImageFolderBackView;
    @BindView(R.id.chooseImage_folder_lv)
    ListView mChooseImageFolderLv;
    @BindView(R.id.chooseImage_folder_tv)
    TextView mChooseImageFolderTv;

    @BindView(R.id.chooseImage_preview_tv)
    TextView mChooseImagePreviewTv;
    /**
     * Side length of a square grid cell in pixels; a value of zero or less means it has not been
     * worked out yet.
     */
    private int singleWidth = 0;
    /**
     * Column count and spacing in pixels; getView's cell-size formula uses both, so they must
     * match what initFolderImages gives the grid.
     */
    private int comCount = 3;
    private int distance = 7;
    private TranslateAnimation mFolderShowAnim;
    private TranslateAnimation mFolderHideAnim;
    private Unbinder mUnbinder;
    private ChooseImageAdapter mChooseImageAdapter;
    private ChooseImageFolderAdapter mChooseImageFolderAdapter;
    private int maxSelectedNumber = 1;
    /**
     * Overwritten in onCreate from the MODE extra.
     */
    private MODE_TYPE mCurrentMode = MODE_TYPE.MULTIPLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAlias("选择图片页", false);
        setContentView(R.layout.activity_choose_image_v2);
        // Views must be bound before the init calls below, which all touch bound views.
        mUnbinder = ButterKnife.bind(this);

        if (getIntent() != null) {
            // A missing MODE extra falls back to SINGLE, not to this field's MULTIPLE default.
            final int modeValue = getIntent().getIntExtra(MODE, MODE_TYPE.SINGLE.getIndex());
            if (modeValue == MODE_TYPE.SINGLE.getIndex()) {
                mCurrentMode = MODE_TYPE.SINGLE;
            } else {
                mCurrentMode = MODE_TYPE.MULTIPLE;
            }
            maxSelectedNumber = getIntent().getIntExtra(MAX_SELECTED_NUM, maxSelectedNumber);
        }
        mImagePathList = new ArrayList<>();
        mImageFolderList = new ArrayList<>();
        mImagePathSelectedList = new ArrayList<>();

        // Both adapters are attached before loadLocalImages, so the async result can notify them;
        // updateSelectedUI runs after the mode and cap have been read.
        initFolderImages();
        initAnim();
        initFolder();
        loadLocalImages();
        setTitle(getString(R.string.photo));
        updateSelectedUI();
        getTitleBarRightTv().setTextColor(getResources().getColor(R.color.white));
        getTitleBarRightTv().setBackgroundResource(R.drawable.round_rectangle_back_green_selector);
    }

    @Override
    public int getTitleRes() {
        return R.string.gallery;
    }

    private void initFolderImages() {
        mChooseImageAdapter = new ChooseImageAdapter();
        mGridView.setNumColumns(comCount);
        mGridView.setAdapter(mChooseImageAdapter);
        mGridView.setVerticalSpacing(distance);
        mGridView.setHorizontalSpacing(distance);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single mode puts the tapped path on the launching intent and returns it as the
                // result.
                if (mCurrentMode == MODE_TYPE.SINGLE) {
                    setResult(Activity.RESULT_OK, getIntent().putExtra(SELECTED_IMAGE, mImagePathList.get(position)));
                    finish();
                } else {
                    // Multiple mode opens the preview at the tapped position with the current
                    // selection and cap; its result comes back in onActivityResult under
                    // REQUEST_CODE_SELECT.
                    ShowPhotosActivity.startShowPhotosForSelect(ChooseImageActivityV2.this, mImagePathList, position, mImagePathSelectedList, maxSelectedNumber);
                }
            }
        });
    }


    private void initAnim() {
        // Show slides the list up from one own-height below its place to rest; hide reverses it;
        // both take 276 ms.
        mFolderShowAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        mFolderShowAnim.setDuration(276);
        mFolderHideAnim = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1
        );
        mFolderHideAnim.setDuration(276);
        // On show the list becomes visible at the start so the slide can be seen, and the backdrop
        // only at the end; on hide the backdrop goes first and the list turns INVISIBLE only at
        // the end.
        mFolderShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Null checks cover callbacks that arrive after the views are unbound.
                if (mChooseImageFolderLv != null) {
                    mChooseImageFolderLv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mChooseImageFolderBackView != null) {
                    mChooseImageFolderBackView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mFolderHideAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (mChooseImageFolderBackView != null) {
                    mChooseImageFolderBackView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mChooseImageFolderLv != null) {
                    mChooseImageFolderLv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void initFolder() {
        mChooseImageFolderAdapter = new ChooseImageFolderAdapter();
        mChooseImageFolderLv.setAdapter(mChooseImageFolderAdapter);
        mChooseImageFolderLv.setDividerHeight(0);
        // The label's text doubles as the current folder key: getCurrentFolder,
        // getCurrentFolderImages and the folder adapter's checkmark all compare it with
        // ImageFolder dirs.
        mChooseImageFolderTv.setText(R.string.all_images);
        mChooseImagePreviewTv.setText(R.string.preview);
        mChooseImageFolderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageFolder imageFolder = mImageFolderList.get(position);
                String currentFolder = getCurrentFolder();
                // Only a different folder swaps the grid; picking the current one just hides the
                // list. The label is set before notify, so the checkmark moves to the new row.
                if (!TextUtils.isEmpty(currentFolder) && !currentFolder.equals(imageFolder.getDir())) {
                    mChooseImageFolderTv.setText(imageFolder.getDir());
                    if (mChooseImageFolderAdapter != null) {
                        mChooseImageFolderAdapter.notifyDataSetChanged();
                    }
                    // The paths are copied into the grid list rather than shared, so a later clear
                    // here leaves the folder's own list intact.
                    mImagePathList.clear();
                    mImagePathList.addAll(imageFolder.getFilePathList());
                    if (mChooseImageAdapter != null) {
                        mChooseImageAdapter.notifyDataSetChanged();
                    }
                }
                hideFoldersAnim();
            }
        });
    }

    /**
     * Returns the label text, or null once the view is unbound.
     */
    private String getCurrentFolder() {
        String folder = null;
        if (mChooseImageFolderTv != null) {
            folder = mChooseImageFolderTv.getText().toString();
        }
        return folder;
    }

    /**
     * Returns the path list of the folder whose name equals the label, using the all-images name
     * when the label is null, and null when no folder matches, as before loading finishes.
     */
    private List<String> getCurrentFolderImages() {
        String folder = getCurrentFolder();
        if (folder == null)
            folder = getString(R.string.all_images);
        for (ImageFolder imageFolder : mImageFolderList) {
            if (folder.equals(imageFolder.getDir())) {
                return imageFolder.getFilePathList();
            }
        }
        return null;
    }

    /**
     * Checks run in order: show loading text; without external storage show a message and stop;
     * without write permission launch PermissionsActivity and stop, leaving onActivityResult to
     * start the query.
     */
    private void loadLocalImages() {
        mChooseImageBackTv.setText(R.string.loading);
        if (!StorageTools.haveExternalStorage()) {
            mChooseImageBackTv.setText(R.string.choose_image_back_noExternalStorage);
            return;
        }
        if (PermissionsTools.lacksPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            PermissionsActivity.startActivityForResult(this, REQUEST_CODE_PERMISSION_ACTIVITY, "android.permission.WRITE_EXTERNAL_STORAGE");
            return;
        }
        executeMyAsyncTask();
    }

    /**
     * Kept so onBackPressed and onDestroy can cancel a query that is still running.
     */
    private AsyncTask mAsyncTask;

    private void executeMyAsyncTask() {
        mAsyncTask = new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                // With no resolver it returns null, which onPostExecute ignores, so the loading
                // text stays.
                if (mContentResolver != null) {
                    // jpeg or png images larger than 5000 bytes, newest first
                    String mSelection = "(" + MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?) and " + MediaStore.Images.Media.SIZE + ">?";
                    // The values bind in order to the three placeholders: the two MIME types, then
                    // the minimum size of 5000 bytes.
                    String[] selectionArgs = {"image/jpeg", "image/png", String.valueOf(5000)};
                    // A null projection returns all columns; the rows come newest-added first.
                    Cursor mCursor = mContentResolver.query(mImageUri, null, mSelection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " desc");
                    List<String> tempList = new ArrayList<>();
                    if (mCursor != null) {
                        while (mCursor.moveToNext()) {
                            // The DATA column holds the file path; rows with an empty path or a
                            // missing file are skipped, so the list can be shorter than the
                            // cursor.
                            String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                            if (!TextUtils.isEmpty(path)) {
                                File file = new File(path);
                                if (file.exists()) {
                                    tempList.add(path);
                                }
                            }
                        }
                        mCursor.close();
                    }
                    return tempList;
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<String> images) {
                super.onPostExecute(images);
                // A non-empty result replaces the grid, rebuilds the folders and clears the status
                // text; an empty one shows the no-image message and leaves the lists as they are.
                if (images != null) {
                    if (images.size() > 0) {
                        mImagePathList.clear();
                        mImagePathList.addAll(images);
                        sortedImages(mImagePathList);
                        mChooseImageBackTv.setText("");
                    } else {
                        mChooseImageBackTv.setText(R.string.choose_image_back_noImage);
                    }
                    if (mChooseImageAdapter != null)
                        mChooseImageAdapter.notifyDataSetChanged();
                    if (mChooseImageFolderAdapter != null)
                        mChooseImageFolderAdapter.notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rebuilds the folder list from scratch. Entry 0 gets a copy of every path; each path then
     * goes to the folder named after its parent directory, which is created on first sight, and
     * input order is kept. Example: /a/DCIM/x.jpg, /b/Pics/y.png, /a/DCIM/z.jpg gives [all(x,y,z),
     * DCIM(x,z), Pics(y)].
     */
    private void sortedImages(List<String> imagePaths) {
        mImageFolderList.clear();
        ImageFolder allImageFolder = new ImageFolder();
        allImageFolder.setDir(getString(R.string.all_images));
        List<String> list = new ArrayList<>();
        // A copy, so the all-images folder is not the same list as mImagePathList, which the
        // folder switch clears.
        list.addAll(imagePaths);
        allImageFolder.setFilePathList(list);
        mImageFolderList.add(0, allImageFolder);
        for (String path : imagePaths) {
            String dir = getDir(path);
            // Folders are keyed by directory name alone, so same-named directories under different
            // parents share one folder.
            ImageFolder imageFolder = getImageFolder(dir);
            if (imageFolder == null) {
                imageFolder = new ImageFolder();
                imageFolder.setDir(dir);
                List<String> tempList = new ArrayList<>();
                tempList.add(path);
                imageFolder.setFilePathList(tempList);
                mImageFolderList.add(imageFolder);
            } else {
                List<String> tempList = imageFolder.getFilePathList();
                if (tempList != null) {
                    tempList.add(path);
                } else {
                    List<String> tempList1 = new ArrayList<>();
                    tempList1.add(path);
                    imageFolder.setFilePathList(tempList1);
                }
            }
        }
    }

    /**
     * Returns only the parent directory's name, e.g. /storage/emulated/0/DCIM/a.jpg gives "DCIM";
     * a path with no parent maps to the "other" string.
     */
    @NonNull
    private String getDir(String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        String dir;
        if (parent == null) {
            dir = getString(R.string.other);
        } else
            dir = file.getParentFile().getName();
        return dir;
    }

    /**
     * Linear scan that returns the first folder with an equal name, or null.
     */
    private ImageFolder getImageFolder(String dir) {
        for (ImageFolder imageFolder : mImageFolderList) {
            if (dir.equals(imageFolder.getDir())) {
                return imageFolder;
            }
        }
        return null;
    }


    /**
     * Grid adapter over mImagePathList; the selection state comes from mImagePathSelectedList on
     * every bind.
     */
    private class ChooseImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImagePathList.size();
        }

        @Override
        public Object getItem(int position) {
            return mImagePathList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final String imagePath = mImagePathList.get(position);
            if (convertView == null)
                convertView = LayoutInflater.from(ChooseImageActivityV2.this).inflate(R.layout.item_choose_image, parent, false);
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();

            // Example: a 1080 px grid with 3 columns and 7 px spacing gives (1080 - 2 * 7) / 3 =
            // 355. Before layout the width is 0 and the result is -4, which is not cached, so a
            // later bind tries again.
            if (singleWidth <= 0) {
                singleWidth = (mGridView.getWidth() - (comCount - 1) * distance) / comCount;
            }
            layoutParams.width = singleWidth;
            layoutParams.height = singleWidth;
            final ImageView imageView = (ImageView) convertView.findViewById(R.id.choose_image_iv);
            // The default tint for every cell; selected cells below switch to a gray multiply.
            imageView.setColorFilter(getResources().getColor(R.color.image_pressed_color), PorterDuff.Mode.MULTIPLY);
            final ImageView checkBox = (ImageView) convertView.findViewById(R.id.choose_image_cb);
            if (mCurrentMode == MODE_TYPE.SINGLE) {
                checkBox.setVisibility(View.GONE);
            } else {
                // The listener is set on every bind and captures this row's path, so a recycled
                // view acts on its current image.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a path is always allowed; adding one works only below the cap,
                        // otherwise a toast shows the cap (e.g. cap 9 with 9 selected).
                        if (mImagePathSelectedList.contains(imagePath)) {
                            mImagePathSelectedList.remove(imagePath);
                            updateSelectedUI();
                            // Redraws the grid so the check icons and tints follow the new
                            // selection.
                            notifyDataSetChanged();
                        } else {
                            if (mImagePathSelectedList.size() < maxSelectedNumber) {
                                mImagePathSelectedList.add(imagePath);
                                updateSelectedUI();
                                notifyDataSetChanged();
                            } else {
                                ToastUtils.showShortToast(getString(R.string.format_choose_image_limit, maxSelectedNumber));
                            }
                        }
                    }
                });
                if (mImagePathSelectedList.contains(imagePath)) {
                    imageView.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    checkBox.setImageResource(R.drawable.ic_checked);
                } else {
                    checkBox.setImageResource(R.drawable.ic_unchecked);
                }
            }
            // Clears any load still pending on a recycled view before the new one starts, so an
            // old image cannot land in a reused cell.
            NbzGlide.clear(imageView);
            NbzGlide.with(ChooseImageActivityV2.this)
                    .loadPicture(imagePath)
                    .centerCrop()
                    .into(imageView);
            return convertView;
        }

    }

    private class ChooseImageFolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImageFolderList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageFolder imageFolder = mImageFolderList.get(position);
            if (convertView == null)
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_image_folder, parent, false);
            ImageView firstImageIv = (ImageView) convertView.findViewById(R.id.choose_image_folder_firstPhoto_iv);
            TextView nameTv = (TextView) convertView.findViewById(R.id.choose_image_folder_name_tv);
            TextView countTv = (TextView) convertView.findViewById(R.id.choose_image_folder_count_tv);
            ImageView selectedTv = (ImageView) convertView.findViewById(R.id.choose_image_folder_selected_iv);
            // The thumbnail is the folder's first path; sortedImages adds each folder together
            // with its first path.
            NbzGlide.with(parent.getContext())
                    .load(imageFolder.getFilePathList().get(0))
                    .into(firstImageIv);
            nameTv.setText(imageFolder.getDir());
            // The count is hidden on row 0, the all-images entry.
            countTv.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            countTv.setText("" + imageFolder.getFilePathList().size());
            // The checkmark is reset on each bind because views are recycled, then shown only on
            // the row whose name equals the label.
            selectedTv.setVisibility(View.GONE);
            if (mChooseImageFolderTv != null) {
                String currentFolder = mChooseImageFolderTv.getText().toString();
                if (!TextUtils.isEmpty(currentFolder)) {
                    if (currentFolder.equals(imageFolder.getDir()))
                        selectedTv.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    @OnClick({R.id.chooseImage_folder_tv})
    void clickFolder() {
        // Visibility decides the toggle; after a hide the list reads as not visible only once the
        // hide animation has ended.
        if (mChooseImageFolderLv.getVisibility() == View.VISIBLE) {
            hideFoldersAnim();
        } else {
            showFoldersAnim();
        }
    }


    private void showFoldersAnim() {
        // Stops any running slide so the new one starts from its own first frame.
        mChooseImageFolderLv.clearAnimation();
        mChooseImageFolderLv.startAnimation(mFolderShowAnim);
    }

    private void hideFoldersAnim() {
        mChooseImageFolderLv.clearAnimation();
        mChooseImageFolderLv.startAnimation(mFolderHideAnim);
    }

    @OnClick({R.id.chooseImage_preview_tv})
    void clickPreview() {
        // Previews only the selected paths, starting at the first, with the cap set to the current
        // count so nothing more can be added there.
        ShowPhotosActivity.startShowPhotosForSelect(this, mImagePathSelectedList, 0, mImagePathSelectedList, mImagePathSelectedList.size());
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Returns the whole selection list under SELECTED_IMAGE.
        setResult(RESULT_OK, getIntent().putStringArrayListExtra(SELECTED_IMAGE, mImagePathSelectedList));
        finish();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    /**
     * Single mode hides the finish button and dims preview. Multiple mode enables both and adds
     * counts when 1 to cap paths are selected, e.g. 2 of 9 formats the finish text with (2, 9) and
     * the preview text with 2; otherwise both are dimmed and reset.
     */
    private void updateSelectedUI() {
        if (mCurrentMode == MODE_TYPE.SINGLE) {
            getTitleBarRightTv().setVisibility(View.GONE);
            mChooseImagePreviewTv.setText(getString(R.string.preview));
            mChooseImagePreviewTv.setClickable(false);
            mChooseImagePreviewTv.setAlpha(0.5f);
        } else {
            if (mImagePathSelectedList.size() > 0 && mImagePathSelectedList.size() <= maxSelectedNumber) {
                getTitleBarRightTv().setClickable(true);
                getTitleBarRightTv().setAlpha(1.0f);
                String selectedSchedule = getString(R.string.finish_schedule, mImagePathSelectedList.size(), maxSelectedNumber);
                getTitleBarRightTv().setText(getString(R.string.finish) + selectedSchedule);

                String previewNumber = getString(R.string.format_preview, mImagePathSelectedList.size());
                mChooseImagePreviewTv.setText(getString(R.string.preview) + previewNumber);
                mChooseImagePreviewTv.setClickable(true);
                mChooseImagePreviewTv.setAlpha(1.0f);
            } else {
                getTitleBarRightTv().setText(getString(R.string.finish));
                getTitleBarRightTv().setClickable(false);
                getTitleBarRightTv().setAlpha(0.5f);

                mChooseImagePreviewTv.setText(getString(R.string.preview));
                mChooseImagePreviewTv.setClickable(false);
                mChooseImagePreviewTv.setAlpha(0.5f);
            }

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Cancels a query that has not finished so its result does not reach an activity that is
        // going away.
        if (mAsyncTask != null) {
            if (mAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                mAsyncTask.cancel(true);
            }
        }
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; others leave the screen unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_PERMISSION_ACTIVITY) {
                // Storage was already checked before the permission screen, so a grant starts the
                // query directly; a denial closes the picker.
                boolean isGrantedPermission = data.getBooleanExtra("com.dramevo.www.permission_granted", false);
                if (isGrantedPermission) {
                    executeMyAsyncTask();
                } else {
                    finish();
                }
            } else if (requestCode == ShowPhotosActivity.REQUEST_CODE_SELECT) {
                // result of the photo preview / selection screen
                PhotoSelectBean bean = PhotoCache.getPhotoSelectBean();
                List<String> list = bean.getSelectedImagePaths();
                List<String> images = bean.getSelectedImagePaths();
                if (list != null) {
                    // Replaces the selection with the returned list, in its order.
                    mImagePathSelectedList.clear();
                    for (String filePath : list) {
                        mImagePathSelectedList.add(filePath);
                    }
                    // Starts from the all-images paths if folders exist, otherwise from the grid
                    // list. Any returned path not yet known is appended to both the grid and this
                    // list, and the folders are rebuilt, so images chosen in the preview show up
                    // here. The label is not reset.
                    List<String> allImages = new ArrayList<>(mImageFolderList.isEmpty() ? mImagePathList : mImageFolderList.get(0).getFilePathList());
                    for (String image : images) {
                        if (!mImagePathList.contains(image)) {
                            mImagePathList.add(image);
                        }
                        if (!allImages.contains(image)) {
                            allImages.add(image);
                        }
                    }
                    sortedImages(allImages);
                    mChooseImageFolderAdapter.notifyDataSetChanged();
                    mChooseImageAdapter.notifyDataSetChanged();
                    updateSelectedUI();
                }

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null)
            mUnbinder.unbind();
        if (mAsyncTask != null) {
            if (mAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
                mAsyncTask.cancel(true);
            }
        }
    }

    /**
     * These indexes (12 and 13) are the values carried in the MODE extra.
     */
    public enum MODE_TYPE {
        SINGLE(12), MULTIPLE(13);
        private int index;

        MODE_TYPE(int idx) {
            index = idx;
        }

        public int getIndex() {
            return index;
        }
    }

    /**
     * Sets only MODE, so the picker opens with its cap of 1 unless a caller adds MAX_SELECTED_NUM
     * itself.
     */
    public static void launchForResult(Activity ctx, int requestCode, MODE_TYPE type) {
        final Intent intent = new Intent(ctx, ChooseImageActivityV2.class);
        intent.putExtra(ChooseImageActivityV2.MODE, type.getIndex());
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * Same as the Activity variant, but the result goes to the fragment's onActivityResult.
     */
    public static void launchForResult(Fragment ctx, int requestCode, MODE_TYPE type) {
        final Intent intent = new Intent(ctx.getActivity(), ChooseImageActivityV2.class);
        intent.putExtra(ChooseImageActivityV2.MODE, type.getIndex());
        ctx.startActivityForResult(intent, requestCode);
    }

}
