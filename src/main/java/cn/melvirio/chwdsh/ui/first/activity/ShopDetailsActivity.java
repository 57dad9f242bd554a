/*
 * Shows one store's page: a header with its logo, name, star rating, address and favorite toggle,
 * above three tabbed pages for the store's main content, all goods and promotions. The store id
 * from the launching intent drives both the tab setup in initView and the request in initData, and
 * setData keeps the first result of that request in the data field. Most click handlers read that
 * field and do nothing until it has loaded. Collecting toggles the favorite on the server and
 * updates data in place, and chat may first detour through the system overlay-permission screen
 * before continuing in onActivityResult.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import cn.melvirio.aframework.activity.AfActivity;
import cn.melvirio.aframework.adapter.ZmPagerAdapter;
import cn.melvirio.aframework.dialog.DefaultHintDialog;
import cn.melvirio.aframework.listener.ConfirmHintDialogListener;
import cn.melvirio.aframework.listener.VolleyDatasListener;
import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.ShopDetails;
import cn.melvirio.chwdsh.chat.ChatActivity;
import cn.melvirio.chwdsh.dialog.ShareDialog;
import cn.melvirio.chwdsh.model.CollectState;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.chwdsh.ui.first.fragment.ShopGoodsListFragment;
import cn.melvirio.chwdsh.ui.first.fragment.ShopGrabGoodsListFragment;
import cn.melvirio.chwdsh.ui.first.fragment.ShopMainFragment;
import cn.melvirio.chwdsh.ui.third.activity.GoShoppingActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.VolleyError;
import com.anthonycr.grant.PermissionsResultAction;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

/**
 * 店铺详情
 */
public class ShopDetailsActivity extends BaseActivity {

    @Bind(R.id.rl_search)
    RelativeLayout rl_search;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_search)
    TextView tv_search;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.tv_shop_qq)
    TextView tv_shop_qq;
    @Bind(R.id.tv_shop_chat)
    TextView tv_shop_chat;
    @Bind(R.id.tv_shop_phone)
    TextView tv_shop_phone;
    @Bind(R.id.tv_shop_category)
    TextView tv_shop_category;
    @Bind(R.id.tv_shop_leave_msg)
    TextView tv_shop_leave_msg;
    @Bind(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @Bind(R.id.tabLayout)
    TabLayout tabLayout;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Read as-is from the intent and reused for the tab fragments, the details request, search and
     * the street and message screens. initView calls id.equals, so id must be non-null before
     * initView runs.
     */
    public String id;// 店铺id
    private boolean isFromStreet;// 是否是从街道详情过来的
    private boolean isFromHuodong;// 是否是从活动页面过来的

    // viewPager Fragment
    List<Fragment> listFragment;

    @Override
    public void initIntent(Intent intent) {
        id = intent.getStringExtra("id");
        isFromStreet = intent.getBooleanExtra("isFromStreet", false);
        isFromHuodong = intent.getBooleanExtra("isFromHuodong", false);
    }

    @Override
    public void initContent(Bundle savedInstanceState) {
        setContent(R.layout.activity_shop_details);
    }

    @Override
    public void initView() {
        super.initView();
        // viewPager
        listFragment = new ArrayList<Fragment>();
        // 首页
        listFragment.add(new ShopMainFragment(id));
        // 全部商品
        listFragment.add(new ShopGoodsListFragment(false, id));
        // 活动 -> 该店铺的活动页为五一活动
        if (id.equals("33055")) {
            // The fragment order is fixed. Index 0 must stay a ShopMainFragment because setData
            // casts listFragment.get(0), and index 2 is the slot that both page listeners check.
            // For store 33055 that slot holds an empty Fragment, and selecting it launches
            // Huodong51Activity.
            listFragment.add(new Fragment());
        } else {
            // 抢购
            listFragment.add(new ShopGrabGoodsListFragment(false, id));
        }
        // 标题
        List<String> listTitle = new ArrayList<String>();
        // Titles are matched to fragments by list position, so each title must be added in the
        // same order as its fragment above.
        listTitle.add("首页");
        listTitle.add("全部商品");
        if (id.equals("33055")) {
            listTitle.add("五一活动");
        } else {
            listTitle.add("活动");
        }

        ZmPagerAdapter pagerAdapter = new ZmPagerAdapter(mFragmentManager, listFragment, listTitle);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Fires when page 2 becomes current, whether by a swipe or a tab tap. For store 33055
            // it opens Huodong51Activity on top, while the pager stays on the empty page.
            @Override
            public void onPageSelected(int position) {
                // 该店铺的活动页为五一活动
                if (position == 2) {
                    if (id.equals("33055")) {
                        startActivity(new Intent(mActivity, Huodong51Activity.class));
                    }
                }
            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
            }

            // onPageSelected does not fire when the current page is chosen again, so a tap on the
            // promotion tab while it is already selected is caught here and opens
            // Huodong51Activity again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 该店铺的活动页为五一活动
                if (tab.getPosition() == 2) {
                    if (id.equals("33055")) {
                        startActivity(new Intent(mActivity, Huodong51Activity.class));
                    }
                }
            }
        });
        // Opens on the all-goods page. onPageSelected then reports position 1, so no promotion
        // screen is launched at startup.
        viewPager.setCurrentItem(1);
    }

    /**
     * Resends the details request after login, now with the user id from API.getUserId, so
     * collection_status is fetched again for that user.
     */
    @Override
    public void toLoginSuccess(Intent dataIntent) {
        initData();
    }

    @Override
    public void initData() {
        Map<String, String> params = API.getParams(id);
        params.put("store_id", id);
        params.put("user_id", API.getUserId());
        ZmStringRequest request = new ZmStringRequest("http://mall.example/app/store_top_index_info.htm", params, new VolleyDatasListener<ShopDetails>(this, "店铺详情",
                ShopDetails.class) {

            @Override
            public void onDatasResponse(List<ShopDetails> datass) {
                // Only the first ShopDetails is used. A null or empty list skips setData entirely,
                // so data keeps its earlier value, and before the first load the click handlers
                // keep returning early.
                if (datass != null && datass.size() > 0) {
                    setData(datass.get(0));
                }
            }
        }, new VolleyErrorListener(this, "店铺详情"));
        ZmVolley.request(request, REQUEST_TAG);
    }

    @Bind(R.id.iv_shop_logo)
    ImageView iv_shop_logo;
    @Bind(R.id.tv_shop_name)
    TextView tv_shop_name;
    @Bind(R.id.iv_star1)
    ImageView iv_star1;
    @Bind(R.id.iv_star2)
    ImageView iv_star2;
    @Bind(R.id.iv_star3)
    ImageView iv_star3;
    @Bind(R.id.iv_star4)
    ImageView iv_star4;
    @Bind(R.id.iv_star5)
    ImageView iv_star5;
    @Bind(R.id.tv_shop_collect)
    TextView tv_shop_collect;
    @Bind(R.id.tv_shop_address)
    TextView tv_shop_address;
    @Bind(R.id.tv_shop_location)
    TextView tv_shop_location;
    @Bind(R.id.tv_shop_street)
    TextView tv_shop_street;

    // 设置店铺详情
    private ShopDetails data;

    /**
     * Resets every widget to its default first, so no value from an earlier load is left showing;
     * with null data the header stays in that default state. It must run after initView, because
     * it writes into the first page of listFragment.
     */
    private void setData(ShopDetails data) {
        this.data = data;
        // 重置默认数据
        iv_shop_logo.setImageResource(R.drawable.default_avatar_lighter);
        tv_shop_name.setText(null);
        iv_star1.setImageResource(R.drawable.ic_star_normal);
        iv_star2.setImageResource(R.drawable.ic_star_normal);
        iv_star3.setImageResource(R.drawable.ic_star_normal);
        iv_star4.setImageResource(R.drawable.ic_star_normal);
        iv_star5.setImageResource(R.drawable.ic_star_normal);
        tv_shop_collect.setText("  收藏  ");
        tv_shop_address.setText(null);
        if (data != null) {
            // 设置店铺logo
            MyApplication.imageLoader.loadImage("http://mall.example/" + data.store_logo, iv_shop_logo, R.drawable.default_avatar_lighter);
            // 设置店铺名字
            tv_shop_name.setText(data.store_name);
            // 设置星级
            int starLevel = (int) data.store_credit;
            // The int cast truncates store_credit, so a credit of 3.8 becomes level 3.
            AtyUtils.i("TAG", "星级=" + starLevel);
            // 依次向下点亮星星
            switch (starLevel) {
                // The cases fall through: from the matching case, each lower star is lit until the
                // break, so level 3 lights stars 3, 2 and 1. A level below 1 or above 5 matches no
                // case and leaves all five stars unlit.
                case 5:
                    iv_star5.setImageResource(R.drawable.ic_star_selected);
                case 4:
                    iv_star4.setImageResource(R.drawable.ic_star_selected);
                case 3:
                    iv_star3.setImageResource(R.drawable.ic_star_selected);
                case 2:
                    iv_star2.setImageResource(R.drawable.ic_star_selected);
                case 1:
                    iv_star1.setImageResource(R.drawable.ic_star_selected);
                    break;
            }
            // 设置收藏
            if (!TextUtils.equals(data.collection_status, "0")) {
                // Any status other than "0", null included, counts as collected. The same "0" test
                // decides between adding and deleting in collectShop.
                tv_shop_collect.setText("已收藏");
            }
            // 设置地址
            tv_shop_address.setText(data.store_address);

            // An empty or null store_info gets a fixed placeholder text instead of the store's own
            // content.
            if (TextUtils.isEmpty(data.store_info)) {
                ((ShopMainFragment) listFragment.get(0)).setContents("该店铺主人比较懒，还未设置首页信息，请谅解！");// 设置首页内容
            } else {
                ((ShopMainFragment) listFragment.get(0)).setContents(data.store_info);// 设置首页内容
            }
        }
    }

    /**
     * Does nothing until the details have loaded. The dialog is created on first use and then
     * reused, and share_title is passed as both of its first two arguments.
     */
    @OnClick(R.id.iv_share)
    public void shareGoods(View v) {
        if (data == null) {
            return;
        }
        if (dialogShare == null) {
            dialogShare = new ShareDialog(mActivity);
        }
        dialogShare.showShareDialog(data.share_title, data.share_title, data.share_Image, data.share_href);
    }

    // 监听编辑框的搜索事件
    @OnEditorAction(R.id.et_search)
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; it runs startSearch as if tv_search had
        // been tapped. Any other action returns false, so the text view handles it normally.
        if (v.getId() == R.id.et_search && actionId == EditorInfo.IME_ACTION_SEARCH) {
            startSearch(tv_search);
            return true;
        }
        return false;
    }

    // 开始搜索
    @OnClick(R.id.tv_search)
    public void startSearch(View v) {
        // Blank input shows a hint and stops. Otherwise the search screen gets type 0, the key and
        // this store's id.
        String key = AtyUtils.getText(et_search);
        if (TextUtils.isEmpty(key)) {
            AtyUtils.showShort(mActivity, "请输入关键词", false);
            return;
        }
        startActivity(new Intent(mActivity, SearchResultActivity.class).putExtra("type", 0).putExtra("key", key)
                .putExtra("shop_id", id));
    }

    // 收藏店铺
    @OnClick(R.id.tv_shop_collect)
    public void collectShop(View v) {
        // Without login this sends the user to the login screen instead. With login but no loaded
        // details, it does nothing.
        if (isLogin()) {
            if (data == null) {
                return;
            }
            String url = "";
            Map<String, String> params;
            // Status "0" means not collected, so a favorite is added by the store id. Any other
            // status deletes by data.collection_id, which must have come from the details or from
            // an earlier add.
            if (TextUtils.equals(data.collection_status, "0")) {
                url = "http://mall.example/app/addStoreFavorite.htm";
                showLoading("正在收藏...");
                params = API.getParams(id);
                params.put("id", id);
                params.put("userId", API.getUserId());
            } else {
                showLoading("正在取消收藏...");
                url = "http://mall.example/app/delCollect.htm";
                params = API.getParams(data.collection_id);
                params.put("idStr", data.collection_id);
            }
            // The button stays disabled until the success or error path re-enables it, so repeated
            // taps cannot send a second request while one is pending.
            tv_shop_collect.setEnabled(false);
            ZmStringRequest request = new ZmStringRequest(url, params, new VolleySuccessListener(this, "收藏/取消收藏", 2) {

                @Override
                public void onSuccessResponse(String result) {
                    // At this point the status still holds its value from before the request,
                    // because only this handler changes it. On an add, the new collection_id is
                    // read from the first element of the response's data array; if parsing fails
                    // the old id is kept, but the status still becomes "1".
                    if (TextUtils.equals(data.collection_status, "0")) {
                        AtyUtils.showShort(mActivity, "收藏成功", false);
                        try {
                            JSONObject obj = JSON.parseObject(result);
                            data.collection_id = obj.getJSONArray("data").getJSONObject(0).getString("collection_id");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        data.collection_status = "1";
                        BusProvider.getInstance().post(new CollectState(3));
                    } else {
                        AtyUtils.showShort(mActivity, "取消收藏成功", false);
                        data.collection_status = "0";
                        BusProvider.getInstance().post(new CollectState(4));
                    }
                    BusProvider.getInstance().post(new UserState(3));
                    tv_shop_collect.setText(TextUtils.equals(data.collection_status, "0") ? " 收藏 " : "已收藏");
                }

                @Override
                public void onResponse(String result) {
                    // Re-enables the button once the base class has handled the response, whatever
                    // the response contained.
                    super.onResponse(result);
                    tv_shop_collect.setEnabled(true);
                }
            }, new VolleyErrorListener(this, "收藏/取消收藏", TextUtils.equals(data.collection_status, "0") ? "收藏失败，请稍后再试！" : "取消收藏失败，请稍后再试！") {

                // The failure text was chosen from the status when the request was built, so it
                // names the action that failed. The button is re-enabled after the base handling.
                @Override
                public void onErrorResponse(VolleyError error) {
                    super.onErrorResponse(error);
                    tv_shop_collect.setEnabled(true);
                }
            });
            ZmVolley.request(request, REQUEST_TAG);
        } else {
            toLoginActivity();
        }
    }

    // 去查看地图
    @OnClick(R.id.tv_shop_location)
    public void showAddress(View v) {
        if (data == null) {
            return;
        }
        // A missing coordinate falls back to 0.0. A value that is present but not numeric makes
        // Double.parseDouble throw NumberFormatException.
        double latShop = 0D;
        double lngShop = 0D;
        if (!TextUtils.isEmpty(data.store_lat)) {
            latShop = Double.parseDouble(data.store_lat);
        }
        if (!TextUtils.isEmpty(data.store_lng)) {
            lngShop = Double.parseDouble(data.store_lng);
        }
        startActivity(new Intent(mActivity, ShowAddressActivity.class).putExtra("lat", latShop).putExtra("lng", lngShop).putExtra("name", data.store_name).putExtra("address", data.store_address));
    }

    // 查看街道
    @OnClick(R.id.tv_shop_street)
    public void showStreet(View v) {
        // When this screen was opened from the street screen, finishing it returns there instead
        // of starting GoShoppingActivity again.
        if (isFromStreet) {
            finish();
        } else {
            startActivity(new Intent(mActivity, GoShoppingActivity.class).putExtra("shop_id", id));
        }
    }

    // 拨打QQ
    @OnClick(R.id.tv_shop_qq)
    public void callQQ(View v) {
        if (data == null) {
            return;
        }
        new DefaultHintDialog(mActivity).showHintDialog2("取消", "联系", "联系QQ", data.store_qq, new ConfirmHintDialogListener() {

            @Override
            public void clickConfirmButton() {
                AtyUtils.openQQ(mActivity, data.store_qq);
            }
        });
    }

    // 和店主聊天
    @OnClick(R.id.tv_shop_chat)
    public void callChat(View v) {
        if (data == null) {
            return;
        }
        if (isLogin()) {
            // The store's identity is handed to the user provider before any navigation, including
            // the detour through the overlay settings, so it is already set when onActivityResult
            // opens the chat.
            MyApplication.userProvider.setUser(data.store_hx_id, data.store_user_id, "http://mall.example/" + data.store_logo, data.store_name);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later, if overlay permission is missing, the system settings
                // screen opens with REQUEST_OVERLAY and the chat opens later from
                // onActivityResult. Below API 23 there is no such check.
                if (!Settings.canDrawOverlays(this)) {
                    startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
                } else {
                    ChatActivity.navToChat(mActivity, data.store_hx_id, 1, id);
                }
            } else {
                ChatActivity.navToChat(mActivity, data.store_hx_id, 1, id);
            }
        } else {
            toLoginActivity();
        }
    }

    // 拨打电话
    @OnClick(R.id.tv_shop_phone)
    public void callPhone(View v) {
        if (data == null) {
            return;
        }
        // CALL_PHONE is requested at runtime. Only after it is granted does the confirmation
        // dialog show store_mobile, and the call starts on confirm; a denial shows a hint.
        requestPermissions(new String[] { Manifest.permission.CALL_PHONE }, new PermissionsResultAction() {

            @Override
            public void onGranted() {
                new DefaultHintDialog(mActivity).showHintDialog2("取消", "拨打", "拨打电话", data.store_mobile, new ConfirmHintDialogListener() {

                    @Override
                    public void clickConfirmButton() {
                        AtyUtils.callPhone((AfActivity) mActivity, data.store_mobile);
                    }
                });
            }

            @Override
            public void onDenied(String permission) {
                AtyUtils.showShort(mActivity, "请开启拨打电话权限", false);
            }
        });
    }

    // 店铺商品分类
    @OnClick(R.id.tv_shop_category)
    public void showGoodsCategory(View v) {
        if (data != null) {
            // Uses store_user_id and store_id from the loaded details rather than the intent id,
            // so a tap does nothing until the details arrive.
            startActivity(new Intent(mActivity, ShopGoodsCategoryActivity.class).putExtra("shop_user_id", data.store_user_id).putExtra("shop_id", data.store_id));
        }
    }

    // 留言
    @OnClick(R.id.tv_shop_leave_msg)
    public void leaveMessage(View v) {
        startActivity(new Intent(mActivity, LeaveMessageActivity.class).putExtra("shop_id", id));
    }

    /**
     * Request code passed with the overlay-settings launch and matched in onActivityResult.
     */
    private static final int REQUEST_OVERLAY = 4444;

    // 悬浮窗权限
    private void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQUEST_OVERLAY);
            }
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chat opens only if the overlay permission is now granted, whatever result code the
        // settings screen reports. This path starts only on API 23 and later, which matches @RequiresApi.
        if (requestCode == REQUEST_OVERLAY) {
            if (Settings.canDrawOverlays(this)) {
                // The parameter named data shadows the field, so this.data is needed here to reach
                // the store details; callChat only sends this request after checking that the
                // field is non-null.
                ChatActivity.navToChat(mActivity, this.data.store_hx_id, 1, id);
            } else {
                AtyUtils.showShort(mActivity, "未开启悬浮窗权限", true);
            }
        }
    }

    private ShareDialog dialogShare;
}
