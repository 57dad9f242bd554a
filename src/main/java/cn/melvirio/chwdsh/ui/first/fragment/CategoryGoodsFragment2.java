/*
 * Loads a paged, sortable and filterable goods list for one category from the
 * goods_class_list_activity endpoint. setParams builds the request from the paging, sort and
 * filter state inherited from ScreeningGoodsFragment, in one of two shapes chosen by whether
 * shop_id is empty. setUrl and filterResponse take no account of shop_id. A non-empty shop_id also
 * hides tv_screening. The reply is read from the first data element, and on page 1 it also refills
 * the screening dialog's option lists.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.GoodsList;
import cn.melvirio.chwdsh.bean.ScreeningGoods;
import cn.melvirio.chwdsh.net.API;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CategoryGoodsFragment2 extends ScreeningGoodsFragment {
    
	protected String category_id = "";// 分类id
	protected String shop_id = "";

    public CategoryGoodsFragment2() {
    	
    }
    
    /**
     * Stores both ids; an empty shop_id selects the all-shops parameter set in setParams.
     */
    public CategoryGoodsFragment2(String category_id, String shop_id) {
		this.shop_id = shop_id;
		this.category_id = category_id;
	}
    
    @Override
	public void initTopView() {
    	super.initTopView();
    	if(!TextUtils.isEmpty(shop_id)){
    		tv_screening.setVisibility(View.GONE);
    	}
	}
    
    @Override
    public Map<String, String> setParams() {
    	Map<String, String> map = null;
    	// The all-shops parameters are gc_id, currentPage, pageSize 10, price sorting on
    	// store_price, and the current city name and id.
    	if(TextUtils.isEmpty(shop_id)){
    		map = API.getParams(category_id);
    		map.put("gc_id", category_id);
            map.put("currentPage", "" + pageindex);
        	map.put("pageSize", "" + 10);
        	
            // Sort codes 0 to 3 mean default, sales descending, price ascending and price
            // descending; other values leave orderBy and orderType unset.
            switch (sort) {
			case 0:
				map.put("orderBy", "");
            	map.put("orderType", "desc");
				break;
			case 1:
				map.put("orderBy", "goods_salenum");
            	map.put("orderType", "desc");
				break;
			case 2:
				map.put("orderBy", "store_price");
            	map.put("orderType", "asc");
				break;
			case 3:
				map.put("orderBy", "store_price");
        		map.put("orderType", "desc");
				break;
			}
            
            map.put("store_price_begin", price_low);
            map.put("store_price_end", price_high);
            map.put("common_sps_ids", common_sps_ids);
            map.put("sps_ids", sps_ids);
            map.put("goods_name", "");
            map.put("area_name", MyApplication.local_city_name);
        	map.put("area_id", MyApplication.local_city_id);
        	map.put("user_id", API.getUserId());
    	} else {
    		// The shop parameters are store_id, beginCount from pageindex with maxCount 10,
    		// category_id sent as ugc_id, and price sorting on goods_price, so sort 3 gives
    		// orderBy goods_price with orderType desc.
    		map = API.getParams("goods");
        	map.put("searchType", "goods");
        	map.put("keywords", "");
        	map.put("store_id", shop_id);
        	map.put("beginCount", "" + pageindex);
        	map.put("maxCount", "" + 10);
        	
            switch (sort) {
			case 0:
				map.put("orderBy", "");
            	map.put("orderType", "desc");
				break;
			case 1:
				map.put("orderBy", "goods_salenum");
            	map.put("orderType", "desc");
				break;
			case 2:
				map.put("orderBy", "goods_price");
            	map.put("orderType", "asc");
				break;
			case 3:
				map.put("orderBy", "goods_price");
        		map.put("orderType", "desc");
				break;
			}
            
            map.put("store_price_begin", price_low);
            map.put("store_price_end", price_high);
            map.put("common_sps_ids", common_sps_ids);
            map.put("sps_ids", sps_ids);
            map.put("ugc_id", category_id);
        	map.put("user_id", API.getUserId());
    	}
        return map;
    }
    
    @Override
    public List<GoodsList> filterResponse(String json) {
    	// Null comes back when filterJson rejects the reply, or when data or its goodsList is
    	// missing or empty.
    	if (API.filterJson(json)) {
			JSONArray jsonArray = JSON.parseObject(json).getJSONArray("data");
			if (jsonArray != null && jsonArray.size() > 0) {
				JSONObject jsonObject = jsonArray.getJSONObject(0);
				JSONArray goodsArray = jsonObject.getJSONArray("goodsList");
				// comSps and sps feed the screening dialog only on the first page; absent or empty
				// arrays pass empty lists.
				if (pageindex == 1) {
					List<ScreeningGoods> selfSupportSps = new ArrayList<ScreeningGoods>();
					JSONArray selfSupportSpsArray = jsonObject.getJSONArray("comSps");
					if (selfSupportSpsArray != null && selfSupportSpsArray.size() > 0) {
						selfSupportSps.addAll(JSON.parseArray(selfSupportSpsArray.toString(), ScreeningGoods.class));
					}
					List<ScreeningGoods> selfSps = new ArrayList<ScreeningGoods>();
					JSONArray selfSpsArray = jsonObject.getJSONArray("sps");
					if (selfSpsArray != null && selfSpsArray.size() > 0) {
						selfSps.addAll(JSON.parseArray(selfSpsArray.toString(), ScreeningGoods.class));
					}
					dialogScreening.setScreeningGoods(selfSupportSps, selfSps);
				}
				if (goodsArray != null && goodsArray.size() > 0) {
					// Each item is prepared with formatGoods2, whichever parameter set was sent.
					List<GoodsList> goods02 = JSON.parseArray(goodsArray.toString(), GoodsList.class);
					if (goods02 != null && goods02.size() > 0) {
						for (int i = 0; i < goods02.size(); i++) {
							goods02.get(i).formatGoods2();
						}
						return goods02;
					}
				}
			}
		}
		return null;
    }

	@Override
	public String setUrl() {
		// The endpoint is fixed and is the same for both parameter shapes.
		return "http://shop.example/app/goods_class_list_activity.htm";
	}
}
