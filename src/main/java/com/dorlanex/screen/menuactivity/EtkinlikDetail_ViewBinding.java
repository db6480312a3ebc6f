/*
 * Assigns EtkinlikDetail's four view fields from a view tree by id and type, and clears them again
 * in unbind. The one-argument constructor searches the activity window's decor view.
 * findRequiredViewAsType fails at bind time if a view is missing or of another type.
 */
package com.dorlanex.screen.menuactivity;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class EtkinlikDetail_ViewBinding implements Unbinder {
  private EtkinlikDetail target;

  public EtkinlikDetail_ViewBinding(EtkinlikDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  public EtkinlikDetail_ViewBinding(EtkinlikDetail target, View source) {
    this.target = target;

    target.closeButton = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'closeButton'", ImageView.class);
    target.tvBaslik = Utils.findRequiredViewAsType(source, R.id.tvBaslik, "field 'tvBaslik'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.wvIcerik, "field 'webView'", WebView.class);
    target.containerWeb = Utils.findRequiredViewAsType(source, R.id.containerWeb, "field 'containerWeb'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    EtkinlikDetail target = this.target;
    // Unbind works only once: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;
    target.tvBaslik = null;
    target.webView = null;
    target.containerWeb = null;
  }
}
