/*
 * Connects AboutUsActivity's seven annotated fields to views in the inflated layout and later
 * releases them. bind looks up each id in source through the finder and casts the view to the
 * field's declared type, and unbind clears the same fields.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so every one of these views must exist in the layout.
        view = finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'");
        target.mWebView = finder.castView(view, R.id.mWebView, "field 'mWebView'");
        view = finder.findRequiredView(source, R.id.mWebView1, "field 'mWebView1'");
        target.mWebView1 = finder.castView(view, R.id.mWebView1, "field 'mWebView1'");
        view = finder.findRequiredView(source, R.id.tv_web, "field 'tv_web'");
        target.tv_web = finder.castView(view, R.id.tv_web, "field 'tv_web'");
        view = finder.findRequiredView(source, R.id.tv_email, "field 'tv_email'");
        target.tv_email = finder.castView(view, R.id.tv_email, "field 'tv_email'");
        view = finder.findRequiredView(source, R.id.tv_tel, "field 'tv_tel'");
        target.tv_tel = finder.castView(view, R.id.tv_tel, "field 'tv_tel'");
        view = finder.findRequiredView(source, R.id.tv_qq, "field 'tv_qq'");
        target.tv_qq = finder.castView(view, R.id.tv_qq, "field 'tv_qq'");
        view = finder.findRequiredView(source, R.id.tv_wx, "field 'tv_wx'");
        target.tv_wx = finder.castView(view, R.id.tv_wx, "field 'tv_wx'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, and any code that reads
        // them after unbind sees null.
        target.mWebView = null;
        target.mWebView1 = null;
        target.tv_web = null;
        target.tv_email = null;
        target.tv_tel = null;
        target.tv_qq = null;
        target.tv_wx = null;
    }
}
