/*
 * Saves three lists of face registration and binding records in SharedPreferences as Gson JSON
 * strings, and reads them back. Each add method serializes the whole list and overwrites one key
 * with a synchronous commit. Callers must therefore read the current list, change it, and write it
 * back in full. The binding list and the jump list share one preferences file under different
 * keys. The static context must be assigned before any call, because every method uses it without
 * a check.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dramevo.www.arcsoftface.FaceAndMolie;
import com.dramevo.www.arcsoftface.FaceRegisterInfo;
import com.dramevo.www.bean.FaceIsMolieJump;
import com.google.gson.Gson;

import compat.json.TypeToken;

import java.util.List;

public class SpUtil {

    /**
     * Assigned from outside this class; each method uses it to open its preferences file.
     */
    public static Context context;

    /**
     * One Gson instance serves every read and write. The getters pass it a TypeToken so it knows
     * the list's element type.
     */
    public static Gson  gson = new Gson();

    /**
     * 增加一行数据
     */
    public static void addList(List<FaceRegisterInfo> list) {
        String s = gson.toJson(list);
        SharedPreferences prefs = context.getSharedPreferences("xxxlist", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("face",s);
        // commit writes synchronously and blocks until the value is stored; its boolean result is
        // ignored.
        edit.commit();
    }

    /**
     * 将 绑定的手机与人脸 列表转成 String 保存至 Sp 中
     */
    public static void addBindFaceAndMoblieList(List<FaceAndMolie> faceAndMolie) {
        String s = gson.toJson(faceAndMolie);
        SharedPreferences prefs = context.getSharedPreferences("bind_face_mobile_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("bind_face_mobile",s);
        edit.commit();
    }

    /**
     * 将 人脸跳转 列表转成 String 保存至 Sp 中
     */
    public static void addFaceIsMolieJumpList(List<FaceIsMolieJump> faceAndMolie) {
        String s = gson.toJson(faceAndMolie);
        // Same file as the binding list but a separate key, so the two lists never overwrite each
        // other.
        SharedPreferences prefs = context.getSharedPreferences("bind_face_mobile_list", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("bind_face_mobile_jump",s);
        edit.commit();
    }


    /**
     * 得到数据
     */
    public static List getList() {
        SharedPreferences prefs = context.getSharedPreferences("xxxlist", Context.MODE_PRIVATE);
        // Unlike the two getters below, the default here is an empty string, and Gson returns null
        // for empty input, so this method returns null when nothing was saved.
        String json = prefs.getString("face", "");
        // The anonymous TypeToken subclass captures List<FaceRegisterInfo>, so Gson builds
        // elements of that class instead of generic maps.
        List<FaceRegisterInfo> list = gson.fromJson(json, new TypeToken<List<FaceRegisterInfo>>() {}.getType());
        return list;
    }
    /**
     * 得到数据
     */
    public static List getBindFaceAndMoblieList() {
        SharedPreferences prefs = context.getSharedPreferences("bind_face_mobile_list", Context.MODE_PRIVATE);
        // The default "[]" is an empty JSON array, so parsing a missing list returns an empty list.
        String json = prefs.getString("bind_face_mobile", "[]");
        List<FaceAndMolie> list = gson.fromJson(json, new TypeToken<List<FaceAndMolie>>() {}.getType());
        return list;
    }
    public static  List<FaceIsMolieJump> getFaceIsMolieJumpList()
    {
        SharedPreferences prefs = context.getSharedPreferences("bind_face_mobile_list", Context.MODE_PRIVATE);
        String json = prefs.getString("bind_face_mobile_jump", "[]");
        List<FaceIsMolieJump> list = gson.fromJson(json, new TypeToken<List<FaceIsMolieJump>>() {}.getType());
        return  list;
    }
}
