/*
 * Fills TripFinishDetail's close icon and five text fields by id and clears them on unbind. The
 * one-argument constructor binds against the window's decor view, so setContentView has to have
 * run. The two-argument constructor accepts any view that contains the ids.
 */
package com.dorlanex.screen.menuactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class TripFinishDetail_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind. A null here marks the binding as already released.
   */
  private TripFinishDetail target;

  public TripFinishDetail_ViewBinding(TripFinishDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public TripFinishDetail_ViewBinding(TripFinishDetail target, View source) {
    this.target = target;

    // The layout id imgClose lands in the field closeButton; the id and the field name need not
    // match.
    target.closeButton = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'closeButton'", ImageView.class);
    target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tvStartLocation, "field 'tvStartLocation'", TextView.class);
    target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tvEndLocation, "field 'tvEndLocation'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvTutar = Utils.findRequiredViewAsType(source, R.id.tvTutar, "field 'tvTutar'", TextView.class);
    target.tvPeymentMethod = Utils.findRequiredViewAsType(source, R.id.tvPeymentMethod, "field 'tvPeymentMethod'", TextView.class);
  }

  @Override
  public void unbind() {
    TripFinishDetail target = this.target;
    // Unbinding twice throws rather than clearing fields of a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view references are cleared; the activity itself is left running.
    target.closeButton = null;
    target.tvStartLocation = null;
    target.tvEndLocation = null;
    target.tvDate = null;
    target.tvTutar = null;
    target.tvPeymentMethod = null;
  }
}
