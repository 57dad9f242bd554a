/*
 * Binds a phone number to a third-party login account and hands the resulting user to
 * BindPhoneView. It extends VerifyCodePresenter, and its onAttach and onDetach call the parent's
 * versions first. bindPhone sends telephone, openid and type, and treats two kinds of reply as
 * success.
 */
package cn.melvirio.chwdsh.presenter;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.BindPhoneView;

import com.alibaba.fastjson.JSON;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class BindPhonePresenter extends VerifyCodePresenter {

    /**
     * Non-null only while a view that implements BindPhoneView is attached.
     */
    protected BindPhoneView mBindPhoneView;

    @Override
    public void onAttach(IBaseView iView) {
        super.onAttach(iView);
        if (iView instanceof BindPhoneView) {
            mBindPhoneView = (BindPhoneView) iView;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mBindPhoneView != null) {
            mBindPhoneView = null;
        }
    }

    /**
     * 第三方登录绑定手机号
     *
     * @param type
     * @param openid
     * @param telephone
     */
    public void bindPhone(int type, String openid, String telephone) {
        if (mBindPhoneView == null) {
            return;
        }
        mBindPhoneView.showLoading("正在绑定手机号...");
        // The base parameters are built from the phone number, not from a user id as in
        // BankCardPresenter.
        Map<String, String> params = API.getParams(telephone);
        params.put("telephone", telephone);
        params.put("openid", openid);
        // The login type is sent as its decimal string, so 2 becomes "2".
        params.put("type", type + "");
        AtyUtils.i("TAG", "三方绑定手机=" + params.toString());
        ZmStringRequest request = new ZmStringRequest("https://api.shop.example/app/bindingPhone.htm", params,
                new VolleyDatasListener<UserInfo>(mBindPhoneView, "三方登录绑定手机号", 3, UserInfo.class) {
                    @Override
                    public void onResponse(String result) {
                        // A code of 300 is reported as success with a null user and skips the
                        // inherited list parsing. Any other code goes through the normal
                        // VolleyDatasListener handling.
                        if (JSON.parseObject(result).getIntValue("code") == 300) {
                            mBindPhoneView.bindPhoneSuccess(null);
                        } else {
                            super.onResponse(result);
                        }
                    }

                    @Override
                    public void onDatasResponse(List<UserInfo> datas) {
                        // Only the first returned user is passed on; a null or empty list calls
                        // nothing on the view.
                        if (datas != null && datas.size() > 0) {
                            mBindPhoneView.bindPhoneSuccess(datas.get(0));
                        }
                    }
                }, new VolleyErrorListener(mBindPhoneView, "三方登录绑定手机号", "绑定手机号失败，请稍后再试！"));
        ZmVolley.request(request, mBindPhoneView.getRequestTag());
    }
}
