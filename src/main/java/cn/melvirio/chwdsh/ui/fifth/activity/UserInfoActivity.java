/*
 * Shows the signed-in user's profile, lets it be edited, and saves it to the server. initData asks
 * the presenter for the user, who comes back through setUserInfo, which fills the views and the
 * cached fields (sex, phone, tLmobile, email, smresult, shop_state, base64Avatar). Taps open
 * sub-screens with request codes 1, 2, 3, 11, 101 and 102, and onActivityResult writes their
 * results back into the same fields and labels. A picked avatar is cropped, decoded, and kept as
 * Base64. The title bar's menu runs updateUserInfo, which checks the inputs, posts them, and
 * finishes the screen on success.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseImageActivity;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.dialog.ChooseSexDialog;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.net.APIUtils;
import cn.melvirio.chwdsh.presenter.UserInfoPresenter;
import cn.melvirio.chwdsh.view.UserInfoView;

import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;
import zm.imageloader.LoadingBitmapListener;

/**
 * 用户信息
 */
public class UserInfoActivity extends BaseImageActivity<UserInfoPresenter>
        implements UserInfoView {

    // 实名认证请求码
    private static final int REQUESTCODE = 11;

    /**
     * These fields cannot be private, because the generated binder assigns them directly on the
     * activity.
     */
    @Bind(R.id.iv_user_avatar)// 用户头像
            ImageView iv_user_avatar;
    @Bind(R.id.et_user_name)// 用户昵称
            EditText et_user_name;
    @Bind(R.id.tv_user_sex)// 用户性别
            TextView tv_user_sex;
    @Bind(R.id.et_user_idcard)// 用户身份证号
            EditText et_user_idcard;
    @Bind(R.id.tv_user_phone)// 用户手机号
            TextView tv_user_phone;
    @Bind(R.id.tv_user_payphone)// 用户支付手机号
            TextView tv_user_payphone;
    @Bind(R.id.tv_user_email)// 用户邮箱
            TextView tv_user_email;
    @Bind(R.id.tv_user_shop)// 用户店铺
            TextView tv_user_shop;
    @Bind(R.id.ll_user_card) LinearLayout ll_user_card;
    @Bind(R.id.tv_user_card)
    TextView tv_user_card;
    @Bind(R.id.tv_user_shiming)// 实名认证
            TextView tv_user_shiming;

    /**
     * Created in initView. Its callback is the only place outside setUserInfo that changes sex.
     */
    private ChooseSexDialog dialogSex;

    /**
     * 1 is shown as "男" and 0 as "女"; any other value leaves the label as it was.
     */
    private int sex;// 用户性别
    /**
     * The raw numbers are kept here, while the labels show the AtyUtils.formatMobile form of them.
     */
    private String phone,tLmobile;// 用户手机号
    private String email = "";// 用户邮箱
    private String smresult = "";// 用户实名认证
    /**
     * An empty value means updateUserInfo sends no img parameter.
     */
    private String base64Avatar = "";// 头像图片的Base64编码
    /**
     * Uses the codes listed at the parse in setUserInfo.
     */
    private int shop_state;// 用户店铺状态

    @Override
    public BaseTitlebar initTitlebar() {
        // The menu item "保存" is the only trigger for updateUserInfo.
        return new DefaultTitlebar.Builder(this).setTitle("个人资料")
                .setLineHeight(0f)
                .setBackImage(R.drawable.back_white)
                .setMenuText("保存")
                .setMenuListener(new BaseTitlebar.OnClickMenuListener() {
                    @Override
                    public void onClickMenu(View view) {
                       // 保存个人资料
                       updateUserInfo();
                    }
                }).create();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_user_info);
    }

    @Override
    public void initView() {
        super.initView();

        // The dialog reports the chosen position as the sex code and passes the label text as
        // obj[0], which the cast assumes is a String.
        dialogSex = new ChooseSexDialog(mActivity, new OnCallbackListener() {
            @Override
            public void onCallback(int position, Object... obj) {
                sex = position;
                tv_user_sex.setText((String) obj[0]);
            }
        });

        // Shop users have the card row hidden and the real-name label fixed in advance.
        // setUserInfo returns before it could overwrite that label.
        if(APIUtils.isShopUser()){
            ll_user_card.setVisibility(View.GONE);
            tv_user_shiming.setText("已实名");
        }
    }

    @Override
    public UserInfoPresenter initPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onAttachView() {
        mPresenter.onAttach(this);
    }

    @Override
    public void initData() {
        // The loaded user arrives asynchronously through setUserInfo, not as a return value.
        mPresenter.getUserInfo(mActivity);
    }

    /**
     * The save success handler posts this same instance on the bus.
     */
    private UserInfo user;
    @Override
    public void setUserInfo(UserInfo user) {
        this.user = user;
        // A null user leaves every view and cached field unchanged.
        if (user != null) {
            //头像处理
            if(!TextUtils.isEmpty(user.imgPath)){
                // On success getImageBitmap also re-encodes the downloaded bitmap into
                // base64Avatar, so a later save sends the current avatar even if it was never
                // changed.
                MyApplication.imageLoader.loadImage("https://shop.example/"+user.imgPath,iv_user_avatar,R.drawable.default_avatar_darker, new LoadingBitmapListener() {
                    @Override
                    public void loadingBitmapSuccess(Bitmap bitmap) {
                        getImageBitmap(bitmap);
                    }

                    @Override
                    public void loadingBitmapFailed() {
                    }
                });
            }else{
                // Without an image path, clearing the Base64 keeps the save from sending a stale
                // image.
                base64Avatar = "";
                iv_user_avatar.setImageResource(R.drawable.logo);
            }
            // 用户昵称
            et_user_name.setText(user.trueName);
            // 用户性别
            sex = user.sex;
            if (sex == 1) {
                tv_user_sex.setText("男");
            } else if (sex == 0) {
                tv_user_sex.setText("女");
            }
            // 用户身份证号
            et_user_idcard.setText(user.IDNum);
            // 用户手机号
            phone = user.telephone;
            // phone keeps the unformatted number, which is later passed to UpdatePhoneActivity.
            tv_user_phone.setText(AtyUtils.formatMobile(phone));
            // 用户银行卡通联支付手机号
            if (user.TLmobile == null) {
                tLmobile = "";
                tv_user_payphone.setText("");
            } else {
                tLmobile = user.TLmobile;
                tv_user_payphone.setText(AtyUtils.formatMobile(tLmobile));
            }
            // 用户邮箱
            email = user.email;
            tv_user_email.setText(email);
            // 用户店铺状态
            try {
                // If parsing fails, shop_state keeps its previous value, which is 0 on the first
                // load, so the label shows "待申请".
                shop_state = Integer.parseInt(user.store_status);//申请状态,0代表未申请，1代表审核中，2代表审核通过，-1代表审核未通过，3代表已关闭
            } catch (Exception e) {
                e.printStackTrace();
            }
            // onClick decides by this label text, not by shop_state. An unlisted code leaves the
            // label as it was.
            if (shop_state == 0) {
                tv_user_shop.setText("待申请");
            } else if (shop_state == 1) {
                tv_user_shop.setText("审核中");
            } else if (shop_state == 2) {
                tv_user_shop.setText("已通过");
            } else if (shop_state == -1) {
                tv_user_shop.setText("已拒绝");
            } else if (shop_state == 3) {
                tv_user_shop.setText("已关闭");
            }
            // Stops here for shop users, so the "已实名" set in initView stays.
            if(APIUtils.isShopUser())return;
            // 用户实名认证
            if (!user.istlshiming || user.TLmobile == null || user.TLmobile.equals("")) {
                smresult = "";
            } else {
                smresult = "已实名";
            }
            tv_user_shiming.setText(smresult);
        }
    }

    /**
     * 调用本地相机(拍照)或相册结果回调
     */
    @Override
    public void getImageBitmap(Uri uri, String path, Bitmap bitmap) {
        // Forces a square crop. The cropped image comes back through onActivityResult under
        // CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(uri).setAspectRatio(1, 1).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No resultCode is checked here; a null result or null Uri is simply skipped. uriToBitmap
        // decodes the crop before it goes to getImageBitmap.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (result != null && result.getUri() != null) {
                getImageBitmap(uriToBitmap(this,result.getUri()));
            }
        }
        // Codes 1, 2 and 3 need RESULT_OK, while 11, 101 and 102 only need data to be present.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {// 修改绑定手机号
            phone = data.getStringExtra("phone");
            tv_user_phone.setText(AtyUtils.formatMobile(phone));
        }
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {// 绑定邮箱
            email = data.getStringExtra("email");
            tv_user_email.setText(email);
        }
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {// 申请店铺
            // Updated locally without reloading, so the next tap on the label shows the "under
            // review" toast instead of reopening the application screen.
            shop_state = 1;
            tv_user_shop.setText("审核中");
        }
        // The real-name screen returns both the status label and the payment phone number it
        // verified.
        if (requestCode == REQUESTCODE && data != null) {// 实名认证结果
            smresult = data.getStringExtra("smresult");
            tv_user_shiming.setText(smresult);
            tLmobile = data.getStringExtra("smphone");
            tv_user_payphone.setText(AtyUtils.formatMobile(tLmobile));
        }
        // An empty "newphone" leaves the label untouched, though tLmobile still takes the value.
        if (requestCode == 101 && data != null) {// 绑定通联支付手机号
            tLmobile = data.getStringExtra("newphone");
            if (!tLmobile.equals("")) {
                tv_user_payphone.setText(tLmobile);
            }
        }
        // Only the label is cleared here, which makes the next tap open the bind screen (101).
        if (requestCode == 102 && data != null) {// 解绑通联支付手机号
            String oldphone = data.getStringExtra("oldphone");
            if (!oldphone.equals("")) {
                tv_user_payphone.setText("");
            }
        }
    }

    @Override
    public void getImageBitmap(Bitmap bitmap) {
        // Guards against a call after unbind has nulled the views.
        if (iv_user_avatar == null) return;
        if (bitmap != null) {
            iv_user_avatar.setImageBitmap(bitmap);
            // The avatar is stored only as Base64, and updateUserInfo sends it as the img
            // parameter.
            base64Avatar = bitmapToBase64_(bitmap);
        } else {
            base64Avatar = "";
            iv_user_avatar.setImageResource(R.drawable.logo);
        }
    }

    //bitmap转base64
    private String bitmapToBase64_(Bitmap bitmap) {
        // Returns null when the bitmap is null or compression throws. getImageBitmap only calls
        // this with a non-null bitmap.
        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // JPEG at quality 50 keeps the uploaded string small. Base64.DEFAULT also wraps
                // the output with line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, baos);

                // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray
                // still works, and the second close in finally has no effect.
                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public void updateShimingStatus(String status, String info) {

    }

    /**
     * tv_user_birthday has no case below, so its click falls through to default and does nothing.
     */
    @OnClick({R.id.iv_user_avatar, R.id.tv_user_sex, R.id.tv_user_phone, R.id.tv_user_payphone,
            R.id.tv_user_email, R.id.tv_user_shop, R.id.tv_user_card, R.id.tv_user_shiming, R.id.tv_user_birthday})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_user_avatar:// 修改用户头像
                // dialogUpload is not created in this class.
                dialogUpload.showDialog();
                break;
            case R.id.tv_user_sex:// 修改用户性别
                // The current sex code is passed along with the dialog call.
                dialogSex.showChooseSexDialog(sex);
                break;
            case R.id.tv_user_phone:// 修改绑定手机号
                // Request code 1 expects a "phone" extra back, which onActivityResult then formats
                // into the label.
                startActivityForResult(new Intent(mActivity, UpdatePhoneActivity.class).putExtra("phone", phone), 1);
                break;
            case R.id.tv_user_payphone:// 绑定/解绑通联支付手机号 101 102
                // Bind or unbind is chosen by whether the label is empty, so it follows whatever
                // setUserInfo or onActivityResult last wrote there.
                if (AtyUtils.isTextEmpty(tv_user_payphone)) {
                    startActivityForResult(new Intent(mActivity, UpdateTlpayPhoneActivity.class), 101);
                }else{
                    startActivityForResult(new Intent(mActivity, UnbindTlpayPhoneActivity.class), 102);
                }

                break;
            case R.id.tv_user_email:// 绑定/修改绑定的邮箱
                // An email can only be bound while the label is empty; once it is shown, a tap
                // just shows a toast.
                if (AtyUtils.isTextEmpty(tv_user_email)) {
                    startActivityForResult(new Intent(mActivity, UpdateEmailActivity.class).putExtra("email", email), 2);
                } else {
                    AtyUtils.showShort(mActivity, "已绑定邮箱", false);
                }
                break;
            case R.id.tv_user_shop:// 店铺状态
                // Any label other than the three checked below, including "待申请", "已拒绝" or empty,
                // opens the seller application with code 3.
                String state = AtyUtils.getText(tv_user_shop);
                if (TextUtils.equals(state, "审核中")) {
                    AtyUtils.showShort(mActivity, "正在审核中，请耐心等待审核结果！", false);
                } else if (TextUtils.equals(state, "已通过")) {
                    AtyUtils.showShort(mActivity, "已经成为卖家", false);
                }else if (TextUtils.equals(state, "已关闭")) {
                    AtyUtils.showShort(mActivity, "违规关闭，请联系平台客服", false);
                } else {
                    startActivityForResult(new Intent(mActivity, BecomeSellerActivity.class), 3);
                }
                break;

            case  R.id.tv_user_card :
                // Shop users get no response; return leaves onClick without opening the card list.
                if(APIUtils.isShopUser())return;
            	// 银行卡
            	startActivity(new Intent(mActivity,CardListActivity.class).putExtra("intent_type","look"));
            	break;

            case R.id.tv_user_shiming:// 实名认证
                if(APIUtils.isShopUser()) {
                    AtyUtils.showShort(mActivity, "用户已实名", false);
                    return;
                }

                String shiming = AtyUtils.getText(tv_user_shiming);
                // An empty label opens real-name verification with REQUESTCODE. A non-empty label
                // other than "已实名" does nothing.
                if (AtyUtils.isTextEmpty(tv_user_shiming)) {
                    startActivityForResult(new Intent(mActivity, ShimingActivity.class), REQUESTCODE);
                } else if (TextUtils.equals(shiming, "已实名")) {
                    AtyUtils.showShort(mActivity, "用户已实名", false);
                }
                break;
            default:
                break;
        }
    }

    // 保存个人资料
    private void updateUserInfo() {
        // Checks run in order, and the first failure shows a toast and stops the save.
        if (AtyUtils.isTextEmpty(et_user_name)) {
            AtyUtils.showShort(mActivity, "请输入昵称", false);
            return;
        }
        if (AtyUtils.isTextEmpty(tv_user_sex)) {
            AtyUtils.showShort(mActivity, "请设置性别", false);
            return;
        }
        if (AtyUtils.isTextEmpty(et_user_idcard)) {
            AtyUtils.showShort(mActivity, "请输入身份证号", false);
            return;
        }
        String IDNum = AtyUtils.getText(et_user_idcard);
        // Only the length is checked. For example, 17 characters are rejected, while any
        // 18-character text passes.
        if (IDNum.length() != 18) {
            AtyUtils.showShort(mActivity, "请输入正确的身份证号", false);
            return;
        }
        showLoading("正在保存个人资料...");
        // The base map comes from API.getParams, and userId is put into it explicitly as well.
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("userId", API.getUserId());
        map.put("trueName", AtyUtils.getText(et_user_name));// 用户昵称
        map.put("sex", sex + "");// 用户性别
        map.put("IDNum", IDNum);// 用户身份证号
        // A null email is sent as an empty string, because the map values must be strings.
        map.put("email", email == null ? "" : email);// 用户邮箱
        if (!TextUtils.isEmpty(base64Avatar)) {
            map.put("img", base64Avatar);// 用户头像图片的Base64编码
        }

        // Tagged with REQUEST_TAG, so the request can be referenced by that tag.
        ZmVolley.request(new ZmStringRequest("https://shop.example/app/saveMyDate.htm", map,
                new VolleySuccessListener(this, "保存个人资料", 3) {
                    @Override
                    public void onSuccessResponse(String response) {
                        // Posts the loaded user on the bus and returns RESULT_OK with the
                        // launching intent before closing.
                        BusProvider.getInstance().post(user);
                        setResult(RESULT_OK,getIntent());
                        UserInfoActivity.this.finish();
                    }
                }, new VolleyErrorListener(this, "保存个人资料", "保存个人资料失败，请稍后再试！")), REQUEST_TAG);
    }

}
