/*
 * Changes the account phone number, and binds or unbinds a payment phone, for the logged-in user.
 * It reuses the verification-code presenter it extends to request codes. Each action shows a
 * loading message on the attached view, builds the base parameter map for the current user id and
 * adds its own fields. It then queues a string request under the view's request tag. The two
 * payment-phone callbacks parse the reply themselves: a code of 200 with the success message
 * passes the phone to the view, and any other parsed reply passes an empty string to the same view
 * method.
 */
package cn.melvirio.chwdsh.presenter;

import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.UpdatePhoneView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UpdatePhonePresenter extends VerifyCodePresenter {

    protected UpdatePhoneView mUpdatePhoneView;

    @Override
    public void onAttach(IBaseView view) {
        super.onAttach(view);
        // Only an UpdatePhoneView fills this field; the parent still receives the view through
        // super.onAttach, so code requests keep working either way.
        if (view instanceof UpdatePhoneView) {
            this.mUpdatePhoneView = (UpdatePhoneView) view;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (this.mUpdatePhoneView != null) {
            this.mUpdatePhoneView = null;
        }
    }

    /**
     * Sends the password along with the new phone and code. Success is reported by echoing the
     * captured phone to updatePhoneSuccess; the response body is not inspected here.
     */
    public void updatePhone(String password, final String phone, String verifyCode) {
        if (this.mUpdatePhoneView == null) {
            return;
        }
        this.mUpdatePhoneView.showLoading("正在修改手机号...");
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("userId", API.getUserId());
        params.put("password", password);
        params.put("newPhone", phone);
        params.put("code", verifyCode);
        ZmVolley.request(new ZmStringRequest("http://app-server.example/app/updatePhone.htm", params, new VolleySuccessListener(
                this.mUpdatePhoneView, "修改手机号", 3) {
            @Override
            public void onSuccessResponse(String result) {
                mUpdatePhoneView.updatePhoneSuccess(phone);
            }
        }, new VolleyErrorListener(this.mUpdatePhoneView, "修改手机号", "修改手机号失败，请稍后再试！")),
                this.mUpdatePhoneView.getRequestTag());
    }


    /**
     * 通联绑定支付手机
     *
     * @param phone
     * @param verifyCode
     */
    public void updateTlPhone(final String phone, String verifyCode) {
        if (this.mUpdatePhoneView == null) {
            return;
        }
        this.mUpdatePhoneView.showLoading("正在绑定支付手机...");
        Map<String, String> params = API.getParams(API.getUserId());
        // The payment-phone endpoints take the keys user_id and verificationCode, whereas
        // updatePhone sends userId and code, so these maps are not interchangeable.
        params.put("user_id", API.getUserId());
        params.put("phone", phone);
        params.put("verificationCode", verifyCode);
        ZmVolley.request(new ZmStringRequest("http://app-server.example/tonglian/bindPhone.htm", params, new VolleySuccessListener(this.mUpdatePhoneView, "修改支付手机", 3) {
            @Override
            public void onSuccessResponse(String result) {
                try {
                    // An empty body produces no view callback at all.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("code");
                        String message = obj.getString("message");
                        // For example, {"code":200,"message":"成功"} calls
                        // updateTlPhoneSuccess(phone). A code of 500, or a code of 200 with any
                        // other message, calls updateTlPhoneSuccess(""), so an empty argument is
                        // how the view learns the bind failed.
                        if (code == 200 && message.equals("成功")) {
                            // The field is checked again because onDetach may have cleared it
                            // before the reply arrived.
                            if (mUpdatePhoneView != null) {
                                mUpdatePhoneView.updateTlPhoneSuccess(phone);
                            }
                        } else {
                            if (mUpdatePhoneView != null) {
                                mUpdatePhoneView.updateTlPhoneSuccess("");
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }
            }
        }, new VolleyErrorListener(this.mUpdatePhoneView, "修改支付手机", "修改支付手机失败，请稍后再试！")),
                this.mUpdatePhoneView.getRequestTag());
    }

    /**
     * 解绑通联支付手机
     *
     * @param phone
     * @param verifyCode
     */
    public void unbindTlPhone(final String phone, String verifyCode) {
        if (this.mUpdatePhoneView == null) {
            return;
        }
        // Mirrors updateTlPhone against the unbind endpoint. The phone passed in is echoed to
        // unbindTlPhoneSuccess on success, and an empty string is passed otherwise.
        this.mUpdatePhoneView.showLoading("正在删除已绑定的支付手机...");
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("user_id", API.getUserId());
        params.put("phone", phone);
        params.put("verificationCode", verifyCode);
        ZmVolley.request(new ZmStringRequest("http://app-server.example/tonglian/unbindPhone.htm", params, new VolleySuccessListener(
                this.mUpdatePhoneView, "解绑支付手机", 3) {

            @Override
            public void onSuccessResponse(String result) {
                try {
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject obj = new JSONObject(result);
                        int code = obj.getInt("code");
                        String message = obj.getString("message");
                        // Same acceptance rule as the bind call: both the numeric code and the
                        // exact message text must match.
                        if (code == 200 && message.equals("成功")) {
                            if (mUpdatePhoneView != null) {
                                mUpdatePhoneView.unbindTlPhoneSuccess(phone);
                            }
                        }else {
                            if (mUpdatePhoneView != null) {
                                mUpdatePhoneView.unbindTlPhoneSuccess("");
                            }
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                }


            }
        }, new VolleyErrorListener(this.mUpdatePhoneView, "解绑支付手机", "解绑失败，请稍后再试！")),
                this.mUpdatePhoneView.getRequestTag());

    }
}
