/*
 * Binds one goods row of a package: its price, its image loaded with a drawable resource, and a
 * spinner of the item's specs. Because rows are reused, each bind either gives the spinner a new
 * spec adapter and listener or clears both.
 */
package cn.melvirio.chwdsh.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.TaocanGoodsList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 套餐商品列表
 */

public class TaocanGoodListAdapter extends BaseQuickAdapter<TaocanGoodsList, BaseViewHolder> {
    public TaocanGoodListAdapter(int layoutResId, @Nullable List<TaocanGoodsList> data) {
        // layoutResId is ignored. The row always uses taocan_good_item.
        super(R.layout.taocan_good_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TaocanGoodsList item) {
        ImageView ivItemImg = helper.getView(R.id.taocan_item_img);
        TextView tvItemPrice = helper.getView(R.id.taocan_item_price);
        Spinner spItem = helper.getView(R.id.taocan_item_sp);

        // The price text is a yuan sign followed by AtyUtils.get2Point's formatting of
        // goods_price.
        tvItemPrice.setText("¥ " + AtyUtils.get2Point(item.goods_price));
        MyApplication.imageLoader.loadImage("http://shop.example/" + item.goods_url, ivItemImg, R.drawable.logo3);

        //展示规格的信息
        if (item.goods_inventory_detail != null && item.goods_inventory_detail.size() > 0) {
            // A new adapter on each bind keeps a reused row from showing another item's specs.
            spItem.setAdapter(new TaocanGoodSpAdapter(mContext, item.goods_inventory_detail));
            // Every bind starts on the first spec.
            spItem.setSelection(0, true);
            spItem.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // In touch mode a view can take focus only if it is focusable in touch mode,
                    // so this is set before requestFocus.
                    helper.itemView.setFocusableInTouchMode(true);
                    // After a spec is chosen, focus moves to the row.
                    helper.itemView.requestFocus();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        } else {
            // The listener is cleared before the adapter, so a reused spinner keeps neither the
            // specs nor the listener of an earlier item.
            spItem.setOnItemSelectedListener(null);
            spItem.setAdapter(null);
        }
    }
}
