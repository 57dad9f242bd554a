/*
 * Binds AgreementActivity's version text view and its two agreement text views, and routes clicks
 * on the two agreement views to the activity's onClick. unbind nulls the three fields but does not
 * remove the click listeners set on the views.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

public class AgreementActivity$$ViewBinder<T extends AgreementActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_banben_code = finder.castView(finder.findRequiredView(source, R.id.tv_banben_code, "field 'tv_banben_code'"), R.id.tv_banben_code, "field 'tv_banben_code'");
        // One local view is reused for each clickable id, because the same view needs both the
        // field assignment and a listener.
        View view;
        view = finder.findRequiredView(source, R.id.tv_register_agreement, "field 'tv_register_agreement' and method 'onClick'");
        target.tv_register_agreement = finder.castView(view, R.id.tv_register_agreement, "field 'tv_register_agreement'");
        // DebouncingOnClickListener forwards a click to doClick and ignores further clicks that
        // arrive too soon after it. A quick double tap therefore starts only one WebViewActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_private_agreement, "field 'tv_private_agreement' and method 'onClick'");
        target.tv_private_agreement = finder.castView(view, R.id.tv_private_agreement, "field 'tv_private_agreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tv_banben_code = null;
        target.tv_register_agreement = null;
        target.tv_private_agreement = null;
    }
}
