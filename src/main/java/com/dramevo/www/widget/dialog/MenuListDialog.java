/*
 * Shows a list of strings in an AlertDialog and reports which row was tapped. The constructor
 * wraps the strings in an ArrayAdapter over a ListView that becomes the dialog's view. A tap
 * closes the dialog and then calls either or both registered listeners, the second also receiving
 * the row's string.
 */
package com.dramevo.www.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dramevo.www.R;

import java.util.Arrays;
import java.util.List;

public final class MenuListDialog implements AdapterView.OnItemClickListener {
    AlertDialog mDialog;
    OnClickMenuItemListener mMenuItemListener;
    OnClickMenuItemListener2 mMenuItemListener2;
    List<String> menuItems;

    public interface OnClickMenuItemListener {
        void onMenuItemClick(int postion);
    }

    public interface OnClickMenuItemListener2 {
        void onMenuItemClick(int postion, String name);
    }

    public MenuListDialog(Context context, String... mMenus) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this(context, Arrays.asList(mMenus));
    }

    public MenuListDialog(Context context, List<String> menus) {
        // Kept as the same list the adapter shows, so a tapped position indexes it directly in
        // onItemClick.
        menuItems = menus;
        ListView listView = new ListView(context);
        listView.setOnItemClickListener(this);
        // Each string is placed in the dialog_content TextView of one item_menu_list row.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(context, R.layout.item_menu_list, R.id.dialog_content, menus);
        listView.setAdapter(aa);
        mDialog = new AlertDialog.Builder(context)
                .setView(listView)
                .create();
        mDialog.setCanceledOnTouchOutside(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dialog is closed before the listeners run; both listeners are called if both are
        // set.
        mDialog.dismiss();
        if (mMenuItemListener != null) {
            mMenuItemListener.onMenuItemClick(position);
        }
        if (mMenuItemListener2 != null) {
            // position matches menuItems because the adapter was built from this same list.
            mMenuItemListener2.onMenuItemClick(position, menuItems.get(position));
        }
    }

    public void show() {
        mDialog.show();
    }

    public MenuListDialog setOnClickMenuItemListener(OnClickMenuItemListener listenter) {
        this.mMenuItemListener = listenter;
        return this;
    }

    public MenuListDialog setOnClickMenuItemListener2(OnClickMenuItemListener2 listenter) {
        this.mMenuItemListener2 = listenter;
        return this;
    }
}
