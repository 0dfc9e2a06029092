/*
 * Binds MapCategoryLayout to its layout. The constructor looks up five required ImageViews in
 * source and stores them as mapLocation, mapTemprature, mapRain, mapWind and mapPicture. A click
 * on any of them goes to target.onClick with the tapped view. unbind clears the fields and
 * listeners and must be called exactly once.
 */
package com.dramevo.www.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class MapCategoryLayout_ViewBinding<T extends MapCategoryLayout> implements Unbinder {
  protected T target;

  /**
   * The five view fields keep the bound views, in the order the constructor fills them, so unbind
   * can detach the click listeners without another lookup.
   */
  private View view2131297100;

  private View view2131297101;

  private View view2131297102;

  private View view2131297103;

  private View view2131297104;

  @UiThread
  public MapCategoryLayout_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // If R.id.iv_map_category_location is missing, findRequiredView throws IllegalStateException
    // with this description. castView fails the same way when the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_map_category_location, "field 'mapLocation' and method 'onClick'");
    target.mapLocation = Utils.castView(view, R.id.iv_map_category_location, "field 'mapLocation'", ImageView.class);
    view2131297100 = view;
    // Debouncing means a quick second tap, arriving before the main thread has handled the first,
    // is dropped rather than delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_category_temprature, "field 'mapTemprature' and method 'onClick'");
    target.mapTemprature = Utils.castView(view, R.id.iv_map_category_temprature, "field 'mapTemprature'", ImageView.class);
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_category_rain, "field 'mapRain' and method 'onClick'");
    target.mapRain = Utils.castView(view, R.id.iv_map_category_rain, "field 'mapRain'", ImageView.class);
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_category_wind, "field 'mapWind' and method 'onClick'");
    target.mapWind = Utils.castView(view, R.id.iv_map_category_wind, "field 'mapWind'", ImageView.class);
    view2131297103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map_category_picture, "field 'mapPicture' and method 'onClick'");
    target.mapPicture = Utils.castView(view, R.id.iv_map_category_picture, "field 'mapPicture'", ImageView.class);
    view2131297104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind again after target was cleared throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapLocation = null;
    target.mapTemprature = null;
    target.mapRain = null;
    target.mapWind = null;
    target.mapPicture = null;

    // Each listener is cleared before its reference, so the views no longer hold the anonymous
    // listener and, through it, the target.
    view2131297100.setOnClickListener(null);
    view2131297100 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297103.setOnClickListener(null);
    view2131297103 = null;
    view2131297104.setOnClickListener(null);
    view2131297104 = null;

    this.target = null;
  }
}
