/*
 * Sets ShowMapsActivity's imgClose from the view tree, failing if the view is absent or not an
 * ImageView; unbind sets it back to null, and a second unbind throws IllegalStateException.
 */
package com.dorlanex;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ShowMapsActivity_ViewBinding implements Unbinder {
  private ShowMapsActivity target;

  public ShowMapsActivity_ViewBinding(ShowMapsActivity target) {
    // With no view given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public ShowMapsActivity_ViewBinding(ShowMapsActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    ShowMapsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
  }
}
