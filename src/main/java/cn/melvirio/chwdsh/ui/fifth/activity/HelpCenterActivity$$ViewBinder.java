/*
 * Binds HelpCenterActivity's two RecyclerViews and the rl_chat_center row to its fields by id,
 * without a click handler. unbind clears all three fields.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import cn.melvirio.chwdsh.R;

public class HelpCenterActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.fifth.activity.HelpCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_center1, "field 'rv_center1'");
        target.rv_center1 = finder.castView(view, R.id.rv_center1, "field 'rv_center1'");
        view = finder.findRequiredView(source, R.id.rv_center2, "field 'rv_center2'");
        target.rv_center2 = finder.castView(view, R.id.rv_center2, "field 'rv_center2'");
        // The row is kept as a plain View, so no cast is needed, but it must still exist in the
        // layout or binding fails.
        view = finder.findRequiredView(source, R.id.rl_chat_center, "field 'rl_chat_center'");
        target.rl_chat_center = view;
    }

    @Override
    public void unbind(T target) {
        target.rv_center1 = null;
        target.rv_center2 = null;
        target.rl_chat_center = null;
    }
}
