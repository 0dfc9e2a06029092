/*
 * Keeps one process-wide holder of the signed-in account, backed by an AccountStore that holds the
 * identity (token, refresh token, id), the detail info and the bind status. Each save method puts
 * the value into the store and then calls save. Each getter falls back to null, -1 or false when
 * the store or the record is missing. saveUserBindStatus also copies the bind flags into
 * DataCenter, and isBind reads only that copy. login clears the stored account, starts a device
 * login through RemoteModule, and on success calls Controller.updateUserInfo.
 */
package com.dramevo.www.data.preference.center;

import android.content.Context;
import android.text.TextUtils;

import com.dramevo.www.MainApplication;
import com.dramevo.www.data.preference.AccountStore;
import com.dramevo.www.events.UserInfoEvent;
import com.dramevo.www.inter.OnCacheUserDetailListener;
import com.dramevo.www.manager.Controller;
import com.dramevo.www.module.RemoteModule;

import compat.http.InvocationError;

import de.greenrobot.event.EventBus;

import java.util.List;

import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;

/**
 * 用户数据的保存和清除。
 */
public class AccountCenter {
    public static final String ACTION_LOGIN = "com.dramevo.www.ACTION_LOGIN";

    /**
     * Created by whichever of getInstance or init runs first; any later init call leaves this
     * instance unchanged.
     */
    private static AccountCenter ourInstance;

    private static final String TAG = AccountCenter.class.getSimpleName();
    /**
     * Both fields stay null when the constructor gets a null context, which is why every method
     * checks mStore or mContext before using them.
     */
    private Context mContext;
    private AccountStore mStore;

    /**
     * 获得单例.
     *
     * @return AccountCenter 的全局唯一单例
     */
    public static synchronized AccountCenter getInstance() {
        // The method is synchronized, so two threads calling it at once cannot each build an
        // instance.
        if (ourInstance == null) {
            ourInstance = new AccountCenter(MainApplication.getInstance());
        }

        return ourInstance;
    }

    /**
     * 构造方法
     */
    private AccountCenter(Context context) {
        if (context != null) {
            mContext = context.getApplicationContext();
            // The store gets the context exactly as passed, while mContext keeps its application
            // context.
            mStore = new AccountStore(context);
        }
    }

    /**
     * 初始化.
     *
     * @param context 上下文
     */
    public static synchronized void init(Context context) {
        // Takes effect only if no instance exists yet; once getInstance has built one from
        // MainApplication, this call does nothing.
        if (ourInstance == null) {
            ourInstance = new AccountCenter(context);
        }
    }

    /**
     * 登录成功后调用，用于保存TOKEN,userid等数据.
     *
     * @param userIdentityInfo 账户信息
     */
    public void saveUserIdentityInfo(UserIdentityInfo userIdentityInfo) {
        if (mStore != null) {
            mStore.putUserIdentityInfo(userIdentityInfo);
            mStore.save();
        }
    }

    /**
     * Stores the detail info without posting any UserInfoEvent.
     */
    public void saveUserDetailInfo(UserDetailInfo userDetailInfo) {
        saveUserDetailInfo(userDetailInfo, "");
    }

    public void saveUserDetailInfo(UserDetailInfo userDetailInfo, String eventName) {
        if (mStore != null) {
            mStore.putUserDetailInfo(userDetailInfo);
            mStore.save();
        }
    }

    /**
     * 对用户详细信息的修改，并为每个事件名发送 UserInfoEvent
     */
    public void saveUserDetailInfo(UserDetailInfo userDetailInfo, List<String> eventName) {
        if (mStore != null) {
            mStore.putUserDetailInfo(userDetailInfo);
            mStore.save();

            // A null list stores the info and posts nothing. Each entry, duplicates included,
            // posts one UserInfoEvent on the default bus after save has run.
            if (eventName != null) {
                for (String s : eventName) {
                    EventBus.getDefault().post(new UserInfoEvent(s));
                }
            }
        }
    }

    /**
     * 更新用户绑定信息
     */
    public void saveUserBindStatus(UserBindStatus status) {
        if (mStore != null) {
            mStore.putUserBindStatus(status);
            mStore.save();
        }

        // The DataCenter copy is updated even when mStore is null, but only for a non-null status;
        // isBind depends on this copy.
        if (status != null) {
            DataCenter.getInstance().setIsBindPhone(status.isMobile());
            DataCenter.getInstance().setIsBindWX(status.isWechat());
            DataCenter.getInstance().setIsBindQQ(status.isQq());
        }
    }

    public void clear() {
        if (mStore != null) {
            mStore.clear();
        }
    }

    public boolean isLoggedIn() {
        // A stored identity whose token is null or empty counts as logged out.
        return mStore != null && mStore.getUserIdentityInfo() != null && !TextUtils.isEmpty(mStore.getUserIdentityInfo().getToken());
    }

    public String getAccessToken() {
        return mStore != null && mStore.getUserIdentityInfo() != null ? mStore.getUserIdentityInfo().getToken() : null;
    }

    public String getRefreshToken() {
        return mStore != null && mStore.getUserIdentityInfo() != null ? mStore.getUserIdentityInfo().getRefreshToken() : null;
    }

    public UserDetailInfo getUserDetailInfo() {
        return mStore != null ? mStore.getUserDetailInfo() : null;
    }

    public long getUserId() {
        // Returns -1 when there is no store or no stored identity.
        return mStore != null && mStore.getUserIdentityInfo() != null ? mStore.getUserIdentityInfo().getId() : -1;
    }

    public boolean isBindWX() {
        return mStore != null && mStore.getUserBindStatus() != null ? mStore.getUserBindStatus().isWechat() : false;
    }

    public boolean isBindQQ() {
        return mStore != null && mStore.getUserBindStatus() != null ? mStore.getUserBindStatus().isQq() : false;
    }

    public boolean isBindPhone() {
        return mStore != null && mStore.getUserBindStatus() != null ? mStore.getUserBindStatus().isMobile() : false;
    }

    /**
     * Reads the DataCenter flags, not the AccountStore bind status. The setBindPhone, setBindWX
     * and setBindQQ methods below therefore do not change its result.
     */
    public boolean isBind() {
        return DataCenter.getInstance().isBindWX() || DataCenter.getInstance().isBindQQ() || DataCenter.getInstance().isBindPhone();
    }

    public void setBindPhone(boolean isBindPhone) {
        if (mStore != null) {
            // Puts in a default UserBindStatus when none is stored, so there is a record to set
            // the flag on. Unlike saveUserBindStatus, no save call follows, and DataCenter is not
            // touched.
            if (mStore.getUserBindStatus() == null) {
                mStore.putUserBindStatus(new UserBindStatus());
            }
            mStore.getUserBindStatus().setMobile(isBindPhone);
            mStore.putUserBindStatus(mStore.getUserBindStatus());
        }
    }

    public void setBindWX(boolean isBindWX) {
        if (mStore != null) {
            if (mStore.getUserBindStatus() == null) {
                mStore.putUserBindStatus(new UserBindStatus());
            }
            mStore.getUserBindStatus().setWechat(isBindWX);
            mStore.putUserBindStatus(mStore.getUserBindStatus());
        }
    }

    public void setBindQQ(boolean isBindQQ) {
        if (mStore != null) {
            if (mStore.getUserBindStatus() == null) {
                mStore.putUserBindStatus(new UserBindStatus());
            }
            mStore.getUserBindStatus().setQq(isBindQQ);
            mStore.putUserBindStatus(mStore.getUserBindStatus());
        }
    }

    public void login() {
        if (mContext != null) {
            // Stored account data is cleared before the device login request starts. Nothing runs
            // when mContext is null.
            getInstance().clear();

            RemoteModule.loginByDevice(new OnCacheUserDetailListener() {
                @Override
                public void onSuccess() {
                    //更新信息
                    Controller.updateUserInfo();
                }

                @Override
                public void onError(InvocationError error) {

                }
            });
        }
    }
}
