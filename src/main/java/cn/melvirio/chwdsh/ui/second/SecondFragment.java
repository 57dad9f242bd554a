/*
 * Shows goods categories in two lists: top-level categories on the left, and the selected
 * category's children in a three-column grid on the right. shop_user_id decides which endpoint and
 * parameters initData uses. shop_id controls whether the title bar is shown and is passed to the
 * grid adapter. When the response arrives, setGoodsCategory preselects the first category, and
 * clicks on the left adapter come back through onCallback to refill the grid.
 */
package cn.melvirio.chwdsh.ui.second;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import cn.melvirio.aframework.listener.OnCallbackListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.adapter.GoodsCategoryAdapter;
import cn.melvirio.chwdsh.adapter.GoodsCategoryBeanAdapter;
import cn.melvirio.chwdsh.base.BaseFragment;
import cn.melvirio.chwdsh.bean.GoodsCategory;
import cn.melvirio.chwdsh.net.API;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class SecondFragment extends BaseFragment implements OnCallbackListener {
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.rv_category1)
    RecyclerView rv_category1;
    @Bind(R.id.rv_category2)
    RecyclerView rv_category2;

    /**
     * Both ids are held only in these fields and are set only by the two-argument constructor. The
     * no-arg constructor leaves shop_user_id null, which TextUtils.isEmpty treats the same as
     * empty, so the general list is requested.
     */
    private String shop_user_id;
    private String shop_id = "";


    private int lastPosition, lastOffset;

    List<GoodsCategory> categoryList;

    GoodsCategoryAdapter adapter1;
    GoodsCategoryBeanAdapter adapter2;

    public SecondFragment(){

    }


    public SecondFragment(String shop_user_id, String shopId){

        this.shop_user_id = shop_user_id;
        shop_id=shopId;

    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second, null);
    }

    @Override
    public void initView(View view) {
        int titleHeight = (int) getResources().getDimension(R.dimen.height_default_titlebar);
        if (Build.VERSION.SDK_INT >= 19) {
            titleHeight += AtyUtils.getStatusHeight(mActivity);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
        rl_title.setLayoutParams(params);

        // The title bar is shown only when shop_id is empty. Its height is set above to the
        // title-bar dimension plus the status bar height on API 19 and later.
        rl_title.setVisibility(TextUtils.isEmpty(shop_id) ? View.VISIBLE : View.GONE);

        rv_category1.setLayoutManager(new LinearLayoutManager(mActivity));
        // The grid places three child categories per row. No divider is added here, unlike the
        // single-column version of this screen.
        rv_category2.setLayoutManager(new GridLayoutManager(mActivity, 3));

    }

    @Override
    public void initData() {
        AtyUtils.i("TAG","shopid="+shop_id);
        Map<String, String> params;

        // When a store user id is present, it both seeds API.getParams and is sent as
        // store_user_id, and the per-store URL below is selected by the same test.
        if (TextUtils.isEmpty(shop_user_id)){

            params = API.getParams();
        }else {

            params = API.getParams(shop_user_id);


            params.put("store_user_id", shop_user_id);

        }
        ZmStringRequest request = new ZmStringRequest(TextUtils.isEmpty(shop_user_id) ? "http://shop.example/app/goodsClassList.htm" : "http://shop.example/app/goods_list_by_storeId.htm", params, new VolleyDatasListener<GoodsCategory>(this, "分类", GoodsCategory.class) {
            @Override
            public void onDatasResponse(List<GoodsCategory> datas) {
                setGoodsCategory(datas);
            }
        }, new VolleyErrorListener(this, "分类"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * If the list is null or empty, no adapters are attached. Otherwise the first category is
     * flagged selected, the left adapter receives this fragment as its callback, and the grid
     * starts with the first category's children, using an empty list when those are null.
     */
    private void setGoodsCategory(List<GoodsCategory> datas) {
        categoryList = datas;
        if (categoryList != null && categoryList.size() > 0) {
            GoodsCategory bean = categoryList.get(0);
            bean.isSelected = true;
            adapter1 = new GoodsCategoryAdapter(0, categoryList, this);
            rv_category1.setAdapter(adapter1);

            if (bean.class_childs == null) {
                bean.class_childs = new ArrayList<>();
            }

            adapter2 = new GoodsCategoryBeanAdapter(0, bean.class_childs, shop_id);
            rv_category2.setAdapter(adapter2);
        }
    }

    /**
     * values[0] must be a GoodsCategory, and type is not read. The grid is refilled only when the
     * category has children; otherwise the grid is made INVISIBLE with its old data left in the
     * adapter. adapter2 exists only after setGoodsCategory has run.
     */
    @Override
    public void onCallback(int type, Object... values) {
        GoodsCategory category = (GoodsCategory) values[0];
        if (category.class_childs == null) {
            category.class_childs = new ArrayList<>();
        }

        if (category.class_childs.size() > 0) {
            adapter2.setNewData(category.class_childs);
            rv_category2.setVisibility(View.VISIBLE);
        } else {
            rv_category2.setVisibility(View.INVISIBLE);
        }
    }
    
}
