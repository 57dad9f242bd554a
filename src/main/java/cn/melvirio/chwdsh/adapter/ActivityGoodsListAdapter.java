/*
 * Binds flash-sale goods rows: cover, name, current and struck-through old price, and a
 * sold-percentage bar. A tap either opens GrabGoodsListActivity or, by default,
 * GoodsDetailsActivity. In the second case the hours and struts values set through setTimes are
 * passed along with the goods id.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.GrabGoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GrabGoodsListActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ActivityGoodsListAdapter extends BaseQuickAdapter<GrabGoodsList, BaseViewHolder> {
    private String hours = "";
    private String struts = "";

    /**
     * The fields are read when a row is tapped, not when it is bound. A later call therefore
     * affects rows already on screen without any refresh.
     */
    public void setTimes(String hours, String struts) {
        this.hours = hours;
        this.struts = struts;
    }

    /**
     * When true, every row opens the full grab list instead of the goods' own details.
     */
    private boolean isToActivity;

    public ActivityGoodsListAdapter(int layoutResId, List<GrabGoodsList> list) {
        this(layoutResId, list, false);
    }

    public ActivityGoodsListAdapter(int layoutResId, List<GrabGoodsList> list, boolean isToActivity) {
        super(layoutResId, list);
        this.isToActivity = isToActivity;
    }

    @Override
    protected void convert(BaseViewHolder holder, final GrabGoodsList item) {
        LinearLayout llGoods = (LinearLayout) holder.getView(R.id.ll_goods_list);
        ImageView ivCover = (ImageView) holder.getView(R.id.iv_goods_cover);
        TextView tvName = (TextView) holder.getView(R.id.tv_goods_name);
        TextView tvPrice = (TextView) holder.getView(R.id.tv_goods_price);
        TextView tvOldPrice = (TextView) holder.getView(R.id.tv_goods_old_price);
        tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        TextView tvGrab = (TextView) holder.getView(R.id.tv_goods_grab);
        TextView tvProgress = (TextView) holder.getView(R.id.tv_goods_progress);
        ProgressBar pbProgress = (ProgressBar) holder.getView(R.id.pb_goods_progress);

        String url = "http://shop-server.example/";
        // The cover field is a path relative to the fixed server base URL.
        MyApplication.imageLoader.loadImage(url + item.cover, ivCover);
        tvName.setText(item.name);
        API.setGoodsPrice(tvPrice, item.price);
        API.setGoodsPrice(tvOldPrice, item.old_price);

        // Empty counts become 0. Non-numeric text would make parseInt throw.
        int max = TextUtils.isEmpty(item.num_all) ? 0 : Integer.parseInt(item.num_all);
        int progress = TextUtils.isEmpty(item.num_now) ? 0 : Integer.parseInt(item.num_now);
        pbProgress.setMax(max);
        pbProgress.setProgress(progress);
        // Integer division truncates. For example, 37 grabbed of 150 gives 3700 / 150 = 24%. A
        // zero total skips the division and shows 0%.
        if (max > 0) {
            tvProgress.setText("已抢" + String.valueOf(progress * 100 / max) + "%");
        } else {
            tvProgress.setText("已抢0%");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isToActivity) {
                    mContext.startActivity(new Intent(mContext, GrabGoodsListActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class).putExtra("isGrab", true).
                            putExtra("hours", hours).putExtra("struts", struts).putExtra("id", item.goods_id));
                }
            }
        });
    }
}
