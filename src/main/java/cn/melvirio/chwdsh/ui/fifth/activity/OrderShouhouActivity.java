/*
 * Shows the after-sale detail of one order and starts the buyer's next step on it. initIntent
 * reads the order id and the title extra. initData clears the screen through setData(null), then
 * requests the detail and passes the first returned OrderShouhouDetails to setData. setData hides
 * every optional row, then reveals rows, texts and two action buttons chosen by order_status and
 * shouhou_status. onClick reads the same stored bean, either calls the presenter or opens another
 * screen and finishes this one. Presenter success callbacks return to the order list, and an
 * OrderState event reloads everything.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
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
import cn.melvirio.chwdsh.adapter.OrderShouhouGoodsListAdapter;
import cn.melvirio.chwdsh.adapter.SimpleGridAdapter;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.OrderShouhouDetails;
import cn.melvirio.chwdsh.model.OrderState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.OrderShouhouPresenter;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.chwdsh.view.OrderShouhouView;
import cn.melvirio.wximageselector.ShowBigImageListActivity;

import com.scwang.smartrefresh.layout.divider.ListItemDecoration;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class OrderShouhouActivity extends BaseActivity<OrderShouhouPresenter> implements OrderShouhouView {

    @Bind(R.id.ll_order_shouhou_contact)
    LinearLayout ll_order_shouhou_contact;
    @Bind(R.id.tv_order_contact_address)
    TextView tv_order_contact_address;
    @Bind(R.id.tv_order_contact_phone)
    TextView tv_order_contact_phone;
    @Bind(R.id.tv_order_contact_addressdetail)
    TextView tv_order_contact_addressdetail;

    /**
     * Tapping the shop name opens the shop page with store_id. It is ignored until a detail bean
     * has loaded.
     */
    @Bind(R.id.tv_order_shop_name)
    TextView tv_order_shop_name;
    @Bind(R.id.rv_goods)
    RecyclerView rv_goods;

    /**
     * The three youhuiquan rows and the manjian row stay hidden unless the matching amount string
     * in the bean is non-empty and not exactly "0".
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
    @Bind(R.id.tv_order_goods_price)
    TextView tv_order_goods_price;

    /**
     * The views from here to tv_platform_zc_result are switched on by the shouhou_status branches
     * of setData. Most of them stay hidden for order_status 0 and 20.
     */
    @Bind(R.id.tv_order_refund_reason)
    TextView tv_order_refund_reason;
    @Bind(R.id.ll_shouhou_photo)
    LinearLayout ll_shouhou_photo;
    /**
     * The grid's visibility is set separately from ll_shouhou_photo. Several status branches show
     * the container even when no photos were returned, and then the grid stays hidden inside it.
     */
    @Bind(R.id.act_shouhou_pics_gv)
    GridView act_shouhou_pics_gv;
    @Bind(R.id.ll_courier)
    LinearLayout ll_courier;
    @Bind(R.id.tv_experss_company)
    TextView tv_experss_company;
    @Bind(R.id.tv_express_no)
    TextView tv_express_no;
    @Bind(R.id.ll_shouhou_refuse_content)
    LinearLayout ll_shouhou_refuse_content;
    @Bind(R.id.tv_shouhou_refuse_content)
    TextView tv_shouhou_refuse_content;
    @Bind(R.id.ll_history_return_content)
    LinearLayout ll_history_return_content;
    @Bind(R.id.tv_history_return_content)
    TextView tv_history_return_content;
    @Bind(R.id.ll_history_refuse_content)
    LinearLayout ll_history_refuse_content;
    @Bind(R.id.tv_history_refuse_content)
    TextView tv_history_refuse_content;
    @Bind(R.id.ll_history_shouhou_photo)
    LinearLayout ll_history_shouhou_photo;
    @Bind(R.id.act_history_shouhou_pics_gv)
    GridView act_history_shouhou_pics_gv;
    @Bind(R.id.ll_custom_juzheng)
    LinearLayout ll_custom_juzheng;
    @Bind(R.id.custom_juzheng_gv)
    GridView custom_juzheng_gv;
    @Bind(R.id.ll_custom_zc_content)
    LinearLayout ll_custom_zc_content;
    @Bind(R.id.tv_custom_zc_content)
    TextView tv_custom_zc_content;
    @Bind(R.id.ll_store_juzheng)
    LinearLayout ll_store_juzheng;
    @Bind(R.id.store_juzheng_gv)
    GridView store_juzheng_gv;
    @Bind(R.id.ll_store_zc_content)
    LinearLayout ll_store_zc_content;
    @Bind(R.id.tv_store_zc_content)
    TextView tv_store_zc_content;
    @Bind(R.id.ll_platform_zc_result)
    LinearLayout ll_platform_zc_result;
    @Bind(R.id.tv_platform_zc_result)
    TextView tv_platform_zc_result;

    /**
     * Timeline rows, each a container plus its value text. setData resets all of them and re-shows
     * only the ones the current status uses.
     */
    @Bind(R.id.ll_order_times)
    LinearLayout ll_order_times;
    @Bind(R.id.tv_order_num)
    TextView tv_order_num;
    @Bind(R.id.tv_add_time)
    TextView tv_add_time;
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
    @Bind(R.id.ll_cus_applyrefund_time)
    LinearLayout ll_cus_applyrefund_time;
    @Bind(R.id.tv_cus_applyrefund_time)
    TextView tv_cus_applyrefund_time;
    @Bind(R.id.ll_cus_applyreturn_time)
    LinearLayout ll_cus_applyreturn_time;
    @Bind(R.id.tv_cus_applyreturn_time)
    TextView tv_cus_applyreturn_time;
    @Bind(R.id.ll_store_agree_time)
    LinearLayout ll_store_agree_time;
    @Bind(R.id.tv_store_agree_time)
    TextView tv_store_agree_time;
    @Bind(R.id.ll_cus_return_time)
    LinearLayout ll_cus_return_time;
    @Bind(R.id.tv_cus_return_time)
    TextView tv_cus_return_time;
    @Bind(R.id.ll_store_refund_time)
    LinearLayout ll_store_refund_time;
    @Bind(R.id.tv_store_refund_time)
    TextView tv_store_refund_time;

    /**
     * Status text and the two action buttons. setData fills them from the statuses, and onClick
     * decides what a tap does from the same status values.
     */
    @Bind(R.id.tv_order_status)
    TextView tv_order_status;
    @Bind(R.id.tv_btn_lighter)
    TextView tv_btn_lighter;// 浅色按钮
    @Bind(R.id.tv_btn_darker)
    TextView tv_btn_darker;// 深色按钮

    /**
     * Order id taken from the intent. It keys the detail request, the presenter calls and every
     * screen opened from onClick.
     */
    private String order_id;
    private String msg_id;
    private String title_page;
    /**
     * Starts from the "status" extra, default 0. setData overwrites it with order_status whenever
     * a bean is loaded.
     */
    private int status = 0;

    /**
     * Turns a null or empty msg_id or title_page into "". As a result setData always writes a
     * non-null title_page into the title. order_id is taken as received, with no check.
     */
    @Override
    public void initIntent(Intent intent) {
        status = intent.getIntExtra("status", 0);
        order_id = intent.getStringExtra("order_id");
        msg_id = intent.getStringExtra("msg_id");
        title_page = intent.getStringExtra("title_page");

        if (TextUtils.isEmpty(msg_id)) {
            msg_id = "";
        }
        if (TextUtils.isEmpty(title_page)) {
            title_page = "";
        }
    }

    /**
     * The builder sets a fixed title. setData then replaces the title text with title_page on
     * every call, including the first call with null data.
     */
    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("订单售后").setLineHeight(0f).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_order_shouhou);
    }

    /**
     * The layout manager and divider are attached once here. setData only swaps the adapter, so
     * reloads do not add a second divider.
     */
    @Override
    public void initView() {
        super.initView();
        // 设置线性布局
        rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
        // 添加分割线
        rv_goods.addItemDecoration(new ListItemDecoration(mActivity));
    }

    /**
     * Calling setData(null) first resets every view. A reload, for example from updateOrderState,
     * therefore shows the empty layout rather than the previous order while the request is in
     * flight.
     */
    @Override
    public void initData() {
        setData(null);
        // The map comes from API.getParams, which is given order_id followed by the user id and
        // "s". The id and user_id entries are then added to it.
        Map<String, String> params = API.getParams(order_id + API.getUserId() + "s");
        params.put("id", order_id);
        params.put("user_id", API.getUserId());
        // The response is parsed as a list of OrderShouhouDetails, and the listener and error
        // listener receive this activity and a label. REQUEST_TAG from BaseActivity is passed
        // along with the request.
        ZmVolley.request(new ZmStringRequest("http://shop.example/app/orderDetails_shouhou.htm", params, new VolleyDatasListener<OrderShouhouDetails>(this, "订单售后详情", OrderShouhouDetails.class) {
            @Override
            public void onDatasResponse(List<OrderShouhouDetails> datas) {
                // Only the first element is used. A null or empty list leaves the cleared screen
                // from the earlier setData(null), and onClick stays inert because dataBean is
                // null.
                if (datas != null && datas.size() > 0) {
                    setData(datas.get(0));
                }
            }
        }, new VolleyErrorListener(this, "订单售后详情")), REQUEST_TAG);
    }

    /**
     * The last detail passed to setData, or null before a load. onClick and the photo click
     * listeners read this field when the tap happens, so they act on the most recent load.
     */
    private OrderShouhouDetails dataBean;

    /**
     * Works in two passes. First every optional row is hidden and the texts are cleared; then,
     * only when dataBean is non-null, rows are turned back on from its fields and statuses. Thanks
     * to the first pass, a status branch only has to show what it needs and can leave hiding the
     * rest to the reset.
     */
    private void setData(OrderShouhouDetails dataBean) {
        this.dataBean = dataBean;
        ((DefaultTitlebar) titlebar).tv_title.setText(title_page);
        ll_order_shouhou_contact.setVisibility(View.GONE);
        tv_order_contact_phone.setText(null);
        tv_order_shop_name.setText(null);
        rv_goods.setVisibility(View.GONE);
        ll_order_youhuiquan.setVisibility(View.GONE);
        ll_order_youhuiquan2.setVisibility(View.GONE);
        ll_order_youhuiquan3.setVisibility(View.GONE);
        ll_order_manjian.setVisibility(View.GONE);
        // The price shows a zero amount instead of a blank until a bean arrives.
        tv_order_goods_price.setText("¥ 0.00");
        ll_courier.setVisibility(View.GONE);
        ll_shouhou_photo.setVisibility(View.GONE);
        act_shouhou_pics_gv.setVisibility(View.GONE);
        ll_shouhou_refuse_content.setVisibility(View.GONE);
        ll_history_return_content.setVisibility(View.GONE);
        ll_history_refuse_content.setVisibility(View.GONE);
        ll_history_shouhou_photo.setVisibility(View.GONE);
        tv_experss_company.setText(null);
        tv_express_no.setText(null);
        ll_custom_juzheng.setVisibility(View.GONE);
        ll_custom_zc_content.setVisibility(View.GONE);
        tv_custom_zc_content.setText(null);
        ll_store_juzheng.setVisibility(View.GONE);
        ll_store_zc_content.setVisibility(View.GONE);
        tv_store_zc_content.setText(null);
        ll_platform_zc_result.setVisibility(View.GONE);
        tv_platform_zc_result.setText(null);

        tv_order_num.setText(null);
        tv_add_time.setText(null);
        ll_pay_time.setVisibility(View.GONE);
        tv_pay_time.setText(null);
        ll_cus_applyrefund_time.setVisibility(View.GONE);
        tv_cus_applyrefund_time.setText(null);
        ll_cus_applyreturn_time.setVisibility(View.GONE);
        tv_cus_applyreturn_time.setText(null);
        ll_store_refund_time.setVisibility(View.GONE);
        tv_store_refund_time.setText(null);
        ll_store_agree_time.setVisibility(View.GONE);
        tv_store_agree_time.setText(null);
        ll_cus_return_time.setVisibility(View.GONE);
        tv_cus_return_time.setText(null);
        ll_send_time.setVisibility(View.GONE);
        tv_send_time.setText(null);
        ll_confirm_time.setVisibility(View.GONE);
        tv_confirm_time.setText(null);
        ll_finish_time.setVisibility(View.GONE);
        tv_finish_time.setText(null);
        ll_cancel_time.setVisibility(View.GONE);
        tv_cancel_time.setText(null);

        tv_order_status.setText(null);
        tv_btn_lighter.setText(null);
        // Both buttons start hidden and blank. A status branch has to set the visibility as well
        // as the text to make a button appear.
        tv_btn_lighter.setVisibility(View.GONE);
        tv_btn_darker.setText(null);
        tv_btn_darker.setVisibility(View.GONE);
        if (this.dataBean != null) {
            // Keeps the status field in step with the loaded bean. onClick reads dataBean directly
            // rather than this field.
            status = this.dataBean.order_status;
            tv_order_shop_name.setText(this.dataBean.store_name);
            if (this.dataBean.shouhougoods != null && this.dataBean.shouhougoods.size() > 0) {
                // A new adapter is created on each load and is given order_status. rv_goods stays
                // hidden when shouhougoods is null or empty.
                rv_goods.setAdapter(new OrderShouhouGoodsListAdapter(0, this.dataBean.shouhougoods, null, this.dataBean.order_status));
                rv_goods.setVisibility(View.VISIBLE);
            }
            tv_order_goods_price.setText("¥ " + AtyUtils.get2Point(this.dataBean.shouhou_shouhoumoney));
            // For example, coupondanpin_amount "5" shows the row with the text built from
            // get2Point("5"). An empty value or "0" keeps the row hidden. "0.00" is not equal to
            // "0", so it shows the row.
            if (!TextUtils.isEmpty(this.dataBean.coupondanpin_amount) && !"0".equals(this.dataBean.coupondanpin_amount)) {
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
            // The refund reason is set without a null check. A null shouhou_content shows as an
            // empty text.
            tv_order_refund_reason.setText(this.dataBean.shouhou_content);

            // The history rows appear only when their text is non-empty. They are independent of
            // the status switch further down.
            if (!TextUtils.isEmpty(this.dataBean.tuihuoreason)) {
                tv_history_return_content.setText(this.dataBean.tuihuoreason);
                ll_history_return_content.setVisibility(View.VISIBLE);// 历史退货原因
            }

            if (!TextUtils.isEmpty(this.dataBean.bohuireason)) {
                tv_history_refuse_content.setText(this.dataBean.bohuireason);
                ll_history_refuse_content.setVisibility(View.VISIBLE);// 历史拒绝退货原因
            }

            // Example: with photos a.jpg and b.jpg, tapping the second tile opens the big-image
            // screen with page 1 and both paths, each prefixed with the site address.
            if (this.dataBean.shouhou_photos != null && this.dataBean.shouhou_photos.size() > 0) {// 售后照片
                act_shouhou_pics_gv.setVisibility(View.VISIBLE);
                act_shouhou_pics_gv.setAdapter(new SimpleGridAdapter(this, this.dataBean.shouhou_photos));
                act_shouhou_pics_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        ArrayList<String> list = new ArrayList<>();
                        // The URL list is rebuilt from the current dataBean on every tap. position
                        // is used as an index into it, so the grid adapter has to show the photos
                        // in list order.
                        for (int i = 0; i < OrderShouhouActivity.this.dataBean.shouhou_photos.size(); i++) {
                            list.add("http://shop.example/" + OrderShouhouActivity.this.dataBean.shouhou_photos.get(i));
                        }
                        startActivity(new Intent(mActivity, ShowBigImageListActivity.class)
                                .putExtra("page", position)// 显示位置
                                .putStringArrayListExtra("images", list)// 显示集合
                        );
                    }
                });
                ll_shouhou_photo.setVisibility(View.VISIBLE);
            }
            // The history photos work like the current ones: they have their own grid and
            // container, and the same click-to-enlarge list is built at tap time.
            if (this.dataBean.lishishouhou_photos != null && this.dataBean.lishishouhou_photos.size() > 0) {// 历史售后照片
                act_history_shouhou_pics_gv.setVisibility(View.VISIBLE);
                act_history_shouhou_pics_gv.setAdapter(new SimpleGridAdapter(this, this.dataBean.lishishouhou_photos));
                act_history_shouhou_pics_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        ArrayList<String> list = new ArrayList<>();
                        for (int i = 0; i < OrderShouhouActivity.this.dataBean.lishishouhou_photos.size(); i++) {
                            list.add("http://shop.example/" + OrderShouhouActivity.this.dataBean.lishishouhou_photos.get(i));
                        }
                        startActivity(new Intent(mActivity, ShowBigImageListActivity.class)
                                .putExtra("page", position)// 显示位置
                                .putStringArrayListExtra("images", list)// 显示集合
                        );
                    }
                });
                ll_history_shouhou_photo.setVisibility(View.VISIBLE);
            }

            // The order number is set for every loaded bean, before the status-specific rows.
            tv_order_num.setText(this.dataBean.order_no);
            // order_status picks the flow. 0 and 20 use the refund time rows, while 30, 40 and 50
            // share the return rows. Any other value leaves only the common fields filled above.
            switch (this.dataBean.order_status) {
                // For order_status 0 the agree row shows shouhou_finishTime. No button is shown,
                // and shouhou_status is not consulted.
                case 0:
                    ll_cus_applyrefund_time.setVisibility(View.VISIBLE);// 申请退款时间
                    tv_cus_applyrefund_time.setText(this.dataBean.shouhou_addtime);
                    ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退款时间
                    tv_store_agree_time.setText(this.dataBean.shouhou_finishTime);
                    tv_order_status.setText("退款完成");
                    break;

                case 20:
                    // Inside order_status 20, shouhou_status 0 shows only the darker button, 1
                    // shows the refund times and a darker button, and 5 shows the times and a
                    // lighter button. Any other value adds nothing.
                    switch (this.dataBean.shouhou_status) {
                        case 0:
                            tv_order_status.setText("待发货");
                            tv_btn_darker.setText("联系客服");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            break;

                        case 1:
                            ll_cus_applyrefund_time.setVisibility(View.VISIBLE);// 申请退款时间
                            tv_cus_applyrefund_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退款时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_finishTime);
                            tv_order_status.setText("等待商家同意申请");
                            tv_btn_darker.setText("取消退款");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            break;

                        case 5:
                            ll_cus_applyrefund_time.setVisibility(View.VISIBLE);// 申请退款时间
                            tv_cus_applyrefund_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退款时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_finishTime);
                            tv_order_status.setText("退款完成");
                            // The lighter button becomes visible with empty text. onClick acts on
                            // the lighter button only for shouhou_status 2 and 3, so a tap here
                            // does nothing.
                            tv_btn_lighter.setText("");
                            tv_btn_lighter.setVisibility(View.VISIBLE);
                            break;

                        default:
                            break;
                    }
                    break;

                // 30, 40 and 50 are treated the same. After the inner switch the courier block is
                // shown for every shouhou_status, including -1 and values with no case.
                case 30:
                case 40:
                case 50:
                    switch (this.dataBean.shouhou_status) {
                        // -1 adds nothing of its own. Only the common fields and the courier block
                        // after the switch appear.
                        case -1:
                            break;

                        // The address texts are fixed placeholders and the phone stays cleared.
                        // The darker button here leads to cancelReturn in onClick.
                        case 1:
                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退货时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_tongyiTime);
                            // The photo container is forced visible even when shouhou_photos is
                            // empty. In that case the grid inside it stays hidden from the reset
                            // pass.
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            ll_order_shouhou_contact.setVisibility(View.VISIBLE);// 退货地址
                            tv_order_contact_address.setText("退货地址：等待商家发送收货地址");
                            tv_order_contact_addressdetail.setText("详细地址：暂无");
                            tv_order_status.setText("等待商家同意申请");
                            tv_btn_darker.setText("取消退货");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            break;

                        // This is the first status that fills the address rows from the bean. The
                        // darker button opens ReturnActivity and the lighter button calls
                        // cancelReturn, matching the cases for 2 in onClick.
                        case 2:
                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退货时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_tongyiTime);
                            ll_cus_return_time.setVisibility(View.VISIBLE);// 退货时间
                            tv_cus_return_time.setText(this.dataBean.shouhou_tuihuoTime);
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            ll_order_shouhou_contact.setVisibility(View.VISIBLE);// 退货地址
                            tv_order_contact_address.setText("退货地址：" + this.dataBean.shouhou_shshoujianren);
                            tv_order_contact_phone.setText(AtyUtils.formatMobile(this.dataBean.shouhou_shmobile));
                            tv_order_contact_addressdetail.setText("详细地址：" + this.dataBean.shouhou_shaddress);
                            tv_order_status.setText("等待买家退货");
                            tv_btn_darker.setText("退货");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            tv_btn_lighter.setText("取消退货");
                            tv_btn_lighter.setVisibility(View.VISIBLE);
                            break;

                        // Shows the refusal message from shouhou_jujuemsg. The lighter button
                        // cancels through the presenter, and the darker button opens
                        // ApplyReturnActivity.
                        case 3:
                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_order_shouhou_contact.setVisibility(View.VISIBLE);// 退货地址
                            tv_order_contact_address.setText("退货地址：等待商家发送收货地址");
                            tv_order_contact_addressdetail.setText("详细地址：暂无");
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            ll_shouhou_refuse_content.setVisibility(View.VISIBLE);// 拒绝退货原因
                            tv_shouhou_refuse_content.setText(this.dataBean.shouhou_jujuemsg);
                            tv_order_status.setText("商家不同意申请");
                            tv_btn_lighter.setText("取消退货");
                            tv_btn_lighter.setVisibility(View.VISIBLE);
                            tv_btn_darker.setText("重新申请");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            break;

                        // No address or courier rows are set inside this case. The block after the
                        // switch still shows the courier info.
                        case 4:
                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退货时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_tongyiTime);
                            ll_cus_return_time.setVisibility(View.VISIBLE);// 退货时间
                            tv_cus_return_time.setText(this.dataBean.shouhou_tuihuoTime);
                            ll_store_refund_time.setVisibility(View.VISIBLE);// 退款完成时间
                            tv_store_refund_time.setText(this.dataBean.shouhou_finishTime);
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            tv_order_status.setText("等待商家退款");
                            tv_btn_darker.setText("退货物流");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            break;

                        // Cases 5 to 9 also set the courier rows themselves. The block after the
                        // switch writes the same values again, so it changes nothing for these
                        // cases.
                        case 5:
                            ll_courier.setVisibility(View.VISIBLE);// 退货物流
                            tv_experss_company.setText(this.dataBean.shouhou_return_ec);
                            tv_express_no.setText(this.dataBean.shouhou_return_shipCode);

                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退货时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_tongyiTime);
                            ll_cus_return_time.setVisibility(View.VISIBLE);// 退货时间
                            tv_cus_return_time.setText(this.dataBean.shouhou_tuihuoTime);
                            ll_store_refund_time.setVisibility(View.VISIBLE);// 退款完成时间
                            tv_store_refund_time.setText(this.dataBean.shouhou_finishTime);
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            ll_order_shouhou_contact.setVisibility(View.VISIBLE);// 退货地址
                            tv_order_contact_address.setText("退货地址：" + this.dataBean.shouhou_shshoujianren);
                            tv_order_contact_phone.setText(AtyUtils.formatMobile(this.dataBean.shouhou_shmobile));
                            tv_order_contact_addressdetail.setText("详细地址：" + this.dataBean.shouhou_shaddress);
                            tv_order_status.setText("退货完成");
                            tv_btn_darker.setText("退货物流");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            break;

                        // Same rows as case 5. Only the status text differs, and the darker button
                        // opens ZhongcaiActivity in onClick.
                        case 6:
                            ll_courier.setVisibility(View.VISIBLE);// 退货物流
                            tv_experss_company.setText(this.dataBean.shouhou_return_ec);
                            tv_express_no.setText(this.dataBean.shouhou_return_shipCode);

                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退货时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_tongyiTime);
                            ll_cus_return_time.setVisibility(View.VISIBLE);// 退货时间
                            tv_cus_return_time.setText(this.dataBean.shouhou_tuihuoTime);
                            ll_store_refund_time.setVisibility(View.VISIBLE);// 退款完成时间
                            tv_store_refund_time.setText(this.dataBean.shouhou_finishTime);
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            ll_order_shouhou_contact.setVisibility(View.VISIBLE);// 退货地址
                            tv_order_contact_address.setText("退货地址：" + this.dataBean.shouhou_shshoujianren);
                            tv_order_contact_phone.setText(AtyUtils.formatMobile(this.dataBean.shouhou_shmobile));
                            tv_order_contact_addressdetail.setText("详细地址：" + this.dataBean.shouhou_shaddress);
                            tv_order_status.setText("商家拒绝退款");
                            tv_btn_darker.setText("我要仲裁");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            break;

                        // Adds the buyer evidence block on top of the case 5 rows. The grid is
                        // shown only when zhongcai_buyer_zcphotos is non-empty, while the message
                        // row is always shown.
                        case 7:
                            ll_courier.setVisibility(View.VISIBLE);// 退货物流
                            tv_experss_company.setText(this.dataBean.shouhou_return_ec);
                            tv_express_no.setText(this.dataBean.shouhou_return_shipCode);

                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退货时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_tongyiTime);
                            ll_cus_return_time.setVisibility(View.VISIBLE);// 退货时间
                            tv_cus_return_time.setText(this.dataBean.shouhou_tuihuoTime);
                            ll_store_refund_time.setVisibility(View.VISIBLE);// 退款完成时间
                            tv_store_refund_time.setText(this.dataBean.shouhou_finishTime);
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            ll_order_shouhou_contact.setVisibility(View.VISIBLE);// 退货地址
                            tv_order_contact_address.setText("退货地址：" + this.dataBean.shouhou_shshoujianren);
                            tv_order_contact_phone.setText(AtyUtils.formatMobile(this.dataBean.shouhou_shmobile));
                            tv_order_contact_addressdetail.setText("详细地址：" + this.dataBean.shouhou_shaddress);
                            tv_order_status.setText("等待商家举证");
                            tv_btn_darker.setText("退货物流");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            ll_custom_juzheng.setVisibility(View.VISIBLE);// 买家举证
                            if (this.dataBean.zhongcai_buyer_zcphotos != null && this.dataBean.zhongcai_buyer_zcphotos.size() > 0) {
                                custom_juzheng_gv.setVisibility(View.VISIBLE);
                                custom_juzheng_gv.setAdapter(new SimpleGridAdapter(this, this.dataBean.zhongcai_buyer_zcphotos));
                                // The tile position indexes a URL list rebuilt from
                                // zhongcai_buyer_zcphotos on each tap, the same way as the other
                                // photo grids.
                                custom_juzheng_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int i = 0; i < OrderShouhouActivity.this.dataBean.zhongcai_buyer_zcphotos.size(); i++) {
                                            list.add("http://shop.example/" + OrderShouhouActivity.this.dataBean.zhongcai_buyer_zcphotos.get(i));
                                        }
                                        startActivity(new Intent(mActivity, ShowBigImageListActivity.class)
                                                .putExtra("page", position)// 显示位置
                                                .putStringArrayListExtra("images", list)// 显示集合
                                        );
                                    }
                                });
                            }
                            ll_custom_zc_content.setVisibility(View.VISIBLE);
                            tv_custom_zc_content.setText(this.dataBean.zhongcai_buyermsg);
                            break;

                        // Adds the seller evidence and the platform result on top of the buyer
                        // evidence. Each grid depends on its own photo list, and the message rows
                        // always show.
                        case 8:
                            ll_courier.setVisibility(View.VISIBLE);// 退货物流
                            tv_experss_company.setText(this.dataBean.shouhou_return_ec);
                            tv_express_no.setText(this.dataBean.shouhou_return_shipCode);

                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退货时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_tongyiTime);
                            ll_cus_return_time.setVisibility(View.VISIBLE);// 退货时间
                            tv_cus_return_time.setText(this.dataBean.shouhou_tuihuoTime);
                            ll_store_refund_time.setVisibility(View.VISIBLE);// 退款完成时间
                            tv_store_refund_time.setText(this.dataBean.shouhou_finishTime);
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            ll_order_shouhou_contact.setVisibility(View.VISIBLE);// 退货地址
                            tv_order_contact_address.setText("退货地址：" + this.dataBean.shouhou_shshoujianren);
                            tv_order_contact_phone.setText(AtyUtils.formatMobile(this.dataBean.shouhou_shmobile));
                            tv_order_contact_addressdetail.setText("详细地址：" + this.dataBean.shouhou_shaddress);
                            tv_order_status.setText("等待平台仲裁");
                            tv_btn_darker.setText("退货物流");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            ll_custom_juzheng.setVisibility(View.VISIBLE);// 买家举证
                            if (this.dataBean.zhongcai_buyer_zcphotos != null && this.dataBean.zhongcai_buyer_zcphotos.size() > 0) {
                                custom_juzheng_gv.setVisibility(View.VISIBLE);
                                custom_juzheng_gv.setAdapter(new SimpleGridAdapter(this, this.dataBean.zhongcai_buyer_zcphotos));
                                custom_juzheng_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int i = 0; i < OrderShouhouActivity.this.dataBean.zhongcai_buyer_zcphotos.size(); i++) {
                                            list.add("http://shop.example/" + OrderShouhouActivity.this.dataBean.zhongcai_buyer_zcphotos.get(i));
                                        }
                                        startActivity(new Intent(mActivity, ShowBigImageListActivity.class)
                                                .putExtra("page", position)// 显示位置
                                                .putStringArrayListExtra("images", list)// 显示集合
                                        );
                                    }
                                });
                            }
                            ll_custom_zc_content.setVisibility(View.VISIBLE);// 买家举证描述
                            tv_custom_zc_content.setText(this.dataBean.zhongcai_buyermsg);
                            ll_store_juzheng.setVisibility(View.VISIBLE);// 卖家举证
                            // The seller grid only gets an adapter and listener when seller photos
                            // exist. Otherwise it keeps its earlier visibility.
                            if (this.dataBean.zhongcai_seller_zcphotos != null && this.dataBean.zhongcai_seller_zcphotos.size() > 0) {
                                store_juzheng_gv.setVisibility(View.VISIBLE);
                                store_juzheng_gv.setAdapter(new SimpleGridAdapter(this, this.dataBean.zhongcai_seller_zcphotos));
                                store_juzheng_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int i = 0; i < OrderShouhouActivity.this.dataBean.zhongcai_seller_zcphotos.size(); i++) {
                                            list.add("http://shop.example/" + OrderShouhouActivity.this.dataBean.zhongcai_seller_zcphotos.get(i));
                                        }
                                        startActivity(new Intent(mActivity, ShowBigImageListActivity.class)
                                                .putExtra("page", position)// 显示位置
                                                .putStringArrayListExtra("images", list)// 显示集合
                                        );
                                    }
                                });
                            }
                            ll_store_zc_content.setVisibility(View.VISIBLE);// 卖家举证描述
                            tv_store_zc_content.setText(this.dataBean.zhongcai_sellermsg);
                            ll_platform_zc_result.setVisibility(View.VISIBLE);
                            tv_platform_zc_result.setText(this.dataBean.zhongcai_adminmsg);
                            break;

                        // Shows the same views and values as case 8. Only the status text differs.
                        case 9:
                            ll_courier.setVisibility(View.VISIBLE);// 退货物流
                            tv_experss_company.setText(this.dataBean.shouhou_return_ec);
                            tv_express_no.setText(this.dataBean.shouhou_return_shipCode);

                            ll_cus_applyreturn_time.setVisibility(View.VISIBLE);// 申请退货时间
                            tv_cus_applyreturn_time.setText(this.dataBean.shouhou_addtime);
                            ll_store_agree_time.setVisibility(View.VISIBLE);// 同意退货时间
                            tv_store_agree_time.setText(this.dataBean.shouhou_tongyiTime);
                            ll_cus_return_time.setVisibility(View.VISIBLE);// 退货时间
                            tv_cus_return_time.setText(this.dataBean.shouhou_tuihuoTime);
                            ll_store_refund_time.setVisibility(View.VISIBLE);// 退款完成时间
                            tv_store_refund_time.setText(this.dataBean.shouhou_finishTime);
                            ll_shouhou_photo.setVisibility(View.VISIBLE);// 售后照片
                            ll_order_shouhou_contact.setVisibility(View.VISIBLE);// 退货地址
                            tv_order_contact_address.setText("退货地址：" + this.dataBean.shouhou_shshoujianren);
                            tv_order_contact_phone.setText(AtyUtils.formatMobile(this.dataBean.shouhou_shmobile));
                            tv_order_contact_addressdetail.setText("详细地址：" + this.dataBean.shouhou_shaddress);
                            tv_order_status.setText("仲裁结束");
                            tv_btn_darker.setText("退货物流");
                            tv_btn_darker.setVisibility(View.VISIBLE);
                            ll_custom_juzheng.setVisibility(View.VISIBLE);// 买家举证
                            if (this.dataBean.zhongcai_buyer_zcphotos != null && this.dataBean.zhongcai_buyer_zcphotos.size() > 0) {
                                custom_juzheng_gv.setVisibility(View.VISIBLE);
                                custom_juzheng_gv.setAdapter(new SimpleGridAdapter(this, this.dataBean.zhongcai_buyer_zcphotos));
                                custom_juzheng_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int i = 0; i < OrderShouhouActivity.this.dataBean.zhongcai_buyer_zcphotos.size(); i++) {
                                            list.add("http://shop.example/" + OrderShouhouActivity.this.dataBean.zhongcai_buyer_zcphotos.get(i));
                                        }
                                        startActivity(new Intent(mActivity, ShowBigImageListActivity.class)
                                                .putExtra("page", position)// 显示位置
                                                .putStringArrayListExtra("images", list)// 显示集合
                                        );
                                    }
                                });
                            }
                            ll_custom_zc_content.setVisibility(View.VISIBLE);// 买家举证描述
                            tv_custom_zc_content.setText(this.dataBean.zhongcai_buyermsg);
                            ll_store_juzheng.setVisibility(View.VISIBLE);// 卖家举证
                            if (this.dataBean.zhongcai_seller_zcphotos != null && this.dataBean.zhongcai_seller_zcphotos.size() > 0) {
                                store_juzheng_gv.setVisibility(View.VISIBLE);
                                store_juzheng_gv.setAdapter(new SimpleGridAdapter(this, this.dataBean.zhongcai_seller_zcphotos));
                                store_juzheng_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view,
                                                            int position, long id) {
                                        ArrayList<String> list = new ArrayList<>();
                                        for (int i = 0; i < OrderShouhouActivity.this.dataBean.zhongcai_seller_zcphotos.size(); i++) {
                                            list.add("http://shop.example/" + OrderShouhouActivity.this.dataBean.zhongcai_seller_zcphotos.get(i));
                                        }
                                        startActivity(new Intent(mActivity, ShowBigImageListActivity.class)
                                                .putExtra("page", position)// 显示位置
                                                .putStringArrayListExtra("images", list)// 显示集合
                                        );
                                    }
                                });
                            }
                            ll_store_zc_content.setVisibility(View.VISIBLE);// 卖家举证描述
                            tv_store_zc_content.setText(this.dataBean.zhongcai_sellermsg);
                            ll_platform_zc_result.setVisibility(View.VISIBLE);
                            tv_platform_zc_result.setText(this.dataBean.zhongcai_adminmsg);
                            break;

                        default:
                            break;

                    }
                    // 退货物流总是显示
                    ll_courier.setVisibility(View.VISIBLE);
                    // For shouhou_status -1 to 4 and unmatched values, these lines are the only
                    // ones that fill the courier rows.
                    tv_experss_company.setText(this.dataBean.shouhou_return_ec);
                    tv_express_no.setText(this.dataBean.shouhou_return_shipCode);
                    break;
            }
        }
    }

    /**
     * The binder routes all three ids here. The method returns early while dataBean is null, that
     * is before a load succeeds or after an empty response, so no action runs without the ids it
     * needs.
     */
    @OnClick({R.id.tv_order_shop_name, R.id.tv_btn_lighter, R.id.tv_btn_darker})
    public void onClick(View v) {
        if (this.dataBean == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_order_shop_name:// 进入店铺
                // The shop screen gets store_id under the key "id". This screen stays open
                // underneath.
                startActivity(new Intent(mActivity, ShopDetailsActivity.class)
                        .putExtra("id", this.dataBean.store_id));
                break;

            case R.id.tv_btn_lighter:// 浅色按钮
                // Only shouhou_status 2 and 3 act. These are the states in which setData shows a
                // lighter button under order_status 30 to 50. order_status itself is not checked
                // here.
                switch (this.dataBean.shouhou_status) {
                    case 2:
                    case 3:
                        // Sends the order id, the current shouhou_status and shouhou_id as
                        // strings. On success the presenter calls back cancelReturnSuccess.
                        mPresenter.cancelReturn(mActivity, order_id, String.valueOf(this.dataBean.shouhou_status), String.valueOf(this.dataBean.shouhou_id));
                        break;

                    default:
                        break;
                }
                break;

            case R.id.tv_btn_darker:// 深色按钮
                // Dispatches on both statuses, following the branches of setData. A status that
                // setData gives a darker button needs a matching case here, or tapping it does
                // nothing.
                switch (this.dataBean.order_status) {
                    case 20:
                        switch (this.dataBean.shouhou_status) {
                            case 0:
                                // Only shows a short message; no request is made.
                                AtyUtils.showShort(mActivity, "联系客服", true);
                                break;

                            case 1:
                                // The refund cancel goes through the presenter, and success
                                // arrives in cancelRefundSuccess.
                                mPresenter.cancelRefundSuccess(mActivity, order_id, String.valueOf(this.dataBean.shouhou_status), String.valueOf(this.dataBean.shouhou_id));
                                break;

                            default:
                                break;
                        }
                        break;

                    case 30:
                    case 40:
                    case 50:
                        switch (this.dataBean.shouhou_status) {
                            case 0:
                                AtyUtils.showShort(mActivity, "联系客服", true);
                                break;

                            case 1:
                                // Return cancel for a request still waiting on the shop. It uses
                                // the same presenter call as the lighter button for statuses 2 and
                                // 3.
                                mPresenter.cancelReturn(mActivity, order_id, String.valueOf(this.dataBean.shouhou_status), String.valueOf(this.dataBean.shouhou_id));
                                break;

                            // The extra keys differ per target (of_id, order_id, orderId), and
                            // each must match what the receiving screen reads. finish() takes this
                            // detail page off the stack, so it is not shown again when the user
                            // goes back from there.
                            case 2:
                                startActivity(new Intent(this, ReturnActivity.class)
                                        .putExtra("of_id", order_id));
                                finish();
                                break;

                            case 3:
                                // Along with the order id, the reapply screen receives
                                // order_status under "status".
                                startActivity(new Intent(this, ApplyReturnActivity.class)
                                        .putExtra("of_id", order_id)
                                        .putExtra("status", this.dataBean.order_status));
                                finish();
                                break;

                            // Statuses 4, 5, 7, 8 and 9 all open the courier screen with flag "1".
                            // Every one of them shows a darker button with the same label in
                            // setData.
                            case 5:
                            case 8:
                            case 9:
                            case 4://等待商家退款
                            case 7://等待商家举证
                                startActivity(new Intent(this, CourierActivity.class)
                                        .putExtra("order_id", order_id)
                                        .putExtra("flag", "1"));
                                finish();
                                break;

                            case 6:
                                // The arbitration screen receives the order id under "orderId" and
                                // order_status under "status".
                                startActivity(new Intent(this, ZhongcaiActivity.class)
                                        .putExtra("orderId", order_id)
                                        .putExtra("status", this.dataBean.order_status));
                                finish();
                                break;

                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns a new presenter each time it is called.
     */
    @Override
    public OrderShouhouPresenter initPresenter() {
        return new OrderShouhouPresenter();
    }

    /**
     * Passes this activity as the OrderShouhouView, which gives the presenter access to
     * cancelReturnSuccess and cancelRefundSuccess.
     */
    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    /**
     * Any delivered OrderState event reloads the detail whatever its content. initData first
     * resets the screen, then fetches again.
     */
    @Subscribe
    public void updateOrderState(OrderState state) {
        initData();
    }

    /**
     * Both arguments are ignored. The order list is opened and this screen finishes, so the
     * cancelled after-sale detail does not remain on the stack.
     */
    @Override
    public void cancelReturnSuccess(String objects, String msg) {
        startActivity(new Intent(mActivity, OrderListActivity.class));
        finish();
    }

    @Override
    public void return3Success(String order_id, String msg) {

    }

    /**
     * Same outcome as cancelReturnSuccess: the order list opens and this screen finishes, and the
     * arguments are ignored.
     */
    @Override
    public void cancelRefundSuccess(String objects, String msg) {
        startActivity(new Intent(mActivity, OrderListActivity.class));
        finish();
    }

    @Override
    public void onSuccessResponse(String result) {

    }

    @Override
    public void onFailedResponse(String result) {

    }
}
