/*
 * Butter Knife binding for ArticleHolder. The constructor finds the title, summary and image views
 * in the row and assigns them to the holder's fields, failing with a message that names the field
 * if a view is missing or of the wrong class. unbind nulls those fields and drops the holder, and
 * a second call throws IllegalStateException.
 */
package com.dramevo.www.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dramevo.www.R;

public class ArticleAdapter$ArticleHolder_ViewBinding<T extends ArticleAdapter.ArticleHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ArticleAdapter$ArticleHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mArticleTitle = Utils.findRequiredViewAsType(source, R.id.article_title, "field 'mArticleTitle'", TextView.class);
    target.mArticleContext = Utils.findRequiredViewAsType(source, R.id.article_context, "field 'mArticleContext'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mArticleTitle = null;
    target.mArticleContext = null;
    target.imageView = null;

    this.target = null;
  }
}
