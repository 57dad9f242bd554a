/*
 * Shows the order-submitted confirmation screen with a white back arrow and no title bar divider.
 * initData wires the tv_to_main view to toMain, which opens MainActivity with an "index" extra.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;

public class AddOrderSuccessActivity extends BaseActivity {

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("提交成功").setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_order_success);
    }

    @Override
    public void initData() {
        findViewById(R.id.tv_to_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toMain(v);
            }
        });
    }

    /**
     * Bound to tv_to_main in initData; the View argument is not used.
     */
    public void toMain(View v) {
        // Always sends 1 under "index", so the screen MainActivity opens on is fixed.
        startActivity(new Intent(mActivity, MainActivity.class).putExtra("index", 1));
    }
}
