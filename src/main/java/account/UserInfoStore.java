/*
 * Holds the identity and optional profile details of the current user and maps them to flat
 * key/value entries for AccountManager to persist. Each setter replaces a field and, once a
 * manager is attached, asks it to save, so every change is committed straight away. onSave writes
 * the identity plus a flag telling whether details follow; onLoad reads the same keys back and
 * rebuilds the detail object only when that flag is 1. An id of -1 marks a visitor, for whom only
 * the id is stored.
 */
package account;

import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;

public class UserInfoStore implements UserStore {
    /**
     * Set by AccountManager; while it is null, the setters change memory only and nothing is
     * saved.
     */
    private AccountManager accountManager;
    
    private UserIdentityInfo userIdentityInfo;
    private UserDetailInfo userDetailInfo;
    
    /**
     * Stored as int 1 or 0; onLoad compares it with 1, so a missing key, which reads as 0, means
     * no details.
     */
    private static final String HAVE_DETAIL = "have_detail";

    public UserInfoStore() {
        userIdentityInfo = new UserIdentityInfo();
        // -1 marks a visitor without a logged-in account
        userIdentityInfo.setId(-1L);
    }

    public void setUserIdentityInfo(UserIdentityInfo identity) {
        userIdentityInfo = identity;
        if (accountManager != null) {
            accountManager.onUserInfoChanged();
        }
    }

    public void setUserDetailInfo(UserDetailInfo detail) {
        userDetailInfo = detail;
        if (accountManager != null) {
            accountManager.onUserInfoChanged();
        }
    }

    public UserDetailInfo getUserDetailInfo() {
        return userDetailInfo;
    }

    @Override
    public long getUserId() {
        // Returns -1 for a visitor store.
        return userIdentityInfo.getId();
    }

    public String getRefreshToken() {
        return userIdentityInfo.getRefreshToken();
    }

    @Override
    public String getLoginToken() {
        return userIdentityInfo.getToken();
    }

    @Override
    public void setLoginToken(String token) {
        userIdentityInfo.setToken(token);
        if (accountManager != null) {
            accountManager.onUserInfoChanged();
        }
    }

    @Override
    public void onSave(ISave saver) {
        // Only a real account stores tokens and details; a visitor writes just id -1, so onLoad
        // takes its visitor branch.
        if (userIdentityInfo.getId() != -1L) {
            saver.save("id", userIdentityInfo.getId());
            saver.save("refreshToken", userIdentityInfo.getRefreshToken());
            saver.save("accessToken", userIdentityInfo.getToken());

            if (userDetailInfo != null) {
                saver.save(HAVE_DETAIL, 1);
                // Every key written here is read back in onLoad through the typed loader that
                // matches it, so a changed key name or value type must be changed in both places.
                saver.save("com.dramevo.www.id", userDetailInfo.getId());

                saver.save("com.dramevo.www.mobile", userDetailInfo.getMobile());
                saver.save("com.dramevo.www.nickname", userDetailInfo.getNickname());
                saver.save("com.dramevo.www.avatar", userDetailInfo.getAvatar());

                saver.save("com.dramevo.www.rank", userDetailInfo.getRank());
                saver.save("com.dramevo.www.upgradeTarget", userDetailInfo.getUpgradeTarget());
                saver.save("com.dramevo.www.upgradeNow", userDetailInfo.getUpgradeNow());

                saver.save("com.dramevo.www.createTime", userDetailInfo.getCreateTime());
                saver.save("com.dramevo.www.loginTime", userDetailInfo.getLoginTime());
                saver.save("com.dramevo.www.loginType", userDetailInfo.getLoginType());

                saver.save("com.dramevo.www.issueCount", userDetailInfo.getIssueCount());
                saver.save("com.dramevo.www.guessCount", userDetailInfo.getGuessCount());

            } else {
                saver.save(HAVE_DETAIL, 0);
            }
        } else {
            // Writing -1 explicitly keeps the id key present, so a later load reads -1 and not the
            // 0 default.
            saver.save("id", -1L);
        }
    }

    @Override
    public void onLoad(ILoad loader) {
        // A missing key reads as 0, which this check treats as an account id; onSave always writes
        // id, so the key exists after any save.
        long userId = loader.loadAsLong("id");
        if (userId != -1L) {
            userIdentityInfo.setId(userId);
            userIdentityInfo.setRefreshToken(loader.loadAsString("refreshToken"));
            userIdentityInfo.setToken(loader.loadAsString("accessToken"));

            if (loader.loadAsInt(HAVE_DETAIL) == 1) {

                userDetailInfo = new UserDetailInfo();
                
                userDetailInfo.setId(loader.loadAsLong("com.dramevo.www.id"));
                
                userDetailInfo.setMobile(loader.loadAsString("com.dramevo.www.mobile"));
                userDetailInfo.setNickname(loader.loadAsString("com.dramevo.www.nickname"));
                userDetailInfo.setAvatar(loader.loadAsString("com.dramevo.www.avatar"));
                
                userDetailInfo.setRank(loader.loadAsInt("com.dramevo.www.rank"));
                userDetailInfo.setUpgradeTarget(loader.loadAsInt("com.dramevo.www.upgradeTarget"));
                userDetailInfo.setUpgradeNow(loader.loadAsInt("com.dramevo.www.upgradeNow"));

                userDetailInfo.setCreateTime(loader.loadAsString("com.dramevo.www.createTime"));
                userDetailInfo.setLoginTime(loader.loadAsString("com.dramevo.www.loginTime"));
                userDetailInfo.setLoginType(loader.loadAsInt("com.dramevo.www.loginType"));
                
                userDetailInfo.setGuessCount(loader.loadAsInt("com.dramevo.www.guessCount"));
                userDetailInfo.setIssueCount(loader.loadAsInt("com.dramevo.www.issueCount"));

            } else {
                // Drops any details already held when the flag is absent or 0.
                userDetailInfo = null;
            }
        } else {
            // Resets to the visitor state.
            userIdentityInfo.setId(-1L);
            userDetailInfo = null;
        }
    }

    @Override
    public boolean isSavedUserId(long userId) {
        // True only when the held identity's id equals the argument; a visitor store matches -1.
        return userIdentityInfo != null && userIdentityInfo.getId() == userId;
    }

    @Override
    public void setAccountManager(AccountManager saver) {
        // Any non-null manager makes the setters above commit through onUserInfoChanged.
        accountManager = saver;
    }
}
