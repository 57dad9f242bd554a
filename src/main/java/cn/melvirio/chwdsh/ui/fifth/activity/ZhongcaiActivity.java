/*
 * Screen for filing a platform arbitration on an order. It reuses the refund-application layout
 * with the goods list hidden. The order id, status and message id arrive in the launching Intent.
 * initView relabels the form and asks for storage and camera permissions, initData sets up the
 * photo grid for up to five pictures, and onActivityResult adds the pictures the picker returns.
 * Tapping submit validates the description and photos, then has the grid encode the photos as
 * Base64 joined by "#". It posts them as JSON together with the order and user ids, and on success
 * it opens the order list and closes itself.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.ZhongcaiBean;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.widget.NoScrollRecyclerView;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 发起仲裁界面
 */
public class ZhongcaiActivity extends BaseActivity {

    @Bind(R.id.act_applyrefund_rv_goods)
    NoScrollRecyclerView act_applyrefund_rv_goods;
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

    private int status;

    private String orderId;
    private String msg_id;

    @Override
    public void initIntent(Intent intent) {
        status = intent.getIntExtra("status", 0);
        orderId = intent.getStringExtra("orderId");
        msg_id = intent.getStringExtra("msg_id");
        // A missing message id becomes an empty string, so msg_id is never null after initIntent.
        if (TextUtils.isEmpty(msg_id)) msg_id = "";
    }

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this).setTitle("发起仲裁")
                .setLineHeight(0).setBackImage(R.drawable.back_white).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_apply_refund);
    }

    @Override
    public void initView() {
        super.initView();
        fl_apply_photos.setVisibility(View.VISIBLE);
        tv_apply_1.setText("仲裁描述");
        act_applyrefund_apply_et.setHint("请简述您发起平台仲裁的原因");
        // Hiding the goods list and showing the photo frame turns the shared refund layout into
        // the arbitration form.
        act_applyrefund_rv_goods.setVisibility(View.GONE);
        String[] permissions = new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
        };
        // Requested up front because the photo grid is set to offer the camera (setCamera(true) in
        // initData) and works with stored image files.
        requestPermissions(permissions, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled. Request code 1 is the same value
        // that getRequestCode of the loader in initData returns.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == 1) {
                // The selected paths are appended to the grid. The grid limits the total to the
                // maximum set by setMax.
                ArrayList<String> selectPhotos = data.getStringArrayListExtra("select_result");
                act_apply_photopicer_gv.addPhotos(selectPhotos);
            }
        }
    }

    @OnClick(R.id.tv_applyrefund_submit)
    public void applyZhongcai(View view) {
        // The checks run in order and stop at the first failure: empty text, then text shorter
        // than 5 characters ("abcd" is rejected, "abcde" passes), then no photos. The loading
        // dialog appears only when all three pass.
        if (AtyUtils.isTextEmpty(act_applyrefund_apply_et)) {
            AtyUtils.showShort(mActivity, "请输入发起仲裁的原因", false);
        } else if (AtyUtils.getText(act_applyrefund_apply_et).length() < 5) {
            AtyUtils.showShort(mActivity, "仲裁描述不能少于5个字", false);
        } else if (act_apply_photopicer_gv.getPhotoSize() < 1) {
            AtyUtils.showShort(ZhongcaiActivity.this, "请至少上传一张图片", true);
        } else {
            showLoading("正在提交，请稍后...");
            // Encoding finishes through a callback. The string of images joined by "#" is handed
            // to the private overload together with the text as it is at that moment.
            act_apply_photopicer_gv.getBase64Photos(mActivity, "#",
                    new PhotoPickerGridView.GetBase64PhotosListener() {
                        @Override
                        public void getBase64Photos(String imgs) {
                            applyZhongcai(AtyUtils.getText(act_applyrefund_apply_et), imgs);
                        }
                    });
        }
    }

    /**
     * @param content 发起仲裁的原因
     * @param imgs    仲裁图片
     */
    private void applyZhongcai(String content, String imgs) {
        //封装发起仲裁信息对象
        ZhongcaiBean zhongcai = new ZhongcaiBean();
        zhongcai.buyermsg = content;
        zhongcai.photo = imgs;
        Gson gson = new Gson();
        // s starts empty, so a Gson failure leaves it empty and the check below returns before any
        // request is sent.
        String s = "";

        try {
            s = gson.toJson(zhongcai);
        } catch (Exception e) {
            e.printStackTrace();
        }
        AtyUtils.i("TAG", "Zhongcaitable==" + s);
        if (TextUtils.isEmpty(s)) {
            AtyUtils.i("TAG", "发起仲裁信息缺失");
            return;
        }

        // The base map from API.getParams is built from the order id, the user id and the letter
        // "s" run together. The order id, user id and the JSON under "Zhongcaitable" are then
        // added to it.
        Map<String, String> map = API.getParams(orderId + API.getUserId() + "s");
        map.put("orderId", orderId);
        map.put("user_id", API.getUserId());
        map.put("Zhongcaitable", s);

        // The request is tagged with REQUEST_TAG. Failures go to VolleyErrorListener with the
        // failure message.
        ZmVolley.request(new ZmStringRequest("http://shop.example/app/zhongcai_first_app.htm", map, new VolleySuccessListener(ZhongcaiActivity.this, "发起仲裁", 3) {
            @Override
            public void onSuccessResponse(String response) {
                // Opening the order list and finishing this activity means Back does not return to
                // the form that was already submitted.
                ZhongcaiActivity.this.startActivity(new Intent(ZhongcaiActivity.this.mActivity, OrderListActivity.class));
                ZhongcaiActivity.this.finish();
            }
        }, new VolleyErrorListener(ZhongcaiActivity.this, "发起仲裁", "发起仲裁失败，请稍后再试！")), REQUEST_TAG);
    }

    /**
     * Holds the callbacks the photo grid uses to show thumbnails and to identify picker results.
     * It is assigned in initData.
     */
    PhotoPickerGridView.PhotoPickerImageLoader imageLoader;

    @Override
    public void initData() {
        // At most 5 photos, with a camera entry and without video.
        act_apply_photopicer_gv.setMax(5);
        act_apply_photopicer_gv.setCamera(true);
        act_apply_photopicer_gv.setVideo(false);

        imageLoader = new PhotoPickerGridView.PhotoPickerImageLoader() {
            private static final long serialVersionUID = 1L;
            @Override
            public void loadImage(String path, ImageView imageView) {
                AtyUtils.i("TAG", "图片路径==" + path);
                // Only files that exist on disk are loaded. For a missing path the ImageView is
                // left as it was.
                if (new File(path).exists()) {
                    MyApplication.imageLoader.loadImage(path, imageView);
                }
            }

            @Override
            public boolean isUploadSelf() {
                return false;
            }

            @Override
            public void deletePic() {
            }

            @Override
            public void onClickAddPic() {
            }

            @Override
            public int getRequestCode() {
                // Must stay equal to the request code checked in onActivityResult, or picked
                // photos are never added.
                return 1;
            }

            @Override
            public int getLayoutId() {
                return 0;
            }
        };

        act_apply_photopicer_gv.setImageLoader(imageLoader);

    }
}
