package cn.melvirio.aframework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.anthonycr.grant.PermissionsResultAction;

import java.util.ArrayList;
import java.util.List;

import cn.melvirio.aframework.dialog.DefaultLoadingDialog;
import cn.melvirio.aframework.manager.AtyManager;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.view.IBaseView;
import cn.melvirio.chwdsh.R;
import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * Base screen. Its view is a title bar over a content container (R.id.fl_fragment), filled by
 * setContent or by a fragment. onCreate runs, in order: initIntent, initTitlebar, initContent,
 * bindButterKnife, initPresenter and onAttachView, initView, initData. The screen is registered on
 * the event bus while it lives, and its requests are cancelled when it is destroyed.
 */
public abstract class AfActivity<P extends BasePresenter> extends AppCompatActivity implements IBaseView {

	private static final int REQUEST_CODE_PERMISSIONS = 0x1F1;

	protected Activity mActivity;
	protected P mPresenter;
	protected BaseTitlebar titlebar;
	protected FragmentManager mFragmentManager;
	/** Tags this screen's requests, so they can be cancelled when it closes. */
	protected final String REQUEST_TAG = getClass().getName() + "@" + Integer.toHexString(hashCode());

	private ViewGroup fl_titlebar, fl_content;
	private PermissionsResultAction permissionsAction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		mFragmentManager = getSupportFragmentManager();
		AtyManager.getInstance().addActivity(this);
		setRequestedOrientation(isScreenOrientationLandscape() ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
				: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The title bar is drawn under a translucent status bar; BaseActivity pads it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		setContentView(R.layout.af_activity_base);
		fl_titlebar = (ViewGroup) findViewById(R.id.af_fl_titlebar);
		fl_content = (ViewGroup) findViewById(R.id.fl_fragment);

		initIntent(getIntent());
		titlebar = initTitlebar();
		if (titlebar != null) {
			fl_titlebar.addView(titlebar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		initContent(savedInstanceState);
		bindButterKnife();
		mPresenter = initPresenter();
		if (mPresenter != null) {
			onAttachView();
		}
		BusProvider.getInstance().register(this);
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		ZmVolley.cancel(REQUEST_TAG);
		BusProvider.getInstance().unregister(this);
		if (mPresenter != null) {
			mPresenter.onDetach();
		}
		unBindButterKnife();
		AtyManager.getInstance().removeActivity(this);
		super.onDestroy();
	}

	/**
	 * Whether the screen is shown in landscape; screens are portrait by default.
	 */
	public boolean isScreenOrientationLandscape() {
		return false;
	}

	/**
	 * Reads what the screen was started with; runs before the title bar is built.
	 */
	public void initIntent(Intent intent) {
	}

	/**
	 * The title bar above the content, or null for none.
	 */
	public BaseTitlebar initTitlebar() {
		return null;
	}

	/**
	 * Sets the content with setContent, or leaves R.id.fl_fragment empty for a fragment.
	 */
	public abstract void initContent(Bundle savedInstanceState);

	public void initView() {
	}

	public abstract void initData();

	/**
	 * The screen's presenter, or null for none.
	 */
	public P initPresenter() {
		return null;
	}

	/**
	 * Called after initPresenter gave a presenter; the screen attaches itself to it here.
	 */
	public void onAttachView() {
	}

	/** Binds the views of the content; called right after initContent. */
	public void bindButterKnife() {
	}

	public void unBindButterKnife() {
	}

	/**
	 * Inflates the layout into the content container, below the title bar.
	 */
	public void setContent(int layoutId) {
		fl_content.removeAllViews();
		LayoutInflater.from(this).inflate(layoutId, fl_content, true);
	}

	/**
	 * Puts the view into the content container, below the title bar.
	 */
	public void setContent(View view) {
		fl_content.removeAllViews();
		fl_content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void hideSoftKeyboard() {
		View focus = getCurrentFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
					: getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void showLoading(String message) {
		DefaultLoadingDialog.getInstance().showLoading(this, message);
	}

	@Override
	public void dismissLoading() {
		DefaultLoadingDialog.getInstance().dismissLoading();
	}

	@Override
	public String getRequestTag() {
		return REQUEST_TAG;
	}

	/**
	 * Asks for the permissions not yet granted; the action hears onGranted when all are granted,
	 * or onDenied for each refused one. The action may be null.
	 */
	public void requestPermissions(String[] permissions, PermissionsResultAction action) {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			if (action != null) {
				action.onGranted();
			}
			return;
		}
		permissionsAction = action;
		ActivityCompat.requestPermissions(this, missing.toArray(new String[missing.size()]), REQUEST_CODE_PERMISSIONS);
	}

	/**
	 * Asks for every permission the manifest names that is not granted yet.
	 */
	public void requestAllPermissions() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS);
			if (info.requestedPermissions != null) {
				requestPermissions(info.requestedPermissions, null);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != REQUEST_CODE_PERMISSIONS || permissionsAction == null) {
			return;
		}
		PermissionsResultAction action = permissionsAction;
		permissionsAction = null;
		boolean granted = permissions.length > 0;
		for (int i = 0; i < permissions.length; i++) {
			if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				granted = false;
				action.onDenied(permissions[i]);
			}
		}
		if (granted) {
			action.onGranted();
		}
	}
}
