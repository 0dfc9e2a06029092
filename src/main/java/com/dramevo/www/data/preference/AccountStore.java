/*
 * Keeps the signed-in account in the private "user_store" SharedPreferences file and mirrors it in
 * three in-memory objects: identity with tokens, a large detail profile, and bind flags. Each
 * setter replaces its object and, when non-null, calls put(), which stages every key on one shared
 * editor. Nothing reaches the file until save() applies that editor. The constructor calls load()
 * to fill the objects from the file. getUserDetailInfo() rereads the detail keys on every call. A
 * stored "id" above zero marks a saved account, and the HAVE_DETAIL flag decides whether the
 * detail keys are read at all.
 */
package com.dramevo.www.data.preference;

import android.content.Context;
import android.content.SharedPreferences;

import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;

public class AccountStore implements Store {
    /**
     * Holds 1 when put() last wrote the detail block and 0 otherwise; load() and getUserInfo()
     * read detail keys only when it is 1, so detail keys left from an earlier write are ignored
     * once it drops to 0.
     */
    private static final String HAVE_DETAIL = "have_detail";

    /**
     * Filled in place by load() and getUserInfo(), so callers holding this instance see reloaded
     * values; clear() sets it to null.
     */
    private UserDetailInfo userDetailInfo;


    /**
     * An id above zero gates every write in put(): without it neither detail nor bind flags are
     * staged.
     */
    private UserIdentityInfo userIdentityInfo;
    private UserBindStatus userBindStatus;

    /**
     * Both this and mEditor stay null when the constructor gets a null Context, which turns put,
     * load, save and clear into no-ops and makes getUserInfo() return null.
     */
    private SharedPreferences mSharedPreferences;
    /**
     * Created once and reused, so staged changes from several put() calls pile up until save()
     * applies them or clear() discards them.
     */
    private SharedPreferences.Editor mEditor;


    /**
     * Rereads the file through getUserInfo() on each call and copies stored values onto the held
     * object. An object just passed to putUserDetailInfo() but not yet saved therefore gets its
     * fields overwritten by the previously stored values; call save() first.
     */
    public UserDetailInfo getUserDetailInfo() {
        return getUserInfo();
    }

    /**
     * A null argument only clears the in-memory reference; no put() runs, so the stored keys
     * remain until the next put() or clear().
     */
    public void putUserDetailInfo(UserDetailInfo user) {
        this.userDetailInfo = user;
        if (this.userDetailInfo != null) {
            put();
        }
    }

    public UserIdentityInfo getUserIdentityInfo() {
        return userIdentityInfo;
    }

    /**
     * The id set here decides how much put() writes: an identity with id 0 stages only "id" = 0,
     * which load() then treats as no stored account.
     */
    public void putUserIdentityInfo(UserIdentityInfo user) {
        this.userIdentityInfo = user;
        if (this.userIdentityInfo != null) {
            put();
        }
    }


    public UserBindStatus getUserBindStatus() {
        return userBindStatus;
    }

    /**
     * The flags are staged only when the current identity has an id above zero; otherwise put()
     * still runs but writes just "id" = 0.
     */
    public void putUserBindStatus(UserBindStatus bindStatus) {
        this.userBindStatus = bindStatus;
        if (this.userBindStatus != null) {
            put();
        }
    }

    /**
     * The three objects are created before load() because load() fills existing instances rather
     * than creating new ones.
     */
    public AccountStore(Context context) {
        if (context != null) {
            userIdentityInfo = new UserIdentityInfo();
            userDetailInfo = new UserDetailInfo();
            userBindStatus = new UserBindStatus();

            mSharedPreferences = context.getSharedPreferences("user_store",
                    Context.MODE_PRIVATE);
            mEditor = mSharedPreferences.edit();
            load();
        }
    }


    @Override
    public void put() {
        if (mEditor != null) {
            // When no identity is held or its id is not above zero, the else branch below stages
            // only "id" = 0 and leaves every other key in the file untouched.
            if (userIdentityInfo != null && userIdentityInfo.getId() > 0) {
                mEditor.putLong("id", userIdentityInfo.getId());
                mEditor.putString("refreshToken", userIdentityInfo.getRefreshToken());
                mEditor.putString("accessToken", userIdentityInfo.getToken());

                // The detail block needs its own id above zero. Since put() rewrites everything
                // each time, detail set before a valid identity is still written by a later put()
                // triggered by putUserIdentityInfo().
                if (userDetailInfo != null && userDetailInfo.getId() > 0) {
                    mEditor.putInt(HAVE_DETAIL, 1);
                    mEditor.putBoolean("com.dramevo.www.professional", userDetailInfo.isProfessional());
                    mEditor.putLong("com.dramevo.www.id", userDetailInfo.getId());
                    mEditor.putString("com.dramevo.www.mobile", userDetailInfo.getMobile());
                    mEditor.putString("com.dramevo.www.nickname", userDetailInfo.getNickname());
                    mEditor.putString("com.dramevo.www.avatar", userDetailInfo.getAvatar());
                    // Boxed numbers are unwrapped with a null check: a null rank is stored as 0,
                    // and the same pattern covers the counters below.
                    mEditor.putInt("com.dramevo.www.rank", userDetailInfo.getRank() != null ? userDetailInfo.getRank().intValue() : 0);
                    mEditor.putString("com.dramevo.www.rankname", userDetailInfo.getRankName());
                    mEditor.putInt("com.dramevo.www.upgradeTarget", (userDetailInfo.getUpgradeTarget() != null ? userDetailInfo.getUpgradeTarget().intValue() : 0));
                    mEditor.putInt("com.dramevo.www.upgradeNow", (userDetailInfo.getUpgradeNow() != null ? userDetailInfo.getUpgradeNow().intValue() : 0));
                    mEditor.putString("com.dramevo.www.createTime", userDetailInfo.getCreateTime());
                    mEditor.putString("com.dramevo.www.loginTime", userDetailInfo.getLoginTime());
                    mEditor.putInt("com.dramevo.www.loginType", (userDetailInfo.getLoginType() != null ? userDetailInfo.getLoginType().intValue() : 0));
                    mEditor.putInt("com.dramevo.www.issueCount", (userDetailInfo.getIssueCount() != null ? userDetailInfo.getIssueCount().intValue() : 0));

                    mEditor.putInt("com.dramevo.www.guessCount", (userDetailInfo.getGuessCount() != null ? userDetailInfo.getGuessCount().intValue() : 0));


                    mEditor.putString("com.dramevo.www.lookAvatar", userDetailInfo.getLookAvatar());


                    // A null gender is stored as -1, not 0; expertStatus below does the same.
                    mEditor.putInt("com.dramevo.www.gender", (userDetailInfo.getGender() != null ? userDetailInfo.getGender().intValue() : -1));
                    mEditor.putString("com.dramevo.www.regionCode", userDetailInfo.getRegionCode());
                    mEditor.putInt("com.dramevo.www.questionCount", (userDetailInfo.getQuestionCount() != null ? userDetailInfo.getQuestionCount().intValue() : 0));
                    mEditor.putInt("com.dramevo.www.answerCount", (userDetailInfo.getAnswerCount() != null ? userDetailInfo.getAnswerCount().intValue() : 0));
                    mEditor.putInt("com.dramevo.www.adoptedCount", (userDetailInfo.getAdoptedCount() != null ? userDetailInfo.getAdoptedCount().intValue() : 0));
                    mEditor.putInt("com.dramevo.www.diaryCount", (userDetailInfo.getDiaryCount() != null ? userDetailInfo.getDiaryCount().intValue() : 0));
                    mEditor.putInt("com.dramevo.www.gardenCount", (userDetailInfo.getGardenCount() != null ? userDetailInfo.getGardenCount().intValue() : 0));
                    // type, honor, locked and the three time values come from primitive-returning
                    // getters, so they are written directly with no null check.
                    mEditor.putInt("com.dramevo.www.type", userDetailInfo.getType());
                    mEditor.putInt("com.dramevo.www.honor", userDetailInfo.getHonor());
                    mEditor.putBoolean("com.dramevo.www.locked", userDetailInfo.getLocked());
                    mEditor.putString("com.dramevo.www.refreshToken", userDetailInfo.getRefreshToken());
                    mEditor.putLong("com.dramevo.www.creationTime", userDetailInfo.getCreationTime());
                    mEditor.putLong("com.dramevo.www.lastModifiedTime", userDetailInfo.getLastModifiedTime());
                    mEditor.putLong("com.dramevo.www.lastLoginTime", userDetailInfo.getLastLoginTime());


                    mEditor.putInt("com.dramevo.www.expertStatus", (userDetailInfo.getExpertStatus() != null ? userDetailInfo.getExpertStatus().intValue() : -1));
                    mEditor.putString("com.dramevo.www.regionFullName", userDetailInfo.getRegionFullName());
                    mEditor.putString("com.dramevo.www.signature", userDetailInfo.getSignature());
                    mEditor.putInt("com.dramevo.www.followCount", (userDetailInfo.getFollowCount() != null ? userDetailInfo.getFollowCount().intValue() : 0));
                    mEditor.putString("com.dramevo.www.expertDescription", userDetailInfo.getExpertDescription());
                    mEditor.putBoolean("com.dramevo.www.avatarOrNickNameChanged", userDetailInfo.isAvatarOrNickNameChanged());
                    mEditor.putLong("com.dramevo.www.relationFollowCount", userDetailInfo.getRelationFollowCount());
                    mEditor.putLong("com.dramevo.www.relationFollowerCount", userDetailInfo.getRelationFollowerCount());
                    mEditor.putString("com.dramevo.www.ownershipInfo", userDetailInfo.getOwnershipInfo());

                    // Stored as a comma-terminated list, e.g. "a,b,"
                    String services = "";
                    // A null array and an empty array both leave services as "", which the readers
                    // pass through unchanged.
                    if (userDetailInfo.getObservationService() != null) {
                        for (int i = 0; i < userDetailInfo.getObservationService().length; i++) {
                            services = services + userDetailInfo.getObservationService()[i] + ",";
                        }
                    }
                    mEditor.putString("com.dramevo.www.observationService", services);

                } else {
                    // Only the flag is reset; the detail keys already in the file stay there but
                    // are skipped on read.
                    mEditor.putInt(HAVE_DETAIL, 0);
                }
                // Bind flags sit inside the identity branch, so they are never written for a store
                // without a valid id.
                if (userBindStatus != null) {
                    mEditor.putBoolean("mobile", userBindStatus.isMobile());
                    mEditor.putBoolean("qq", userBindStatus.isQq());
                    mEditor.putBoolean("wechat", userBindStatus.isWechat());
                    mEditor.putBoolean("faceId", userBindStatus.isFaceId());
                }
            } else
                mEditor.putLong("id", 0);

        }
    }

    /**
     * Restores state from the file into the existing objects. Only a stored id above zero counts
     * as an account; then it restores tokens, the four bind flags, and, when HAVE_DETAIL is 1, the
     * detail fields. Keys that are missing fall back to the defaults given in each get call. With
     * id 0 nothing is touched, so the objects keep the blank values from the constructor.
     */
    @Override
    public void load() {
        if (mSharedPreferences != null) {
            long id = mSharedPreferences.getLong("id", 0);
            if (id > 0 && userIdentityInfo != null) {
                userIdentityInfo.setId(id);
                userIdentityInfo.setRefreshToken(mSharedPreferences.getString("refreshToken", ""));
                userIdentityInfo.setToken(mSharedPreferences.getString("accessToken", ""));
                if (userBindStatus != null) {
                    userBindStatus.setMobile(mSharedPreferences.getBoolean("mobile", false));
                    userBindStatus.setQq(mSharedPreferences.getBoolean("qq", false));
                    userBindStatus.setWechat(mSharedPreferences.getBoolean("wechat", false));
                    userBindStatus.setFaceId(mSharedPreferences.getBoolean("faceId", false));
                }
                if (mSharedPreferences.getInt(HAVE_DETAIL, 0) == 1) {
                    userDetailInfo.setProfessional(mSharedPreferences.getBoolean("com.dramevo.www.professional", false));
                    userDetailInfo.setOwnershipInfo(mSharedPreferences.getString("com.dramevo.www.ownershipInfo", ""));
                    String string = mSharedPreferences.getString("com.dramevo.www.observationService", "");
                    // Drop the trailing comma
                    if (string != null && string.length() > 0) {
                        string = string.substring(0, (string.length() - 1));
                    }
                    // The detail object receives the comma-joined text rather than the array that
                    // put() reads from.
                    userDetailInfo.setObservationServiceString(string);
                    userDetailInfo.setId(mSharedPreferences.getLong("com.dramevo.www.id", 0));
                    userDetailInfo.setMobile(mSharedPreferences.getString("com.dramevo.www.mobile", ""));
                    userDetailInfo.setNickname(mSharedPreferences.getString("com.dramevo.www.nickname", ""));
                    userDetailInfo.setAvatar(mSharedPreferences.getString("com.dramevo.www.avatar", ""));
                    userDetailInfo.setRank(mSharedPreferences.getInt("com.dramevo.www.rank", 0));
                    userDetailInfo.setRankName(mSharedPreferences.getString("com.dramevo.www.rankname", ""));
                    userDetailInfo.setUpgradeTarget(mSharedPreferences.getInt("com.dramevo.www.upgradeTarget", 0));
                    userDetailInfo.setUpgradeNow(mSharedPreferences.getInt("com.dramevo.www.upgradeNow", 0));
                    userDetailInfo.setCreateTime(mSharedPreferences.getString("com.dramevo.www.createTime", ""));
                    userDetailInfo.setLoginTime(mSharedPreferences.getString("com.dramevo.www.loginTime", ""));
                    userDetailInfo.setLoginType(mSharedPreferences.getInt("com.dramevo.www.loginType", 0));
                    userDetailInfo.setIssueCount(mSharedPreferences.getInt("com.dramevo.www.issueCount", 0));
                    userDetailInfo.setGuessCount(mSharedPreferences.getInt("com.dramevo.www.guessCount", 0));
                    userDetailInfo.setLookAvatar(mSharedPreferences.getString("com.dramevo.www.lookAvatar", ""));
                    // This default of 0 applies only when the key is absent; a written null gender
                    // was stored as -1 and reads back as -1.
                    userDetailInfo.setGender(mSharedPreferences.getInt("com.dramevo.www.gender", 0));
                    userDetailInfo.setRegionCode(mSharedPreferences.getString("com.dramevo.www.regionCode", ""));
                    userDetailInfo.setQuestionCount(mSharedPreferences.getInt("com.dramevo.www.questionCount", 0));
                    userDetailInfo.setAnswerCount(mSharedPreferences.getInt("com.dramevo.www.answerCount", 0));
                    userDetailInfo.setAdoptedCount(mSharedPreferences.getInt("com.dramevo.www.adoptedCount", 0));
                    userDetailInfo.setDiaryCount(mSharedPreferences.getInt("com.dramevo.www.diaryCount", 0));
                    userDetailInfo.setGardenCount(mSharedPreferences.getInt("com.dramevo.www.gardenCount", 0));
                    userDetailInfo.setType(mSharedPreferences.getInt("com.dramevo.www.type", 0));
                    userDetailInfo.setHonor(mSharedPreferences.getInt("com.dramevo.www.honor", 0));
                    userDetailInfo.setLocked(mSharedPreferences.getBoolean("com.dramevo.www.locked", false));
                    userDetailInfo.setRefreshToken(mSharedPreferences.getString("com.dramevo.www.refreshToken", ""));
                    userDetailInfo.setCreationTime(mSharedPreferences.getLong("com.dramevo.www.creationTime", 0));
                    userDetailInfo.setLastModifiedTime(mSharedPreferences.getLong("com.dramevo.www.lastModifiedTime", 0));
                    userDetailInfo.setLastLoginTime(mSharedPreferences.getLong("com.dramevo.www.lastLoginTime", 0));

                    userDetailInfo.setExpertStatus(mSharedPreferences.getInt("com.dramevo.www.expertStatus", 0));
                    userDetailInfo.setRegionFullName(mSharedPreferences.getString("com.dramevo.www.regionFullName", ""));
                    userDetailInfo.setSignature(mSharedPreferences.getString("com.dramevo.www.signature", ""));
                    userDetailInfo.setFollowCount(mSharedPreferences.getInt("com.dramevo.www.followCount", 0));
                    userDetailInfo.setExpertDescription(mSharedPreferences.getString("com.dramevo.www.expertDescription", ""));
                    userDetailInfo.setAvatarOrNickNameChanged(mSharedPreferences.getBoolean("com.dramevo.www.avatarOrNickNameChanged", false));
                    userDetailInfo.setRelationFollowCount(mSharedPreferences.getLong("com.dramevo.www.relationFollowCount", 0));
                    userDetailInfo.setRelationFollowerCount(mSharedPreferences.getLong("com.dramevo.www.relationFollowerCount", 0));
                }
            }
        }
    }

    /**
     * Follows the same read path as load() but does not reread the bind flags. It returns the held
     * instance even when no account is stored: fresh defaults after construction, or null after
     * clear(). It returns null only when there are no preferences.
     */
    public UserDetailInfo getUserInfo() {
        if (mSharedPreferences != null) {

            long id = mSharedPreferences.getLong("id", 0);
            if (id > 0 && userIdentityInfo != null) {
                userIdentityInfo.setId(id);
                userIdentityInfo.setRefreshToken(mSharedPreferences.getString("refreshToken", ""));
                userIdentityInfo.setToken(mSharedPreferences.getString("accessToken", ""));
                // Without the flag the held object is returned as it is, with no detail keys read.
                if (mSharedPreferences.getInt(HAVE_DETAIL, 0) == 1) {
                    userDetailInfo.setProfessional(mSharedPreferences.getBoolean("com.dramevo.www.professional", false));
                    userDetailInfo.setOwnershipInfo(mSharedPreferences.getString("com.dramevo.www.ownershipInfo", ""));
                    String string = mSharedPreferences.getString("com.dramevo.www.observationService", "");
                    // Drop the trailing comma
                    if (string != null && string.length() > 0) {
                        string = string.substring(0, (string.length() - 1));
                    }
                    userDetailInfo.setObservationServiceString(string);
                    userDetailInfo.setId(mSharedPreferences.getLong("com.dramevo.www.id", 0));
                    userDetailInfo.setMobile(mSharedPreferences.getString("com.dramevo.www.mobile", ""));
                    userDetailInfo.setNickname(mSharedPreferences.getString("com.dramevo.www.nickname", ""));
                    userDetailInfo.setAvatar(mSharedPreferences.getString("com.dramevo.www.avatar", ""));
                    userDetailInfo.setRank(mSharedPreferences.getInt("com.dramevo.www.rank", 0));
                    userDetailInfo.setRankName(mSharedPreferences.getString("com.dramevo.www.rankname", ""));
                    userDetailInfo.setUpgradeTarget(mSharedPreferences.getInt("com.dramevo.www.upgradeTarget", 0));
                    userDetailInfo.setUpgradeNow(mSharedPreferences.getInt("com.dramevo.www.upgradeNow", 0));
                    userDetailInfo.setCreateTime(mSharedPreferences.getString("com.dramevo.www.createTime", ""));
                    userDetailInfo.setLoginTime(mSharedPreferences.getString("com.dramevo.www.loginTime", ""));
                    userDetailInfo.setLoginType(mSharedPreferences.getInt("com.dramevo.www.loginType", 0));
                    userDetailInfo.setIssueCount(mSharedPreferences.getInt("com.dramevo.www.issueCount", 0));
                    userDetailInfo.setGuessCount(mSharedPreferences.getInt("com.dramevo.www.guessCount", 0));
                    userDetailInfo.setLookAvatar(mSharedPreferences.getString("com.dramevo.www.lookAvatar", ""));
                    userDetailInfo.setGender(mSharedPreferences.getInt("com.dramevo.www.gender", 0));
                    userDetailInfo.setRegionCode(mSharedPreferences.getString("com.dramevo.www.regionCode", ""));

                    userDetailInfo.setQuestionCount(mSharedPreferences.getInt("com.dramevo.www.questionCount", 0));
                    userDetailInfo.setAnswerCount(mSharedPreferences.getInt("com.dramevo.www.answerCount", 0));
                    userDetailInfo.setAdoptedCount(mSharedPreferences.getInt("com.dramevo.www.adoptedCount", 0));
                    userDetailInfo.setDiaryCount(mSharedPreferences.getInt("com.dramevo.www.diaryCount", 0));
                    userDetailInfo.setGardenCount(mSharedPreferences.getInt("com.dramevo.www.gardenCount", 0));
                    userDetailInfo.setType(mSharedPreferences.getInt("com.dramevo.www.type", 0));
                    userDetailInfo.setHonor(mSharedPreferences.getInt("com.dramevo.www.honor", 0));
                    userDetailInfo.setLocked(mSharedPreferences.getBoolean("com.dramevo.www.locked", false));
                    userDetailInfo.setRefreshToken(mSharedPreferences.getString("com.dramevo.www.refreshToken", ""));
                    userDetailInfo.setCreationTime(mSharedPreferences.getLong("com.dramevo.www.creationTime", 0));
                    userDetailInfo.setLastModifiedTime(mSharedPreferences.getLong("com.dramevo.www.lastModifiedTime", 0));
                    userDetailInfo.setLastLoginTime(mSharedPreferences.getLong("com.dramevo.www.lastLoginTime", 0));

                    userDetailInfo.setExpertStatus(mSharedPreferences.getInt("com.dramevo.www.expertStatus", 0));
                    userDetailInfo.setRegionFullName(mSharedPreferences.getString("com.dramevo.www.regionFullName", ""));
                    userDetailInfo.setSignature(mSharedPreferences.getString("com.dramevo.www.signature", ""));
                    userDetailInfo.setFollowCount(mSharedPreferences.getInt("com.dramevo.www.followCount", 0));
                    userDetailInfo.setExpertDescription(mSharedPreferences.getString("com.dramevo.www.expertDescription", ""));
                    userDetailInfo.setAvatarOrNickNameChanged(mSharedPreferences.getBoolean("com.dramevo.www.avatarOrNickNameChanged", false));
                    userDetailInfo.setRelationFollowCount(mSharedPreferences.getLong("com.dramevo.www.relationFollowCount", 0));
                    userDetailInfo.setRelationFollowerCount(mSharedPreferences.getLong("com.dramevo.www.relationFollowerCount", 0));
                }
            }

            // Returns the same instance on every call, so earlier callers see the refreshed fields
            // too.
            return userDetailInfo;
        } else return null;
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * getUserInfo() called right after save() already sees the new values.
     */
    @Override
    public void save() {
        if (mEditor != null)
            mEditor.apply();
    }


    /**
     * Removes every key in "user_store", along with anything staged but not yet saved. Identity
     * and detail become null, and the bind status object is kept with all flags false. Until new
     * objects are put, both getters return null, and any put() writes only "id" = 0.
     */
    @Override
    public void clear() {
        if (mEditor != null) {
            mEditor.clear().apply();
        }

        userDetailInfo = null;
        if (userBindStatus != null) {
            userBindStatus.setQq(false);
            userBindStatus.setWechat(false);
            userBindStatus.setMobile(false);
            userBindStatus.setFaceId(false);
        }

        userIdentityInfo = null;

    }

    private static final int DEFAULT_INT = 0;
    private static final long DEFAULT_LONG = 0L;
    private static final boolean DEFAULT_BOOLEAN = false;
    private static final String DEFAULT_STRING = "";
}
