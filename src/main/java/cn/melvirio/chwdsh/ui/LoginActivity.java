/*
 * Runs the login screen, with phone-and-password sign-in and sign-in through two third-party
 * platforms. Clicks land in onClick, which validates the form and hands phone and password to the
 * presenter, opens the register or find-password screen for a result, or starts a third-party
 * authorization. The authorization callbacks are posted to the UI thread before they touch views.
 * Results come back through the LoginView methods loginSuccess and thirdLoginSuccess. Success
 * stores the user's data in shared preferences, marks the user as logged in and closes the screen.
 * The phone, pwd and flag fields carry state between clicks, returned results and the final step
 * that decides where to go.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.EditOnCheckedChangeListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.LoginPresenter;
import cn.melvirio.chwdsh.share.ShareSdkUtils;
import cn.melvirio.chwdsh.view.LoginView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

import zm.bus.event.BusProvider;

public class LoginActivity extends BaseActivity<LoginPresenter> implements PlatformActionListener, LoginView {
    @Bind(R.id.et_login_phone)
    EditText et_login_phone;
    @Bind(R.id.et_login_pwd)
    EditText et_login_pwd;
    @Bind(R.id.cb_login_pwd)
    CheckBox cb_login_pwd;
    @Bind(R.id.tv_login_ok)
    TextView tv_login_ok;
    @Bind(R.id.tv_login_register)
    TextView tv_login_register;
    @Bind(R.id.tv_login_find_pwd)
    TextView tv_login_find_pwd;
    @Bind(R.id.iv_login_wx)
    ImageView iv_login_wx;
    @Bind(R.id.iv_login_qq)
    ImageView iv_login_qq;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setBackImage(R.drawable.back_white)
                .setLineHeight(0)
                .setTitle("登录")
                .setMenuText("注册")
                .setMenuListener(new BaseTitlebar.OnClickMenuListener() {
                    @Override
                    public void onClickMenu(View v) {
                        // The menu reuses the register link's branch, so both open the same screen
                        // with request code 1.
                        onClick(tv_login_register);
                    }
                })
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_login);
    }

    @Override
    public void initView() {
        super.initView();
        cb_login_pwd.setOnCheckedChangeListener(new EditOnCheckedChangeListener(et_login_pwd));
    }

    @Override
    public void initData() {

    }

    @Override
    public LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onAttachView() {
        // Passes this activity to the presenter as its LoginView.
        mPresenter.onAttach(this);
    }

    @OnClick({R.id.tv_login_ok, R.id.tv_login_register, R.id.tv_login_find_pwd, R.id.iv_login_wx, R.id.iv_login_qq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_ok:
                // phone and pwd are stored before validation. login() checks the fields
                // themselves, but the presenter receives these stored values.
                phone = AtyUtils.getText(et_login_phone);
                pwd = AtyUtils.getText(et_login_pwd);
                login();
                break;
            case R.id.tv_login_register:
                // The register link sends type 1 with request code 1, and the find-password link
                // sends type 2 with request code 2. onActivityResult tells the two returns apart
                // only by these codes.
                startActivityForResult(new Intent(mActivity, RegisterActivity.class).putExtra("type", 1), 1);
                break;
            case R.id.tv_login_find_pwd:
                startActivityForResult(new Intent(mActivity, RegisterActivity.class).putExtra("type", 2), 2);
                break;
            case R.id.iv_login_wx:
                // The authorization result comes back through this activity's
                // PlatformActionListener methods.
                ShareSdkUtils.thirdLogin(Wechat.NAME, this);
                break;
            case R.id.iv_login_qq:
                ShareSdkUtils.thirdLogin(QQ.NAME, this);
                break;
        }
    }

    private String phone;
    private String pwd;
    /**
     * Chooses the exit in loginChat: at 1 it opens MainActivity at index 1, at 0 it posts a
     * user-state event and returns the user to the caller. Any accepted result from the register,
     * find-password or binding screens sets it to 1, and nothing sets it back to 0.
     */
    private int flag = 0;

    /**
     * Checks run in order and stop at the first failure with a short message: empty account, then
     * a number AtyUtils.isMobile rejects, then empty password. For example, an empty phone field
     * shows the account prompt even when a password is filled in.
     */
    private void login() {
        if (AtyUtils.isTextEmpty(et_login_phone)) {
            AtyUtils.showShort(mActivity, "请输入账号", false);
        } else if (!AtyUtils.isMobile(AtyUtils.getText(et_login_phone))) {
            AtyUtils.showShort(mActivity, "请输入正确的手机号", false);
        } else if (AtyUtils.isTextEmpty(et_login_pwd)) {
            AtyUtils.showShort(mActivity, "请输入登录密码", false);
        } else {
            mPresenter.login(phone, pwd);
        }
    }

    @Override
    public void loginSuccess(UserInfo info) {
        // With a null info nothing happens: no message is shown and the screen stays open.
        if (info != null) {
            SpUtils.putData(mActivity, "user_id", info.userId);
            SpUtils.putData(mActivity, "user_chat_name", info.hxUserName);// 环信用户名
            SpUtils.putData(mActivity, "user_chat_pwd", info.hxPassWord);// 环信密码
            SpUtils.putData(mActivity, "user_chat_avatar", info.imgPath);// 环信头像
            SpUtils.putData(mActivity, "USER_TYPE", info.userType);// 用户类型
            // 将用户信息存入userProvider
            MyApplication.userProvider.setUser(API.getUserChatId(), API.getUserId(), "http://app-server.example/" + info.imgPath, info.trueName);
            loginChat(info);
        }
    }

    /**
     * Sets is_login before leaving, so the flag is saved whichever exit flag selects.
     */
    private void loginChat(UserInfo info) {
        AtyUtils.showShort(mActivity, "登录成功", false);
        SpUtils.putData(mActivity, "is_login", true);
        if (flag == 1) {
            startActivity(new Intent(mActivity, MainActivity.class).putExtra("index", 1));
        } else {
            // The event lets bus subscribers learn of the login, and RESULT_OK with the user under
            // "user" tells the screen that opened this one.
            BusProvider.getInstance().post(new UserState(1));
            setResult(Activity.RESULT_OK, new Intent().putExtra("user", info));
        }
        finish();
    }

    @Override
    public void onCancel(Platform platform, int i) {
        // Only the user-info action is handled. Cancels of other actions are ignored.
        if (i == Platform.ACTION_USER_INFOR) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    AtyUtils.showShort(mActivity, "取消授权", false);
                }
            });
        }
    }

    @Override
    public void onError(final Platform platform, int i, Throwable throwable) {
        if (i == Platform.ACTION_USER_INFOR) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // An error still leads to login when the platform already holds a user id.
                    // Otherwise the failure message is shown.
                    if (platform != null && platform.getDb() != null && !TextUtils.isEmpty(platform.getDb().getUserId())) {
                        toThirdLogin(platform);
                    } else {
                        AtyUtils.showShort(mActivity, "授权失败", false);
                    }
                }
            });
        }
    }

    @Override
    public void onComplete(final Platform platform, int i, HashMap<String, Object> hashMap) {
        // The result map is unused. The user data is read later from the platform's stored db.
        if (i == Platform.ACTION_USER_INFOR) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    AtyUtils.showShort(mActivity, "授权成功，正在登录...", false);
                    toThirdLogin(platform);
                }
            });
        }
    }

    private void toThirdLogin(Platform platform) {
        if (platform != null) {
            PlatformDb db = platform.getDb();
            String open_id = db.getUserId();
            String nick_name = db.getUserName();// 用户昵称
            String img_path = db.getUserIcon();// 用户头像
            AtyUtils.i("第三方登录", open_id);
            // Platform names map to the presenter's type codes: 1 for QQ, 2 for Wechat. Any other
            // platform sends nothing. The same codes come back in thirdLoginSuccess.
            if (TextUtils.equals(QQ.NAME, platform.getName())) {
                mPresenter.thirdLogin(1, open_id, nick_name, img_path);
            } else if (TextUtils.equals(Wechat.NAME, platform.getName())) {
                mPresenter.thirdLogin(2, open_id, nick_name, img_path);
            }
        }
    }

    @Override
    public void thirdLoginSuccess(int third_type, String open_id, UserInfo info) {
        // Records which platform was used, even when no user is returned. Any other code records
        // nothing.
        switch (third_type) {
            case 1:
                SpUtils.putData(mActivity, "is_login_qq", true);
                break;
            case 2:
                SpUtils.putData(mActivity, "is_login_wx", true);
                break;
        }
        // A null info makes the toast ask the user to bind a phone number first. The binding
        // screen receives open_id and the type code and answers under request code 999.
        if (info != null) {
            loginSuccess(info);
        } else {
            AtyUtils.showShort(mActivity, "请先绑定手机号", false);
            startActivityForResult(new Intent(mActivity, RegisterActivity1.class)
                    .putExtra("open_id", open_id).putExtra("type", third_type), 999);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for all three request codes.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Code 1 fills both fields, moves the cursor to the end of the phone text and logs in
            // at once. Code 2 fills the fields and sets flag but waits for the user to tap login.
            if (requestCode == 1) {
                phone = data.getStringExtra("phone");
                pwd = data.getStringExtra("pwd");
                et_login_phone.setText(phone);
                et_login_pwd.setText(pwd);
                et_login_phone.setSelection(et_login_phone.getText().length());
                flag = 1;
                login();
            } else if (requestCode == 2) {
                phone = data.getStringExtra("phone");
                pwd = data.getStringExtra("pwd");
                et_login_phone.setText(phone);
                et_login_pwd.setText(pwd);
                et_login_phone.setSelection(et_login_phone.getText().length());
                flag = 1;
            } else if (requestCode == 999) {
                // Code 999 logs in directly when a UserInfo is returned under "login". Without one
                // it reruns the code-1 path, which reads phone and pwd from the same data and logs
                // in by password.
                UserInfo info = (UserInfo) data.getSerializableExtra("login");
                if (info != null) {
                    flag = 1;
                    loginSuccess(info);
                } else {
                    onActivityResult(1, resultCode, data);
                }
            }
        }
    }
}
