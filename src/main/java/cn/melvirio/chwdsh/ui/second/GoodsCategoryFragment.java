/*
 * Shows a two-level goods category browser. initData posts a request, either for the general class
 * list when shop_id is empty or for one store's list tagged with store_user_id. setGoodsCategory
 * then fills the left list with the top-level categories, preselects the first one and shows its
 * children in the right list. The left adapter calls back into this fragment through
 * OnCallbackListener, and onCallback swaps in the picked category's children. shop_id comes from
 * the one-argument constructor and is also kept in the arguments bundle, so onCreate can restore
 * it after the fragment is re-created through the no-arg constructor.
 */
package cn.melvirio.chwdsh.ui.second;

import android.os.Build;
import android.os.Bundle;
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
import cn.melvirio.chwdsh.adapter.GoodsCategoryBeanAdapter2_3;
import cn.melvirio.chwdsh.base.BaseFragment;
import cn.melvirio.chwdsh.bean.GoodsCategory;
import cn.melvirio.chwdsh.net.API;

import com.scwang.smartrefresh.layout.divider.ListItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class GoodsCategoryFragment extends BaseFragment implements OnCallbackListener {
    @Bind(R.id.rl_title)
    RelativeLayout rl_title;
    @Bind(R.id.rv_category1)
    RecyclerView rv_category1;
    @Bind(R.id.rv_category2)
    RecyclerView rv_category2;

    /**
     * An empty value means there is no shop: the title bar is shown and the general class list is
     * fetched. A non-empty value picks the per-store request and is also handed to the right-hand
     * adapter.
     */
    private String shop_id = "";


    private int lastPosition, lastOffset;

    List<GoodsCategory> categoryList;
    GoodsCategoryAdapter adapter1;
    GoodsCategoryBeanAdapter2_3 adapter2;

    public GoodsCategoryFragment(){
        AtyUtils.i("TAG","----------GoodsCategoryFragment()---------------------");
    }

    public GoodsCategoryFragment(String shopId){

        shop_id=shopId;
        AtyUtils.i("TAG","----------GoodsCategoryFragment(thing)---------------------");
        // The arguments bundle survives re-creation by the system, which uses the no-arg
        // constructor and so would otherwise lose the id.
        Bundle args = new Bundle();
        args.putString("shop_id", shopId);
        setArguments(args);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null only when the no-arg constructor was used and none were set, so
        // shop_id keeps its "" default.
        if (getArguments() != null) {
            shop_id = getArguments().getString("shop_id");
        }
    }

    @Override
    public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_second, null);
    }

    @Override
    public void initView(View view) {
        // The height is the title-bar dimension, truncated to whole pixels, plus the status bar
        // height on API 19 and later. For example, 144px plus a 72px status bar gives 216px.
        int titleHeight = (int) getResources().getDimension(R.dimen.height_default_titlebar);
        if (Build.VERSION.SDK_INT >= 19) {
            titleHeight += AtyUtils.getStatusHeight(mActivity);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
        rl_title.setLayoutParams(params);

        // GONE, unlike INVISIBLE, also frees the space the bar would take.
        rl_title.setVisibility(TextUtils.isEmpty(shop_id) ? View.VISIBLE : View.GONE);

        rv_category1.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_category2.setLayoutManager(new LinearLayoutManager(mActivity));
        // Only the right-hand list gets dividers, each padding_normal tall and drawn in the
        // lighter gray background colour.
        ListItemDecoration decoration = new ListItemDecoration(mActivity);
        decoration.setDecorationHeightRes(R.dimen.padding_normal);
        decoration.setDecorationColorRes(R.color.colorBgLighterGray);
        rv_category2.addItemDecoration(decoration);
    }

    @Override
    public void initData() {
        Map<String, String> params;

        // The URL below is chosen by the same emptiness test, so the parameters always match the
        // endpoint they are sent to.
        if (TextUtils.isEmpty(shop_id)){

            params = API.getParams();
        }else {

            params = API.getParams(shop_id);


            params.put("store_user_id", shop_id);

        }
        // VolleyDatasListener parses the response into GoodsCategory objects and passes them to
        // setGoodsCategory. Errors go to VolleyErrorListener, and both listeners are given the
        // "分类" label.
        ZmStringRequest request = new ZmStringRequest(TextUtils.isEmpty(shop_id) ? "http://shop.example/app/goodsClassList.htm" : "http://shop.example/app/goods_list_by_storeId.htm", params, new VolleyDatasListener<GoodsCategory>(this, "分类", GoodsCategory.class) {
            @Override
            public void onDatasResponse(List<GoodsCategory> datas) {
                setGoodsCategory(datas);
            }
        }, new VolleyErrorListener(this, "分类"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    /**
     * A null or empty list leaves both RecyclerViews without new adapters. Otherwise the first
     * category is marked selected and a null class_childs is replaced by an empty list, so the
     * right-hand adapter is never given null.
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

            adapter2 = new GoodsCategoryBeanAdapter2_3(0, bean.class_childs, shop_id);
            rv_category2.setAdapter(adapter2);
        }
    }

    /**
     * The type argument is ignored, and values[0] must be a GoodsCategory. adapter2 is assigned
     * only in setGoodsCategory, so a category list has to have loaded first. A category with no
     * children hides the right-hand list with INVISIBLE, which keeps its space and leaves the
     * adapter's earlier data in place.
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
