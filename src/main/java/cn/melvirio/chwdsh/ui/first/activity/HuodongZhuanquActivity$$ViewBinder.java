/*
 * Connects the sixteen view fields of HuodongZhuanquActivity to views by id through ButterKnife,
 * and clears them again. bind finds each id with findRequiredView, casts the result with castView
 * to the field's type and stores it on the target. unbind sets the same sixteen fields to null.
 * Every field that bind assigns is cleared in unbind, and that pairing has to be kept whenever a
 * bound field is added to or removed from the activity.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.widget.Huodong11CountDownView;

/**
 * The binder writes the activity's fields directly, so those fields must stay visible within this
 * package and not become private. T allows the same binder to serve any subclass of
 * HuodongZhuanquActivity.
 */
public class HuodongZhuanquActivity$$ViewBinder<T extends HuodongZhuanquActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * Lookups run in the order written and stop at the first failure. findRequiredView throws when
	 * an id has no view, and castView throws when the view is not of the field's type. Each error
	 * message names the field through its "field '…'" string, and the fields after the failing one
	 * stay unassigned.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// 首页根
		target.act_huodong_root_ll = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_huodong_root_ll, "field 'act_huodong_root_ll'"), R.id.act_huodong_root_ll,
				"field 'act_huodong_root_ll'");
		
		// 首页-顶
		target.act_huodong_rl1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_huodong_rl1, "field 'act_huodong_rl1'"), R.id.act_huodong_rl1,
				"field 'act_huodong_rl1'");
		

		
		// 首页-限时抢购
		target.act_huodong_rl4 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_huodong_rl4, "field 'act_huodong_rl4'"), R.id.act_huodong_rl4,
				"field 'act_huodong_rl4'");
		
		// 首页-微域、厨楂
		target.act_huodong_rl5 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.act_huodong_rl5, "field 'act_huodong_rl5'"), R.id.act_huodong_rl5,
				"field 'act_huodong_rl5'");

		
		// 首页-背景图片
		target.act_huodong_topbg_iv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.act_huodong_topbg_iv, "field 'act_huodong_topbg_iv'"), R.id.act_huodong_topbg_iv,
				"field 'act_huodong_topbg_iv'");
		
		// 品牌商店
		target.gv_shops = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_shops, "field 'gv_shops'"), R.id.gv_shops,
				"field 'gv_shops'");
		
		// 一元抢购-顶部
		target.ll_rmb1_top = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_rmb1_top, "field 'll_rmb1_top'"), R.id.ll_rmb1_top,
				"field 'll_rmb1_top'");
		
		// 一元抢购-根
		target.rl_rmb1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_rmb1, "field 'rl_rmb1'"), R.id.rl_rmb1,
				"field 'rl_rmb1'");
		
		// 首页-整点
		target.rl_zdqg_top = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_zdqg_top, "field 'rl_zdqg_top'"), R.id.rl_zdqg_top,
				"field 'rl_zdqg_top'");

		// 首页-整点抢购-内容+倒计时
		target.ll_zdqg_top = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_zdqg_top, "field 'll_zdqg_top'"), R.id.ll_zdqg_top,
				"field 'll_zdqg_top'");


		// 首页-整点抢购
		target.rl_zdqg_root = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_zdqg_root, "field 'rl_zdqg_root'"), R.id.rl_zdqg_root,
				"field 'rl_zdqg_root'");
		

		// 首页-整点抢购-倒计时
		target.countDownView = (Huodong11CountDownView) finder.castView((View) finder.findRequiredView(source, R.id.countDownView, "field 'countDownView'"), R.id.countDownView,
				"field 'countDownView'");
		//一元抢购
		target.gv_rmb1_goods = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_rmb1_goods, "field 'gv_rmb1_goods'"), R.id.gv_rmb1_goods,
				"field 'gv_rmb1_goods'");		
		//首页-限时抢购
		target.gv_xianshi_goods = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_xianshi_goods, "field 'gv_xianshi_goods'"), R.id.gv_xianshi_goods,
				"field 'gv_xianshi_goods'");		
		//首页-微域
		target.gv_weiyu_goods = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_weiyu_goods, "field 'gv_weiyu_goods'"), R.id.gv_weiyu_goods,
				"field 'gv_weiyu_goods'");		
		//首页-厨楂
		target.gv_chudian_goods = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_chudian_goods, "field 'gv_chudian_goods'"), R.id.gv_chudian_goods,
				"field 'gv_chudian_goods'");		
	}

	/**
	 * Nulls exactly the fields that bind assigned, in the same order, so the activity no longer
	 * holds these views through its fields.
	 */
	@Override
	public void unbind(T target) {
		target.act_huodong_root_ll = null;
		target.act_huodong_rl1 = null;
		target.act_huodong_rl4 = null;
		target.act_huodong_rl5 = null;
		target.act_huodong_topbg_iv = null;
		target.gv_shops = null;
		target.ll_rmb1_top = null;
		target.rl_rmb1 = null;
		target.rl_zdqg_top = null;
		target.ll_zdqg_top = null;
		target.rl_zdqg_root = null;
		// countDownView is cleared here like the plain views, even though the activity's handler
		// writes to it on each countdown tick.
		target.countDownView = null;		
		target.gv_rmb1_goods = null;		
		target.gv_xianshi_goods = null;		
		target.gv_weiyu_goods = null;		
		target.gv_chudian_goods = null;		
	
	}
}
