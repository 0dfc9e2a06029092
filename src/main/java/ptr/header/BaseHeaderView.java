/*
 * Abstract base for the header a pull-to-refresh list shows above its content. It fixes the
 * maximum pull distance from the display height at construction. Subclasses supply the visible and
 * resting heights and how each load state is shown.
 */
package ptr.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Pull-down refresh header shown above a list. The list grows it with setVisibleHeight while the
 * finger pulls and starts a refresh when it is released at or past the refresh distance. The
 * visible height never exceeds the max distance, a third of the screen height.
 */
public abstract class BaseHeaderView extends RelativeLayout {

    /**
     * Pull height at which a release starts a refresh; subclasses set it.
     */
    protected float mRefreshDistance;
    /**
     * In pixels; a 1920px-tall display gives 640.
     */
    protected float mMaxDistance;

    public BaseHeaderView(Context context) {
        this(context, null);
    }

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mMaxDistance = getResources().getDisplayMetrics().heightPixels / 3f;
    }

    public float getRefreshDistance() {
        // Stays 0 until a subclass sets mRefreshDistance.
        return mRefreshDistance;
    }

    /**
     * Resting height of the header while refreshing.
     */
    public abstract float getDefaultHeight();

    /**
     * @param isRefreshing true while a refresh runs, when only the height should change
     */
    public abstract void setVisibleHeight(int height, boolean isRefreshing);

    public abstract int getVisibleHeight();

    public abstract void setState(LOAD_TYPE loadType);
}
