/*
 * Switches between a class ranking and a professional ranking in one FrameLayout, with two
 * TextViews acting as the left and right tabs. Both children are kept in fragments and toggled
 * with hide and show through the child fragment manager, so each keeps its state while hidden.
 * initFrg must run before changeFrg. It reuses children already registered under the tags rank_0
 * and rank_1, which changeFrg assigns when it first adds them. Every onCreateView starts with the
 * left tab selected.
 */
package com.dramevo.www.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dramevo.www.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class NewRankingListFragment extends Fragment {


    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.new_main_fl)
    FrameLayout mainFl;

    Unbinder unbinder;
    FragmentManager manager;
    /**
     * Index 0 holds the class ranking and index 1 the professional ranking; the indices match the
     * rank_ tags.
     */
    Fragment[] fragments = new Fragment[2];
    /**
     * Index of the child currently shown, or -1 before the first changeFrg, when there is nothing
     * to hide.
     */
    int oldindex = -1;

    public NewRankingListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_ranking_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        manager = getChildFragmentManager();
        initFrg();
        tvLeft.setTextColor(getResources().getColor(R.color.white));
        tvLeft.setBackgroundResource(R.drawable.rank_left_select);
        changeFrg(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initFrg() {
        Fragment classFrg = manager.findFragmentByTag("rank_0");
        Fragment professionalFrg = manager.findFragmentByTag("rank_1");
        fragments[0] = classFrg != null ? classFrg : new RankClassFragment();
        fragments[1] = professionalFrg != null ? professionalFrg : new RankProfessionalFragment();
    }

    /**
     * Hides the previous child, then shows the chosen one, adding it first if needed. For example,
     * after changeFrg(0), changeFrg(1) hides fragments[0] and adds fragments[1] under tag rank_1
     * before showing it.
     */
    private void changeFrg(int index) {
        FragmentTransaction transaction = manager.beginTransaction();
        if (oldindex != -1) {
            transaction.hide(fragments[oldindex]);

        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.new_main_fl, fragments[index], "rank_" + index).show(fragments[index]);
        }
        transaction.commit();
        oldindex = index;
    }


    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // Both tabs are reset to the unselected look first, so only the clicked one ends up
        // highlighted.
        initDefalt();
        switch (view.getId()) {
            case R.id.tv_left:
                tvLeft.setTextColor(getResources().getColor(R.color.white));
                tvLeft.setBackgroundResource(R.drawable.rank_left_select);
                changeFrg(0);
                break;
            case R.id.tv_right:
                tvRight.setTextColor(getResources().getColor(R.color.white));
                tvRight.setBackgroundResource(R.drawable.rank_right_select);
                changeFrg(1);
                break;
        }
    }

    private void initDefalt() {
        tvLeft.setTextColor(getResources().getColor(R.color.new_main_color));
        tvLeft.setBackgroundResource(R.drawable.rank_left_normal);
        tvRight.setTextColor(getResources().getColor(R.color.new_main_color));
        tvRight.setBackgroundResource(R.drawable.rank_right_normal);
    }
}
