/*
 * Inflates a fixed progress row into a RelativeLayout once during construction; the view has no
 * state or listener.
 */
package ptr.ptrview.recyclerview.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import listviewlib.R;

public class ChatLoadMoreView extends RelativeLayout {


    public ChatLoadMoreView(Context context) {
        this(context, null);
    }

    public ChatLoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatLoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        // attachToRoot is false, so addView below attaches the row with the params built here.
        View progressView = LayoutInflater.from(getContext()).inflate(R.layout.view_chat_load_more,this,false);
        // The cast applies before the division, so a header_height of 101.5 px gives 101 / 2 = 50
        // px.
        int dimen = (int) getResources().getDimension(R.dimen.header_height)/2;
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,dimen);
        // The same margin is put above and below the row.
        int margin = (int) getResources().getDimension(R.dimen.chat_progress_margin);
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;

        addView(progressView, layoutParams);
    }
}
