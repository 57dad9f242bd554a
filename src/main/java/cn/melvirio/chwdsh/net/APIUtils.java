/*
 * Static helpers shared by the app's screens. They read login and user values from shared
 * preferences and build request parameter maps whose single value is the AES-encoded form of a
 * string. They also format prices, buyer counts and timestamps into TextViews or strings, and set
 * up banner carousels and tab indicator widths. None of the methods keep state of their own: the
 * preference getters read through MyApplication.appContext, so the application context must exist
 * before they are called.
 */
package cn.melvirio.chwdsh.net;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.melvirio.aframework.utils.AESUtils;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.aframework.utils.JsonUtils;
import cn.melvirio.aframework.utils.SpUtils;
import cn.melvirio.aframework.utils.SpannableStringUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.bean.Banner;
import cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity;
import cn.melvirio.chwdsh.ui.first.activity.GrabGoodsListActivity;
import cn.melvirio.chwdsh.ui.first.activity.HuodongZhuanquActivity;
import cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity;
import cn.melvirio.wximageselector.ShowBigImageListActivity;

import com.tmall.ultraviewpager.UltraViewPager;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class APIUtils extends JsonUtils {

    /**
     * Each preference getter casts the stored value to its own type, so a key written with a
     * different type throws ClassCastException; a key never written yields the default shown, such
     * as false here.
     */
    public static boolean isAccept() {
        return (boolean) SpUtils.getData(MyApplication.appContext, "IS_ACCEPT", false);
    }

    public static boolean isShopUser() {
        return (boolean) SpUtils.getData(MyApplication.appContext, "USER_TYPE", false);
    }

    public static boolean isLogin() {
        return (boolean) SpUtils.getData(MyApplication.appContext, "is_login", false);
    }

    /**
     * Returns "0" rather than an empty string when no user id has been saved.
     */
    public static String getUserId() {
        return (String) SpUtils.getData(MyApplication.appContext, "user_id", "0");
    }

    public static String getUserChatId() {
        return (String) SpUtils.getData(MyApplication.appContext, "user_chat_name", "");
    }

    public static String getUserChatPwd() {
        return (String) SpUtils.getData(MyApplication.appContext, "user_chat_pwd", "");
    }

    public static String getUserChatAvatar() {
        return (String) SpUtils.getData(MyApplication.appContext, "user_chat_avatar", "");
    }


    public static String getUserToken() {
        return (String) SpUtils.getData(MyApplication.appContext, "user_token", "");
    }

    /**
     * Builds the parameter map with the fixed string "chuwei" as the plaintext for requests that
     * carry no specific data.
     */
    public static Map<String, String> getParams() {
        return getParams("chuwei");
    }

    /**
     * 获得接口加密参数
     *
     * @param params
     * @return
     */
    public static Map<String, String> getParams(String params) {
        // The map holds exactly one entry, the encoded string, and the whole map is logged before
        // it is returned.
        Map<String, String> map = new HashMap<String, String>();
        map.put("encrypt", AESUtils.encode(params));
        AtyUtils.i("params", map.toString());
        return map;
    }

    /**
     * Same as getParams(String) except for the key name and the log tag; the key is used exactly
     * as written here.
     */
    public static Map<String, String> getParams2(String params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("encrpyt", AESUtils.encode(params));
        AtyUtils.i("params2", map.toString());
        return map;
    }

    /**
     * 设置商品价格
     *
     * @param tv_price
     * @param price
     */
    public static void setGoodsPrice(TextView tv_price, String price) {
        // A null view makes the call a no-op.
        if (tv_price != null) {
            try {
                // The formatted price is split at its first dot: for "12.50" the text is "¥12" at
                // full size followed by ".50" shrunk to 80 percent.
                String price2 = AtyUtils.get2Point(price);
                tv_price.setText(SpannableStringUtils.getBuilder("¥" + price2.substring(0, price2.indexOf(".")))
                        .append(price2.substring(price2.indexOf("."))).setProportion(0.80f).create());
            } catch (Exception e) {
                // Reached when the formatted price has no dot (indexOf gives -1 and substring
                // throws) or formatting fails; the raw price is then shown unscaled after the
                // currency sign.
                tv_price.setText("¥" + price);
            }
        }
    }

    /**
     * 设置商品收货数量
     *
     * @param tv_count
     * @param count
     */
    public static void setGoodsCount(TextView tv_count, String count) {
        if (tv_count != null) {
            try {
                long count2 = Long.parseLong(count);
                // Only counts strictly above 10000 switch to the 万 unit: 25000 becomes 25000 /
                // 10000.0 = 2.5, passed through get2Point and suffixed with 万人收货, while exactly
                // 10000 prints as "10000人收货".
                if (count2 > 10000) {
                    tv_count.setText(AtyUtils.get2Point(count2 / 10000.0) + "万人收货");
                } else {
                    tv_count.setText(String.valueOf(count2) + "人收货");
                }
            } catch (Exception e) {
                // A non-numeric or null count cannot be parsed, so the raw string is shown as
                // given.
                tv_count.setText(count + "人收货");
            }
        }
    }

    /**
     * 设置轮播图
     *
     * @param context
     * @param banners
     */
    public static void setBanner(final Context context, UltraViewPager uv_banner, final List<Banner> banners, float margin) {
        // Returns without touching the pager when the context, pager or banner list is missing or
        // empty, so an earlier adapter stays in place.
        if (context == null || uv_banner == null) {
            return;
        }
        if (banners == null || banners.size() <= 0) {
            return;
        }
        // Full image URLs, prefixed the same way as the loaded images, are collected up front and
        // only used when a banner with an unmatched type opens the full-size viewer.
        final ArrayList<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            photoUrls.add("http://images.example/" + banners.get(i).IndexPhotoUrl);
        }
        // 设置滚动方案
        uv_banner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);// 水平滚动
        uv_banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((LinearLayout) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // Inflated with no parent, then added to the container by hand below; the returned
                // layout is the page key that isViewFromObject and destroyItem compare and remove.
                LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, null);
                ImageView iv_banner = layout.findViewById(R.id.iv_banner);
                final Banner banner = banners.get(position);
                MyApplication.imageLoader.loadImage("http://images.example/" + banner.IndexPhotoUrl, iv_banner);
                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ad_url_type picks the target: "1" shop details with ad_url as id, "2"
                        // goods details, "3" grab list, "4" external browser, "5" activity area;
                        // any other value, including null, opens the image viewer at this page.
                        if (TextUtils.equals(banner.ad_url_type, "1")) {
                            // 店铺详情
                            context.startActivity(new Intent(context, ShopDetailsActivity.class)
                                    .putExtra("id", banner.ad_url).putExtra("isFromHuodong", true));
                        } else if (TextUtils.equals(banner.ad_url_type, "2")) {
                            // 商品详情
                            context.startActivity(new Intent(context, GoodsDetailsActivity.class)
                                    .putExtra("id", banner.ad_url));
                        } else if (TextUtils.equals(banner.ad_url_type, "3")) {
                            // 抢购专区
                            context.startActivity(new Intent(context, GrabGoodsListActivity.class));
                        } else if (TextUtils.equals(banner.ad_url_type, "4")) {
                            // 网页
                            AtyUtils.openBrowser((Activity) context, banner.ad_url);
                        } else if (TextUtils.equals(banner.ad_url_type, "5")) {
                            // 活动专区
                            context.startActivity(new Intent(context, HuodongZhuanquActivity.class));
                        } else {
                            // position is the adapter index, so it matches the index of the same
                            // banner in photoUrls.
                            context.startActivity(new Intent(context, ShowBigImageListActivity.class)
                                    .putExtra("page", position).putStringArrayListExtra("images", photoUrls));
                        }
                    }
                });
                container.addView(layout);
                return layout;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        // The indicator must be created by initIndicator before getIndicator is configured, and
        // build() is called last to apply the settings.
        uv_banner.initIndicator();
        // Both the indicator padding of 5 and the margin argument are in dip and are converted to
        // pixels via dip2px; the margin only sets the gap below the dots.
        uv_banner.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusColor(Color.WHITE)
                .setNormalColor(0x30000000).setIndicatorPadding(AtyUtils.dip2px(context, 5))
                .setMargin(0, 0, 0, AtyUtils.dip2px(context, margin)).setRadius(8);
        uv_banner.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM).build();
        // The pager loops endlessly and advances on its own, with 3000 given as the auto-scroll
        // interval.
        uv_banner.setInfiniteLoop(true);
        uv_banner.setAutoScroll(3000);
    }



    /**
     * Same carousel setup as setBanner, but the images come from local resources and every page
     * opens one fixed shop.
     */
    public static void setBanner2(final Context context, UltraViewPager uv_banner, final List<Banner> banners, float margin) {
        if (context == null || uv_banner == null) {
            return;
        }
        if (banners == null || banners.size() <= 0) {
            return;
        }
        // photoUrls is filled with the raw values, but no code in this method reads it.
        final ArrayList<String> photoUrls = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            photoUrls.add(banners.get(i).IndexPhotoUrl);
        }
        // 设置滚动方案
        uv_banner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);// 水平滚动
        uv_banner.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((LinearLayout) object);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_banner, null);
                ImageView iv_banner = layout.findViewById(R.id.iv_banner);
                final Banner banner = banners.get(position);
                // IndexPhotoUrl holds a drawable resource id here
                iv_banner.setImageResource(Integer.parseInt(banner.IndexPhotoUrl));
                iv_banner.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 活动专区
                        context.startActivity(new Intent(context, ShopDetailsActivity.class)
                                .putExtra("id", "33055").putExtra("isFromHuodong", true));
                    }
                });
                container.addView(layout);
                return layout;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        uv_banner.initIndicator();
        uv_banner.getIndicator().setOrientation(UltraViewPager.Orientation.HORIZONTAL).setFocusColor(Color.WHITE)
                .setNormalColor(0x30000000).setIndicatorPadding(AtyUtils.dip2px(context, 5))
                .setMargin(0, 0, 0, AtyUtils.dip2px(context, margin)).setRadius(8);
        uv_banner.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM).build();
        uv_banner.setInfiniteLoop(true);
        uv_banner.setAutoScroll(3000);
    }



    /**
     * 设置 TabLayout 指示器宽度(设置左右外边距)
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    public static void setTabLayoutIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Changes the tab strip that TabLayout keeps in a private field, so each tab gets equal
        // width with the given left and right margins.
        if (tabs == null) {
            return;
        }
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // getDeclaredField only searches the exact runtime class, so a subclass of TabLayout
            // or a library without this field fails here and the method returns with the stack
            // trace printed.
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }
        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (llTab == null) {
            return;
        }
        // The system display metrics convert dip to pixels and the result is truncated: 10 dip at
        // density 2.0 gives 20 px, and 7 dip at density 1.5 gives 10 px (from 10.5).
        int left = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics()));
        int right = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics()));

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Width 0 with weight 1 makes all tabs share the strip width equally, whatever their
            // text length, and padding is cleared first so only the margins narrow each tab.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    /**
     * 将时间戳转化成特定格式显示
     *
     * @param time
     * @return
     */
    public static String formatTime(long time) {
        // The value is taken as milliseconds since the epoch and shown in the device's default
        // time zone and locale, so 0 prints as "1970-01-01 00:00:00" only when that zone is UTC.
        Date date = new Date(time);
        // A new formatter on each call means no formatter state is shared between callers.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        return format.format(date);
    }
}
