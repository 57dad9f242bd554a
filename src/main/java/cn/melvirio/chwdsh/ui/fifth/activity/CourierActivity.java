/*
 * Displays the shipping record of one order. initIntent reads the order id and flag, and initData
 * posts them with the user id to the transport endpoint. The success callback fills the order
 * number, carrier and tracking number labels from the first element of the response's data array.
 * It then hands that element's transInfo object to setData, which turns transInfo.data into
 * timeline rows for act_courier_rv. Parse errors in the response show a short failure toast, and
 * network errors are reported by VolleyErrorListener with the same text.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.TransInfoListAdapter;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.TransInfo;
import cn.melvirio.chwdsh.net.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class CourierActivity extends BaseActivity {
    @Bind(R.id.tv_order_num)
    TextView tv_order_num ;//  订单编号
    @Bind(R.id.tv_experss_company)
    TextView tv_experss_company ;//物流公司
    @Bind(R.id.tv_express_no)
    TextView tv_express_no ;//快递单号
    @Bind(R.id.act_courier_rv)
    RecyclerView act_courier_rv ;
    private String order_id ;
    /**
     * Replaced in initIntent by whatever the flag extra holds, including null when the extra is
     * absent.
     */
    private String flag = "-1" ;
    @Override
    public void initIntent(Intent intent) {
        order_id = intent.getStringExtra("order_id");
        flag = intent.getStringExtra("flag");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("订单物流信息")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_order_courier);
    }

    @Override
    public void initView() {
        super.initView();
        act_courier_rv.setLayoutManager(new LinearLayoutManager(mActivity));
    }

    @Override
    public void initData() {
        // API.getParams receives the order id, user id and a trailing "s" joined into one string;
        // the three fields are then added to the same map.
        Map<String, String> params = API.getParams(order_id+API.getUserId()+"s");
        params.put("order_id", order_id);
        params.put("user_id", API.getUserId());
        params.put("flag", flag);
        ZmStringRequest request = new ZmStringRequest("http://app.example/app/transport.htm", params, new VolleySuccessListener(this, "物流详情",3) {
            @Override
            public void onSuccessResponse(String result) {
                        if (null!=result){
                            try {

                                JSONObject jsonObject = null;
                                jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");
                                jsonObject.getString("message");
                                // Only code 200 updates the screen, and any other code is ignored
                                // silently. The message is read but unused, though getString
                                // throws if it is missing, which leads to the toast.
                                if (code == 200){
                                    // Only the first element of data is read; an empty array
                                    // throws JSONException and shows the toast.
                                    JSONObject jsonObject1 = jsonObject.getJSONArray("data").getJSONObject(0);
                                    String num = jsonObject1.getString("num");//物流单号
                                    String o_id = jsonObject1.getString("o_id");//订单编号
                                    String ec_name = jsonObject1.getString("ec_name");//物流名称
                                    JSONObject transInfo = jsonObject1.getJSONObject("transInfo");
                                    tv_order_num.setText(o_id);
                                    tv_experss_company.setText(ec_name);
                                    tv_express_no.setText(num);
                                    setData(transInfo);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(CourierActivity.this, "获取物流详情失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                            }

                        }
            }
        }, new VolleyErrorListener(this, "物流详情", "获取物流详情失败，请稍后再试！"));
        ZmVolley.request(request, getRequestTag());
    }
    private void setData(JSONObject transInfo){
        List<TransInfo.TransInfoList> transInfoLists = new ArrayList<>() ;
        JSONArray jsonArray = null;
        try {
            // Rows are collected in server order. If an item lacks time or context the loop stops
            // there, but the rows already parsed are still shown; e.g. a failure on the third item
            // leaves two rows.
            jsonArray = transInfo.getJSONArray("data");
            for (int i = 0;i<jsonArray.length();i++){
                JSONObject itemInfo = jsonArray.getJSONObject(i);
                String time = itemInfo.getString("time");
                String context = itemInfo.getString("context");
                TransInfo.TransInfoList list = new TransInfo.TransInfoList() ;
                list.time = time;
                list.context = context;
                transInfoLists.add(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // The list is attached and made visible only when at least one row was parsed; otherwise
        // its earlier visibility stays.
        if (transInfoLists.size()>0){
            TransInfoListAdapter listAdapter = new TransInfoListAdapter(0,transInfoLists) ;
            act_courier_rv.setAdapter(listAdapter);
            act_courier_rv.setVisibility(View.VISIBLE);
        }
    }
}
