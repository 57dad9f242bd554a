/*
 * Handles order actions for an OrderView. Delete, cancel and confirm-receipt each ask in a
 * DefaultHintDialog first and build their request only from the confirm button, while applyRefund
 * sends at once. Each request posts a parameter map through ZmVolley under the view's request tag.
 * On success, delete, cancel and confirm post an OrderState event on the BusProvider bus, with
 * kinds 1, 2 and 3 respectively, before calling the view. onAttach must come first, and every
 * public method returns at once while no OrderView is attached.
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
import cn.melvirio.chwdsh.model.OrderState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.view.OrderView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class OrderPresenter extends PullToRefreshVolleyPresenter {

    /**
     * Checked again inside the success callbacks, because the view can be detached between sending
     * a request and its response arriving.
     */
    protected OrderView mOrderView;

    @Override
    public void onAttach(IBaseView iView) {
        // Calling super lets the pull-to-refresh base class keep its own hold on the view.
        super.onAttach(iView);
        if (iView instanceof OrderView) {
            mOrderView = (OrderView) iView;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (mOrderView != null) {
            mOrderView = null;
        }
    }

    public void payOrder(final Context context, final String order_id) {
        if(mOrderView == null) return;
    }

    /**
     * Sends order_status -1 for the order; the request is made only from the dialog's confirm
     * button.
     */
    public void deleteOrder(final Context context, final String order_id) {
        if(mOrderView == null) return;
        new DefaultHintDialog(context).showHintDialog2("确认删除该订单？", new ConfirmHintDialogListener() {

            @Override
            public void clickConfirmButton() {
                // mOrderView is read when the button is clicked, not when the dialog opens.
                mOrderView.showLoading("正在刪除订单...");

                Map<String, String> params = API.getParams(order_id);
                params.put("order_id", order_id);
                params.put("user_id", API.getUserId());
                params.put("order_status", "-1");

                ZmStringRequest request = new ZmStringRequest("http://shop.example/app/update_order.htm", params,
                        new VolleySuccessListener(mOrderView, "删除订单", 3) {

                            @Override
                            public void onSuccessResponse(String json) {
                                // The event is posted before the null check, so bus subscribers
                                // hear of the deletion even after this view has been detached.
                                BusProvider.getInstance().post(new OrderState(1, order_id));
                                if (mOrderView != null) {
                                    mOrderView.deleteOrderSuccess(order_id);
                                }
                            }
                        }, new VolleyErrorListener(mOrderView, "删除订单", "删除订单失败，请稍后再试！"));
                ZmVolley.request(request, mOrderView.getRequestTag());
            }
        });
    }

    /**
     * Same flow as deleteOrder, but it sends order_status 0 and posts OrderState kind 2.
     */
    public void cancelOrder(final Context context, final String order_id) {
        if(mOrderView == null) return;
        new DefaultHintDialog(context).showHintDialog2("确认取消该订单？", new ConfirmHintDialogListener() {

            @Override
            public void clickConfirmButton() {
                mOrderView.showLoading("正在取消订单...");

                Map<String, String> params = API.getParams(order_id);
                params.put("order_id", order_id);
                params.put("user_id", API.getUserId());
                params.put("order_status", "0");

                ZmStringRequest request = new ZmStringRequest("http://shop.example/app/update_order.htm", params,
                        new VolleySuccessListener(mOrderView, "取消订单", 3) {

                            @Override
                            public void onSuccessResponse(String json) {
                                // Posted whether or not this view is still attached.
                                BusProvider.getInstance().post(new OrderState(2, order_id));
                                if (mOrderView != null) {
                                    mOrderView.cancelOrderSuccess(order_id);
                                }
                            }
                        }, new VolleyErrorListener(mOrderView, "取消订单", "取消订单失败，请稍后再试！"));
                ZmVolley.request(request, mOrderView.getRequestTag());
            }
        });
    }

    /**
     * 确认收货
     *
     * @param context
     * @param order_id
     */
    public void confirmOrder(final Context context, final String order_id) {
        if(mOrderView == null) return;
        new DefaultHintDialog(context).showHintDialog2("请确保已经收到订单中的商品？", new ConfirmHintDialogListener() {

            @Override
            public void clickConfirmButton() {
                mOrderView.showLoading("正在确认收货...");

                // Unlike delete and cancel, the params are seeded with the user id and not the
                // order id.
                Map<String, String> params = API.getParams(API.getUserId());
                params.put("order_id", order_id);
                params.put("user_id", API.getUserId());
                ZmStringRequest request = new ZmStringRequest("http://shop.example/app/order_cofirm_save_new.htm", params,
                        new VolleySuccessListener(mOrderView, "确认收货", 3) {
                            @Override
                            public void onSuccessResponse(final String json) {
                                // Posted before the body is parsed, so it goes out whatever code
                                // the server returns.
                                BusProvider.getInstance().post(new OrderState(3,order_id));
                                try {
                                    // An empty body skips parsing; a missing code or message field
                                    // throws a JSONException, which is only printed.
                                    if (!TextUtils.isEmpty(json)) {
                                        final JSONObject jsonObject = new JSONObject(json);
                                        final int code = jsonObject.getInt("code");
                                        String message = jsonObject.getString("message");
                                        if (code == 200) {
                                            if (mOrderView != null) {
                                                mOrderView.applyRefundSuccess(order_id);
                                            }
                                        } else {
                                            AtyUtils.showShort(context, message, false);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // Reached after the parse step whatever its outcome, including a
                                // JSONException, so every success response ends with
                                // confirmOrderSuccess while the view is attached.
                                if (mOrderView != null) {
                                    mOrderView.confirmOrderSuccess(order_id);
                                }
                            }
                        }, new VolleyErrorListener(mOrderView, "确认收货", "确认收货失败，请稍后再试！"));
                ZmVolley.request(request, mOrderView.getRequestTag());
            }
        });
    }

    /**
     * 申请退款
     *
     * @param context
     * @param of_id
     * @param shouhouTable
     */
    public void applyRefund(final Context context, final String of_id, String shouhouTable) {
        if(mOrderView == null) return;
        // No dialog here: the loading state and the request start as soon as the method is called.
        mOrderView.showLoading("正在申请退款...");

        // Seeded with of_id, the user id and a literal "s" joined together; for example, of_id 12
        // and user id 7 give "127s".
        Map<String, String> params = API.getParams(of_id + API.getUserId() + "s");
        params.put("of_id", of_id);
        params.put("user_id", API.getUserId());
        // The caller's shouhouTable is sent unchanged under the key Shouhoutable.
        params.put("Shouhoutable", shouhouTable);
        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/shouhou_tuikuan_first_app.htm", params,
                new VolleySuccessListener(mOrderView, "申请退款", 3) {

                    @Override
                    public void onSuccessResponse(final String json) {
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                final JSONObject jsonObject = new JSONObject(json);
                                final int code = jsonObject.getInt("code");
                                String message = jsonObject.getString("message");
                                // Only code 200 counts as success; any other code shows the
                                // server's own message, and a parse failure shows a fixed error
                                // toast.
                                if (code == 200) {
                                    if (mOrderView != null) {
                                        // The success toast and the callback both depend on the
                                        // view still being attached.
                                        AtyUtils.showShort(context, "申请退款成功", false);
                                        mOrderView.applyRefundSuccess(of_id);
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
                }, new VolleyErrorListener(mOrderView, "申请退款", "申请退款失败，请稍后再试！"));
        ZmVolley.request(request, mOrderView.getRequestTag());
    }
}
