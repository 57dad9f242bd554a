/*
 * Binds goods rows that show a cover, name, formatted price, sales count and an optional activity
 * title. Each row has two tap targets: the row opens goods details and the more icon opens similar
 * goods, both keyed by the item's goodId. The layout comes from the caller, so it must contain
 * every view id looked up in convert.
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
import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.SimilarGoodsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsList, BaseViewHolder> {

    /**
     * When true, the more icon is made invisible in every row; the value is set once at
     * construction.
     */
    private boolean isHideMore;

    public GoodsListAdapter(int layoutResId, List<GoodsList> data) {
        this(layoutResId, data, false);
    }

    public GoodsListAdapter(int layoutResId, List<GoodsList> data, boolean isHideMore) {
        super(layoutResId, data);
        this.isHideMore = isHideMore;
    }


    @Override
    protected void convert(BaseViewHolder helper, final GoodsList item) {
        LinearLayout ll_goods_list = helper.getView(R.id.ll_goods_list);
        ImageView iv_goods_cover = helper.getView(R.id.iv_goods_cover);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
        TextView tv_goods_count = helper.getView(R.id.tv_goods_count);
        ImageView iv_goods_more = helper.getView(R.id.iv_goods_more);
        TextView tvGoodsActiveTitle = helper.getView(R.id.tv_goods_active_title);

        String cover = "http://img.example/" + item.goodPhoto;
        MyApplication.imageLoader.loadImage(cover, iv_goods_cover);
        tv_goods_name.setText(item.goodname);
        API.setGoodsPrice(tv_goods_price, item.price);
        API.setGoodsCount(tv_goods_count, item.dealNum);
        // INVISIBLE rather than GONE keeps the icon's space in the row in both modes. Its click
        // listener is still attached below.
        iv_goods_more.setVisibility(isHideMore ? View.INVISIBLE : View.VISIBLE);

        //活动标题
        if (TextUtils.isEmpty(item.activityTitle)) {
            tvGoodsActiveTitle.setVisibility(View.GONE);
        } else {
            tvGoodsActiveTitle.setText("（" + item.activityTitle + "）");
            tvGoodsActiveTitle.setVisibility(View.VISIBLE);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("id", item.goodId));
            }
        });

        iv_goods_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, SimilarGoodsActivity.class).putExtra("id", item.goodId));
            }
        });
    }
}
