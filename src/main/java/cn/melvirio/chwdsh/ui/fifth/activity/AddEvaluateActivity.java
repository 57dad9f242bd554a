/*
 * Lets a user rate and review every item of one order, then sends all reviews in one request.
 * initIntent reads the order id and a JSON goods list, closing the screen if the list is empty;
 * initData inflates one row per item into ll_evaluate, where star clicks and text edits write
 * straight into that item's OrderGoodsList object. Each row's photo picker uses the row index as
 * its request code, so onActivityResult can find the row again. Submitting walks the rows one at a
 * time to collect base64 photos, then posts the whole list and announces the new order state on
 * the event bus.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.bean.EvaluateJson;
import cn.melvirio.chwdsh.bean.OrderGoodsList;
import cn.melvirio.chwdsh.model.OrderState;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zm.bus.event.BusProvider;
import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AddEvaluateActivity extends BaseActivity {
	
	@Bind(R.id.ll_evaluate)
	LinearLayout ll_evaluate;
	@Bind(R.id.tv_add_evaluate)
	TextView tv_add_evaluate;
	
	private List<OrderGoodsList> goodsList;
	private String order_id;

	@Override
	public void initIntent(Intent intent) {
		order_id = intent.getStringExtra("order_id");
		goodsList = JSON.parseArray(intent.getStringExtra("goods"), OrderGoodsList.class);
		if (goodsList == null || goodsList.size() == 0) {
			finish();
		}
	}

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("评价")
				.setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_add_evaluate);
	}

	@Override
	public void initData() {
		// Clearing first keeps child i of ll_evaluate matched with goodsList.get(i), which
		// onActivityResult and addEvaluate(int) rely on when they call getChildAt.
		ll_evaluate.removeAllViews();
		for (int i = 0; i < goodsList.size(); i++) {
			final OrderGoodsList item = goodsList.get(i);
			View itemView = View.inflate(mActivity, R.layout.item_add_evaluate, null);
			ImageView iv_goods_cover = (ImageView) itemView.findViewById(R.id.iv_goods_cover);
			TextView tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
			TextView tv_goods_spec = (TextView) itemView.findViewById(R.id.tv_goods_spec);
			TextView tv_goods_price = (TextView) itemView.findViewById(R.id.tv_goods_price);
			TextView tv_goods_num = (TextView) itemView.findViewById(R.id.tv_goods_num);
			ImageView iv_star1 = (ImageView) itemView.findViewById(R.id.iv_star1);
			ImageView iv_star2 = (ImageView) itemView.findViewById(R.id.iv_star2);
			ImageView iv_star3 = (ImageView) itemView.findViewById(R.id.iv_star3);
			ImageView iv_star4 = (ImageView) itemView.findViewById(R.id.iv_star4);
			ImageView iv_star5 = (ImageView) itemView.findViewById(R.id.iv_star5);
			TextView tv_star = (TextView) itemView.findViewById(R.id.tv_star);
			EditText et_content = (EditText) itemView.findViewById(R.id.et_content);
			PhotoPickerGridView gv_pic = (PhotoPickerGridView) itemView.findViewById(R.id.gv_pic);
			gv_pic.setMax(3);

			MyApplication.imageLoader.loadImage("http://shop.example/" + item.goods_image, iv_goods_cover);
			tv_goods_name.setText(item.goods_name);
			tv_goods_spec.setText(item.goods_spec);
			API.setGoodsPrice(tv_goods_price, item.goods_price);
			tv_goods_num.setText("x" + item.goods_count);
			// One listener per row holds only that row's five stars and label, so a click changes
			// this item's rating alone.
			OnClickGoodsStarListener listener = new OnClickGoodsStarListener(item, iv_star1, iv_star2, iv_star3, iv_star4, iv_star5, tv_star);
			iv_star1.setOnClickListener(listener);
			iv_star2.setOnClickListener(listener);
			iv_star3.setOnClickListener(listener);
			iv_star4.setOnClickListener(listener);
			iv_star5.setOnClickListener(listener);
			// The watcher keeps item.content current on every change, so submission reads the text
			// from the model rather than from the EditText.
			et_content.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					if (s == null) {
						item.content = "";
					} else {
						item.content = s.toString();
					}
				}

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

				@Override
				public void afterTextChanged(Editable s) {}
			});
			// The item's position doubles as the photo picker's request code
			final int index = i;
			// getRequestCode returns the row index, e.g. the third row returns 2, and loadImage
			// reuses the app-wide image loader.
			gv_pic.setImageLoader(new PhotoPickerGridView.PhotoPickerImageLoader() {

				private static final long serialVersionUID = 1L;

				@Override
				public void onClickAddPic() {
					
				}

				@Override
				public void loadImage(String url, ImageView iv) {
					MyApplication.imageLoader.loadImage(url, iv);
				}

				@Override
				public int getRequestCode() {
					return index;
				}

				@Override
				public int getLayoutId() {
					return 0;
				}

				@Override
				public void deletePic() {
					
				}

				@Override
				public boolean isUploadSelf() {
					return false;
				}
			});
			// Inserting at index i after removeAllViews appends rows in list order.
			ll_evaluate.addView(itemView, index);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any OK result with data is treated as a photo pick; requestCode is used directly as the
		// row position, so a reply to row 2's picker lands in child 2's grid.
		if (resultCode == RESULT_OK && data != null) {
			ArrayList<String> selectedPhotos = data.getStringArrayListExtra("select_result");
			PhotoPickerGridView pick_pic = (PhotoPickerGridView) ll_evaluate.getChildAt(requestCode).findViewById(R.id.gv_pic);
			pick_pic.addPhotos(selectedPhotos);
		}
	}

	@OnClick(R.id.tv_add_evaluate)
	public void addEvaluate(View v) {
		// Starting at index 0 begins the photo-encoding chain in addEvaluate(int).
		showLoading("正在提交评价...");
		addEvaluate(0);
	}
	
	// Encodes each item's photos in turn, then submits all evaluations at once
	private void addEvaluate(final int index) {
		// Base case of the chain: every row's photos are encoded. With two items the calls run 0,
		// 1, 2, and only the call with index 2 builds the request.
		if (index == goodsList.size()) {
			EvaluateJson json = new EvaluateJson();
			json.Evaluate = new ArrayList<>();
			for (int i = 0; i < goodsList.size(); i++) {
				OrderGoodsList item = goodsList.get(i);
				json.Evaluate.add(new EvaluateJson.EvaluateGoods(item.goods_id, item.star + "", item.base64, item.content, item.goods_spec));
			}
			Map<String, String> map = API.getParams(order_id);
			map.put("of_id", order_id);
			map.put("user_id", API.getUserId());
			// All evaluations travel as one JSON string under Evaluatetable, with of_id and
			// user_id beside it.
			map.put("Evaluatetable", JSON.toJSONString(json));
			ZmVolley.request(new ZmStringRequest("http://shop.example/app/shopping_goods_commont.htm", map
					, new VolleySuccessListener(this, "提交评价", 3) {
				@Override
				public void onSuccessResponse(String response) {
					// On success an OrderState for this order id is posted on the bus for its
					// subscribers before the result is set.
					BusProvider.getInstance().post(new OrderState(4, order_id));
					setResult(RESULT_OK, new Intent());
					finish();
				}
			}, new VolleyErrorListener(this, "提交评价", "提交评价失败，请稍后再试！")), REQUEST_TAG);
		} else {
			PhotoPickerGridView pick_pic = (PhotoPickerGridView) ll_evaluate.getChildAt(index).findViewById(R.id.gv_pic);
			// Encoding reports back through a callback, so the next row starts only from inside
			// it; rows are therefore handled strictly in order, and "#" is passed to the picker
			// with the request.
			pick_pic.getBase64Photos(mActivity, "#", new PhotoPickerGridView.GetBase64PhotosListener() {
				@Override
				public void getBase64Photos(String base64) {
					goodsList.get(index).base64 = base64;
					addEvaluate(index + 1);
				}
			});
		}
	}

	/**
	 * Rating for one row: a click clears all five stars and the count, then lights stars from the
	 * clicked one down, adding one per star.
	 */
	public class OnClickGoodsStarListener implements View.OnClickListener {

		private OrderGoodsList item;
		private ImageView iv_star1;
		private ImageView iv_star2;
		private ImageView iv_star3;
		private ImageView iv_star4;
		private ImageView iv_star5;
		private TextView tv_star;

		public OnClickGoodsStarListener(OrderGoodsList item, ImageView iv_star1, ImageView iv_star2, ImageView iv_star3, ImageView iv_star4, ImageView iv_star5, TextView tv_star) {
			this.item = item;
			this.iv_star1 = iv_star1;
			this.iv_star2 = iv_star2;
			this.iv_star3 = iv_star3;
			this.iv_star4 = iv_star4;
			this.iv_star5 = iv_star5;
			this.tv_star = tv_star;
		}

		@Override
		public void onClick(View v) {
			iv_star1.setImageResource(R.drawable.big_star_normal);
			iv_star2.setImageResource(R.drawable.big_star_normal);
			iv_star3.setImageResource(R.drawable.big_star_normal);
			iv_star4.setImageResource(R.drawable.big_star_normal);
			iv_star5.setImageResource(R.drawable.big_star_normal);
			item.star = 0;
			// Falls through so every star up to the clicked one is selected
			switch (v.getId()) {
				case R.id.iv_star5:
					iv_star5.setImageResource(R.drawable.big_star_selected);
					item.star ++;
				case R.id.iv_star4:
					iv_star4.setImageResource(R.drawable.big_star_selected);
					item.star ++;
				case R.id.iv_star3:
					iv_star3.setImageResource(R.drawable.big_star_selected);
					item.star ++;
				case R.id.iv_star2:
					iv_star2.setImageResource(R.drawable.big_star_selected);
					item.star ++;
				case R.id.iv_star1:
					iv_star1.setImageResource(R.drawable.big_star_selected);
					item.star ++;
					break;
			}
			// After a click on iv_star3, three cases ran, so item.star is 3 and the label shows 3
			// followed by the star suffix.
			tv_star.setText(item.star + "星");
		}
	}

}
