/*
 * Collects a seller application and posts it to the server: store name, contact, phone, an
 * 18-character ID number, a region, a street address and three photos. The region comes back from
 * the area wheel dialog through onGetAddressArea. For each photo, uploadImg records the tapped
 * slot in type before opening the inherited upload dialog, and getImageBitmap stores a preview and
 * a Base64 copy for that slot. becomeSeller checks every input in a fixed order, sends them as one
 * form and, on success, returns RESULT_OK to the caller and closes.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import cn.melvirio.chwdsh.base.BaseImageActivity;
import cn.melvirio.chwdsh.dialog.AreaWheelDialog3;
import cn.melvirio.chwdsh.net.API;

import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class BecomeSellerActivity extends BaseImageActivity implements AreaWheelDialog3.OnGetAddressAreaListener {

    @Bind(R.id.et_enterprise_name)
    EditText et_enterprise_name;
    @Bind(R.id.et_user_name)
    EditText et_user_name;
    @Bind(R.id.et_user_phone)
    EditText et_user_phone;
    @Bind(R.id.et_user_idcard)
    EditText et_user_idcard;
    @Bind(R.id.tv_address_area)
    TextView tv_address_area;
    @Bind(R.id.et_address_info)
    EditText et_address_info;
    @Bind(R.id.iv_img_01)
    ImageView iv_img_01;
    @Bind(R.id.iv_img_02)
    ImageView iv_img_02;
    @Bind(R.id.iv_img_03)
    ImageView iv_img_03;
    @Bind(R.id.tv_become_seller)
    TextView tv_become_seller;

    /**
     * 省、市，区，地区Id
     */
    private String sheng = "", shi = "", xian = "", areaId = "";

    /**
     * Dialog：地区
     */
    private AreaWheelDialog3 dialogArea;

    /**
     * Base64 text of each chosen photo; each stays null until its slot receives a bitmap, and
     * becomeSeller treats that as not uploaded.
     */
    private String base64Img01, base64Img02, base64Img03;

    /**
     * Slot number, 1 to 3, of the image view tapped last; it is set before the upload dialog opens
     * and read when the bitmap arrives.
     */
    private int type;

    @Override
    public BaseTitlebar initTitlebar() {
        return new DefaultTitlebar.Builder(this)
                .setTitle("成为卖家")
                .setLineHeight(0)
                .setBackImage(R.drawable.back_white)
                .create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_become_seller);
    }

    @Override
    public void initView() {
        super.initView();
        // The dialog is created once here and reused on every area tap; registering this activity
        // as the listener is what delivers the picked region to onGetAddressArea.
        dialogArea = new AreaWheelDialog3(mActivity);
        dialogArea.setOnAddressAreaListener(this);
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_address_area)
    public void chooseArea(View v) {
        dialogArea.showDialog();
    }

    /**
     * Dialog：地区选择回调
     */
    @Override
    public void onGetAddressArea(String provinceId, String cityId,
                                 String areaId, String sheng,
                                 String shi, String xian) {
        this.sheng = sheng;
        this.shi = shi;
        this.xian = xian;
        this.areaId = areaId;
        // The shown text joins province, city and district names with no separator; becomeSeller
        // only checks that this text is non-empty, while the request sends areaId.
        tv_address_area.setText(this.sheng + this.shi + this.xian);
    }

    @OnClick({R.id.iv_img_01, R.id.iv_img_02, R.id.iv_img_03})
    public void uploadImg(View v) {
        switch (v.getId()) {
            case R.id.iv_img_01:
                type = 1;
                break;
            case R.id.iv_img_02:
                type = 2;
                break;
            case R.id.iv_img_03:
                type = 3;
                break;
        }
        // type must be set before the dialog shows, because the bitmap callback has no other way
        // to know which slot the image belongs to.
        dialogUpload.showDialog();
    }

    @Override
    public void getImageBitmap(Bitmap bitmap) {

    }

    @Override
    public void getImageBitmap(Uri uri, String bitmapKey, Bitmap bitmap) {
        // Example: tapping iv_img_02 sets type to 2, so the next bitmap is shown in iv_img_02 and
        // its Base64 replaces base64Img02; picking again for the same slot overwrites the earlier
        // photo.
        switch (type) {
            case 1:
                iv_img_01.setImageBitmap(bitmap);
                base64Img01 = bitmapToBase64(bitmap);
                break;
            case 2:
                iv_img_02.setImageBitmap(bitmap);
                base64Img02 = bitmapToBase64(bitmap);
                break;
            case 3:
                iv_img_03.setImageBitmap(bitmap);
                base64Img03 = bitmapToBase64(bitmap);
                break;
        }
    }

    @OnClick(R.id.tv_become_seller)
    public void becomeSeller(View v) {
        // Checks run from top to bottom and stop at the first failure with a single toast, so the
        // user fixes one field at a time.
        if (AtyUtils.isTextEmpty(et_enterprise_name)) {
            AtyUtils.showShort(mActivity, "请输入店铺名称", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_user_name)) {
            AtyUtils.showShort(mActivity, "请输入联系人", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_user_phone)) {
            AtyUtils.showShort(mActivity, "请输入联系方式", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_user_idcard)) {
            AtyUtils.showShort(mActivity, "请输入联系人身份证号", false);
            return;
        }
        String idCard = AtyUtils.getText(et_user_idcard);
        // Only the length is checked: a 17-character entry stops here, and any 18 characters pass.
        if (idCard.length() != 18) {
            AtyUtils.showShort(mActivity, "请输入正确的身份证号", false);
            return;
        }
        if (AtyUtils.isTextEmpty(tv_address_area)) {
            AtyUtils.showShort(mActivity, "请选择所在区域", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_address_info)) {
            AtyUtils.showShort(mActivity, "请输入详细地址", false);
            return;
        }
        if (TextUtils.isEmpty(base64Img01)) {
            AtyUtils.showShort(mActivity, "请上传营业执照", false);
            return;
        }
        if (TextUtils.isEmpty(base64Img02)) {
            AtyUtils.showShort(mActivity, "请上传身份证正面", false);
            return;
        }
        if (TextUtils.isEmpty(base64Img03)) {
            AtyUtils.showShort(mActivity, "请上传身份证反面", false);
            return;
        }
        showLoading("正在提交信息...");
        // The request body carries all three photos as Base64 strings along with the text fields;
        // the log line prints only the key names, not the values.
        Map<String, String> params = API.getParams(API.getUserId());
        params.put("userId", API.getUserId());
        params.put("license", base64Img01);// 营业执照
        params.put("card", base64Img02);// 身份证正面
        params.put("fCard", base64Img03);// 身份证反面
        params.put("storeName", AtyUtils.getText(et_enterprise_name));
        params.put("storeOwer", AtyUtils.getText(et_user_name));
        params.put("storeTelephone", AtyUtils.getText(et_user_phone));
        params.put("storeOwerCard", idCard);
        params.put("areaId", areaId);
        params.put("storeAddress", AtyUtils.getText(et_address_info));
        AtyUtils.i("TAG", "成为卖家=" + params.keySet().toString());
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/applyStore.htm",
                params, new VolleySuccessListener(this,
                "成为卖家", 3) {
            @Override
            public void onSuccessResponse(String result) {
                // The caller gets RESULT_OK with an empty Intent, so the result carries no
                // application data.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        }, new VolleyErrorListener(this, "成为卖家",
                "成为卖家失败，请稍后再试！"));
        ZmVolley.request(request, REQUEST_TAG);
    }

}
