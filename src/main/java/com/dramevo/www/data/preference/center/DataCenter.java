/*
 * Wraps one private SharedPreferences file of the application as a lazily created singleton, with
 * a typed getter and setter pair for each app flag, id, count and string, each under its own key
 * constant. Every setter puts into one Editor made in the constructor and commits it at once.
 * Setters that return boolean pass on the result of commit. Getters read straight from the
 * preferences with a default chosen per key, such as false, true, 0, -1, "" or 16/9. Warning info
 * is kept as Gson JSON text. The notification viewed ids can also be reached by notification type
 * through one dispatcher pair.
 */
package com.dramevo.www.data.preference.center;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.text.TextUtils;

import com.dramevo.www.MainApplication;
import com.dramevo.www.bean.WarnInfo;
import com.google.gson.Gson;

import zenvavik.network.RequestConstants;

public class DataCenter {
    /**
     * Built on the first getInstance call from MainApplication, so the application instance must
     * already exist by then.
     */
    private static DataCenter mSharedPreferencesManager;
    private SharedPreferences sp;
    /**
     * One editor is shared by all setters. Any commit also writes whatever other puts are pending
     * on it at that moment.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * The stored key is the string "qqWxToken"; the token is read back with an empty-string
     * default.
     */
    private String QQ_WX_TOKEN = "qqWxToken";

    public static final int FIRST_USED = -1;
    private static final String KEY_LAST_VERSION_CODE = "lastVersionCode";//上一次版本号
    private static final String KEY_WELCOME_LOOKED = "welcomeLooked";//欢迎界面是否查看过
    private static final String KEY_POLICE = "police";//信息保护提醒是否看过
    /**
     * The stored key is spelled "versonCode". It must stay exactly as is, or values already saved
     * under it will no longer be found.
     */
    private static final String KEY_VERSION_CODE = "versonCode";//最新的版本号
    private static final String KEY_RND = "rnd";

    private static final String IS_TIP_MAGNETIC = "isTipMagnetic";
    private static final String IS_TIP_READ = "isTipRead";
    /**
     * The key text "isTipReadWto" is the one already on disk; renaming it would reset the second
     * read tip to false.
     */
    private static final String IS_TIP_READ_TWO = "isTipReadWto";

    private static final String KEYBOARD_HEIGHT = "keyboardHeight";

    private static final String LAST_LOGIN_NAME = "lastLoginName";
    private static final String LAST_LOGIN_MOBILE = "lastLoginMobile";

    private static final String LOCATION_DETAILS = "location_details";

    private static final String CURRENT_LOCATION_CODE = "currentLocationCode";

    private static final String CURRENT_ACTIVITIES_ID = "currentActivitiesId";

    private static final String SHOW_MASK = "showMask";
    private static final String IS_FIRST_BIND_FACE_AND_MOBILE = "isFirstBind";
    private static final String PERSONAL_INFO_REMINDED = "personalInfoReminded";

    private static final String PERMISSION_DENIED = "permission_denied";

    private static final String REACT_NATIVE_GAME_RUN_FILE = "reactNativeGameRunFile";

    /**
     * The key says size, but what is stored under it is the float width/height ratio.
     */
    private static final String CAMERA_PREVIEW_RATIO = "cameraPreviewSize";
    private static final String CAMERA_FLASH_MODEL = "flashMode";

    private static final String DATA_ALREADY_RESTORE = "dataAlready_restore";

    private static final String GARDEN_CAMERA_SHOW_MASK = "gardenCameraShowMask";
    private static final String NOTIFICATION_COMMENT_VIEWED_ID = "notificationCommentViewedId";
    private static final String NOTIFICATION_LAUD_VIEWED_ID = "notificationLaudViewedId";
    private static final String NOTIFICATION_SYSTEM_VIEWED_ID = "notificationSystemViewedId";
    private static final String NOTIFICATION_CHAT_VIEWED_ID = "notificationChatViewedId";

    private static final String LOCATION_FILE = "weather";
    private static final String HOST_URL = "hostUrl";

    private static final String IS_LOGIN = "isLogin";

    private static final String IS_BIND_FACE = "isBindFace";

    private static final String IS_BIND_PHONE = "isBindPhone";

    private static final String IS_BIND_WX = "isBindWX";

    private static final String IS_BIND_QQ = "isBindQQ";

    private static final String WARNING_INFO = "WarningInfo";

    //PDF阅读记录
    private static final String COURSER_READ_PDF = "couser_read_pdf";
    private static final String READ_PDF = "read_pdf";

    //腾讯TBS内核初始化标记
    private static final String TBS_INIT_KEY = "tbs_init_key";

    public void setIsTbs(boolean istbs){
        // Every setter writes right away with commit rather than batching writes.
        mEditor.putBoolean(TBS_INIT_KEY,istbs);
        mEditor.commit();
    }
    public boolean getIsTbs(){
        return sp.getBoolean(TBS_INIT_KEY,false);
    }


    /**
     * Synchronized, so only one instance and one editor are ever created.
     */
    public static synchronized DataCenter getInstance() {
        if (mSharedPreferencesManager == null) {
            mSharedPreferencesManager = new DataCenter();
        }

        return mSharedPreferencesManager;

    }

    private DataCenter() {
        // Every key in this class lives in this single MODE_PRIVATE file.
        sp = MainApplication.getInstance().getSharedPreferences("nobangzhu", Context.MODE_PRIVATE);
        mEditor = sp.edit();
    }

    /**
     *   qq登陆的的wx和qq key值
     */
    public boolean setQqWxToken(String qqWxToken){
        mEditor.putString(QQ_WX_TOKEN,qqWxToken);
        // True when the new value was written to storage; callers may ignore it.
        return mEditor.commit();
    }
    public String getQqWxToken(){
        return sp.getString(QQ_WX_TOKEN,"");
    }


    /**
     * 设置天气
     * @param weather
     * @return
     */
    public boolean setWeather(String weather) {
        mEditor.putString(LOCATION_FILE, weather);
        return mEditor.commit();
    }
    /**
     * 获取天气
     * @return
     */
    public String getWeather() {
        return sp.getString(LOCATION_FILE,"");
    }




    /**
     * 设置rnd值
     *
     * @param rnd
     */
    public void setRnd(long rnd) {
        // Kept as a long; getRnd returns 0 until this is first called.
        mEditor.putLong(KEY_RND, rnd);
        mEditor.commit();
    }
    /**
     * 设置课程PDF阅读记录
     *
     * @param courserReadPdf
     */
    public void setCourserReadPdf(int courserReadPdf) {
        mEditor.putInt(COURSER_READ_PDF, courserReadPdf);
        mEditor.commit();
    }
    /**
     * 获取课程PDF阅读记录
     *
     * @return
     */
    public int getCourserReadPdf() {
        // Zero means no record stored yet.
        return sp.getInt(COURSER_READ_PDF, 0);
    }
    /**
     * 设置PDF阅读记录
     *
     * @param readPdf
     */
    public void setReadPdf(int readPdf) {
        mEditor.putInt(READ_PDF, readPdf);
        mEditor.commit();
    }
    /**
     * 获取PDF阅读记录
     *
     * @return
     */
    public int getReadPdf() {
        return sp.getInt(READ_PDF, 0);
    }



    /**
     * 获取rnd值
     *
     * @return
     */
    public long getRnd() {
        return sp.getLong(KEY_RND, 0);
    }



    /**
     * 设置最新的版本号
     */
    public void setVersionCode(int versionCode) {
        mEditor.putInt(KEY_VERSION_CODE, versionCode);
        mEditor.commit();
    }
    /**
     * 设置预警数据
     */
    public void setWarningInfo(WarnInfo warnInfo) {

        // The object is turned into JSON text with a fresh Gson; getWarningInfo turns it back into
        // a WarnInfo.
        mEditor.putString(WARNING_INFO, new Gson().toJson(warnInfo));
        mEditor.commit();

    }
    /**
     * 删除预警消息
     */
    public void removeWarningInfo(){
        // Removes the key and commits in one chain, so getWarningInfo returns null afterwards.
        mEditor.remove(WARNING_INFO).commit();
    }

    /**
     * 获取预警数据
     *
     * @return
     */
    public WarnInfo getWarningInfo() {
        String warn = sp.getString(WARNING_INFO, "");
        // A missing or empty value returns null without parsing. Text that is not valid JSON for
        // WarnInfo makes Gson throw instead.
        if (!TextUtils.isEmpty(warn)){
            WarnInfo bean = new Gson().fromJson(warn, WarnInfo.class);
            return bean;
        }else {
            return null;
        }

    }

    /**
     * 获取最新的版本号
     *
     * @return
     */
    public int getVersionCode() {
        // Zero means no version has been saved yet.
        return sp.getInt(KEY_VERSION_CODE, 0);
    }

    private static final String ISMAIN = "ismain";

    /**
     * 设置系统的维护状态
     */
    public void setMainmaintain(boolean isMain) {
        mEditor.putBoolean(ISMAIN, isMain);
        mEditor.commit();
    }

    /**
     * 获取系统的维护状态
     *
     * @return
     */
    public boolean isMaintain() {
        // Defaults to false, so the system counts as not under maintenance until this is set.
        return sp.getBoolean(ISMAIN, false);
    }

    private static final String ISACTIVITY = "isactivity";

    public void setActivity(boolean isMain) {
        mEditor.putBoolean(ISACTIVITY, isMain);
        mEditor.commit();
    }

    public boolean isActtivity() {
        return sp.getBoolean(ISACTIVITY, false);
    }

    private static final String IS_CONTROL = "isControl";

    /**
     * 设置系统是否为控制房
     */
    public void setIsControl(boolean isMain) {
        mEditor.putBoolean(IS_CONTROL, isMain);
        mEditor.commit();
    }

    /**
     * 获取是否为控制房
     *
     * @return
     */
    public boolean isControl() {
        return sp.getBoolean(IS_CONTROL, false);
    }
    /**
     * 标记用户是否查看了欢迎页
     *
     * @param isLooked
     */
    public void setWelcomeLooked(boolean isLooked) {
        mEditor.putBoolean(KEY_WELCOME_LOOKED, isLooked);
        mEditor.commit();
    }

    /**
     * 用户是否查看了欢迎页
     *
     * @return
     */
    public boolean isWelcomeLooked() {
        return sp.getBoolean(KEY_WELCOME_LOOKED, false);
    }

    /**
     * 标记用户是否查看了信息保护提醒
     *
     * @param ispolice
     */
    public void setPolice(boolean ispolice) {
        mEditor.putBoolean(KEY_POLICE, ispolice);
        mEditor.commit();
    }

    /**
     * 用户是否查看了信息保护提醒
     *
     * @return
     */
    public boolean isPolice() {
        return sp.getBoolean(KEY_POLICE, false);
    }



    /**
     * 设置提示强磁
     */
    public void setIsTipMagnetic(boolean isTip) {
        mEditor.putBoolean(IS_TIP_MAGNETIC, isTip);
        mEditor.commit();
    }
    /**
     * 设置提示载流子
     */
    public void setIsRead(boolean isRead) {
        mEditor.putBoolean(IS_TIP_READ, isRead);
        mEditor.commit();
    }
    /**
     * 获取是否提示载流子
     *
     * @return
     */
    public boolean getIsTipRead() {
        return sp.getBoolean(IS_TIP_READ, false);
    }
    /**
     * 设置提示载流子
     */
    public void setIsReadTwo(boolean isRead) {
        mEditor.putBoolean(IS_TIP_READ_TWO, isRead);
        mEditor.commit();
    }
    /**
     * 获取是否提示载流子
     *
     * @return
     */
    public boolean getIsTipReadTwo() {
        return sp.getBoolean(IS_TIP_READ_TWO, false);
    }
    /**
     * 获取是否提示强磁
     *
     * @return
     */
    public boolean getIsTipMagnetic() {
        return sp.getBoolean(IS_TIP_MAGNETIC, false);
    }

    /**
     * 设置键盘弹出的高度
     * @param height
     * @return
     */
    public boolean setKeyboardHeight(int height) {
        mEditor.putInt(KEYBOARD_HEIGHT, height);
        return mEditor.commit();
    }
    /**
     * 获取键盘弹出的高度
     * @return
     */
    public int getKeyboardHeight() {
        return sp.getInt(KEYBOARD_HEIGHT, 0);
    }

    /**
     * 上次登录用户的登录名称
     * @return
     */
    public String getLastLoginName() {
        String name = sp.getString(LAST_LOGIN_NAME, "");
        if (TextUtils.isEmpty(name)) {
            name = sp.getString(LAST_LOGIN_NAME, "");
        }
        return name;
    }

    public boolean setLastLoginName(String name) {
        mEditor.putString(LAST_LOGIN_NAME, name);
        return mEditor.commit();
    }
    /**
     * 上次登录用户的登录电话，空时读取旧拼写的键
     * @return
     */
    public String getLastLoginMobile() {
        // Reads the older key only when the current one is empty. The older value is never copied
        // forward, so the fallback repeats on each call until a non-empty mobile is stored.
        String mobile = sp.getString(LAST_LOGIN_MOBILE, "");
        if (TextUtils.isEmpty(mobile)) {
            mobile = sp.getString("lastLoginMoblie", "");
        }
        return mobile;
    }

    public boolean setLastLoginMobile(String mobile) {

        mEditor.putString(LAST_LOGIN_MOBILE, mobile);
        return mEditor.commit();
    }


    /**
     * 获取代表location的字符串
     * @return
     */
    public String getLocationDetails() {
        return sp.getString(LOCATION_DETAILS, "");
    }

    public boolean setLocationDetails(String location) {

        mEditor.putString(LOCATION_DETAILS, location);
        return mEditor.commit();
    }


    /**
     * 是否第一次绑定手机和人脸
     * @param isFirst
     * @return
     */
    public boolean setIsFirstBind(boolean isFirst){
        mEditor.putBoolean(IS_FIRST_BIND_FACE_AND_MOBILE,isFirst);
        return mEditor.commit();
    }

    public boolean isIsFirstBind(){
        // Defaults to true, so the first bind is assumed until setIsFirstBind(false) is stored.
        return sp.getBoolean(IS_FIRST_BIND_FACE_AND_MOBILE, true);
    }
    /**
     * 是否显示蒙版
     *
     * @return
     */
    public boolean setShowMask(boolean show){
        mEditor.putBoolean(SHOW_MASK,show);
        return mEditor.commit();
    }

    public boolean isShowMask(){
        return sp.getBoolean(SHOW_MASK, false);
    }

    /**
     * 个人信息提醒设置
     */
    public boolean setPersonalInfoReminded(boolean isReminded) {
        mEditor.putBoolean(PERSONAL_INFO_REMINDED,isReminded);
        return mEditor.commit();
    }
    /**
     * 获取个人信息提醒设置
     */
    public boolean isPersonalInfoReminded() {
        return sp.getBoolean(PERSONAL_INFO_REMINDED,false);
    }

    /**
     * 评论中的id
     * @param viewedMaxId
     * @return
     */
    public boolean setNotificationCommentViewedId(long viewedMaxId) {
        mEditor.putLong(NOTIFICATION_COMMENT_VIEWED_ID, viewedMaxId);
        return mEditor.commit();
    }

    public long getNotificationCommentViewedId() {
        // -1 means no comment notification has been marked as viewed yet; the other viewed-id
        // getters use the same default.
        return sp.getLong(NOTIFICATION_COMMENT_VIEWED_ID, -1);
    }

    public boolean setNotificationLaudViewedId(long viewedMaxId) {
        mEditor.putLong(NOTIFICATION_LAUD_VIEWED_ID, viewedMaxId);
        return mEditor.commit();
    }

    public long getNotificationLaudViewedId() {
        return sp.getLong(NOTIFICATION_LAUD_VIEWED_ID, -1);
    }

    public boolean setNotificationSystemViewedId(long viewedMaxId) {
        mEditor.putLong(NOTIFICATION_SYSTEM_VIEWED_ID, viewedMaxId);
        return mEditor.commit();
    }

    public long getNotificationSystemViewedId() {
        return sp.getLong(NOTIFICATION_SYSTEM_VIEWED_ID, -1);
    }


    public boolean setNotificationChatViewedId(long viewedMaxId) {
        mEditor.putLong(NOTIFICATION_CHAT_VIEWED_ID, viewedMaxId);
        return mEditor.commit();
    }

    /**
     * Reached only directly; the type dispatch methods below do not route to it.
     */
    public long getNotificationChatViewedId() {
        return sp.getLong(NOTIFICATION_CHAT_VIEWED_ID, -1);
    }

    /**
     * 标记权限访问是否被用户拒绝
     *
     * @param isLooked
     */
    public void setPermissionDenied(boolean isLooked) {
        mEditor.putBoolean(PERMISSION_DENIED, isLooked);
        mEditor.commit();
    }

    /**
     * 权限访问是否被用户拒绝
     *
     * @return
     */
    public boolean isPermissionDenied() {
        return sp.getBoolean(PERMISSION_DENIED, false);
    }

    /**
     * 当前地理位置
     */
    public boolean setCurrentLocationCode(String currentLocationCode) {
        mEditor.putString(CURRENT_LOCATION_CODE, currentLocationCode);
        return mEditor.commit();
    }

    public String getCurrentLocationCode() {
        return sp.getString(CURRENT_LOCATION_CODE, "");
    }

    /**
     * React Native游戏运行文件路径
     */
    public boolean setReactNativeGameRunFile(String path) {
        mEditor.putString(REACT_NATIVE_GAME_RUN_FILE, path);
        return mEditor.commit();
    }

    public String getReactNativeGameRunFile() {
        return sp.getString(REACT_NATIVE_GAME_RUN_FILE, "");
    }

    /**
     * 当前活动id
     * @param currentActivitiesId
     * @return
     */
    public boolean setCurrentActivitiesId(long currentActivitiesId) {
        mEditor.putLong(CURRENT_ACTIVITIES_ID, currentActivitiesId);
        return mEditor.commit();
    }

    public long getCurrentActivitiesId() {
        // -1 until an activity id has been stored.
        return sp.getLong(CURRENT_ACTIVITIES_ID, -1);
    }

    /**
     * Handles COMMENT, LAUD and SYSTEM. A null type or any other value returns -1. It goes through
     * getInstance, which is this same singleton.
     */
    public long getNotificationViewedId(RequestConstants.TYPE_NOTIFICATION type) {
        long id = -1;
        if (type != null) {
            if (type.equals(RequestConstants.TYPE_NOTIFICATION.COMMENT)) {
                id = DataCenter.getInstance().getNotificationCommentViewedId();
            } else if (type.equals(RequestConstants.TYPE_NOTIFICATION.LAUD)) {
                id = DataCenter.getInstance().getNotificationLaudViewedId();
            } else if (type.equals(RequestConstants.TYPE_NOTIFICATION.SYSTEM)) {
                id = DataCenter.getInstance().getNotificationSystemViewedId();
            }
        }

        return id;
    }

    /**
     * A null type or any type other than COMMENT, LAUD or SYSTEM stores nothing.
     */
    public void setNotificationViewedId(RequestConstants.TYPE_NOTIFICATION type, long id) {
        if (type != null) {
            if (type.equals(RequestConstants.TYPE_NOTIFICATION.COMMENT)) {
                DataCenter.getInstance().setNotificationCommentViewedId(id);
            } else if (type.equals(RequestConstants.TYPE_NOTIFICATION.LAUD)) {
                DataCenter.getInstance().setNotificationLaudViewedId(id);
            } else if (type.equals(RequestConstants.TYPE_NOTIFICATION.SYSTEM)) {
                DataCenter.getInstance().setNotificationSystemViewedId(id);
            }
        }
    }

    /**
     * 保存预览尺寸比
     */
    public boolean setCameraPreviewRatio(Camera.Size size) {
        // Width is cast to float before dividing, so 1920x1080 gives about 1.778 rather than the
        // integer result 1.
        float radio = (float) size.width / size.height;

        mEditor.putFloat(CAMERA_PREVIEW_RATIO, radio);
        return mEditor.commit();
    }

    public float getCameraPreviewRatio() {
        // When no ratio has been saved, returns 16/9, about 1.778; the float cast keeps it from
        // becoming 1.
        return sp.getFloat(CAMERA_PREVIEW_RATIO, (float) 16 / 9);
    }

    public boolean setCameraFlashModel(int i) {
        // Stores the int exactly as passed, with no range check.
        mEditor.putInt(CAMERA_FLASH_MODEL, i);
        return mEditor.commit();
    }

    /**
     * 是否已恢复数据
     *
     * @param restored
     * @return
     */
    public boolean setDataAlreadyRestore(boolean restored) {
        mEditor.putBoolean(DATA_ALREADY_RESTORE, restored);
        return mEditor.commit();
    }

    public boolean getDataIsAlreadyRestored() {
        // False until a restore has been recorded.
        return sp.getBoolean(DATA_ALREADY_RESTORE, false);
    }

    /**
     * 花园相机是否显示蒙层
     *
     * @param showMask true显示 false不显示
     */
    public boolean setGardenCameraShowMask(boolean showMask) {
        mEditor.putBoolean(GARDEN_CAMERA_SHOW_MASK, showMask);
        return mEditor.commit();
    }

    public boolean getGardenCameraShowMask() {
        // Defaults to true, so the garden camera mask shows until it is turned off.
        return sp.getBoolean(GARDEN_CAMERA_SHOW_MASK, true);
    }

    /**
     * 设置主域名
     */
    public boolean setHostUrl(String url) {
        mEditor.putString(HOST_URL, url);
        return mEditor.commit();
    }

    public String getHostUrl() {
        // Returns an empty string until a host has been stored.
        return sp.getString(HOST_URL, "");
    }

    /**
     * 是否已经登陆
     */
    public boolean setLogin(boolean isLogin) {
        // A separate stored flag; shown code never syncs it with AccountCenter.isLoggedIn, which
        // checks the token instead.
        mEditor.putBoolean(IS_LOGIN, isLogin);
        return mEditor.commit();
    }

    public boolean isLogin() {
        return sp.getBoolean(IS_LOGIN, false);
    }

    /**
     * 是否已经绑定电话
     */
    public boolean setIsBindPhone(boolean isBindPhone) {
        // AccountCenter.saveUserBindStatus writes this flag and the WX and QQ flags together from
        // one UserBindStatus.
        mEditor.putBoolean(IS_BIND_PHONE, isBindPhone);
        return mEditor.commit();
    }

    public boolean isBindPhone() {
        return sp.getBoolean(IS_BIND_PHONE, false);
    }

    /**
     * 是否已经绑定微信
     */
    public boolean setIsBindWX(boolean isBindWX) {
        mEditor.putBoolean(IS_BIND_WX, isBindWX);
        return mEditor.commit();
    }

    public boolean isBindWX() {
        return sp.getBoolean(IS_BIND_WX, false);
    }

    /**
     * 是否已经绑定QQ
     */
    public boolean setIsBindQQ(boolean isBindQQ) {
        mEditor.putBoolean(IS_BIND_QQ, isBindQQ);
        return mEditor.commit();
    }

    /**
     * 是否已经绑定人脸
     */
    public boolean setIsBindFace(boolean isBindFace) {
        mEditor.putBoolean(IS_BIND_FACE, isBindFace);
        return mEditor.commit();
    }

    public boolean isBindFace() {
        // False until a face bind has been recorded.
        return sp.getBoolean(IS_BIND_FACE, false);
    }

    public boolean isBindQQ() {
        // AccountCenter.isBind reads this flag together with the WX and phone flags.
        return sp.getBoolean(IS_BIND_QQ, false);
    }
}
