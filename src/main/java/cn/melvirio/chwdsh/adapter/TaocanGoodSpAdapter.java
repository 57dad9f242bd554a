/*
 * Spinner adapter over GoodsInventoryDetailBean entries, built on ZmAdapter with the platform's
 * dropdown row layout; init fills one row from one entry.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Context;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.chwdsh.bean.TaocanGoodsList;

import java.util.List;

/**
 * 套餐商品规格：Spinner rows showing each spec's name; the selected item is the spec itself.
 */
public class TaocanGoodSpAdapter extends ZmAdapter<TaocanGoodsList.GoodsInventoryDetailBean> {

    public TaocanGoodSpAdapter(Context context, List<TaocanGoodsList.GoodsInventoryDetailBean> list) {
        super(context, list, android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public void init(ZmHolder holder, TaocanGoodsList.GoodsInventoryDetailBean t, int position) {
        // The platform dropdown row holds a single TextView with id text1; a null spec_name leaves
        // the row blank.
        TextView text1 = (TextView) holder.getView(android.R.id.text1);
        text1.setText(t.spec_name);
    }
}
