/*
 * Share screen that shows the user's QR code and shares the user's link to four targets through
 * ShareSdkUtils. initData requests the user's info from UserInfoPresenter, which hands it back
 * through setUserInfo. The stored user then supplies the title and link for every share, and a
 * fixed imageUrl supplies the picture. Taps that come before that info arrives are ignored. Share
 * results come back to the PlatformActionListener methods at the end of the class, since this
 * activity is passed as the listener.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.presenter.UserInfoPresenter;
import cn.melvirio.chwdsh.share.ShareSdkUtils;
import cn.melvirio.chwdsh.view.UserInfoView;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 我要分享
 * 
 */
public class ShareActivity extends BaseActivity<UserInfoPresenter> implements PlatformActionListener, UserInfoView {

	@Bind(R.id.iv_qrcode)
	ImageView iv_qrcode;
	@Bind(R.id.tv_share_qq)
	TextView tv_share_qq;
	@Bind(R.id.tv_share_qzone)
	TextView tv_share_qzone;
	@Bind(R.id.tv_share_wx)
	TextView tv_share_wx;
	@Bind(R.id.tv_share_wzone)
	TextView tv_share_wzone;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("我要分享").setLineHeight(0).setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_share);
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
		// Decodes the logo resource into imageData, which is kept as the share icon.
		imageData = BitmapFactory.decodeResource(getResources(), R.drawable.logo);
		mPresenter.getMyInfo(mActivity);
	}

	private UserInfo user;

	@Override
	public void setUserInfo(UserInfo user) {
		this.user = user;
		// The QR image address is the fixed server prefix followed by user.share_qr_image. When
		// user is null, the QR view keeps its layout content.
		if (user != null) {
			// 加载二维码图片
			MyApplication.imageLoader.loadImage("http://share-server.example/" + user.share_qr_image, iv_qrcode);
		}
	}

	/**
	 * Required by UserInfoView; this screen takes no action on it.
	 */
	@Override
	public void updateShimingStatus(String ststus, String msg) {
	}

	@OnClick({ R.id.tv_share_qq, R.id.tv_share_qzone, R.id.tv_share_wx, R.id.tv_share_wzone })
	public void onClick(View v) {
		// user stays null until setUserInfo receives a non-null result, so every share button does
		// nothing before then.
		if (user == null) {
			return;
		}
		switch (v.getId()) {
		// Each share call takes the user's link title and link plus imageUrl, with this activity
		// as the result listener. The argument order differs per target and follows ShareSdkUtils'
		// own signatures.
		case R.id.tv_share_qq:// 分享信息到QQ
			ShareSdkUtils.shareToQQ(user.share_link_title, user.share_link, user.share_link_title, imageUrl, null,
					this);
			break;
		case R.id.tv_share_qzone:// 分享信息到QQ空间
			ShareSdkUtils.shareToQzone(user.share_link_title, user.share_link, user.share_link_title, imageUrl, null,
					user.share_link_title, imageUrl, this);
			break;
		case R.id.tv_share_wx:// 分享信息到微信
			ShareSdkUtils.shareToWx(user.share_link_title, user.share_link_title, imageUrl, null, null, user.share_link,
					this);
			break;
		case R.id.tv_share_wzone:// 分享信息到朋友圈
			ShareSdkUtils.shareToWzone(user.share_link_title, imageUrl, null, null, user.share_link, this);
			break;
		}
	}

	private String imageUrl = "http://share-server.example/resources/images/share.png";
	private Bitmap imageData;// 分享图标

	/**
	 * Share outcomes arrive here; cancel, success and error all leave the screen unchanged.
	 */
	@Override
	public void onCancel(Platform platform, int action) {
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
	}
}
