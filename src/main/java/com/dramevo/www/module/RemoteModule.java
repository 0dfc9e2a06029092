/*
 * Wraps the app's one-shot server actions as static helpers that enqueue asynchronous calls from
 * Services: collect, follow, delete, topic attention, flower identification, device login and
 * profile caching. Each helper reports back through a small listener interface, usually with a
 * boolean, and shows a toast or error message itself, so callers only update their own UI.
 * Successful collect, follow and delete calls also adjust cached counters through UserUtils and
 * ServiceTimerManager. Two static AtomicLong fields hold the id of a request still in flight, so
 * repeated calls for the same id are dropped until the reply arrives. Device login chains an
 * anonymous key request into a device-id login and then fetches the bind status.
 */
package com.dramevo.www.module;

import android.content.Context;
import android.text.TextUtils;

import com.dramevo.www.MainApplication;
import com.dramevo.www.R;
import com.dramevo.www.activity.ReportActivity;
import com.dramevo.www.data.preference.center.AccountCenter;
import com.dramevo.www.inter.OnCacheUserDetailListener;
import com.dramevo.www.manager.ServiceTimerManager;
import com.dramevo.www.utils.MD5Util;
import com.dramevo.www.utils.NetWorkErrorUtils;
import com.dramevo.www.utils.ToastUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.utils.base64.Utility;
import com.dramevo.www.utils.update.UuidUtil;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicLong;

import zenvavik.bean.BottomBean;
import zenvavik.bean.FollowStatus;
import zenvavik.bean.UserBindStatus;
import zenvavik.bean.UserDetailInfo;
import zenvavik.bean.UserIdentityInfo;
import zenvavik.bean.nest.Vote;
import zenvavik.bean.post.LoginDeviceId;
import zenvavik.bean.post.MessageIds;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import retrofit.Call;

import dorrenex.http.retrofit.AutoLoginCall;

public class RemoteModule {
    private static final String TAG = RequestConstants.class.getName();

    /**
     * Id of the topic whose attention request is pending, or -1 when none is; attentionTopic sets
     * it before sending, and both of its callbacks reset it.
     */
    private static AtomicLong mLastAttentionTopicId = new AtomicLong(-1);
    /**
     * Shared by identifyFlower, which keys it by question id, and cancelIdentifyFlower, which keys
     * it by identification id, so starting either one overwrites the id the other stored.
     */
    private static AtomicLong mLastFlowerIdentifyId = new AtomicLong(-1);

    /**
     * Sends no request; it only opens the report screen with the given type and id.
     */
    public static void report(Context context, int type, long id) {
        ReportActivity.start(context, type, id);
    }

    /**
     * With a null listener, only the toast tells the user the result.
     */
    public static void collect(int type, long id) {
        collect(type, id, null);
    }

    /**
     * Lets vote tell its caller to redraw after the Vote object has been changed in place.
     */
    public interface UpdateCallBack {
        void update();
    }

    /**
     * Changes only the local Vote object; no request is sent here. A null vote is ignored, voting
     * on one's own item only shows a toast, and an item already voted on is left unchanged.
     * Example: an unvoted Vote with 4 points becomes voted with 5, and then updateCallBack runs.
     */
    public static void vote(long uid, Vote vote, UpdateCallBack updateCallBack) {
        if (vote != null) {
            if (UserUtils.isOwnByUserId(uid)) {
                ToastUtils.showShortToast(R.string.own_no_voted);
            } else {
                if (vote.isVoted()) {
                    ToastUtils.showShortToast(R.string.already_voted);
                    return;
                }

                // isVoted() is false at this point, so the toggle always sets it to true.
                vote.setVoted(!vote.isVoted());

                vote.setTotalPoints(vote.getTotalPoints() + 1);

                if (updateCallBack != null) {
                    updateCallBack.update();
                }
            }
        }
    }

    /**
     * onResult(true) comes only after the server replies successfully, and false after any error.
     */
    public interface OnRequestResultListener {
        void onResult(boolean success);
    }

    /**
     * On success it clears the collection timestamp and adds 1 to the cached collection count
     * before notifying the listener. On error the counters are left untouched.
     */
    public static void collect(int type, long id, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<String>> call = Services.collectService.collect(type, id);
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> response) {
                ServiceTimerManager.clearCollectionTime();
                UserUtils.collectionCount(1);

                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }

                ToastUtils.showShortToast(R.string.collect_success);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                ToastUtils.showShortToast(R.string.collect_fail);
            }
        });
    }

    /**
     * Receives the server's FollowStatus on success, or null on error, so implementations must
     * check for null.
     */
    public interface OnRequestFollowListener {
        void onResult(FollowStatus followStatus);
    }

    /**
     * The success path updates the same collection timestamp and count as collect, then hands the
     * payload to the listener.
     */
    public static void follow(long userId, final OnRequestFollowListener onRequestResultListener) {
        AutoLoginCall<Response<FollowStatus>> call = Services.followService.follow(userId);
        call.enqueue(new ListenerCallback<Response<FollowStatus>>() {
            @Override
            public void onResponse(Response<FollowStatus> response) {
                ServiceTimerManager.clearCollectionTime();
                UserUtils.collectionCount(1);

                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(response.getPayload());
                }

                ToastUtils.showShortToast(R.string.follow_success);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(null);
                }
                ToastUtils.showShortToast(R.string.follow_fail);
            }
        });
    }

    /**
     * Mirror of collect: success subtracts 1 from the cached collection count, and failure leaves
     * it as it is. In both branches the listener is notified before the toast.
     */
    public static void deleteCollection(int type, long id, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.collectService.deleteCollectionByType(type, id);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                UserUtils.collectionCount(-1);
                ServiceTimerManager.clearCollectionTime();
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
                ToastUtils.showShortToast(R.string.delete_collection_success);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                ToastUtils.showShortToast(R.string.delete_collection_fail);
            }
        });
    }

    /**
     * Success subtracts 1 from the same cached collection count that deleteCollection uses and
     * clears the same timestamp.
     */
    public static void deleteFollow(int type, long id, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.followService.deleteFollowByType(type, id);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                UserUtils.collectionCount(-1);
                ServiceTimerManager.clearCollectionTime();
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
                ToastUtils.showShortToast(R.string.delete_follow_success);
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                ToastUtils.showShortToast(R.string.delete_follow_fail);
            }
        });
    }

    /**
     * Success lowers the cached question count by 1 and shows no toast. Errors are shown through
     * NetWorkErrorUtils rather than a fixed message.
     */
    public static void deleteQuestion(long id, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.questionService.deleteQuestion(id);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                UserUtils.questionCount(-1);
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * Same shape as deleteQuestion, but it adjusts the cached answer count.
     */
    public static void deleteAnswer(long id, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.questionService.deleteAnswer(id);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                UserUtils.answerCount(-1);
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * Deletes all notifications listed in messageIds in one request; no local counter is touched.
     */
    public static void deleteNotification(MessageIds messageIds, final OnRequestResultListener onRequestResultListener) {
        AutoLoginCall<Response<Object>> call = Services.messageService.deleteNotifications(messageIds);
        call.enqueue(new ListenerCallback<Response<Object>>() {
            @Override
            public void onResponse(Response<Object> response) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(true);
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                if (onRequestResultListener != null) {
                    onRequestResultListener.onResult(false);
                }
                NetWorkErrorUtils.showToastOfNormalError(error);
            }
        });
    }

    /**
     * Runs only when no access token is stored; otherwise it returns at once and the listener is
     * never called. Two requests run in sequence: the anonymous login returns a key, then the
     * device login sends the device id, that key and a hash of both. The second request is sent
     * only after the first succeeds, and an error in either step reaches listener.onError.
     */
    public static void loginByDevice(OnCacheUserDetailListener listener) {
        if (TextUtils.isEmpty(AccountCenter.getInstance().getAccessToken())) {
            Call<Response<String>> logKeyCall = Services.tokenService.loginAnonymous(Utility.base64Encode("观测通App"));
            logKeyCall.enqueue(new ListenerCallback<Response<String>>() {
                @Override
                public void onResponse(Response<String> response) {
                    String logKey = response.getPayload();

                    final String deviceId = UuidUtil.getDeviceId(MainApplication.getInstance());
                    // The password is the MD5 of the device id followed by the key; for example,
                    // device id "d1" and key "k9" hash the string "d1k9".
                    String encryptPassword = MD5Util.getMD5(deviceId + logKey);
                    final String finalEncrypyPwd = encryptPassword;
                    AutoLoginCall<Response<UserIdentityInfo>> call = Services.tokenService.loginByDeviceId(new LoginDeviceId(deviceId, finalEncrypyPwd, logKey));
                    call.enqueue(new ListenerCallback<Response<UserIdentityInfo>>() {
                        @Override
                        public void onResponse(Response<UserIdentityInfo> response) {
                            UserIdentityInfo info = response.getPayload();
                            // The identity is saved before onUserLoginIn and getBindStatus run, so
                            // both see the new account; the listener is told last.
                            AccountCenter.getInstance().saveUserIdentityInfo(info);
                            MainApplication.getInstance().onUserLoginIn(info.getId(), true);
                            getBindStatus();

                            if (listener != null)
                                listener.onSuccess();
                        }

                        @Override
                        public void onErrorResponse(InvocationError error) {
                            if (listener != null)
                                listener.onError(error);
                        }
                    });
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (listener != null)
                        listener.onError(error);
                }
            });
        }
    }


    /**
     * Caches the bind status on success. Failures are ignored, which leaves any earlier cached
     * status in place.
     */
    public static void getBindStatus() {
        AutoLoginCall<Response<UserBindStatus>> call = Services.userService.checkBindStatus();
        call.enqueue(new ListenerCallback<Response<UserBindStatus>>() {
            @Override
            public void onResponse(Response<UserBindStatus> response) {
                UserBindStatus info = response.getPayload();
                AccountCenter.getInstance().saveUserBindStatus(info);
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }


    /**
     * On success it records the fetch time, stores the payload and posts a BottomBean whose flag
     * is the payload's isProfessional(), then notifies the listener. On error it resets the
     * timestamp to 0 and forwards the error.
     */
    public static void reCacheUserDetailInfo(final OnCacheUserDetailListener listener) {
        Services.userService.getUserDetailInfo().enqueue(new ListenerCallback<Response<UserDetailInfo>>() {
            @Override
            public void onResponse(Response<UserDetailInfo> response) {
                ServiceTimerManager.sPersonalInfoTime = System.currentTimeMillis();
                AccountCenter.getInstance().saveUserDetailInfo(response.getPayload());
                if (response.getPayload().isProfessional()) {
                    EventBus.getDefault().post(new BottomBean(true));
                } else {
                    EventBus.getDefault().post(new BottomBean(false));
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public void onErrorResponse(InvocationError error) {
                ServiceTimerManager.sPersonalInfoTime = 0;
                if (listener != null) {
                    listener.onError(error);
                }
            }
        });
    }

    /**
     * isAdd picks between the add and remove request. While a request for this topic is pending, a
     * second call with the same id returns without sending anything or calling the listener.
     * Example: with two calls for topicId 7 before the reply, only the first is sent; after either
     * callback resets the field to -1, 7 can be sent again. A different id replaces the stored one
     * and is sent at once. A topicId of -1 matches the idle value and is never sent.
     */
    public static void attentionTopic(boolean isAdd, final long topicId, final OnRequestResultListener onRequestResultListener) {
        if (mLastAttentionTopicId.get() != topicId) {
            mLastAttentionTopicId.set(topicId);

            AutoLoginCall<Response<Object>> call;
            if (isAdd)
                call = Services.questionService.addTopicAttention(topicId);
            else
                call = Services.questionService.removeTopicAttention(topicId);
            call.enqueue(new ListenerCallback<Response<Object>>() {
                @Override
                public void onResponse(Response<Object> response) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(true);
                    }
                    // The reset comes after notifying, so the next call for the same topic is
                    // sent.
                    mLastAttentionTopicId.set(-1);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(false);
                    }
                    ToastUtils.showShortToast(R.string.operate_fail);
                    mLastAttentionTopicId.set(-1);
                }
            });
        }
    }


    /**
     * Uses the same duplicate guard as attentionTopic, keyed by questionId. Errors are shown
     * through NetWorkErrorUtils.
     */
    public static void identifyFlower(long questionId, long identificationId, final OnRequestResultListener onRequestResultListener) {
        if (mLastFlowerIdentifyId.get() != questionId) {
            mLastFlowerIdentifyId.set(questionId);
            AutoLoginCall<Response<Object>> call = Services.questionService.identifyFlower(questionId, identificationId);
            call.enqueue(new ListenerCallback<Response<Object>>() {
                @Override
                public void onResponse(Response<Object> response) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(true);
                    }
                    mLastFlowerIdentifyId.set(-1);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(false);
                    }
                    NetWorkErrorUtils.showToastOfNormalError(error);
                    mLastFlowerIdentifyId.set(-1);
                }
            });
        }
    }

    /**
     * Uses the same guard field as identifyFlower but keys it by identificationId, so a pending
     * identify for question 3 does not block cancelling identification 5.
     */
    public static void cancelIdentifyFlower(long identificationId, final OnRequestResultListener onRequestResultListener) {
        if (mLastFlowerIdentifyId.get() != identificationId) {
            mLastFlowerIdentifyId.set(identificationId);
            AutoLoginCall<Response<Object>> call = Services.questionService.cancelIdentifyFlower(identificationId);
            call.enqueue(new ListenerCallback<Response<Object>>() {
                @Override
                public void onResponse(Response<Object> response) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(true);
                    }
                    mLastFlowerIdentifyId.set(-1);
                }

                @Override
                public void onErrorResponse(InvocationError error) {
                    if (onRequestResultListener != null) {
                        onRequestResultListener.onResult(false);
                    }
                    NetWorkErrorUtils.showToastOfNormalError(error);
                    mLastFlowerIdentifyId.set(-1);
                }
            });
        }
    }
}
