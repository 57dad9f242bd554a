/*
 * Shows a shop's HTML content in a WebView wrapped in a NestedScrollView, both built in code
 * rather than inflated. setContents stores the HTML and calls initData, which loads
 * MyApplication.add followed by that HTML against a fixed base URL.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseFragment;

public class ShopMainFragment extends BaseFragment {

    private NestedScrollView scrollView;
    private WebView mWebView;
    private String Contents = "";
    private String shop_id;

    public ShopMainFragment(String shop_id) {
        this.shop_id = shop_id;
    }

    public ShopMainFragment() {
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = new NestedScrollView(mActivity);
        mWebView = new WebView(mActivity);
        scrollView.addView(mWebView);
        return scrollView;
    }

    @Override
    public void initView(View view) {

    }

    public void setContents(String Contents) {
        this.Contents = Contents;
        this.initData();
    }

    @Override
    public void initData() {
        // If setContents runs before initFragment has built the WebView, nothing loads and
        // Contents waits for a later initData call.
        if (mWebView != null) {
            // The base URL lets relative links and images in the HTML resolve against it.
            mWebView.loadDataWithBaseURL("http://shop.example/", MyApplication.add + Contents, "text/html", "UTF-8", null);
        }
    }
}
