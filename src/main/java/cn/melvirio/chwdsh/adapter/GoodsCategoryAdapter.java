/*
 * Lists goods categories with a highlighted row and reports the row the user picks. Each item's
 * isSelected flag decides how a row is painted on every bind. lastLayout and lastTv hold the views
 * currently painted as selected, so a tap can repaint the old and new rows without rebinding the
 * list.
 */
package cn.melvirio.chwdsh.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.GoodsCategory;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsCategoryAdapter extends BaseQuickAdapter<GoodsCategory, BaseViewHolder> {

    private OnCallbackListener listener;
    /**
     * Set only by setSelected with isSelect true, so a selected row registers its views here as
     * soon as it is bound.
     */
    private LinearLayout lastLayout;
    private TextView lastTv;

    public GoodsCategoryAdapter(int layoutResId, List<GoodsCategory> data, OnCallbackListener listener) {
        super(R.layout.item_goods_category1,data);
        this.listener = listener;
    }
    /**
     * Selected rows get a white background and theme-colored text; other rows get light gray and
     * dark gray. Null views are skipped, which covers a tap made before any row was painted as
     * selected.
     */
    private void setSelected(LinearLayout last_layout,TextView last_tv,boolean isSelect){
        if (last_layout!=null){
            last_layout.setBackgroundColor(ContextCompat.getColor(mContext,isSelect?R.color.colorWhite:R.color.colorBgLighterGray));
            if (isSelect) lastLayout = last_layout;
        }
        if (last_tv!=null){
            last_tv.setTextColor(ContextCompat.getColor(mContext,isSelect?R.color.colorTheme:R.color.colorTextDarkerGray));
            if (isSelect) lastTv = last_tv;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsCategory item) {
        final int position = helper.getLayoutPosition();
        final LinearLayout ll_category = helper.getView(R.id.ll_category);
        ImageView iv_category_cover = helper.getView(R.id.iv_category_cover);
        final TextView tv_category_name = helper.getView(R.id.tv_category_name);
        String cover = "http://img.example/"+item.class_image;
        MyApplication.imageLoader.loadImage(cover,iv_category_cover);
        tv_category_name.setText(item.class_name);
        setSelected(ll_category,tv_category_name,item.isSelected);
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: tapping row 2 while row 0 is selected clears every flag and flags row
                // 2. It then repaints row 0's stored views gray, paints and records row 2, and the
                // listener gets (2, item). Tapping the row that is already selected does nothing.
                if (!item.isSelected){
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).isSelected = false;
                    }
                    mData.get(position).isSelected = true;
                    setSelected(lastLayout,lastTv,false);
                    setSelected(ll_category,tv_category_name,true);

                    if (listener!=null){
                        listener.onCallback(position,item);
                    }
                }


            }
        });
    }
}
