/*
 * Abstract footer for paged lists whose subclasses track one LOAD_MORE_STATE, show it, reset to a
 * starting state and hold an OnLoadMoreListener.
 */
package ptr.ptrview.recyclerview.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class BaseLoadMoreView extends LinearLayout {



    public enum LOAD_MORE_STATE {
        DEFAULT , LOADING ,LOAD_FAIL
    }


    public BaseLoadMoreView(Context context) {
        super(context);
    }

    public BaseLoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener);

    /**
     * Implementations choose what each state shows; LoadMoreView also fires the listener on
     * LOADING.
     */
    public abstract void updateLoadMoreState(LOAD_MORE_STATE state);

    public abstract void reset();

    public abstract LOAD_MORE_STATE getLoadMoreState();
}
