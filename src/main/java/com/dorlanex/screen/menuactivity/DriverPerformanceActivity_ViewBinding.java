/*
 * Connects DriverPerformanceActivity's @BindView fields to the views in its layout and clears them
 * again later. ButterKnife.bind(this) in the activity uses the one-argument constructor, which
 * searches the window's decor view; the two-argument form searches any given root view. Each
 * lookup requires the view to exist with the stated type, and the quoted field name labels the
 * failure when it does not. unbind clears the target before anything else, so a second call throws
 * instead of running twice.
 */
package com.dorlanex.screen.menuactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;
import com.dorlanex.presentation.widget.MyListView;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class DriverPerformanceActivity_ViewBinding implements Unbinder {
  private DriverPerformanceActivity target;

  public DriverPerformanceActivity_ViewBinding(DriverPerformanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverPerformanceActivity_ViewBinding(DriverPerformanceActivity target, View source) {
    this.target = target;

    // back and the seven fields after it are all required, so a layout lacking any of these ids
    // makes construction fail.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tvPerOrtStatu = Utils.findRequiredViewAsType(source, R.id.tvPerOrtStatu, "field 'tvPerOrtStatu'", TextView.class);
    target.tvPerOrt = Utils.findRequiredViewAsType(source, R.id.tvPerOrt, "field 'tvPerOrt'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.tvPerKulPuan = Utils.findRequiredViewAsType(source, R.id.tvPerKulPuan, "field 'tvPerKulPuan'", TextView.class);
    target.tvPerKabulOrani = Utils.findRequiredViewAsType(source, R.id.tvPerKabulOrani, "field 'tvPerKabulOrani'", TextView.class);
    target.tvPerIptalOran = Utils.findRequiredViewAsType(source, R.id.tvPerIptalOran, "field 'tvPerIptalOran'", TextView.class);
    target.lvPerMyLv = Utils.findRequiredViewAsType(source, R.id.lvPerMyLv, "field 'lvPerMyLv'", MyListView.class);
  }

  @Override
  public void unbind() {
    DriverPerformanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.tvPerOrtStatu = null;
    target.tvPerOrt = null;
    target.ratingBar = null;
    target.tvPerKulPuan = null;
    target.tvPerKabulOrani = null;
    target.tvPerIptalOran = null;
    target.lvPerMyLv = null;
  }
}
