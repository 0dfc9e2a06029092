/*
 * Hosts a CommunicationDetailsFragment for one question and adds commenting, a menu and deletion
 * on top of BottomInputActivity. onCreate reads the long "questionId" extra and adds the fragment,
 * which later supplies the loaded Question for comments and the menu. Sending a comment requires
 * login. A comment type of 0 posts an answer to the question, and any other type replies to the
 * comment id held by the input dialog fragment. Both paths call commentChange on success. The
 * right title button opens a BottomMenu whose entries depend on follow state and ownership;
 * collect, report and delete go through RemoteModule.
 */
package com.dramevo.www.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.dramevo.www.R;
import com.dramevo.www.activity.login.MobileLoginActivity;
import com.dramevo.www.data.cache.CitedArticleCache;
import com.dramevo.www.data.preference.center.DataCenter;
import com.dramevo.www.events.HANDLER;
import com.dramevo.www.events.IdentificationHandlerEvent;
import com.dramevo.www.fragment.CommunicationDetailsFragment;
import com.dramevo.www.module.RemoteModule;
import com.dramevo.www.utils.DialogUtils;
import com.dramevo.www.utils.UserUtils;
import com.dramevo.www.widget.dialog.BottomMenu;
import com.fenmenix.umsocialize.ShareInfo;

import compat.ListenerCallback;
import compat.http.InvocationError;
import compat.json.Response;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import zenvavik.bean.Question;
import zenvavik.bean.RefreshMyConnectionBean;
import zenvavik.bean.SearchInfo;
import zenvavik.bean.nest.AnswerLink;
import zenvavik.bean.post.Answer;
import zenvavik.service.Services;

import dorrenex.http.retrofit.AutoLoginCall;

public class CommunicationDetailsActivity extends BottomInputActivity {

    /**
     * Created in onCreate and used by onNewIntent, sending and the menu, so those paths rely on
     * onCreate having run first.
     */
    private CommunicationDetailsFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showRightIv(R.drawable.title_detail_menu_light_black, R.drawable.title_detail_menu_light_black);
        addView(R.layout.activity_communication_details);
        ButterKnife.bind(this);
        // Defaults to 0 when no id was passed; both launch methods store it as a long.
        long identificationId = getIntent().getLongExtra("questionId", 0L);
        mFragment = CommunicationDetailsFragment.newInstance(identificationId);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_communication_details_container, mFragment)
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent's questionId is not read; the existing fragment is only notified through
        // commentChange.
        mFragment.commentChange();
    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected boolean needFragment() {
        return false;
    }

    @Override
    protected void onSendClick() {
        // When the user is not logged in, this opens MobileLoginActivity in login mode instead,
        // and the typed text is not submitted.
        if (DataCenter.getInstance().isLogin()) {
            if (getCommentType() == 0) {//对识别进行评论
                sendCommentToIdentification();
            } else {//对评论进行回复
                sendCommentToComment();
            }
        } else {
            Intent intent = new Intent(CommunicationDetailsActivity.this, MobileLoginActivity.class);
            intent.putExtra("loginType", MobileLoginActivity.TYPE.LOGIN);
            startActivity(intent);
        }
    }

    /**
     * 对识别进行评论
     */
    private void sendCommentToIdentification() {
        Answer answer = getAnswer(getInputContent());
        // Uses the question the fragment has loaded, so getQuestion must be non-null by the time
        // send is pressed.
        long identificationId = mFragment.getQuestion().getId();
        AutoLoginCall<Response<String>> call = Services.questionService.submitAnswerOfQuestion(identificationId, answer);
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> result) {
                // Both success paths add one to the user's comment count and then call
                // commentChange on the fragment.
                UserUtils.answerCount(1);//个人总评论数+1
                mFragment.commentChange();
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }

    /**
     * 对评论进行回复
     */
    private void sendCommentToComment() {
        // The target comment id comes from the input dialog fragment held by the base class.
        AutoLoginCall<Response<String>> call = Services.questionService.replyAnswer(mDialogInputFragment.getmCommendId(), getAnswer(getInputContent()));
        call.enqueue(new ListenerCallback<Response<String>>() {
            @Override
            public void onResponse(Response<String> result) {
                UserUtils.answerCount(1);//个人总评论数+1
                mFragment.commentChange();
            }

            @Override
            public void onErrorResponse(InvocationError error) {

            }
        });
    }

    /**
     * 获得提交的回答的Answer对象
     */
    private Answer getAnswer(String content) {
        // Appends each cached cited article to the text as a newline, a numbered label and the
        // article content. For each one it records an AnswerLink of type 2 whose startPosition is
        // the offset where that content begins. Example: for the text "abc" and a 4-char label,
        // the first link starts at 3 + 1 + 4 = 8; with a 5-char article, the next newline sits at
        // 8 + 5 = 13. Offsets count Java chars in the final description.
        Answer answer = new Answer();
        StringBuilder tempContent = new StringBuilder(content);
        int startPosition = content.length();
        List<AnswerLink> links = new ArrayList<>();
        for (int i = 0; i < CitedArticleCache.getSearchInfoList().size(); i++) {
            SearchInfo searchInfo = CitedArticleCache.getSearchInfoList().get(i);
            AnswerLink link = new AnswerLink();
            link.setTargetId(searchInfo.getId());
            link.setTargetType(2);//2为文章
            link.setText(searchInfo.getContent());
            // The label number is i + 1, so cited articles are numbered from 1.
            String tempLinkSortStr = "\n" + getResources().getString(R.string.format_answer_cite_article_sort, i + 1);
            link.setStartPosition(startPosition + tempLinkSortStr.length());
            String tempLinkStr = searchInfo.getContent();
            String temp = tempLinkSortStr + tempLinkStr;
            tempContent.append(temp);
            startPosition = startPosition + temp.length();
            links.add(link);
        }
        answer.setDescription(tempContent.toString());
        answer.setLinks(links);
        // Every submitted answer carries the current region code from DataCenter.
        answer.setRegionCode(DataCenter.getInstance().getCurrentLocationCode());
        return answer;
    }

    @Override
    public int getTitleRes() {
        return R.string.detail;
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Logged-out users are sent to login and get no menu, so the isLogin checks in
        // createMenuItems pass on this path.
        if (!DataCenter.getInstance().isLogin()) {
            MobileLoginActivity.launch(this);
            return;
        }
        if (mFragment != null) {
            Question question = mFragment.getQuestion();
            mFragment.getQuestion();
            if (question != null) {
                // Captured by the item listener below, which runs after the menu has been shown.
                long id = question.getId();
                //vote可能会为空
                bm = DialogUtils.newBottomMenu(this, createMenuItems(question));

                if (question != null) {
                    bm.setShareInfo(new ShareInfo(question));
                }

                bm.setOnSettingItemClickListener(new BottomMenu.OnSettingItemClickListener() {
                    @Override
                    public void onSettingItemClick(BottomMenu.BOTTOM_MENU_ITEM item) {
                        if (item == BottomMenu.BOTTOM_MENU_ITEM.REPORT) {//举报
                            RemoteModule.report(CommunicationDetailsActivity.this, 1, id);//1为识别的类型
                        } else if (item == BottomMenu.BOTTOM_MENU_ITEM.DELETE) {//删除
                            showDeleteDialog(id);
                        } else if (item == BottomMenu.BOTTOM_MENU_ITEM.COLLECTION) {//收藏
                            RemoteModule.collect(1, id, new RemoteModule.OnRequestResultListener() {//1为识别的类型
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // Marks the local question as followed, so the rebuilt
                                        // menu offers cancel instead of collect; the event lets
                                        // other screens refresh their collection lists.
                                        question.getVote().setFollowed(true);
                                        EventBus.getDefault().post(new RefreshMyConnectionBean());
                                        //重新生成BottomMenu
                                        bm = DialogUtils.newBottomMenu(CommunicationDetailsActivity.this, createMenuItems(question));
                                    }
                                }
                            });
                        } else if (item == BottomMenu.BOTTOM_MENU_ITEM.CANCEL_COLLECTION) {//取消收藏
                            RemoteModule.deleteCollection(1, id, new RemoteModule.OnRequestResultListener() {
                                @Override
                                public void onResult(boolean isSuccess) {
                                    if (isSuccess) {
                                        // Mirrors the collect branch: clears the follow flag,
                                        // posts the refresh event and rebuilds the menu.
                                        question.getVote().setFollowed(false);
                                        EventBus.getDefault().post(new RefreshMyConnectionBean());
                                        //重新生成BottomMenu
                                        bm = DialogUtils.newBottomMenu(CommunicationDetailsActivity.this, createMenuItems(question));
                                    }
                                }
                            });
                        }
                    }

                });
                bm.show();
            }
        }
    }


    private BottomMenu bm;

    /**
     * 生成BottomMenu的条目
     */
    private List<BottomMenu.BOTTOM_MENU_ITEM> createMenuItems(Question question) {
        // Returns null for a null question. Otherwise it adds cancel-collect when vote is followed
        // and collect when vote is null or not followed. It then adds delete for the question's
        // owner and report for anyone else. Example: a logged-in user viewing someone else's
        // followed question gets CANCEL_COLLECTION and REPORT.
        if (question == null) return null;
        List<BottomMenu.BOTTOM_MENU_ITEM> items = new ArrayList<>();
        if (question.getVote() != null && question.getVote().isFollowed()) {
            if (DataCenter.getInstance().isLogin()) items.add(BottomMenu.BOTTOM_MENU_ITEM.CANCEL_COLLECTION);
        } else {
            if (DataCenter.getInstance().isLogin()) items.add(BottomMenu.BOTTOM_MENU_ITEM.COLLECTION);
        }
        if (UserUtils.isOwnByUserId(question.getUserId())) {
            if (DataCenter.getInstance().isLogin()) items.add(BottomMenu.BOTTOM_MENU_ITEM.DELETE);
        } else {
            items.add(BottomMenu.BOTTOM_MENU_ITEM.REPORT);
        }
        return items;
    }

    private void showDeleteDialog(final long id) {
        // The title is empty. The second click listener runs deleteIdentification, while the first
        // click listener and the dismiss listener do nothing.
        DialogUtils.showConfirmDialog(this,
                "",
                getResources().getString(R.string.dialog_identify_delete_content),
                getResources().getString(R.string.dialog_ok),
                getResources().getString(R.string.dialog_cancel),
                R.color.button_color,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteIdentification(id);
                    }
                },
                new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
    }

    /**
     * 删除识别
     */
    private void deleteIdentification(final long id) {
        // On success, posts a DELETE event carrying the id so other lists can drop the question,
        // then closes the page; a failure leaves the page open.
        RemoteModule.deleteQuestion(id, new RemoteModule.OnRequestResultListener() {
            @Override
            public void onResult(boolean isSuccess) {
                if (isSuccess) {
                    EventBus.getDefault().post(new IdentificationHandlerEvent(HANDLER.DELETE, id));
                    // Activity直接关闭页面
                    finish();
                }
            }
        });
    }

    public static void launch(Context context, int questionId) {
        Intent intent = new Intent(context, CommunicationDetailsActivity.class);
        // onCreate reads the id with getLongExtra, so it must be stored as a long
        intent.putExtra("questionId", (long) questionId);
        context.startActivity(intent);
    }

    public static void launch(Context context, long questionId) {
        Intent intent = new Intent(context, CommunicationDetailsActivity.class);
        intent.putExtra("questionId", questionId);
        // NEW_TASK lets this overload start the activity from a non-activity context such as the
        // application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
