/*
 * Looks up a ChannelSpecialColumnHolder's title bar and list views by id inside a source view and
 * stores them in its fields, then sets those fields to null again on unbind. The constructor does
 * the binding, and unbind may be called only once.
 */
package com.bravano.vvportal.recyclerview.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.touchv.agxsE73.R;

import com.bravano.vvportal.customview.ChannelTitleBar;

public class ChannelSpecialColumnHolder_ViewBinding implements Unbinder {
  private ChannelSpecialColumnHolder target;

  public ChannelSpecialColumnHolder_ViewBinding(ChannelSpecialColumnHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, with the quoted field
    // name in the error.
    target.ctb = Utils.findRequiredViewAsType(source, R.id.ctb_special_column, "field 'ctb'", ChannelTitleBar.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_special_column, "field 'rv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChannelSpecialColumnHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call fail at the check above.
    this.target = null;

    target.ctb = null;
    target.rv = null;
  }
}
