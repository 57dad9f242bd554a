/*
 * Runs real-name verification. The user enters a Chinese name, ID number, phone and SMS code,
 * requests the code through getTlVerifyCode, and submits everything to UserInfoPresenter.shiming.
 * The type extra decides whose user id is sent and which result goes back to the caller.
 * setDefaultResult runs during initView, so leaving before verifying still returns a result, and
 * updateShimingStatus overwrites that result and finishes. When the user is not logged in and type
 * is not 1, neither the code request nor the submission is sent.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.dialog.DefaultLoadingDialog;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.UserInfoPresenter;
import cn.melvirio.chwdsh.utils.ChineseUtil;
import cn.melvirio.chwdsh.view.UserInfoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 实名认证页
 */
public class ShimingActivity extends BaseActivity<UserInfoPresenter> implements
        UserInfoView {

    /**
     * Result code returned for type 0 when the screen closes before verification completes.
     */
    public static final int ADDCARD2_CODE = 123;

    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.tv_pass)
    TextView tv_pass;
    @Bind(R.id.et_shiming_truename)
    EditText et_shiming_truename;
    @Bind(R.id.et_shiming_cid)
    EditText et_shiming_cid;
    @Bind(R.id.et_shiming_phone)
    EditText et_shiming_phone;
    @Bind(R.id.et_shiming_code)
    EditText et_shiming_code;
    @Bind(R.id.tv_code)
    TextView tv_code;
    @Bind(R.id.act_shiming_submit_bt)
    LinearLayout act_shiming_submit_bt;

    private int type;//1为注册页面进入，0为我的页面进入
    /**
     * Used only when the user is not logged in and type is 1, both for the code request and for
     * the submission.
     */
    private String userId = "";//注册返回的id
    /**
     * phone and pwd are copied into every type-1 result intent.
     */
    private String phone;
    private String pwd;
    private String bank_id = "";
    /**
     * Echoed back unchanged in the type-0 default result.
     */
    private String intent_type = "";//区分是从哪个页面进入的

    @Override
    public void initIntent(Intent intent) {
        // getStringExtra yields null for a missing key, so an intent without "userId" replaces the
        // "" default with null; with no intent at all, every field keeps its initial value.
        if (null != intent) {
            type = intent.getIntExtra("type", 0);
            userId = intent.getStringExtra("userId");
            phone = intent.getStringExtra("phone");
            pwd = intent.getStringExtra("pwd");
            bank_id = intent.getStringExtra("bank_id");
            intent_type = intent.getStringExtra("intent_type");
        }
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_shiming);
    }

    @Override
    public UserInfoPresenter initPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initView() {
        super.initView();
        int statusHeight = 0;
        // Title bar height is the default titlebar dimension plus, on KitKat and later, the status
        // bar height. For example, a 144 px bar and a 72 px status bar give 216 px.
        int height = (int) getResources().getDimension(
                R.dimen.height_default_titlebar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusHeight = AtyUtils.getStatusHeight(mActivity);
            height += statusHeight;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, height);
        rl_title.setLayoutParams(params);
        // Other type values leave the skip button's layout visibility as it is.
        if (type == 1) {
            tv_pass.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            tv_pass.setVisibility(View.GONE);
        }
        InputFilter inputFilter2 = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // Rejects the whole inserted chunk if any character is not Chinese. Returning ""
                // inserts nothing, and null keeps the input as typed, so pasting a two-character
                // string whose second character is Latin adds nothing.
                for (int i = start; i < end; i++) {
                    if (!ChineseUtil.isChinese(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
            }
        };
        // The Chinese-only filter runs first, then LengthFilter caps the name at 6 characters.
        InputFilter[] filters = {inputFilter2, new InputFilter.LengthFilter(6)};
        et_shiming_truename.setFilters(filters);
        // Sets a result before any user action, so pressing back still hands the caller its
        // expected data.
        setDefaultResult();
    }

    @OnClick({R.id.tv_pass, R.id.tv_code, R.id.act_shiming_submit_bt})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pass://跳过
                if (type == 1) {//注册页面跳过
                    Intent mIntent = new Intent();
                    mIntent.putExtra("phone", phone);//把手机号和密码传到上个页面自动登录
                    mIntent.putExtra("pwd", pwd);
                    // -1 is Activity.RESULT_OK; for any type other than 1 this button does
                    // nothing.
                    setResult(-1, mIntent);//返回结果码为-1到注册页
                    finish();
                }
                break;
            case R.id.tv_code://获取验证码
                if (AtyUtils.isTextEmpty(et_shiming_phone)) {
                    AtyUtils.showShort(mActivity, "请输入手机号", false);
                    return;
                }
                if (!AtyUtils.isMobile(AtyUtils.getText(et_shiming_phone))) {
                    AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
                    return;
                }
                // This local shadows the phone field, so the registration phone passed back in
                // results is not replaced by what was typed here.
                String phone = AtyUtils.getText(et_shiming_phone);
                // The countdown starts as soon as the number validates, before the code request is
                // chosen.
                countDown(tv_code);
                // Logged-in users send their own id; otherwise only a type-1 caller's registration
                // userId is used.
                if (API.isLogin()) {
                    getTlVerifyCode("http://shop.example/tonglian/sendVerificationCode.htm", phone, "9", API.getUserId());
                } else {
                    if (type == 1) {
                        getTlVerifyCode("http://shop.example/tonglian/sendVerificationCode.htm", phone, "9", userId);
                    }
                }
                break;
            case R.id.act_shiming_submit_bt://提交实名信息
                submitShiming1();
                break;
            default:
                break;
        }
    }

    /**
     * Checks fields in screen order and stops at the first failure with a toast; the ID number and
     * code are only checked for being non-empty.
     */
    private void submitShiming1() {
        if (AtyUtils.isTextEmpty(et_shiming_truename)) {
            AtyUtils.showShort(mActivity, "请输入姓名", true);
            return;
        }
        if (AtyUtils.isTextEmpty(et_shiming_cid)) {
            AtyUtils.showShort(mActivity, "请输入身份证号", true);
            return;
        }
        if (AtyUtils.isTextEmpty(et_shiming_phone)) {
            AtyUtils.showShort(mActivity, "请输入手机号", true);
            return;
        }
        if (!AtyUtils.isMobile(AtyUtils.getText(et_shiming_phone))) {
            AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_shiming_code)) {
            AtyUtils.showShort(mActivity, "请输入验证码", false);
            return;
        }
        //调通联实名认证
        if (API.isLogin()) {
            // The same id choice as the code request applies: the logged-in id, else the
            // registration id for type 1, else no submission.
            mPresenter.shiming(API.getUserId(), AtyUtils.getText(et_shiming_truename), AtyUtils.getText(et_shiming_cid), AtyUtils.getText(et_shiming_phone),
                    AtyUtils.getText(et_shiming_code));
        } else {
            if (type == 1) {
                mPresenter.shiming(userId, AtyUtils.getText(et_shiming_truename), AtyUtils.getText(et_shiming_cid), AtyUtils.getText(et_shiming_phone),
                        AtyUtils.getText(et_shiming_code));
            }
        }
    }

    /***
     * 获取通联实名验证码
     *
     * @param urlPath
     */
    public void getTlVerifyCode(String urlPath, String phoneNumber,
                                String codeType, String userId) {
        // The loading dialog is dismissed at the end of both listeners, including after a parse
        // failure, so it never stays up once a reply or error arrives.
        DefaultLoadingDialog.getInstance().showLoading(ShimingActivity.this, "正在发送验证码，请稍后...");
        // Builds on the params from API.getParams(userId), then adds user_id, phone and the
        // caller's codeType.
        Map<String, String> params = API.getParams(userId);
        params.put("user_id", userId);
        params.put("phone", phoneNumber); // 手机号
        params.put("codeType", codeType); // 验证码种类
        ZmVolley.request(new ZmStringRequest(urlPath, params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AtyUtils.i("获取实名手机验证码", response);
                try {
                    // An empty response shows no toast but still reaches the dismiss call below.
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject obj = new JSONObject(response);
                        int code = obj.getInt("code");
                        String message = obj.getString("message");
                        // Success needs both code 200 and the exact message "成功"; any other pair
                        // shows the server's message as is.
                        if (code == 200 && message.equals("成功")) {
                            AtyUtils.showShort(mActivity, "验证码已发送到指定手机", true);
                        } else {
                            AtyUtils.showShort(mActivity, message, true);
                        }
                    }
                } catch (JSONException e) {
                    // Non-JSON text or a missing code or message key lands here and shows the
                    // generic failure toast.
                    e.printStackTrace();
                    AtyUtils.showShort(mActivity,
                            "获取实名手机验证码失败，请稍后再试", true);
                }
                DefaultLoadingDialog.getInstance().dismissLoading();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                AtyUtils.i("获取实名手机验证码", error.toString());
                AtyUtils.showShort(mActivity,
                        "获取实名手机验证码失败，请稍后再试", true);
                DefaultLoadingDialog.getInstance().dismissLoading();
            }
        }));
    }

    /**
     * Type 1 gets RESULT_OK with phone and pwd, type 0 gets ADDCARD2_CODE with intent_type, and
     * any other type sets no result.
     */
    private void setDefaultResult() {
        if (type == 1) {//注册页面进入
            Intent mIntent = new Intent();
            mIntent.putExtra("phone", phone);//把手机号和密码传到那个页面自动登录
            mIntent.putExtra("pwd", pwd);
            setResult(-1, mIntent);//返回结果码为-1到注册页
        } else if (type == 0) {
            Intent mIntent = new Intent();
            mIntent.putExtra("intent_type", intent_type);
            setResult(ADDCARD2_CODE, mIntent);
        }
    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
    }

    /**
     * Replaces the default result and then finishes for every type. For type 0 the result code
     * changes from ADDCARD2_CODE to -1, so a completed verification can be told apart from leaving
     * early.
     */
    @Override
    public void updateShimingStatus(String smResult, String smPhone) {
        if (type == 1) {//注册过来的实名
            Intent mIntent = new Intent();
            mIntent.putExtra("phone", phone);//把手机号和密码传到那个页面自动登录
            mIntent.putExtra("pwd", pwd);
            setResult(-1, mIntent);//返回结果码为-1到注册页
        } else if (type == 0) {//在我的界面实名
            Intent mIntent = new Intent();
            mIntent.putExtra("smresult", smResult);//把真实姓名和手机号返回到我的界面
            mIntent.putExtra("smphone", smPhone);
            setResult(-1, mIntent);
        }
        finish();
    }

    @Override
    public void initData() {

    }
}
