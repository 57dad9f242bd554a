/*
 * Loads the logged-in user's profile and submits real-name verification. getUserInfo and getMyInfo
 * differ in their endpoint, and only getUserInfo also stores the phone number. Both take the first
 * profile record, cache the avatar path and name in shared preferences through the given context,
 * and register the user with the application-wide user provider under the chat id. After that they
 * pass the record to the view. shiming posts identity details through plain Volley listeners and
 * reports the outcome to the view as a status label plus a phone.
 */
package cn.melvirio.chwdsh.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.UserInfoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class UserInfoPresenter extends BasePresenter {

    protected UserInfoView mUserInfoView;

    @Override
    public void onAttach(IBaseView view) {
        // Views of another type leave the field null, so every request method below returns
        // without doing anything.
        if (view instanceof UserInfoView) {
            this.mUserInfoView = (UserInfoView) view;
        }
    }

    @Override
    public void onDetach() {
        if (this.mUserInfoView != null) {
            this.mUserInfoView = null;
        }
    }

    /**
     * The context is captured for the preference writes made in the callback. When API.isLogin()
     * is false, nothing is sent and the view gets no callback.
     */
    public void getUserInfo(final Context context) {
        if (this.mUserInfoView == null) {
            return;
        }
        if (API.isLogin()) {
            Map<String, String> params = API.getParams(API.getUserId());
            params.put("userId", API.getUserId());
            ZmVolley.request(new ZmStringRequest("http://app-server.example/app/myDate.htm", params, new VolleyDatasListener<UserInfo>(
                    this.mUserInfoView, "用户资料", UserInfo.class) {
                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    // Only the first record is used; a null or empty list leaves preferences, the
                    // user provider and the view untouched.
                    if (datas != null && datas.size() > 0) {
                        UserInfo item = datas.get(0);
                        SpUtils.putData(context, "user_phone", item.telephone);
                        SpUtils.putData(context, "user_avatar", item.imgPath);
                        SpUtils.putData(context, "user_nick_name", item.trueName);
                        // The provider receives an absolute avatar URL made by prefixing the
                        // server base address to the relative imgPath, while preferences keep the
                        // bare imgPath.
                        MyApplication.userProvider.setUser(API.getUserChatId(), API.getUserId(), "http://app-server.example/" + item.imgPath, item.trueName);
                        // Rechecked because the view may have detached while the request was in
                        // flight.
                        if (mUserInfoView != null) {
                            mUserInfoView.setUserInfo(item);
                        }
                    }
                }
            }, new VolleyErrorListener(this.mUserInfoView, "用户资料")), this.mUserInfoView.getRequestTag());
        }
    }

    public void getMyInfo(final Context context) {
        if (this.mUserInfoView == null) {
            return;
        }
        if (API.isLogin()) {
            Map params = API.getParams(API.getUserId());
            params.put("userId", API.getUserId());
            // Logs the full parameter map, including the user id, under the TAG tag.
            AtyUtils.i("TAG", "资料参数=" + params.toString());
            ZmVolley.request(new ZmStringRequest("http://app-server.example/app/my.htm", params, new VolleyDatasListener<UserInfo>(
                    this.mUserInfoView, "用户资料", UserInfo.class) {
                @Override
                public void onDatasResponse(List<UserInfo> datas) {
                    // Unlike getUserInfo, this path does not write user_phone, so a previously
                    // cached phone stays as it was.
                    if (datas != null && datas.size() > 0) {
                        UserInfo item = datas.get(0);
                        SpUtils.putData(context, "user_avatar", item.imgPath);
                        SpUtils.putData(context, "user_nick_name", item.trueName);
                        MyApplication.userProvider.setUser(API.getUserChatId(), API.getUserId(), "http://app-server.example/" + item.imgPath, item.trueName);
                        if (mUserInfoView != null) {
                            mUserInfoView.setUserInfo(item);
                        }
                    }
                }
            }, new VolleyErrorListener(this.mUserInfoView, "用户资料")), this.mUserInfoView.getRequestTag());
        }
    }

    /**
     * Uses the userId argument, not API.getUserId(), both for the base parameters and for the
     * user_id field.
     */
    public void shiming(String userId,String name,String identityNo,String phone,String verificationCode) {
        if (mUserInfoView == null) {
            return;
        }
        mUserInfoView.showLoading("实名审核中请稍后...");

        Map<String, String> params = API.getParams(userId);
        params.put("user_id",userId);
        params.put("name",name);
        params.put("identityNo",identityNo);
        params.put("phone",phone);
        params.put("verificationCode",verificationCode);

        AtyUtils.i("TAG","user_id="+userId);
        AtyUtils.i("TAG","name="+name);
        AtyUtils.i("TAG","phone="+phone);
        // Plain Volley listeners are used here, so what the view sees depends only on the
        // updateShimingStatus calls below.
        ZmStringRequest zsr=new ZmStringRequest("http://app-server.example/tonglian/setRealName2.htm", params,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        AtyUtils.i("实名认证",response);
                        try {
                            if (!TextUtils.isEmpty(response)) {
                                JSONObject obj=new JSONObject(response);
                                int code=obj.getInt("code");
                                String message=obj.getString("message");
                                // Example: {"code":200,"message":"成功"} sets the status to 已实名 with
                                // the submitted phone. Any other code or message, a JSON error or
                                // a network error sets 未实名 with an empty phone. An empty body
                                // makes no call.
                                if (code==200&&message.equals("成功")) {
                                        if (mUserInfoView!=null) {
                                            mUserInfoView.updateShimingStatus("已实名",phone);


                                        }
                                }else {
                                    if (mUserInfoView!=null) {
                                        mUserInfoView.updateShimingStatus("未实名","");

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Unlike the payment-phone callbacks, a parse failure here still tells
                            // the view the verification did not succeed.
                            if (mUserInfoView!=null) {
                                mUserInfoView.updateShimingStatus("未实名","");
                            }

                        }



                    }
                },new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                AtyUtils.i("实名认证",error.toString());
                if (mUserInfoView!=null) {
                    mUserInfoView.updateShimingStatus("未实名","");
                }
            }
        });
        // Queued without a request tag, unlike the other requests in this document.
        ZmVolley.request(zsr);


    }
}
