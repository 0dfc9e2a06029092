/*
 * Hosts a paged emoji picker: a ViewPager whose pages are EmojiSystemPageFragment instances, one
 * per index up to EmojiUtil.getPageNumber(), each given the drawable ids
 * EmojiUtil.getPageDrawableResIds returns for its position, with a CircleIndicator bound to the
 * pager. The host callback set here is read when the adapter creates or restores a page, so it
 * must be set before pages are built; pages built earlier keep the callback they were given.
 */
package emoji.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import common.ui.widget.CircleIndicator;

import emoji.EmojiUtil;
import emoji.R;

public class EmojiFragment extends Fragment {

    private ViewPager mEmojiViewPager;
    private CircleIndicator mCircleIndicator;

    private OnHostCallBack mOnHostCallBack;
    private View root;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field because the child views are looked up later, in onActivityCreated, which
        // runs after this method.
        root = inflater.inflate(R.layout.fragment_emoji, container, false);
        return root;
    }

    /**
     * 回调
     * @param onHostCallBack 回调主体
     */
    public void setOnHostCallBack(OnHostCallBack onHostCallBack) {
        mOnHostCallBack = onHostCallBack;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mEmojiViewPager = (ViewPager) root.findViewById(R.id.emoji_viewPager);
        mCircleIndicator = (CircleIndicator) root.findViewById(R.id.emoji_pageIndicator);
        // The child fragment manager makes the page fragments belong to this fragment, so they are
        // saved and restored with it.
        mEmojiViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                EmojiSystemPageFragment fragment = EmojiSystemPageFragment.newInstance(EmojiUtil.getPageDrawableResIds(position));
                fragment.setOnHostCallBack(mOnHostCallBack);
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages restored from saved state skip getItem, so hand them the callback here too.
                EmojiSystemPageFragment fragment = (EmojiSystemPageFragment) super.instantiateItem(container, position);
                fragment.setOnHostCallBack(mOnHostCallBack);
                return fragment;
            }

            @Override
            public int getCount() {
                return EmojiUtil.getPageNumber();
            }
        });

        mCircleIndicator.setupViewPager(mEmojiViewPager);
    }
}
