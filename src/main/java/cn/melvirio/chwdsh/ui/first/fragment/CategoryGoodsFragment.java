/*
 * Loads a paged, sortable and filterable goods list for one category, in one of two modes chosen
 * by shop_id. An empty shop_id queries the category list endpoint across all shops. A non-empty
 * shop_id searches inside that shop and hides the tv_screening control. setUrl and setParams build
 * the request from the paging, sort and filter state inherited from ScreeningGoodsFragment, and
 * filterResponse turns the reply into GoodsList items. On the first page the reply also supplies
 * the option lists shown in the screening dialog.
 */
package cn.melvirio.chwdsh.ui.first.fragment;

import android.text.TextUtils;
import android.view.View;

import cn.melvirio.aframework.utils.AtyUtils;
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

public class CategoryGoodsFragment extends ScreeningGoodsFragment {
    
	/**
	 * Both fields default to empty strings, so the no-argument constructor leaves the fragment in
	 * the all-shops mode.
	 */
	protected String category_id = "";// 分类id
	protected String shop_id = "";

    public CategoryGoodsFragment() {
    	
    }
    
    public CategoryGoodsFragment(String category_id, String shop_id) {
		this.category_id = category_id;
		this.shop_id = shop_id;
	}
    
    @Override
	public void initTopView() {
    	super.initTopView();
    	if(!TextUtils.isEmpty(shop_id)){
    		tv_screening.setVisibility(View.GONE);
    	}
	}

	@Override
    public String setUrl() {
        // The URL has to match the mode used by setParams and filterResponse, which branch on the
        // same shop_id test.
        return TextUtils.isEmpty(shop_id) ? "http://shop.example/app/goods_class_list.htm" : "http://shop.example/app/search.htm";
    }
    
    @Override
    public Map<String, String> setParams() {
    	Map<String, String> params = null;
    	AtyUtils.i("TAG", "---shop_id="+shop_id);
        AtyUtils.i("TAG", "---category_id="+category_id);
        
    	// With an empty shop_id, paging uses currentPage and pageSize, price sorting uses
    	// store_price, and the current city name and id are added.
    	if(TextUtils.isEmpty(shop_id)){// 全国商品分类
    		params = API.getParams(category_id);
        	params.put("gc_id", category_id);// 商品分类id
            params.put("currentPage", "" + pageindex);
        	params.put("pageSize", "" + 10);
        	
            // sort values 0 to 3 map to default, sales descending, price ascending and price
            // descending; any other value adds no orderBy or orderType key.
            switch (sort) {
			case 0:// 默认排序
				params.put("orderBy", "");
            	params.put("orderType", "desc");
				break;
			case 1:// 销量排序(从高到底)
				params.put("orderBy", "goods_salenum");
            	params.put("orderType", "desc");
				break;
			case 2:// 价格排序(从低到高)
				params.put("orderBy", "store_price");
            	params.put("orderType", "asc");
				break;
			case 3:// 价格排序(从高到低)
				params.put("orderBy", "store_price");
        		params.put("orderType", "desc");
				break;
			}
            
            params.put("store_price_begin", price_low);// 最低价格
            params.put("store_price_end", price_high);// 最高价格
            params.put("common_sps_ids", common_sps_ids);
            params.put("sps_ids", sps_ids);
            params.put("goods_name", "");// 搜索关键字
            params.put("area_name", MyApplication.local_city_name);
        	params.put("area_id", MyApplication.local_city_id);
        	params.put("user_id", API.getUserId());
    	} else {// 商铺分类
    		// Shop mode sends beginCount taken from pageindex with maxCount 10, filters by
    		// store_id, and passes category_id as ugc_id instead of gc_id.
    		params = API.getParams("goods");
        	params.put("searchType", "goods");// 搜索种类：商品
        	params.put("keywords", "");// 搜索关键字
        	params.put("store_id", shop_id);// 商铺id
        	params.put("beginCount", "" + pageindex);
        	params.put("maxCount", "" + 10);
        	
            // The sort codes are the same as above, but prices sort on goods_price: for example,
            // sort 2 gives orderBy goods_price with orderType asc.
            switch (sort) {
			case 0:// 默认排序
				params.put("orderBy", "");
            	params.put("orderType", "desc");
				break;
			case 1:// 销量排序(从高到底)
				params.put("orderBy", "goods_salenum");
            	params.put("orderType", "desc");
				break;
			case 2:// 价格排序(从低到高)
				params.put("orderBy", "goods_price");
            	params.put("orderType", "asc");
				break;
			case 3:// 价格排序(从高到低)
				params.put("orderBy", "goods_price");
        		params.put("orderType", "desc");
				break;
			}
            
            params.put("store_price_begin", price_low);// 最低价格
            params.put("store_price_end", price_high);// 最高价格
            params.put("common_sps_ids", common_sps_ids);
            params.put("sps_ids", sps_ids);
            params.put("ugc_id", category_id);// 商铺分类id
        	params.put("user_id", API.getUserId());
    	}

        AtyUtils.i("TAG", "params=" + params.toString());
        return params;
    }
    
    @Override
    public List<GoodsList> filterResponse(String json) {
    	// A reply that fails API.filterJson, or has a missing or empty data array, or has no
    	// goods, gives null rather than an empty list.
    	if (API.filterJson(json)) {
    		List<GoodsList> goods = null;
    		if(TextUtils.isEmpty(shop_id)){// 全国商品分类
    			JSONArray jsonArray = JSON.parseObject(json).getJSONArray("data");
				if (jsonArray != null && jsonArray.size() > 0) {
					// Only the first element of data is read, and both the goods and the filter
					// option lists are taken from it.
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					JSONArray goodsArray = jsonObject.getJSONArray("goodsList");
					// The screening dialog options, comSps and sps, are refreshed only when the
					// first page loads, so later pages keep the options already set.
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
						// Goods from all shops come under goodsList and are prepared with
						// formatGoods2.
						goods = JSON.parseArray(goodsArray.toString(), GoodsList.class);
						if (goods != null && goods.size() > 0) {
							for (int i = 0; i < goods.size(); i++) {
								goods.get(i).formatGoods2();
							}
							return goods;
						}
					}
				}
    		} else {// 商铺分类
    			JSONArray jsonArray = JSON.parseObject(json).getJSONArray("data");
        		if (jsonArray != null && jsonArray.size() > 0) {
					JSONObject jsonObject = jsonArray.getJSONObject(0);
					// Shop search results are read from the goods_list key instead of goodsList.
					JSONArray goodsArray = jsonObject.getJSONArray("goods_list");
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
						goods = JSON.parseArray(goodsArray.toString(), GoodsList.class);
						if (goods != null && goods.size() > 0) {
							for (int i = 0; i < goods.size(); i++) {
								// Shop results are prepared with formatGoods rather than
								// formatGoods2.
								goods.get(i).formatGoods();
							}
							return goods;
						}
					}
				}
    		}
		}
		return null;
    }

}
