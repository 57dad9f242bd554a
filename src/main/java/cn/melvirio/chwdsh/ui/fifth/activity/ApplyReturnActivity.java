/*
 * Lets the user ask to return goods from one order. The order id comes from the intent, and
 * initData fetches that order's goods into a selectable list. The user also writes a reason and
 * may attach up to five photos. The list request fills refundAdapter, and the submit handler needs
 * that adapter. On submit, the input is checked and the photos are encoded asynchronously. The
 * second applyReturn then builds a JSON return record and posts it, and on success the screen
 * finishes with RESULT_OK.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.RefundGoodlist;
import cn.melvirio.chwdsh.bean.ReturnOrderGoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.widget.NoScrollRecyclerView;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class ApplyReturnActivity extends BaseActivity {
    @Bind(R.id.act_applyrefund_rv_goods)
    NoScrollRecyclerView act_applyrefund_rv_goods;
    @Bind(R.id.ll_freight_money)
    LinearLayout ll_freight_money;
    @Bind(R.id.tv_freight_money)
    TextView tv_freight_money;
    @Bind(R.id.tv_tk_money)
    TextView tv_tk_money;
    @Bind(R.id.ll_tk_money)
    LinearLayout ll_tk_money;
    @Bind(R.id.tv_apply_1)
    TextView tv_apply_1;
    @Bind(R.id.act_applyrefund_apply_et)
    EditText act_applyrefund_apply_et;
    @Bind(R.id.fl_apply_photos)
    FrameLayout fl_apply_photos;
    @Bind(R.id.act_apply_photopicer_gv)
    PhotoPickerGridView act_apply_photopicer_gv;
    @Bind(R.id.tv_applyrefund_submit)
    TextView tv_applyrefund_submit;

    /**
     * Stays null until a non-empty goods list arrives, and until then tapping submit does nothing.
     */
    RefundOrderGoodsListAdapter refundAdapter;
    private int status;
    private String of_id;//订单ID
    private String msg_id;
    /**
     * Supplies the picker grid with image loading and a request code. It is set up in initData.
     */
    PhotoPickerGridView.PhotoPickerImageLoader imageLoader;

    /**
     * A missing status gives 0, and a null or empty msg_id is stored as "", so later code never
     * sees null there.
     */
    @Override
    public void initIntent(Intent intent) {
        status = intent.getIntExtra("status", 0);
        of_id = intent.getStringExtra("of_id");
        msg_id = intent.getStringExtra("msg_id");
        if (TextUtils.isEmpty(msg_id)) {
            msg_id = "";
        }
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("申请退货")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_apply_refund);
    }

    /**
     * Adapts the shared refund layout for returns: it hides both money rows, shows the photo area
     * and relabels the reason field. The storage and camera permissions are requested for the
     * photo picker.
     */
    @Override
    public void initView() {
        super.initView();
        ll_tk_money.setVisibility(View.GONE);
        ll_freight_money.setVisibility(View.GONE);
        fl_apply_photos.setVisibility(View.VISIBLE);

        tv_apply_1.setText("退货原因");
        act_applyrefund_apply_et.setHint("请简述您的退货原因（200字以内）");

        act_applyrefund_rv_goods.setLayoutManager(new LinearLayoutManager(mActivity));
        act_applyrefund_rv_goods.addItemDecoration(new ListItemDecoration(mActivity));

        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA}, null);
    }

    /**
     * Request code 1 matches getRequestCode in the image loader, so only results from the picker
     * add photos. Their paths arrive in the "select_result" list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                ArrayList<String> photos = data.getStringArrayListExtra("select_result");
                act_apply_photopicer_gv.addPhotos(photos);
            }
        }
    }

    /**
     * The checks run in this order: a reason must be present, it must have at least 5 characters,
     * and at least one photo is needed. The goods selection is checked last, so a 2-character
     * reason is rejected before the selection is looked at.
     */
    @OnClick(R.id.tv_applyrefund_submit)
    public void applyReturn(View v) {
        if (refundAdapter == null) return;
        if (AtyUtils.isTextEmpty(act_applyrefund_apply_et)) {
            AtyUtils.showShort(mActivity, "请输入退货原因", false);
            return;
        } else if (AtyUtils.getText(act_applyrefund_apply_et).length() < 5) {
            AtyUtils.showShort(mActivity, "退货原因不能少于5个字", false);
            return;
        } else if (act_apply_photopicer_gv.getPhotoSize() < 1) {
            AtyUtils.showShort(this, "请至少上传一张图片", true);
            return;
        }
        List<ReturnOrderGoodsList> selectedData = refundAdapter.getSelectedData();
        if (selectedData == null) return;
        if (selectedData.isEmpty()) {
            AtyUtils.showShort(mActivity, "请选择需要退款的商品", false);
            return;
        }
        // The loading indicator appears before the asynchronous photo encoding starts. The network
        // call is made only from the callback.
        showLoading("正在提交，请稍后...");
        // '#' is passed to the encoder, and the callback receives every photo as a single string.
        // That string becomes the record's photo value.
        act_apply_photopicer_gv.getBase64Photos(mActivity, "#",
                new PhotoPickerGridView.GetBase64PhotosListener() {
                    @Override
                    public void getBase64Photos(String base64s) {
                        applyReturn(AtyUtils.getText(act_applyrefund_apply_et), base64s);
                    }
                });
    }

    /**
     * The selection is read again here because the user could change it while the photos were
     * being encoded.
     */
    private void applyReturn(String content, String photos) {
        List<ReturnOrderGoodsList> returnData = refundAdapter.getSelectedData();
        if (returnData == null) return;
        if ((0 == returnData.size())) {
            AtyUtils.showShort(mActivity, "请选择需要退款的商品", false);
            return;
        }

        List<RefundGoodlist.ShGoodsBean> shGoods = new ArrayList<>();
        double totalMonMoney = 0;
        // Each selected item becomes one ShGoodsBean with its id, spec and count, and its sjprice
        // is added to the total. For example, prices "12.50" and "7.5" give 20.0. A null or
        // non-numeric sjprice makes parseDouble throw.
        for (int i = 0; i < returnData.size(); i++) {
            RefundGoodlist.ShGoodsBean shGoodsBean = new RefundGoodlist.ShGoodsBean();
            shGoodsBean.setGoods_id(String.valueOf(returnData.get(i).goods_id));
            shGoodsBean.setSpec_info(returnData.get(i).goods_spec);
            shGoodsBean.setCount(String.valueOf(returnData.get(i).goods_count));
            shGoods.add(shGoodsBean);
            totalMonMoney += Double.parseDouble(returnData.get(i).sjprice);
        }
        AtyUtils.i("TAG", "退货总金额==" + totalMonMoney);

        RefundGoodlist refundGoodlist = new RefundGoodlist();
        refundGoodlist.setShGoods(shGoods);
        refundGoodlist.setContent(content);
        refundGoodlist.setPhoto(photos);
        refundGoodlist.setShmoney(totalMonMoney);

        // If Gson throws, shouhoutable stays "" and the empty check below stops the request.
        String shouhoutable = "";
        Gson gson = new Gson();
        try {
            shouhoutable = gson.toJson(refundGoodlist);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AtyUtils.i("TAG", "shouhoutable==" + shouhoutable);
        if (TextUtils.isEmpty(shouhoutable)) {
            AtyUtils.i("TAG", "退货商品信息缺失");
            return;
        }
        // The string passed to getParams is the order id, then the user id, then "s". For example,
        // of_id "88" and user "7" give "887s".
        Map<String, String> map = API.getParams(of_id + API.getUserId() + "s");
        map.put("of_id", of_id);
        map.put("user_id", API.getUserId());
        // The whole return record travels as one JSON string under the "Shouhoutable" key.
        map.put("Shouhoutable", shouhoutable);
        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/shouhou_first_app.htm", map,
                new VolleySuccessListener(this, "申请退货", 3) {
                    @Override
                    public void onSuccessResponse(String result) {
                        // Returns RESULT_OK with an empty intent to the caller and closes the
                        // screen.
                        setResult(RESULT_OK, new Intent());
                        finish();
                    }
                }, new VolleyErrorListener(this, "申请退货", "提交失败，请稍后再试！"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * Sets the picker to at most 5 photos, with the camera allowed and video turned off. Then the
     * goods of the order are requested.
     */
    @Override
    public void initData() {
        act_apply_photopicer_gv.setMax(5);
        act_apply_photopicer_gv.setCamera(true);
        act_apply_photopicer_gv.setVideo(false);
        imageLoader = new PhotoPickerGridView.PhotoPickerImageLoader() {
            private static final long serialVersionUID = 1L;

            @Override
            public void loadImage(String path, final ImageView imageView) { // 加载图片
                AtyUtils.i("TAG", "图片路径==" + path);
                // Only paths that exist as local files are loaded, so any other path leaves the
                // ImageView untouched.
                if (new File(path).exists()) {
                    MyApplication.imageLoader.loadImage(path, imageView);
                }
            }

            @Override
            public void onClickAddPic() { // 点击添加图片

            }

            @Override
            public void deletePic() { // 删除图片

            }

            @Override
            public boolean isUploadSelf() { // 是否自己上传图片
                return false;
            }

            @Override
            public int getLayoutId() { // 返回自定义的布局id
                return 0;
            }

            @Override
            public int getRequestCode() {
                // This code has to stay equal to the requestCode checked in onActivityResult, or
                // picked photos are never added.
                return 1;
            }
        };
        act_apply_photopicer_gv.setImageLoader(imageLoader);

        setData(null);
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("orderId", of_id);
        map.put("user_id", API.getUserId());
        ZmStringRequest request = new ZmStringRequest("http://shop.example/app/OrderEva.htm", map,
                new VolleySuccessListener(this, "去退款商品", 3) {
                    @Override
                    public void onSuccessResponse(String result) {
                        // Only the first element of "data" is used, and the goods are read from
                        // its "goodsList" array. For example, {"data":[{"goodsList":[...]}]}
                        // yields that list.
                        if (API.filterJson(result)) {
                            JSONArray jsonArray = JSON.parseObject(result)
                                    .getJSONArray("data");
                            if (!jsonArray.isEmpty()) {
                                String goodListStr = jsonArray
                                        .getJSONObject(0).getJSONArray("goodsList")
                                        .toString();
                                List<ReturnOrderGoodsList> goodList = JSON
                                        .parseArray(goodListStr, ReturnOrderGoodsList.class);
                                setData(goodList);
                            } else {
                                setData(null);
                            }
                        }
                    }
                }, new VolleyErrorListener(this, "去退款商品"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * 设置退货商品列表界面
     */
    private void setData(List<ReturnOrderGoodsList> returnData) {
        // A new adapter is built only for a non-empty list. A null or empty list leaves the
        // current adapter and the RecyclerView unchanged.
        if (returnData != null && returnData.size() > 0) {
            refundAdapter = new RefundOrderGoodsListAdapter(0, returnData, null, 1);
            act_applyrefund_rv_goods.setAdapter(refundAdapter);
        }
    }

}
