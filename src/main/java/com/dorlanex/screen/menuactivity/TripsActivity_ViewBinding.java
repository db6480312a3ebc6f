/*
 * Fills TripsActivity's close icon and list fields by id and clears them on unbind. The
 * one-argument constructor binds against the window's decor view, so it needs setContentView to
 * have run. A missing id or a wrong view type makes a lookup throw, and a second unbind throws
 * IllegalStateException.
 */
package com.dorlanex.screen.menuactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class TripsActivity_ViewBinding implements Unbinder {
  private TripsActivity target;

  public TripsActivity_ViewBinding(TripsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripsActivity_ViewBinding(TripsActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.tripsListview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    TripsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.listView = null;
  }
}
