/*
 * Assigns RezervasyonActivity's close icon and list view from a view tree by id and type, and
 * clears them on unbind. The one-argument constructor searches the activity window's decor view,
 * and a missing or mistyped view fails at bind time.
 */
package com.dorlanex.screen.menuactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class RezervasyonActivity_ViewBinding implements Unbinder {
  private RezervasyonActivity target;

  public RezervasyonActivity_ViewBinding(RezervasyonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RezervasyonActivity_ViewBinding(RezervasyonActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.tripsListview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    RezervasyonActivity target = this.target;
    // Unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.listView = null;
  }
}
