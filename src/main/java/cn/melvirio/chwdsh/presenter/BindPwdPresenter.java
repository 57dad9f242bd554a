/*
 * Sets a login password for a third-party login account by sending a registration request with the
 * phone, password, openid and login type. On success it passes the phone and password back to
 * BindPwdView. The view reference is held only between attach and detach.
 */
package cn.melvirio.chwdsh.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.BindPwdView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class BindPwdPresenter extends BasePresenter {

    /**
     * Assigned only when the attached view implements BindPwdView.
     */
    protected BindPwdView mBindPwdView;

    @Override
    public void onAttach(IBaseView iView) {
        if (iView instanceof BindPwdView) {
            mBindPwdView = (BindPwdView) iView;
        }
    }

    @Override
    public void onDetach() {
        if (mBindPwdView != null) {
            mBindPwdView = null;
        }
    }

    /**
     * 第三方登录设置登录密码
     *
     * @param type
     * @param openid
     * @param phone
     * @param pwd
     */
    public void bindPwd(int type, String openid, final String phone, final String pwd) {
        // Without an attached view, nothing is shown and no request is sent.
        if (mBindPwdView == null) {
            return;
        }
        mBindPwdView.showLoading("正在设置登录密码...");
        Map<String, String> params = API.getParams(phone);
        params.put("telephone", phone);
        params.put("password", pwd);
        // trueName and image are sent as empty strings, and user_from is fixed at "1".
        params.put("trueName", "");
        params.put("image", "");
        params.put("openid", openid);
        params.put("type", type + "");
        params.put("user_from", "1");
        ZmStringRequest request = new ZmStringRequest("https://api.shop.example/app/regist.htm", params,
                new VolleySuccessListener(mBindPwdView, "三方登录设置密码", 3) {
                    @Override
                    public void onSuccessResponse(String result) {
                        // Reports the phone and password the caller supplied, not values read from
                        // the reply body.
                        mBindPwdView.bindPwdSuccess(phone, pwd);
                    }
                }, new VolleyErrorListener(mBindPwdView, "三方登录设置密码", "设置登录密码失败，请稍后再试！"));
        ZmVolley.request(request, mBindPwdView.getRequestTag());
    }
}
