/*
 * Lets the user pay an existing order. initData loads the order's details using the order_id from
 * the launch intent, and setData shows them. The three payment rows branch to Alipay, WeChat or
 * card payment. The Alipay path gets pay info from the server and opens an app with it. The WeChat
 * path first logs in through ShareSDK to obtain an openId, then gets mini-program pay info and
 * launches a WeChat mini program. Both paths end in a one-second-delayed result dialog leading to
 * the order list. dataBean is the shared state: the WeChat step needs it loaded.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.dialog.DefaultLoadingDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.OrderGoodsListAdapter;
import cn.melvirio.chwdsh.alipay.AuthResult;
import cn.melvirio.chwdsh.alipay.PayResult;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.OrderDetails;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.OrderPresenter;
import cn.melvirio.chwdsh.share.ShareSdkUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.wechat.friends.Wechat;

import com.alipay.sdk.app.PayTask;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 订单支付方式页面
 */
public class OrderPayActivity2 extends BaseActivity<OrderPresenter> implements PlatformActionListener {

    // 商品列表
    @Bind(R.id.rv_goods)
    RecyclerView rv_goods;
    // 店铺名称
    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    // 运费
    @Bind(R.id.tv_freight_money)
    TextView tv_freight_money;
    // 优惠金额
    @Bind(R.id.tv_youhui_money)
    TextView tv_youhui_money;
    // 共几件商品 小计
    @Bind(R.id.tv_order_sum)
    TextView tv_order_sum;

    // 订单id
    private String order_id;
    // 订单详情
    private OrderDetails dataBean;

    @Override
    public OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initIntent(Intent intent) {
        // order_id is null when the extra is missing, and it is sent unchanged in every request
        // below.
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
    public void initView() {
        super.initView();
        // Only layout and dividers are set up here; the adapter is attached later in setData, once
        // the details arrive.
        rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_goods.addItemDecoration(new ListItemDecoration(mActivity));
    }

    @Override
    public void initData() {
        // Calling setData(null) first resets dataBean and the title before the request. The WeChat
        // path therefore sees no order until the response lands.
        setData(null);
        // Here the order id is passed to API.getParams, whereas the pay requests pass the user id.
        // The listener parses the body into a list of OrderDetails.
        Map<String, String> map = API.getParams(order_id);
        map.put("id", order_id);
        map.put("user_id", API.getUserId());
        ZmStringRequest zsr = new ZmStringRequest("https://shop.example/app/orderDetails.htm", map, new VolleyDatasListener<OrderDetails>(
                this, "订单支付方式", OrderDetails.class) {

            @Override
            public void onDatasResponse(List<OrderDetails> datas) {
                // Only the first record is shown; a null or empty list leaves the screen as reset
                // above.
                if (datas != null && datas.size() > 0) {
                    setData(datas.get(0));
                }
            }
        }, new VolleyErrorListener(this, "订单支付方式"));
        ZmVolley.request(zsr, REQUEST_TAG);
    }

    // 显示订单详情
    private void setData(OrderDetails dataBean) {
        // dataBean is stored before the checks, so passing null clears the order that wXPay2
        // relies on.
        this.dataBean = dataBean;
        ((DefaultTitlebar) titlebar).tv_title.setText("选择订单支付方式");
        // Views are filled only when there is at least one goods entry. An order with an empty
        // goods list shows no store name or totals either.
        if (this.dataBean != null && this.dataBean.goodsList.size() > 0) {
            // 更新商品列表
            OrderGoodsListAdapter goodsListAdapter = new OrderGoodsListAdapter(
                    0, dataBean.goodsList, null, dataBean.order_status);
            rv_goods.setAdapter(goodsListAdapter);

            tv_shop_name.setText(dataBean.store_name);
            tv_freight_money.setText("¥" + AtyUtils.get2Point(dataBean.shift_price));
            // The discount is fixed at ¥0.00 whatever the order holds. For the line below,
            // total_count 3 gives 共3件商品 小计¥ followed by get2Point(total_price).
            tv_youhui_money.setText("¥0.00");
            // 设置共几件商品 小计
            tv_order_sum.setText("共" + dataBean.total_count + "件商品 小计¥" + AtyUtils.get2Point(dataBean.total_price));
        }
    }

    @OnClick({R.id.ll_select_ali, R.id.ll_select_wechat, R.id.ll_select_union})
    public void onClick(View v) {
        // Dispatches on the clicked view's id; the ids match the three rows wired in the
        // ViewBinder.
        switch (v.getId()) {
            case R.id.ll_select_ali:
                // 支付宝
                aliPay1();
                break;
            // WeChat payment needs an openId, so this only starts the ShareSDK login with this
            // activity as listener. The flow continues in onComplete or onError.
            case R.id.ll_select_wechat:
                // 打开第三方微信登陆，获得openId
                ShareSdkUtils.thirdLogin(Wechat.NAME, this);
                break;
            // Card payment is handed to CardListActivity with intent_type "pay" and the order id,
            // and this screen stays open underneath.
            case R.id.ll_select_union:
                // 银联
                startActivity(new Intent(mActivity, CardListActivity.class)
                        .putExtra("intent_type", "pay")
                        .putExtra("order_id", order_id));
                break;
            default:
                break;
        }
    }

    // 查询支付状态
    private void selectOrder() {
        // Sends the same details request as initData but leaves the views alone. It runs after an
        // SDK result arrives on mHandler, to read the order's status from the server.
        Map<String, String> map = API.getParams(order_id);
        map.put("id", order_id);
        map.put("user_id", API.getUserId());
        ZmStringRequest zsr = new ZmStringRequest("https://shop.example/app/orderDetails.htm", map, new VolleyDatasListener<OrderDetails>(
                this, "订单详情", OrderDetails.class) {

            @Override
            public void onDatasResponse(List<OrderDetails> datas) {
                if (datas != null && datas.size() > 0) {
                    // Any status other than 10 is taken as paid. Status 10, a null or empty list,
                    // or a failed request shows nothing, leaving the user on this screen.
                    if (datas.get(0).order_status != 10) {
                        DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
                        // Back and outside taps cannot dismiss the dialog. The only way out is
                        // confirm, which opens the order list and finishes this activity.
                        dialog.dialog.setCancelable(false);
                        dialog.dialog.setCanceledOnTouchOutside(false);
                        dialog.showHintDialog1(getString(R.string.confirm), getString(R.string.pay_success),
                                new ConfirmHintDialogListener() {
                                    @Override
                                    public void clickConfirmButton() {
                                        startActivity(new Intent(mActivity, OrderListActivity.class));
                                        finish();
                                    }
                                });
                    }
                }
            }
        }, new VolleyErrorListener(this, "订单详情"));
        ZmVolley.request(zsr, REQUEST_TAG);
    }

    // 获取微信小程序支付参数信息
    private void wXPay1(String openId) {
        // Called from getOpenId once the WeChat login yields an openId.
        DefaultLoadingDialog.getInstance().showLoading(this, "正在唤起微信支付...");
        // Goes to the same collect-apply endpoint as aliPay1, but with payType
        // WECHATPAY_MINIPROGRAM and the openid. extendInfo repeats the order id.
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("order_id", order_id);
        map.put("user_id", API.getUserId());
        map.put("apptype", "Android");
        map.put("apppackage", "cn.melvirio.chwdsh");
        map.put("source", "1");
        map.put("extendInfo", order_id);
        map.put("payType", "WECHATPAY_MINIPROGRAM");
        map.put("openid", openId);
        ZmStringRequest zsr = new ZmStringRequest("https://shop.example/tonglian/agentCollectApply.htm", map, new VolleySuccessListener(
                this, "微信统一下单", 2) {

            @Override
            public void onSuccessResponse(String result) {
                // The raw response string is parsed in wXPay2; request failures are shown by
                // VolleyErrorListener with the given message.
                wXPay2(result);
            }
        }, new VolleyErrorListener(this, "微信统一下单", "调起微信付款失败，请稍后再试！"));
        ZmVolley.request(zsr, REQUEST_TAG);
    }


    // ====================================支付宝支付开始====================================
    // 支付宝支付的返回编码
    private static final int SDK_PAY_FLAG = 1;
    // 支付宝授权的返回编码
    private static final int SDK_AUTH_FLAG = 2;

    /**
     * Requests pay info with payType SCAN_ALIPAY and opens an app with it through a URI. This path
     * posts nothing to mHandler, so the user reports the outcome in the dialog below.
     */
    private void aliPay1() {
        // 获取支付宝支付参数信息
        showLoading("正在唤起支付宝支付...");
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("order_id", order_id);
        map.put("user_id", API.getUserId());
        map.put("payType", "SCAN_ALIPAY");
        map.put("source", "1");
        map.put("extendInfo", order_id);
        AtyUtils.i("TAG", "支付宝=" + map.toString());
        ZmStringRequest zsr = new ZmStringRequest("https://shop.example/tonglian/agentCollectApply.htm", map, new VolleySuccessListener(
                this, "支付宝统一下单", 2) {

            @Override
            public void onSuccessResponse(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 proceeds; any other code ends this callback with no message.
                    if (obj.getInt("code") == 200) {
                        // The first element of the data array is cast to String and appended
                        // unencoded as the qrcode query value.
                        final String payinfo = (String) obj.getJSONArray("data").get(0);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        String url = "alipayqr://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=" + payinfo;
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                        // The result dialog is posted 1000 ms later so that it is waiting when the
                        // user returns from the other app.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                final DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
                                dialog.showHintDialog2("已支付", "支付遇到问题",
                                        "提示", "请选择支付结果", new DefaultHintDialogListener() {
                                            @Override
                                            public void clickConfirmButton() {
                                                startActivity(new Intent(mActivity, OrderListActivity.class));
                                                finish();
                                            }

                                            @Override
                                            public void clickCancelButton() {
                                                startActivity(new Intent(mActivity, OrderListActivity.class));
                                                finish();
                                            }
                                        });
                                // These are set after the dialog is shown, so one of its two
                                // buttons must be pressed.
                                dialog.dialog.setCancelable(false);
                                dialog.dialog.setCanceledOnTouchOutside(false);
                            }
                        }, 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // The toast is posted with runOnUiThread so it runs on the main thread,
                    // whichever thread delivered the response.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AtyUtils.showLong(mActivity, "调起支付异常", true);
                        }
                    });
                }
            }
        }, new VolleyErrorListener(this, "支付宝统一下单", "调起支付宝付款失败，请稍后再试！"));
        ZmVolley.request(zsr, REQUEST_TAG);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. The result map
     * is sent to mHandler with SDK_PAY_FLAG so it is handled on the main thread.
     */
    private void aliPay2(final String orderInfo) {
        // 构造PayTask 对象
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The handler is created as a field during activity construction, so it is bound to the main
     * looper. msg.what picks the kind of SDK result, and msg.obj carries its payload.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the result map from payV2, which PayResult wraps to expose
                    // status, result and memo.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        AtyUtils.i("TAG", getString(R.string.pay_success) + payResult);
                        // 查询支付状态
                        selectOrder();
                    } else {
                        // On any other status the SDK's memo is shown as a long toast and the
                        // order is not queried.
                        AtyUtils.showLong(mActivity, payResult.getMemo(), true);
                        AtyUtils.i("TAG", getString(R.string.pay_failed) + payResult);
                    }
                    break;
                }
                case SDK_AUTH_FLAG: {
                    // The auth outcome only produces a toast; it neither queries the order nor
                    // navigates.
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();
                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        AtyUtils.showLong(mActivity, getString(R.string.auth_success) + authResult, true);
                    } else {
                        AtyUtils.showLong(mActivity, getString(R.string.auth_failed) + authResult, true);
                    }
                    break;
                }
                case WX_SDK_PAY_FLAG: {
                    BaseResp baseResp = (BaseResp) msg.obj;
                    // 查询支付状态
                    selectOrder();
                    break;
                }
                default:
                    break;
            }
        }
    };
    // ====================================支付宝支付结束====================================

    // ====================================微信支付开始======================================
    private static final int WX_SDK_PAY_FLAG = 3;

    /**
     * payInfo stays empty unless code is 200 and data[0] is non-empty. Any parse or encoding
     * exception also empties it, so each failure path returns without a message.
     */
    private void wXPay2(String result) {
        String payInfo = "";
        try {
            JSONObject obj = new JSONObject(result);
            if (obj.getInt("code") == 200) {
                payInfo = obj.getJSONArray("data").getString(0);
                if (TextUtils.isEmpty(payInfo)) {
                    return;
                }
                // The value is UTF-8 encoded because it becomes the payinfo query value inside the
                // mini-program path. For example, an & or = in it becomes %26 or %3D, so it cannot
                // split the path's parameters.
                payInfo = URLEncoder.encode(payInfo, "utf-8");
            }
        } catch (Exception e) {
            payInfo = "";
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        // The amount comes from the loaded order, so WeChat payment is refused until initData's
        // response has set dataBean.
        if (dataBean == null) {
            AtyUtils.showShort(mActivity, "支付不可用，请稍后再试", false);
            return;
        }
        AtyUtils.i("TAG", payInfo);
        // ojine is total_price formatted by get2Point. body and goods_tag are fixed strings, and
        // outid is sent empty.
        String miniPath = "pages/guanliyuan/payorder?ojine=" + AtyUtils.get2Point(dataBean.total_price)
                + "&body=" + "测试商品" + "&goods_tag=" + "示例商城"
                + "&outid=" + "&payinfo=" + payInfo;
        AtyUtils.i("TAG", miniPath);
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req request = new WXLaunchMiniProgram.Req();
        request.userName = "YOUR_MINIPROGRAM_USERNAME";
        request.path = miniPath;
        // Launches the release build of the mini program named by userName, with miniPath as its
        // start page and query.
        request.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        iwxapi.sendReq(request);

        // This is the same delayed result dialog as the Alipay path: both choices open the order
        // list and finish.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
                dialog.showHintDialog2("已支付", "支付遇到问题",
                        "提示", "请选择支付结果", new DefaultHintDialogListener() {
                            @Override
                            public void clickConfirmButton() {
                                startActivity(new Intent(mActivity, OrderListActivity.class));
                                finish();
                            }

                            @Override
                            public void clickCancelButton() {
                                startActivity(new Intent(mActivity, OrderListActivity.class));
                                finish();
                            }
                        });
                dialog.dialog.setCancelable(false);
                dialog.dialog.setCanceledOnTouchOutside(false);
            }
        }, 1000);
    }
    // ====================================微信支付结束======================================


    // ====================================微信第三方登陆开始====================================

    @Override
    public void onCancel(Platform p, int action) {
        // Only the user-info action is handled. The work is posted to the UI thread because it
        // dismisses the loading and shows a toast.
        if (action == Platform.ACTION_USER_INFOR) {
            // 获取用户信息的取消
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    AtyUtils.showShort(mActivity, "支付取消", false);
                }
            });
        }
    }

    @Override
    public void onError(final Platform p, int action, Throwable t) {
        // Even on error, a user id already present in the platform's db is accepted as the openId
        // and payment continues. Without one, payment is reported unavailable.
        if (action == Platform.ACTION_USER_INFOR) {
            // 获取用户信息的失败
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    if (p != null && p.getDb() != null && !TextUtils.isEmpty(p.getDb().getUserId())) {
                        getOpenId(p);
                    } else {
                        AtyUtils.showShort(mActivity, "支付不可用，请稍后再试", false);
                    }
                }
            });
        }
    }

    @Override
    public void onComplete(final Platform p, int action, HashMap<String, Object> values) {
        // On success the work moves to the UI thread and always goes on to getOpenId, which may
        // start the WeChat pay request.
        if (action == Platform.ACTION_USER_INFOR) {
            // 获取用户信息成功
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    getOpenId(p);
                }
            });
        }
    }

    // 获取第三方登陆的openId信息
    private void getOpenId(Platform p) {
        // A null platform does nothing. The platform db's user id serves as the openId, and only
        // the WeChat platform goes on to wXPay1.
        if (p != null) {
            // 微信返回的openId
            String OpenId = p.getDb().getUserId();
            AtyUtils.i("TAG", "openID=" + OpenId);
            if (TextUtils.equals(Wechat.NAME, p.getName())) {
                // 微信支付
                wXPay1(OpenId);
            }
        }
    }
    // ====================================微信第三方登陆结束====================================
}
