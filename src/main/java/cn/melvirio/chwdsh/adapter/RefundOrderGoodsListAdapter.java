/*
 * Shows the goods in an order for a refund request, with one checkbox per row. Two lists hold the
 * selection: booleanlist has one Boolean flag per row, kept in step with mData, and selDatas holds
 * the items currently ticked, which callers read through getSelectedData. When order_status is 1,
 * each row's checkbox listener updates both lists. The add, clear and delete helpers change mData
 * and booleanlist together so their lengths stay equal. Tapping a cover opens goods details only
 * when no order id was given.
 */
package cn.melvirio.chwdsh.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.ReturnOrderGoodsList;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RefundOrderGoodsListAdapter extends BaseQuickAdapter<ReturnOrderGoodsList, BaseViewHolder> {
    private String goods_id;
    /**
     * One flag per row, matched by index to mData. convert reads it back each time a row is bound,
     * so a checkbox keeps its state when its view is recycled.
     */
    private List<Boolean> booleanlist = new ArrayList<>();
    /**
     * Items ticked by the user, in the order they were ticked. The contains() checks in the
     * listener keep duplicates out; how two items compare depends on ReturnOrderGoodsList
     * equality.
     */
    private List<ReturnOrderGoodsList> selDatas = new ArrayList<>();
    private String order_id;
    /**
     * convert gives meaning only to 0 (checkbox forced checked and disabled) and 1 (checkbox
     * editable by the user).
     */
    private int order_status;

    public RefundOrderGoodsListAdapter(int layoutResId, List<ReturnOrderGoodsList> data, String order_id, int order_status) {
        super(R.layout.item_return_goods_list, data);
        this.order_id = order_id;
        this.order_status = order_status;
        // Seeds one false flag per initial item, so booleanlist.get(position) in convert has an
        // entry for every row.
        for (int i = 0; i < mData.size(); i++) {
            booleanlist.add(false);
        }
    }

    public String getGoods_id() {
        return goods_id;
    }

    /**
     * 添加数据
     *
     * @param data
     */
    private void addData(List<ReturnOrderGoodsList> data) {
        // Adds one unchecked flag for each new item so both lists stay the same length. For
        // example, 3 rows plus 2 new items give 5 rows and 5 flags, the last two false.
        mData.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            booleanlist.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 改变选中的状态
     *
     * @param isCheck
     */
    private void initCheck(boolean isCheck) {
        // Changes only the flags. selDatas is left as is and nothing is redrawn; selectAll and
        // unSelectAll call notifyDataSetChanged themselves.
        for (int i = 0; i < mData.size(); i++) {
            booleanlist.set(i, isCheck);
        }
    }

    /**
     * 清空数据
     */
    private void deleteAllData() {
        mData.clear();
        booleanlist.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取选中的数据
     *
     * @return
     */
    public List<ReturnOrderGoodsList> getSelectedData() {
        return selDatas;
    }

    /**
     * 删除选中的数据
     */
    private void deletingData() {
        int selNum = 0;
        for (int i = 0; i < mData.size(); i++) {
            // The null check comes first because unboxing a null Boolean in the if test would
            // throw.
            if (booleanlist.get(i) != null && booleanlist.get(i)) {
                mData.remove(i);
                booleanlist.remove(i);
                // Removing shifts later elements left, so i steps back to recheck the same index.
                // For flags [T,T,F], index 0 is removed and i-- makes the next pass test the old
                // index 1, now at 0; it is not skipped.
                i--;
                selNum++;
            }
        }
        this.notifyDataSetChanged();
        // The toast appears only when no flagged row was found.
        if (selNum == 0) {
            AtyUtils.showShort(mContext, "没有选中的要删除的数据", false);
        }
    }

    /**
     * 全选
     */
    private void selectAll() {
        initCheck(true);
        this.notifyDataSetChanged();
    }

    /**
     * 全不选
     */
    private void unSelectAll() {
        initCheck(false);
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReturnOrderGoodsList item) {
        // The position is taken once at bind time; the checkbox listener below uses it as the
        // index into booleanlist.
        final int position = helper.getLayoutPosition();
        ImageView ivGoodsCover = helper.getView(R.id.iv_goods_cover);
        TextView tvGoodsName = helper.getView(R.id.tv_goods_name);
        TextView tvGoodsSpec = helper.getView(R.id.tv_goods_spec);
        TextView tvGoodsPrice = helper.getView(R.id.tv_goods_price);
        TextView tvGoodsNum = helper.getView(R.id.tv_goods_num);
        TextView tvGoodsPay = helper.getView(R.id.tv_goods_pay);
        CheckBox ct = helper.getView(R.id.item_order_goods_checkbox);

        // The cover URL is a fixed base address followed by the item's relative image path.
        MyApplication.imageLoader.loadImage("http://shop.example/" + item.goods_image, ivGoodsCover);
        tvGoodsName.setText(item.goods_name);
        tvGoodsSpec.setText(item.goods_spec);
        API.setGoodsPrice(tvGoodsPrice, String.valueOf(item.goods_price));
        tvGoodsNum.setText("x" + item.goods_count);
        tvGoodsPay.setText("实付：¥" + AtyUtils.get2Point(item.sjprice));
        // Removes the listener left by the item this recycled view showed before. Without this,
        // the setChecked calls below would fire it and change the other row's flag and selection.
        ct.setOnCheckedChangeListener(null);
        // Status 1 starts the box unchecked; its real state is restored from booleanlist at the
        // end of convert. Other values leave the checked and enabled state as the recycled view
        // had it.
        if (order_status == 0) {
            ct.setChecked(true);
            ct.setEnabled(false);
            ct.setVisibility(View.GONE);
        } else if (order_status == 1) {
            ct.setChecked(false);
            ct.setEnabled(true);
            ct.setVisibility(View.VISIBLE);
        }
        ct.setVisibility(View.VISIBLE);
        ivGoodsCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation happens only when order_id is null or empty.
                if (TextUtils.isEmpty(order_id)) {
                    mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class)
                            .putExtra("id", String.valueOf(item.goods_id)));
                }
            }
        });

        if (order_status == 1) {
            helper.setOnCheckedChangeListener(R.id.item_order_goods_checkbox, new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // The flag is stored first, so rebinding shows the same state. The change is
                    // then copied into selDatas: added when checked if not already there, removed
                    // when unchecked.
                    booleanlist.set(position, isChecked);
                    if (buttonView.isChecked()) {
                        if (!selDatas.contains(item)) {
                            selDatas.add(item);
                        }
                        AtyUtils.i("TAG", "增加" + item.goods_name);

                    } else {
                        if (selDatas.contains(item)) {
                            selDatas.remove(item);
                        }
                        AtyUtils.i("TAG", "移除" + item.goods_name);
                    }
                    AtyUtils.i("TAG", "数量" + selDatas.size());
                }
            });
            // This runs after the listener is attached. When the stored flag is true, the change
            // from the false set above fires the listener. The listener writes the same flag again
            // and does not add the item twice, thanks to the contains() check.
            helper.setChecked(R.id.item_order_goods_checkbox, booleanlist.get(position));
        }
    }
}
