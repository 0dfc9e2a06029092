/*
 * Builds RecyclerView item decorations from shared app resources: the block border top and bottom
 * colors and the item_padding_spaceTB dimension. Each factory returns null for a null context
 * instead of throwing, so callers must handle null.
 */
package com.dramevo.www.utils;

import android.content.Context;

import com.dramevo.www.R;

import ptr.ptrview.recyclerview.decoration.FirstItemMarginDecoration;
import ptr.ptrview.recyclerview.decoration.ZoneLineItemDecoration;

/**
 * 分界线工具类
 */

public class DecorationUtils {

    /**
     * 默认区带分界线
     * 第一个需要有上下方边距
     */
    public static ZoneLineItemDecoration getZoneLineItemDecoration(Context context) {
        // Defaults to giving the first item a top margin.
        return getZoneLineItemDecoration(context, true);
    }

    /**
     * 默认区带分界线
     *
     * @param isNeedFirstMarginTop 第一个是否需要上方边距
     */
    public static ZoneLineItemDecoration getZoneLineItemDecoration(Context context, boolean isNeedFirstMarginTop) {
        if (context == null) {
            return null;
        }
        ZoneLineItemDecoration zoneLineItemDecoration = new ZoneLineItemDecoration();
        zoneLineItemDecoration.setTopColor(context.getResources().getColor(R.color.block_border_top_color));
        zoneLineItemDecoration.setBottomColor(context.getResources().getColor(R.color.block_border_bottom_color));
        // The dimension is truncated to whole pixels, e.g. 12.6 becomes 12. The flag tells the
        // decoration whether the first item also gets that margin on top.
        zoneLineItemDecoration.setMarginBottom((int) context.getResources()
                .getDimension(R.dimen.item_padding_spaceTB), isNeedFirstMarginTop);
        return zoneLineItemDecoration;
    }


    /**
     * 给第一个设置一个上边距
     */
    public static FirstItemMarginDecoration getFirstItemMarginDecoration(Context context) {
        if (context == null) return null;
        // Uses the same margin and top border color as the zone line decoration.
        return new FirstItemMarginDecoration(
                (int) context.getResources().getDimension(R.dimen.item_padding_spaceTB),
                context.getResources().getColor(R.color.block_border_top_color),
                1
        );
    }


}
