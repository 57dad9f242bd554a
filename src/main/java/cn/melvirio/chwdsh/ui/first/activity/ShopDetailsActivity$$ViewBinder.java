/*
 * Connects ShopDetailsActivity to its inflated layout: bind looks up each view by resource id,
 * stores it in the matching field of the target, and for clickable views attaches a listener that
 * forwards the event to a method of the activity. unbind clears the same fields afterwards. Every
 * lookup is required, so a layout missing any of these ids makes bind throw, and the fields after
 * that point stay unset. The only state is the target's fields, so bind must run after the layout
 * exists and before the activity reads those fields.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The type bound on T lets each castView call return the declared type of the activity's field
 * without an explicit cast, and these direct assignments need the activity's fields to be at least
 * package-visible.
 */
public class ShopDetailsActivity$$ViewBinder<T extends cn.melvirio.chwdsh.ui.first.activity.ShopDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * One local view is reused for every lookup, and each listener is attached to whatever view was
   * found just before it, so a lookup and its listener must stay together in this order. The last
   * argument to each finder call is only the description used in the error message when the view
   * is missing or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is absent, so once bind
    // returns normally none of the fields it set are null.
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.rl_search, "field 'rl_search'");
    target.rl_search = finder.castView(view, cn.melvirio.chwdsh.R.id.rl_search, "field 'rl_search'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, cn.melvirio.chwdsh.R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_search, "field 'tv_search' and method 'startSearch'");
    target.tv_search = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_search, "field 'tv_search'");
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls startSearch only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.startSearch(p0);
      }
    });
    // The same view is stored in the EditText field and then cast to TextView to register the
    // editor-action listener; that cast holds because EditText extends TextView.
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.et_search, "field 'et_search' and method 'onEditorAction'");
    target.et_search = finder.castView(view, cn.melvirio.chwdsh.R.id.et_search, "field 'et_search'");
    ((android.widget.TextView) view).setOnEditorActionListener(new android.widget.TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(
        android.widget.TextView p0,
        int p1,
        android.view.KeyEvent p2
      ) {
        // The activity's boolean result is passed straight back: true consumes the keyboard
        // action, and false lets the text view apply its default handling.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_qq, "field 'tv_shop_qq' and method 'callQQ'");
    target.tv_shop_qq = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_qq, "field 'tv_shop_qq'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.callQQ(p0);
      }
    });
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_chat, "field 'tv_shop_chat' and method 'callChat'");
    target.tv_shop_chat = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_chat, "field 'tv_shop_chat'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.callChat(p0);
      }
    });
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_phone, "field 'tv_shop_phone' and method 'callPhone'");
    target.tv_shop_phone = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_phone, "field 'tv_shop_phone'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.callPhone(p0);
      }
    });
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_category, "field 'tv_shop_category' and method 'showGoodsCategory'");
    target.tv_shop_category = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_category, "field 'tv_shop_category'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showGoodsCategory(p0);
      }
    });
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_leave_msg, "field 'tv_shop_leave_msg' and method 'leaveMessage'");
    target.tv_shop_leave_msg = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_leave_msg, "field 'tv_shop_leave_msg'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.leaveMessage(p0);
      }
    });
    // The views from here through the five star icons get no listeners; they are only stored so
    // that setData in the activity can fill them in.
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.appBarLayout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, cn.melvirio.chwdsh.R.id.appBarLayout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tabLayout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, cn.melvirio.chwdsh.R.id.tabLayout, "field 'tabLayout'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, cn.melvirio.chwdsh.R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.iv_shop_logo, "field 'iv_shop_logo'");
    target.iv_shop_logo = finder.castView(view, cn.melvirio.chwdsh.R.id.iv_shop_logo, "field 'iv_shop_logo'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_name, "field 'tv_shop_name'");
    target.tv_shop_name = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_name, "field 'tv_shop_name'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.iv_star1, "field 'iv_star1'");
    target.iv_star1 = finder.castView(view, cn.melvirio.chwdsh.R.id.iv_star1, "field 'iv_star1'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.iv_star2, "field 'iv_star2'");
    target.iv_star2 = finder.castView(view, cn.melvirio.chwdsh.R.id.iv_star2, "field 'iv_star2'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.iv_star3, "field 'iv_star3'");
    target.iv_star3 = finder.castView(view, cn.melvirio.chwdsh.R.id.iv_star3, "field 'iv_star3'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.iv_star4, "field 'iv_star4'");
    target.iv_star4 = finder.castView(view, cn.melvirio.chwdsh.R.id.iv_star4, "field 'iv_star4'");
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.iv_star5, "field 'iv_star5'");
    target.iv_star5 = finder.castView(view, cn.melvirio.chwdsh.R.id.iv_star5, "field 'iv_star5'");
    // tv_shop_collect gets both a field and a click handler. The activity disables this view while
    // a request is pending, and a disabled view delivers no clicks to this listener.
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_collect, "field 'tv_shop_collect' and method 'collectShop'");
    target.tv_shop_collect = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_collect, "field 'tv_shop_collect'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.collectShop(p0);
      }
    });
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_address, "field 'tv_shop_address'");
    target.tv_shop_address = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_address, "field 'tv_shop_address'");
    // showAddress needs the loaded details, while showStreet works from the intent values alone.
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_location, "field 'tv_shop_location' and method 'showAddress'");
    target.tv_shop_location = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_location, "field 'tv_shop_location'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showAddress(p0);
      }
    });
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.tv_shop_street, "field 'tv_shop_street' and method 'showStreet'");
    target.tv_shop_street = finder.castView(view, cn.melvirio.chwdsh.R.id.tv_shop_street, "field 'tv_shop_street'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.showStreet(p0);
      }
    });
    // iv_share is looked up only to attach shareGoods. It has no matching field, so unbind has
    // nothing of it to clear.
    view = finder.findRequiredView(source, cn.melvirio.chwdsh.R.id.iv_share, "method 'shareGoods'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.shareGoods(p0);
      }
    });
  }

  /**
   * Sets each field that bind assigned back to null, which drops the view references; the
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rl_search = null;
    target.iv_back = null;
    target.tv_search = null;
    target.et_search = null;
    target.tv_shop_qq = null;
    target.tv_shop_chat = null;
    target.tv_shop_phone = null;
    target.tv_shop_category = null;
    target.tv_shop_leave_msg = null;
    target.appBarLayout = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.iv_shop_logo = null;
    target.tv_shop_name = null;
    target.iv_star1 = null;
    target.iv_star2 = null;
    target.iv_star3 = null;
    target.iv_star4 = null;
    target.iv_star5 = null;
    target.tv_shop_collect = null;
    target.tv_shop_address = null;
    target.tv_shop_location = null;
    target.tv_shop_street = null;
  }
}
