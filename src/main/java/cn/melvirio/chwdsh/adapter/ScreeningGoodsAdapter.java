/*
 * Shows one row per spec group: the group name and, when the group has values, a GridView of value
 * chips backed by an anonymous ZmAdapter. Choice is single within a group. Each
 * ScreeningGoodsBean's isSelected flag holds the state, and lastTv remembers which chip view is
 * painted as selected so it can be repainted when another chip is tapped. The grid stays hidden
 * for a null item or an empty value list.
 */
package cn.melvirio.chwdsh.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import cn.melvirio.aframework.adapter.ZmAdapter;
import cn.melvirio.aframework.adapter.ZmHolder;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.bean.ScreeningGoods;
import cn.melvirio.chwdsh.bean.ScreeningGoodsBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScreeningGoodsAdapter extends BaseQuickAdapter<ScreeningGoods, BaseViewHolder> {

    public ScreeningGoodsAdapter(int layoutResId, List<ScreeningGoods> data) {
        super(R.layout.item_screening_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ScreeningGoods item) {
        helper.getLayoutPosition();
        TextView tvScreeningName = helper.getView(R.id.tv_screening_name);
        GridView gvScreening = helper.getView(R.id.gv_screening);
        // The grid is hidden first because a recycled row may have shown one; it is made visible
        // only after an adapter is set.
        gvScreening.setVisibility(View.GONE);
        if (item != null) {
            tvScreeningName.setText(item.spec_name);
            if (item.values != null && item.values.size() > 0) {
                gvScreening.setAdapter(new ZmAdapter<ScreeningGoodsBean>(mContext, item.values, R.layout.item_screening_goods_bean) {

                    // Set whenever a chip is painted as selected, including while chips are first
                    // bound. It stays null until that happens.
                    private TextView lastTv;

                    // Switches text colour and background between the selected and normal styles.
                    // A null view is ignored, as on a first tap when no chip was selected yet.
                    private void setSelected(TextView tv, boolean isSelected) {
                        if (tv != null) {
                            tv.setTextColor(ContextCompat.getColor(mContext, isSelected ? R.color.colorWhite : R.color.colorText));
                            tv.setBackgroundResource(isSelected ? R.drawable.shape_solid_theme_50dp : R.drawable.shape_solid_white_50dp);
                            if (isSelected) {
                                lastTv = tv;
                            }
                        }
                    }

                    @Override
                    public void init(ZmHolder holder, final ScreeningGoodsBean bean, final int position) {
                        final TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                        tv_name.setText(bean.value);
                        setSelected(tv_name, bean.isSelected);
                        tv_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping a chip that is already selected does nothing, so a
                                // choice can't be cleared by tapping it.
                                if (!bean.isSelected) {
                                    // Clears every flag in the group, sets the tapped one, then
                                    // repaints the old and new views directly instead of
                                    // refreshing the grid. With chips A (selected), B, C, tapping
                                    // C gives flags F,F,T, A painted normal, C painted selected,
                                    // and lastTv set to C.
                                    for (int i = 0; i < itemList.size(); i++) {
                                        itemList.get(i).isSelected = false;
                                    }
                                    itemList.get(position).isSelected = true;
                                    setSelected(lastTv, false);
                                    setSelected(tv_name, true);
                                }
                            }
                        });
                    }
                });
                gvScreening.setVisibility(View.VISIBLE);
            }
        }
    }
}
