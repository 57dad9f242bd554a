/*
 * First step of binding a phone to the account identified by type and open_id: the user requests
 * an SMS code, then submits it. The presenter delivers the fetched code through setVerifyCode and
 * the bind result through bindPhoneSuccess. When no user comes back, the flow continues in
 * RegisterActivity2. Its result, like a direct login, ends up in onActivityResult and is handed
 * back to this screen's caller.
 */
package cn.melvirio.chwdsh.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.bean.VerifyCode;
import cn.melvirio.chwdsh.presenter.BindPhonePresenter;
import cn.melvirio.chwdsh.view.BindPhoneView;

public class RegisterActivity1 extends BaseActivity<BindPhonePresenter> implements BindPhoneView {

    @Bind(R.id.et_register_phone)
    EditText et_register_phone;
    @Bind(R.id.et_register_code)
    EditText et_register_code;
    @Bind(R.id.tv_register_code)
    TextView tv_register_code;
    @Bind(R.id.tv_register_ok)
    TextView tv_register_ok;

    // 参数
    private int type;
    private String open_id;

    /**
     * Code returned by the server for the last request; bindPhone compares the typed code against
     * it.
     */
    private String code;
    /**
     * Phone number the current code was requested for; bindPhone refuses any other number in the
     * field.
     */
    private String phone;

    @Override
    public void initIntent(Intent intent) {
        // A missing or zero type counts as invalid and closes the screen. The same value is passed
        // on to the presenter and to RegisterActivity2.
        type = intent.getIntExtra("type", 0);
        if (type == 0) {
            finish();
        }
        open_id = intent.getStringExtra("open_id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("绑定手机号").setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_register1);
    }

    @Override
    public void initData() {
    }

    @Override
    public BindPhonePresenter initPresenter() {
        return new BindPhonePresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @OnClick({R.id.tv_register_code, R.id.tv_register_ok})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_code:
                if (AtyUtils.isTextEmpty(et_register_phone)) {
                    AtyUtils.showShort(mActivity, "请输入手机号", false);
                    return;
                }
                if (!AtyUtils.isMobile(AtyUtils.getText(et_register_phone))) {
                    AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
                    return;
                }
                // phone is stored only after validation, so it holds the number the code request
                // is sent for.
                phone = AtyUtils.getText(et_register_phone);
                countDown(tv_register_code);
                mPresenter.getVerifyCode("http://app-server.example/app/getCodeT.htm", phone);
                break;
            case R.id.tv_register_ok:
                bindPhone();
                break;
        }
    }

    @Override
    public void setVerifyCode(VerifyCode user) {
        // A null reply leaves any earlier code in place.
        if (user != null) {
            code = user.code;
        }
    }

    @Override
    public void setTlVerifyCode(VerifyCode user) {

    }

    private void bindPhone() {
        // Checks run in order: a code must have been fetched, the phone must be present and valid,
        // it must equal the number the code was sent to, and the typed code must match the stored
        // one. For example, requesting a code and then editing the phone field stops at the fourth
        // check until a new code is requested.
        if (TextUtils.isEmpty(code)) {
            AtyUtils.showShort(mActivity, "请先获取验证码", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_register_phone)) {
            AtyUtils.showShort(mActivity, "请输入手机号", false);
            return;
        }
        if (!AtyUtils.isMobile(AtyUtils.getText(et_register_phone))) {
            AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
            return;
        }
        if (!TextUtils.equals(phone, AtyUtils.getText(et_register_phone))) {
            AtyUtils.showShort(mActivity, "更换手机号需重新获取验证码", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_register_code)) {
            AtyUtils.showShort(mActivity, "请输入验证码", false);
            return;
        }
        if (!TextUtils.equals(code, AtyUtils.getText(et_register_code))) {
            AtyUtils.showShort(mActivity, "请输入正确的验证码", false);
            return;
        }
        mPresenter.bindPhone(type, open_id, phone);
    }

    @Override
    public void bindPhoneSuccess(UserInfo user) {
        // A null user means the phone is bound but has no login password yet, so the password step
        // is opened with request code 999.
        if (user == null) {
            AtyUtils.showShort(mActivity, "请先设置登录密码", false);
            startActivityForResult(new Intent(mActivity, RegisterActivity2.class)
                    .putExtra("phone", phone)
                    .putExtra("open_id", open_id)
                    .putExtra("type", type), 999);
        } else {
            // A returned user skips the password step. The same request code and an intent
            // carrying "login" are fed straight into onActivityResult, so both paths finish the
            // same way.
            onActivityResult(999, Activity.RESULT_OK, new Intent().putExtra("login", user));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful 999 result with data is forwarded to the caller; cancelling the
        // password step leaves this screen open.
        if (requestCode == 999 && resultCode == Activity.RESULT_OK && data != null) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
