/*
 * Keeps the current user store as a process-wide singleton and persists it in a private
 * shared-preferences file. init builds the instance, which reads the stored store class name,
 * creates that class by reflection and lets it restore its own fields; if nothing is restored, a
 * fresh UserInfoStore is installed and saved. Stores write through the inner PersistManager into
 * one shared editor and call back onUserInfoChanged, so each change is committed. The user
 * reference is guarded by USER_INFO_LOCKER.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class AccountManager<T extends UserStore> {

    public static final String ACTION_LOGIN = "com.dramevo.www.ACTION_LOGIN";
    public static final String USER_STORE_CLASS = "user_store_class";

    /**
     * Set once by init; getInstance returns null until init has run.
     */
    private static AccountManager<UserInfoStore> sInstance;
    private static final Object USER_INFO_LOCKER = new Object();

    private Context context;
    private T user;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    private PersistManager persistManager;

    /**
     * loadUserStore runs last because it reads through sp, editor and persistManager, which must
     * already be set.
     */
    private AccountManager(Context context) {
        this.context = context.getApplicationContext();
        sp = context.getSharedPreferences("user_store", Context.MODE_PRIVATE);
        editor = sp.edit();
        persistManager = new PersistManager();
        loadUserStore();
    }

    public boolean isLoggedIn() {
        // Needs both a store and a non-empty token; a null or empty token counts as logged out.
        return user != null && !TextUtils.isEmpty(user.getLoginToken());
    }

    public T getUserInfo() {
        synchronized (USER_INFO_LOCKER) {
            return user;
        }
    }

    public String getAccessToken() {
        synchronized (USER_INFO_LOCKER) {
            return user != null ? user.getLoginToken() : null;
        }
    }

    public void invalidateUserLogin() {
        synchronized (USER_INFO_LOCKER) {
            if (user != null) {
                // An attached store's setLoginToken calls onUserInfoChanged, which re-enters this
                // same lock in saveUserStore and commits the cleared token.
                user.setLoginToken(null);
            }
        }
    }

    public void setLoginUser(T userInfo) {
        if (userInfo != null) {
            // Attaching first means the store's setters trigger saves from now on.
            userInfo.setAccountManager(this);
        }
        synchronized (USER_INFO_LOCKER) {
            user = userInfo;
        }
        // Runs outside the lock; saveUserStore copies the reference under the lock and then
        // writes.
        saveUserStore();
    }

    public void login(Activity activity, int requestCode) {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(activity.getPackageName());
        activity.startActivityForResult(intent, requestCode);
    }

    public void login() {
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(context.getPackageName());
        // NEW_TASK is required when starting an activity from the application context, and
        // CLEAR_TASK drops the activities already in that task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    public void onUserInfoChanged() {
        saveUserStore();
    }

    private void saveUserStore() {
        T user;
        synchronized (USER_INFO_LOCKER) {
            user = this.user;
        }
        if (user == null) {
            // A null user wipes the whole file, so the next load finds no class name and returns
            // early.
            editor.clear();
        } else {
            // loadUserStore recreates the store from this class name, so it must be written
            // alongside the fields.
            persistManager.save(USER_STORE_CLASS, user.getClass().getName());
            user.onSave(persistManager);
        }
        // Values put through PersistManager reach storage only here; commit writes synchronously.
        editor.commit();
    }

    private void loadUserStore() {
        String clazzName = persistManager.loadAsString(USER_STORE_CLASS);
        if (TextUtils.isEmpty(clazzName)) {
            return;
        }
        try {
            Class<?> clazz = Class.forName(clazzName);
            // Needs a public no-argument constructor; any failure, such as an unknown class or a
            // bad cast, is printed and leaves user null.
            T store = (T) clazz.newInstance();
            store.setAccountManager(this);
            store.onLoad(persistManager);
            synchronized (USER_INFO_LOCKER) {
                user = store;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing keys load as null, 0, 0L or false.
     */
    private class PersistManager implements UserStore.ISave, UserStore.ILoad {

        @Override
        public String loadAsString(String key) {
            return sp.getString(key, null);
        }

        @Override
        public int loadAsInt(String key) {
            return sp.getInt(key, 0);
        }

        @Override
        public long loadAsLong(String key) {
            return sp.getLong(key, 0);
        }

        @Override
        public Boolean loadAsBoolean(String key) {
            return sp.getBoolean(key, false);
        }

        @Override
        public void save(String key, String value) {
            editor.putString(key, value);
        }

        @Override
        public void save(String key, int value) {
            editor.putInt(key, value);
        }

        @Override
        public void save(String key, long value) {
            editor.putLong(key, value);
        }

        @Override
        public void save(String key, boolean value) {
            editor.putBoolean(key, value);
        }
    }


    public static synchronized void init(Context context) {
        if (sInstance == null) {
            sInstance = new AccountManager<>(context);
            // When nothing was restored, a visitor store is installed, and setLoginUser saves it
            // at once.
            if (sInstance.getUserInfo() == null) { // 游客身份
                sInstance.setLoginUser(new UserInfoStore());
            }
        }
    }
    
    public static synchronized AccountManager<UserInfoStore> getInstance() {
        return sInstance;
    }
}
