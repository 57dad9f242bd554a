/*
 * Binds the goods lines of an order, showing cover, name, spec, formatted price and quantity, and
 * routes taps by whether an order id was supplied. With an order id, every row opens that order's
 * details along with the order status. Without one, each row opens its own goods details by
 * goods_id.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.OrderGoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class OrderGoodsListAdapter extends BaseQuickAdapter<OrderGoodsList, BaseViewHolder> {
    private String order_id;
    private int order_status;
    /**
     * order_id and order_status are fixed for the adapter, so every row in one instance belongs to
     * the same order.
     */
    public OrderGoodsListAdapter(int layoutResId, List<OrderGoodsList> data, String order_id, int order_status) {
        super(R.layout.item_order_goods_list, data);
        this.order_id = order_id;
        this.order_status = order_status;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderGoodsList item) {
        ImageView iv_goods_cover = helper.getView(R.id.iv_goods_cover);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        TextView tv_goods_spec = helper.getView(R.id.tv_goods_spec);
        TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
        TextView tv_goods_num = helper.getView(R.id.tv_goods_num);

        String cover = "http://img.example/"+item.goods_image;
        MyApplication.imageLoader.loadImage(cover,iv_goods_cover);
        tv_goods_name.setText(item.goods_name);
        tv_goods_spec.setText(item.goods_spec);
        API.setGoodsPrice(tv_goods_price,item.goods_price);
        // The quantity gets an x prefix, so a count of 3 reads x3.
        tv_goods_num.setText("x"+item.goods_count);


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // TextUtils.isEmpty treats null and empty alike, so passing either makes the rows
                // act as plain goods links.
                if (TextUtils.isEmpty(order_id)){
                    mContext.startActivity(new Intent(mContext,GoodsDetailsActivity.class).putExtra("id",item.goods_id));
                }else{
                    mContext.startActivity(new Intent(mContext,OrderDetailsActivity.class).putExtra("status",order_status).putExtra("id",order_id));
                }
            }
        });
    }
}
