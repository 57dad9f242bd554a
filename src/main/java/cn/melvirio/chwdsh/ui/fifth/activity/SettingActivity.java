/*
 * Settings screen that shows the cache size, the installed version and a new-version badge, and
 * routes taps to password change, cache clearing, upgrade, about, agreement and logout. initData
 * fills the cache and version labels and asks VersionPresenter for the server's version, which is
 * handed back through setVersion. setVersion stores that result and shows tv_new when an update
 * exists. The upgrade tap then uses tv_new's visibility as its only flag, and takes the dialog
 * text from the stored appversion. Bound views must exist before initData runs, because it writes
 * to them directly.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.DefaultHintDialogListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.MainActivity;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.Appversion;
import cn.melvirio.chwdsh.presenter.VersionPresenter;
import cn.melvirio.chwdsh.view.VersionView;

/**
 * 应用设置
 * 
 */
public class SettingActivity extends BaseActivity<VersionPresenter> implements VersionView {

	@Bind(R.id.tv_update_pwd)
	TextView tv_update_pwd;
	@Bind(R.id.tv_cache)
	TextView tv_cache;
	@Bind(R.id.tv_clear_cache)
	TextView tv_clear_cache;
	@Bind(R.id.tv_new)
	TextView tv_new;
	@Bind(R.id.tv_version_name)
	TextView tv_version_name;
	@Bind(R.id.tv_upgrade)
	TextView tv_upgrade;
	@Bind(R.id.tv_about_us)
	TextView tv_about_us;
	@Bind(R.id.tv_agreement_show)
	TextView tv_agreement_show;
	@Bind(R.id.tv_logout)
	TextView tv_logout;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("平台设置").setLineHeight(0).setBackImage(R.drawable.back_white)
				.create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_setting);
	}

	@Override
	public VersionPresenter initPresenter() {
		return new VersionPresenter();
	}

	@Override
	public void onAttachView() {
		// Registers this activity as the presenter's VersionView so that its result reaches
		// setVersion.
		mPresenter.onAttach(this);
	}

	@Override
	public void initData() {
		// A failure while reading the cache size is only logged, and tv_cache keeps the text it
		// has in the layout.
		try {
			tv_cache.setText(AtyUtils.getTotalCacheSize(mActivity));
		} catch (Exception e) {
			e.printStackTrace();
		}
		tv_version_name.setText("V" + AtyUtils.getVersionName(mActivity));
		// The result is delivered through setVersion rather than returned here. Until then, tv_new
		// keeps its layout visibility.
		mPresenter.getVersion();
	}

	private Appversion appversion;

	@Override
	public void setVersion(Appversion appversion) {
		this.appversion = appversion;
		// Compares the server's isupdate number with the installed version code. For example,
		// isupdate 12 against code 10 shows the badge, and 10 against 10 hides it. A null result
		// leaves the badge as it was, but still overwrites the stored appversion with null.
		if (appversion != null) {
			if (appversion.isupdate > AtyUtils.getVersionCode(mActivity)) {
				tv_new.setVisibility(View.VISIBLE);
			} else {
				tv_new.setVisibility(View.INVISIBLE);
			}
		}
	}

	@OnClick({ R.id.tv_update_pwd, R.id.tv_clear_cache, R.id.tv_upgrade, R.id.tv_about_us, R.id.tv_agreement_show,
			R.id.tv_logout })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_update_pwd:// 修改密码
			startActivity(new Intent(mActivity, UpdatePwdActivity.class));
			break;
		case R.id.tv_clear_cache:// 清理缓存
			try {
				// The cache size comes back as a formatted string, and exactly "0.0Byte" is taken
				// to mean empty. In that case only a message is shown and nothing is deleted.
				if (TextUtils.equals(AtyUtils.getTotalCacheSize(mActivity), "0.0Byte")) {
					AtyUtils.showShort(mActivity, "已清除全部缓存!", true);
				} else {
					// The size is read again after clearing. Only when it has dropped to "0.0Byte"
					// is the label updated and the image toast shown; otherwise the label keeps
					// the old size and no message appears.
					AtyUtils.clearAllCache(mActivity);
					// 清除缓存成功
					if (TextUtils.equals(AtyUtils.getTotalCacheSize(mActivity), "0.0Byte")) {
						tv_cache.setText(AtyUtils.getTotalCacheSize(mActivity));
						Toast toast = Toast.makeText(mActivity, "清除成功啦！", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						ImageView imageView = new ImageView(mActivity);
						imageView.setImageResource(R.drawable.delete_cache);
						toast.setView(imageView);
						toast.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.tv_upgrade:// 版本更新
			// tv_new's visibility, set in setVersion, decides whether an update is offered.
			if (tv_new.getVisibility() == View.VISIBLE) {
				DefaultHintDialog hintDialog = new DefaultHintDialog(mActivity);
				hintDialog.showHintDialog2("以后再说", "立即更新", "版本更新提示", "发现新版本" + appversion.version + "是否立即更新？",
						new DefaultHintDialogListener() {
							@Override
							public void clickConfirmButton() {
								// The action string equals the constant action declared below.
								// Receivers registered with LocalBroadcastManager get the new
								// version and its file path, then MainActivity is opened at index
								// 1 and this screen closes.
								Intent intent = new Intent("xlcwapp.version.update");
								intent.putExtra("version", appversion.version);
								intent.putExtra("versionpath", appversion.filepath);
								LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intent);
								startActivity(new Intent(mActivity, MainActivity.class).putExtra("index", 1));
								finish();
							}

							@Override
							public void clickCancelButton() {
							}
						});
				// Set after the dialog is shown, so that neither the back key nor a touch outside
				// dismisses the prompt; only its two buttons do.
				hintDialog.dialog.setCancelable(false);
				hintDialog.dialog.setCanceledOnTouchOutside(false);
			} else {
				AtyUtils.showShort(mActivity, "已经是最新版！", false);
			}
			break;
		case R.id.tv_about_us:// 关于我们
			startActivity(new Intent(mActivity, AboutUsActivity.class));
			break;
		case R.id.tv_agreement_show:// 用户协议
			startActivity(new Intent(mActivity, AgreementActivity.class));
			break;
		case R.id.tv_logout:// 退出登录
			// the left button ("是的") is the cancel slot, so logout happens there
			new DefaultHintDialog(mActivity).showHintDialog2("是的", "取消", "提示", "确定退出登录么？",
					new DefaultHintDialogListener() {
						@Override
						public void clickCancelButton() {
							clearUserData();
							logoutChat(false);
						}

						@Override
						public void clickConfirmButton() {
						}
					});
			break;
		}
	}

	/**
	 * Holds the same value as the broadcast action used in the upgrade confirm, so a receiver can
	 * match on this constant.
	 */
	public static final String action = "xlcwapp.version.update";
}
