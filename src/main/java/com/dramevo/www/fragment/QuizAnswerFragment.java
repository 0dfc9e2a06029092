/*
 * Switches one shared content container among three child pages: a question list, a follow page
 * and a collection page. Each child is added once under its own tag and is later looked up by that
 * tag, so children the child fragment manager restores are reused and not added a second time. A
 * tab switch builds one transaction that adds or shows the chosen child, hides whichever of the
 * other two exist, and commits. The question child's load callbacks write the shared timestamp
 * ServiceTimerManager.sQuestionAnswerTime, which QuizFragment.onSelected reads to decide whether
 * to refresh.
 */
package com.dramevo.www.fragment;

import android.support.v4.app.FragmentTransaction;

import com.dramevo.www.R;
import com.dramevo.www.manager.ServiceTimerManager;

import zenvavik.network.RequestConstants;

public class QuizAnswerFragment extends BaseQuizFilterFragment{
    private static final String TAG = QuizAnswerFragment.class.getSimpleName();
    private static final String QUESTION_TAG = TAG+".QUESTION_TAG";
    private static final String FOLLOW_TAG = TAG+".FOLLOW_TAG";
    private static final String COLLECTION_TAG = TAG+".COLLECTION_TAG";
    /**
     * Each field is null until its page is first added or found by tag, and the show helpers hide
     * only the non-null ones.
     */
    QuizFragment mQuizFragment;
    FollowFragment mFollowFragment;
    CollectionFragment mCollectionFragment;

    @Override
    void initView() {
        super.initView();
        // Looking up by tag first matters after recreation: the manager already holds the
        // children, and new ones would stack a second copy in the container.
        mQuizFragment = (QuizFragment) getChildFragmentManager().findFragmentByTag(QUESTION_TAG);
        mFollowFragment = (FollowFragment) getChildFragmentManager().findFragmentByTag(FOLLOW_TAG);
        mCollectionFragment = (CollectionFragment) getChildFragmentManager().findFragmentByTag(COLLECTION_TAG);
        // Only the question page is created here; the follow and collection pages wait until their
        // filter is first chosen.
        if (mQuizFragment == null){
            mQuizFragment = QuizFragment.newInstance(RequestConstants.QUESTION_TYPE.QUESTION, RequestConstants.QUESTION_INCLUDE.ALL,RequestConstants.QUESTION_SORT.QUESTION);
            mFilterFindRb.setSelected(true);
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.fragment_content,mQuizFragment,QUESTION_TAG);
            fragmentTransaction.commit();
        }
        // The listener is attached on every initView, including to a restored child, because a
        // recreated fragment is a new instance whose listener field starts out null.
        mQuizFragment.setOnLoadListener(new QuizFragment.OnLoadListener() {
            @Override
            public void onSuccess() {
                // A successful load stamps the current time, which restarts the interval that
                // QuizFragment.onSelected checks before refreshing.
                ServiceTimerManager.sQuestionAnswerTime=System.currentTimeMillis();
            }

            @Override
            public void onFail() {
                // Only a failed first load zeroes the stamp. After any filter or filterMy call,
                // QuizFragment.isFirstLoad returns false, so a later failure leaves the stamp
                // unchanged.
                if (mQuizFragment.isFirstLoad()){
                    ServiceTimerManager.sQuestionAnswerTime=0;
                }
            }
        });
        if (mQuizFragment !=null){
            mFilterFindRb.setSelected(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * This is a base-class hook for the collection filter. Re-reading the tag refreshes the field,
     * so the add-or-show choice matches what the manager actually holds.
     */
    @Override
    protected void loadCollect() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        mCollectionFragment = (CollectionFragment) getChildFragmentManager().findFragmentByTag(COLLECTION_TAG);
        if (mCollectionFragment == null){
            mCollectionFragment = new CollectionFragment();
            fragmentTransaction.add(R.id.fragment_content,mCollectionFragment,COLLECTION_TAG);
            showCollectionTab(fragmentTransaction);
        }else {
            fragmentTransaction.show(mCollectionFragment);
            showCollectionTab(fragmentTransaction);
        }
    }

    @Override
    protected void loadFlower() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        mFollowFragment = (FollowFragment) getChildFragmentManager().findFragmentByTag(FOLLOW_TAG);
        if (mFollowFragment == null){
            mFollowFragment = new FollowFragment();
            fragmentTransaction.add(R.id.fragment_content,mFollowFragment,FOLLOW_TAG);
            showFollowTab(fragmentTransaction);
        }else {
            fragmentTransaction.show(mFollowFragment);
            showFollowTab(fragmentTransaction);
        }
    }

    @Override
    protected void loadQuestion() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        mQuizFragment = (QuizFragment) getChildFragmentManager().findFragmentByTag(QUESTION_TAG);
        if (mQuizFragment == null){
            mQuizFragment = QuizFragment.newInstance(RequestConstants.QUESTION_TYPE.QUESTION, RequestConstants.QUESTION_INCLUDE.ALL,RequestConstants.QUESTION_SORT.QUESTION);
            fragmentTransaction.add(R.id.fragment_content,mQuizFragment,QUESTION_TAG);
            showQuestionTab(fragmentTransaction);
        }else {
            fragmentTransaction.show(mQuizFragment);
            showQuestionTab(fragmentTransaction);
        }
    }

    /**
     * Hides the other two pages only if they exist. It commits with commitAllowingStateLoss so
     * that a switch arriving after state is saved does not throw; a change made in that window may
     * be lost on restore.
     */
    private void showQuestionTab(FragmentTransaction fragmentTransaction) {
        if (mFollowFragment !=null){
            fragmentTransaction.hide(mFollowFragment);
        }
        if (mCollectionFragment != null){
            fragmentTransaction.hide(mCollectionFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void showFollowTab(FragmentTransaction fragmentTransaction) {
        if (mQuizFragment != null) {
            fragmentTransaction.hide(mQuizFragment);
        }
        if (mCollectionFragment != null) {
            fragmentTransaction.hide(mCollectionFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
    private void showCollectionTab(FragmentTransaction fragmentTransaction) {
        if (mQuizFragment != null) {
            fragmentTransaction.hide(mQuizFragment);
        }
        if (mFollowFragment != null) {
            fragmentTransaction.hide(mFollowFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * Selects a filter from one level of an index path. For showPage(1, 0, 2), indexs[1] is 2, so
     * the collection filter is chosen. A null array, a level at or past the array length, or a
     * value other than 0, 1 or 2 does nothing.
     */
    public  void  showPage(int level,int ...indexs){
        if(indexs!=null&&indexs.length>level){//原理:indexs必须是类似{0,1,2}那种
            switch (indexs[level]){
                case 0:
                    // The button is checked for null because this may run before the base class
                    // has bound its views.
                    if (mFilterFindRb != null) {
                        filterByType(mFilterFindRb.getId());
                    }
                    break;
                case 1:
                    if (mFilterFollowRb != null){
                        filterByType(mFilterFollowRb.getId());
                    }
                    break;
                case 2:
                    if (mFilterCollectionRb != null){
                        filterByType(mFilterCollectionRb.getId());
                    }
                    break;
            }
        }
    }
}
