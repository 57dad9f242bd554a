/*
 * Binds an email address to the logged-in user by posting the user id, email and verification code
 * to the setEmail endpoint. It extends the verification-code presenter so one attached view can
 * both request a code and submit it. onAttach and onDetach chain to the parent, which keeps the
 * parent's view field and this class's own field set and cleared together.
 */
package cn.melvirio.chwdsh.presenter;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.UpdateEmailView;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdateEmailPresenter extends VerifyCodePresenter {

    protected UpdateEmailView mUpdateEmailView;

    @Override
    public void onAttach(IBaseView view) {
        super.onAttach(view);
        // A view that is only a VerifyCodeView can still attach; this field then stays null, and
        // updateEmail returns without sending anything.
        if (view instanceof UpdateEmailView) {
            this.mUpdateEmailView = (UpdateEmailView) view;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.mUpdateEmailView != null) {
            this.mUpdateEmailView = null;
        }
    }

    /**
     * Does nothing when no UpdateEmailView is attached. The email is final so the success callback
     * can pass back the same value that was sent, without reading the response body.
     */
    public void updateEmail(final String email, String verifyCode) {
        if (this.mUpdateEmailView == null) {
            return;
        }
        this.mUpdateEmailView.showLoading("正在绑定邮箱...");
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("userId", API.getUserId());
        params.put("email", email);
        params.put("code", verifyCode);
        ZmVolley.request(new ZmStringRequest("http://app-server.example/app/setEmail.htm", params, new VolleySuccessListener(
                this.mUpdateEmailView, "绑定邮箱", 3) {
            @Override
            public void onSuccessResponse(String result) {
                mUpdateEmailView.updateEmailSuccess(email);
            }
        }, new VolleyErrorListener(this.mUpdateEmailView, "绑定邮箱", "绑定邮箱失败，请稍后再试！")),
                this.mUpdateEmailView.getRequestTag());
    }
}
