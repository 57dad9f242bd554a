/*
 * Second step of phone binding: the user sets a login password for the phone bound in
 * RegisterActivity1. type, open_id and phone arrive in the intent, and setLoginPwd validates the
 * two entries and hands them to the presenter. The presenter reports back through bindPwdSuccess,
 * which returns phone and password as an OK result that RegisterActivity1 passes on to its own
 * caller. The two agreement links open WebViewActivity with type 1 or 2.
 */
package cn.melvirio.chwdsh.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.EditOnCheckedChangeListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.presenter.BindPwdPresenter;
import cn.melvirio.chwdsh.view.BindPwdView;

public class RegisterActivity2 extends BaseActivity<BindPwdPresenter> implements BindPwdView {

    @Bind(R.id.et_register_pwd1)
    EditText et_register_pwd1;
    @Bind(R.id.cb_register_pwd1)
    CheckBox cb_register_pwd1;
    @Bind(R.id.et_register_pwd2)
    EditText et_register_pwd2;
    @Bind(R.id.cb_register_pwd2)
    CheckBox cb_register_pwd2;
    @Bind(R.id.tv_register_ok)
    TextView tv_register_ok;
    @Bind(R.id.tv_register_agreement)
    TextView tv_register_agreement;
    @Bind(R.id.tv_private_agreement)
    TextView tv_private_agreement;

    // 参数
    private int type;
    private String open_id;
    private String phone;

    private String pwd;

    @Override
    public void initIntent(Intent intent) {
        // As in RegisterActivity1, a missing or zero type closes the screen.
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            finish();
        }
        open_id = intent.getStringExtra("open_id");
        // phone comes from RegisterActivity1 and cannot be edited here; it is sent with the
        // password unchanged.
        phone = intent.getStringExtra("phone");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("设置登录密码").setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_register2);
    }

    @Override
    public void initView() {
        super.initView();
        // Each checkbox is tied to its own password field through EditOnCheckedChangeListener, so
        // the two fields are toggled independently.
        cb_register_pwd1.setOnCheckedChangeListener(new EditOnCheckedChangeListener(et_register_pwd1));
        cb_register_pwd2.setOnCheckedChangeListener(new EditOnCheckedChangeListener(et_register_pwd2));
    }

    @Override
    public void initData() {
    }

    @Override
    public BindPwdPresenter initPresenter() {
        return new BindPwdPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @OnClick({R.id.tv_register_ok, R.id.tv_register_agreement, R.id.tv_private_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_ok:
                setLoginPwd();
                break;
            case R.id.tv_register_agreement:
                // Types 1 and 2 select the user agreement and privacy policy documents in
                // WebViewActivity.
                startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("type", 1));
                break;
            case R.id.tv_private_agreement:
                startActivity(new Intent(mActivity, WebViewActivity.class).putExtra("type", 2));
                break;
        }
    }

    private void setLoginPwd() {
        // Both fields must be filled and equal. The first failing check shows its message and
        // stops, so nothing reaches the presenter until all three pass.
        if (AtyUtils.isTextEmpty(et_register_pwd1)) {
            AtyUtils.showShort(mActivity, "请输入密码", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_register_pwd2)) {
            AtyUtils.showShort(mActivity, "请再次输入密码", false);
            return;
        }
        if (!AtyUtils.isSameText(et_register_pwd1, et_register_pwd2)) {
            AtyUtils.showShort(mActivity, "两次输入的密码不一致", false);
            return;
        }
        pwd = AtyUtils.getText(et_register_pwd1);
        mPresenter.bindPwd(type, open_id, phone, pwd);
    }

    @Override
    public void bindPwdSuccess(String phone, String pwd) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        // RegisterActivity1 waits for this OK result under request code 999 and forwards the
        // intent to its caller.
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

}
