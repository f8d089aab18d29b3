/*
 * Declares the layout variables of a server link row (a link model, a cast-hint flag and an
 * enabled flag), which a data-binding subclass stores and renders into its views.
 */
package com.bravitor.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.bravitor.app.fragments.ServerListFragment;

public abstract class ServerLinkItemBinding extends ViewDataBinding {
  protected ServerListFragment.ServerLinkModel serverLink;

  protected Boolean showCastHint;

  protected Boolean enabled;

  protected ServerLinkItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
