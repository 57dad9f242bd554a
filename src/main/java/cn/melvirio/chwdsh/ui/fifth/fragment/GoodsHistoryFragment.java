/*
 * Shows the user's browsing history as a paged list of groups. Each group has a time header and a
 * nested list of goods. In edit mode every goods row shows a checkbox and slides right. Tapping a
 * row then toggles its isSelected flag instead of opening the goods details. The select-all flag
 * is kept in step with those per-item flags by onSelectedChanged and setSelectedAll. Delete
 * gathers the selected ids with getDeleteIds, confirms in a dialog, sends them, then posts a
 * UserState event and refreshes.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseRecyclerFragment;
import cn.melvirio.chwdsh.bean.GoodsHistory;
import cn.melvirio.chwdsh.bean.GoodsHistoryBean;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.SimilarGoodsActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

// 浏览历史
public class GoodsHistoryFragment extends BaseRecyclerFragment<GoodsHistory> implements
        View.OnClickListener {

    @Override
    public RecyclerView.LayoutManager initLayoutManager() {
        return new LinearLayoutManager(mActivity);
    }

    // 是否是编辑模式
    protected boolean isEdited;

    /**
     * Besides showing or hiding the bar, this rebinds every row so the nested goods rows pick up
     * the new checkbox visibility and offset.
     */
    public void setEdited(boolean edited) {
        isEdited = edited;
        if (bottomView != null) {
            bottomView.setVisibility(isEdited ? View.VISIBLE : View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    // 底部栏,全选按钮
    protected View bottomView;
    protected TextView tv_selected_all;
    protected boolean isSelectedAll;

    @Override
    public void initBottomView() {
        // Removes any bar from an earlier call before inflating a new one, so only one bar sits in
        // bottomLayout.
        if (bottomView != null) {
            bottomLayout.removeView(bottomView);
            bottomView = null;
        }
        bottomView = View.inflate(mActivity, R.layout.layout_bottom_selected_all, null);
        tv_selected_all = (TextView) bottomView.findViewById(R.id.tv_selected_all);
        tv_selected_all.setOnClickListener(this);
        bottomView.findViewById(R.id.tv_delete).setOnClickListener(this);
        bottomLayout.addView(bottomView);
        bottomView.setVisibility(isEdited ? View.VISIBLE : View.GONE);
    }

    @Override
    public BaseQuickAdapter<GoodsHistory, BaseViewHolder> initAdapter() {
        return new BaseQuickAdapter<GoodsHistory, BaseViewHolder>(
                R.layout.item_goods_history, dataList) {

            @Override
            protected void convert(BaseViewHolder helper, GoodsHistory item) {
                // Binds one history group: a date header plus a nested RecyclerView of its goods.
                TextView tv_time = helper.getView(R.id.tv_time);
                RecyclerView rv_goods = helper.getView(R.id.rv_goods);
                rv_goods.setLayoutManager(new LinearLayoutManager(mContext));
                // The nested list starts hidden on every bind and is shown again only when the
                // group has goods. A recycled holder therefore never keeps showing the previous
                // group's goods.
                rv_goods.setVisibility(View.GONE);
                tv_time.setText(formatData(item.time));
                if (item.goods != null && item.goods.size() > 0) {
                    // A new inner adapter is created on each bind over this group's own goods
                    // list, so selection flags changed in it live on the shared GoodsHistoryBean
                    // objects.
                    rv_goods.setAdapter(new BaseQuickAdapter<GoodsHistoryBean, BaseViewHolder>(
                            R.layout.item_goods_history_bean, item.goods) {

                        @Override
                        protected void convert(BaseViewHolder helper, GoodsHistoryBean item) {
                            ImageView iv_selected = helper.getView(R.id.iv_selected);
                            LinearLayout ll_goods_list = helper.getView(R.id.ll_goods_list);
                            ImageView iv_goods_cover = helper.getView(R.id.iv_goods_cover);
                            TextView tv_goods_name = helper.getView(R.id.tv_goods_name);
                            TextView tv_goods_price = helper.getView(R.id.tv_goods_price);
                            TextView tv_goods_count = helper.getView(R.id.tv_goods_count);
                            ImageView iv_goods_more = helper.getView(R.id.iv_goods_more);
                            iv_selected.setImageResource(R.drawable.ic_normal);
                            // INVISIBLE rather than GONE keeps the checkbox's space in the layout,
                            // so row height and alignment do not change between modes.
                            iv_selected.setVisibility(isEdited ? View.VISIBLE : View.INVISIBLE);
                            // Shifts the goods content 64 pixels to the right while editing to
                            // leave room for the checkbox, and back to 0 otherwise.
                            ll_goods_list.setTranslationX(isEdited ? 64.0F : 0.0F);
                            iv_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);
                            MyApplication.imageLoader.loadImage("http://mall.example/" + item.goodsImgPath,
                                    iv_goods_cover);
                            tv_goods_name.setText(item.goodsName);
                            API.setGoodsPrice(tv_goods_price, item.goodsPrice);
                            API.setGoodsCount(tv_goods_count, item.goodsSalenum);
                            ll_goods_list.setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // In edit mode a tap toggles the item's flag and redraws only
                                    // this checkbox, without a full rebind. It then recomputes the
                                    // select-all state.
                                    if (isEdited) {
                                        item.isSelected = !item.isSelected;
                                        iv_selected.setImageResource(item.isSelected ? R.drawable.ic_selected : R.drawable.ic_normal);
                                        onSelectedChanged();
                                    } else {
                                        // Outside edit mode a tap opens the goods details, passing
                                        // goodsId as the "id" extra.
                                        mContext.startActivity(new Intent(mContext, GoodsDetailsActivity.class)
                                                .putExtra("id", item.goodsId));
                                    }
                                }
                            });
                            iv_goods_more.setOnClickListener(new android.view.View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    // The "more" icon opens similar goods for this item whatever
                                    // the mode.
                                    mContext.startActivity(new Intent(mContext, SimilarGoodsActivity.class)
                                            .putExtra("id", item.goodsId));
                                }
                            });
                        }
                    });
                    rv_goods.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    /**
     * Keeps only the date part of a "yyyy-MM-dd HH:mm:ss" string. If parsing fails, the input is
     * returned unchanged, and a null input stays null.
     */
    private String formatData(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
            time = sdf2.format(sdf.parse(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public String setUrl() {
        return "http://mall.example/app/scanHistory.htm";
    }

    @Override
    public Map<String, String> setParams() {
        // Requests page pageindex with a fixed page size of 10.
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("userId", API.getUserId());
        map.put("PageIndex", "" + this.pageindex);
        map.put("PageSize", "10");
        return map;
    }

    @Override
    public List<GoodsHistory> filterResponse(String response) {
        // When the response passes API.filterJson, it is parsed into groups. Otherwise null is
        // returned.
        if (API.filterJson(response)) {
            List<GoodsHistory> goods = API.parseJson(response, GoodsHistory.class);
            if (goods.size() > 0) {
                // A non-empty page adds rows, so a set select-all flag is cleared. Only the flag
                // and icon are cleared; existing items keep their flags.
                if (isSelectedAll) {
                    setSelectedAll(false, false);
                }
            }
            return goods;
        }
        return null;
    }

    @Override
    public boolean isShowTop() {
        return false;
    }

    /**
     * Recomputes whether every goods item in every group is selected. Groups with a null goods
     * list are skipped, and an empty list counts as all selected.
     */
    private void onSelectedChanged() {
        boolean allSelected = true;
        for (int i = 0; i < dataList.size(); i++) {
            GoodsHistory history = dataList.get(i);
            if (history.goods != null) {
                for (int j = 0; j < history.goods.size(); j++) {
                    GoodsHistoryBean bean = history.goods.get(j);
                    // The break leaves only the current group's loop. Later groups are still
                    // scanned, but nothing sets the result back to true.
                    if (!bean.isSelected) {
                        allSelected = false;
                        break;
                    }
                }
            }
        }
        setSelectedAll(allSelected, false);
    }

    /**
     * With setAll true, every goods item is given the new state and the adapter rebinds. With
     * false, only the flag and icon change, for cases where the items are already correct.
     */
    private void setSelectedAll(boolean selected, boolean setAll) {
        isSelectedAll = selected;
        if (tv_selected_all != null) {
            tv_selected_all.setCompoundDrawablesWithIntrinsicBounds(isSelectedAll ? R.drawable.ic_selected
                    : R.drawable.ic_normal, 0, 0, 0);
        }
        if (setAll) {
            for (int i = 0; i < dataList.size(); i++) {
                GoodsHistory history = dataList.get(i);
                if (history.goods != null) {
                    for (int j = 0; j < history.goods.size(); j++) {
                        history.goods.get(j).isSelected = selected;
                    }
                }
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Without any loaded groups, both bar buttons do nothing.
        if (dataList.size() == 0) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_selected_all:
                setSelectedAll(!isSelectedAll, true);
                break;
            case R.id.tv_delete:
                String ids = getDeleteIds();
                if (TextUtils.isEmpty(ids)) {
                    AtyUtils.showShort(mActivity, "请选择要删除的商品", false);
                } else {
                    deleteHistory(ids);
                }
                break;
        }
    }

    /**
     * Builds a comma-separated list of the selected items' id values in list order. For example,
     * selected ids 5 and 9 give "5,9," and the trailing comma is cut to "5,9". With nothing
     * selected it returns "", which onClick treats as no selection.
     */
    public String getDeleteIds() {
        String ids = "";
        List<GoodsHistoryBean> idList = new ArrayList<GoodsHistoryBean>();
        for (int i = 0; i < dataList.size(); i++) {
            GoodsHistory history = dataList.get(i);
            if (history.goods != null) {
                for (int j = 0; j < history.goods.size(); j++) {
                    GoodsHistoryBean bean = history.goods.get(j);
                    if (bean.isSelected) {
                        idList.add(bean);
                    }
                }
            }
        }
        if (idList.size() > 0) {
            String idStr = "";
            for (int i = 0; i < idList.size(); i++) {
                idStr += idList.get(i).id + ",";
            }
            if (!TextUtils.isEmpty(idStr) && idStr.endsWith(",")) {
                idStr = idStr.substring(0, idStr.length() - 1);
            }
            ids = idStr;
        }
        return ids;
    }

    private void deleteHistory(final String ids) {
        DefaultHintDialog dialog = new DefaultHintDialog(mActivity);
        dialog.showHintDialog2("确定删除所选商品？", new ConfirmHintDialogListener() {

            @Override
            public void clickConfirmButton() {
                showLoading("正在删除商品...");
                // The joined ids go into the base parameter map and are also sent as idStr.
                Map<String, String> map = API.getParams(ids);
                map.put("idStr", ids);
                ZmVolley.request(new ZmStringRequest("http://mall.example/app/delScanHistory.htm", map,
                        new VolleySuccessListener(GoodsHistoryFragment.this,
                                "删除浏览历史", 3) {

                            @Override
                            public void onSuccessResponse(String response) {
                                BusProvider.getInstance().post(new UserState(4));
                                // After a successful delete, a UserState event is posted on the
                                // bus and the list reloads from the first page.
                                onRefresh(refreshLayout);
                            }
                        }, new VolleyErrorListener(GoodsHistoryFragment.this,
                                "删除浏览历史", "删除失败，请稍后再试！")), REQUEST_TAG);
            }
        });
    }

    @Override
    public void initData() {
        // A page-1 load starts a fresh list, so the select-all flag and icon are reset before the
        // base class fetches.
        if (pageindex == 1 && isSelectedAll) {
            setSelectedAll(false, false);
        }
        super.initData();
    }
}
