/*
 * Records a return shipment for an order: the user picks a logistics company from a spinner and
 * enters a waybill number, and the presenter submits both with the order id. initIntent supplies
 * the order id. initData seeds the spinner with a placeholder and fetches the company list, then
 * initWuliuData refills it and installs the selection listener that writes wuliuName. onClick
 * reads wuliuName to get the company id. Once the presenter reports success through
 * return3Success, the screen opens the order list and closes.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.GroupAdapter;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.WuliuList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.presenter.OrderShouhouPresenter;
import cn.melvirio.chwdsh.view.OrderShouhouView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ReturnActivity extends BaseActivity<OrderShouhouPresenter> implements OrderShouhouView{
    @Bind(R.id.et_return_wuliu_picker)
    Spinner et_return_wuliu_picker;
    @Bind(R.id.et_return_yno)
    EditText et_return_yno;
    @Bind(R.id.act_return_btn)
    LinearLayout act_return_btn;

    /**
     * Read from the "of_id" extra and passed unchanged to customReturn.
     */
    private String order_id;
    /**
     * Backing list shared with wlAdapter; it is only changed in place so the adapter keeps reading
     * the same list.
     */
    private List<String> mDatas_wuliu;
    private GroupAdapter wlAdapter;
    /**
     * Text of the selected spinner entry, "name,id". It stays empty until the list loads and a
     * selection event fires, and while empty onClick asks the user to pick a company.
     */
    private String wuliuName="";

    @Override
    public void initIntent(Intent intent) {
        order_id = intent.getStringExtra("of_id");
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("买家退货")
                .setLineHeight(0).setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_return);
    }

    @Override
    public void initView() {
        super.initView();

    }

    @Override
    public void return3Success(String code, String errorMsg) {
        // Opens the order list and closes this screen, so pressing back does not lead to the
        // submitted form.
        startActivity(new Intent(ReturnActivity.this,OrderListActivity.class));
        finish();
    }

    @Override
    public void cancelRefundSuccess(String code, String errorMsg) {

    }

    @Override
    public void cancelReturnSuccess(String code, String errorMsg) {

    }

    @Override
    public void onFailedResponse(String message) {

    }

    @Override
    public void onSuccessResponse(String result) {

    }

    @OnClick({ R.id.act_return_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.act_return_btn:
                if (AtyUtils.isTextEmpty(et_return_yno)) {
                    AtyUtils.showShort(this, "请输入运单号", true);
                    return;
                }
                // Company entries are "name,id" with an ASCII comma. The placeholder uses a
                // full-width comma, so it fails this check and falls into the else branch.
                // Example: "ABC,12" splits into ["ABC", "12"], and "12" is sent as the company id.
                if (wuliuName.contains(",")) {
                    String[] wuliuStr = wuliuName.split(",");
                    String wuliuId = wuliuStr[1];
                    // An entry whose id part is -1 is still treated as no company chosen.
                    if (wuliuId.equals("-1")) {
                        AtyUtils.showShort(this, "请选择物流公司", true);
                        return;
                    }
                    //提交退货物流信息
                    mPresenter.customReturn(this,order_id, AtyUtils.getText(et_return_yno),wuliuId);
                } else {
                    AtyUtils.showShort(this, "请选择物流公司", true);
                    return;
                }

                break;



            default:
                break;
        }
    }

    @Override
    public void initData() {
        // The placeholder keeps the spinner non-empty until the network list arrives.
        mDatas_wuliu = new ArrayList<>();
        mDatas_wuliu.add("请选择，-1");
        wlAdapter = new GroupAdapter(this, mDatas_wuliu);
        et_return_wuliu_picker.setAdapter(wlAdapter);
        wlAdapter.notifyDataSetChanged();
        //请求物流列表数据
        Map<String, String> params = API.getParams2(API.getUserId());
        params.put("user_id", API.getUserId());
        ZmVolley.request(new ZmStringRequest("http://shop.example/app/wuliugongsi_app.htm", params,new VolleyDatasListener<WuliuList>(this, "物流列表", WuliuList.class){
            @Override
            public void onDatasResponse(List<WuliuList> datas) {
                // A null or empty reply leaves the placeholder-only list in place, with no
                // selection listener installed.
                if (datas != null && datas.size() > 0) {
                    initWuliuData(datas);
                }
            }

        }, new VolleyErrorListener(this, "物流列表")), REQUEST_TAG);
    }

    private void initWuliuData(List<WuliuList> datas) {
        // The placeholder is put back first, so position 0 is still the "please select" entry
        // after the refresh.
        List<String> datas2 = new ArrayList<>();
        datas2.add("请选择，-1");
        for (int i = 0; i < datas.size(); i++) {
            int id = datas.get(i).id;
            String company_name = datas.get(i).company_name;
            datas2.add(company_name+","+id);
        }
        // The list is cleared and refilled instead of replaced, because wlAdapter holds
        // mDatas_wuliu itself.
        mDatas_wuliu.clear();
        mDatas_wuliu.addAll(datas2);
        wlAdapter.notifyDataSetChanged();
        // The listener is attached only after real data arrives; before that, wuliuName stays
        // empty.
        et_return_wuliu_picker.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Stores the entry's string form, which onClick later splits on the comma.
                wuliuName = parent.getItemAtPosition(position).toString();
                // 这是返回的名字
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    @Override
    public OrderShouhouPresenter initPresenter() {
        return new OrderShouhouPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

}
