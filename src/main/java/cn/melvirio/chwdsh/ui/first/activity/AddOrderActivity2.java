/*
 * Builds the order confirmation screen from cart items and submits the order. Loading first
 * fetches the user's address list and applies its first entry. Applying an address resets the
 * contact views and, when one exists, requests an order preview; parseOrder turns the preview into
 * one store card per entry in ll_order plus a parallel listMap of per-store order parameters.
 * Submitting requires a chosen address, checks the user's real-name status, copies each card's
 * remark into listMap by index and posts the order. address_id, listMap and both price fields are
 * shared by these steps and are rebuilt on every address change.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.AddOrderGoodJson;
import cn.melvirio.chwdsh.bean.MyAddressList;
import cn.melvirio.chwdsh.bean.ShoppingCar;
import cn.melvirio.chwdsh.bean.ShoppingCar2;
import cn.melvirio.chwdsh.bean.ShoppingCarGood2;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.fifth.activity.AddMyAddressActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.AddressManageActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ShimingActivity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

// 提交订单
public class AddOrderActivity2 extends BaseActivity {

    @Bind(R.id.mScrollView)
    ScrollView mScrollView;
    @Bind(R.id.tv_add_address)
    TextView tv_add_address;
    @Bind(R.id.ll_order_contact)
    LinearLayout ll_order_contact;
    @Bind(R.id.tv_order_contact_name)
    TextView tv_order_contact_name;
    @Bind(R.id.tv_order_contact_phone)
    TextView tv_order_contact_phone;
    @Bind(R.id.tv_order_contact_address)
    TextView tv_order_contact_address;
    @Bind(R.id.ll_order)
    LinearLayout ll_order;
    @Bind(R.id.tv_price_all)
    TextView tv_price_all;
    @Bind(R.id.tv_add_order)
    TextView tv_add_order;

    private int type;
    /**
     * Cart ids from the launching intent, sent unchanged with every preview request.
     */
    private String goods_cart_ids;
    /**
     * Optional package id: the preview sends it only when it is non-empty, and the submission
     * sends an empty string when it is absent.
     */
    private String taocan_id;
    private List<ShoppingCar> carList;

    /**
     * Holds one entry per store card, in the same order as ll_order's children. updateListMap
     * relies on this index match to attach remarks, and the whole list is serialized as the
     * listMap parameter on submit.
     */
    private List<AddOrderGoodJson> listMap = new ArrayList<AddOrderGoodJson>();
    /**
     * Empty means no address has been chosen; addOrder refuses to submit in that state, and
     * updateAddress ignores events until it is set.
     */
    private String address_id = "";
    /**
     * pricePay is the server's total_price; priceAll adds up delivery fees minus discounts across
     * all stores, and their sum is the displayed total.
     */
    private double priceAll, pricePay;

    @Override
    public void initIntent(Intent intent) {
        type = intent.getIntExtra("type", 0);
        goods_cart_ids = intent.getStringExtra("goods_cart_ids");
        taocan_id = intent.getStringExtra("taocan_id");//套餐Id
        AtyUtils.i("TAG", "购物车IDS=" + goods_cart_ids);
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("确认订单").setLineHeight(0)
                .setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_add_order);
    }

    @Override
    public void initData() {
        // Only the address is fetched here; the order preview follows once setAddress applies an
        // address, because the preview request carries addr_id.
        getAddress();
    }

    private void getOrderFromCart() {
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("userId", API.getUserId());
        params.put("goods_cart_ids", goods_cart_ids);

        // setAddress calls this method only after assigning the chosen bean's id to address_id.
        params.put("addr_id", address_id);
        if (!TextUtils.isEmpty(taocan_id)) {
            params.put("taocan_id", taocan_id);//套餐id
        }

        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/goods_cart_addr.htm", params,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // An empty body leaves the previous cards and total untouched.
                        if(TextUtils.isEmpty(response)) {
                            return;
                        }
                        AtyUtils.i("TAG", "初始化订单=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the first element of data is read; it carries both the
                            // per-store orderInfo array and the overall total_price. Any other
                            // code leaves the screen unchanged.
                            if (jsonObject.getInt("code") == 200) {
                                JSONObject jo = jsonObject.getJSONArray("data").getJSONObject(0);
                                JSONArray orderInfo = jo.getJSONArray("orderInfo");
                                //总金额
                                pricePay = jo.getDouble("total_price");
                                parseOrder(orderInfo);
                            }
                        } catch (JSONException e) {
                            // A malformed body is only logged.
                            e.printStackTrace();
                        }
                    }
                }, new VolleyErrorListener(this, "初始化订单"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * Clears the cards, listMap and priceAll before rebuilding, so a repeated preview after an
     * address change does not append duplicates.
     */
    private void parseOrder(JSONArray data) throws JSONException {
        listMap.clear();
        ll_order.removeAllViews();

        priceAll = 0;
        tv_price_all.setText("¥ 0.00");
        for (int i = 0; i < data.length(); i++) {
            JSONArray ja = data.getJSONArray(i);
            int length = ja.length();
            List<ShoppingCarGood2> goods = new ArrayList<ShoppingCarGood2>();
            // Each inner array ends with a store summary object, and all elements before it are
            // that store's goods. For an array of length 3, indexes 0 and 1 become goods and index
            // 2 becomes the ShoppingCar2.
            for (int j = 0; j < length - 1; j++) {
                JSONObject jo = ja.getJSONObject(j);
                ShoppingCarGood2 good = JSON.parseObject(jo.toString(), ShoppingCarGood2.class);
                goods.add(good);
            }
            JSONObject jo = ja.getJSONObject(length - 1);
            ShoppingCar2 car = JSON.parseObject(jo.toString(), ShoppingCar2.class);

            View view = initShoppingCar(goods, car);
            // Cards are added at index i, so child i of ll_order and listMap entry i describe the
            // same store.
            ll_order.addView(view, i);

            // 生成参数listMap
            if (!TextUtils.isEmpty(car.cartIds) && car.cartIds.endsWith(",")) {
                // Trims one trailing comma, so "12,13," becomes "12,13".
                car.cartIds = car.cartIds.substring(0, car.cartIds.length() - 1);
            }

            //配送方式
            List<ShoppingCar2.Trans> trans = car.trans;
            AddOrderGoodJson trans_id;
            // Only the first delivery option is used, both for the fee in the parameters and for
            // the fee added to priceAll. Coupon, category and reduction ids equal to 0, and a null
            // pingtaiGcId, are sent as empty strings.
            if (trans != null && trans.size() > 0) {

                trans_id = new AddOrderGoodJson(car.store_id, car.cartIds,
                        car.remark, "", "", String.valueOf(trans.get(0).shift_fee + ""), trans.get(0).shift_fee_text,
                        car.install.install_service, car.couponInfodanpin_id == 0 ? "" : car.couponInfodanpin_id + "",
                        car.couponInfopingtai_id == 0 ? "" : car.couponInfopingtai_id + "",
                        car.couponInfoshop_id == 0 ? "" : car.couponInfoshop_id + "",
                        car.danpinGcId == 0 ? "" : car.danpinGcId + "",
                        car.pingtaiGcId == null ? "" : car.pingtaiGcId,
                        car.manjian_id == 0 ? "" : car.manjian_id + "");
                listMap.add(trans_id);

                priceAll += trans.get(0).shift_fee;
            } else {
                // With no delivery option, the shift-fee text is empty and nothing is added to
                // priceAll for this store.
                trans_id = new AddOrderGoodJson(car.store_id, car.cartIds,
                        car.remark, "", "", String.valueOf("0d"), "", car.install.install_service,
                        car.couponInfodanpin_id == 0 ? "" : car.couponInfodanpin_id + "",
                        car.couponInfopingtai_id == 0 ? "" : car.couponInfopingtai_id + "",
                        car.couponInfoshop_id == 0 ? "" : car.couponInfoshop_id + "",
                        car.danpinGcId == 0 ? "" : car.danpinGcId + "",
                        car.pingtaiGcId == null ? "" : car.pingtaiGcId,
                        car.manjian_id == 0 ? "" : car.manjian_id + "");

                listMap.add(trans_id);
            }

            //优惠券金额
            if (car.couponInfodanpin_money != 0) {
                // Each discount is subtracted as an absolute value, so a positive or a negative
                // amount lowers the total the same way. money_jian counts only when manjian_id is
                // non-zero.
                priceAll -= Math.abs(car.couponInfodanpin_money);
            }
            if (car.couponInfopingtai_money != 0) {
                priceAll -= Math.abs(car.couponInfopingtai_money);
            }
            if (car.couponInfoshop_money != 0) {
                priceAll -= Math.abs(car.couponInfoshop_money);
            }
            if (car.manjian_id != 0) {
                priceAll -= Math.abs(car.money_jian);
            }
        }
        // Example: with total_price 100 and one store with shift_fee 10 and a shop coupon of 5,
        // priceAll is 10 - 5 = 5, and the label shows pricePay + priceAll = 105 through
        // AtyUtils.get2Point.
        tv_price_all.setText("¥ " + AtyUtils.get2Point(pricePay + priceAll));
    }

    /**
     * Inflates one store card from the store's goods and summary. goods must be non-empty, because
     * the store name is read from its first item.
     */
    private View initShoppingCar(final List<ShoppingCarGood2> goods, ShoppingCar2 car) {
        View view = View.inflate(mActivity, R.layout.item_add_order, null);
        //商铺名字
        TextView tv_order_shop_name = (TextView) view.findViewById(R.id.tv_order_shop_name);
        //商品列表
        RecyclerView rv_goods = (RecyclerView) view.findViewById(R.id.rv_goods);
        rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_goods.addItemDecoration(new ListItemDecoration(mActivity));
        //配送方式
        TextView tv_courier_type = (TextView) view.findViewById(R.id.tv_courier_type);
        //安装服务
        TextView tv_install_service = (TextView) view.findViewById(R.id.tv_install_service);
        //优惠券
        LinearLayout ll_youhuiquan = (LinearLayout) view.findViewById(R.id.ll_order_youhuiquan);
        LinearLayout ll_youhuiquan2 = (LinearLayout) view.findViewById(R.id.ll_order_youhuiquan2);
        LinearLayout ll_youhuiquan3 = (LinearLayout) view.findViewById(R.id.ll_order_youhuiquan3);
        LinearLayout ll_manjian = (LinearLayout) view.findViewById(R.id.ll_order_manjian);

        TextView tv_order_youhuiquan = (TextView) view.findViewById(R.id.tv_order_youhuiquan);
        TextView tv_order_youhuiquan2 = (TextView) view.findViewById(R.id.tv_order_youhuiquan2);
        TextView tv_order_youhuiquan3 = (TextView) view.findViewById(R.id.tv_order_youhuiquan3);
        TextView tv_order_manjian_title = (TextView) view.findViewById(R.id.tv_order_manjian_title);
        TextView tv_order_manjian = (TextView) view.findViewById(R.id.tv_order_manjian);
        //留言
        EditText et_order_remark = (EditText) view.findViewById(R.id.et_order_remark);
        //总件数
        TextView tv_order_goods_count = (TextView) view.findViewById(R.id.tv_order_goods_count);
        //金额
        TextView tv_order_goods_price = (TextView) view.findViewById(R.id.tv_order_goods_price);

        // 优惠信息默认隐藏
        ll_youhuiquan.setVisibility(View.GONE);
        // All four discount rows start hidden; each is shown below only when its amount, or
        // manjian_id for the reduction row, is non-zero.
        ll_youhuiquan2.setVisibility(View.GONE);
        ll_youhuiquan3.setVisibility(View.GONE);
        ll_manjian.setVisibility(View.GONE);

        //店铺名字
        tv_order_shop_name.setText(goods.get(0).store_name);
        tv_order_shop_name.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        //商品列表
        BaseQuickAdapter<ShoppingCarGood2, BaseViewHolder> adapter = new BaseQuickAdapter<ShoppingCarGood2, BaseViewHolder>(R.layout.item_add_order_goods, goods) {
            @Override
            protected void convert(BaseViewHolder helper, ShoppingCarGood2 good) {
                ImageView iv_goods_cover = (ImageView) helper.getView(R.id.iv_goods_cover);
                TextView tv_goods_name = (TextView) helper.getView(R.id.tv_goods_name);
                TextView tv_goods_spec = (TextView) helper.getView(R.id.tv_goods_spec);
                TextView tv_goods_price = (TextView) helper.getView(R.id.tv_goods_price);
                TextView tv_goods_num = (TextView) helper.getView(R.id.tv_goods_num);

                MyApplication.imageLoader.loadImage("http://shop.example/" + good.photo_img, iv_goods_cover);
                tv_goods_name.setText(good.goods_name);
                tv_goods_spec.setText(good.spec_info);
                // Price formatting for each item is delegated to API.setGoodsPrice, which receives
                // the price as a string.
                API.setGoodsPrice(tv_goods_price, String.valueOf(good.price));

                tv_goods_num.setText("x" + good.count);
            }
        };
        rv_goods.setAdapter(adapter);

        tv_order_goods_count.setText("共" + car.store_total_count + "件商品");

        // install is dereferenced without a null check, both here and in parseOrder, so every
        // store summary needs an install object.
        if (car.install.install_service != null) {
            //设置安装服务
            tv_install_service.setText(car.install.install_service);
        }

        //配送方式金额
        List<ShoppingCar2.Trans> trans = car.trans;
        if (trans != null && trans.size() > 0) {
            //配送方式
            tv_courier_type.setText(trans.get(0).shift_fee_text);
            // The card's amount is the store's goods total plus the first delivery fee, e.g. 80 +
            // 10 is passed to get2Point as 90. Discounts are listed separately and are not
            // subtracted here.
            tv_order_goods_price.setText("¥ " + AtyUtils.get2Point(car.store_total_price + trans.get(0).shift_fee));
        } else {
            tv_courier_type.setText("");
            tv_order_goods_price.setText("¥ " + AtyUtils.get2Point(car.store_total_price));
        }

        //优惠券设置展示

        if (car.couponInfodanpin_money != 0) {
            tv_order_youhuiquan.setText("- ¥" + get1Point(Math.abs(car.couponInfodanpin_money)));
            ll_youhuiquan.setVisibility(View.VISIBLE);
        }
        if (car.couponInfopingtai_money != 0) {
            tv_order_youhuiquan2.setText("- ¥" + get1Point(Math.abs(car.couponInfopingtai_money)));
            ll_youhuiquan2.setVisibility(View.VISIBLE);
        }
        if (car.couponInfoshop_money != 0) {
            tv_order_youhuiquan3.setText("- ¥" + get1Point(Math.abs(car.couponInfoshop_money)));
            ll_youhuiquan3.setVisibility(View.VISIBLE);
        }
        //满减
        if (car.manjian_id != 0) {
            // The title shows money_man and money_jian as raw numbers, while the amount line
            // formats money_jian through get1Point.
            tv_order_manjian_title.setText("满减： 满" + car.money_man + " ，减" + car.money_jian);
            tv_order_manjian.setText("- ¥" + get1Point(Math.abs(car.money_jian)));
            ll_manjian.setVisibility(View.VISIBLE);
        }

        //留言
        et_order_remark.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Formats to at most one decimal place and restores the leading zero that the pattern drops:
     * 0.5 gives ".5" and then "0.5", 12.0 gives "12.0", and 3.25 gives "3.2" under DecimalFormat's
     * default half-even rounding.
     */
    private String get1Point(double d) {
        DecimalFormat decimalFormat = new DecimalFormat("#.0");
        String format = decimalFormat.format(d);
        if (format.startsWith(".")) {
            format = "0" + format;
        }
        return format;
    }

    private void getAddress() {
        // Clearing first shows the add-address prompt and empties address_id while the list loads,
        // so submitting is blocked until a result arrives.
        setAddress(null);
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("userId", API.getUserId());
        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/addressList.htm", params,
                new VolleyDatasListener<MyAddressList>(this, "获取地址", MyAddressList.class) {

                    @Override
                    public void onDatasResponse(List<MyAddressList> datas) {
                        // The first entry of the list is used; an empty or null list leaves the
                        // add-address prompt showing.
                        if (datas != null && datas.size() > 0) {
                            setAddress(datas.get(0));
                        }
                    }
                }, new VolleyErrorListener(this, "获取地址"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    private void setAddress(MyAddressList bean) {
        // Every call starts from the no-address state, so passing null resets the contact views
        // and leaves address_id empty without requesting a preview.
        address_id = "";
        tv_add_address.setVisibility(View.VISIBLE);
        ll_order_contact.setVisibility(View.GONE);
        tv_order_contact_name.setText("收货人：");
        tv_order_contact_phone.setText(null);
        tv_order_contact_address.setText("收货地址：");
        if (bean != null) {
            // formatAddress runs before any of the bean's fields are read for display.
            bean.formatAddress();
            address_id = bean.id;
            tv_add_address.setVisibility(View.GONE);
            ll_order_contact.setVisibility(View.VISIBLE);
            tv_order_contact_name.setText("收货人：" + bean.trueName);
            tv_order_contact_phone.setText(AtyUtils.formatMobile(bean.telephone));
            tv_order_contact_address.setText("收货地址：" + bean.sheng
                    + bean.shi + bean.xian + bean.address);
            // 初始化订单
            getOrderFromCart();
        }
    }

    @Subscribe
    public void updateAddress(MyAddressList bean) {
        // Events about any address other than the current one are ignored. edit_type 1 reloads the
        // list and takes its first entry, 2 applies the edited bean directly, and any other value
        // does nothing.
        if (bean == null || TextUtils.isEmpty(address_id)
                || !TextUtils.equals(bean.id + "", address_id)) {
            return;
        }
        switch (bean.edit_type) {
            case 1:
                getAddress();
                break;
            case 2:
                setAddress(bean);
                break;
        }
    }

    @OnClick(R.id.tv_add_address)
    public void addAddress(View v) {
        Intent intent = new Intent(mActivity, AddMyAddressActivity.class);
        // onActivityResult matches request code 1 and reloads the whole list instead of reading
        // the new address from the result.
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.ll_order_contact)
    public void chooseAddress(View v) {
        Intent intent = new Intent(mActivity, AddressManageActivity.class);
        // onActivityResult matches request code 2 and reads the picked address from the "address"
        // extra.
        intent.putExtra("isReturn", true);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both cases require RESULT_OK and a non-null Intent, so a cancelled screen keeps the
        // current address.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    getAddress();
                    break;
                case 2:
                    MyAddressList bean = (MyAddressList) data.getSerializableExtra("address");
                    setAddress(bean);
                    break;
            }
        }
    }

    @OnClick(R.id.tv_add_order)
    public void addOrder(View v) {
        if (TextUtils.isEmpty(address_id)) {
            AtyUtils.showShort(mActivity, "请添加收货地址", false);
            return;
        }

        // The order itself is posted from this check's response, in addOrder2.
        getUserShimingState();
    }

    private void updateListMap() {
        // Remarks are copied only when the card count matches listMap; on a mismatch, each entry
        // keeps whatever msg it already had.
        if (ll_order.getChildCount() == listMap.size()) {
            for (int i = 0; i < listMap.size(); i++) {
                View item = ll_order.getChildAt(i);
                EditText et_order_remark = (EditText) item.findViewById(R.id.et_order_remark);
                String msg = AtyUtils.getText(et_order_remark);
                listMap.get(i).msg = msg;
            }
        }
    }

    private void addOrder2() {
        // Nothing is submitted until a preview has populated listMap.
        if (listMap.size() == 0) {
            return;
        }

        updateListMap();

        showLoading("正在提交订单...");
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("user_id", API.getUserId());
        params.put("addr_id", address_id);
        // listMap is sent as one JSON array string with one object per store, now including the
        // remarks.
        params.put("listMap", JSON.toJSONString(listMap));
        params.put("taocan_id", TextUtils.isEmpty(taocan_id) ? "" : taocan_id);

        AtyUtils.i("提交订单", params.toString());

        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/order_pay.htm", params,
                new VolleySuccessListener(this, "确认订单", 3) {

                    @Override
                    public void onSuccessResponse(String response) {
                        // On success the order list opens and RESULT_OK is returned to the caller
                        // before this screen closes.
                        startActivity(new Intent(mActivity, OrderListActivity.class));
                        setResult(Activity.RESULT_OK, new Intent());
                        finish();
                    }
                }, new VolleyErrorListener(this, "确认订单", "提交订单失败，请稍后再试！"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    private void getUserShimingState() {
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("userId", API.getUserId());
        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/myDate.htm", params,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Only the first user record is read; a non-200 code shows a
                                // failure toast and nothing is submitted.
                                if (jsonObject.getInt("code") == 200) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                                    JSONObject jo = jsonArray.getJSONObject(0);

                                    // A verified user goes straight to submission. Otherwise a
                                    // dialog offers to open ShimingActivity, and the order is not
                                    // submitted in either branch of the dialog, so the user must
                                    // tap submit again afterwards.
                                    UserInfo userInfo = JSON.parseObject(jo.toString(), UserInfo.class);
                                    //实名认证
                                    if (userInfo.istlshiming) {
                                        addOrder2();
                                    } else {
                                        new DefaultHintDialog(mActivity).showHintDialog2("暂不认证", "立即认证", "提示", "购买商品需要进行实名认证，是否进行认证？", new ConfirmHintDialogListener() {

                                            @Override
                                            public void clickConfirmButton() {
                                                Intent intent = new Intent(mActivity, ShimingActivity.class);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                } else {
                                    AtyUtils.showShort(mActivity, "获取用户信息失败，请稍后再试！", false);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                },
                new VolleyErrorListener(this, "获取用户信息"));
        ZmVolley.request(request, REQUEST_TAG);
    }

}
