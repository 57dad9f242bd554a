/*
 * Drives the login screen: it keeps the attached LoginView, shows a loading state, builds a
 * parameter map from API.getParams plus the credentials, and queues a ZmStringRequest under the
 * view's request tag. VolleyDatasListener turns each response into a list of UserInfo, and the
 * first entry is handed back to the view. Failures go to VolleyErrorListener with a fixed message.
 * onAttach must run before any login call, because both login methods return silently while no
 * LoginView is held.
 */
package cn.melvirio.chwdsh.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.LoginView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 登录Presenter
 *
 */
public class LoginPresenter extends BasePresenter {

    /**
     * Set only when the attached view is a LoginView, and cleared on detach; both login methods
     * check it before doing anything.
     */
    protected LoginView mLoginView;

    @Override
    public void onAttach(IBaseView iView) {
        // A view of any other type leaves the field as it was, so login calls stay no-ops until a
        // LoginView is attached.
        if (iView instanceof LoginView) {
            mLoginView = (LoginView) iView;
        }
    }

    @Override
    public void onDetach() {
        if (mLoginView != null) {
            mLoginView = null;
        }
    }

    /**
     * 普通登录
     */
    public void login(final String telephone, final String password) {
        if (mLoginView == null) return;
        mLoginView.showLoading("正在登录，请稍后...");

        // The map comes pre-filled from API.getParams, seeded with the telephone; the credential
        // fields are then added on top of it.
        Map<String, String> params = API.getParams(telephone);
        params.put("userName", telephone);
        params.put("password", password);

        ZmStringRequest request = new ZmStringRequest("https://shop.example/app/login.htm", params,
                new VolleyDatasListener<UserInfo>(mLoginView,
                        "登录", 2, UserInfo.class) {

                    @Override
                    public void onDatasResponse(List<UserInfo> userInfos) {
                        // Only the first UserInfo is used; a null or empty list ends the request
                        // with no callback to the view.
                        if (userInfos != null && userInfos.size() > 0) {
                            mLoginView.loginSuccess(userInfos.get(0));
                        }
                    }
                }, new VolleyErrorListener(mLoginView, "登录", "登录失败，请稍后再试！"));
        // Tagging the request with the view's tag groups it with the view's other requests in
        // ZmVolley.
        ZmVolley.request(request, mLoginView.getRequestTag());
    }

    /**
     * 第三方登录
     */
    public void thirdLogin(final int type, final String openid, String nickname, String photo) {
        AtyUtils.i("TAG", "openid="+openid);
        if (mLoginView == null) return;
        mLoginView.showLoading("正在登录，请稍后...");

        // Seeded with the openid, just as the ordinary login seeds with the telephone.
        Map<String, String> params = API.getParams(openid);
        params.put("openid", openid);
        params.put("type", type+"");
        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/ThreeLogin.htm", params,
                new VolleyDatasListener<UserInfo>(mLoginView,
                        "三方登录", 2, UserInfo.class) {

                    @Override
                    public void onResponse(String json) {
                        // The raw body is read before the base listener parses it, because code
                        // 300 carries no user list; every other code goes to super.onResponse,
                        // which leads on to onDatasResponse.
                        JSONObject jsonObject = JSON.parseObject(json);
                        int code = jsonObject.getIntValue("code");
                        if (code == 300) {
                            // code=300 时没有用户信息
                            mLoginView.thirdLoginSuccess(type, openid, null);
                        } else {
                            super.onResponse(json);
                        }
                    }

                    @Override
                    public void onDatasResponse(List<UserInfo> userInfos) {
                        // As in login, a null or empty list sends nothing back to the view.
                        if (userInfos != null && userInfos.size() > 0) {
                            // 用户登录成功
                            mLoginView.thirdLoginSuccess(type, openid, userInfos.get(0));
                        }
                    }
                }, new VolleyErrorListener(mLoginView, "三方登录", "登录失败，请稍后再试！"));
        ZmVolley.request(request, mLoginView.getRequestTag());
    }
}
