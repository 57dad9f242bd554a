/*
 * Handles registration and password recovery for a RegisterView, extending VerifyCodePresenter so
 * that class's verification-code handling comes with it. register posts the telephone and password
 * with empty profile fields and user_from 1, while findPwd posts the username, new password and
 * code; both send through ZmVolley under the view's request tag. register reports back only when
 * the code is 200 and the message is exactly the success text, passing on the user id from the
 * first data element.
 */
package cn.melvirio.chwdsh.presenter;

import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.RegisterView;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 注册（找回密码）Presenter
 *
 */
public class RegisterPresenter extends VerifyCodePresenter {

    /**
     * Set only for a RegisterView; both request methods return at once while it is null.
     */
    protected RegisterView mRegisterView;

    @Override
    public void onAttach(IBaseView iView) {
        // super first, so VerifyCodePresenter also gets the view.
        super.onAttach(iView);
        if (iView instanceof RegisterView) {
            mRegisterView = (RegisterView) iView;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mRegisterView != null) {
            mRegisterView = null;
        }
    }

    public void register(final String telephone, final String password) {
        if (mRegisterView == null) return;
        mRegisterView.showLoading("正在注册，请稍后...");

        // Seeded with the telephone before the form fields are added.
        Map<String, String> params = API.getParams(telephone);

        params.put("telephone", telephone);
        params.put("password", password);
        // The empty strings still send these keys, only without values.
        params.put("trueName", "");
        params.put("image", "");
        params.put("openid", "");
        params.put("type", "");
        params.put("user_from", "1");

        AtyUtils.i("TAG", "telephone="+telephone);
        ZmStringRequest request = new ZmStringRequest("https://shop.example/app/regist.htm", params,
                new VolleySuccessListener(mRegisterView, "注册", 3) {

                    @Override
                    public void onSuccessResponse(String json) {
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                JSONObject obj = new JSONObject(json);
                                int code = obj.getInt("code");
                                String message = obj.getString("message");
                                // Both checks must pass; a code 200 with any other message is
                                // silently ignored.
                                if (code == 200 && message.equals("注册成功")) {
                                    // A missing or empty data array throws a JSONException; the
                                    // catch only prints it, so the view gets no callback.
                                    JSONArray objArray = obj.getJSONArray("data");
                                    JSONObject objArrJsonObject = objArray.getJSONObject(0);
                                    int userId = objArrJsonObject.getInt("userId");
                                    AtyUtils.i("TAG", "注册id=="+userId);
                                    // The entered telephone and password are returned along with
                                    // the new id.
                                    mRegisterView.registerSuccess(telephone, password, userId);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new VolleyErrorListener(mRegisterView, "注册", "注册失败，请稍后再试！"));
        ZmVolley.request(request, mRegisterView.getRequestTag());
    }

    public void findPwd(final String username, final String password, String code) {
        if (mRegisterView == null) return;
        mRegisterView.showLoading("正在找回密码，请稍后...");

        Map<String, String> params = API.getParams(username);
        params.put("userName", username);
        params.put("newPassword", password);
        params.put("code", code);
        ZmStringRequest request = new ZmStringRequest("https://shop.example/app/forget.htm", params,
                new VolleySuccessListener(mRegisterView, "找回密码", 3) {

                    @Override
                    public void onSuccessResponse(String json) {
                        // Any response the success listener passes on counts as success here; the
                        // body is not read.
                        mRegisterView.findPwdSuccess(username, password);
                    }

                }, new VolleyErrorListener(mRegisterView, "找回密码", "找回密码失败，请稍后再试！"));
        ZmVolley.request(request, mRegisterView.getRequestTag());
    }

}
