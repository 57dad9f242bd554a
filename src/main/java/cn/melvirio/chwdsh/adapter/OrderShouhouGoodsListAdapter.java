/*
 * Binds the goods lines of an after-sales request, using the same row layout as ordinary order
 * goods. Cover, name, spec info, formatted price and quantity come from each item's shouhou_
 * fields. Rows get no tap handler here, so they are display only.
 */
package cn.melvirio.chwdsh.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.ShouhouGoodsList;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderShouhouGoodsListAdapter extends BaseQuickAdapter<ShouhouGoodsList, BaseViewHolder> {

    private String order_id;
    private int order_status;

    public OrderShouhouGoodsListAdapter(int layoutResId, List<ShouhouGoodsList> data, String order_id, int order_status) {
        super(R.layout.item_order_goods_list, data);
        this.order_id = order_id;
        this.order_status = order_status;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShouhouGoodsList item) {
        ImageView iv_goods_cover = helper.getView(R.id.iv_goods_cover);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        TextView tv_goods_spec = helper.getView(R.id.tv_goods_spec);
        TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
        TextView tv_goods_num = helper.getView(R.id.tv_goods_num);

        // Cover paths are relative and are joined to the image host prefix before loading.
        String cover = "http://img.example/" + item.shouhou_goods_img;
        MyApplication.imageLoader.loadImage(cover, iv_goods_cover);
        tv_goods_name.setText(item.shouhou_goods_name);
        tv_goods_spec.setText(item.shouhou_goods_spec_info);
        API.setGoodsPrice(tv_goods_price, item.shouhou_goods_price);
        // The quantity gets an x prefix, so 2 units show as x2, matching the order goods rows.
        tv_goods_num.setText("x" + item.shouhou_goods_count);
    }
}
