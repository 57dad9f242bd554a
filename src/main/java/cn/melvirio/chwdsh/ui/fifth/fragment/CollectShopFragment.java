/*
 * List of favorited shops with an edit mode for choosing entries to delete. Each item's isSelected
 * flag lives in dataList, and the CollectionFragment base keeps the select-all state. The adapter
 * calls onCollectChanged after each toggle so select-all follows the items. setSelectedAll with
 * updateAdapter true applies one choice to all items, and getDeleteIds returns the chosen ids
 * joined by commas. An Otto CollectState event with state 3 or 4 reloads the list.
 */
package cn.melvirio.chwdsh.ui.fifth.fragment;

import android.text.TextUtils;

import cn.melvirio.chwdsh.adapter.CollectShopAdapter;
import cn.melvirio.chwdsh.bean.CollectShop;
import cn.melvirio.chwdsh.model.CollectState;
import cn.melvirio.chwdsh.net.API;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 收藏的商家
 */
public class CollectShopFragment extends CollectionFragment<CollectShop> {

    @Override
    public void setEdited(boolean isEdited) {
        // Edit mode is forwarded to the adapter after the base state is updated.
        super.setEdited(isEdited);
        ((CollectShopAdapter) adapter).setEdited(isEdited);
    }

    @Override
    public BaseQuickAdapter<CollectShop, BaseViewHolder> initAdapter() {
        CollectShopAdapter adapter = new CollectShopAdapter(0, dataList);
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
    public List<CollectShop> filterResponse(String t) {
        if (API.filterJson(t)) {
            List<CollectShop> list = API.parseJson(t, CollectShop.class);
            // Select-all is turned off when new shops arrive unselected. updateAdapter is false,
            // so no item flags change.
            if (list.size() > 0 && isSelectedAll) {
                setSelectedAll(false, false);
            }
            return list;
        }
        return null;
    }

    @Override
    public void onCollectChanged() {
        // Starts true and drops to false at the first unselected shop. An empty list leaves it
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
        // updateAdapter false only records the state in the base, as onCollectChanged and
        // filterResponse do.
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
        List<CollectShop> list = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            CollectShop shop = dataList.get(i);
            if (shop.isSelected) {
                list.add(shop);
            }
        }
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Each selected id gets a trailing comma, which is stripped afterwards: ids 2 and
                // 9 give "2,9". With no selection the result is "".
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
        // Only states 3 and 4 refresh the shop list. Other states are ignored here.
        if (state != null && (state.state == 3 || state.state == 4)) {
            onRefresh(refreshLayout);
        }
    }

    @Override
    public String setUrl() {
        return "http://shop.example/app/storeCollect.htm";
    }

}
