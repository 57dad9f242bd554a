/*
 * One screen serves both registration (type 1) and password reset (type 2). The type from the
 * intent chooses the title, hints, button text, agreement row, the verification-code URL and which
 * presenter call is made. The user requests a code, the presenter hands it back through
 * setVerifyCode, and register() checks the form against that stored code and phone. Registration
 * then opens ShimingActivity with request 111 and passes its phone and pwd back as this screen's
 * result. Password reset returns phone and pwd at once.
 */
package cn.melvirio.chwdsh.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.EditOnCheckedChangeListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.VerifyCode;
import cn.melvirio.chwdsh.presenter.RegisterPresenter;
import cn.melvirio.chwdsh.ui.fifth.activity.ShimingActivity;
import cn.melvirio.chwdsh.view.RegisterView;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView {
    @Bind(R.id.iv_register_logo)
    ImageView iv_register_logo;
    @Bind(R.id.line_logo)
    View line_logo;
    @Bind(R.id.et_register_phone)
    EditText et_register_phone;
    @Bind(R.id.et_register_code)
    EditText et_register_code;
    @Bind(R.id.tv_register_code)
    TextView tv_register_code;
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
    @Bind(R.id.ll_register_agreement)
    LinearLayout ll_register_agreement;
    @Bind(R.id.tv_register_agreement)
    TextView tv_register_agreement;

    /**
     * Any value other than 1 or 2 leaves the title unset and the layout in its XML defaults.
     */
    private int type;// 注册（1）  忘记密码（2）
    /**
     * Set only by setVerifyCode; register() refuses to continue while it is empty.
     */
    private String code;// 验证码
    /**
     * The number the code was requested for; register() rejects the form if the field no longer
     * matches it.
     */
    private String phone;// 手机号
    private String pwd;// 密码
    private String userId = "0";

    @Override
    public void initIntent(Intent intent) {
        // A missing extra defaults to 1, so the screen opens as registration.
        this.type = intent.getIntExtra("type", 1);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        DefaultTitlebar.Builder builder = new DefaultTitlebar.Builder(this);
        builder.setLineHeight(0);
        builder.setBackImage(R.drawable.back_white);
        if (type == 1) {
            builder.setTitle("注册");
        } else if (type == 2) {
            builder.setTitle("忘记密码");
        }
        return builder.create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_register);
    }

    @Override
    public void initView() {
        super.initView();
        // 设置密码显示的编辑框
        cb_register_pwd1.setOnCheckedChangeListener(new EditOnCheckedChangeListener(et_register_pwd1));
        cb_register_pwd2.setOnCheckedChangeListener(new EditOnCheckedChangeListener(et_register_pwd2));
    }

    @Override
    public void initData() {
        // Type 1 shows the logo and agreement row and hides line_logo; type 2 does the reverse and
        // relabels the fields for a new password.
        if (type == 1) {
            iv_register_logo.setVisibility(View.VISIBLE);
            line_logo.setVisibility(View.GONE);
            et_register_pwd1.setHint("设置密码");
            et_register_pwd2.setHint("确认密码");
            tv_register_ok.setText("注册");
            ll_register_agreement.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            iv_register_logo.setVisibility(View.GONE);
            line_logo.setVisibility(View.VISIBLE);
            et_register_pwd1.setHint("设置新密码");
            et_register_pwd2.setHint("确认新密码");
            tv_register_ok.setText("重置密码");
            ll_register_agreement.setVisibility(View.GONE);
        }
    }

    @Override
    public RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @OnClick({R.id.tv_register_code,R.id.tv_register_ok, R.id.tv_register_agreement, R.id.tv_private_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_register_code:
                // 获取验证码
                if (AtyUtils.isTextEmpty(et_register_phone)) {
                    AtyUtils.showShort(mActivity, "请输入手机号", false);
                    return;
                }
                if (!AtyUtils.isMobile(AtyUtils.getText(et_register_phone))) {
                    AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
                    return;
                }
                // phone is captured only after both checks pass, so it always holds a number that
                // passed isMobile.
                phone = AtyUtils.getText(et_register_phone);
                // The countdown starts before the request is sent, whatever the request's outcome.
                countDown(tv_register_code);
                // Only type 1 uses getCodeR; every other type, such as 2, uses getCodeF.
                String baseurl = type == 1 ? "http://server.example/app/getCodeR.htm"
                        : "http://server.example/app/getCodeF.htm";
                mPresenter.getVerifyCode(baseurl, phone);
                break;
            case R.id.tv_register_ok:
                // 注册
                register();
                break;
            case R.id.tv_register_agreement:
                // 协议
                startActivity(new Intent(mActivity,WebViewActivity.class).putExtra("type",1));
                break;
            case R.id.tv_private_agreement:
                // 协议
                startActivity(new Intent(mActivity,WebViewActivity.class).putExtra("type",2));
                break;
        }
    }

    @Override
    public void setTlVerifyCode(VerifyCode code) {

    }

    @Override
    public void setVerifyCode(VerifyCode code) {
        // A null response keeps any code stored earlier.
        if (code != null) {
            this.code = code.code;
        }
    }

    // 注册
    private void register() {
        // Checked first, so a user who never requested a code is told to fetch one before any
        // field errors.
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
        // For example, a code requested for 13800000000 is refused once the field is edited to
        // another number.
        if (!TextUtils.equals(phone, AtyUtils.getText(et_register_phone))) {
            AtyUtils.showShort(mActivity, "更换手机号需重新获取验证码", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_register_code)) {
            AtyUtils.showShort(mActivity, "请输入验证码", false);
            return;
        }
        // The entered code must equal the stored one exactly; any mismatch stops here without
        // contacting the server.
        if (!TextUtils.equals(code, AtyUtils.getText(et_register_code))) {
            AtyUtils.showShort(mActivity, "请输入正确的验证码", false);
            return;
        }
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
        // Both password fields are already known to match, so the first one is taken.
        pwd = AtyUtils.getText(et_register_pwd1);
        if (type == 1) {
            mPresenter.register(phone, pwd);
        } else if (type == 2) {
            // Password reset also sends the entered code; registration sends only phone and pwd.
            mPresenter.findPwd(phone, pwd, AtyUtils.getText(et_register_code));
        }
    }

    @Override
    public void registerSuccess(String phone, String pwd, int userId) {
        clearUserData();
        Intent intent = new Intent(this, ShimingActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("userId", String.valueOf(userId));
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        // The request code 111 is matched again in onActivityResult.
        startActivityForResult(intent, 111);
    }

    @Override
    public void findPwdSuccess(String phone, String pwd) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        setResult(Activity.RESULT_OK, intent);
        finish();// 返回
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled ShimingActivity or a missing result Intent leaves this activity open.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK && data != null) {
            // The phone and pwd returned by ShimingActivity replace the fields before being sent
            // back to this screen's caller.
            phone = data.getStringExtra("phone");
            pwd = data.getStringExtra("pwd");
            Intent intent = new Intent();
            intent.putExtra("phone", phone);
            intent.putExtra("pwd", pwd);
            setResult(Activity.RESULT_OK, intent);
            finish();// 返回
        }
    }
}
