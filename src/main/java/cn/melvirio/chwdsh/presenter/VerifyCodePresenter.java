/*
 * Requests verification codes and passes the result to the attached view; the update presenters
 * extend this class and chain to its attach and detach. getVerifyCode sends to a caller-chosen URL
 * keyed on the account and picks a phone or email field. getTlVerifyCode sends for the current
 * user with a phone and a code type. Each passes only the first VerifyCode record parsed from the
 * reply, through a different view setter.
 */
package cn.melvirio.chwdsh.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.VerifyCode;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.VerifyCodeView;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class VerifyCodePresenter extends BasePresenter {

    protected VerifyCodeView mVerifyCodeView;

    @Override
    public void onAttach(IBaseView view) {
        if (view instanceof VerifyCodeView) {
            this.mVerifyCodeView = (VerifyCodeView) view;
        }
    }

    @Override
    public void onDetach() {
        if (this.mVerifyCodeView != null) {
            this.mVerifyCodeView = null;
        }
    }

    /**
     * The account itself, not the stored user id, is passed to API.getParams, so this method does
     * not read the logged-in user.
     */
    public void getVerifyCode(String url, String account) {
        if (this.mVerifyCodeView == null) {
            return;
        }
        this.mVerifyCodeView.showLoading("正在发送验证码，请稍后...");
        Map<String, String> params;
        // Example: an account that AtyUtils.isMobile accepts is sent as telephone; any other
        // string, such as one containing @, is sent as email without further checks.
        if (AtyUtils.isMobile(account)) {
            params = API.getParams(account);
            params.put("telephone", account);
        } else {
            params = API.getParams(account);
            params.put("email", account);
        }
        AtyUtils.i("TAG","注册="+url);
        AtyUtils.i("TAG","注册="+params.toString());

        ZmVolley.request(new ZmStringRequest(url, params,
                new VolleyDatasListener<VerifyCode>(this.mVerifyCodeView, "获取验证码", 3, VerifyCode.class) {
                    @Override
                    public void onDatasResponse(List<VerifyCode> datas) {
                        // A null or empty list shows nothing on the view.
                        if (datas != null && datas.size() > 0) {
                            mVerifyCodeView.setVerifyCode(datas.get(0));
                        }
                    }
                }, new VolleyErrorListener(this.mVerifyCodeView, "获取验证码", "发送验证码失败，请稍后再试！")),
                this.mVerifyCodeView.getRequestTag());
    }


    /*获取通联短信验证码*/
    public void getTlVerifyCode(String url, String phone, String codeType) {
        if (this.mVerifyCodeView == null) {
            return;
        }
        this.mVerifyCodeView.showLoading("正在发送验证码，请稍后...");
        // Unlike getVerifyCode, the parameters are built from the stored user id, and the phone
        // goes under the key phone.
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("user_id", API.getUserId());
        params.put("phone", phone);
        params.put("codeType", codeType);
        ZmStringRequest request = new ZmStringRequest(url, params, new VolleyDatasListener<VerifyCode>(this.mVerifyCodeView, "获取通联验证码", 3, VerifyCode.class) {
            @Override
            public void onDatasResponse(List<VerifyCode> datas) {
                if (datas != null && datas.size() > 0) {
                    mVerifyCodeView.setTlVerifyCode(datas.get(0));
                }
            }
        }, new VolleyErrorListener(mVerifyCodeView, "获取通联验证码", "发送验证码失败，请稍后再试！"));

        // The request is tagged with the view's request tag, as the other tagged requests in this
        // document are.
        ZmVolley.request(request, this.mVerifyCodeView.getRequestTag());
    }
}
