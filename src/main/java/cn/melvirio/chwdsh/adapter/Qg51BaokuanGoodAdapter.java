/*
 * Holds flash-sale GrabGoodsList items in a BaseQuickAdapter, passing the caller's row layout id
 * and the data list, which may be null, straight to the base class.
 */
package cn.melvirio.chwdsh.adapter;

import android.support.annotation.Nullable;

import cn.melvirio.chwdsh.bean.GrabGoodsList;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class Qg51BaokuanGoodAdapter extends BaseQuickAdapter<GrabGoodsList,BaseViewHolder> {

    public Qg51BaokuanGoodAdapter(int layoutResId, @Nullable List<GrabGoodsList> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GrabGoodsList item) {

    }
}
