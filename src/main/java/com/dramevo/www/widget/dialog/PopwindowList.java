/*
 * Shows a list of strings in a PopupWindow dropped below an anchor view and reports which row was
 * tapped. The constructor builds the ListView and adapter, sets the background and sizes the
 * window, and show(View) anchors it. A tap dismisses the window and then calls either or both
 * registered listeners, the second also receiving the row's string.
 */
package com.dramevo.www.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dramevo.www.R;
import com.dramevo.www.utils.ScreenUtil;

import java.util.Arrays;
import java.util.List;

public final class PopwindowList implements AdapterView.OnItemClickListener {
    PopupWindow popupWindow;
    OnClickMenuItemListener mMenuItemListener;
    OnClickMenuItemListener2 mMenuItemListener2;
    List<String> menuItems;

    public interface OnClickMenuItemListener {
        void onMenuItemClick(int postion);
    }

    public interface OnClickMenuItemListener2 {
        void onMenuItemClick(int postion, String name);
    }

    public PopwindowList(Context context, String... mMenus) {
        this(context, Arrays.asList(mMenus));
    }

    /**
     * menus is both the adapter's data and menuItems, so tapped positions index it directly.
     */
    public PopwindowList(Context context, List<String> menus) {
        menuItems = menus;
        ListView listView = new ListView(context);
        listView.setOnItemClickListener(this);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(context, R.layout.item_menu_list, R.id.dialog_content, menus);
        listView.setAdapter(aa);
        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(listView);
        // With clipping off, the window may extend past the screen edges instead of being moved to
        // fit.
        popupWindow.setClippingEnabled(false);
        // Outside touches reach the window, which with the background drawable set next lets a tap
        // outside dismiss it.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.popwindow_bac));
        // Width is screen width minus twice dp_15 in pixels: for example 1080 − 2 × 45 = 990, and
        // the cast drops any fraction.
        popupWindow.setWidth((int) (ScreenUtil.getScreen().width() - context.getResources().getDimension(R.dimen.dp_15) * 2));

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The window is dismissed before the listeners run; both listeners are called if both are
        // set.
        popupWindow.dismiss();
        if (mMenuItemListener != null) {
            mMenuItemListener.onMenuItemClick(position);
        }
        if (mMenuItemListener2 != null) {
            mMenuItemListener2.onMenuItemClick(position, menuItems.get(position));
        }
    }

    public void show(View view) {
        // Places the popup below the given view, aligned with its left edge.
        popupWindow.showAsDropDown(view);
    }

    public boolean isshow() {
        return popupWindow.isShowing();
    }

    public void dissmis() {
        popupWindow.dismiss();
    }

    public void getFocus() {
        // PopupWindow applies a focusable change only on the next show or update, so this must be
        // called before show(View) to take effect.
        popupWindow.setFocusable(true);
    }

    public PopwindowList setOnClickMenuItemListener(OnClickMenuItemListener listenter) {
        this.mMenuItemListener = listenter;
        return this;
    }

    public PopwindowList setOnClickMenuItemListener2(OnClickMenuItemListener2 listenter) {
        this.mMenuItemListener2 = listenter;
        return this;
    }
}
