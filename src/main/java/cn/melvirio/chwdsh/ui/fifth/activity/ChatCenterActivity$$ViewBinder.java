/*
 * Connects ChatCenterActivity to its inflated views. bind looks up the two RecyclerViews by id and
 * stores them in the activity's fields, and wires the rl_chat_center row to toChat. unbind clears
 * only the two list fields.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import cn.melvirio.chwdsh.R;

public class ChatCenterActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.fifth.activity.ChatCenterActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent, so the layout
        // must contain all three ids before bind can finish.
        view = finder.findRequiredView(source, R.id.rv_center1, "field 'rv_center1'");
        target.rv_center1 = finder.castView(view, R.id.rv_center1, "field 'rv_center1'");
        view = finder.findRequiredView(source, R.id.rv_center2, "field 'rv_center2'");
        target.rv_center2 = finder.castView(view, R.id.rv_center2, "field 'rv_center2'");
        view = finder.findRequiredView(source, R.id.rl_chat_center, "method 'toChat'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.toChat(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rv_center1 = null;
        target.rv_center2 = null;
    }
}
