/*
 * Connects DriverRaporActivity's @BindView fields to its layout views: the back image, the report
 * list and the seven bar layouts, view1 to view7, that GetDataStatistic resizes. The one-argument
 * constructor searches the activity window's decor view, and the other searches any given root.
 * Every lookup is required and type-checked, with the quoted field name labelling the failure.
 * unbind clears the target first, so a second call throws, and then nulls all nine fields.
 */
package com.dorlanex.screen.menuactivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;
import com.dorlanex.presentation.widget.MyListView;

public class DriverRaporActivity_ViewBinding implements Unbinder {
  private DriverRaporActivity target;

  public DriverRaporActivity_ViewBinding(DriverRaporActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverRaporActivity_ViewBinding(DriverRaporActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.lvRapor = Utils.findRequiredViewAsType(source, R.id.lvRapor, "field 'lvRapor'", MyListView.class);
    // The bars must be LinearLayouts, because the activity reads and sets the height in their
    // layout params.
    target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", LinearLayout.class);
    target.view2 = Utils.findRequiredViewAsType(source, R.id.view2, "field 'view2'", LinearLayout.class);
    target.view3 = Utils.findRequiredViewAsType(source, R.id.view3, "field 'view3'", LinearLayout.class);
    target.view4 = Utils.findRequiredViewAsType(source, R.id.view4, "field 'view4'", LinearLayout.class);
    target.view5 = Utils.findRequiredViewAsType(source, R.id.view5, "field 'view5'", LinearLayout.class);
    target.view6 = Utils.findRequiredViewAsType(source, R.id.view6, "field 'view6'", LinearLayout.class);
    target.view7 = Utils.findRequiredViewAsType(source, R.id.view7, "field 'view7'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DriverRaporActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.back = null;
    target.lvRapor = null;
    target.view1 = null;
    target.view2 = null;
    target.view3 = null;
    target.view4 = null;
    target.view5 = null;
    target.view6 = null;
    target.view7 = null;
  }
}
