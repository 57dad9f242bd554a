/*
 * Wires AddCardActivity2 to its layout: bind finds the verification-code field and the confirm
 * button in source, casts them onto the target's fields, and sends debounced button clicks to
 * target.onClick; unbind nulls both fields so the activity stops holding the views.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class AddCardActivity2$$ViewBinder<T extends AddCardActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_addcard2_verfycode, "field 'et_addcard2_verfycode'");
    target.et_addcard2_verfycode = (EditText) finder.castView(view, R.id.et_addcard2_verfycode, "field 'et_addcard2_verfycode'");
    view = finder.findRequiredView(source, R.id.act_addcard2_2nd_btn, "field 'act_addcard2_2nd_btn' and method 'onClick'");
    target.act_addcard2_2nd_btn = (LinearLayout) finder.castView(view, R.id.act_addcard2_2nd_btn, "field 'act_addcard2_2nd_btn'");
    // The listener is set on the same view just cast, so onClick receives the button itself and
    // its id matches the case in the activity's switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_addcard2_verfycode = null;
    target.act_addcard2_2nd_btn = null;
  }
}
