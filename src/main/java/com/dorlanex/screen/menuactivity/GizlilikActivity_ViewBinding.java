/*
 * Assigns GizlilikActivity's close icon and text view from a view tree by id and type, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view, and a
 * missing or mistyped view fails at bind time.
 */
package com.dorlanex.screen.menuactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class GizlilikActivity_ViewBinding implements Unbinder {
  private GizlilikActivity target;

  public GizlilikActivity_ViewBinding(GizlilikActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public GizlilikActivity_ViewBinding(GizlilikActivity target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'closeButton'", ImageView.class);
    target.tvTxt = Utils.findRequiredViewAsType(source, R.id.gizlilikTv, "field 'tvTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    GizlilikActivity target = this.target;
    // Unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.tvTxt = null;
  }
}
