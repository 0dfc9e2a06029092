/*
 * Provides an installation ID that is generated once and kept in two INSTALLATION files, one in
 * the app's files directory and one in the directory StorageUtil returns. Either copy can refill
 * the other. id caches the value in a static field. Because the method is synchronized, concurrent
 * first calls share one result.
 */
package com.dramevo.www.utils.update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.dramevo.www.utils.PermissionsChecker;
import com.dramevo.www.utils.StorageUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class UuidUtil {

    private static String sID = null;
    private static final String INSTALLATION = "INSTALLATION";

    /**
     * If the internal file is missing and the external one holds an ID, that ID is copied inward.
     * If both files are missing, or the file that was read is empty, a new random UUID is written
     * to both. If only the external file is missing, the internal ID is copied out. Exceptions are
     * swallowed, so the result can be null, or an ID that was generated but not saved. A null
     * result is attempted again on the next call.
     */
    public synchronized static String id(Context context) {
        if (sID == null) {
            File installation = new File(context.getFilesDir(), INSTALLATION);
            File sdInstallation = new File(StorageUtil.getStorageDirectory(INSTALLATION), INSTALLATION);
            try {
                if (!installation.exists()) {
                    if (sdInstallation.exists()) {
                        sID = readInstallationFile(sdInstallation);
                        if (TextUtils.isEmpty(sID)) {
                            sID = UUID.randomUUID().toString();
                            writeInstallationFile(installation, sID);
                            writeInstallationFile(sdInstallation, sID);
                        } else {
                            writeInstallationFile(installation, sID);
                        }
                    } else {
                        sID = UUID.randomUUID().toString();
                        writeInstallationFile(installation, sID);
                        writeInstallationFile(sdInstallation, sID);
                    }
                } else {
                    sID = readInstallationFile(installation);
                    if (TextUtils.isEmpty(sID)) {
                        sID = UUID.randomUUID().toString();
                        writeInstallationFile(installation, sID);
                        writeInstallationFile(sdInstallation, sID);
                    } else if (!sdInstallation.exists()) {
                        writeInstallationFile(sdInstallation, sID);
                    }
                }

            } catch (Exception e) {

            }
        }
        return sID;
    }

    /**
     * Reads the whole file into one string using the platform default charset, with no trimming;
     * the length is cast to int to size the buffer.
     */
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        byte[] bytes = new byte[(int) f.length()];
        f.readFully(bytes);
        f.close();

        return new String(bytes);
    }

    /**
     * Replaces the file's content with the string's bytes in the platform default charset, the
     * same charset readInstallationFile decodes with.
     */
    private static void writeInstallationFile(File installation, String str) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        out.write(str.getBytes());
        out.close();
    }

    /**
     * Checks the phone state permission; always returns an empty string.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context){
        //检查权限
        PermissionsChecker.isLackPermissions(context, Manifest.permission.READ_PHONE_STATE);
        return "";
    }
}
