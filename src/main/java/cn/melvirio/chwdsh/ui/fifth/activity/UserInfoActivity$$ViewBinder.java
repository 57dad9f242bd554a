/*
 * Connects the user-info activity's views to its fields and sends their clicks to the activity's
 * single onClick handler. bind looks up each id in the given source with findRequiredView and
 * casts it into the matching field on the target. Clickable views also get a
 * DebouncingOnClickListener that forwards to onClick. unbind nulls the same fields afterwards.
 * bind has to run before the activity touches any of these fields.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;

/**
 * The generic bound lets bind write straight into the activity's package-visible fields and call
 * its onClick.
 */
public class UserInfoActivity$$ViewBinder<T extends UserInfoActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // One lookup serves both the field and the click handler, so the view is found once and
        // then reused for the listener.
        view = finder.findRequiredView(source, R.id.iv_user_avatar, "field 'iv_user_avatar' and method 'onClick'");
        target.iv_user_avatar = finder.castView(view, R.id.iv_user_avatar, "field 'iv_user_avatar'");
        // The debouncing listener drops a second tap that arrives before the first has been
        // handled, so rapid taps do not open a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_user_name, "field 'et_user_name'");
        target.et_user_name = finder.castView(view, R.id.et_user_name, "field 'et_user_name'");
        view = finder.findRequiredView(source, R.id.tv_user_sex, "field 'tv_user_sex' and method 'onClick'");
        target.tv_user_sex = finder.castView(view, R.id.tv_user_sex, "field 'tv_user_sex'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_user_idcard, "field 'et_user_idcard'");
        target.et_user_idcard = finder.castView(view, R.id.et_user_idcard, "field 'et_user_idcard'");
        view = finder.findRequiredView(source, R.id.tv_user_phone, "field 'tv_user_phone' and method 'onClick'");
        target.tv_user_phone = finder.castView(view, R.id.tv_user_phone, "field 'tv_user_phone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_payphone, "field 'tv_user_payphone' and method 'onClick'");
        target.tv_user_payphone = finder.castView(view, R.id.tv_user_payphone, "field 'tv_user_payphone'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_email, "field 'tv_user_email' and method 'onClick'");
        target.tv_user_email = finder.castView(view, R.id.tv_user_email, "field 'tv_user_email'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_shop, "field 'tv_user_shop' and method 'onClick'");
        target.tv_user_shop = finder.castView(view, R.id.tv_user_shop, "field 'tv_user_shop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_user_card only gets a field and no listener, because it is hidden or shown but never
        // clicked.
        view = finder.findRequiredView(source, R.id.ll_user_card, "field 'll_user_card'");
        target.ll_user_card = finder.castView(view, R.id.ll_user_card, "field 'll_user_card'");
        view = finder.findRequiredView(source, R.id.tv_user_card, "field 'tv_user_card' and method 'onClick'");
        target.tv_user_card = finder.castView(view, R.id.tv_user_card, "field 'tv_user_card'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_user_shiming, "field 'tv_user_shiming' and method 'onClick'");
        target.tv_user_shiming = finder.castView(view, R.id.tv_user_shiming, "field 'tv_user_shiming'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // tv_user_birthday gets a listener but no field, so the activity cannot reach this view
        // after binding.
        view = finder.findRequiredView(source, R.id.tv_user_birthday, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields bind assigned. The birthday view had no field, so there is
        // nothing to clear for it.
        target.iv_user_avatar = null;
        target.et_user_name = null;
        target.tv_user_sex = null;
        target.et_user_idcard = null;
        target.tv_user_phone = null;
        target.tv_user_payphone = null;
        target.tv_user_email = null;
        target.tv_user_shop = null;
        target.ll_user_card = null;
        target.tv_user_card = null;
        target.tv_user_shiming = null;
    }
}
