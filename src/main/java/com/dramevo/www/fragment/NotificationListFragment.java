/*
 * Shows a paged list for one notification category (comment, laud or system), chosen by a
 * serialized type that comes from the saved state or else from the arguments. loadPageData picks
 * the service call for that type and passes mMaxId as a cursor on later pages. Responses go to the
 * base class through loadSuccess or loadFailed. On page 0 the newest id seen is tracked in
 * mLastViewedId, and onDestroy stores it in DataCenter. The fragment registers with EventBus in
 * onCreate so a NotificationDelectedEvent can refresh the list, and unregisters in onDestroy.
 */
package com.dramevo.www.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.dramevo.www.adapter.NotificationAdapter;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.events.NotificationDelectedEvent;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

import zenvavik.bean.NotificationMessage;
import zenvavik.bean.Page;
import zenvavik.network.RequestConstants;
import zenvavik.service.Services;

import retrofit.Call;

public class NotificationListFragment extends BasePageableFragment<NotificationMessage> {
    private final static String TAG = NotificationListFragment.class.getName();
    private static final String TYPE = NotificationListFragment.TAG + ".TYPE";
    private final static String CALL_NAME = NotificationListFragment.TAG + ".CALL_NAME";
    private final static String SAVE_STATE = NotificationListFragment.TAG + ".SAVE_STATE";
    /**
     * Stays null when neither the saved state nor the arguments supply a type; loadPageData then
     * makes no request.
     */
    private RequestConstants.TYPE_NOTIFICATION mType;
    /**
     * Id of the newest notification seen on page 0; it is written to DataCenter in onDestroy when
     * it is above zero.
     */
    private long mLastViewedId;
    /**
     * Cursor sent with every page after the first; page 0 resets it and always sends 0.
     */
    private long mMaxId;
    /**
     * Not written to the saved-state bundle, so a recreated fragment loads again on its first
     * selection.
     */
    private boolean mIsLoaded;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 注册event bus
        EventBus.getDefault().register(this);
        // SAVE_STATE is only true in a bundle written by onSaveInstanceState, which tells a
        // restored instance apart from a fresh one built from arguments.
        if (savedInstanceState != null && savedInstanceState.getBoolean(SAVE_STATE, false)) {
            mType = (RequestConstants.TYPE_NOTIFICATION) savedInstanceState.getSerializable(TYPE);
        } else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                mType = (RequestConstants.TYPE_NOTIFICATION) bundle.getSerializable(TYPE);
            }
        }
        mLastViewedId = DataCenter.getInstance().getNotificationViewedId(mType);
    }

    public RequestConstants.TYPE_NOTIFICATION getType() {
        return mType;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(SAVE_STATE, true);
        outState.putSerializable(TYPE, mType);
    }

    @Override
    protected void onSelected() {
        // The base class loads only on the first selection; later tab switches keep the list
        // already shown.
        if (!mIsLoaded) {
            super.onSelected();
            mIsLoaded = true;
        }
    }

    @Override
    protected RecyclerView.Adapter onInitAdapter(Context context, List<NotificationMessage> datas) {
        return new NotificationAdapter(datas, mType, context);
    }

    @Override
    protected void loadPageData(final int page) {
        if (mType != null) {
            if (page == 0) {
                // A fresh first page drops the old cursor, so a refresh is not limited by an
                // earlier page's maxId.
                mMaxId = 0;
            }
            Call<Response<Page<NotificationMessage>>> call = null;
            if (mType.equals(RequestConstants.TYPE_NOTIFICATION.COMMENT)) {
                call = Services.messageService.getNotificationComment(page, RequestConstants.DEFAULT_PAGE_SIZE, page != 0 ? mMaxId : 0L);
            } else if (mType.equals(RequestConstants.TYPE_NOTIFICATION.LAUD)) {
                call = Services.messageService.getNotificationLaud(page, RequestConstants.DEFAULT_PAGE_SIZE, page != 0 ? mMaxId : 0L);
            } else if (mType.equals(RequestConstants.TYPE_NOTIFICATION.SYSTEM)) {
                call = Services.messageService.getNotificationSystem(page, RequestConstants.DEFAULT_PAGE_SIZE, page != 0 ? mMaxId : 0L);
            }
            if (call != null) {
                call.enqueue(new ListenerCallback<Response<Page<NotificationMessage>>>() {
                    @Override
                    public void onResponse(Response<Page<NotificationMessage>> response) {
                        Page<NotificationMessage> page1 = response.getPayload();
                        int currentPage = page1.getCurrentPage();
                        // The server's maxId becomes the cursor for the next page request.
                        mMaxId = page1.getMaxId().intValue();
                        // Viewed-id bookkeeping only runs for page 0, whose first item is taken as
                        // the newest.
                        if (currentPage == 0) {
                            List<NotificationMessage> list = page1.getList();
                            if (list != null && list.size() > 0) {
                                long receivedId = list.get(0).getId();
                                if (receivedId > DataCenter.getInstance().getNotificationViewedId(mType)) {
                                    notifyAllViewed(receivedId);
                                    // This stores the previous mLastViewedId, not receivedId. For
                                    // example, with a stored id of 40, mLastViewedId 40 and a
                                    // first item of 55, the value 40 is written here,
                                    // mLastViewedId becomes 55, and onDestroy later writes 55.
                                    DataCenter.getInstance().setNotificationViewedId(mType, mLastViewedId);
                                }
                                mLastViewedId = receivedId;
                            }
                            if (getUserVisibleHint()) {
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 1500);
                            }
                        }
                        // The page number comes from the response rather than the requested page,
                        // so the base class is told which page it actually got.
                        loadSuccess(currentPage, page1.getTotalPages(), page1.getList());
                    }

                    @Override
                    public void onErrorResponse(InvocationError invocationError) {
                        loadFailed(invocationError);
                    }
                });
                // Hands the enqueued call to the base class under a single fixed name.
                putCall(CALL_NAME, call);
            }
        }
    }

    private void notifyAllViewed(long maxId) {
        if (mType == null) {
            return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zero means no page 0 with items arrived, so nothing is stored.
        if (mLastViewedId > 0) {
            notifyAllViewed(mLastViewedId);
            DataCenter.getInstance().setNotificationViewedId(mType, mLastViewedId);
        }
        // The guard keeps unregister from running for an instance that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onNotificationRefreshEvent(NotificationDelectedEvent event) {
        // Only events whose finished flag is set trigger a refresh.
        if (event.finished) {
            autoRefresh();
        }
    }

    public static NotificationListFragment newInstance(Bundle bundle) {
        NotificationListFragment fragment = new NotificationListFragment();
        // With a null bundle no arguments are set, so mType stays null and the fragment loads
        // nothing.
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    public static NotificationListFragment newCommentInstance() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, RequestConstants.TYPE_NOTIFICATION.COMMENT);
        return newInstance(bundle);
    }

    public static NotificationListFragment newNotificationInstance() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, RequestConstants.TYPE_NOTIFICATION.SYSTEM);
        return newInstance(bundle);
    }

    public static NotificationListFragment newLaudInstance() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE, RequestConstants.TYPE_NOTIFICATION.LAUD);
        return newInstance(bundle);
    }

}
