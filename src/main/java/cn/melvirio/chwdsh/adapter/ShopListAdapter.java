/*
 * Shows store rows with cover, name and a one-to-five-star rating taken from store_credit. Tapping
 * a row opens that store's details with the isFromHuodong extra set to true.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.ShopList;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<ShopList, BaseViewHolder> {

    public ShopListAdapter(int layoutResId, List<ShopList> data) {
        super(R.layout.item_shop_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShopList item) {
        ImageView ivSelected = helper.getView(R.id.iv_selected);
        LinearLayout llShopList = helper.getView(R.id.ll_shop_list);
        ImageView ivShopCover = helper.getView(R.id.iv_shop_cover);
        TextView tvShopName = helper.getView(R.id.tv_shop_name);
        ImageView ivStar1 = helper.getView(R.id.iv_star1);
        ImageView ivStar2 = helper.getView(R.id.iv_star2);
        ImageView ivStar3 = helper.getView(R.id.iv_star3);
        ImageView ivStar4 = helper.getView(R.id.iv_star4);
        ImageView ivStar5 = helper.getView(R.id.iv_star5);
        TextView tvShopGo = helper.getView(R.id.tv_shop_go);

        // All five stars are reset to the normal image first, since a recycled view may still show
        // stars lit for an earlier store.
        ivStar1.setImageResource(R.drawable.ic_star_normal);
        ivStar2.setImageResource(R.drawable.ic_star_normal);
        ivStar3.setImageResource(R.drawable.ic_star_normal);
        ivStar4.setImageResource(R.drawable.ic_star_normal);
        ivStar5.setImageResource(R.drawable.ic_star_normal);

        MyApplication.imageLoader.loadImage("http://shop.example/" + item.store_logo, ivShopCover);
        tvShopName.setText(item.store_name);
        // An empty or null credit counts as 0. Non-numeric text makes Double.parseDouble throw
        // NumberFormatException.
        double credit = TextUtils.isEmpty(item.store_credit) ? 0 : Double.parseDouble(item.store_credit);
        // The int cast cuts off the fraction, so 3.8 becomes 3. The cases fall through with no
        // break, so case N lights stars N down to 1; 3 lights stars 3, 2 and 1. Zero, negative
        // values and values above 5 match no case and leave every star normal.
        switch ((int) credit) {
            case 5:
                ivStar5.setImageResource(R.drawable.ic_star_selected);
            case 4:
                ivStar4.setImageResource(R.drawable.ic_star_selected);
            case 3:
                ivStar3.setImageResource(R.drawable.ic_star_selected);
            case 2:
                ivStar2.setImageResource(R.drawable.ic_star_selected);
            case 1:
                ivStar1.setImageResource(R.drawable.ic_star_selected);
                break;
        }
        // The listener is on the whole item view, so a tap anywhere on the row opens the details.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, ShopDetailsActivity.class)
                        .putExtra("id", item.store_id).putExtra("isFromHuodong", true));
            }
        });
    }
}
