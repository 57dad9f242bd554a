/*
 * A bottom dialog with four share buttons that sends a title, text, image URL and link through
 * ShareSdkUtils. showShareDialog stores the four values and shows the dialog. A tap on any button
 * shares the stored values and closes the dialog at once, without waiting for the share's result.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.share.ShareSdkUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享
 *
 */
public class ShareDialog extends BaseDialog implements PlatformActionListener {

	private String title = "";
	private String text = "";
	private String imageUrl = "";
	private String url = "";

	public ShareDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_share, null);
		view.findViewById(R.id.tv_share_qq).setOnClickListener(this);
		view.findViewById(R.id.tv_share_qzone).setOnClickListener(this);
		view.findViewById(R.id.tv_share_wx).setOnClickListener(this);
		view.findViewById(R.id.tv_share_wzone).setOnClickListener(this);
		return initBottomInputMethodDialog(view, context);
	}

	/**
	 * These values replace those of an earlier call, so one dialog can be reused for different
	 * content.
	 */
	public void showShareDialog(String title, String text, String imageUrl, String url) {
		this.title = title;
		this.text = text;
		this.imageUrl = imageUrl;
		this.url = url;
		showDialog();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_share_qq:
			ShareSdkUtils.shareToQQ(title, url, text, imageUrl, null, this);
			break;
		case R.id.tv_share_qzone:
			ShareSdkUtils.shareToQzone(title, url, text, imageUrl, null, title, imageUrl, this);
			break;
		case R.id.tv_share_wx:
			ShareSdkUtils.shareToWx(title, text, imageUrl, null, null, url, this);
			break;
		case R.id.tv_share_wzone:
			ShareSdkUtils.shareToWzone(title, imageUrl, null, null, url, this);
			break;
		}
		// Runs for any click, including ids not matched above.
		dismissDialog();
	}

	/**
	 * The dialog is passed as the result listener of every share, and its three callbacks take no
	 * action.
	 */
	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> arg2) {
	}

	@Override
	public void onError(Platform platform, int i, Throwable t) {
	}

	@Override
	public void onCancel(Platform platform, int i) {
	}

}
