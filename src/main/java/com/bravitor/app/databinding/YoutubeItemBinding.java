/*
 * Abstract data binding base for a YouTube list item: it holds seven child views as final public
 * fields and a protected mYoutubeItem for subclasses to bind.
 */
package com.bravitor.app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.model.youtube.YoutubeItem;

public abstract class YoutubeItemBinding extends ViewDataBinding {
  public final ImageView icon;

  public final LinearLayout infoLayout;

  public final TextView publishedDate;

  public final ImageView thumbnail;

  public final TextView duration;

  public final TextView views;

  public final TextView title;

  protected YoutubeItem mYoutubeItem;

  /**
   * Parameters come in a different order from the fields: publishedDate precedes infoLayout, so
   * subclasses must pass them by this signature.
   */
  protected YoutubeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                  ImageView icon, TextView publishedDate,
                  LinearLayout infoLayout, ImageView thumbnail, TextView duration,
                  TextView views, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.publishedDate = publishedDate;
    this.infoLayout = infoLayout;
    this.thumbnail = thumbnail;
    this.duration = duration;
    this.views = views;
    this.title = title;
  }
}
