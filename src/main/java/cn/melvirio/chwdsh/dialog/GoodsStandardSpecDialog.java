/*
 * Shows a bottom dialog that lists a product's specification name and value pairs, with one
 * confirm button that only closes it. The caller calls showGoodsStandardSpecDialog with the list,
 * which builds a fresh adapter each time and then shows the dialog. That method needs the list
 * view that initDialog creates.
 */
package cn.melvirio.chwdsh.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.GoodsStandardSpec;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品规格
 *
 */
public class GoodsStandardSpecDialog extends BaseDialog {

	private RecyclerView rv_specs;
	private TextView tv_confirm;

	public GoodsStandardSpecDialog(Context context) {
		super(context);
	}

	@Override
	public Dialog initDialog(Context context) {
		View view = View.inflate(context, R.layout.dialog_goods_standard_spec, null);
		rv_specs = (RecyclerView) view.findViewById(R.id.rv_specs);
		rv_specs.setLayoutManager(new LinearLayoutManager(context));
		tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);
		// This is the only view that gets the dialog as its click listener, so onClick dismisses
		// without checking the id.
		tv_confirm.setOnClickListener(this);
		return initBottomInputMethodDialog(view, context);
	}

	@Override
	public void onClick(View v) {
		dismissDialog();
	}

	public void showGoodsStandardSpecDialog(List<GoodsStandardSpec> specs) {
		// A null list is shown as an empty list instead of being handed to the adapter.
		if (specs == null) {
			specs = new ArrayList<>();
		}
		rv_specs.setAdapter(new BaseQuickAdapter<GoodsStandardSpec, BaseViewHolder>(R.layout.item_goods_standard_spec, specs) {
			@Override
			protected void convert(BaseViewHolder helper, GoodsStandardSpec item) {
				helper.setText(R.id.tv_spec_name, item.spec_name);
				helper.setText(R.id.tv_spec_value, item.spec_value);
			}
		});
		showDialog();
	}

}
