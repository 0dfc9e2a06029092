/*
 * Puts the views of a ChooseImageActivityV2 layout into the activity's fields and connects two
 * click handlers; unbind undoes all of it. The constructor must run after the layout under source
 * has been inflated, because every lookup is required. unbind must run only once, before the views
 * are discarded; a second call throws.
 */
package com.dramevo.www.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ChooseImageActivityV2_ViewBinding<T extends ChooseImageActivityV2> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the folder view's listener. The field below does the same for
   * the preview view.
   */
  private View view2131296464;

  private View view2131296465;

  @UiThread
  public ChooseImageActivityV2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, with the quoted field description, if source has no view with
    // that id. The AsType form also throws if the view is of another class.
    target.mChooseImageBackTv = Utils.findRequiredViewAsType(source, R.id.chooseImage_back_tv, "field 'mChooseImageBackTv'", TextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.chooseImage_gv, "field 'mGridView'", GridView.class);
    target.mChooseImageFolderBackView = Utils.findRequiredView(source, R.id.chooseImage_folder_backView, "field 'mChooseImageFolderBackView'");
    target.mChooseImageFolderLv = Utils.findRequiredViewAsType(source, R.id.chooseImage_folder_lv, "field 'mChooseImageFolderLv'", ListView.class);
    // The folder view is fetched once as a plain View. The same reference is then cast into the
    // field and also kept for removing its listener later.
    view = Utils.findRequiredView(source, R.id.chooseImage_folder_tv, "field 'mChooseImageFolderTv' and method 'clickFolder'");
    target.mChooseImageFolderTv = Utils.castView(view, R.id.chooseImage_folder_tv, "field 'mChooseImageFolderTv'", TextView.class);
    view2131296464 = view;
    // The anonymous listener holds the final target, so unbind has to remove it. The debouncing
    // base runs the handler once for a burst of rapid taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFolder();
      }
    });
    view = Utils.findRequiredView(source, R.id.chooseImage_preview_tv, "field 'mChooseImagePreviewTv' and method 'clickPreview'");
    target.mChooseImagePreviewTv = Utils.castView(view, R.id.chooseImage_preview_tv, "field 'mChooseImagePreviewTv'", TextView.class);
    view2131296465 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPreview();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run. The exception stops a second pass from
    // dereferencing the cleared listener fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChooseImageBackTv = null;
    target.mGridView = null;
    target.mChooseImageFolderBackView = null;
    target.mChooseImageFolderLv = null;
    target.mChooseImageFolderTv = null;
    target.mChooseImagePreviewTv = null;

    // Detaching the listeners releases the anonymous classes' hold on the old activity.
    view2131296464.setOnClickListener(null);
    view2131296464 = null;
    view2131296465.setOnClickListener(null);
    view2131296465 = null;

    this.target = null;
  }
}
