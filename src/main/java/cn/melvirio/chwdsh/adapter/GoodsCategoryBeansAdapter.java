/*
 * Shows child categories as image-and-name tiles, the inner grid of the two-level category view,
 * and opens the category goods screen on tap. It takes GoodsCategoryBeans items and carries the
 * shop id given by its parent row.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.GoodsCategoryBeans;
import cn.melvirio.chwdsh.ui.first.activity.CategoryGoodsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsCategoryBeansAdapter extends BaseQuickAdapter<GoodsCategoryBeans,BaseViewHolder> {
    private String shop_id;
    public GoodsCategoryBeansAdapter(int layoutResId, List<GoodsCategoryBeans> data,String shop_id) {
        super(R.layout.item_goods_category2, data);
        this.shop_id = shop_id;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsCategoryBeans item) {
        ImageView iv_category_cover = helper.getView(R.id.iv_category_cover);
        TextView tv_category_name = helper.getView(R.id.tv_category_name);
        String cover = "http://img.example/"+item.class_image;
        MyApplication.imageLoader.loadImage(cover,iv_category_cover);
        tv_category_name.setText(item.class_name);


        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras are the shop id shared by all tiles plus this tile's class_id and
                // class_name. Changing a key requires the same change where CategoryGoodsActivity
                // reads it.
                mContext.startActivity(new Intent(mContext,CategoryGoodsActivity.class)
                        .putExtra("shop_id",shop_id)
                        .putExtra("category_id",item.class_id)
                        .putExtra("category_name",item.class_name));
        }
    });

    }
}
