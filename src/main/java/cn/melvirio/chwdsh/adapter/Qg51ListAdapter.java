/*
 * Binds Qg51GoodsList rows to the fixed item_qg51_list layout and puts the same bundled drawable
 * in each row's picture view, so no field of the item changes what a row shows.
 */
package cn.melvirio.chwdsh.adapter;

import android.widget.ImageView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.Qg51GoodsList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Qg51ListAdapter extends BaseQuickAdapter<Qg51GoodsList, BaseViewHolder> {
    public Qg51ListAdapter(int layoutResId, List<Qg51GoodsList> data) {
        super(R.layout.item_qg51_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Qg51GoodsList item) {
        ImageView iv_qg51_item_pic = helper.getView(R.id.rl_qg51_item_pic);
        iv_qg51_item_pic.setImageResource(R.drawable.taocan1);
    }
}
