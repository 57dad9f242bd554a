/*
 * Runs after-sales actions for an OrderShouhouView: cancelling a refund, cancelling a return (each
 * behind a confirmation dialog), and submitting a customer's return shipment at once. All three
 * seed their parameter map with order id, user id and "s" joined together, send it through
 * ZmVolley under the view's request tag, and read the body themselves. Code 200 calls the matching
 * view method, any other code shows the server's message, and a JSON failure shows a fixed toast.
 * An empty body does nothing, and nothing is sent unless an OrderShouhouView is attached.
 */
package cn.melvirio.chwdsh.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.presenter.PullToRefreshVolleyPresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.OrderShouhouView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class OrderShouhouPresenter extends PullToRefreshVolleyPresenter {

    /**
     * Held between onAttach and onDetach; callbacks check it again, since a response can arrive
     * after the view has gone.
     */
    protected OrderShouhouView mOrderShouhouView;

    @Override
    public void onAttach(IBaseView iView) {
        // super first, so the pull-to-refresh base class also records the view.
        super.onAttach(iView);
        if (iView instanceof OrderShouhouView) {
            mOrderShouhouView = (OrderShouhouView) iView;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mOrderShouhouView != null) {
            mOrderShouhouView = null;
        }
    }

    /**
     * order_id and shouhou_id are captured by the callbacks and handed back unchanged to the
     * view's cancelRefundSuccess.
     */
    public void cancelRefundSuccess(final Context context, final String order_id, String tag, final String shouhou_id) {
        if(mOrderShouhouView == null) return;
        AtyUtils.i("TAG", "shouhou_id==" + shouhou_id);
        AtyUtils.i("TAG", "order_id==" + order_id);
        new DefaultHintDialog(context).showHintDialog2("确定取消退款？", new ConfirmHintDialogListener() {

            @Override
            public void clickConfirmButton() {
                // 取消退款
                mOrderShouhouView.showLoading("取消退款中...");
                // Example seed: order 5 and user 9 give "59s".
                Map<String, String> params = API.getParams(order_id + API.getUserId() + "s");
                params.put("user_id", API.getUserId());
                params.put("order_id", order_id);
                // Both cancellations send shouhou_status 0; only the endpoint and the view
                // callback tell a refund from a return.
                params.put("shouhou_status", "0");
                params.put("shouhou_id", shouhou_id);
                ZmStringRequest request = new ZmStringRequest("http://shop.example/app/quxiaotuikuan_app.htm", params,
                        new VolleySuccessListener(mOrderShouhouView, "取消退款", 3) {

                            @Override
                            public void onSuccessResponse(final String json) {
                                try {
                                    if (!TextUtils.isEmpty(json)) {
                                        final JSONObject jsonObject = new JSONObject(json);
                                        // getInt and getString throw when a field is missing,
                                        // which lands in the catch and its parse-error toast.
                                        final int code = jsonObject.getInt("code");
                                        String message = jsonObject.getString("message");
                                        if (code == 200) {
                                            // The view may have been detached while the request
                                            // was in flight.
                                            if (mOrderShouhouView != null) {
                                                mOrderShouhouView.cancelRefundSuccess(order_id, shouhou_id);
                                            }
                                        } else {
                                            AtyUtils.showShort(context, message, true);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AtyUtils.showShort(context, "结果数据解析异常", true);
                                }
                            }
                        }, new VolleyErrorListener(mOrderShouhouView, "取消退款", "取消退款失败，请稍后再试！"));
                ZmVolley.request(request, mOrderShouhouView.getRequestTag());
            }
        });
    }

    /**
     * Mirrors cancelRefundSuccess, with a different prompt, endpoint and view callback.
     */
    public void cancelReturn(final Context context, final String order_id, String tag, final String shouhou_id) {
        if(mOrderShouhouView == null) return;
        AtyUtils.i("TAG", "shouhou_id==" + shouhou_id);
        AtyUtils.i("TAG", "order_id==" + order_id);
        //取消退货
        new DefaultHintDialog(context).showHintDialog2("取消退货吗？", new ConfirmHintDialogListener() {

            @Override
            public void clickConfirmButton() {
                // 取消退货
                mOrderShouhouView.showLoading("取消退货中...");
                // Same seed scheme as the refund cancellation.
                Map<String, String> params = API.getParams(order_id + API.getUserId() + "s");
                params.put("user_id", API.getUserId());
                params.put("order_id", order_id);
                params.put("shouhou_status", "0");
                params.put("shouhou_id", shouhou_id);
                ZmStringRequest request = new ZmStringRequest("http://shop.example/app/quxiaotuihuo_app.htm", params,
                        new VolleySuccessListener(mOrderShouhouView, "取消退货", 3) {

                            @Override
                            public void onSuccessResponse(final String json) {
                                try {
                                    if (!TextUtils.isEmpty(json)) {
                                        final JSONObject jsonObject = new JSONObject(json);
                                        final int code = jsonObject.getInt("code");
                                        String message = jsonObject.getString("message");
                                        if (code == 200) {
                                            if (mOrderShouhouView != null) {
                                                mOrderShouhouView.cancelReturnSuccess(order_id, shouhou_id);
                                            }
                                        } else {
                                            AtyUtils.showShort(context, message, true);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    AtyUtils.showShort(context, "结果数据解析异常", true);
                                }

                            }
                        }, new VolleyErrorListener(mOrderShouhouView, "取消退货", "取消退货失败，请稍后再试！"));
                ZmVolley.request(request, mOrderShouhouView.getRequestTag());
            }
        });
    }

    /**
     * Sent with no confirmation dialog; the status sent is 4 and the shipment number goes as
     * return_ec_id.
     */
    public void customReturn(Context context, String order_id, String return_shipCode, String wlNo) {
        if(mOrderShouhouView == null) return;
        AtyUtils.i("TAG", "order_id==" + order_id);
        AtyUtils.i("TAG", "wlNo==" + wlNo);
        mOrderShouhouView.showLoading("正在提交...");

        Map<String, String> params = API.getParams(order_id + API.getUserId() + "s");
        params.put("user_id", API.getUserId());
        params.put("return_shipCode", return_shipCode);
        params.put("order_id", order_id);
        params.put("shouhou_status", "4");
        params.put("return_ec_id", wlNo);
        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/shouhou_third_app.htm", params,
                new VolleySuccessListener(mOrderShouhouView, "客户退货", 3) {

                    // The callback reads context, order_id and return_shipCode; none is
                    // reassigned, so Java lets the inner class capture them without final.
                    @Override
                    public void onSuccessResponse(final String json) {
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                final JSONObject jsonObject = new JSONObject(json);
                                final int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                if (code == 200) {
                                    if (mOrderShouhouView != null) {
                                        // return_shipCode is passed back so the view can show
                                        // which shipping code was submitted.
                                        mOrderShouhouView.return3Success(order_id, return_shipCode);
                                    }
                                } else {
                                    AtyUtils.showShort(context, message, true);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            AtyUtils.showShort(context, "结果数据解析异常", true);
                        }
                    }
                }, new VolleyErrorListener(mOrderShouhouView, "客户退货", "退货失败，请稍后再试！"));
        ZmVolley.request(request, mOrderShouhouView.getRequestTag());
    }
}
