/*
 * A tappable footer that shows a progress bar while loading and a text for the idle or failed
 * state. The current state lives in mState. updateLoadMoreState stores it, updates both views and,
 * on LOADING, calls the listener's onLoadMore. Taps on the text move from DEFAULT or LOAD_FAIL to
 * LOADING, and reset returns to DEFAULT.
 */
package ptr.ptrview.recyclerview.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import listviewlib.R;

public class LoadMoreView extends BaseLoadMoreView implements View.OnClickListener {

    private TextView mContentTv;
    private ProgressBar mProgressView;
    private LOAD_MORE_STATE mState = LOAD_MORE_STATE.DEFAULT;
    private OnLoadMoreListener mLoadMoreListener;

    public LoadMoreView(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);

        initView();
    }

    public LoadMoreView(Context context) {
        this(context,null);
    }
    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    private void initView() {

        // Attaches the layout's children to this view so that findViewById below finds them.
        inflate(getContext(), R.layout.view_load_more, this);


        mProgressView = (ProgressBar) findViewById(R.id.load_more_progress);
        mContentTv = (TextView) findViewById(R.id.load_more_text);

        mContentTv.setOnClickListener(this);

        // No listener is set yet during construction, so this only draws the initial DEFAULT
        // state.
        updateLoadMoreState(mState);
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    @Override
    public void updateLoadMoreState(LOAD_MORE_STATE state) {

        // If the child views are missing, the call returns before storing the state.
        if(mProgressView==null||mContentTv==null){
            return;
        }

        // The state is stored before the listener runs, so a listener that ends its load at once
        // (setting DEFAULT or LOAD_FAIL) is not overwritten with LOADING.
        mState = state;
        mProgressView.setVisibility(state == LOAD_MORE_STATE.LOADING ? VISIBLE : GONE);
        if(state == LOAD_MORE_STATE.LOADING){
            mContentTv.setText(R.string.loading);

            // Every LOADING call fires onLoadMore, even when already loading; onClick is what
            // filters repeat taps.
            if(mLoadMoreListener!=null){
                mLoadMoreListener.onLoadMore();
            }
        }else if (state == LOAD_MORE_STATE.LOAD_FAIL){
            mContentTv.setText(R.string.load_fail);
        }else {
            mContentTv.setText(R.string.load_default);
        }
    }

    @Override
    public void reset() {
        mState = LOAD_MORE_STATE.DEFAULT;
        updateLoadMoreState(mState);
    }

    @Override
    public LOAD_MORE_STATE getLoadMoreState() {
        return mState;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.load_more_text) {
            // Taps during LOADING are ignored, and without a listener a tap does nothing at all.
            if(mState == LOAD_MORE_STATE.DEFAULT||mState == LOAD_MORE_STATE.LOAD_FAIL){
                if(mLoadMoreListener!=null){
                    updateLoadMoreState(LOAD_MORE_STATE.LOADING);
                }
            }

        }

    }

}
