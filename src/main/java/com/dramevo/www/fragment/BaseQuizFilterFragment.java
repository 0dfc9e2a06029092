/*
 * Abstract fragment that inflates a three-tab filter bar (find, follow, collection), listens for
 * clicks on each tab, and turns a tab choice into a selection highlight plus a load call that each
 * subclass provides. onCreateView keeps the inflated root in mRoot, and onActivityCreated then
 * runs initView, which looks the tabs up inside it. A tab click and a direct filterByType call use
 * the same id-to-tab mapping: exactly one tab is marked selected, then loadQuestion, loadFlower or
 * loadCollect runs.
 */
package com.dramevo.www.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dramevo.www.R;

public abstract class BaseQuizFilterFragment extends Fragment implements
        View.OnClickListener {

    private static final String TAG = BaseQuizFilterFragment.class
            .getSimpleName();

    TextView mFilterFollowRb;


    TextView mFilterFindRb;

    TextView mFilterCollectionRb;

    View mRoot;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.fragment_quiz_filter, container, false);
        return mRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }


    /**
     * Returns early when onCreateView produced no root. The tab lookups must finish before any
     * click or filterByType call, because selectTab dereferences all three TextViews.
     */
    void initView() {
        if (mRoot == null) {
            return;
        }
        //find_question_tab
        mFilterFindRb = (TextView) mRoot.findViewById(R.id.question_find);

        mFilterFollowRb = (TextView) mRoot.findViewById(R.id.question_follow);

        mFilterCollectionRb = (TextView) mRoot.findViewById(R.id.question_collection);



        mFilterFindRb.setOnClickListener(this);
        mFilterFollowRb.setOnClickListener(this);
        mFilterCollectionRb.setOnClickListener(this);

    }

    /**
     * Takes a tab view id, not an index, and maps it the same way onClick does. For example,
     * filterByType(R.id.question_follow) selects only the follow tab and then calls loadFlower.
     * Any other id changes nothing.
     */
    protected void filterByType(int type) {
        switch (type) {
            case R.id.question_find: {
                selectTab(true, false, false);
                loadQuestion();
            }
            break;
            case R.id.question_follow: {
                selectTab(false, true, false);
                loadFlower();
            }
            break;
            case R.id.question_collection: {
                selectTab(false, false, true);
                loadCollect();
            }
            break;
            default:
        }
    }

    /**
     * Sets each tab's selected state so the layout can style it; every caller passes exactly one
     * true.
     */
    private void selectTab(boolean find, boolean follow, boolean collection) {
        mFilterFindRb.setSelected(find);
        mFilterFollowRb.setSelected(follow);
        mFilterCollectionRb.setSelected(collection);
    }

    protected abstract void loadQuestion();


    protected abstract void loadFlower();


    protected abstract void loadCollect();

    /**
     * Every tab uses this fragment as its listener, so the clicked view's id decides which tab is
     * highlighted and which load method runs.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.question_find: {
                selectTab(true, false, false);
                loadQuestion();
            }
            break;
            case R.id.question_follow: {
                selectTab(false, true, false);
                loadFlower();
            }
            break;
            case R.id.question_collection: {
                selectTab(false, false, true);
                loadCollect();
            }
            break;
            default:
        }
    }
}
