/*
 * Shows one order's details and lets the user act on it. initIntent reads the order id, a starting
 * status and msg_id. initData clears the screen with setData(null), posts those values with the
 * user id, and passes the first OrderDetails in the reply to setData. setData resets every bound
 * view to an empty or hidden default, then fills them from the order, with order_status (0, 20,
 * 30, 40 or 50) choosing which time rows, courier block, title and button appear. Clicks read the
 * stored dataBean and go to another screen or to OrderPresenter, whose success callbacks and any
 * OrderState event refetch or close the screen.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.OrderGoodsListAdapter;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.OrderDetails;
import cn.melvirio.chwdsh.model.OrderState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.OrderPresenter;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.chwdsh.view.OrderView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

// 订单详情
public class OrderDetailsActivity extends BaseActivity<OrderPresenter> implements OrderView {

    /**
     * These fields are filled by the ViewBinder's bind and nulled by its unbind. setData writes to
     * every one of them, so it needs the binding done first.
     */
    @Bind(R.id.ll_order_contact)
    LinearLayout ll_order_contact;
    @Bind(R.id.tv_order_contact_name)
    TextView tv_order_contact_name;
    @Bind(R.id.tv_order_contact_phone)
    TextView tv_order_contact_phone;
    @Bind(R.id.tv_order_contact_address)
    TextView tv_order_contact_address;
    @Bind(R.id.tv_order_shop_name)
    TextView tv_order_shop_name;
    @Bind(R.id.rv_goods)
    RecyclerView rv_goods;
    @Bind(R.id.tv_courier_type)
    TextView tv_courier_type;
    @Bind(R.id.tv_install_service)
    TextView tv_install_service;
    @Bind(R.id.tv_courier_about)
    TextView tv_courier_about;
    @Bind(R.id.tv_order_remark)
    TextView tv_order_remark;
    /**
     * The discount rows start hidden. setData shows each one only when its amount string is
     * non-empty and not exactly "0".
     */
    @Bind(R.id.ll_order_youhuiquan)
    LinearLayout ll_order_youhuiquan;
    @Bind(R.id.ll_order_youhuiquan2)
    LinearLayout ll_order_youhuiquan2;
    @Bind(R.id.ll_order_youhuiquan3)
    LinearLayout ll_order_youhuiquan3;
    @Bind(R.id.ll_order_manjian)
    LinearLayout ll_order_manjian;
    @Bind(R.id.tv_order_youhuiquan)
    TextView tv_order_youhuiquan;
    @Bind(R.id.tv_order_youhuiquan2)
    TextView tv_order_youhuiquan2;
    @Bind(R.id.tv_order_youhuiquan3)
    TextView tv_order_youhuiquan3;
    @Bind(R.id.tv_order_manjian)
    TextView tv_order_manjian;
    @Bind(R.id.tv_order_goods_count)
    TextView tv_order_goods_count;
    @Bind(R.id.tv_order_goods_price)
    TextView tv_order_goods_price;
    @Bind(R.id.ll_courier)
    LinearLayout ll_courier;
    @Bind(R.id.tv_experss_company)
    TextView tv_experss_company;
    @Bind(R.id.tv_express_no)
    TextView tv_express_no;
    @Bind(R.id.ll_order_times)
    LinearLayout ll_order_times;
    @Bind(R.id.tv_order_num)
    TextView tv_order_num;
    @Bind(R.id.tv_add_time)
    TextView tv_add_time;
    /**
     * Each ll_*_time row wraps the matching tv_*_time text. setData hides them all, then reveals
     * them by status.
     */
    @Bind(R.id.ll_pay_time)
    LinearLayout ll_pay_time;
    @Bind(R.id.tv_pay_time)
    TextView tv_pay_time;
    @Bind(R.id.ll_send_time)
    LinearLayout ll_send_time;
    @Bind(R.id.tv_send_time)
    TextView tv_send_time;
    @Bind(R.id.ll_confirm_time)
    LinearLayout ll_confirm_time;
    @Bind(R.id.tv_confirm_time)
    TextView tv_confirm_time;
    @Bind(R.id.ll_finish_time)
    LinearLayout ll_finish_time;
    @Bind(R.id.tv_finish_time)
    TextView tv_finish_time;
    @Bind(R.id.ll_cancel_time)
    LinearLayout ll_cancel_time;
    @Bind(R.id.tv_cancel_time)
    TextView tv_cancel_time;
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;
    /**
     * setData shows tv_btn_lighter only for status 0 and tv_btn_darker only for 30 and 40. onClick
     * maps them to delete, confirm receipt or evaluate.
     */
    @Bind(R.id.tv_btn_lighter)
    TextView tv_btn_lighter;
    @Bind(R.id.tv_btn_darker)
    TextView tv_btn_darker;

    /**
     * Starts as the intent's "status" extra, 0 when absent, and is replaced by order_status each
     * time setData gets a non-null order.
     */
    private int status;
    /**
     * id selects the order for the request. msg_id is never null after initIntent, so the request
     * always has a string to send for it.
     */
    private String id, msg_id;

    @Override
    public void initIntent(Intent intent) {
        status = intent.getIntExtra("status", 0);
        id = intent.getStringExtra("id");
        msg_id = intent.getStringExtra("msg_id");
        // TextUtils.isEmpty covers both a missing extra (null) and "", so the parameter is the
        // empty string in either case.
        if (TextUtils.isEmpty(msg_id)) {
            msg_id = "";
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        // This title is only the initial one. setData resets it, then replaces it with a status
        // label when the order's status is 0, 20, 30, 40 or 50.
        return new DefaultTitlebar.Builder(this)
                .setTitle("订单详情")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_order_details);
    }

    @Override
    public void initView() {
        super.initView();
        // The RecyclerView needs a layout manager before it can show any rows. The adapter is set
        // later, in setData, once the goods are known.
        rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_goods.addItemDecoration(new ListItemDecoration(mActivity));
    }

    @Override
    public void initData() {
        // Clearing first drops the previous order. On a refetch the old details vanish, and
        // onClick ignores taps until the new reply arrives.
        setData(null);

        // API.getParams(id) supplies the base parameters. The three puts then add, or overwrite,
        // id, user_id and msg_id.
        Map<String, String> params = API.getParams(id);
        params.put("id", id);
        params.put("user_id", API.getUserId());
        params.put("msg_id", msg_id);
        // The request is tagged with REQUEST_TAG. The data listener parses the reply into a list
        // of OrderDetails, and the error listener handles failures; both carry the same screen
        // label.
        ZmVolley.request(new ZmStringRequest("http://mall.example/app/orderDetails.htm", params, new VolleyDatasListener<OrderDetails>(this, "订单详情", OrderDetails.class) {
            @Override
            public void onDatasResponse(List<OrderDetails> datas) {
                // A null or empty list leaves the cleared screen from setData(null) in place. Only
                // the first element is ever shown.
                if (datas != null && datas.size() > 0) {
                    setData(datas.get(0));
                }
            }
        }, new VolleyErrorListener(this, "订单详情")), REQUEST_TAG);
    }

    /**
     * The order currently on screen. It is null before the first reply and during a refetch, and
     * onClick reads its ids and status.
     */
    private OrderDetails dataBean;

    /**
     * Resetting every view before filling matters because this runs again after each refetch.
     * Without the reset, a row or button shown for the previous status would stay visible after
     * the order moves to a status that hides it.
     */
    private void setData(OrderDetails dataBean) {
        this.dataBean = dataBean;
        ((DefaultTitlebar) titlebar).tv_title.setText("订单详情");
        tv_order_contact_name.setText("收货人：");
        tv_order_contact_phone.setText(null);
        tv_order_contact_address.setText("收货地址：");
        tv_order_shop_name.setText(null);
        rv_goods.setVisibility(View.GONE);
        tv_courier_type.setText(null);
        tv_install_service.setText(null);
        tv_courier_about.setText(null);
        tv_order_remark.setText(null);
        ll_order_youhuiquan.setVisibility(View.GONE);
        ll_order_youhuiquan2.setVisibility(View.GONE);
        ll_order_youhuiquan3.setVisibility(View.GONE);
        ll_order_manjian.setVisibility(View.GONE);
        tv_order_goods_count.setText("共0件商品");
        tv_order_goods_price.setText("¥ 0.00");
        ll_courier.setVisibility(View.GONE);
        tv_experss_company.setText(null);
        tv_express_no.setText(null);
        tv_order_num.setText(null);
        tv_add_time.setText(null);
        ll_pay_time.setVisibility(View.GONE);
        tv_pay_time.setText(null);
        ll_send_time.setVisibility(View.GONE);
        tv_send_time.setText(null);
        ll_confirm_time.setVisibility(View.GONE);
        tv_confirm_time.setText(null);
        ll_finish_time.setVisibility(View.GONE);
        tv_finish_time.setText(null);
        ll_cancel_time.setVisibility(View.GONE);
        tv_cancel_time.setText(null);
        tv_order_status.setText(null);
        tv_btn_lighter.setVisibility(View.GONE);
        tv_btn_lighter.setText(null);
        tv_btn_darker.setVisibility(View.GONE);
        tv_btn_darker.setText(null);
        if (this.dataBean != null) {
            status = this.dataBean.order_status;
            tv_order_contact_name.setText("收货人：" + this.dataBean.addr_truename);
            tv_order_contact_phone.setText(AtyUtils.formatMobile(this.dataBean.addr_mobile));
            // addr_info is split on commas and its first four parts are joined with no separator:
            // "A,B,C,D" gives "ABCD", and "A,B,C,D,E" also gives "ABCD". With fewer than four
            // parts the array index throws, and the catch shows the raw string instead.
            try {
                String[] addrs = this.dataBean.addr_info.split(",");
                String addr_area = addrs[0];
                String addr_city_first = addrs[1];
                String addr_city_second = addrs[2];
                String addr_info = addrs[3];
                tv_order_contact_address.setText("收货地址：" + addr_area + addr_city_first + addr_city_second + addr_info);
            } catch (Exception e) {
                e.printStackTrace();
                tv_order_contact_address.setText("收货地址：" + this.dataBean.addr_info);
            }
            tv_order_shop_name.setText(this.dataBean.store_name);
            // The adapter is set and the list shown only when there are goods. Otherwise rv_goods
            // stays GONE from the reset.
            if (this.dataBean.goodsList != null && this.dataBean.goodsList.size() > 0) {
                rv_goods.setAdapter(new OrderGoodsListAdapter(0, this.dataBean.goodsList, null, this.dataBean.order_status));
                rv_goods.setVisibility(View.VISIBLE);
            }
            // The count and total replace the zero defaults from the reset. The total goes through
            // AtyUtils.get2Point before the "¥ " prefix is added.
            tv_order_goods_count.setText("共" + this.dataBean.total_count + "件商品");
            tv_order_goods_price.setText("¥ " + AtyUtils.get2Point(this.dataBean.total_price));
            tv_courier_type.setText(this.dataBean.shift_fee_text);
            tv_install_service.setText(this.dataBean.install_service);
            tv_order_remark.setText(this.dataBean.order_msg);
            // 优惠详情
            if (!TextUtils.isEmpty(this.dataBean.coupondanpin_amount) && !"0".equals(this.dataBean.coupondanpin_amount)) {
                // Each amount is a string compared literally. Empty or exactly "0" keeps its row
                // hidden, so a value such as "0.00" still shows its row.
                ll_order_youhuiquan.setVisibility(View.VISIBLE);
                tv_order_youhuiquan.setText("- ¥" + AtyUtils.get2Point(this.dataBean.coupondanpin_amount));
            }
            if (!TextUtils.isEmpty(this.dataBean.couponpingtai_amount) && !"0".equals(this.dataBean.couponpingtai_amount)) {
                ll_order_youhuiquan2.setVisibility(View.VISIBLE);
                tv_order_youhuiquan2.setText("- ¥" + AtyUtils.get2Point(this.dataBean.couponpingtai_amount));
            }
            if (!TextUtils.isEmpty(this.dataBean.couponshop_amount) && !"0".equals(this.dataBean.couponshop_amount)) {
                ll_order_youhuiquan3.setVisibility(View.VISIBLE);
                tv_order_youhuiquan3.setText("- ¥" + AtyUtils.get2Point(this.dataBean.couponshop_amount));
            }
            if (!TextUtils.isEmpty(this.dataBean.manjian_amount) && !"0".equals(this.dataBean.manjian_amount)) {
                ll_order_manjian.setVisibility(View.VISIBLE);
                tv_order_manjian.setText("- ¥" + AtyUtils.get2Point(this.dataBean.manjian_amount));
            }
            // 快递
            if (this.dataBean.order_status == 30 || this.dataBean.order_status == 40 || this.dataBean.order_status == 50) {
                // The courier block appears only for statuses 30, 40 and 50. Other statuses keep
                // the reset's empty company and number.
                ll_courier.setVisibility(View.VISIBLE);
                tv_experss_company.setText(this.dataBean.shift_company);
                tv_express_no.setText(this.dataBean.shift_code);
            }
            tv_order_num.setText(this.dataBean.order_no);
            // 时间
            tv_add_time.setText(this.dataBean.order_createTime);
            // The cases fall through from later statuses to earlier ones, so each status shows its
            // own time plus all the earlier ones. Status 50 shows the finish, confirm, send and
            // pay times; 40 shows confirm, send and pay; 30 shows send and pay; 20 shows pay only.
            // Status 0 shows just the cancel row, and any other value shows nothing beyond the
            // creation time.
            switch (this.dataBean.order_status) {
                case 50:
                    ll_finish_time.setVisibility(View.VISIBLE);
                    tv_finish_time.setText(this.dataBean.over_time);
                case 40:
                    ll_confirm_time.setVisibility(View.VISIBLE);
                    tv_confirm_time.setText(this.dataBean.receive_time);
                case 30:
                    ll_send_time.setVisibility(View.VISIBLE);
                    tv_send_time.setText(this.dataBean.shift_time);
                case 20:
                    // Reached by 20, 30, 40 and 50. The send row is hidden for 20 and stays
                    // visible for the later statuses that fell through to here.
                    ll_send_time.setVisibility(this.dataBean.order_status == 20 ? View.GONE : View.VISIBLE);
                    tv_send_time.setText(this.dataBean.shift_time);
                    ll_pay_time.setVisibility(View.VISIBLE);
                    tv_pay_time.setText(this.dataBean.order_payTime);
                    break;
                case 0:
                    ll_cancel_time.setVisibility(View.VISIBLE);
                    // A closed order shows over_time as its cancel time; status 50 shows the same
                    // field as its finish time.
                    tv_cancel_time.setText(this.dataBean.over_time);
                    break;
            }
            // 底部提示
            switch (this.dataBean.order_status) {
                // 待发货
                case 20:
                    ((DefaultTitlebar) titlebar).tv_title.setText("待发货");
                    // This second switch sets the title, the status label and at most one button
                    // per status. The darker button is shown for 30 and 40, the lighter one for 0,
                    // and none for 20, 50 or any other value.
                    tv_order_status.setText("待发货");
                    break;
                // 待收货
                case 30:
                    ((DefaultTitlebar) titlebar).tv_title.setText("待收货");
                    tv_order_status.setText("待收货");
                    tv_btn_darker.setText("确认收货");
                    tv_btn_darker.setVisibility(View.VISIBLE);
                    break;
                // 待评价
                case 40:
                    ((DefaultTitlebar) titlebar).tv_title.setText("待评价");
                    tv_order_status.setText("待评价");
                    tv_btn_darker.setText("立即评价");
                    tv_btn_darker.setVisibility(View.VISIBLE);
                    break;
                // 订单完成
                case 50:
                    ((DefaultTitlebar) titlebar).tv_title.setText("订单完成");
                    tv_order_status.setText("订单完成");
                    break;
                // 交易关闭
                case 0:
                    ((DefaultTitlebar) titlebar).tv_title.setText("交易关闭");
                    tv_order_status.setText("交易关闭");
                    tv_btn_lighter.setText("删除订单");
                    tv_btn_lighter.setVisibility(View.VISIBLE);
                    break;
            }
            // This runs after the switch for every order, so the status text shown is always
            // order_status_text from the reply. Only the title keeps the label chosen in the
            // switch.
            tv_order_status.setText(this.dataBean.order_status_text);
        }
    }

    @OnClick({R.id.tv_order_shop_name, R.id.tv_btn_lighter, R.id.tv_btn_darker})
    public void onClick(View view) {
        // A null dataBean means no order is on screen, either before the first reply or during a
        // refetch, so taps do nothing.
        if (dataBean == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_order_shop_name:
                startActivity(new Intent(mActivity, ShopDetailsActivity.class)
                        .putExtra("id", dataBean.store_id));
                break;
            case R.id.tv_btn_lighter:
                mPresenter.deleteOrder(mActivity, dataBean.order_id);
                break;
            case R.id.tv_btn_darker:
                // The darker button's action follows the loaded status. Status 30 confirms receipt
                // through the presenter, 40 opens the evaluation screen with the goods serialized
                // by fastjson, and any other status does nothing.
                switch (dataBean.order_status) {
                    // 待收货
                    case 30:
                        mPresenter.confirmOrder(mActivity, dataBean.order_id);
                        break;
                    // 待评价
                    case 40:
                        startActivity(new Intent(mActivity, AddEvaluateActivity.class)
                                .putExtra("order_id", dataBean.order_id)
                                .putExtra("goods", JSON.toJSONString(dataBean.goodsList)));
                        break;
                }
                break;
        }
    }

    @Override
    public OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onAttachView() {
        // Attaching the activity lets OrderPresenter call back into the OrderView methods below
        // after a delete or confirm request.
        mPresenter.onAttach(this);
    }

    @Override
    public void onSuccessResponse(String result) {

    }

    @Override
    public void onFailedResponse(String result) {

    }

    @Subscribe
    public void updateOrderState(OrderState state) {
        // Any OrderState event, whatever its content, triggers a full refetch. The handler runs
        // only while this activity is registered on the Otto bus.
        initData();
    }

    @Override
    public void deleteOrderSuccess(String msg) {
        // The order is gone: back to the list, which reloads on the OrderState event.
        finish();
    }

    // Each other successful order action refetches the details instead of patching the views
    // locally.
    @Override
    public void cancelOrderSuccess(String msg) {
        initData();
    }

    @Override
    public void confirmOrderSuccess(String msg) {
        initData();
    }

    @Override
    public void applyRefundSuccess(String msg) {

    }

}
