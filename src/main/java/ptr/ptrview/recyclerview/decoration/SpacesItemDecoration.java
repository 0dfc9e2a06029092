/*
 * Adds spacing to RecyclerView items through getItemOffsets, which the RecyclerView calls for each
 * child as it lays them out. One space value, fixed at construction, is shared by every item.
 */
package ptr.ptrview.recyclerview.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import ptr.ptrview.recyclerview.RecyclerViewConstants;

/**
 * Even spacing around the items of a grid list: half the space on each side, so neighbouring
 * columns are a whole space apart, and a whole space below each item. Header and footer views
 * tagged RecyclerViewConstants.TAG_INVALID_DECORATION get no spacing.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public SpacesItemDecoration(int space) {
        mSpace = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Comparing with equals on the constant means a view with no tag (null) still gets the
        // spacing.
        if (RecyclerViewConstants.TAG_INVALID_DECORATION.equals(view.getTag())) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // Space 10 gives 5 left, 5 right and 10 below.
        outRect.set(mSpace / 2, 0, mSpace / 2, mSpace);
    }
}
