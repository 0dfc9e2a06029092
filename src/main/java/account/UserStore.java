/*
 * Contract between a persisted user record and AccountManager: typed save and load callbacks over
 * string keys, access to the login token, and the manager back-reference that setters use to
 * trigger saves.
 */
package account;

public interface UserStore {
    
    public interface ISave {
        void save(String key, String value);
        void save(String key, int n);
        void save(String key, long value);
        void save(String key, boolean value);
    }
    
    public interface ILoad {
        String loadAsString(String key);
        int loadAsInt(String key);
        long loadAsLong(String key);
        Boolean loadAsBoolean(String key);
    }

    public void onSave(ISave saver);

    public void onLoad(ILoad loader);

    public long getUserId();

    public String getLoginToken();
    public void setLoginToken(String token);
    
    public boolean isSavedUserId(long userId);
    public void setAccountManager(AccountManager saver);

}
