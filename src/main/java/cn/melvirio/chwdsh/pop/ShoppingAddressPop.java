/*
 * Shows a list of strings in a drop-down popup under an anchor view, and reports the tapped row to
 * the callback before closing. initPop inflates the layout and keeps the ListView, so setDatas
 * works only after initPop has run. showAsDown makes the popup as wide as the anchor and 120dp
 * tall.
 */
package cn.melvirio.chwdsh.pop;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.popwin.BasePopWin;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;

import java.util.List;

public class ShoppingAddressPop extends BasePopWin {

	/**
	 * Passed back unchanged as the first callback argument, so one listener can tell several of
	 * these popups apart.
	 */
	private int type;
	private ListView lv_item;

	public ShoppingAddressPop(Context context, OnCallbackListener onCallbackListener, int type) {
		super(context, onCallbackListener);
		this.type = type;
	}

	@Override
	public PopupWindow initPop(Context context) {
		View view = View.inflate(context, R.layout.pop_shopping_address, null);
		lv_item = (ListView) view.findViewById(R.id.lv_item);
		return initMatchWrapPop(view);
	}

	public void setDatas(List<String> datas) {
		// Each call installs a new adapter, which replaces any list set before.
		lv_item.setAdapter(new ZmAdapter<String>(context, datas, R.layout.item_pop_shopping_address) {
			@Override
			public void init(ZmHolder holder, final String item, final int position) {
				TextView tv_item = (TextView) holder.getView(R.id.tv_item);
				tv_item.setText(item);
				tv_item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no listener, a tap still closes the popup.
						if (onCallbackListener != null) {
							onCallbackListener.onCallback(type, position, item);
						}
						dismissPop();
					}
				});
			}
		});
	}

	@Override
	public void showAsDown(View anchor) {
		pop.setWidth(anchor.getWidth());
		// The fixed 120dp height makes longer lists scroll inside the ListView, and the 4dp y
		// offset leaves a small gap below the anchor.
		pop.setHeight(AtyUtils.dip2px(context, 120.0f));
		pop.showAsDropDown(anchor, 0, AtyUtils.dip2px(context, 4.0f));
	}
}
