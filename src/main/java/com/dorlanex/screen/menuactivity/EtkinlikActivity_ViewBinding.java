/*
 * Connects EtkinlikActivity's two @BindView fields to its layout: the close image, and the
 * ListView with id tripsListview held in the field listView. Both lookups are required and
 * type-checked. unbind clears the target first, so a second call throws.
 */
package com.dorlanex.screen.menuactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class EtkinlikActivity_ViewBinding implements Unbinder {
  private EtkinlikActivity target;

  public EtkinlikActivity_ViewBinding(EtkinlikActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EtkinlikActivity_ViewBinding(EtkinlikActivity target, View source) {
    this.target = target;

    target.imgClose = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'imgClose'", ImageView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.tripsListview, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    EtkinlikActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.listView = null;
  }
}
