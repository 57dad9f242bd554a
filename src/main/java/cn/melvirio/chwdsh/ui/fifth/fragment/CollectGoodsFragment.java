/*
 * List of favorited goods with an edit mode for choosing entries to delete. Each item carries an
 * isSelected flag in dataList, and the CollectionFragment base holds the select-all state. The
 * adapter reports every toggle through onCollectChanged, which recomputes select-all.
 * setSelectedAll with updateAdapter true pushes one choice to every item, and getDeleteIds joins
 * the chosen ids with commas. An Otto CollectState event with state 1 or 2 reloads the list.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.text.TextUtils;

import cn.melvirio.chwdsh.adapter.CollectGoodsAdapter;
import cn.melvirio.chwdsh.bean.CollectGoods;
import cn.melvirio.chwdsh.model.CollectState;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏的商品
 */
public class CollectGoodsFragment extends CollectionFragment<CollectGoods> {

    @Override
    public void setEdited(boolean isEdited) {
        // Passes the edit mode on to the adapter as well as the base state.
        super.setEdited(isEdited);
        ((CollectGoodsAdapter) adapter).setEdited(isEdited);
    }

    @Override
    public BaseQuickAdapter<CollectGoods, BaseViewHolder> initAdapter() {
        CollectGoodsAdapter adapter = new CollectGoodsAdapter(0, dataList);
        adapter.setOnCollectChangedListener(this);
        return adapter;
    }

    @Override
    public Map<String, String> setParams() {
        Map<String, String> map = API.getParams(API.getUserId());
        map.put("userId", API.getUserId());
        map.put("PageIndex", pageindex + "");
        map.put("PageSize", "10");
        return map;
    }

    @Override
    public List<CollectGoods> filterResponse(String t) {
        if (API.filterJson(t)) {
            List<CollectGoods> list = API.parseJson(t, CollectGoods.class);
            // A freshly loaded non-empty page arrives unselected, so select-all is cleared.
            // updateAdapter is false here, so the items are left as they are.
            if (list.size() > 0 && isSelectedAll) {
                setSelectedAll(false, false);
            }
            return list;
        }
        return null;
    }

    @Override
    public void onCollectChanged() {
        // Select-all becomes true only when no item is unselected. An empty list therefore gives
        // true.
        boolean selected = true;
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isSelected == false) {
                selected = false;
                break;
            }
        }
        setSelectedAll(selected, false);
    }

    @Override
    public void setSelectedAll(boolean isSelected, boolean updateAdapter) {
        super.setSelectedAll(isSelected, updateAdapter);
        // With updateAdapter false only the base state changes. The callers here use it when the
        // items already match.
        if (updateAdapter) {
            for (int i = 0; i < dataList.size(); i++) {
                dataList.get(i).isSelected = isSelected;
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public String getDeleteIds() {
        String ids = "";
        List<CollectGoods> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            CollectGoods goods = dataList.get(i);
            if (goods.isSelected) {
                list.add(goods);
            }
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Selected ids 3 and 7 produce "3,7," and the trim below makes "3,7". With nothing
                // selected the result is "".
                ids += list.get(i).id + ",";
            }
            if (!TextUtils.isEmpty(ids) && ids.endsWith(",")) {
                ids = ids.substring(0, ids.length() - 1);
            }
        }
        return ids;
    }

    @Subscribe
    public void updateCollectState(CollectState state) {
        // Only states 1 and 2 reload this list. Other states are ignored here.
        if (state != null && (state.state == 1 || state.state == 2)) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public String setUrl() {
        return "http://shop.example/app/goodsCollect.htm";
    }

}
