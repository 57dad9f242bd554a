/*
 * Shows the user's header and three counters on the mine tab, or a logged-out header when no one
 * is logged in. Taps on its entries are routed to the mine screens. The data is reloaded through
 * initData on first display, on resume while visible, when the page is shown again after being
 * hidden, and on each UserState or UserInfo bus event.
 */
package cn.melvirio.chwdsh.ui.fifth;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseFragment;
import cn.melvirio.chwdsh.bean.UserInfo;
import cn.melvirio.chwdsh.model.UserState;
import cn.melvirio.chwdsh.presenter.UserInfoPresenter;
import cn.melvirio.chwdsh.ui.fifth.activity.AddressManageActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.AfterSaleActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.BecomeSellerActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.CardListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ChatCenterActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.CollectionActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.CommentsManageActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.GoodsHistoryActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.HelpCenterActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.MessageListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.MyYouhuiActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.OrderListActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.SettingActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.ShareActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.UserInfoActivity;
import cn.melvirio.chwdsh.ui.fifth.activity.UserMessageActivity;
import cn.melvirio.chwdsh.view.UserInfoView;

import com.squareup.otto.Subscribe;

/**
 * The "mine" tab: the user's name, avatar and counters (my.htm) over the entries of the mine
 * screens. Every entry asks for login first.
 */
public class FifthFragment extends BaseFragment<UserInfoPresenter> implements UserInfoView, View.OnClickListener {

	/**
	 * Every id here must exist in fragment_fifth, since initView sets the listener on each without
	 * a null check. onClick has a case for each of these 18 ids, so adding an entry needs both the
	 * array and the switch.
	 */
	private static final int[] ENTRIES = {R.id.ll_user, R.id.tv_setting, R.id.tv_goods_collect, R.id.tv_store_collect,
			R.id.tv_history, R.id.tv_my_order, R.id.tv_my_coupon, R.id.tv_my_address, R.id.tv_my_card,
			R.id.tv_my_comments, R.id.tv_chat_msg, R.id.tv_sys_msg, R.id.tv_order_msg, R.id.tv_after_sale,
			R.id.tv_become_seller, R.id.tv_share, R.id.tv_help_center, R.id.tv_chat_center};

	private ImageView iv_user_avatar;
	/**
	 * The three counter views are also in ENTRIES, so each shows a figure and also opens its
	 * screen.
	 */
	private TextView tv_user_name, tv_goods_collect, tv_store_collect, tv_history;

	@Override
	public View initFragment(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_fifth, container, false);
	}

	@Override
	public UserInfoPresenter initPresenter() {
		return new UserInfoPresenter();
	}

	@Override
	public void initView(View view) {
		iv_user_avatar = (ImageView) view.findViewById(R.id.iv_user_avatar);
		tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
		tv_goods_collect = (TextView) view.findViewById(R.id.tv_goods_collect);
		tv_store_collect = (TextView) view.findViewById(R.id.tv_store_collect);
		tv_history = (TextView) view.findViewById(R.id.tv_history);
		for (int id : ENTRIES) {
			view.findViewById(id).setOnClickListener(this);
		}
	}

	/** The user's data when logged in, else the logged-out header. */
	@Override
	public void initData() {
		if (isLogin()) {
			// initData can run several times in a row (view creation, then onResume), and each run
			// starts a new request.
			mPresenter.getMyInfo(mActivity);
		} else {
			setUserInfo(null);
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Tabs switched with show/hide don't get onResume, so the page refreshes here when it
		// becomes visible again.
		if (!hidden) {
			initData();
		}
	}

	@Override
	public void setUserInfo(UserInfo user) {
		// Until initView has run the views are null, so an early call does nothing.
		if (tv_user_name == null) {
			return;
		}
		if (user == null) {
			iv_user_avatar.setImageResource(R.drawable.default_avatar_lighter);
			tv_user_name.setText("登录/注册");
			setCounters("0", "0", "0");
			return;
		}
		MyApplication.imageLoader.loadImage("https://shop.example/" + user.imgPath, iv_user_avatar, R.drawable.default_avatar_lighter);
		// An empty trueName falls back to the telephone, so a user who never set a name sees their
		// number.
		tv_user_name.setText(TextUtils.isEmpty(user.trueName) ? user.telephone : user.trueName);
		setCounters(user.goodsFacoriteNum, user.storeFacoriteNum, user.historyNum);
	}

	private void setCounters(String goods, String store, String history) {
		// A null figure shows as "0"; the newline puts the label under the number, e.g. "5\n商品收藏".
		tv_goods_collect.setText((goods == null ? "0" : goods) + "\n商品收藏");
		tv_store_collect.setText((store == null ? "0" : store) + "\n店铺收藏");
		tv_history.setText((history == null ? "0" : history) + "\n浏览历史");
	}

	@Override
	public void updateShimingStatus(String status, String msg) {
	}

	/** 1 login, 2 logout, 3 favourites changed, 4 history changed. */
	@Subscribe
	public void updateUserState(UserState state) {
		// Every state reloads the page, whatever its value, so login and logout both refresh the
		// header.
		initData();
	}

	/** Posted by the profile screen after saving. */
	@Subscribe
	public void updateUserInfo(UserInfo user) {
		// The posted user is not used; the data is fetched again instead.
		initData();
	}

	/** Back from any screen (login, settings, the profile, a goods...) the figures may have changed. */
	@Override
	public void onResume() {
		super.onResume();
		// A hidden tab still resumes with its activity, so it skips the reload until
		// onHiddenChanged shows it.
		if (!isHidden()) {
			initData();
		}
	}

	@Override
	public void onClick(View v) {
		// This is checked before the switch, so a logged-out tap on any entry, the header
		// included, opens the login screen and nothing else.
		if (!isLogin()) {
			toLoginActivity();
			return;
		}
		switch (v.getId()) {
			case R.id.ll_user:
				// Request codes 1 to 3 come back to onActivityResult, which in BaseFragment acts
				// only on 998; refreshing after these screens relies on onResume.
				startActivityForResult(new Intent(mActivity, UserInfoActivity.class), 1);
				break;
			case R.id.tv_setting:
				startActivityForResult(new Intent(mActivity, SettingActivity.class), 2);
				break;
			case R.id.tv_goods_collect:
				// CollectionActivity gets type 0 here and type 1 for store favourites.
				startActivity(new Intent(mActivity, CollectionActivity.class).putExtra("type", 0));
				break;
			case R.id.tv_store_collect:
				startActivity(new Intent(mActivity, CollectionActivity.class).putExtra("type", 1));
				break;
			case R.id.tv_history:
				startActivity(new Intent(mActivity, GoodsHistoryActivity.class));
				break;
			case R.id.tv_my_order:
				startActivity(new Intent(mActivity, OrderListActivity.class));
				break;
			case R.id.tv_my_coupon:
				startActivity(new Intent(mActivity, MyYouhuiActivity.class));
				break;
			case R.id.tv_my_address:
				startActivity(new Intent(mActivity, AddressManageActivity.class).putExtra("isReturn", false));
				break;
			case R.id.tv_my_card:
				startActivity(new Intent(mActivity, CardListActivity.class).putExtra("intent_type", "look"));
				break;
			case R.id.tv_my_comments:
				startActivity(new Intent(mActivity, CommentsManageActivity.class));
				break;
			case R.id.tv_chat_msg:
				startActivity(new Intent(mActivity, MessageListActivity.class));
				break;
			case R.id.tv_sys_msg:
				// UserMessageActivity gets type 1 from the system message entry and type 2 from
				// the order message entry.
				startActivity(new Intent(mActivity, UserMessageActivity.class).putExtra("type", 1));
				break;
			case R.id.tv_order_msg:
				startActivity(new Intent(mActivity, UserMessageActivity.class).putExtra("type", 2));
				break;
			case R.id.tv_after_sale:
				startActivity(new Intent(mActivity, AfterSaleActivity.class));
				break;
			case R.id.tv_become_seller:
				startActivityForResult(new Intent(mActivity, BecomeSellerActivity.class), 3);
				break;
			case R.id.tv_share:
				startActivity(new Intent(mActivity, ShareActivity.class));
				break;
			case R.id.tv_help_center:
				startActivity(new Intent(mActivity, HelpCenterActivity.class));
				break;
			case R.id.tv_chat_center:
				startActivity(new Intent(mActivity, ChatCenterActivity.class));
				break;
		}
	}
}
