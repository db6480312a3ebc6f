/*
 * Looks up ten views of a DriverTrackingActivity by resource id in a source view, assigns them to
 * the activity's fields, and clears them again on unbind. The one-argument constructor passes the
 * window's decor view as the source, so the activity's content must already be set when it runs.
 * The two-argument constructor does all the lookups, and unbind resets every field that
 * constructor filled.
 */
package com.dorlanex.screen.DriverTracking;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class DriverTrackingActivity_ViewBinding implements Unbinder
{
    private DriverTrackingActivity target;

    /**
     * Searches the whole window rather than a sub-view, so the ids only need to exist somewhere in
     * the activity's current layout.
     */
    public DriverTrackingActivity_ViewBinding(DriverTrackingActivity target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public DriverTrackingActivity_ViewBinding(DriverTrackingActivity target, View source)
    {
        this.target = target;

        // Each lookup fails at once if the id is missing or its view is not the given class; the
        // quoted field name is used only to label that failure.
        target.btnYolculukBitti = Utils.findRequiredViewAsType(source, R.id.btn_yolculukbitti, "field 'btnYolculukBitti'", FrameLayout.class);
        target.btn_yolculukiptal = Utils.findRequiredViewAsType(source, R.id.btn_yolculukiptal, "field 'btn_yolculukiptal'", FrameLayout.class);
        target.btn_ridercall = Utils.findRequiredViewAsType(source, R.id.btn_ridercall, "field 'btn_ridercall'", FrameLayout.class);
        target.yolculuktext = Utils.findRequiredViewAsType(source, R.id.yolculuktext, "field 'yolculuktext'", TextView.class);
        target.tv_yolcumesafe = Utils.findRequiredViewAsType(source, R.id.tv_yolcumesafe, "field 'tv_yolcumesafe'", TextView.class);
        target.tv_yolcuucret = Utils.findRequiredViewAsType(source, R.id.tv_yolcuucret, "field 'tv_yolcuucret'", TextView.class);
        target.tv_yolculukmesafe = Utils.findRequiredViewAsType(source, R.id.tv_yolculukmesafe, "field 'tv_yolculukmesafe'", TextView.class);
        target.tv_startLocation = Utils.findRequiredViewAsType(source, R.id.tv_startLocation, "field 'tv_startLocation'", TextView.class);
        target.tv_endLocation = Utils.findRequiredViewAsType(source, R.id.tv_endLocation, "field 'tv_endLocation'", TextView.class);
        target.tv_StartTime = Utils.findRequiredViewAsType(source, R.id.tv_StartTime, "field 'tv_StartTime'", TextView.class);
    }

    @Override
    public void unbind()
    {
        // Reading the target into a local first lets the binding forget it before the fields are
        // cleared, so a second unbind on the same binding throws instead of silently doing
        // nothing.
        DriverTrackingActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields drops the activity's references to its views; any use of them after
        // unbind meets null.
        target.btnYolculukBitti = null;
        target.btn_yolculukiptal = null;
        target.btn_ridercall = null;
        target.yolculuktext = null;
        target.tv_yolcumesafe = null;
        target.tv_yolcuucret = null;
        target.tv_yolculukmesafe = null;
        target.tv_startLocation = null;
        target.tv_endLocation = null;
        target.tv_StartTime = null;
    }
}
