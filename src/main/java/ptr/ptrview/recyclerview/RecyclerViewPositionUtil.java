/*
 * Gives callers the first and last visible adapter positions without their needing to know which
 * layout manager the list uses. A linear manager answers directly, and so does a grid manager,
 * because GridLayoutManager extends LinearLayoutManager. A staggered grid manager gives one
 * position per span, and the result is the smallest or the largest of them. A null manager, or any
 * other type, fails both instanceof checks and gets NO_POSITION.
 */
package ptr.ptrview.recyclerview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * First and last visible adapter positions for any of the support layout managers (linear, grid
 * or staggered grid); RecyclerView.NO_POSITION (-1) for none or another manager.
 */
public class RecyclerViewPositionUtil {

    public static int getFirstVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            // Each span reports its own first position; the smallest is the first on screen.
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null);
            // Starting at NO_POSITION means an empty span array, or spans that are all empty,
            // return -1.
            int first = RecyclerView.NO_POSITION;
            for (int position : positions) {
                // Empty spans report -1, which would win a plain minimum, so they are skipped;
                // spans [4, -1, 2] give 2.
                if (position != RecyclerView.NO_POSITION && (first == RecyclerView.NO_POSITION || position < first)) {
                    first = position;
                }
            }
            return first;
        }
        return RecyclerView.NO_POSITION;
    }

    public static int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            // No skip is needed for the maximum, because -1 loses to any real position: spans [7,
            // -1, 9] give 9, and all-empty spans give -1.
            int last = RecyclerView.NO_POSITION;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        }
        return RecyclerView.NO_POSITION;
    }
}
