package cn.melvirio.chwdsh.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.dialog.DefaultLoadingDialog;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.view.ILoginView;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.LoginActivity;

import com.anthonycr.grant.PermissionsResultAction;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;

/**
 * Base page. Its view comes from initFragment and is bound with ButterKnife; then the presenter
 * (if any) is attached and initView and initData run. While the view lives the page is registered
 * on the event bus; its requests are cancelled when the view goes.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements ILoginView {

	protected Activity mActivity;
	protected P mPresenter;
	/** Tags this page's requests, so they can be cancelled when it closes. */
	protected final String REQUEST_TAG = getClass().getName() + "@" + Integer.toHexString(hashCode());

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = initFragment(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (mPresenter == null) {
			mPresenter = initPresenter();
		}
		if (mPresenter != null) {
			mPresenter.onAttach(this);
		}
		BusProvider.getInstance().register(this);
		initView(view);
		initData();
	}

	@Override
	public void onDestroyView() {
		ZmVolley.cancel(REQUEST_TAG);
		BusProvider.getInstance().unregister(this);
		if (mPresenter != null) {
			mPresenter.onDetach();
		}
		ButterKnife.unbind(this);
		super.onDestroyView();
	}

	/**
	 * The page's view.
	 */
	public abstract View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

	public abstract void initView(View view);

	public abstract void initData();

	/**
	 * Brings the page's data up to date when its host asks (e.g. when shown again); does nothing
	 * by default.
	 */
	public void notifyData() {
	}

	/**
	 * The page's presenter, or null for none.
	 */
	public P initPresenter() {
		return null;
	}

	@Override
	public void showLoading(String message) {
		DefaultLoadingDialog.getInstance().showLoading(mActivity, message);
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
	 * Asks for permissions through the screen; see AfActivity.requestPermissions.
	 */
	public void requestPermissions(String[] permissions, PermissionsResultAction action) {
		((AfActivity) mActivity).requestPermissions(permissions, action);
	}

	@Override
	public boolean isLogin() {
		return API.isLogin();
	}

	@Override
	public void toLoginActivity() {
		// Request code 998 is matched in onActivityResult.
		startActivityForResult(new Intent(mActivity, LoginActivity.class), 998);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 998 && resultCode == Activity.RESULT_OK && data != null) {
			toLoginSuccess(data);
		}
	}

	/**
	 * Does nothing by default; subclasses override it to react to login.
	 */
	@Override
	public void toLoginSuccess(Intent data) {
	}
}
