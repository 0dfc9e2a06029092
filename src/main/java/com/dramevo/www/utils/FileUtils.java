/*
 * Static file helpers for the app: they resolve and create storage folders, save bitmaps and
 * downloaded bodies, and keep a size-capped cache of large images. They also encode and decode
 * upload names joined by underscores, list and trim a folder of time-named files, turn content
 * URIs into file paths, and decide whether a course document opens from the external cache or must
 * be downloaded first. Every folder getter follows one pattern: build a File, then return its path
 * only if it already exists or mkdirs succeeds, else null, so callers must handle null. The
 * large-file helpers share getLargeFileDir, MAX_CACHE and SEPARATOR, and getUploadResult parses
 * back exactly the names getCopyFileBean builds. The two course-download entry points check
 * isInsideDir before touching the cache, then branch on Wi-Fi and on file size.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.CourseReadPdfActivity;
import com.dramevo.www.activity.ReadPdfActivity;
import com.dramevo.www.bean.CopyFileBean;
import com.dramevo.www.bean.FileInfo;
import com.dramevo.www.donwloadfiles.download.limit.DownloadLimitManager;
import com.dramevo.www.utils.download.DownloadListener;
import com.dramevo.www.utils.download.DownloadUtil;
import com.squareup.okhttp.ResponseBody;

import common.tool.FileTools;
import common.tool.StorageTools;
import common.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import zenvavik.bean.CourseInfo;
import zenvavik.bean.ListBeanXChild;
import zenvavik.bean.UploadResult;

public class FileUtils {

    /**
     * Folder name handed to StorageTools by getLargeFileDir, the only place it is read.
     */
    private static final String LARGE_FILE_DIR_NAME = "large";
    private static final String TAG = FileUtils.class.getSimpleName();
    /**
     * 30 * 1024 * 1024 = 31,457,280 bytes, the ceiling copyLargeImage keeps for the large-file
     * folder; a single file of this size or more is never copied there.
     */
    private static final long MAX_CACHE = 30 * 1024 * 1024;
    public static final String HBZ_ROOT_DIR = "cn.com.dorrenex.floweridentification";

    /**
     * Relative path handed to getSaveFile by getLookSaveFile; StorageTools resolves it to a real
     * folder.
     */
    public static final String LOOK_PHOTO_SAVE_DIR = HBZ_ROOT_DIR + File.separator + "guatian";

    /**
     * Works on the shared external storage root, not the app-specific area. It returns null when
     * the folder neither exists nor can be created, so callers must check before building child
     * paths.
     */
    public static String getCacheDir() {
        String dirPath = null;
        File cacheDir = new File(Environment.getExternalStorageDirectory() + File.separator +"flow_assistant");
        if (cacheDir.exists()) {
            dirPath = cacheDir.getPath();
        } else {// 创建文件夹
            if (cacheDir.mkdirs()) {
                dirPath = cacheDir.getPath();
            }
        }
        return dirPath;
    }
    /**
     * Only regular files directly inside root are removed; subfolders and everything under them
     * are left. A null listFiles result (root missing or not a folder) makes the call a no-op, and
     * a failed delete is ignored.
     */
    public static void deleteFiles(File root) {
        File files[] = root.listFiles();
        if (files != null) {
            for (File f : files) {
                if (!f.isDirectory() && f.exists()) { // 判断是否文件夹
                    try {
                        f.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    /**
     * Prefers the app-specific external cache while external storage is mounted and falls back to
     * the internal cache otherwise, so the returned folder can change between calls if storage is
     * mounted or unmounted.
     */
    public static File getCacheDir(Context context) {
        File tempDir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempDir = context.getExternalCacheDir();
        } else {
            tempDir = context.getCacheDir();
        }
        return tempDir;
    }
    /**
     * 获取sdcard根目录下的guatian目录
     */
    private static String getGuatianDir() {
        // Resolves guatian under the shared external storage root. getCloudSrcDir and
        // getCloudCropDir build on it; the Context overload used by the other getters points
        // elsewhere.
        String dirPath = null;
        File cacheDir = new File(Environment.getExternalStorageDirectory() + File.separator + "guatian");
        if (cacheDir!=null) {
            if (cacheDir.exists()) {
                dirPath = cacheDir.getPath();
            } else {// 创建文件夹
                if (cacheDir.mkdirs()) {
                    dirPath = cacheDir.getPath();
                }
            }

        }
        return dirPath;
    }
    /**
     * 获取对外的/Android/data/包名/file/guatian目录
     * @param context context
     */
    private static String getGuatianDir(Context context) {
        // getExternalFilesDir can return null when shared storage is unavailable, which is why the
        // null check follows; a null here makes every dependent getter (etczip, rainfall,
        // temperature, share) return null too.
        String dirPath = null;
        File cacheDir = context.getExternalFilesDir("guatian");
        if (cacheDir!=null) {
            if (cacheDir.exists()) {
                dirPath = cacheDir.getPath();
            } else {// 创建文件夹
                if (cacheDir.mkdirs()) {
                    dirPath = cacheDir.getPath();
                }
            }

        }

        return dirPath;
    }

    /**
     * @param context context
     * @return sdcard目录/Android/data/包名/file/guatian/etczip
     */
    public static String getEtczipDir(Context context) {
        String dirPath = null;
        // Two levels can fail here: the guatian parent and the etczip child, and either failure
        // yields null.
        String savePath = getGuatianDir(context);
        if (savePath!=null) {
            File cacheDir = new File(savePath + File.separator + "etczip");
            if (cacheDir!=null) {
                if (cacheDir.exists()) {
                    dirPath = cacheDir.getPath();
                } else {// 创建文件夹
                    if (cacheDir.mkdirs()) {
                        dirPath = cacheDir.getPath();
                    }
                }

            }
        }
        return dirPath;
    }
    /**
     * @param context context
     * @return sdcard目录/Android/data/包名/file/guatian/rainfall
     */
    public static String getRainfallDir(Context context) {
        String dirPath = null;
        // Same nesting as getEtczipDir, one level under the app-specific guatian folder.
        String savePath = getGuatianDir(context);
        if (savePath!=null) {
            File cacheDir = new File(savePath + File.separator + "rainfall");
            if (cacheDir.exists()) {
                dirPath = cacheDir.getPath();
            } else {// 创建文件夹
                if (cacheDir.mkdirs()) {
                    dirPath = cacheDir.getPath();
                }
            }
        }
        return dirPath;
    }
    /**
     * @param context context
     * @return sdcard目录/Android/data/包名/file/guatian/temperature
     */
    public static String getTemperatureDir(Context context) {
        String dirPath = null;
        // A null parent skips creation entirely rather than creating the child somewhere else.
        String savePath = getGuatianDir(context);
        if (savePath!=null) {
            File cacheDir = new File(savePath + File.separator + "temperature");
            if (cacheDir!=null) {
                if (cacheDir.exists()) {
                    dirPath = cacheDir.getPath();
                } else {// 创建文件夹
                    if (cacheDir.mkdirs()) {
                        dirPath = cacheDir.getPath();
                    }
                }

            }
        }
        return dirPath;
    }

    /**
     * 获取分享目录
     * @param context context
     * @return sdcard目录/Android/data/包名/file/guatian/share
     */
    public static String getShareDir(Context context) {
        String dirPath = null;
        // getShareSaveFile passes the result straight to getSaveFile, so a null here reaches
        // StorageTools as the path argument.
        String savePath = getGuatianDir(context);
        if (savePath!=null) {
            File cacheDir = new File(savePath + File.separator + "share");
            if (cacheDir!=null) {
                if (cacheDir.exists()) {
                    dirPath = cacheDir.getPath();
                } else {// 创建文件夹
                    if (cacheDir.mkdirs()) {
                        dirPath = cacheDir.getPath();
                    }
                }

            }
        }
        return dirPath;
    }

    public static File getShareSaveFile(Context context, String url){
      // The name comes from getSaveFile, not from the URL; for example a call at millisecond 12345
      // yields share12345.jpg.
      return   getSaveFile(getShareDir(context),url);
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static String getCloudSrcDir() {
        String dirPath = null;
        // Uses the shared-root guatian folder, not the app-specific one, so this folder sits
        // outside the app's own data area.
        String savePath = getGuatianDir();
        if (savePath!=null) {
            File cacheDir = new File(savePath + File.separator + "识云");
            if (cacheDir != null) {
                if (cacheDir.exists()) {
                    dirPath = cacheDir.getPath();
                } else {// 创建文件夹
                    if (cacheDir.mkdirs()) {
                        dirPath = cacheDir.getPath();
                    } else {
                        // A failed mkdirs is logged and the method returns null rather than
                        // throwing.
                        LogUtil.e(TAG,"获取拍照识云原图目录失败");
                    }
                }

            }
        }
        return dirPath;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    public static String getCloudCropDir() {
        String dirPath = null;
        // Mirrors getCloudSrcDir; the two folders are siblings under the same shared-root guatian
        // parent.
        String savePath = getGuatianDir();
        if (savePath!=null) {
            File cacheDir = new File(savePath + File.separator + "crop");
            if (cacheDir != null) {
                if (cacheDir.exists()) {
                    dirPath = cacheDir.getPath();
                } else {// 创建文件夹
                    if (cacheDir.mkdirs()) {
                        dirPath = cacheDir.getPath();
                    } else {
                        LogUtil.e(TAG,"获取拍照识云裁剪目录失败");
                    }
                }

            }
        }
        return dirPath;
    }
    /**
     * Returns null without writing when the bitmap is null or already recycled. The target folder
     * must already exist, because FileOutputStream throws FileNotFoundException for a missing
     * parent, and an existing file of the same name is overwritten. The bitmap is left unrecycled,
     * unlike saveBitmap.
     */
    public static String saveFile(Bitmap bm, String path, String fileName) throws IOException {
        String subForder = path;

        if (bm == null || bm.isRecycled()) {
            return null;
        }
        File foder = new File(subForder);
        File myCaptureFile = null;

        if (foder != null) {
            myCaptureFile = new File(foder, fileName);
            FileOutputStream fos = new FileOutputStream(myCaptureFile);
            // Quality 100 keeps the most JPEG detail; PNG or WebP sources are re-encoded as JPEG
            // regardless of fileName's extension.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        }
        return myCaptureFile.getPath();
    }


    private static File getSaveFile(String path, String url){
        // The name is always "share" plus the current time in milliseconds plus ".jpg", placed in
        // whatever folder StorageTools resolves for path.
        return   new File(StorageTools.getStorageDirectory(MainApplication.getInstance(),path,false),"share"+System.currentTimeMillis()+".jpg");
    }
    /**
     * Falls back to the current millisecond count plus ".jpg" when FileTools cannot pull a name
     * from the URL, so the result is never empty.
     */
    @NonNull
    private static String getSaveFileName(String url) {
        String backName = FileTools.getFileNameEx(url);
        if (TextUtils.isEmpty(backName)){
            backName = System.currentTimeMillis()+".jpg";
        }
        return backName;
    }

    /**
     * 把文件复制到大文件目录，目录超出缓存上限时先删除旧文件腾出空间
     * @param filePath filePath
     */
    public static void copyLargeImage(String filePath,String destPath){
        // The size limit is measured on the large-file folder even though the copy goes to
        // destPath. Example: folder holds 28 MiB and the file is 5 MiB; 33 MiB exceeds the 30 MiB
        // cap, so makeSpace(5 MiB) runs first, freeing at least the file's full size rather than
        // just the 3 MiB excess.
        File file= new File(filePath);
        if (file!=null && file.exists()){
            long size = file.length();
            long dirSize = FileTools.getDirectorySize(getLargeFileDir().getPath());
            if (size<MAX_CACHE){
                if (dirSize + size >MAX_CACHE){
                    makeSpace(size);
                }
                FileTools.copyFile(filePath,destPath);
            }
        }

    }
    /**
     * Deletes the file FileTools reports as oldest, then recurses with the shortfall until the
     * freed total reaches size. Example: asking for 5 MiB with a 2 MiB oldest file deletes it and
     * recurses for 3 MiB; a next-oldest of 4 MiB covers that and the recursion stops.
     */
    private static void makeSpace(long size) {
        String oldFilePath = FileTools.getDirectoryOldFile(getLargeFileDir().getPath());
        long oldFileSize = new File(oldFilePath).length();
        new File(oldFilePath).delete();
        if (oldFileSize<size){
            makeSpace(size-oldFileSize);
        }
    }
    public static File getLargeFileDir(){
        // The final argument differs from the one getSaveFile passes for the same StorageTools
        // call.
        return  StorageTools.getStorageDirectory(MainApplication.getInstance(),LARGE_FILE_DIR_NAME,true);
    }
    /**
     * Joins the token and the name in large-folder file names; getCopyFileBean also stores dots of
     * the original name as this character.
     */
    private static final String  SEPARATOR="_";
    /**
     * Parses a large-folder name back into token and original name. The text before the first
     * underscore is the token, and the rest, with underscores turned back into dots, is the file
     * name. Example: base name abc_photo_png gives first index 3 and last index 9, so the token is
     * abc and the name is photo.png. A name with only one underscore, such as abc_photo, has first
     * equal to last and returns null.
     */
    public static UploadResult getUploadResult(String filePath) {
        UploadResult result = null;
        if (!TextUtils.isEmpty(filePath)){
            String fileName = FileTools.getFileNameNoEx(filePath);
            if (!TextUtils.isEmpty(fileName)){
                int token = fileName.indexOf(SEPARATOR);
                int firstIndex = fileName.lastIndexOf(SEPARATOR);
                if (token>-1 && firstIndex<fileName.length()&& token<firstIndex){
                    String key = fileName.substring(0, token);
                    String backName = fileName.substring(token+1,fileName.length()).replace(SEPARATOR,".");
                    result = new UploadResult();
                    result.setUrl(filePath);
                    result.setFileToken(key);
                    result.setFileName(backName);
                }
            }
        }
        return result;
    }
    /**
     * Builds the destination name that getUploadResult can decode. Example: token abc, name
     * photo.png and a source ending in .jpg give abc_photo_png.jpg in the large folder. An empty
     * token gives _photo_png.jpg, which decodes to an empty token and photo.png.
     */
    public static CopyFileBean getCopyFileBean(UploadResult uploadResult) {
        String filePath = uploadResult.getUrl();
        String extensionName = FileTools.getExtensionNamePoint(filePath);
        // Sources without an extension are stored as .jpg.
        if (TextUtils.isEmpty(extensionName)){
            extensionName =".jpg";
        }
        String key;
        if (TextUtils.isEmpty(uploadResult.getFileToken())){
            key = "";
        }else {
            key = uploadResult.getFileToken();
        }
        String backName;
        if (TextUtils.isEmpty(uploadResult.getFileName())){
            backName = "";
        }else {
            backName = uploadResult.getFileName();
        }
        File newFile = new File(getLargeFileDir(), key + SEPARATOR + backName.replace(".", SEPARATOR) + extensionName);
        // Pairs the untouched source path with the computed large-folder path; no copy happens
        // here.
        return  new CopyFileBean(filePath,newFile.getPath());
    }

    public static File getLookSaveFile( String url) {
        // Shares getSaveFile's naming, so look-photo files also get a share-prefixed millisecond
        // name.
        return getSaveFile( LOOK_PHOTO_SAVE_DIR, url);
    }

    /**
     * 把图片文件插入系统相册，并通知相册刷新
     */
    public static void saveImageToGallery(Context context,String fileAbsolutePath,String fileName) {
        // 把文件插入到系统图库
        try {
            // insertImage adds a copy of the image to the MediaStore; the original file stays at
            // its path. If the file is missing, the exception is only printed and the scan
            // broadcast below is still sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    fileAbsolutePath, fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
       context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + fileAbsolutePath)));
    }
    /**
     * Writes the body to file first. Only when the whole stream has been read is the result either
     * extracted into destFile (for archives) or copied to destFile. On a read or write failure the
     * partial file is deleted and nothing reaches destFile. After extraction the archive is
     * removed whether or not unzip succeeded; in copy mode the downloaded file is kept beside the
     * copy.
     */
    public static void saveToFile(ResponseBody responseBody, File file, File destFile, boolean isUnzip) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        boolean saved = false;
        try {

            inputStream = responseBody.byteStream();
            final File tempFile = file;
            outputStream = new FileOutputStream(tempFile);
            try {
                BufferedInputStream buffer = new BufferedInputStream(inputStream);
                // 1 KiB chunks; the write loop ends when read returns -1.
                byte[] data = new byte[1024];
                int size;
                while ((size = buffer.read(data)) != -1) {
                    outputStream.write(data, 0, size);
                    // Flushing each chunk pushes data to the file as it arrives, at the cost of
                    // one flush call per KiB.
                    outputStream.flush();
                }
                buffer.close();
                // Set only after the loop ends normally, so any IOException mid-stream leaves it
                // false and triggers the cleanup below.
                saved = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        // Streams are already closed by the finally block, so deleting the partial file here
        // cannot race with an open handle held by this method.
        if (!saved) {
            file.delete();
            return;
        }
        if (isUnzip) {

            try {
                ZipUtil.unzip(file.getAbsolutePath(), destFile.getPath());
                // The guard keeps a path that turned out to be a folder from being passed to
                // delete.
                if (!file.isDirectory()) {
                    file.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!file.isDirectory()) {
                    file.delete();
                }
            }

        } else {
            try {
                // Any copy error is only printed; the caller gets no sign that destFile is
                // missing.
                AIOUtils.copy(file, destFile);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Lists non-hidden entries of path, reads a timestamp from each name, sorts them with
     * FileComparator and keeps at most 25 by deleting extras from disk. Returns null when path is
     * null, when the folder cannot be listed (after showing a toast), or when it is empty, so
     * callers must handle null instead of an empty list.
     */
    public static ArrayList<FileInfo> getFiles(Context context, String path) {
        ArrayList<FileInfo> listFile = null;
        if (null != path) {
            SimpleDateFormat sdf = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            File f = new File(path);
            File[] files = f.listFiles();
            if (files == null) {
                Toast.makeText(context, "文件为空,无法打开!\t" + path,
                        Toast.LENGTH_SHORT).show();
                return listFile;
            }

            if (files.length == 0) {
                return listFile;
            }

            listFile = new ArrayList<FileInfo>();
            for (int i = 0; i < files.length; i++) {

                File file = files[i];
                // Names starting with a dot are skipped, so they are never listed, counted toward
                // the 25 or deleted.
                if (!file.getName().startsWith("."))
                {
                    FileInfo fileInfo = new FileInfo();
                    fileInfo.setName(file.getName());
                    fileInfo.setPath(file.getPath());
                    try {
                        // Drops the last four characters as the extension. A name of the form
                        // yyyy_MM_dd-HH_mm_ss plus a four-character extension becomes yyyy-MM-dd
                        // HH:mm:ss by swapping underscores for dashes before the dash and for
                        // colons after it; a name without a dash must already match the pattern.
                        String createtime = file.getName().substring(0, file.getName().length() - 4);
                        if (createtime.contains("-")){
                            StringBuffer buffer = new StringBuffer();
                            String[] split = createtime.split("-");
                            buffer.append(split[0].replace("_","-"));
                            buffer.append(" ");
                            buffer.append(split[1].replace("_",":"));
                            fileInfo.setCreateTime(sdf.parse(buffer.toString()));
                        }else {
                            fileInfo.setCreateTime(sdf.parse(createtime));
                        }

                    } catch (ParseException e) {
                        // A name that does not parse leaves the create time unset, but the entry
                        // is still listed and can still be trimmed.
                        e.printStackTrace();
                    }

                    listFile.add(fileInfo);
                }
            }
            Collections.sort(listFile, new FileComparator());
            // Trimming always removes from index 0 of the sorted list. Example: 30 entries give
            // delnum 5, so the first five in FileComparator's order are deleted from disk and
            // dropped, leaving 25.
            if (listFile.size()>25){
                int delnum = listFile.size() - 25;
                for (int i=0;i<delnum;i++){
                    FileInfo info = listFile.get(0);
                    File file = new File(info.getPath());
                    if (file.exists()){
                        file.delete();
                    }
                    listFile.remove(0);
                }
            }
        }
        return listFile;
    }
    /**
     * Copies the asset customConfigdir/fileName into the app's internal files folder, replacing
     * any earlier copy, and returns the copy's absolute path. The whole asset is read into one
     * array sized by available().
     */
    public static String setMapCustomFile(Context context, String fileName) {
        InputStream inputStream = null;
        FileOutputStream out = null;
        File file = null;

        try {
            inputStream = context.getAssets().open("customConfigdir/" + fileName);
            byte[] b = new byte[inputStream.available()];
            inputStream.read(b);

            String moduleName = context.getFilesDir().getAbsolutePath();
            file =  new File(moduleName + "/" + fileName);

            // Deleting and recreating gives a fresh file, so leftover bytes from a longer earlier
            // copy cannot remain.
            if (file.exists())
                file.delete();

            file.createNewFile();
            out = new FileOutputStream(file);
            out.write(b);

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
        }
        return file.getAbsolutePath();
    }


    /**
     * 删除单个文件
     * @param   filePath
     *            被删除文件的文件名
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        // Returns true only when a regular file existed and its delete succeeded; a null path, a
        // folder or a missing file all return false.
        if (filePath != null) {
            File file = new File(filePath);
            if (file.isFile() && file.exists())
                return file.delete();
        }
        return false;
    }


    /**
     * 判断文件是否存在
     * @param path
     *            文件路径
     * @return
     *            存在返回true,否则返回false
     */
    public static boolean isExists(String path){
        // Folders count as existing too, not just regular files.
        File file = new File(path);
        return file.exists();
    }

    /**
     * Codes returned by getFileType; any other extension yields -1.
     */
    public static final int TYPE_DOC = 0;
    public static final int TYPE_APK = 1;
    public static final int TYPE_ZIP = 2;

    /**
     * 判断文件的类型
     * @param path
     *             文件路径
     * @return
     *            文件类型
     */
    public static int getFileType(String path){
        int type = -1;
        // Lower-casing makes matching case-insensitive, so A.PDF counts as TYPE_DOC; only the end
        // of the string is checked, so a path like x.pdf.bak yields -1.
        path=path.toLowerCase();

        if( path.endsWith(".doc") || path.endsWith(".docx")
                || path.endsWith(".pdf")|| path.endsWith(".txt") ){
            type = TYPE_DOC;
        }else if( path.endsWith(".apk")){
            type = TYPE_APK;
        }else if( path.endsWith(".zip") || path.endsWith(".rar")
                || path.endsWith(".tar") || path.endsWith(".gz")){
            type = TYPE_ZIP;
        }

        return type;
    }

    /**
     * According to filename to judge  type
     * @param path    filename
     * @return file icon
     */
    public static int getFileIconByPath(String path) {
        // Starts from the launcher icon as the default. Excel and PowerPoint extensions map to
        // that same default, so only txt, doc or docx, and pdf get their own drawables. Example:
        // Notes.TXT, lower-cased, matches .txt.
        int resource = 0;
        String end = path.toLowerCase();

        resource = R.mipmap.ic_launcher;

        if (end.endsWith(".txt")) {
            resource = R.drawable.txt;
        }else if (end.endsWith(".doc") || end.endsWith(".docx")){
            resource = R.drawable.word;
        }else if (end.endsWith(".xls") || end.endsWith(".xlsx")){
            resource = R.mipmap.ic_launcher;
        }else if (end.endsWith(".ppt") || end.endsWith(".pptx")){
            resource = R.mipmap.ic_launcher;
        }else if (end.endsWith(".pdf")){
            resource = R.drawable.pdf;
        }
        return resource;
    }

    public static String getPath(Context context, Uri uri)
            throws URISyntaxException {
        String path = null;
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // On API 24 and above, a last path segment containing a dot routes to copying the
            // content into internal storage, while a dotless segment falls through to the DATA
            // column query. Example: a path ending /media/42 gives segment 42 and is queried,
            // while one ending /photo.jpg is copied.
            if (Build.VERSION.SDK_INT >= 24) {
                String name = getFileName(uri);
                if (name.contains(".")) {//.jpg
                    path = getFilePathFromURI(context, uri);
                } else {
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = null;
                    try {
                        cursor = context.getContentResolver().query(uri, proj, null, null, null);
                        // A null cursor or a missing column throws here; the catch below turns
                        // that into uri.getPath().
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        if (cursor.moveToFirst()) {
                            path = cursor.getString(column_index);
                            // An empty DATA value falls back to the URI's own path; a cursor with
                            // no rows leaves path null.
                            if (TextUtils.isEmpty(path)) {
                                path = uri.getPath();
                            }
                        }
                    } catch (Exception exception) {
                        path = uri.getPath();
                    }
                }
            } else {
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = null;
                try {
                    cursor = context.getContentResolver().query(uri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(column_index);
                        if (TextUtils.isEmpty(path)) {
                            path = uri.getPath();
                        }
                    }
                } catch (Exception exception) {
                    path = uri.getPath();
                }
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // file URIs already carry the filesystem path; every other scheme also returns the raw
            // URI path.
            path = uri.getPath();
        } else {
            path = uri.getPath();
        }
        return path;
    }

    /**
     * The copy goes to filesDir under the URI's last segment, overwriting any file of that name.
     * The returned path is produced whether or not copyFile wrote anything, since copyFile reports
     * errors only by printing them.
     */
    private static String getFilePathFromURI(Context context, Uri contentUri) {

        File rootDataDir = context.getFilesDir();
        String fileName = getFileName(contentUri);
        if (!TextUtils.isEmpty(fileName)) {
            File copyFile = new File(rootDataDir + File.separator + fileName);
            copyFile(context, contentUri, copyFile);
            return copyFile.getAbsolutePath();
        }
        return null;
    }

    /**
     * Returns the text after the last slash of the URI path, or null when uri is null or the path
     * has no slash. Example: /document/photo.jpg gives photo.jpg.
     */
    private static String getFileName(Uri uri) {
        if (uri == null) return null;
        String fileName = null;
        String path = uri.getPath();
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * Does nothing when the resolver returns no stream. Any exception is printed and swallowed, so
     * the destination may be absent or partly written.
     */
    private static void copyFile(Context context, Uri srcUri, File dstFile) {
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(srcUri);
            if (inputStream == null) return;
            OutputStream outputStream = new FileOutputStream(dstFile);
            copyStream(inputStream, outputStream);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Copies through 2 KiB buffers and returns the number of bytes copied. Both buffered wrappers
     * are closed in finally, which also closes the passed streams, and close errors are ignored so
     * they cannot hide an earlier copy exception.
     */
    private static int copyStream(InputStream input, OutputStream output)
            throws Exception, IOException {
        final int BUFFER_SIZE = 1024 * 2;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(input, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(output, BUFFER_SIZE);
        int count = 0, n = 0;
        try {
            while ((n = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                out.write(buffer, 0, n);
                count += n;
            }
            out.flush();
        } finally {
            try {
                out.close();
            } catch (IOException e) {
            }
            try {
                in.close();
            } catch (IOException e) {
            }
        }
        return count;
    }
    /**
     * 把Bitmap以JPEG格式保存到文件，保存后回收Bitmap
     *
     * @param bmp     图片
     * @param dstFile 目标文件
     */
    public static void saveBitmap(Bitmap bmp, File dstFile) {
        // Recycles the bitmap right after compressing, so the caller must not draw or reuse it
        // afterwards; a null bitmap is a no-op.
        if (bmp == null) return;
        OutputStream fOut = null;
        try {
            fOut = new FileOutputStream(dstFile);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            bmp.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    public static void downLoadCourseFile(Context context, String content, String name, long id, boolean isFavorite, String title, double fileSize,Progress progres) {
        // Only the text after the last slash of name is used as the cache file name. Example:
        // a/b/c.pdf gives c.pdf.
        String[] split = name.split("/");
        String path = null;
        if (split != null) {
            path = split[split.length - 1];
        }

        File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + path);
        // Stops before reading or writing anything when the name leaves the cache folder. For
        // example, a last segment of .. resolves to the cache's parent, and an empty name resolves
        // to the cache folder itself; both fail the strictly-inside check.
        if (!isInsideDir(MainApplication.getInstance().getExternalCacheDir(), file)) {
            return;
        }
        //File is exists
        if (file.exists()) {
            CourseInfo courseInfo = new CourseInfo();
            courseInfo.setId(id);
            courseInfo.setFavorite(isFavorite);
            // A cached copy opens immediately; no size or network check applies to files already
            // present.
            CourseReadPdfActivity.launchWithTrain(context, title, courseInfo, MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + path);
        } else {
            //WIFi
            if (NetWorkErrorUtils.isWifiConnected(context)) {
                // Wi-Fi skips the size prompt. On failure this branch shows a toast only for one
                // exact SocketException message, while the other branches toast on every failure.
                DownloadUtil.getInstance().downloadFile(content,
                        MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + path, new DownloadListener() {
                            @Override
                            public void onFinish(File file) {
                                progres.onFinish();
                            }

                            @Override
                            public void onProgress(int progress) {
                                progres.onProgress(progress);
                            }

                            @Override
                            public void onFailed(String errMsg) {
                                if (errMsg.equals("java.net.SocketException: Software caused connection abort")) {
                                    ToastUtils.showShortToast(context.getResources().getString(R.string.file_download_error));
                                }
                                // Refers to the outer cache file, not the onFinish parameter, so a
                                // failed download removes the partial file and the next call
                                // downloads again instead of opening it.
                                file.delete();
                            }
                        }, 1);


            } else {
                // Off Wi-Fi, a fileSize above 10 needs confirmation; the first listener does
                // nothing, so dismissing by that button cancels the download.
                if (fileSize > 10) {
                    DialogUtils.showConfirmDialog(context, context.getResources().getString(R.string.prompt), context.getResources().getString(R.string.is_big_ten_m), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recomputes the same last-segment name as the outer code, so the
                            // download target matches the path checked by isInsideDir.
                            String[] split = name.split("/");
                            String path = null;
                            if (split != null) {
                                path = split[split.length - 1];
                            }

                            // Download data
                            DownloadUtil.getInstance().downloadFile(content,
                                    MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + path, new DownloadListener() {
                                        @Override
                                        public void onFinish(File file) {
                                            progres.onFinish();
                                        }

                                        @Override
                                        public void onProgress(int progress) {
                                            progres.onProgress(progress);
                                        }

                                        @Override
                                        public void onFailed(String errMsg) {
                                            ToastUtils.showShortToast(context.getResources().getString(R.string.file_download_error));
                                            file.delete();
                                        }
                                    }, 1);
                        }
                    });

                } else {
                    // At or below the size threshold the download starts straight away, even off
                    // Wi-Fi.
                    DownloadUtil.getInstance().downloadFile(content,
                            MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + path, new DownloadListener() {
                                @Override
                                public void onFinish(File file) {
                                    progres.onFinish();
                                }

                                @Override
                                public void onProgress(int progress) {
                                    progres.onProgress(progress);
                                }

                                @Override
                                public void onFailed(String errMsg) {
                                    ToastUtils.showShortToast(context.getResources().getString(R.string.file_download_error));
                                    file.delete();
                                }
                            }, 1);
                }




            }
        }


    }

    public static void isExitDownLoad(final Context context, final ListBeanXChild courseInfo, int typeName) {
        // typeName 1 takes course documents, keyed by getContent; every other value takes shared
        // files, keyed by getFileName and getType.
        if (typeName == 1) {
            //File is exist
            String apk = null;
            if (courseInfo.getOriginalFileName() != null) {
                // Looks only at the last four characters of the original name. Example: plan.docx
                // gives docx and is stored as .doc, while notes.txt gives .txt.
                String substring = courseInfo.getOriginalFileName().substring(courseInfo.getOriginalFileName().length() - 4, courseInfo.getOriginalFileName().length());
                if (substring.contains(".doc") || substring.contains("docx")) {
                    apk = courseInfo.getContent() + ".doc";
                } else if (substring.contains(".txt")) {
                    apk = courseInfo.getContent() + ".txt";
                } else if (substring.contains(".pdf")) {
                    apk = courseInfo.getContent() + ".pdf";
                }
            }
            File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + apk);
            // The cached copy is used only when it resolves strictly inside the external cache and
            // already exists; otherwise the flow moves on to downloading.
            if (isInsideDir(MainApplication.getInstance().getExternalCacheDir(), file) && file.exists()) {
                CourseInfo courseInf = new CourseInfo();
                courseInf.setId(courseInfo.getId());
                courseInf.setFavorite(courseInfo.isFavorite());
                CourseReadPdfActivity.launchWithTrain(context, courseInfo.getTitle(), courseInf, MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + apk);
            } else {
                // WIFi is Exist
                if (NetWorkErrorUtils.isWifiConnected(context)) {
                    if (courseInfo.getOriginalFileName() != null) {
                        String substring = courseInfo.getOriginalFileName().substring(courseInfo.getOriginalFileName().length() - 4, courseInfo.getOriginalFileName().length());
                        if (substring.contains(".doc") || substring.contains("docx")) {
                            // Downloads go through DownloadLimitManager using the course resource
                            // path plus content and the chosen extension, and no progress callback
                            // is attached here.
                            DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".doc");
                        } else if (substring.contains(".txt")) {
                            DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".txt");
                        } else if (substring.contains(".pdf")) {
                            DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".pdf");
                        }
                    }

                } else {
                    // Same Wi-Fi and size rule as downLoadCourseFile: off Wi-Fi, a size above 10
                    // asks first, and the empty first listener leaves nothing downloaded.
                    if (courseInfo.getFileSize() > 10) {
                        DialogUtils.showConfirmDialog(context, context.getResources().getString(R.string.prompt), context.getResources().getString(R.string.is_big_ten_m), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (courseInfo.getOriginalFileName() != null) {
                                    String substring = courseInfo.getOriginalFileName().substring(courseInfo.getOriginalFileName().length() - 4, courseInfo.getOriginalFileName().length());
                                    if (substring.contains(".doc") || substring.contains("docx")) {
                                        DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".doc");
                                    } else if (substring.contains(".txt")) {
                                        DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".txt");
                                    } else if (substring.contains(".pdf")) {
                                        DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".pdf");
                                    }
                                }

                            }
                        });
                    } else {
                        if (courseInfo.getOriginalFileName() != null) {
                            String substring = courseInfo.getOriginalFileName().substring(courseInfo.getOriginalFileName().length() - 4, courseInfo.getOriginalFileName().length());
                            if (substring.contains(".doc") || substring.contains("docx")) {
                                DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".doc");
                            } else if (substring.contains(".txt")) {
                                DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".txt");
                            } else if (substring.contains(".pdf")) {
                                DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/course/" + courseInfo.getContent() + ".pdf");
                            }
                        }
                    }
                }
            }
        } else {
            //File is exist
            String downFileNickName = null;
            if (courseInfo.getFileName() != null) {
                // Type 2 is stored as .pdf, 3 as .doc and 4 as .txt.
                if (courseInfo.getType() == 2) {
                    downFileNickName = courseInfo.getFileName() + ".pdf";
                } else if (courseInfo.getType() == 3) {
                    downFileNickName = courseInfo.getFileName() + ".doc";
                } else if (courseInfo.getType() == 4) {
                    downFileNickName = courseInfo.getFileName() + ".txt";
                }
            }
            File file = new File(MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + downFileNickName);
            if (isInsideDir(MainApplication.getInstance().getExternalCacheDir(), file) && file.exists()) {
                // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK, because that
                // context has no task of its own.
                Intent intent = new Intent(MainApplication.getContext(), ReadPdfActivity.class);
                intent.putExtra("name", courseInfo.getTitle());
                intent.putExtra("uri", MainApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/" + downFileNickName);
                intent.putExtra("nickName", courseInfo.getNickName());
                intent.putExtra("auditTime", courseInfo.getAuditTime());
                intent.putExtra("userProv", courseInfo.getUserProv());
                intent.putExtra("userCity", courseInfo.getUserCity());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                MainApplication.getContext().startActivity(intent);
            } else {
                //WIFi is Exist
                if (NetWorkErrorUtils.isWifiConnected(context)) {
                    if (courseInfo.getType() > -1) {
                        if (courseInfo.getType() == 2) {
                            // Shared files use the file resource path rather than the course path
                            // used for typeName 1.
                            DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".pdf");
                        } else if (courseInfo.getType() == 3) {
                            DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".doc");

                        } else if (courseInfo.getType() == 4) {
                            DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".txt");

                        }
                    }


                } else {
                    // Mirrors the course branch: the confirmation appears only off Wi-Fi and only
                    // for sizes above 10.
                    if (courseInfo.getFileSize() > 10) {
                        DialogUtils.showConfirmDialog(context, context.getResources().getString(R.string.prompt), context.getResources().getString(R.string.is_big_ten_m), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (courseInfo.getType() > -1) {
                                    if (courseInfo.getType() == 2) {
                                        DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".pdf");
                                    } else if (courseInfo.getType() == 3) {
                                        DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".doc");

                                    } else if (courseInfo.getType() == 4) {
                                        DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".txt");

                                    }
                                }

                            }
                        });

                    } else {
                        if (courseInfo.getType() > -1) {
                            if (courseInfo.getType() == 2) {
                                DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".pdf");
                            } else if (courseInfo.getType() == 3) {
                                DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".doc");

                            } else if (courseInfo.getType() == 4) {
                                DownloadLimitManager.getInstance().download("https://portal.lessons.example/resource/file/" + courseInfo.getFileName() + ".txt");

                            }
                        }
                    }
                }
            }
        }


    }

    /**
     * Compares canonical paths, which resolves .. segments and symbolic links, and requires the
     * target to sit strictly below dir. Example: with a base of /x/cache, /x/cache/a.pdf passes,
     * while /x/cache2/a.pdf fails because of the added separator. An IOException while resolving
     * either path counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Relays DownloadListener events to the caller of downLoadCourseFile; the downloaded File is
     * dropped, so onFinish carries no path.
     */
    public interface Progress{
        void onFinish();
        void onProgress(int progress);
    }
}
