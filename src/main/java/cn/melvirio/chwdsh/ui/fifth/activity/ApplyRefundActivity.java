/*
 * Shows the goods of one order for a refund request and submits that request. initIntent reads the
 * order id, then initData fetches the order's goods, freight and total from the server; setData
 * builds the list adapter, and the response fills the freight and amount rows. Tapping submit runs
 * applyRefund, which needs a loaded adapter and a refund reason of at least 5 characters. It
 * builds a RefundGoodlist from every listed item, sums the prices plus freight, serializes it with
 * Gson and passes it to OrderPresenter. The presenter reports success through applyRefundSuccess,
 * which opens the order list and closes this screen.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.RefundOrderGoodsListAdapter;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.RefundGoodlist;
import cn.melvirio.chwdsh.bean.RefundGoodlist.ShGoodsBean;
import cn.melvirio.chwdsh.bean.ReturnOrderGoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.OrderPresenter;
import cn.melvirio.chwdsh.view.OrderView;
import cn.melvirio.chwdsh.widget.NoScrollRecyclerView;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ApplyRefundActivity extends BaseActivity<OrderPresenter> implements OrderView {
    @Bind(R.id.act_applyrefund_rv_goods)
    NoScrollRecyclerView act_applyrefund_rv_goods;
    @Bind(R.id.ll_freight_money)
    LinearLayout ll_freight_money;
    @Bind(R.id.ll_tk_money)
    LinearLayout ll_tk_money;
    @Bind(R.id.tv_freight_money)
    TextView tv_freight_money;
    @Bind(R.id.tv_tk_money)
    TextView tv_tk_money;
    @Bind(R.id.act_applyrefund_apply_et)
    EditText act_applyrefund_apply_et;
    @Bind(R.id.tv_applyrefund_submit)
    TextView tv_applyrefund_submit;
    @Bind(R.id.act_apply_photopicer_gv)
    PhotoPickerGridView act_apply_photopicer_gv;//退款图片


    private String id;
    /**
     * After initIntent this is never null, because a missing extra becomes an empty string.
     */
    private String msg_id;
    /**
     * Stays 0 until the goods response sets it; applyRefund adds it to the refund total.
     */
    double ship_price;
    /**
     * Null until setData gets a non-empty list, and applyRefund returns silently while it is null.
     */
    RefundOrderGoodsListAdapter refundAdapter;
    private int status;

    @Override
    public void initIntent(Intent intent) {
        // Defaults to 0 when the caller passes no "status" extra.
        status = intent.getIntExtra("status", 0);
        id = intent.getStringExtra("id");
        msg_id = intent.getStringExtra("msg_id");
        if(TextUtils.isEmpty(msg_id)){
            msg_id="";
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("申请退款")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_apply_refund);
    }

    @Override
    public void initView() {
        super.initView();
        ll_tk_money.setVisibility(View.VISIBLE);
        // The freight row starts hidden and is shown only if the response has non-zero freight.
        ll_freight_money.setVisibility(View.GONE);

        // The photo picker stays hidden because applyRefund always sends an empty photo value.
        act_apply_photopicer_gv.setVisibility(View.GONE);
        act_applyrefund_rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
        act_applyrefund_rv_goods.addItemDecoration(new ListItemDecoration(mActivity));

    }

    @OnClick({R.id.tv_applyrefund_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_applyrefund_submit:
                applyRefund();
                break;
        }
    }

    //点击申请退款
    private void applyRefund() {
        // A tap before the goods load, or after an empty response, does nothing and shows no
        // message.
        if (refundAdapter == null) {
            return;
        }
        List<ReturnOrderGoodsList> data = refundAdapter.getData();
        if (data.size() == 0) {
            AtyUtils.showShort(mActivity, "请选择需要退款的商品", false);
            return;
        }

        //退款原因
        if (AtyUtils.isTextEmpty(act_applyrefund_apply_et)) {
            AtyUtils.showShort(mActivity, "请输入退款原因", false);
            return;
        }
        String shreason = AtyUtils.getText(act_applyrefund_apply_et);
        // length() counts UTF-16 chars, so a 4-character reason is rejected and a 5-character one
        // passes.
        if (shreason.length() < 5) {
            AtyUtils.showShort(mActivity, "退款原因不能少于5个字", false);
            return;
        }

        double shprice = 0;
        List<ShGoodsBean> shGoodsBeen = new ArrayList<>();
        // Every item in the adapter is refunded; nothing in this loop lets the user deselect an
        // item.
        for (int i = 0; i < data.size(); i++) {
            ShGoodsBean bean = new ShGoodsBean();
            bean.setGoods_id(String.valueOf(data.get(i).goods_id));//商品id
            bean.setSpec_info(data.get(i).goods_spec);//规格
            bean.setCount(data.get(i).goods_count + "");//件数
            shGoodsBeen.add(bean);

            //退款商品总价格
            String sjprice = data.get(i).sjprice;

            // sjprice must be a numeric string, because parseDouble throws on null or non-numeric
            // text and ends the click with an exception. Example: items priced "10.5" and "4.5"
            // give shprice 15.0.
            shprice += Double.parseDouble(sjprice);
        }

        //加上运费后的总退款金额
        double TotalMoney = shprice + ship_price;
        AtyUtils.i("TAG", "退款总金额==" + TotalMoney);

        String shouhoutable;
        RefundGoodlist bean = new RefundGoodlist();
        bean.setShGoods(shGoodsBeen);
        bean.setContent(shreason);
        bean.setPhoto("");
        bean.setShmoney(TotalMoney);

        Gson gson = new Gson();
        // If serialization throws, the string becomes "", and the check below logs and returns
        // without sending anything.
        try {
            shouhoutable = gson.toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
            shouhoutable = "";
        }
        AtyUtils.i("TAG", "shouhoutable==" + shouhoutable);
        if (TextUtils.isEmpty(shouhoutable)) {
            //退货商品参数
            AtyUtils.i("TAG", "退货商品信息缺失" + TotalMoney);
            return;
        }

        // The presenter receives the order id and the JSON payload, and reports success back
        // through applyRefundSuccess.
        mPresenter.applyRefund(mActivity, id, shouhoutable);
    }

    @Override
    public void initData() {
        setData(null);

        // The common request parameters from API.getParams are extended with the order id taken
        // from the intent and the user id.
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("orderId", id);//订单id
        map.put("user_id", API.getUserId());//用户id

        ZmStringRequest zmStringRequest = new ZmStringRequest("http://shop.example/app/OrderEva.htm", map, new VolleySuccessListener(this, "去退款商品", 3) {
            @Override
            public void onSuccessResponse(String result) {
                // Only responses accepted by API.filterJson are read, and only the first element
                // of "data" is used.
                if (API.filterJson(result)) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    JSONArray data = jsonObject.getJSONArray("data");
                    if (!data.isEmpty()) {
                        JSONObject o = data.getJSONObject(0);
                        // goodsList is turned back into a JSON string so that fastjson can parse
                        // it into typed ReturnOrderGoodsList items.
                        String goodsList = o.getJSONArray("goodsList").toString();
                        List<ReturnOrderGoodsList> goodsData = JSON.parseArray(goodsList, ReturnOrderGoodsList.class);
                        setData(goodsData);


                        //运费
                        ship_price = o.getDoubleValue("ship_price");
                        if (ship_price != 0) {
                            ll_freight_money.setVisibility(View.VISIBLE);
                            tv_freight_money.setText("¥ " + AtyUtils.get2Point(ship_price));
                        }else{
                            ll_freight_money.setVisibility(View.GONE);
                        }

                        // The amount shown is the server's totalPrice; the amount submitted is the
                        // locally summed sjprice values plus ship_price.
                        double totalPrice = o.getDoubleValue("totalPrice");
                        tv_tk_money.setText("¥ " + AtyUtils.get2Point(totalPrice));

                    } else {
                        setData(null);
                    }
                }
            }
        }, new VolleyErrorListener(this, "去退款商品"));
        ZmVolley.request(zmStringRequest, REQUEST_TAG);
    }

    /**
     * A null or empty list leaves the current adapter and list unchanged; only a non-empty list
     * replaces them.
     */
    private void setData(List<ReturnOrderGoodsList> list) {
        if (list != null && list.size() > 0) {
            refundAdapter = new RefundOrderGoodsListAdapter(0, list, null, 0);
            act_applyrefund_rv_goods.setAdapter(refundAdapter);
        }
    }

    @Override
    public OrderPresenter initPresenter() {
        return new OrderPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    /**
     * The other OrderView callbacks are empty here, so only applyRefundSuccess changes the screen.
     */
    @Override
    public void onFailedResponse(String result) {

    }

    @Override
    public void onSuccessResponse(String result) {
    }
    @Override
    public void deleteOrderSuccess(String result) {
    }

    @Override
    public void cancelOrderSuccess(String result) {
    }

    @Override
    public void confirmOrderSuccess(String result) {
    }

    @Override
    public void applyRefundSuccess(String result) {
        // Opens the order list and finishes this activity, so pressing back does not return to the
        // refund form.
        startActivity(new Intent(mActivity, OrderListActivity.class));
        finish();
    }
}
