/*
 * Shows one order's first goods line and totals, and starts its payment by Alipay, WeChat or bank
 * card. initData fetches the order by the order_id taken from the intent, and setData fills the
 * bound views. A row click calls aliPay1 or wXPay1, which ask the server to create a payment and
 * pass its reply to aliPay2 or wXPay2; each of these calls the payment SDK on a new thread. The
 * Alipay result returns through mHandler on the main thread, and a success there re-reads the
 * order with selectOrder to decide whether to show the success dialog.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.widget.image.CenterSquareImageView;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.alipay.AuthResult;
import cn.melvirio.chwdsh.alipay.PayResult;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.OrderDetails;
import cn.melvirio.chwdsh.bean.OrderGoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.OrderPresenter;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 订单支付
 */
public class OrderPayActivity extends BaseActivity<OrderPresenter> {
    /**
     * 支付宝支付业务
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * 支付宝授权业务
     */
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * 微信支付业务
     */
    private static final int WX_SDK_PAY_FLAG = 3;

    /**
     * Filled by the generated binder and set back to null by its unbind, so they are only usable
     * between those calls.
     */
    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.iv_goods_cover)
    CenterSquareImageView iv_goods_cover;
    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;
    @Bind(R.id.tv_goods_spec)
    TextView tv_goods_spec;
    @Bind(R.id.tv_goods_price)
    TextView tv_goods_price;
    @Bind(R.id.tv_goods_num)
    TextView tv_goods_num;
    @Bind(R.id.tv_freight_money)
    TextView tv_freight_money;
    @Bind(R.id.tv_youhui_money)
    TextView tv_youhui_money;
    @Bind(R.id.tv_order_sum)
    TextView tv_order_sum;

    /**
     * Read once from the launching intent and reused for every request and for the bank-card
     * screen; a missing extra leaves it null.
     */
    private String order_id;
    private OrderDetails dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initIntent(Intent intent) {
        order_id = intent.getStringExtra("order_id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("选择订单支付方式")
                .setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_order_pay);
    }

    @Override
    public void initData() {
        // Called with null first so the title is set while the view fields keep their layout
        // values until the request returns.
        setData(null);
        Map<String, String> map = API.getParams(order_id);
        map.put("id", order_id);
        map.put("user_id", API.getUserId());
        ZmVolley.request(new ZmStringRequest("https://shop.example/app/orderDetails.htm", map, new VolleyDatasListener<OrderDetails>(this, "订单支付方式", OrderDetails.class) {

                    @Override
                    public void onDatasResponse(List<OrderDetails> datas) {
                        // A null or empty reply leaves the screen unfilled.
                        if (datas != null && datas.size() > 0) {
                            setData(datas.get(0));
                        }
                    }
                }, new VolleyErrorListener(this, "订单支付方式")),
                REQUEST_TAG);
    }

    private void setData(OrderDetails bean) {
        this.dataBean = bean;
        ((DefaultTitlebar) titlebar).tv_title.setText("选择订单支付方式");
        // Only the first goods entry is shown, so an order with several goods still shows one
        // line, while the totals use the order's own count and price; an empty goodsList skips all
        // filling.
        if (this.dataBean != null && this.dataBean.goodsList.size() > 0) {
            OrderGoodsList goods = this.dataBean.goodsList.get(0);
            String goods_cover = goods.goods_image;
            MyApplication.imageLoader.loadImage("https://shop.example/" + goods_cover, iv_goods_cover);
            tv_shop_name.setText(bean.store_name);
            tv_goods_name.setText(goods.goods_name);
            tv_goods_spec.setText(goods.goods_spec);
            // Amounts pass through AtyUtils.get2Point before the yuan sign is added; the discount
            // line is fixed at zero. With total_count 3 the sum line starts 共3件商品.
            tv_goods_price.setText("¥" + AtyUtils.get2Point(goods.goods_price));
            tv_goods_num.setText("x" + goods.goods_count);
            tv_freight_money.setText("¥" + AtyUtils.get2Point(bean.shift_price));
            tv_youhui_money.setText("¥0.00");
            tv_order_sum.setText("共" + bean.total_count + "件商品 小计¥" + AtyUtils.get2Point(bean.total_price));
        }
    }

    @Override
    public OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    @OnClick({R.id.ll_select_ali, R.id.ll_select_wechat, R.id.ll_select_union})
    public void onClick(View v) {
        // Reached through the binder's debounced listeners; bank card payment opens
        // CardListActivity with intent_type pay and the order id instead of calling the server
        // here.
        switch (v.getId()) {
            case R.id.ll_select_ali:// 支付宝支付
                aliPay1();
                break;
            case R.id.ll_select_wechat:// 微信支付
                wXPay1();
                break;
            case R.id.ll_select_union:// 银行卡支付
                startActivity(new Intent(mActivity, CardListActivity.class).putExtra("intent_type", "pay").putExtra("order_id", order_id));
                break;

            default:
                break;
        }
    }

    /**
     * Re-reads the order after a successful payment callback. Any status other than 10 opens the
     * success dialog, whose confirm button opens OrderListActivity and finishes this screen; a
     * status of 10 or an empty reply shows nothing.
     */
    private void selectOrder() {
        Map<String, String> map = API.getParams(order_id);
        map.put("id", order_id);
        map.put("user_id", API.getUserId());
        ZmVolley.request(new ZmStringRequest("https://shop.example/app/orderDetails.htm", map, new VolleyDatasListener<OrderDetails>(this, "订单详情", OrderDetails.class) {

                    @Override
                    public void onDatasResponse(List<OrderDetails> datas) {
                        if (datas != null && datas.size() > 0) {
                            OrderDetails bean = datas.get(0);
                            if (bean.order_status != 10) {
                                DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
                                // Back and outside taps are disabled, so the confirm button is the
                                // only way out of the dialog.
                                dialog.dialog.setCancelable(false);
                                dialog.dialog.setCanceledOnTouchOutside(false);
                                dialog.showHintDialog1(getString(R.string.confirm), getString(R.string.pay_success), new ConfirmHintDialogListener() {

                                    @Override
                                    public void clickConfirmButton() {
                                        startActivity(new Intent(mActivity, OrderListActivity.class));
                                        finish();
                                    }
                                });
                            }
                        }
                    }
                }, new VolleyErrorListener(this, "订单详情")),
                REQUEST_TAG);
    }

    /**
     * 微信支付第一步统一下单
     */
    private void wXPay1() {
        showLoading("正在唤起微信支付...");
        String userId = API.getUserId();
        // Same endpoint and parameters as aliPay1, except for payType and the extra app type and
        // package name.
        Map<String, String> map = API.getParams(userId);
        map.put("order_id", order_id);
        map.put("user_id", userId);
        map.put("payType", "WECHATPAY_APP_OPEN");
        map.put("apptype", "Android");
        map.put("apppackage", "cn.melvirio.chwdsh");
        map.put("source", "1");// 支付订单传1
        map.put("extendInfo", order_id);
        ZmVolley.request(new ZmStringRequest("https://shop.example/tonglian/agentCollectApply.htm", map, new VolleySuccessListener(this, "微信统一下单", 2) {

            @Override
            public void onSuccessResponse(String result) {
                // The raw reply is passed on unparsed; wXPay2 parses it on its own thread.
                wXPay2(result);
            }
        }, new VolleyErrorListener(this, "微信统一下单", "调起微信付款失败，请稍后再试！")), REQUEST_TAG);
    }

    /**
     * 支付宝支付第一步统一下单
     */
    private void aliPay1() {
        showLoading("正在唤起支付宝支付...");
        String userId = API.getUserId();
        Map<String, String> map = API.getParams(userId);
        map.put("order_id", order_id);
        map.put("user_id", userId);
        map.put("payType", "ALIPAY_APP_OPEN");
        map.put("source", "1");// 支付订单传1
        map.put("extendInfo", order_id);
        ZmVolley.request(new ZmStringRequest("https://shop.example/tonglian/agentCollectApply.htm", map, new VolleySuccessListener(this, "支付宝统一下单", 2) {

            @Override
            public void onSuccessResponse(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code 200 continues. The first element of data is the order string
                    // handed unchanged to the Alipay SDK.
                    int code = object.getInt("code");
                    if (code == 200) {
                        String data = object.getJSONArray("data").getString(0);
                        aliPay2(data);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AtyUtils.showLong(mActivity, "调起支付异常", true);
                        }
                    });
                }
            }
        }, new VolleyErrorListener(this, "支付宝统一下单", "调起支付宝付款失败，请稍后再试！")), REQUEST_TAG);
    }

    /**
     * 支付宝支付第二步调起支付
     */
    private void aliPay2(final String orderInfo) {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why it runs on its own thread;
                // true asks the SDK to show its loading view.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Tagged SDK_PAY_FLAG so handleMessage reads msg.obj as the Alipay result map on
                // the main thread.
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 微信支付第二步调起支付
     */
    private void wXPay2(final String res) {
        // Created and registered on the calling thread before the worker starts; the runnable
        // captures it.
        final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(res);
                    int code = object.getInt("code");
                    // getString throws if message is absent, sending the flow to the catch block
                    // even when code is 200.
                    String message = object.getString("message");
                    if (code == 200) {
                        // The first data element is itself a JSON string, so it is parsed again to
                        // read the WeChat payment fields.
                        String data = object.getJSONArray("data").getString(0);
                        JSONObject payObject = new JSONObject(data);
                        PayReq req = new PayReq();
                        req.appId = payObject.getString("appid");
                        req.partnerId = payObject.getString("partnerid");
                        req.prepayId = payObject.getString("prepayid");
                        req.packageValue = payObject.getString("package");
                        req.nonceStr = payObject.getString("noncestr");
                        req.timeStamp = payObject.getString("timestamp");
                        req.extData = "RechargePay";
                        req.sign = payObject.getString("sign");
                        AtyUtils.i("TAG", "appId==" + req.appId);
                        AtyUtils.i("TAG", "partnerId==" + req.partnerId);
                        AtyUtils.i("TAG", "prepayId==" + req.prepayId);
                        AtyUtils.i("TAG", "packageValue==" + req.packageValue);
                        AtyUtils.i("TAG", "nonceStr==" + req.nonceStr);
                        AtyUtils.i("TAG", "timeStamp==" + req.timeStamp);
                        AtyUtils.i("TAG", "sign==" + req.sign);
                        // sendReq hands the request to WeChat, and no result comes back to this
                        // method.
                        msgApi.sendReq(req);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            AtyUtils.showLong(mActivity, "调起支付异常", true);
                        }
                    });
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    // 支付结果
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        // Created in a field initializer on the main thread, so messages are handled there and can
        // touch views. msg.what picks how msg.obj is cast. A failed Alipay status shows the memo
        // and leaves the user on this screen to pick a method again.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    // 判断resultStatus 为9000则代表支付成功
                    String resultStatus = payResult.getResultStatus();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 支付成功
                        AtyUtils.i("TAG", getString(R.string.pay_success) + payResult);
                        // selectOrder re-reads the order, so the success dialog depends on the
                        // server's order status, not only on this result.
                        selectOrder();
                    } else {
                        // 支付失败
                        AtyUtils.showLong(mActivity, payResult.getMemo(), true);
                        AtyUtils.i("TAG", getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        AtyUtils.showLong(mActivity, getString(R.string.auth_success) + authResult,
                                true);
                    } else {
                        // 其他状态值则为授权失败
                        AtyUtils.showLong(mActivity, getString(R.string.auth_failed) + authResult, true);
                    }
                    break;
                }
                case WX_SDK_PAY_FLAG: {
                    // msg.obj is cast to a WeChat BaseResp; whatever its code, selectOrder decides
                    // from the order status.
                    BaseResp resp = (BaseResp) msg.obj;
                    selectOrder();
                    break;
                }
                default:
                    break;
            }
        }
    };

}
