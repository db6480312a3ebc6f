/*
 * Looks up ten views of a TripFinishActivity by resource id and assigns them to its fields,
 * including the close button and the promotion row. The one-argument constructor searches the
 * window's decor view, so setContentView must have run first. unbind nulls every field the
 * constructor assigned and may run only once per binding.
 */
package com.dorlanex.screen.DriverTracking;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorlanex.R;

public class TripFinishActivity_ViewBinding implements Unbinder
{
    private TripFinishActivity target;

    public TripFinishActivity_ViewBinding(TripFinishActivity target)
    {
        // Passes the whole window as the search root, so the ids may sit anywhere in the
        // activity's current layout.
        this(target, target.getWindow().getDecorView());
    }

    public TripFinishActivity_ViewBinding(TripFinishActivity target, View source)
    {
        this.target = target;

        // Fails at once if an id is absent or its view is not the expected class; the quoted field
        // name only labels that failure. The field named linearLayoutPromotion is bound to the id
        // linearPromotion.
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.imgClose, "field 'closeButton'", ImageView.class);
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvTutar = Utils.findRequiredViewAsType(source, R.id.tvTutar, "field 'tvTutar'", TextView.class);
        target.tvPeymentMethod = Utils.findRequiredViewAsType(source, R.id.tvPeymentMethod, "field 'tvPeymentMethod'", TextView.class);
        target.tvYolcuBilgisi = Utils.findRequiredViewAsType(source, R.id.tvYolcuBilgisi, "field 'tvYolcuBilgisi'", TextView.class);
        target.tvYolculukSuresi = Utils.findRequiredViewAsType(source, R.id.tvYolculukSuresi, "field 'tvYolculukSuresi'", TextView.class);
        target.tvStartLocation = Utils.findRequiredViewAsType(source, R.id.tvStartLocation, "field 'tvStartLocation'", TextView.class);
        target.tvEndLocation = Utils.findRequiredViewAsType(source, R.id.tvEndLocation, "field 'tvEndLocation'", TextView.class);
        target.tvPromosyon = Utils.findRequiredViewAsType(source, R.id.tvPromosyon, "field 'tvPromosyon'", TextView.class);
        target.linearLayoutPromotion = Utils.findRequiredViewAsType(source, R.id.linearPromotion, "field 'linearLayoutPromotion'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        // The target is copied before being forgotten, so a second unbind finds null and throws.
        TripFinishActivity target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the activity's view fields are all null, and code that still uses them meets
        // null.
        target.closeButton = null;
        target.tvDate = null;
        target.tvTutar = null;
        target.tvPeymentMethod = null;
        target.tvYolcuBilgisi = null;
        target.tvYolculukSuresi = null;
        target.tvStartLocation = null;
        target.tvEndLocation = null;
        target.tvPromosyon = null;
        target.linearLayoutPromotion = null;
    }
}
