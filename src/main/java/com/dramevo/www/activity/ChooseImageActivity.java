/*
 * Lets the user pick one photo or several from the device's images and returns the chosen paths to
 * the caller. After a storage and permission check, a background task queries MediaStore for JPEG
 * and PNG files over 5000 bytes, newest first. sortedImages groups the results into folders, with
 * an "all images" folder first, and the grid shows the folder whose name is in the folder label.
 * In single mode a tap returns one path at once. In multiple mode the check icons toggle paths in
 * a shared selection list, which ShowPhotosActivity can edit through PhotoCache before the title
 * bar's right button returns it.
 */
package com.dramevo.www.activity;

import android.Manifest;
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

import com.bumptech.glide.Glide;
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
import java.util.concurrent.Executors;

/**
 * @desc 图片选择器（单选和多选）
 */
public class ChooseImageActivity extends TitledActivity {
    /**
     * The class name prefixes the extra and saved-state keys below so they stay apart from keys
     * used by other screens.
     */
    private static final String TAG = ChooseImageActivity.class.getName();
    /**
     * onActivityResult tells the PermissionsActivity result apart from the
     * ShowPhotosActivity.REQUEST_CODE_SELECT result by this code.
     */
    private static final int REQUEST_CODE_PERMISSION_ACTIVITY = 0; //是否有读取存储卡权限
    private static final String SAVE_STATE_FOLDERS = TAG + ".folders"; //保存文件夹列表数据
    private static final String SAVE_STATE_IMAGE_PATHS_SELECTED = TAG + ".imagePathsSelected"; //保存选中图片列表数据
    /**
     * One key, two types: single mode puts a String under it and multiple mode puts an
     * ArrayList<String>, so the caller must read it to match the mode it asked for.
     */
    public static final String SELECTED_IMAGE = "path"; //选中的图片(返回值)
    /**
     * Carries MODE_TYPE.getIndex(), which is 12 or 13, not the enum ordinal.
     */
    public static final String MODE = TAG + ".MODE"; //单选、多选
    /**
     * Neither launchForResult overload sets this extra, so the default of 9 holds unless the
     * caller adds it to the intent.
     */
    public static final String MAX_SELECTED_NUM = TAG + ".MAX_SELECTED_NUM"; //多选最多可选张数
    /**
     * ButterKnife binds these views in onCreate, and onDestroy unbinds them to null. That is why
     * the animation listeners and getCurrentFolder check them for null.
     */
    @BindView(R.id.chooseImage_gv)
    GridView mGridView;
    @BindView(R.id.chooseImage_folder_lv)
    ListView mChooseImageFolderLv;
    @BindView(R.id.chooseImage_folder_backView)
    View mChooseImageFolderBackView;
    @BindView(R.id.chooseImage_folder_tv)
    TextView mChooseImageFolderTv;
    @BindView(R.id.chooseImage_preview_tv)
    TextView mChooseImagePreviewTv;
    @BindView(R.id.chooseImage_back_tv)
    TextView mChooseImageBackTv;
    /**
     * Kept so that onBackPressed and onDestroy can cancel a MediaStore query that is still
     * running.
     */
    private AsyncTask mAsyncTask;
    /**
     * Paths the grid shows, meaning the current folder's images. It is always a separate copy of a
     * folder's list, and grid positions index straight into it.
     */
    private ArrayList<String> mImagePathList;
    /**
     * Selected paths in the order they were picked. The same list goes to ShowPhotosActivity, into
     * the result intent and into saved state.
     */
    private ArrayList<String> mImagePathSelectedList;
    /**
     * Folder list backing the folder ListView. After sortedImages, index 0 is the "all images"
     * folder.
     */
    private ArrayList<ImageFolder> mImageFolderList;
    private ChooseImageAdapter mChooseImageAdapter;
    private ChooseImageFolderAdapter mChooseImageFolderAdapter;
    private TranslateAnimation mFolderShowAnim;
    private TranslateAnimation mFolderHideAnim;
    /**
     * Holds 0 until the grid's first getView computes the cell size from the grid width.
     */
    private int singleWidth = 0; //itemView宽高
    private int comCount = 3; //列数
    /**
     * Pixel gap passed to the grid's spacing setters and subtracted when sizing cells.
     */
    private int distance = 7;  //每个item之间的间距
    private int maxSelectedNumber = 9; //多选模式下,最多可选张数(默认9张)
    /**
     * The MULTIPLE default only holds when there is no intent. With an intent, a missing MODE
     * extra falls back to SINGLE in onCreate.
     */
    private MODE_TYPE mCurrentMode = MODE_TYPE.MULTIPLE; //当前模式，默认：多选模式
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAlias("选择图片页", false);
        setContentView(R.layout.activity_choose_image);
        mUnbinder = ButterKnife.bind(this);

        //接收传递过来的数据
        if (getIntent() != null) {
            //模式（单选或多选）
            int modeValue = getIntent().getIntExtra(MODE, MODE_TYPE.SINGLE.getIndex());
            // Only index 12 selects single mode. Any other value, such as 13 or an unknown 0,
            // selects multiple mode.
            if (modeValue == MODE_TYPE.SINGLE.getIndex()) {
                mCurrentMode = MODE_TYPE.SINGLE;
            } else {
                mCurrentMode = MODE_TYPE.MULTIPLE;
            }
            //设置多选模式下,最多可选张数
            maxSelectedNumber = getIntent().getIntExtra(MAX_SELECTED_NUM, maxSelectedNumber);
        }

        // The lists must exist before the init calls below, since the adapters read them in
        // getCount. initFolder must also run before loadLocalImages, because it sets the folder
        // label to "all images", which the label-based folder checks use as the key for the
        // current folder.
        mImagePathList = new ArrayList<>();
        mImageFolderList = new ArrayList<>();
        mImagePathSelectedList = new ArrayList<>();
        //初始化图片框
        initFolderImages();
        //初始化动画
        initAnim();
        //初始化文件夹列表
        initFolder();
        //加载图片
        loadLocalImages();

        // updateSelectedUI sets the right button's first state. It is hidden in single mode, and
        // in multiple mode it is disabled while nothing is selected.
        setTitle(getString(R.string.photo));
        //初始化完成按钮
        updateSelectedUI();
        getTitleBarRightTv().setTextColor(getResources().getColor(R.color.white));
        getTitleBarRightTv().setBackgroundResource(R.drawable.round_rectangle_back_green_selector);
    }

    /**
     * Sets up a 3-column grid whose cells size themselves in the adapter, and sets what a tap on
     * an image does in each mode.
     */
    private void initFolderImages() {
        mChooseImageAdapter = new ChooseImageAdapter();
        mGridView.setNumColumns(comCount);
        mGridView.setAdapter(mChooseImageAdapter);
        mGridView.setVerticalSpacing(distance);
        mGridView.setHorizontalSpacing(distance);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single mode puts the tapped path into the launching intent and closes at once.
                // Multiple mode opens ShowPhotosActivity at the tapped position in the current
                // folder, and onActivityResult later reads the edited selection back from
                // PhotoCache.
                if (mCurrentMode == MODE_TYPE.SINGLE) {
                    setResult(RESULT_OK, getIntent().putExtra(SELECTED_IMAGE, mImagePathList.get(position)));
                    finish();
                } else {
                    ShowPhotosActivity.startShowPhotosForSelect(ChooseImageActivity.this, mImagePathList, position, mImagePathSelectedList, maxSelectedNumber);
                }
            }
        });
    }

    private void initAnim() {
        // Slides the list up from one of its own heights below its place (from 1 to 0 relative to
        // itself) over 276 ms. The hide animation runs the reverse.
        mFolderShowAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mFolderShowAnim.setDuration(276);
        mFolderHideAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
        mFolderHideAnim.setDuration(276);
        // The list is shown when the slide starts so it is visible while it moves. The backdrop
        // only appears once the list has arrived.
        mFolderShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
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

        // The backdrop goes first on hide, and the list becomes INVISIBLE rather than GONE at the
        // end. clickFolder tests for VISIBLE, so this is what makes the next tap show the list
        // again.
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
        // The label text set here, R.string.all_images, is compared with ImageFolder.getDir to
        // mark which folder is current.
        mChooseImageFolderAdapter = new ChooseImageFolderAdapter();
        mChooseImageFolderLv.setAdapter(mChooseImageFolderAdapter);
        mChooseImageFolderLv.setDividerHeight(0);
        mChooseImageFolderTv.setText(R.string.all_images);
        mChooseImagePreviewTv.setText(R.string.preview);

        mChooseImageFolderLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取点击的文件夹
                ImageFolder imageFolder = mImageFolderList.get(position);
                //当前文件夹不是刚刚点击的文件夹
                String currentFolder = getCurrentFolder();
                // Tapping the folder already shown, or tapping while the label is empty, changes
                // nothing and only collapses the list.
                if (!TextUtils.isEmpty(currentFolder) && !currentFolder.equals(imageFolder.getDir())) {
                    //设置右上文件夹的文件名字
                    mChooseImageFolderTv.setText(imageFolder.getDir());
                    //刷新数据，选中某个文件夹
                    if (mChooseImageFolderAdapter != null) {
                        // The label is updated first because the folder adapter picks which row
                        // gets the checkmark by comparing against the label text.
                        mChooseImageFolderAdapter.notifyDataSetChanged();
                    }
                    // Copies the folder's paths rather than sharing its list, so a later clear()
                    // of the grid list leaves the folder intact. The selection list is not
                    // touched, so picks survive a folder switch.
                    mImagePathList.clear();
                    mImagePathList.addAll(imageFolder.getFilePathList());
                    if (mChooseImageAdapter != null) {
                        mChooseImageAdapter.notifyDataSetChanged();
                    }
                }
                //折叠文件夹列表
                hideFoldersAnim();
            }
        });
    }

    /**
     * Returns the label text as the current folder name. It is null only after the views are
     * unbound.
     */
    private String getCurrentFolder() {
        String folder = null;
        if (mChooseImageFolderTv != null) {
            folder = mChooseImageFolderTv.getText().toString();
        }
        return folder;
    }

    /**
     * Finds the folder whose name equals the label, falling back to "all images" when the label is
     * unavailable. It returns that folder's own list, or null when no folder name matches.
     */
    private List<String> getCurrentFolderImages() {
        String folder = getCurrentFolder();
        if (folder == null) {
            folder = getString(R.string.all_images);
        }
        for (ImageFolder imageFolder : mImageFolderList) {
            if (folder.equals(imageFolder.getDir())) {
                return imageFolder.getFilePathList();
            }
        }
        return null;
    }

    private void loadLocalImages() {
        // The back text view doubles as a status line: loading, no storage, no images, or empty
        // once images are shown.
        mChooseImageBackTv.setText(R.string.loading);
        //判断是否有SD卡
        if (!StorageTools.haveExternalStorage()) {
            mChooseImageBackTv.setText(R.string.choose_image_back_noExternalStorage);
            return;
        }
        //是否有读取存储卡权限
        if (PermissionsTools.lacksPermission((this), Manifest.permission.READ_EXTERNAL_STORAGE)) {
            // Loading waits for PermissionsActivity, and onActivityResult starts the query only if
            // the permission was granted.
            PermissionsActivity.startActivityForResult(ChooseImageActivity.this, REQUEST_CODE_PERMISSION_ACTIVITY, Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            executeMyAsyncTask();
        }
    }

    // 开启线程执行读取本地图片任务
    private void executeMyAsyncTask() {
        mAsyncTask = new AsyncTask<Void, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(Void... params) {
                // Selection arguments are strings. "5000" is compared against the _size column, so
                // only JPEG and PNG rows larger than 5000 bytes come back, ordered by DATE_ADDED
                // descending so the newest come first.
                Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver mContentResolver = getContentResolver();
                String selection = "(mime_type=? or mime_type=?) and _size>?";
                String[] selectionArgs = new String[]{"image/jpeg", "image/png", "5000"};
                Cursor mCursor = mContentResolver.query(mImageUri, null, selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " desc");
                List<String> list = new ArrayList<>();
                while (mCursor.moveToNext()) {
                    // Rows whose DATA path is empty, or whose file no longer exists on disk, are
                    // skipped, so the grid lists only files that can be loaded.
                    String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    //判断文件是否存在
                    if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                        //添加到本地数据源
                        list.add(path);
                    }
                }
                mCursor.close();
                return list;
            }

            @Override
            protected void onPostExecute(List<String> list) {
                super.onPostExecute(list);
                //获取本地图片成功
                if (list.size() > 0) {
                    //添加到本地数据源
                    mImagePathList.clear();
                    mImagePathList.addAll(list);
                    //按文件夹归类
                    sortedImages(mImagePathList);
                    mChooseImageBackTv.setText("");
                } else {
                    mChooseImageBackTv.setText(R.string.choose_image_back_noImage);
                }

                if (mChooseImageAdapter != null) {
                    mChooseImageAdapter.notifyDataSetChanged();
                }
                if (mChooseImageFolderAdapter != null) {
                    mChooseImageFolderAdapter.notifyDataSetChanged();
                }
            }
        }.executeOnExecutor(Executors.newCachedThreadPool());
    }

    /**
     * 排序集合,文件夹
     */
    private void sortedImages(List<String> filePaths) {
        // 清空当前的数据
        mImageFolderList.clear();
        //"所有图片"文件夹
        ImageFolder allImageFolder = new ImageFolder();
        // The "all images" folder gets its own copy of filePaths, so later changes to the caller's
        // list do not alter it.
        allImageFolder.setDir(getString(R.string.all_images));
        List<String> list = new ArrayList<>();
        list.addAll(filePaths);
        //添加至本地数据源
        allImageFolder.setFilePathList(list);
        // Index 0 matters: the folder adapter hides the image count on row 0.
        mImageFolderList.add(0, allImageFolder);
        //文件夹数据
        for (String filePath : filePaths) {
            // Folders are keyed by the parent directory's name alone, so /a/Camera/x.jpg and
            // /b/Camera/y.jpg both land in one "Camera" folder. Paths keep their input order, and
            // folders are ordered by first appearance.
            String dir = getDir(filePath);
            ImageFolder imageFolder = getImageFolder(dir);
            //没有
            if (imageFolder == null) {
                imageFolder = new ImageFolder();
                imageFolder.setDir(dir);
                List<String> tempList = new ArrayList<>();
                tempList.add(filePath);
                imageFolder.setFilePathList(tempList);
                mImageFolderList.add(imageFolder);
            } else {
                List<String> tempList = imageFolder.getFilePathList();
                // Guards a folder whose path list is null by creating the list on the first add.
                if (tempList != null) {
                    tempList.add(filePath);
                } else {
                    tempList = new ArrayList<>();
                    tempList.add(filePath);
                    imageFolder.setFilePathList(tempList);
                }
            }
        }
    }

    @NonNull
    private String getDir(String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A path with no directory part, such as "x.jpg", has no parent and is filed under
        // R.string.other.
        String dir = parent == null ? getString(R.string.other) : file.getParentFile().getName();
        return dir;
    }

    /**
     * Linear search by exact name, returning the first match. It is also used to fetch the "all
     * images" folder by its label string.
     */
    private ImageFolder getImageFolder(String dir) {
        for (ImageFolder imageFolder : mImageFolderList) {
            if (dir.equals(imageFolder.getDir())) {
                return imageFolder;
            }
        }
        return null;
    }

    private void updateSelectedUI() {
        if (mCurrentMode == MODE_TYPE.SINGLE) {
            //设置右上文本框隐藏
            getTitleBarRightTv().setVisibility(View.GONE);
            mChooseImagePreviewTv.setText(getString(R.string.preview));
            mChooseImagePreviewTv.setClickable(false);
            mChooseImagePreviewTv.setAlpha(0.5f);
        } else {
            //选中数大于0
            if (mImagePathSelectedList.size() > 0 && mImagePathSelectedList.size() <= maxSelectedNumber) {
                //完成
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

    /**
     * Grid adapter over mImagePathList. Cells are square, and in multiple mode each cell carries a
     * check icon that toggles selection.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            final String imagePath = mImagePathList.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(ChooseImageActivity.this).inflate(R.layout.item_choose_image, parent, false);
            }
            //宽高
            ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
            if (singleWidth <= 0) {
                // Example: a 1080 px grid gives (1080 - 2*7) / 3 = 355 px by integer division. If
                // the grid is not laid out yet, width 0 gives -4, and the <= 0 test makes the next
                // bind compute it again.
                singleWidth = (mGridView.getWidth() - (comCount - 1) * distance) / comCount;
            }
            layoutParams.width = singleWidth;
            layoutParams.height = singleWidth;
            //图片
            ImageView imageView = convertView.findViewById(R.id.choose_image_iv);
            // The pressed tint is set on every bind because cells are recycled. A reused cell that
            // was grey for a selected image must get the normal tint back.
            imageView.setColorFilter(getResources().getColor(R.color.image_pressed_color), PorterDuff.Mode.MULTIPLY);

            //设置多选按钮是否显示
            ImageView checkBox = convertView.findViewById(R.id.choose_image_cb);
            if (mCurrentMode == MODE_TYPE.SINGLE) {
                checkBox.setVisibility(View.GONE);
            } else {
                //多选时按钮点击事件
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //没有选中过
                        if (!mImagePathSelectedList.contains(imagePath)) {
                            //选中数小于规定数
                            if (mImagePathSelectedList.size() < maxSelectedNumber) {
                                mImagePathSelectedList.add(imagePath);
                                updateSelectedUI();
                                // Rebinding all cells redraws the grey tint and the check icon to
                                // match the changed selection.
                                notifyDataSetChanged();
                            } else {
                                ToastUtils.showShortToast(getString(R.string.format_choose_image_limit, maxSelectedNumber));
                            }
                        } else {
                            mImagePathSelectedList.remove(imagePath);
                            updateSelectedUI();
                            notifyDataSetChanged();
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
            NbzGlide.clear(imageView);
            NbzGlide.with(ChooseImageActivity.this).loadPicture(imagePath).centerCrop().into(imageView);
            return convertView;
        }
    }

    /**
     * getItem returns the position, not the folder. Click handling reads mImageFolderList
     * directly.
     */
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
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choose_image_folder, parent, false);
            }

            ImageView firstImageIv = convertView.findViewById(R.id.choose_image_folder_firstPhoto_iv);
            TextView nameTv = convertView.findViewById(R.id.choose_image_folder_name_tv);
            TextView countTv = convertView.findViewById(R.id.choose_image_folder_count_tv);
            ImageView selectedTv = convertView.findViewById(R.id.choose_image_folder_selected_iv);

            //图片
            NbzGlide.with(parent.getContext()).load(imageFolder.getFilePathList().get(0)).into(firstImageIv);
            //文件夹名字
            nameTv.setText(imageFolder.getDir());
            //图片数量
            countTv.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            countTv.setText("" + imageFolder.getFilePathList().size());
            //默认选中框隐藏
            selectedTv.setVisibility(View.GONE);
            if (mChooseImageFolderTv != null) {
                String currentFolder = mChooseImageFolderTv.getText().toString();
                if (!TextUtils.isEmpty(currentFolder) && currentFolder.equals(imageFolder.getDir())) {
                    selectedTv.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }
    }

    @OnClick(R.id.chooseImage_folder_tv)
    void clickFolder() {
        // The list becomes VISIBLE as soon as a show starts, so a second tap during the slide
        // reverses it.
        if (mChooseImageFolderLv.getVisibility() == View.VISIBLE) {
            hideFoldersAnim();
        } else {
            showFoldersAnim();
        }
    }

    private void showFoldersAnim() {
        // Clearing first stops a slide in progress so the new one starts right away.
        mChooseImageFolderLv.clearAnimation();
        mChooseImageFolderLv.startAnimation(mFolderShowAnim);
    }

    private void hideFoldersAnim() {
        mChooseImageFolderLv.clearAnimation();
        mChooseImageFolderLv.startAnimation(mFolderHideAnim);
    }

    @OnClick(R.id.chooseImage_preview_tv)
    void clickPreview() {
        // Opens ShowPhotosActivity on the selection itself, from the first picked image. The
        // selection count is passed where the grid tap passes maxSelectedNumber.
        ShowPhotosActivity.startShowPhotosForSelect(this, mImagePathSelectedList, 0, mImagePathSelectedList, mImagePathSelectedList.size());
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Puts the selection list on the launching intent under SELECTED_IMAGE. The button is
        // hidden in single mode and only clickable with 1 to maxSelectedNumber picks.
        setResult(Activity.RESULT_OK, getIntent().putStringArrayListExtra(SELECTED_IMAGE, mImagePathSelectedList));
        finish();
    }

    @Override
    public void onLeftClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //取消线程
        if (mAsyncTask != null && mAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mAsyncTask.cancel(true);
        }
        finish();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The grid list is not saved. It is rebuilt from the saved folders by matching the folder
        // label, and stays empty if no folder matches. onCreate has already started a fresh load,
        // whose onPostExecute later replaces the grid and folder lists again while the selection
        // is kept.
        mImagePathList.clear();
        mImageFolderList.clear();
        mImagePathSelectedList.clear();

        ArrayList<ImageFolder> imageFolders = savedInstanceState.getParcelableArrayList(SAVE_STATE_FOLDERS);
        ArrayList<String> selectedImages = savedInstanceState.getStringArrayList(SAVE_STATE_IMAGE_PATHS_SELECTED);
        mImageFolderList.addAll(imageFolders);
        List<String> currentFolderImages = getCurrentFolderImages();
        if (currentFolderImages != null) {
            mImagePathList.addAll(currentFolderImages);
        }
        mImagePathSelectedList.addAll(selectedImages);
        mChooseImageAdapter.notifyDataSetChanged();
        updateSelectedUI();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //保存本地数据
        outState.putParcelableArrayList(SAVE_STATE_FOLDERS, mImageFolderList);
        outState.putStringArrayList(SAVE_STATE_IMAGE_PATHS_SELECTED, mImagePathSelectedList);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A refused permission closes the screen, since no images can
        // be read.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PERMISSION_ACTIVITY) {
                boolean isGrantedPermission = data.getBooleanExtra("com.dramevo.www.permission_granted", false);
                if (isGrantedPermission) {
                    //执行线程读取图片
                    executeMyAsyncTask();
                } else {
                    finish();
                }
            } else if (requestCode == ShowPhotosActivity.REQUEST_CODE_SELECT) {
                // The edited selection comes back through the static PhotoCache, not the result
                // intent. Both list and images come from getSelectedImagePaths.
                PhotoSelectBean bean = PhotoCache.getPhotoSelectBean();
                List<String> list = bean.getSelectedImagePaths();
                List<String> images = bean.getSelectedImagePaths();

                if (list != null) {
                    mImagePathSelectedList.clear();
                    for (String filePath : list) {
                        mImagePathSelectedList.add(filePath);
                    }

                    // Folders are rebuilt from all images, and selected paths missing from them are
                    // appended so the rebuilt folders still contain them. Duplicates are skipped by contains().
                    List<String> allImages = new ArrayList<>();
                    // Starts from the "all images" folder's paths, or from the grid list if that
                    // folder is missing. For example, a selected path p that is in neither list is
                    // appended to both, so it shows in the grid and in its own folder after the
                    // rebuild.
                    ImageFolder allImageFolder = getImageFolder(getString(R.string.all_images));
                    if (allImageFolder != null && allImageFolder.getFilePathList() != null) {
                        allImages.addAll(allImageFolder.getFilePathList());
                    } else {
                        allImages.addAll(mImagePathList);
                    }
                    for (String image : images) {
                        if (!mImagePathList.contains(image)) {
                            mImagePathList.add(image);
                        }
                        if (!allImages.contains(image)) {
                            allImages.add(image);
                        }
                    }
                    //刷新数据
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
        // Unbinds views, stops an unfinished query, and clears Glide's memory cache of the
        // thumbnails loaded here.
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        //取消线程
        if (mAsyncTask != null && mAsyncTask.getStatus() != AsyncTask.Status.FINISHED) {
            mAsyncTask.cancel(true);
        }
        Glide.get(this).clearMemory();
    }

    /**
     * activity启动
     */
    public static void launchForResult(Activity ctx, int requestCode, MODE_TYPE type) {
        Intent intent = new Intent(ctx, ChooseImageActivity.class);
        intent.putExtra(ChooseImageActivity.MODE, type.getIndex());
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * fragment启动
     */
    public static void launchForResult(Fragment ctx, int requestCode, MODE_TYPE type) {
        Intent intent = new Intent(ctx.getActivity(), ChooseImageActivity.class);
        intent.putExtra(ChooseImageActivity.MODE, type.getIndex());
        ctx.startActivityForResult(intent, requestCode);
    }

    /**
     * The index, not the ordinal, travels in the MODE extra. onCreate maps 12 to SINGLE and every
     * other value to MULTIPLE.
     */
    public enum MODE_TYPE {
        SINGLE(12),
        MULTIPLE(13);

        private int index;

        MODE_TYPE(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
