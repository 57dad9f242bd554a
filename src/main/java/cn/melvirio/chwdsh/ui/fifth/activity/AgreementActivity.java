/*
 * Shows the app's version name and two agreement links. Tapping either link opens WebViewActivity
 * with an int extra "type". The views are bound by the explicit ButterKnife.bind in
 * bindButterKnife, which must have run before initData writes to tv_banben_code.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.ui.WebViewActivity;

public class AgreementActivity extends BaseActivity {

    @Bind(R.id.tv_banben_code)
    TextView tv_banben_code;
    @Bind(R.id.tv_register_agreement)
    TextView tv_register_agreement;
    @Bind(R.id.tv_private_agreement)
    TextView tv_private_agreement;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("关于协议")
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_agreement);
    }

    @Override
    public void bindButterKnife() {
        ButterKnife.bind(this);
    }

    /**
     * After this, the bound view fields are null, so no later callback may touch them.
     */
    @Override
    public void unBindButterKnife() {
        ButterKnife.unbind(this);
    }

    @Override
    public void initData() {
        String versionName = AtyUtils.getVersionName(mActivity);
        tv_banben_code.setText(versionName);
    }

    @OnClick({R.id.tv_register_agreement, R.id.tv_private_agreement})
    public void onClick(View v) {
        // A click on any other id falls through with no action. The register agreement sends type
        // 1 and the private agreement sends type 2.
        switch (v.getId()) {
            case R.id.tv_register_agreement:
                startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_private_agreement:
                startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("type", 2));
                break;
        }
    }
}
