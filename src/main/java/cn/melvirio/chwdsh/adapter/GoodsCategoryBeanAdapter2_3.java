/*
 * Shows each top-level category as a name header above a three-column grid of its child
 * categories, built by nesting a GoodsCategoryBeansAdapter inside the row. The shop id received
 * here is passed down to each nested adapter, so taps on child tiles open that shop's goods.
 */
package cn.melvirio.chwdsh.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.GoodsCategoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class GoodsCategoryBeanAdapter2_3 extends BaseQuickAdapter<GoodsCategoryBean,BaseViewHolder> {
    private String shop_id;
    public GoodsCategoryBeanAdapter2_3(int layoutResId, List<GoodsCategoryBean> data,String shop_id) {
        super(R.layout.item_goods_category2_3, data);
        this.shop_id=shop_id;
        AtyUtils.i("TAG","分类适配器shopid="+this.shop_id);
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsCategoryBean item) {
        TextView tv_category_name = helper.getView(R.id.tv_category_name);
        RecyclerView rv_category3 = helper.getView(R.id.rv_category3);
        rv_category3.setLayoutManager(new GridLayoutManager(mContext,3));
        // The grid is hidden first because rows are recycled. Without this, a row bound earlier to
        // a category with children would keep showing that old grid when rebound to one with none.
        rv_category3.setVisibility(View.GONE);
        tv_category_name.setText(item.class_name);

        if (item.class_childs!=null&&item.class_childs.size()>0){
            GoodsCategoryBeansAdapter adapter  = new GoodsCategoryBeansAdapter(0, item.class_childs,shop_id);
            rv_category3.setAdapter(adapter);
            rv_category3.setVisibility(View.VISIBLE);
        }
    }
}
