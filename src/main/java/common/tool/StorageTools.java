/*
 * Resolves storage folders. The root is the internal files dir, or the external root when external
 * storage is mounted and internal is not requested, and subfolders are created under it.
 */
package common.tool;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 存储工具
 */

public class StorageTools {

    /**
     * 获取存储根目录
     * @param context
     * @param isSystem 是否获取内部存储
     * @return
     */
    public static File getStorageRootDirectory(Context context,boolean isSystem){
        if(isSystem){
            return context != null ? context.getFilesDir() : null;
        }else{
            // Falls back to the internal files dir when external storage is not mounted; a null
            // context here yields null.
            return haveExternalStorage() ? Environment.getExternalStorageDirectory() :  (context != null ? context.getFilesDir() : null);
        }
    }

    /**
     * 获取存储文件夹
     * @param context
     * @param path 相对路径
     * @param isSystem 是否获取内部存储
     * @return
     */
    public static File getStorageDirectory(Context context,String path,boolean isSystem) {
        File baseFile = getStorageRootDirectory(context,isSystem);
        // If the root is null, the path resolves on its own. mkdirs creates any missing parents,
        // and its result is ignored.
        File file = new File(baseFile,path);
        //创建文件夹
        file.mkdirs();
        return file;
    }

    /**
     * 外部存储是否存在
     * @return
     */
    public static boolean haveExternalStorage(){
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
