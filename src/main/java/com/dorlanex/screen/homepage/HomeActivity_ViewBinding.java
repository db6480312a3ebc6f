/*
 * Connects HomeActivity's two ImageView fields to their views by id, and unbind sets both back to
 * null once.
 */
package com.dorlanex.screen.homepage;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Uses the window's decor view as the root, so the ids are looked up in the activity's whole
   * view tree.
   */
  public HomeActivity_ViewBinding(HomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.imgSurucuAktif = Utils.findRequiredViewAsType(source, R.id.img_surucu_aktifmi, "field 'imgSurucuAktif'", ImageView.class);
    target.imgSurucuMyLocation = Utils.findRequiredViewAsType(source, R.id.img_surucu_mylocation, "field 'imgSurucuMyLocation'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgSurucuAktif = null;
    target.imgSurucuMyLocation = null;
  }
}
