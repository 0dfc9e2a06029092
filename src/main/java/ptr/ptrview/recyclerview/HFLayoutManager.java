/*
 * Makes header and footer rows span the full width. For a GridLayoutManager it wraps the existing
 * span lookup. For a StaggeredGridLayoutManager it marks the given view's layout params as full
 * span.
 */
package ptr.ptrview.recyclerview;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

public class HFLayoutManager {

    //---------------------- GridLayoutManager -------------------------
    public static void layoutGridHeaderAndFooter(final HFAdapter ptrHeaderFooterAdapter, RecyclerView.LayoutManager layoutManager) {
        // The cast requires a GridLayoutManager; the current lookup is kept so inner items keep
        // their earlier span sizes.
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        final GridLayoutManager.SpanSizeLookup oldLookup = gridLayoutManager.getSpanSizeLookup();
        final GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header and footer take every span, so each fills a whole row.
                if (ptrHeaderFooterAdapter.getItemViewType(position) == HFAdapter.IS_HEADER ||
                        ptrHeaderFooterAdapter.getItemViewType(position) == HFAdapter.IS_FOOTER) {
                    //set span count == grid's column number
                    return gridLayoutManager.getSpanCount();
                }
                // The old lookup works on inner positions, so with a header the outer position is
                // shifted back by one; for example, outer 4 asks for inner 3.
                if (ptrHeaderFooterAdapter.getHeaderView() != null) {
                    return oldLookup.getSpanSize(position - 1);
                }
                return oldLookup.getSpanSize(position);
            }
        };
        gridLayoutManager.setSpanSizeLookup(lookup);
    }


    //---------------------- StaggeredGridLayoutManager -------------------------
    //params field set span full in recycler view
    public static void layoutStaggeredGridHeaderAndFooter(View view) {
        // With no params yet, new ones are made at match-parent width and wrap-content height;
        // existing params are cast, so they must already be staggered-grid params.
        if (view != null && view.getLayoutParams() == null) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                    StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT,
                    StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT
            );
            layoutParams.setFullSpan(true);
            view.setLayoutParams(layoutParams);
        } else if (view != null && view.getLayoutParams() != null) {
            ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        }
    }


}
