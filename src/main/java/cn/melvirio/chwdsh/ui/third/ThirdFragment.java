/*
 * Supplies a tab page whose entire content is one TextView with a fixed label, built with the host
 * activity as context; view setup and data loading do nothing.
 */
package cn.melvirio.chwdsh.ui.third;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.melvirio.chwdsh.base.BaseFragment;

public class ThirdFragment extends BaseFragment {

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		TextView tv = new TextView(mActivity);
		tv.setText("逛街");
		return tv;
	}

	@Override
	public void initView(View view) {
		
	}

	@Override
	public void initData() {
		
	}
}
