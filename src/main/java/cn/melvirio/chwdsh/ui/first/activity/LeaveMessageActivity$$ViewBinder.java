/*
 * Binds LeaveMessageActivity's message field by id, requiring it and casting it to EditText. It
 * also routes taps on tv_leave_message through a DebouncingOnClickListener to target.leaveMessage.
 * unbind clears only the field; the listener stays on its view.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class LeaveMessageActivity$$ViewBinder<T extends LeaveMessageActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source)
    {
        target.et_message = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.et_message, "field 'et_message'"), R.id.et_message, "field 'et_message'");
        View view;
        view = (View)finder.findRequiredView(source, R.id.tv_leave_message, "method 'leaveMessage'");
        ((View)view).setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.leaveMessage(p0);
            }
        });
    }

    @Override
    public void unbind(T target)
    {
        target.et_message = null;
    }
}
