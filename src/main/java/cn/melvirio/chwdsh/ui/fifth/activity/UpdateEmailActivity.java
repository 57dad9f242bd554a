/*
 * Binds an email address to the account after checking a code sent to it. getEmailCode stores the
 * typed address in email and asks UpdateEmailPresenter for a code, which comes back through
 * setVerifyCode into code. updateEmail requires a received code, an address unchanged since the
 * request, and a matching typed code before calling the presenter. updateEmailSuccess returns the
 * address with RESULT_OK and closes the screen.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.VerifyCode;
import cn.melvirio.chwdsh.presenter.UpdateEmailPresenter;
import cn.melvirio.chwdsh.view.UpdateEmailView;

/**
 * 绑定邮箱
 */
public class UpdateEmailActivity extends BaseActivity<UpdateEmailPresenter> implements UpdateEmailView {

    @Bind(R.id.iv_email_clear)
    ImageView iv_email_clear;
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.tv_code)
    TextView tv_code;

    @Bind(R.id.iv_code_clear)
    ImageView iv_code_clear;
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_update_email)
    TextView tv_update_email;

    /**
     * Starts as the "email" extra and is overwritten on each send-code tap, so it holds the
     * address the last code was requested for. updateEmail compares it with the field to detect
     * later edits.
     */
    private String email;
    /**
     * Stays null until the presenter delivers a code through setVerifyCode.
     */
    private String code;

    @Override
    public void initIntent(Intent intent) {
        email = intent.getStringExtra("email");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("绑定邮箱")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_update_email);
    }

    @Override
    public void initData() {
    }

    @Override
    public UpdateEmailPresenter initPresenter() {
        return new UpdateEmailPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void setVerifyCode(VerifyCode info) {

        // A null info leaves any earlier code in place.
        if (info != null) {
            code = info.code;
        }
    }

    @Override
    public void setTlVerifyCode(VerifyCode info) {

    }

    @Override
    public void updateEmailSuccess(String email) {
        Intent intent = new Intent();
        intent.putExtra("email", email);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_code, R.id.tv_update_email})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_code:
                //获取验证码
                getEmailCode();
                break;
            case R.id.tv_update_email:
                //绑定邮箱
                updateEmail();
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getEmailCode() {
        if (AtyUtils.isTextEmpty(et_email)) {
            AtyUtils.showShort(mActivity, "请输入邮箱", false);
            return;
        }

        email = AtyUtils.getText(et_email);

        countDown(tv_code);

        mPresenter.getVerifyCode("http://backend.example/app/getEmailCode.htm", email);
    }

    /**
     * 验证 绑定邮箱
     */
    private void updateEmail() {
        // The checks run in order and stop at the first failure: no code received yet, empty
        // address, address changed since the request, empty code, wrong code. For example,
        // requesting a code and then editing the address stops at the third check with a prompt to
        // request a new code.
        if (TextUtils.isEmpty(code)) {
            AtyUtils.showShort(mActivity, "请先获取验证码", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_email)) {
            AtyUtils.showShort(mActivity, "请输入邮箱", false);
            return;
        }
        if (!TextUtils.equals(email, AtyUtils.getText(et_email))) {
            AtyUtils.showShort(mActivity, "更换邮箱需重新获取验证码", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_code)) {
            AtyUtils.showShort(mActivity, "请输入验证码", false);
            return;
        }
        // The typed code is compared with the one the presenter delivered, so a mismatch is
        // rejected locally without a network call.
        if (!TextUtils.equals(code, AtyUtils.getText(et_code))) {
            AtyUtils.showShort(mActivity, "请输入正确的验证码", false);
            return;
        }

        // Sends the stored address, which the third check has proved equal to the field text.
        mPresenter.updateEmail(email, AtyUtils.getText(et_code));
    }
}
