/*
 * Binds favourite shop rows: logo, name and a five-star credit rating. Like the goods favourites,
 * it has an edit mode switched by setEdited. That mode shows a selection icon, shifts the row and
 * makes taps toggle isSelected and notify the OnCollectChangedListener. Outside edit mode a tap
 * anywhere on the row opens ShopDetailsActivity for the store id. Unlike the goods adapter, the
 * click listener sits on the whole itemView.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.CollectShop;
import cn.melvirio.chwdsh.listener.OnCollectChangedListener;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectShopAdapter extends BaseQuickAdapter<CollectShop, BaseViewHolder> {
    /**
     * Public field; assigning it directly skips the refresh that setEdited performs.
     */
    public boolean isEdited;

    public void setEdited(boolean isEdited) {
        this.isEdited = isEdited;
        // A full refresh is needed so every visible row updates its icon visibility and offset.
        notifyDataSetChanged();
    }

    public CollectShopAdapter(int layoutResId, List<CollectShop> list) {
        super(R.layout.item_collect_shop, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CollectShop item) {
        final ImageView iv_selected = (ImageView) holder.getView(R.id.iv_selected);
        LinearLayout llShop = (LinearLayout) holder.getView(R.id.ll_shop_list);
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_shop_cover);
        TextView tvName = (TextView) holder.getView(R.id.tv_shop_name);
        ImageView ivStar1 = (ImageView) holder.getView(R.id.iv_star1);
        ImageView ivStar2 = (ImageView) holder.getView(R.id.iv_star2);
        ImageView ivStar3 = (ImageView) holder.getView(R.id.iv_star3);
        ImageView ivStar4 = (ImageView) holder.getView(R.id.iv_star4);
        ImageView ivStar5 = (ImageView) holder.getView(R.id.iv_star5);
        TextView tvGo = (TextView) holder.getView(R.id.tv_shop_go);

        iv_selected.setImageResource(R.drawable.ic_normal);
        iv_selected.setVisibility(isEdited ? View.VISIBLE : View.INVISIBLE);
        // The 64 offset is in pixels and leaves space for the selection icon.
        llShop.setTranslationX(isEdited ? 64 : 0);
        // All five stars are reset first, because a recycled row may still show filled stars from
        // a higher-rated shop.
        ivStar1.setImageResource(R.drawable.ic_star_normal);
        ivStar2.setImageResource(R.drawable.ic_star_normal);
        ivStar3.setImageResource(R.drawable.ic_star_normal);
        ivStar4.setImageResource(R.drawable.ic_star_normal);
        ivStar5.setImageResource(R.drawable.ic_star_normal);

        iv_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);

        String url = "http://shop-server.example/";
        MyApplication.imageLoader.loadImage(url + item.store_logo, ivCover);
        tvName.setText(item.store_name);
        // The cases fall through on purpose, so a rating fills that star and every lower one. A
        // credit of 3 fills stars 3, 2 and 1. The cast truncates, so 4.7 shows four stars. Values
        // below 1 or above 5 match no case and leave all stars empty.
        switch ((int) item.store_credit) {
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
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited) {
                    item.isSelected = !item.isSelected;
                    // The icon is updated in place before the listener is called, so a listener
                    // that reads the selection sees the new state.
                    iv_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);
                    if (onCollectChangedListener != null) {
                        onCollectChangedListener.onCollectChanged();
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, ShopDetailsActivity.class).putExtra("id", item.storeId));
                }
            }
        });
    }

    private OnCollectChangedListener onCollectChangedListener;

    public void setOnCollectChangedListener(OnCollectChangedListener onCollectChangedListener) {
        this.onCollectChangedListener = onCollectChangedListener;
    }
}
