/*
 * Shows shop rows with logo, name and a thumbnail grid of that shop's goods. Goods photo paths
 * become full URLs in list order, so the position GridImageAdapter reports indexes item.goodslist
 * directly to find the goods id for the detail screen. Tapping the row container opens the shop's
 * details.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.ShopGoodsList;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ShopGoodsListAdapter extends BaseQuickAdapter<ShopGoodsList, BaseViewHolder> {
    public ShopGoodsListAdapter(int layoutResId, List<ShopGoodsList> data) {
        super(R.layout.item_shop_goods_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopGoodsList item) {
        LinearLayout llShopList = helper.getView(R.id.ll_shop_list);
        ImageView ivShopLogo = helper.getView(R.id.iv_shop_logo);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        TextView tvShopGo = helper.getView(R.id.tv_shop_go);
        GridView gvGoods = helper.getView(R.id.gv_goods);
        // Hidden first so a recycled row whose previous shop had goods doesn't show a stale grid
        // for a shop with none.
        gvGoods.setVisibility(View.GONE);

        MyApplication.imageLoader.loadImage("http://shop.example/" + item.shop_logo, ivShopLogo, R.drawable.default_avatar_lighter);
        tvShopName.setText(item.shop_name);
        if (item.goodslist != null && item.goodslist.size() > 0) {
            // The URL list follows goodslist index for index. With 3 goods there are 3 URLs, and a
            // tap at grid position 1 opens goodslist.get(1).good_id.
            List<String> imageUrls = new ArrayList<>();
            for (int i = 0; i < item.goodslist.size(); i++) {
                imageUrls.add("http://shop.example/" + item.goodslist.get(i).good_photo);
            }
            gvGoods.setAdapter(new GridImageAdapter(mContext, imageUrls, new OnCallbackListener() {
                @Override
                public void onCallback(int position, Object... obj) {
                    mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class)
                            .putExtra("id", item.goodslist.get(position).good_id));
                }
            }));
            gvGoods.setVisibility(View.VISIBLE);
        }
        // The listener sits on the container layout, so a tap on the thumbnail grid goes to its
        // own callback instead.
        llShopList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ShopDetailsActivity.class)
                        .putExtra("id", item.shop_id));
            }
        });
    }
}
