/*
 * Binds favourite goods rows with two modes. In normal mode a tap on the row opens
 * GoodsDetailsActivity for the goods id. In edit mode, switched by setEdited, a selection icon
 * appears and the row content shifts right. Taps then toggle the item's isSelected flag and notify
 * the OnCollectChangedListener.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.CollectGoods;
import cn.melvirio.chwdsh.listener.OnCollectChangedListener;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CollectGoodsAdapter extends BaseQuickAdapter<CollectGoods, BaseViewHolder> {
    /**
     * Public field; assigning it directly skips the refresh that setEdited performs.
     */
    public boolean isEdited;

    public void setEdited(boolean isEdited) {
        this.isEdited = isEdited;
        // A full refresh is needed so every visible row updates its icon visibility and offset.
        notifyDataSetChanged();
    }

    public CollectGoodsAdapter(int layoutResId, List<CollectGoods> list) {
        super(R.layout.item_collect_goods, list);
    }

    @Override
    protected void convert(BaseViewHolder holder, final CollectGoods item) {
        final ImageView iv_selected = (ImageView) holder.getView(R.id.iv_selected);
        LinearLayout llGoods = (LinearLayout) holder.getView(R.id.ll_goods_list);
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_goods_cover);
        TextView tvName = (TextView) holder.getView(R.id.tv_goods_name);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_goods_price);
        TextView tvCount = (TextView) holder.getView(R.id.tv_goods_count);
        ImageView ivMore = (ImageView) holder.getView(R.id.iv_goods_more);

        // Recycled views are reset to the unselected icon; the check on item.isSelected below sets
        // the final image.
        iv_selected.setImageResource(R.drawable.ic_normal);
        iv_selected.setVisibility(isEdited ? View.VISIBLE : View.INVISIBLE);
        // The 64 offset is in pixels and makes room for the selection icon in edit mode.
        llGoods.setTranslationX(isEdited ? 64 : 0);
        iv_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);

        String url = "http://shop-server.example/";
        MyApplication.imageLoader.loadImage(url + item.goodsImgPaht, ivCover);
        tvName.setText(item.goodsName);
        API.setGoodsPrice(tvPrice, item.goodsPrice);

        // The more-options icon is hidden on every row of this list.
        ivMore.setVisibility(View.INVISIBLE);

        llGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdited) {
                    item.isSelected = !item.isSelected;
                    // The icon is updated in place rather than by rebinding, so the listener sees
                    // the new flag immediately.
                    iv_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);
                    if (onCollectChangedListener != null) {
                        onCollectChangedListener.onCollectChanged();
                    }
                } else {
                    mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("id", item.goodsId));
                }
            }
        });
    }

    private OnCollectChangedListener onCollectChangedListener;

    public void setOnCollectChangedListener(OnCollectChangedListener onCollectChangedListener) {
        this.onCollectChangedListener = onCollectChangedListener;
    }
}
