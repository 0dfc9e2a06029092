/*
 * Helpers for the signed-in account. They read the UserDetailInfo held by the AccountCenter
 * singleton to answer identity questions and to return display strings with fallbacks. They bind
 * avatars, nicknames and label TextViews, and they adjust the question, answer and follow counters
 * on that same cached object before saving it back. Each read calls
 * AccountCenter.getInstance().getUserDetailInfo() again, so results reflect whatever that object
 * holds at call time. The binding methods call NbzGlide.clear or reset visibility before binding,
 * and each one installs a click listener that does nothing.
 */
package com.dramevo.www.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dramevo.www.R;
import com.dramevo.www.data.preference.center.AccountCenter;

import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.nest.User;

public class UserUtils{

    /**
     * Only USER_TYPE_EXPERT is handled by dealTextViewByUserType; type 1 and any other code leave
     * the label hidden.
     */
    public static final int USER_TYPE_NORMAL = 1;//普通用户
    public static final int USER_TYPE_EXPERT = 2;//专家

    /**
     * 判断当前用户是否为该ID
     *
     * @param userId 用户ID
     * @return 是为true否则false
     */
    public static boolean isOwnByUserId(long userId){
        // The userId > -1 check means a negative id never counts as the current user, even when
        // getUserId returns that same value; e.g. -1 gives false, and 5 gives true only if the
        // account id is 5.
        return userId > -1 && userId == AccountCenter.getInstance().getUserId();
    }

    /**
     * 获取当前用户信息
     *
     * @return 用户信息
     */
    public static User getCurrentUser(){
        // Stays null when no detail info is cached, so callers must handle a null User.
        User user = null;
        //获取当前用户信息
        UserDetailInfo userInfo = AccountCenter.getInstance().getUserDetailInfo();
        if(userInfo != null){
            // A new User is built instead of handing out the cached object, and only id, avatar,
            // nickname and type are copied into it.
            user = new User();
            user.setId(userInfo.getId());
            user.setAvatar(userInfo.getAvatar());
            user.setNickname(userInfo.getNickname());
            user.setType(userInfo.getType());
        }
        return user;
    }

    /**
     * 处理识别记录的头像 <br/>
     * 加载头像，失败或加载中展示默认头像，点击无响应<br/>
     *
     * @param ivAvatar 头像控件
     * @param avatar   头像地址
     * @param userId   用户id
     */
    public static void dealPlantidentificationAvatar(ImageView ivAvatar, String avatar, long userId){
        NbzGlide.clear(ivAvatar);
        // The same avatar drawable serves as both placeholder and error image, so the view shows
        // it while loading and when the load fails.
        NbzGlide.with(ivAvatar.getContext()).load(avatar)
               .error(R.drawable.avatar).placeholder(R.drawable.avatar)
               .into(ivAvatar);
        // The empty listener replaces any listener left from an earlier bind and makes the view
        // clickable, so taps are consumed here instead of reaching a parent view.
        ivAvatar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
    }

    /**
     * 获取用户所在地的编码
     *
     * @return 用户所在地编码
     */
    public static String getUserLocationCode(){
        // Starts as "" so callers never get null, both when no info is cached and when the region
        // code is null or empty.
        String code = "";
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        if(info != null){
            String c = info.getRegionCode();
            if(!TextUtils.isEmpty(c)){
                code = c;
            }
        }
        return code;
    }

    /**
     * 获取用户昵称
     *
     * @return 昵称
     */
    public static String getUserNickName(){
        // Same fallback rule as getUserLocationCode: "" when there is no info or the nickname is
        // null or empty.
        String nickName = "";
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        if(info != null){
            String n = info.getNickname();
            if(!TextUtils.isEmpty(n)){
                nickName = n;
            }
        }
        return nickName;
    }

    /**
     * 获取用户所在地
     *
     * @return 用户所在地
     */
    public static String getUserLocation(Context context){
        // The string resource is the fallback, returned when there is no info or the full region
        // name is empty.
        String location = context.getResources().getString(R.string.do_not_display_address);
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        if(info != null){
            String l = info.getRegionFullName();
            if(!TextUtils.isEmpty(l)){
                location = l;
            }
        }
        return location;
    }

    /**
     * 处理头像 <br/>
     * 加载头像，点击无响应
     *
     * @param ivAvatar  头像控件
     * @param avatarUrl 头像地址
     * @param userId    用户id
     */
    public static void dealAvatar(ImageView ivAvatar, String avatarUrl, final long userId){
        NbzGlide.clear(ivAvatar);
        // Unlike the two identification variants, no placeholder or error drawable is chained
        // here.
        NbzGlide.with(ivAvatar.getContext()).loadAvatar(avatarUrl).into(ivAvatar);
        ivAvatar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
    }

    /**
     * 处理识别记录的头像 <br/>
     * 加载头像，失败或加载中展示默认头像，点击无响应<br/>
     *
     * @param ivAvatar 头像控件
     * @param avatar   头像地址
     * @param userId   用户id
     */
    public static void dealCloudidentificationAvatar(ImageView ivAvatar, String avatar, long userId){
        // Same steps as dealPlantidentificationAvatar.
        NbzGlide.clear(ivAvatar);
        NbzGlide.with(ivAvatar.getContext()).load(avatar)
               .error(R.drawable.avatar).placeholder(R.drawable.avatar)
               .into(ivAvatar);
        ivAvatar.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
    }

    /**
     * 处理昵称<br/>
     * 展示用户昵称，点击无响应<br/>
     *
     * @param tvNickname 昵称控件
     * @param nickname   昵称
     * @param userId     用户id
     */
    public static void dealNickname(TextView tvNickname, String nickname, long userId){
        tvNickname.setBackgroundResource(R.drawable.press_transparent_gray_back);
        // The listener does nothing, but it makes the nickname clickable and replaces any listener
        // from a previous bind.
        tvNickname.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
            }
        });
        tvNickname.setText(nickname);
    }

    /**
     * 用户类型<br/>
     * 非专家时，不显示<br/>
     * 专家时显示"专家"<br/>
     *
     * @param tvType  用户类型
     * @param useType 用户类型编号
     * @return 是否有内容显示
     */
    public static boolean dealTextViewByUserType(TextView tvType, int useType){
        boolean hasItem = false;
        // If the view or its context is null, nothing changes and false is returned.
        if(tvType != null && tvType.getContext() != null){
            Resources r = tvType.getContext().getResources();
            // Hidden first so a view that earlier showed the expert label does not keep it for any
            // other type; e.g. type 1 leaves it GONE and returns false.
            tvType.setVisibility(View.GONE);
            switch(useType){
                case USER_TYPE_EXPERT: //专家
                    tvType.setText(R.string.user_type_expert);
                    tvType.setTextColor(r.getColor(R.color.user_type_label_expert));
                    tvType.setVisibility(View.VISIBLE);
                    hasItem = true;
                    break;
                default:
                    break;
            }
        }
        return hasItem;
    }

    /**
     * 展示积分荣誉
     *
     * @param tvHonor    荣誉控件
     * @param honorLabel 荣誉编号
     * @return 是否有内容显示
     */
    public static boolean dealTextViewByUserHonor(TextView tvHonor, Integer honorLabel){
        boolean hasItem = false;
        // A null honorLabel leaves visibility untouched, unlike an unknown code, which hides the
        // view; the check also keeps the switch from unboxing null.
        if(tvHonor != null && honorLabel != null){
            Resources r = tvHonor.getContext().getResources();
            tvHonor.setVisibility(View.GONE);
            // 1 shows honor_total and 2 shows honor_month, each in its own color; e.g. 3 hides the
            // view and returns false.
            switch(honorLabel){
                case 1: //总荣誉
                    tvHonor.setText(R.string.honor_total);
                    tvHonor.setTextColor(r.getColor(R.color.user_honor_label_total));
                    tvHonor.setVisibility(View.VISIBLE);
                    hasItem = true;
                    break;
                case 2: //月荣誉
                    tvHonor.setText(R.string.honor_month);
                    tvHonor.setTextColor(r.getColor(R.color.user_honor_label_month));
                    tvHonor.setVisibility(View.VISIBLE);
                    hasItem = true;
                    break;
                default:
                    break;
            }
        }
        return hasItem;
    }

    /**
     * 提问数量增减
     *
     * @param number 正负号代表是+还是-
     */
    public static void questionCount(int number){
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        // Adds the signed delta to the cached count and clamps at zero; e.g. a count of 0 with
        // number -1 gives -1, which is stored as 0.
        int questionCount = info.getQuestionCount() + number;
        if(questionCount < 0){
            questionCount = 0;
        }
        info.setQuestionCount(questionCount);
        // Writes back the same object that was changed in place, passing a string that differs for
        // each counter.
        AccountCenter.getInstance().saveUserDetailInfo(info, "com.dramevo.www.questionCount");
    }

    /**
     * 回答数量增减
     *
     * @param number 正负号代表是+还是-
     */
    public static void answerCount(int number){
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        // Same clamp-and-save steps as questionCount, for the answer counter.
        int answerCount = info.getAnswerCount() + number;
        if(answerCount < 0){
            answerCount = 0;
        }
        info.setAnswerCount(answerCount);
        AccountCenter.getInstance().saveUserDetailInfo(info, "com.dramevo.www.answerCount");
    }

    /**
     * 收藏数量增减
     *
     * @param number 正负号代表是+还是-
     */
    public static void collectionCount(int number){
        UserDetailInfo info = AccountCenter.getInstance().getUserDetailInfo();
        // This method changes followCount, with the same clamp at zero.
        int followCount = info.getFollowCount() + number;
        if(followCount < 0){
            followCount = 0;
        }
        info.setFollowCount(followCount);
        AccountCenter.getInstance().saveUserDetailInfo(info, "com.dramevo.www.followCount");
    }
}
