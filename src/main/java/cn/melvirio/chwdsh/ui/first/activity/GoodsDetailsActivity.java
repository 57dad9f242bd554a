/*
 * Shows one goods item. It fetches the item's details, coupons, bundle offers and first review
 * from the mall server, fills the bound views with them, and reacts to buttons for sharing,
 * collecting, chatting, adding to the cart, buying and grabbing. Loading is a chain: initData
 * requests the details, and its response runs setData and then getYouhuiquan, whose response runs
 * getTaocan; setData itself starts getGoodsComments. For a rush sale, a main-thread Handler ticks
 * once a second, advancing a server-based clock string and moving the sale from not started to
 * running to ended, reloading or clearing the page at each boundary. GoodsStandardDialog returns
 * the chosen count and spec through onCallback, which posts the cart request.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.TaocanGoodListAdapter;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.Banner;
import cn.melvirio.chwdsh.bean.CouponList;
import cn.melvirio.chwdsh.bean.GoodsComments;
import cn.melvirio.chwdsh.bean.GoodsDetails;
import cn.melvirio.chwdsh.bean.GoodsStandard;
import cn.melvirio.chwdsh.bean.TaocanGoodsList;
import cn.melvirio.chwdsh.bean.TaocanList;
import cn.melvirio.chwdsh.chat.ChatActivity;
import cn.melvirio.chwdsh.dialog.CouponListDialog;
import cn.melvirio.chwdsh.dialog.GoodsStandardDialog;
import cn.melvirio.chwdsh.dialog.GoodsStandardSpecDialog;
import cn.melvirio.chwdsh.dialog.ShareDialog;
import cn.melvirio.chwdsh.model.CollectState;
import cn.melvirio.chwdsh.model.ShoppingCarState;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.net.APIUtils;
import cn.melvirio.chwdsh.ui.fourth.activity.ShoppingCarActivity;
import cn.melvirio.chwdsh.widget.TuanCountDownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.divider.GridItemDecoration2;
import com.tmall.ultraviewpager.UltraViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * Implements OnCallbackListener so that GoodsStandardDialog, created in initView with this
 * activity as its listener, can hand the user's choice to onCallback.
 */
public class GoodsDetailsActivity extends BaseActivity implements OnCallbackListener {

    /**
     * id is sent with nearly every request below and is also passed on to the review list screen.
     */
    private String id;// 商品id
    private boolean isGrab;// 是否抢购
    /**
     * hours and struts come from the launching intent and are only passed through to the details
     * request.
     */
    private String hours;
    private String struts;
    /**
     * When true, the cart icon returns RESULT_OK to the caller instead of opening a new cart
     * screen.
     */
    private boolean isFromCar;// true购物车有返回值

    @Override
    public void initIntent(Intent intent) {
        isGrab = intent.getBooleanExtra("isGrab", false);
        id = intent.getStringExtra("id");
        isFromCar = intent.getBooleanExtra("isFromCar", false);
        hours = intent.getStringExtra("hours");
        // A missing extra becomes an empty string, so the request map never holds a null value for
        // it.
        if (hours == null) {
            hours = "";
        }
        struts = intent.getStringExtra("struts");
        if (struts == null) {
            struts = "";
        }
    }

    /**
     * Fields filled by the ButterKnife binder from activity_goods_details. They are valid only
     * between bind and unbind.
     */
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.rl_shopping_car)
    RelativeLayout rl_shopping_car;
    @Bind(R.id.tv_car_count)
    TextView tv_car_count;
    @Bind(R.id.tv_goods_shop)
    TextView tv_goods_shop;
    @Bind(R.id.tv_goods_chat)
    TextView tv_goods_chat;
    @Bind(R.id.tv_goods_collect)
    TextView tv_goods_collect;
    @Bind(R.id.tv_goods_add_car)
    TextView tv_goods_add_car;
    @Bind(R.id.tv_goods_buy)
    TextView tv_goods_buy;
    @Bind(R.id.tv_goods_grab)
    TextView tv_goods_grab;

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_goods_details);
    }

    /**
     * Sizes the title bar, creates the reusable spec dialog, and hides the coupon and bundle
     * entries until their requests report something to show.
     */
    @Override
    public void initView() {
        super.initView();
        // On API 19 and above the status bar height is added to the title bar height. For example,
        // a 48-pixel bar with a 24-pixel status bar becomes 72 pixels tall.
        int height = (int) getResources().getDimension(R.dimen.height_default_titlebar);
        if (Build.VERSION.SDK_INT >= 19) {
            height = height + AtyUtils.getStatusHeight(mActivity);
        }
        // A width of -1 is MATCH_PARENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, height);
        rl_title.setLayoutParams(params);
        // Created once here. addCar, buyGoods and grabGoods all reuse this dialog with a different
        // mode.
        dialogStandard = new GoodsStandardDialog(mActivity, this);
        // INVISIBLE rather than GONE keeps the coupon entry's space reserved in the layout.
        tv_goods_youhui.setVisibility(View.INVISIBLE);
        tv_taocan1.setVisibility(View.GONE);
    }

    /**
     * After a login the whole page reloads, so the details request carries the new user_id and the
     * collection status follows that user.
     */
    @Override
    public void toLoginSuccess(Intent intent) {
        initData();
    }

    @Override
    public void initData() {
        // Removes any pending countdown tick, because setData restarts the countdown from fresh
        // server times through the same handler. Without this, two tick chains would advance
        // SystemTime twice a second.
        if (handler != null && handler.hasMessages(WHAT_COUNT_DOWN)) {
            handler.removeMessages(WHAT_COUNT_DOWN);
        }
        // API.getParams builds the base parameter map from the goods id, and the explicit keys are
        // added on top of it.
        Map<String, String> map = API.getParams(id);
        map.put("id", id);
        map.put("hours", hours);
        map.put("struts", struts);
        map.put("user_id", API.getUserId());
        // VolleyDatasListener parses the response into GoodsDetails items, and only the first item
        // is used.
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/goods_info.htm", map, new VolleyDatasListener<GoodsDetails>(this, "商品详情", GoodsDetails.class) {

            @Override
            public void onDatasResponse(List<GoodsDetails> datas) {
                // An empty list leaves the previous page content in place, yet the coupon request
                // still runs.
                if (datas != null && datas.size() > 0) {
                    setData(datas.get(0));
                }
                getYouhuiquan();
            }
        }, new VolleyErrorListener(this, "商品详情"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    @Bind(R.id.scroll_order_content)
    ScrollView scroll_order_content;
    @Bind(R.id.ultraViewPager)
    UltraViewPager ultraViewPager;
    @Bind(R.id.ll_goods_grab)
    LinearLayout ll_goods_grab;
    @Bind(R.id.tv_grab_state)
    TextView tv_grab_state;
    @Bind(R.id.countDownView)
    TuanCountDownView countDownView;
    @Bind(R.id.pb_goods_progress)
    ProgressBar pb_goods_progress;
    @Bind(R.id.tv_goods_progress)
    TextView tv_goods_progress;
    @Bind(R.id.tv_goods_name)
    TextView tv_goods_name;
    @Bind(R.id.tv_goods_activity_price)
    TextView tv_goods_activity_price;
    @Bind(R.id.tv_goods_price)
    TextView tv_goods_price;
    @Bind(R.id.tv_goods_youhui)
    TextView tv_goods_youhui;
    @Bind(R.id.tv_goods_count)
    TextView tv_goods_count;
    @Bind(R.id.tv_goods_freight)
    TextView tv_goods_freight;
    @Bind(R.id.iv_shop_logo)
    ImageView iv_shop_logo;
    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.iv_star1)
    ImageView iv_star1;
    @Bind(R.id.iv_star2)
    ImageView iv_star2;
    @Bind(R.id.iv_star3)
    ImageView iv_star3;
    @Bind(R.id.iv_star4)
    ImageView iv_star4;
    @Bind(R.id.iv_star5)
    ImageView iv_star5;
    @Bind(R.id.tv_go_shop)
    TextView tv_go_shop;

    @Bind(R.id.tv_goods_specs)
    TextView tv_goods_specs;
    @Bind(R.id.ll_goods_comments)
    LinearLayout ll_goods_comments;
    @Bind(R.id.ll_goods_comment)
    LinearLayout ll_goods_comment;
    @Bind(R.id.tv_comments_count)
    TextView tv_comments_count;
    @Bind(R.id.tv_goods_comments)
    TextView tv_goods_comments;
    @Bind(R.id.iv_comments_avatar)
    ImageView iv_comments_avatar;
    @Bind(R.id.tv_comments_name)
    TextView tv_comments_name;
    @Bind(R.id.tv_comments_content)
    TextView tv_comments_content;

    @Bind(R.id.tv_taocan1)
    TextView tv_taocan1;
    @Bind(R.id.ll_taocan)
    LinearLayout ll_taocan;

    @Bind(R.id.mWebView)
    WebView mWebView;

    /**
     * dataBean holds the item last passed to setData and guards most click handlers. shopBean is
     * its store part, and stays null when the item had no store_map.
     */
    private GoodsDetails dataBean;
    private ShareDialog dialogShare;
    private GoodsStandardDialog dialogStandard;
    private GoodsStandardSpecDialog dialogSpec;
    private GoodsDetails.GoodsDetailsStore shopBean;

    /**
     * First resets every view to an empty state, then fills the views in if datas is non-null. The
     * countdown handler passes null when a running sale ends, which leaves only the reset page.
     * The rush branch and the normal branch decide which purchase buttons appear.
     */
    public void setData(GoodsDetails datas) {
        dataBean = datas;
        shopBean = null;
        ultraViewPager.setVisibility(View.INVISIBLE);
        ll_goods_grab.setVisibility(View.GONE);
        tv_goods_activity_price.setVisibility(View.GONE);
        pb_goods_progress.setMax(0);
        pb_goods_progress.setProgress(0);
        tv_goods_progress.setText("已抢0%");
        tv_goods_name.setText(null);
        tv_goods_activity_price.setText(null);
        tv_goods_price.setText(null);
        // Flag 0 removes the strike-through a previous rush item may have set, and invalidate
        // redraws the text with the changed paint.
        tv_goods_price.getPaint().setFlags(0);
        tv_goods_price.invalidate();
        tv_goods_count.setText(null);
        tv_goods_freight.setText(null);
        iv_shop_logo.setImageResource(R.drawable.default_avatar_lighter);
        tv_shop_name.setText(null);
        iv_star1.setImageResource(R.drawable.ic_star_normal);
        iv_star2.setImageResource(R.drawable.ic_star_normal);
        iv_star3.setImageResource(R.drawable.ic_star_normal);
        iv_star4.setImageResource(R.drawable.ic_star_normal);
        iv_star5.setImageResource(R.drawable.ic_star_normal);
        ll_goods_comments.setVisibility(View.GONE);
        ll_goods_comment.setVisibility(View.GONE);
        tv_comments_count.setText("商品评价(0)");
        iv_comments_avatar.setImageResource(R.drawable.default_avatar_lighter);
        tv_comments_name.setText(null);
        tv_comments_content.setText(null);
        // The reset content is the MyApplication.add prefix with nothing after it. The real body
        // is appended further down.
        mWebView.loadDataWithBaseURL("http://mall.example/", MyApplication.add + "", "text/html", "UTF-8", null);
        tv_goods_collect.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.star_normal, 0, 0);
        tv_goods_add_car.setVisibility(View.GONE);
        tv_goods_buy.setVisibility(View.GONE);
        tv_goods_grab.setVisibility(View.GONE);
        if (datas != null) {
            Log.i("商品详情2", JSON.toJSONString(dataBean));
            // Each photo becomes one banner page. Without photos the pager stays invisible.
            if (datas.goods_photos != null && datas.goods_photos.size() > 0) {
                List<Banner> mBanner = new ArrayList<Banner>();
                for (int i = 0; i < datas.goods_photos.size(); i++) {
                    mBanner.add(new Banner(datas.goods_photos.get(i)));
                }
                APIUtils.setBanner(mActivity, ultraViewPager, mBanner, 10f);
                ultraViewPager.setVisibility(View.VISIBLE);
            }
            // isRushType "1" selects the timed sale layout: struck-through original price,
            // activity price, progress bar and grab button. Any other value shows add-to-cart and
            // buy with the current price.
            if (TextUtils.equals(datas.isRushType, "1")) {// 正在抢购
                ll_goods_grab.setVisibility(View.VISIBLE);
                // These three strings drive the countdown. SystemTime comes from the server's
                // ag_now_time, so the device clock never decides the sale state.
                StartTime = API.formatTime(datas.ag_begin_time);
                EndTime = API.formatTime(datas.ag_end_time);
                SystemTime = API.formatTime(datas.ag_now_time);
                Log.i("开始时间", StartTime);
                Log.i("结束时间", EndTime);
                Log.i("当前时间", SystemTime);
                showSaleTime();
                // An empty count becomes 0 before parsing.
                int max_down = TextUtils.isEmpty(datas.ag_num) ? 0 : Integer.parseInt(datas.ag_num);
                int progress_down = TextUtils.isEmpty(datas.ag_nownum) ? 0 : Integer.parseInt(datas.ag_nownum);
                pb_goods_progress.setMax(max_down);
                pb_goods_progress.setProgress(progress_down);
                // The percentage uses integer division. For example, ag_num 200 and ag_nownum 50
                // give 50*100/200 = 25, shown as 已抢25%. A zero total shows 0% instead of dividing
                // by zero.
                tv_goods_progress.setText("已抢" + String.valueOf(max_down > 0 ? progress_down * 100 / max_down : 0) + "%");
                tv_goods_grab.setVisibility(View.VISIBLE);
                tv_goods_activity_price.setVisibility(View.VISIBLE);
                API.setGoodsPrice(tv_goods_activity_price, String.valueOf(datas.ag_price));
                tv_goods_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                tv_goods_price.setTextColor(getResources().getColor(R.color.colorTextLighterGray));
                API.setGoodsPrice(tv_goods_price, datas.goods_price);
            } else {
                // A normal item shows its current price in the primary color, with no
                // strike-through left from the reset.
                tv_goods_add_car.setVisibility(View.VISIBLE);
                tv_goods_buy.setVisibility(View.VISIBLE);
                tv_goods_activity_price.setVisibility(View.GONE);
                tv_goods_price.setTextColor(getResources().getColor(R.color.colorPrimary));
                API.setGoodsPrice(tv_goods_price, datas.goods_current_price);
            }
            // The count text is reset once more before the review request refills it.
            ll_goods_comments.setVisibility(View.VISIBLE);
            tv_comments_count.setText("商品评价(0)");
            getGoodsComments();
            tv_goods_name.setText(datas.goods_name);
            API.setGoodsCount(tv_goods_count, datas.goods_salenum);
            tv_goods_freight.setText("快递：" + AtyUtils.get2Point(datas.goods_transfee) + "元");
            if (datas.store_map != null) {
                shopBean = datas.store_map;
                MyApplication.imageLoader.loadImage("http://mall.example/" + shopBean.store_logo, iv_shop_logo, R.drawable.default_avatar_lighter);
                tv_shop_name.setText(shopBean.store_name);
                // The cases fall through, so credit n lights stars n down to 1; for example,
                // credit 3 lights stars 3, 2 and 1. The cast truncates, so 3.7 lights three stars,
                // and values outside 1 to 5 leave all five stars unlit.
                switch ((int) shopBean.store_credit) {
                    case 5:
                        iv_star5.setImageResource(R.drawable.ic_star_selected);
                    case 4:
                        iv_star4.setImageResource(R.drawable.ic_star_selected);
                    case 3:
                        iv_star3.setImageResource(R.drawable.ic_star_selected);
                    case 2:
                        iv_star2.setImageResource(R.drawable.ic_star_selected);
                    case 1:
                        iv_star1.setImageResource(R.drawable.ic_star_selected);
                        break;
                    default:
                        break;
                }
            }
            // The goods description HTML is appended to the shared prefix and loaded with the
            // server root as base URL, so relative paths in it resolve against that root.
            mWebView.loadDataWithBaseURL("http://mall.example/", MyApplication.add + datas.goods_details, "text/html", "UTF-8", null);
            // Any collection_status other than "0", including null, shows the selected star.
            tv_goods_collect.setCompoundDrawablesWithIntrinsicBounds(0, !TextUtils.equals(datas.collection_status, "0") ? R.drawable.star_selected : R.drawable.star_normal, 0, 0);
        }
    }

    /**
     * Runs only after a successful coupon response. Only the first data element's taocanList is
     * used, and tv_taocan1 becomes visible only when that element has keys.
     */
    private void getTaocan() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("goods_id", id);
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/taocanList.htm", map, new VolleySuccessListener(this, "可用套餐") {

            @Override
            public void onSuccessResponse(String result) {
                // API.filterJson gates the parsing, so a rejected response leaves the bundle
                // header hidden.
                if (API.filterJson(result)) {
                    JSONObject obj = JSON.parseObject(result);
                    JSONArray data = obj.getJSONArray("data");
                    if (data != null && data.size() > 0) {
                        JSONObject info = data.getJSONObject(0);
                        if (!info.isEmpty()) {
                            JSONArray array = info.getJSONArray("taocanList");
                            List<TaocanList> list = JSON.parseArray(array.toJSONString(), TaocanList.class);
                            setTaocan(list);
                            tv_taocan1.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }, new VolleyErrorListener(this, "可用套餐"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * Builds one item_taocan_list row per bundle, in list order, so child i of ll_taocan matches
     * list index i; buyTaocan relies on this. A null or empty list keeps the old rows.
     */
    private void setTaocan(List<TaocanList> list) {
        if (list != null && list.size() > 0) {
            ll_taocan.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                final TaocanList item = list.get(i);
                final int finalI = i;
                View v = View.inflate(mActivity, R.layout.item_taocan_list, null);
                RecyclerView rv_taocan_goods = (RecyclerView) v.findViewById(R.id.rv_taocan_goods);
                TextView tv_taocan_amount = (TextView) v.findViewById(R.id.tv_taocan_amount);
                TextView tv_taocan_buy = (TextView) v.findViewById(R.id.tv_taocan_buy);
                // The amount is truncated to int, so 59.9 shows as = ¥59. Only the first
                // character, the equals sign, gets colorText.
                String str = "= ¥" + (int) item.taocan_amount;
                SpannableStringBuilder ssb = new SpannableStringBuilder(str);
                ssb.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.colorText)), 0, 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                tv_taocan_amount.setText(ssb);
                // A bundle without goods gets no adapter, and buyTaocan then rejects it with the
                // error toast.
                if (item.taocanGoods != null && item.taocanGoods.size() > 0) {
                    TaocanGoodListAdapter adapter = new TaocanGoodListAdapter(-1, item.taocanGoods);
                    rv_taocan_goods.setLayoutManager(new GridLayoutManager(mActivity, 2));
                    rv_taocan_goods.addItemDecoration(new GridItemDecoration2(mActivity, adapter, true));
                    rv_taocan_goods.setAdapter(adapter);
                }
                // Captures the bundle and its index, so the button submits that bundle's own
                // specs.
                tv_taocan_buy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        buyTaocan(item.taocan_id, finalI, item.taocanGoods);
                    }
                });
                ll_taocan.addView(v);
            }
            ll_taocan.requestLayout();
            ll_taocan.invalidate();
        }
    }

    /**
     * Reads the spec that each bundle goods' Spinner currently selects and assembles the specs
     * into a JSON object string keyed by goods id. It posts that string with the bundle id, and on
     * success opens AddOrderActivity2 with request code 1.
     */
    private void buyTaocan(int taocanId, int position, List<TaocanGoodsList> taocanGoodsList) {
        String guige = "";// {"套餐商品id":"商品规格id"}
        LinearLayout content = (LinearLayout) ll_taocan.getChildAt(position);
        RecyclerView rv_taocan_goods = (RecyclerView) content.findViewById(R.id.rv_taocan_goods);
        if (rv_taocan_goods != null) {
            try {
                if (rv_taocan_goods.getAdapter() != null) {
                    guige += "{";
                    BaseQuickAdapter adapter = (BaseQuickAdapter) rv_taocan_goods.getAdapter();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        // Row i of the adapter and index i of taocanGoodsList are the same goods,
                        // because setTaocan built the adapter from that list.
                        int id = taocanGoodsList.get(i).taocanGoods_id;
                        // A row whose Spinner is not found or has no selection is left out of
                        // guige.
                        Spinner spinner = (Spinner) adapter.getViewByPosition(rv_taocan_goods, i, R.id.taocan_item_sp);
                        if (spinner != null && spinner.getSelectedItem() != null) {
                            int selectId = ((TaocanGoodsList.GoodsInventoryDetailBean) spinner.getSelectedItem()).id;
                            // A comma is added only once the string holds more than the opening
                            // brace. For example, goods 12 with spec 34 and then goods 15 with
                            // spec 56 give {"12":"34","15":"56"}.
                            guige += (guige.length() > 1 ? "," : "") + "\"" + id + "\":" + '"' + selectId + '"';// 多个用逗号隔开
                        }
                    }
                    guige += "}";
                }
            } catch (Exception e) {
                e.printStackTrace();
                guige = "";
            }
        }
        // Rejects the purchase when no spec was read, including "{}" when no Spinner had a
        // selection.
        if (TextUtils.isEmpty(guige) || guige.equals("{}")) {
            AtyUtils.showShort(mActivity, "套餐商品数据异常", false);
            return;
        }
        showLoading("");
        // The base parameter map is keyed by the user id here, not by the goods id.
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("taocan_id", String.valueOf(taocanId));
        map.put("user_id", API.getUserId());
        map.put("guige", guige);
        AtyUtils.i("TAG", "购买套餐=" + map.toString());
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/taocanBuy.htm", map, new VolleySuccessListener(this, "购买搭配套餐", 3) {

            @Override
            public void onSuccessResponse(String result) {
                if (API.filterJson(result)) {
                    JSONObject obj = JSON.parseObject(result);
                    JSONArray data = obj.getJSONArray("data");
                    JSONObject info = data.getJSONObject(0);
                    if (!info.isEmpty()) {
                        String goods_cart_ids = info.getString("goods_cart_ids");
                        String taocan_id = info.getString("taocan_id");
                        String store_cart_id = info.getString("store_cart_id");
                        // Request code 1 makes onActivityResult reload the page when the order
                        // screen returns RESULT_OK with data.
                        startActivityForResult(new Intent(mActivity, AddOrderActivity2.class)
                                .putExtra("type", 1)
                                .putExtra("goods_cart_ids", goods_cart_ids)
                                .putExtra("taocan_id", taocan_id), 1);
                    }
                }
            }
        }, new VolleyErrorListener(this, "购买搭配套餐"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * Filled by getYouhuiquan. showCouponList does nothing while the list is null or empty.
     */
    List<CouponList> couponList;

    /**
     * Called after each details response. It parses the reply without filterJson. A first data
     * element with keys shows tv_goods_youhui and stores its couponList; an empty element hides
     * the entry. getTaocan runs in both cases, but only from this success path.
     */
    private void getYouhuiquan() {
        Map<String, String> map = API.getParams(id);
        map.put("goods_id", id);
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/goods_coupons.htm", map, new VolleySuccessListener(this, "可用优惠券") {

            @Override
            public void onSuccessResponse(String result) {
                JSONObject obj = JSON.parseObject(result);
                JSONArray data = obj.getJSONArray("data");
                if (data != null && data.size() > 0) {
                    JSONObject info = data.getJSONObject(0);
                    if (!info.isEmpty()) {
                        tv_goods_youhui.setVisibility(View.VISIBLE);
                        JSONArray couponsList = info.getJSONArray("couponList");
                        couponList = JSON.parseArray(couponsList.toJSONString(), CouponList.class);
                    } else {
                        tv_goods_youhui.setVisibility(View.INVISIBLE);
                    }
                }
                getTaocan();
            }
        }, new VolleyErrorListener(this, "可用优惠券"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    // 领取优惠券
    private void youhuiquan(int couponId) {
        // Claims one coupon for the logged-in user. The toast shows whenever the success listener
        // passes the reply on.
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("coupon_id", String.valueOf(couponId));
        map.put("user_id", API.getUserId());
        AtyUtils.i("TAG", "领优惠券=" + map.toString());
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/addCoupon.htm", map, new VolleySuccessListener(this, "领取优惠券") {

            @Override
            public void onSuccessResponse(String result) {
                AtyUtils.showShort(mActivity, "领取成功", false);
            }
        }, new VolleyErrorListener(this, "领取优惠券"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * Asks for a single review (beginCount 1, maxCount 1) with an empty evaluate_seller_val.
     * all_evaluate goes into the count text, and the first review fills the one preview row.
     */
    private void getGoodsComments() {
        Map<String, String> map = API.getParams(id);
        map.put("goods_id", id);
        map.put("beginCount", "1");
        map.put("maxCount", "1");
        map.put("evaluate_seller_val", "");
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/goods_evaluate_list.htm", map, new VolleySuccessListener(this, "商品评价") {

            @Override
            public void onSuccessResponse(String result) {
                JSONObject obj = JSON.parseObject(result);
                JSONArray data = obj.getJSONArray("data");
                if (data != null && data.size() > 0) {
                    JSONObject info = data.getJSONObject(0);
                    String all_evaluate = info.getString("all_evaluate");
                    tv_comments_count.setText("商品评价(" + all_evaluate + ")");
                    JSONArray goods_evaluate_list = info.getJSONArray("goods_evaluate_list");
                    if (goods_evaluate_list != null && goods_evaluate_list.size() > 0) {
                        List<GoodsComments> mListInfos = JSON.parseArray(goods_evaluate_list.toString(), GoodsComments.class);
                        GoodsComments item = mListInfos.get(0);
                        MyApplication.imageLoader.loadImage("http://mall.example/" + item.goods_buyer_photo, iv_comments_avatar, R.drawable.default_avatar_lighter);
                        String name = item.evaluate_buyer_name;
                        // A name is masked to its first character plus "**", so a six-letter name
                        // shows as its first letter and two stars. An empty or one-character name
                        // shows 匿名用户.
                        if (!TextUtils.isEmpty(name) && name.length() > 1) {
                            name = name.substring(0, 1);
                            tv_comments_name.setText(name + "**");
                        } else {
                            tv_comments_name.setText("匿名用户");
                        }
                        tv_comments_content.setText(item.evaluate_info);
                        // The preview row appears only when at least one review came back.
                        ll_goods_comment.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, new VolleyErrorListener(this, "商品评价"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    // 判断是否开启抢购
    private static final int WHAT_COUNT_DOWN = 0;
    /**
     * StartTime, EndTime and SystemTime are strings from API.formatTime. The tick parses
     * SystemTime as yyyy-MM-dd HH:mm:ss and compares all three as text, so they must share that
     * exact format.
     */
    private String StartTime;// 开始时间
    private String EndTime;// 结束时间
    private String SystemTime;// 当前已服务器时间为主
    /**
     * Set only by showSaleTime and the tick handler. grabGoods opens the spec dialog only in state
     * 2.
     */
    private int Type;// 秒杀状态：1未开始 2进行中 3已结束

    /**
     * Chooses the sale state by comparing SystemTime with StartTime and then with EndTime through
     * countDownView. It sets the label, button text and color, and starts the ticker in every
     * state; in the ended state the tick only redraws once.
     */
    protected void showSaleTime() {
        if (countDownView.getTimeDifferenceMillis(SystemTime, StartTime) > 0) {// 还没有开始秒杀
            Type = 1;
            tv_grab_state.setText("距离活动开始还有：");
            tv_goods_grab.setText("即将开抢");
            tv_goods_grab.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorC));
            startCountDown();
        } else if (countDownView.getTimeDifferenceMillis(SystemTime, EndTime) > 0) {// 秒杀进行时
            Type = 2;
            tv_grab_state.setText("距离活动结束还有：");
            tv_goods_grab.setText("我要抢购");
            tv_goods_grab.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorTheme));
            startCountDown();
        } else {// 秒杀已结束
            Type = 3;
            tv_grab_state.setText("活动已结束");
            tv_goods_grab.setText("活动已结束");
            tv_goods_grab.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorC));
            startCountDown();
        }
    }

    /**
     * Created lazily by startCountDown and kept for the activity's life. initData and onDestroy
     * remove its pending ticks.
     */
    private Handler handler;

    @SuppressLint("HandlerLeak")
    private void startCountDown() {
        // One handler is reused, so repeated startCountDown calls share one message queue.
        // initData's removeMessages is what keeps a single tick chain alive.
        if (handler == null) {
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case WHAT_COUNT_DOWN:
                            try {
                                // Advances the server clock by one second per tick; for example, a
                                // value ending in 10:00:59 becomes 10:01:00. The value is
                                // reformatted so it can be compared with StartTime and EndTime as
                                // text.
                                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                Date d = f.parse(SystemTime);
                                SystemTime = f.format(new Date(d.getTime() + 1000));
                                if (Type == 1) {// 还没有开始秒杀
                                    countDownView.setTimeText(SystemTime, StartTime);
                                    // A boundary is detected by exact text equality. The next tick
                                    // is scheduled only while the strings differ, and on equality
                                    // the page reloads to pick up the running sale.
                                    if (TextUtils.equals(SystemTime, StartTime)) {
                                        Type = 2;
                                        // 重新从服务器获取数据
                                        initData();
                                    } else {
                                        // Rescheduling one second ahead keeps a single message in
                                        // flight.
                                        handler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 1000);
                                    }
                                } else if (Type == 2) {// 秒杀进行时
                                    countDownView.setTimeText(SystemTime, EndTime);
                                    if (TextUtils.equals(SystemTime, EndTime)) {
                                        // At the end of the sale the page is cleared through
                                        // setData(null) and the server is told to close the sale.
                                        // No further tick is scheduled.
                                        Type = 3;
                                        // 清空页面并通知服务器活动结束
                                        setData(null);
                                        requestOverActivity();
                                    } else {
                                        handler.sendEmptyMessageDelayed(WHAT_COUNT_DOWN, 1000);
                                    }
                                } else if (Type == 3) {// 秒杀已结束
                                    // State 3 only redraws the countdown and schedules nothing, so
                                    // the ticker stops after this tick.
                                    countDownView.setTimeText(SystemTime, EndTime);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                }
            };
        }
        // The first tick runs at once, so the countdown appears without a one-second delay.
        handler.sendEmptyMessage(WHAT_COUNT_DOWN);
    }

    // 倒计时活动结束，更改状态
    private void requestOverActivity() {
        // Reports the ended sale for this goods. A reply whose code is 200 triggers initData,
        // which reloads the now-closed item.
        Map<String, String> map = API.getParams(id);
        map.put("goods_id", id);
        showLoading("");
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/overActivity.htm", map, new VolleySuccessListener(this, "倒计时活动结束，更改状态") {

            @Override
            public void onSuccessResponse(String result) {
                if (!TextUtils.isEmpty(result)) {
                    AtyUtils.i("TAG", "倒计时活动结束=" + result);
                    try {
                        org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                        if (jsonObject.getInt("code") == 200) {
                            initData();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new VolleyErrorListener(this, "倒计时活动结束，更改状态"));
        ZmVolley.request(request, REQUEST_TAG);
    }


    /**
     * Needs loaded details. The share dialog is built once and reused with the current item's
     * share fields.
     */
    @OnClick({R.id.iv_share})
    public void shareGoods(View v) {
        if (dataBean == null) return;
        if (dialogShare == null) {
            dialogShare = new ShareDialog(mActivity);
        }
        dialogShare.showShareDialog(dataBean.share_title, dataBean.share_title, dataBean.share_Image, dataBean.share_href);
    }

    @OnClick(R.id.tv_goods_youhui)
    public void showCouponList(View v) {
        if (couponList == null || couponList.size() == 0) return;
        new CouponListDialog(mActivity, new OnCallbackListener() {

            @Override
            public void onCallback(int states, Object... values) {
                // values[0] from CouponListDialog is the chosen CouponList, and its id is the
                // coupon that gets claimed.
                CouponList item = (CouponList) values[0];
                youhuiquan(item.id);
            }
        }).showCouponListDialog("领取优惠券", couponList);
    }

    @OnClick(R.id.tv_goods_comments)
    public void goGoodsComments(View v) {
        startActivity(new Intent(mActivity, GoodsCommentsActivity.class)
                .putExtra("goods_id", id));
    }

    /**
     * Login is required. With isFromCar set, the page reports RESULT_OK and closes so the caller
     * shows its cart; otherwise a new ShoppingCarActivity opens.
     */
    @OnClick(R.id.iv_shopping_car)
    public void goShoppingCar(View v) {
        if (isLogin()) {
            if (isFromCar) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            } else {
                startActivity(new Intent(mActivity, ShoppingCarActivity.class));
            }
        } else {
            toLoginActivity();
        }
    }

    @OnClick({R.id.tv_goods_shop, R.id.tv_go_shop})
    public void goToShop(View v) {
        // Nothing happens until a store has been loaded, which also covers items without
        // store_map.
        if (shopBean == null) return;
        startActivity(new Intent(mActivity, ShopDetailsActivity.class)
                .putExtra("id", shopBean.store_id)
                .putExtra("isFromHuodong", true)
        );
    }

    @OnClick(R.id.tv_goods_specs)
    public void showGoodsSpec(View v) {
        if (dataBean == null) return;
        // The dialog is built with dataBean.specs on the first tap. Later taps reshow the same
        // dialog, so the specs shown come from the item loaded at that first tap.
        if (dialogSpec == null) {
            dialogSpec = new GoodsStandardSpecDialog(mActivity);
            dialogSpec.showGoodsStandardSpecDialog(dataBean.specs);
        } else {
            dialogSpec.showDialog();
        }
    }

    @OnClick(R.id.tv_goods_chat)
    public void callChat(View v) {
        if (shopBean == null) return;
        if (isLogin()) {
            // Registers the store's chat id, user id, logo URL and name with the user provider
            // before opening the chat for this store.
            MyApplication.userProvider.setUser(shopBean.huanxin_id, shopBean.store_user_id, "http://mall.example/" + shopBean.store_logo, shopBean.store_name);
            ChatActivity.navToChat(mActivity, shopBean.huanxin_id, 1, shopBean.store_id);
        } else {
            toLoginActivity();
        }
    }

    /**
     * Toggles the collection. Status "0" adds a favorite for the user; any other status deletes by
     * collection_id. On success it stores the new status, posts CollectState(1) or CollectState(2)
     * and then UserState(3) on the bus, and updates the star icon.
     */
    @OnClick(R.id.tv_goods_collect)
    public void collectGoods(View v) {
        if (dataBean == null) return;
        if (isLogin()) {
            String url = null;
            Map<String, String> map = null;
            if (TextUtils.equals(dataBean.collection_status, "0")) {
                showLoading("正在收藏...");
                url = "http://mall.example/app/addGoodsFavorite.htm";
                map = API.getParams(id);
                map.put("id", id);
                map.put("userId", API.getUserId());
            } else {
                showLoading("正在取消收藏...");
                url = "http://mall.example/app/delCollect.htm";
                map = API.getParams(dataBean.collection_id);
                map.put("idStr", dataBean.collection_id);
            }
            // The button stays disabled until a response or an error arrives, so a second tap
            // cannot send another toggle while this one is out.
            tv_goods_collect.setEnabled(false);
            ZmStringRequest request = new ZmStringRequest(url, map, new VolleySuccessListener(this, "收藏/取消收藏", 2) {

                @Override
                public void onSuccessResponse(String result) {
                    if (TextUtils.equals(dataBean.collection_status, "0")) {
                        AtyUtils.showShort(mActivity, "收藏成功", false);
                        try {
                            JSONObject obj = JSON.parseObject(result);
                            JSONArray data = obj.getJSONArray("data");
                            JSONObject info = data.getJSONObject(0);
                            // The returned collection_id is kept so the next tap can delete this
                            // favorite.
                            dataBean.collection_id = info.getString("collection_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dataBean.collection_status = "1";
                        BusProvider.getInstance().post(new CollectState(1));
                    } else {
                        AtyUtils.showShort(mActivity, "取消收藏成功", false);
                        dataBean.collection_status = "0";
                        BusProvider.getInstance().post(new CollectState(2));
                    }
                    BusProvider.getInstance().post(new UserState(3));
                    tv_goods_collect.setCompoundDrawablesWithIntrinsicBounds(0, TextUtils.equals(dataBean.collection_status, "0") ? R.drawable.star_normal : R.drawable.star_selected, 0, 0);
                }

                // Re-enables the button whenever a response is delivered, whatever the success
                // listener then does with it.
                @Override
                public void onResponse(String result) {
                    super.onResponse(result);
                    tv_goods_collect.setEnabled(true);
                }
            }, new VolleyErrorListener(this, "收藏/取消收藏", TextUtils.equals(dataBean.collection_status, "0") ? "收藏失败，请稍后再试！" : "取消收藏失败，请稍后再试！") {

                // The error path re-enables the button as well, so a failed request does not leave
                // it locked.
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    tv_goods_collect.setEnabled(true);
                }
            });
            ZmVolley.request(request, REQUEST_TAG);
        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.tv_goods_add_car)
    public void addCar(View v) {
        if (dataBean == null) return;
        if (isLogin()) {
            // Mode 1 opens the spec dialog for adding to the cart, and the choice comes back
            // through onCallback.
            dialogStandard.showGoodsStandardDialog(1, dataBean);
        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.tv_goods_buy)
    public void buyGoods(View v) {
        if (dataBean == null) return;
        if (isLogin()) {
            // Mode 2 uses the same dialog and the same callback as addCar.
            dialogStandard.showGoodsStandardDialog(2, dataBean);
        } else {
            toLoginActivity();
        }
    }

    @OnClick(R.id.tv_goods_grab)
    public void grabGoods(View v) {
        if (dataBean == null) return;
        if (isLogin()) {
            // Type is 0 before any sale state is set, which matches no case, so the tap then does
            // nothing.
            switch (Type) {
                case 1:
                    AtyUtils.showShort(mActivity, "活动未开始", true);
                    break;
                case 2:
                    dialogStandard.showGoodsStandardDialog(3, dataBean);
                    break;
                case 3:
                    AtyUtils.showShort(mActivity, "活动已结束", true);
                    break;
            }
        } else {
            toLoginActivity();
        }
    }

    /**
     * 1.加入购物车 2.立即购买 3.立即抢购
     */
    @Override
    public void onCallback(int states, Object... values) {
        // values[0] must be the chosen count boxed as a Long, and values[1] the chosen spec child,
        // whose id and price are sent as gsp and price.
        long num = (Long) values[0];
        GoodsStandard.GoodsStandardChild item = (GoodsStandard.GoodsStandardChild) values[1];
        // Only states 1 shows loading text and gets a failure message below. Its success listener
        // is also given 3 instead of 0.
        if (states == 1) {
            showLoading("正在加入购物车...");
        }
        Map<String, String> map = API.getParams(id);
        map.put("id", id);
        map.put("userId", API.getUserId());
        map.put("count", String.valueOf(num));
        map.put("gsp", item.id);
        map.put("price", item.price);
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/add_goods_cart.htm", map, new VolleySuccessListener(this, "加入购物车", states == 1 ? 3 : 0) {

            @Override
            public void onSuccessResponse(String result) {
                getCartCount();
                // In every state the cart count is refreshed, MainActivity opens at index 4, and
                // ShoppingCarState(1) is posted for other listeners.
                startActivity(new Intent(mActivity, MainActivity.class)
                        .putExtra("index", 4));
                BusProvider.getInstance().post(new ShoppingCarState(1));
            }
        }, new VolleyErrorListener(this, "加入购物车", states == 1 ? "加入购物车失败，请稍后再试!" : null));
        ZmVolley.request(request, REQUEST_TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code used by buyTaocan.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            initData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The badge is refreshed each time the page comes back to the front, for example after
        // visiting the cart.
        getCartCount();
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Removing every message stops the countdown, so no tick runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    private void getCartCount() {
        // The badge is hidden first, so a logged-out user or a zero count shows nothing.
        setUnreadLabel(tv_car_count, 0);
        if (API.isLogin()) {
            ZmStringRequest request = new ZmStringRequest(null, null, new VolleySuccessListener(this, "购物车数量") {

                @Override
                public void onSuccessResponse(String result) {
                    // getIntValue gives 0 when "Data" is absent, which keeps the badge hidden.
                    int num = JSON.parseObject(result).getIntValue("Data");
                    if (num > 0) {
                        setUnreadLabel(tv_car_count, num);
                    }
                }
            }, new VolleyErrorListener(this, "购物车数量"));
            ZmVolley.request(request, REQUEST_TAG);
        }
    }

    /**
     * Resets the badge, then shows num. For example, 5 shows "5" on the small dot, 11 switches to
     * the wider dot, and 150 shows "99+". A count of 10 still uses the small dot, since the test
     * is num > 10.
     */
    private void setUnreadLabel(TextView tv, int num) {
        if (tv != null) {
            tv.setText(null);
            tv.setBackgroundResource(R.drawable.white_unread_dot1);
            tv.setVisibility(View.INVISIBLE);
            if (num > 0) {
                String text = String.valueOf(num);
                if (num > 10) {
                    tv.setBackgroundResource(R.drawable.white_unread_dot2);
                    if (num > 99) {
                        text = "99+";
                    }
                }
                tv.setText(text);
                tv.setVisibility(View.VISIBLE);
            }
        }
    }
}
