/*
 * Binds flash-sale rows showing a cover, name, current price, struck-through old price, and a
 * progress bar with the percentage of units taken. The time values given to setTimes are read when
 * a row is tapped, not when it is bound. So calling setTimes after binding changes what the next
 * tap sends to the goods details screen, along with the grab flag and goods_id.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GrabGoodsListAdapter extends BaseQuickAdapter<GrabGoodsList, BaseViewHolder> {
    /**
     * Both fields start empty, so a tap made before setTimes still sends non-null strings.
     */
    private String hours = "";
    private String struts = "";

    public GrabGoodsListAdapter(int layoutResId, List<GrabGoodsList> data) {
        this(layoutResId, data, false);
    }

    public GrabGoodsListAdapter(int layoutResId, List<GrabGoodsList> data, boolean isHideMore) {
        super(layoutResId, data);
    }

    public void setTimes(String hours, String struts) {
        this.hours = hours;
        this.struts = struts;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GrabGoodsList item) {
        LinearLayout ll_goods_list = helper.getView(R.id.ll_goods_list);
        ImageView iv_goods_cover = helper.getView(R.id.iv_goods_cover);
        TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
        TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
        TextView tv_goods_old_price = helper.getView(R.id.tv_goods_old_price);
        tv_goods_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //添加中划线
        TextView tv_goods_grab = helper.getView(R.id.tv_goods_grab);
        TextView tv_goods_progress = helper.getView(R.id.tv_goods_progress);
        ProgressBar pb_goods_progress = helper.getView(R.id.pb_goods_progress);

        String cover = "http://img.example/" + item.cover;
        MyApplication.imageLoader.loadImage(cover, iv_goods_cover);
        tv_goods_name.setText(item.name);
        API.setGoodsPrice(tv_goods_price, item.price);
        API.setGoodsPrice(tv_goods_old_price, item.old_price);
        // An empty or null count falls back to 0. Text that is not an integer makes
        // Integer.parseInt throw NumberFormatException during binding.
        int num_all = TextUtils.isEmpty(item.num_all) ? 0 : Integer.parseInt(item.num_all);
        int num_now = TextUtils.isEmpty(item.num_now) ? 0 : Integer.parseInt(item.num_now);
        pb_goods_progress.setMax(num_all);
        pb_goods_progress.setProgress(num_now);
        // The guard avoids dividing by zero. Integer division truncates, so 37 grabbed of 120
        // gives 3700 / 120 = 30 and the label reads 30%.
        if (num_all > 0) {
            tv_goods_progress.setText("已抢" + String.valueOf(num_now * 100 / num_all) + "%");
        } else {
            tv_goods_progress.setText("已抢" + 0 + "%");
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class)
                        .putExtra("isGrab", true)
                        .putExtra("hours", hours)
                        .putExtra("struts", struts)
                        .putExtra("id", item.goods_id));
            }
        });
    }
}
