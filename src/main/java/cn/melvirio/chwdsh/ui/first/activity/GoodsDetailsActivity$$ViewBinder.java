/*
 * Connects each view field of GoodsDetailsActivity to its view in the inflated layout, and routes
 * clicks to the activity's handler methods, under ButterKnife's ViewBinder contract. bind looks up
 * each id through the Finder against the source, casts the view to the field's type and assigns
 * it. For ids that have a handler, bind also installs a debouncing click listener that calls back
 * into the target. unbind clears the same fields again, so bind must run before any activity code
 * reads them, and unbind only once the views are no longer used.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.widget.TuanCountDownView;

import com.tmall.ultraviewpager.UltraViewPager;

/**
 * Typed on any GoodsDetailsActivity or subclass. All of its work goes through the target's
 * package-visible fields and public click methods.
 */
public class GoodsDetailsActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.first.activity.GoodsDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Every lookup uses findRequiredView, so a layout missing any of these ids stops the bind with
     * the quoted description instead of leaving a null field. Each lookup is independent of the
     * others.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Holds the view for ids that need both a field and a listener, so one lookup serves both
        // the cast and setOnClickListener. It is overwritten for each such id.
        View view;
        // Field-only binding. castView checks the found view against the field's type and reports
        // the quoted description if the type differs.
        target.rl_title = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'"), R.id.rl_title, "field 'rl_title'");
        target.rl_shopping_car = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_shopping_car, "field 'rl_shopping_car'"), R.id.rl_shopping_car, "field 'rl_shopping_car'");
        target.tv_car_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_car_count, "field 'tv_car_count'"), R.id.tv_car_count, "field 'tv_car_count'");
        // The description names both the field and the method, so a missing id is reported against
        // both uses.
        view = (View) finder.findRequiredView(source, R.id.tv_goods_shop, "field 'tv_goods_shop' and method 'goToShop'");
        target.tv_goods_shop = (TextView) finder.castView(view, R.id.tv_goods_shop, "field 'tv_goods_shop'");
        // DebouncingOnClickListener drops repeat taps that arrive before the previous click has
        // been handled, so a quick double tap does not fire goToShop twice. Each handler receives
        // the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToShop(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_goods_chat, "field 'tv_goods_chat' and method 'callChat'");
        target.tv_goods_chat = (TextView) finder.castView(view, R.id.tv_goods_chat, "field 'tv_goods_chat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.callChat(v);
            }
        });
        // The activity also disables this button while its request is out. The debounce here only
        // covers taps in quick succession.
        view = (View) finder.findRequiredView(source, R.id.tv_goods_collect, "field 'tv_goods_collect' and method 'collectGoods'");
        target.tv_goods_collect = (TextView) finder.castView(view, R.id.tv_goods_collect, "field 'tv_goods_collect'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.collectGoods(v);
            }
        });
        // The add-car and buy buttons form one set and the grab button another. The activity shows
        // only one of the two sets for a given item.
        view = (View) finder.findRequiredView(source, R.id.tv_goods_add_car, "field 'tv_goods_add_car' and method 'addCar'");
        target.tv_goods_add_car = (TextView) finder.castView(view, R.id.tv_goods_add_car, "field 'tv_goods_add_car'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.addCar(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_goods_buy, "field 'tv_goods_buy' and method 'buyGoods'");
        target.tv_goods_buy = (TextView) finder.castView(view, R.id.tv_goods_buy, "field 'tv_goods_buy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.buyGoods(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_goods_grab, "field 'tv_goods_grab' and method 'grabGoods'");
        target.tv_goods_grab = (TextView) finder.castView(view, R.id.tv_goods_grab, "field 'tv_goods_grab'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.grabGoods(v);
            }
        });
        // The display views from here on get fields only. The activity fills them from the loaded
        // goods data, and no click handling is attached to them here.
        target.scroll_order_content = (ScrollView) finder.castView((View) finder.findRequiredView(source, R.id.scroll_order_content, "field 'scroll_order_content'"), R.id.scroll_order_content, "field 'scroll_order_content'");
        target.ultraViewPager = (UltraViewPager) finder.castView((View) finder.findRequiredView(source, R.id.ultraViewPager, "field 'ultraViewPager'"), R.id.ultraViewPager, "field 'ultraViewPager'");
        target.ll_goods_grab = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_grab, "field 'll_goods_grab'"), R.id.ll_goods_grab, "field 'll_goods_grab'");
        target.tv_grab_state = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_grab_state, "field 'tv_grab_state'"), R.id.tv_grab_state, "field 'tv_grab_state'");
        target.countDownView = (TuanCountDownView) finder.castView((View) finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'"), R.id.countDownView, "field 'countDownView'");
        target.pb_goods_progress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.pb_goods_progress, "field 'pb_goods_progress'"), R.id.pb_goods_progress, "field 'pb_goods_progress'");
        target.tv_goods_progress = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_progress, "field 'tv_goods_progress'"), R.id.tv_goods_progress, "field 'tv_goods_progress'");
        target.tv_goods_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_name, "field 'tv_goods_name'"), R.id.tv_goods_name, "field 'tv_goods_name'");
        target.tv_goods_activity_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_activity_price, "field 'tv_goods_activity_price'"), R.id.tv_goods_activity_price, "field 'tv_goods_activity_price'");
        target.tv_goods_price = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_price, "field 'tv_goods_price'"), R.id.tv_goods_price, "field 'tv_goods_price'");
        // tv_goods_youhui is both a field, whose visibility the activity toggles, and the trigger
        // for showCouponList.
        view = (View) finder.findRequiredView(source, R.id.tv_goods_youhui, "field 'tv_goods_youhui' and method 'showCouponList'");
        target.tv_goods_youhui = (TextView) finder.castView(view, R.id.tv_goods_youhui, "field 'tv_goods_youhui'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showCouponList(v);
            }
        });
        target.tv_goods_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_count, "field 'tv_goods_count'"), R.id.tv_goods_count, "field 'tv_goods_count'");
        target.tv_goods_freight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_goods_freight, "field 'tv_goods_freight'"), R.id.tv_goods_freight, "field 'tv_goods_freight'");
        target.iv_shop_logo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_shop_logo, "field 'iv_shop_logo'"), R.id.iv_shop_logo, "field 'iv_shop_logo'");
        target.tv_shop_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_shop_name, "field 'tv_shop_name'"), R.id.tv_shop_name, "field 'tv_shop_name'");
        target.iv_star1 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_star1, "field 'iv_star1'"), R.id.iv_star1, "field 'iv_star1'");
        target.iv_star2 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_star2, "field 'iv_star2'"), R.id.iv_star2, "field 'iv_star2'");
        target.iv_star3 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_star3, "field 'iv_star3'"), R.id.iv_star3, "field 'iv_star3'");
        target.iv_star4 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_star4, "field 'iv_star4'"), R.id.iv_star4, "field 'iv_star4'");
        target.iv_star5 = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_star5, "field 'iv_star5'"), R.id.iv_star5, "field 'iv_star5'");
        // A second view, tv_go_shop, is wired to the same goToShop method as tv_goods_shop, so
        // both views open the shop page.
        view = (View) finder.findRequiredView(source, R.id.tv_go_shop, "field 'tv_go_shop' and method 'goToShop'");
        target.tv_go_shop = (TextView) finder.castView(view, R.id.tv_go_shop, "field 'tv_go_shop'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goToShop(v);
            }
        });
        // The spec text opens the spec dialog through showGoodsSpec. The activity builds that
        // dialog on the first tap.
        view = (View) finder.findRequiredView(source, R.id.tv_goods_specs, "field 'tv_goods_specs' and method 'showGoodsSpec'");
        target.tv_goods_specs = (TextView) finder.castView(view, R.id.tv_goods_specs, "field 'tv_goods_specs'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showGoodsSpec(v);
            }
        });
        target.ll_goods_comments = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_comments, "field 'll_goods_comments'"), R.id.ll_goods_comments, "field 'll_goods_comments'");
        target.ll_goods_comment = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_goods_comment, "field 'll_goods_comment'"), R.id.ll_goods_comment, "field 'll_goods_comment'");
        target.tv_comments_count = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comments_count, "field 'tv_comments_count'"), R.id.tv_comments_count, "field 'tv_comments_count'");
        // The review count text opens the full review list through goGoodsComments.
        view = (View) finder.findRequiredView(source, R.id.tv_goods_comments, "field 'tv_goods_comments' and method 'goGoodsComments'");
        target.tv_goods_comments = (TextView) finder.castView(view, R.id.tv_goods_comments, "field 'tv_goods_comments'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goGoodsComments(v);
            }
        });
        target.iv_comments_avatar = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_comments_avatar, "field 'iv_comments_avatar'"), R.id.iv_comments_avatar, "field 'iv_comments_avatar'");
        target.tv_comments_name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comments_name, "field 'tv_comments_name'"), R.id.tv_comments_name, "field 'tv_comments_name'");
        target.tv_comments_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_comments_content, "field 'tv_comments_content'"), R.id.tv_comments_content, "field 'tv_comments_content'");
        target.tv_taocan1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_taocan1, "field 'tv_taocan1'"), R.id.tv_taocan1, "field 'tv_taocan1'");
        target.ll_taocan = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_taocan, "field 'll_taocan'"), R.id.ll_taocan, "field 'll_taocan'");
        target.mWebView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.mWebView, "field 'mWebView'"), R.id.mWebView, "field 'mWebView'");
        // iv_share and iv_shopping_car are bound for clicks only. No field receives them, which is
        // why unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.iv_share, "method 'shareGoods'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.shareGoods(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_shopping_car, "method 'goShoppingCar'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goShoppingCar(v);
            }
        });
    }

    /**
     * Clears exactly the fields assigned in bind, dropping the activity's references to its views.
     * The listeners set on the views are left in place. Any activity code that touches one of
     * these fields after this call meets null.
     */
    @Override
    public void unbind(T target) {
        target.rl_title = null;
        target.rl_shopping_car = null;
        target.tv_car_count = null;
        target.tv_goods_shop = null;
        target.tv_goods_chat = null;
        target.tv_goods_collect = null;
        target.tv_goods_add_car = null;
        target.tv_goods_buy = null;
        target.tv_goods_grab = null;
        target.scroll_order_content = null;
        target.ultraViewPager = null;
        target.ll_goods_grab = null;
        target.tv_grab_state = null;
        target.countDownView = null;
        target.pb_goods_progress = null;
        target.tv_goods_progress = null;
        target.tv_goods_name = null;
        target.tv_goods_activity_price = null;
        target.tv_goods_price = null;
        target.tv_goods_youhui = null;
        target.tv_goods_count = null;
        target.tv_goods_freight = null;
        target.iv_shop_logo = null;
        target.tv_shop_name = null;
        target.iv_star1 = null;
        target.iv_star2 = null;
        target.iv_star3 = null;
        target.iv_star4 = null;
        target.iv_star5 = null;
        target.tv_go_shop = null;
        target.tv_goods_specs = null;
        target.ll_goods_comments = null;
        target.ll_goods_comment = null;
        target.tv_comments_count = null;
        target.tv_goods_comments = null;
        target.iv_comments_avatar = null;
        target.tv_comments_name = null;
        target.tv_comments_content = null;
        target.tv_taocan1 = null;
        target.ll_taocan = null;
        // mWebView is cleared like the rest. unbind does not stop or destroy the WebView itself.
        target.mWebView = null;
    }
}
