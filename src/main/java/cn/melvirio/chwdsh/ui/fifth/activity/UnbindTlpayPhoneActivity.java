/*
 * Unbinds the old phone number from the payment account. The user enters the old number and taps
 * send-code, which validates it and asks UpdatePhonePresenter for a code. Submit validates the
 * number again, requires a code, and calls unbindTlPhone. When the presenter reports
 * unbindTlPhoneSuccess, the number goes back to the caller with RESULT_OK and the screen closes.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import cn.melvirio.chwdsh.presenter.UpdatePhonePresenter;
import cn.melvirio.chwdsh.view.UpdatePhoneView;

/**
 * 解绑 通联支付 手机
 */
public class UnbindTlpayPhoneActivity extends BaseActivity<UpdatePhonePresenter> implements UpdatePhoneView {

    @Bind(R.id.iv_phone_clear)
    ImageView iv_phone_clear;
    // 手机
    @Bind(R.id.et_phone)
    EditText et_phone;
    @Bind(R.id.tv_code)
    TextView tv_code;

    @Bind(R.id.iv_code_clear)
    ImageView iv_code_clear;
    // 验证码
    @Bind(R.id.et_code)
    EditText et_code;
    @Bind(R.id.tv_update_phone)
    TextView tv_update_phone;

    private String code;


    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("解绑旧手机")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        setContent(R.layout.activity_tlbind_phone);
    }

    @Override
    public void initView() {
        super.initView();

        et_phone.setHint("输入旧手机号");
    }

    @Override
    public void initIntent(Intent intent) {
    }

    @Override
    public void initData() {
    }

    @Override
    public UpdatePhonePresenter initPresenter() {
        return new UpdatePhonePresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void setVerifyCode(VerifyCode info) {
    }

    @Override
    public void setTlVerifyCode(VerifyCode info) {
    }


    @Override
    public void updatePhoneSuccess(String phone) {

    }

    @Override
    public void updateTlPhoneSuccess(String phone) {


    }

    @Override
    public void unbindTlPhoneSuccess(String phone) {

        // The number the presenter reports back is returned as the "oldphone" extra with
        // RESULT_OK, and finishing delivers it to whoever started this screen for a result.
        Intent intent = new Intent();
        intent.putExtra("oldphone", phone);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick({R.id.tv_code, R.id.tv_update_phone})
    public void onClick(View v) {
        // There is no default branch; only the two ids listed in @OnClick are routed here.
        switch (v.getId()) {
            case R.id.tv_code:
                //获取验证码
                getPhoneCode();
                break;
            case R.id.tv_update_phone:
                updatePhone();
                break;
        }
    }


    /**
     * 获取验证码
     */
    private void getPhoneCode() {
        // An empty field and a number that fails AtyUtils.isMobile both stop with a toast before
        // countDown runs or any request is sent.
        if (AtyUtils.isTextEmpty(et_phone)) {
            AtyUtils.showShort(mActivity, "请输入手机号", false);
            return;
        }
        if (!AtyUtils.isMobile(AtyUtils.getText(et_phone))) {
            AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
            return;
        }
        String phone = AtyUtils.getText(et_phone);

        // countDown is called on the code button only after validation has passed, and before the
        // request goes out.
        countDown(tv_code);

        // setTlVerifyCode has an empty body, so any code returned here is not kept, and the
        // entered code is never compared locally before submit.
        mPresenter.getTlVerifyCode("http://backend.example/tonglian/sendVerificationCode.htm", phone, "6");


    }

    /**
     * 验证 解绑旧手机
     */
    private void updatePhone() {
        // The phone checks repeat those in getPhoneCode because the number can be edited after a
        // code is requested. The code is checked only for emptiness, not matched against a
        // received value.
        if (AtyUtils.isTextEmpty(et_phone)) {
            AtyUtils.showShort(mActivity, "请输入手机号", false);
            return;
        }
        if (!AtyUtils.isMobile(AtyUtils.getText(et_phone))) {
            AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
            return;
        }

        if (AtyUtils.isTextEmpty(et_code)) {
            AtyUtils.showShort(mActivity, "请输入验证码", false);
            return;
        }
        String phone = AtyUtils.getText(et_phone);


        mPresenter.unbindTlPhone(phone, AtyUtils.getText(et_code));
    }

}
