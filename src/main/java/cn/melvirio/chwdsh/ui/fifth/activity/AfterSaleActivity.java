/*
 * Collects an after-sale complaint and submits it: a type chosen with two radio buttons, required
 * text, and up to three photos. initView asks for storage and camera permissions and preselects
 * the first type, and initData caps the photo grid and supplies its image loader. Picked photos
 * return through onActivityResult under request code 1, which matches getRequestCode. On submit,
 * any photos are first turned into comma-joined Base64 through a callback, then the private
 * afterSale sends the request, and a success finishes the screen with RESULT_OK. The title bar
 * menu opens AfterSaleListActivity.
 */
package cn.melvirio.chwdsh.ui.fifth.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.melvirio.aframework.listener.VolleyErrorListener;
import cn.melvirio.aframework.listener.VolleySuccessListener;
import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.app.MyApplication;
import cn.melvirio.chwdsh.base.BaseActivity;
import cn.melvirio.chwdsh.net.API;
import cn.melvirio.wximageselector.view.PhotoPickerGridView;

import java.util.ArrayList;
import java.util.Map;

import zm.http.volley.ZmVolley;
import zm.http.volley.request.ZmStringRequest;

public class AfterSaleActivity extends BaseActivity {
	@Bind(R.id.btn_type1)
	RadioButton btn_type1;
	@Bind(R.id.btn_type2)
	RadioButton btn_type2;
	@Bind(R.id.et_content)
	EditText et_content;
	@Bind(R.id.gv_pic)
	PhotoPickerGridView gv_pic;
	@Bind(R.id.tv_after_sale)
	TextView tv_after_sale;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("售后管理").setLineHeight(0)
				.setBackImage(R.drawable.back_white).setMenuText("记录")
				.setMenuListener(new BaseTitlebar.OnClickMenuListener() {
					@Override
					public void onClickMenu(View v) {
						// 投诉记录
						startActivity(new Intent(mActivity,
								AfterSaleListActivity.class));
					}
				}).create();
	}

	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_after_sale);
	}

	@Override
	public void initView() {
		super.initView();
		requestPermissions(new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA }, null);
		// With type 1 preselected, the private afterSale sends "1" until btn_type1 is unchecked.
		btn_type1.setChecked(true);
	}

	@Override
	public void initData() {
		gv_pic.setMax(3);
		// The loader draws each thumbnail through the app-wide image loader; the grid holds at
		// most three photos.
		gv_pic.setImageLoader(new PhotoPickerGridView.PhotoPickerImageLoader() {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClickAddPic() {
			}

			@Override
			public void loadImage(String imagePath, ImageView imageView) {
				MyApplication.imageLoader.loadImage(imagePath, imageView);
			}

			@Override
			public boolean isUploadSelf() {
				return false;
			}

			@Override
			public int getRequestCode() {
				// This must match case 1 in onActivityResult; if one changes without the other,
				// the picked photos are dropped without notice.
				return 1;
			}

			@Override
			public int getLayoutId() {
				return 0;
			}

			@Override
			public void deletePic() {
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a missing result intent is ignored, and the grid stays as it was.
		if (resultCode == Activity.RESULT_OK && data != null) {
			switch (requestCode) {
			case 1:
				ArrayList<String> path = data
						.getStringArrayListExtra("select_result");
				// The selected paths arrive in the "select_result" extra and are added to the
				// grid's photos.
				gv_pic.addPhotos(path);
				break;
			default:
				break;
			}
		}
	}

	@OnClick(R.id.tv_after_sale)
	public void afterSale(View v) {
		if (AtyUtils.isTextEmpty(et_content)) {
			AtyUtils.showShort(mActivity, "请输入内容", false);
			return;
		}
		// Loading starts before the photo branch because, when there are photos, the request is
		// only sent later from the Base64 callback.
		showLoading("正在提交，请稍后...");
		// With no photos, PhotoBase64 is sent as an empty string; otherwise every photo is encoded
		// and the results are joined with ",", so two photos give "b64a,b64b".
		if (gv_pic.getPhotoSize() == 0) {
			afterSale(AtyUtils.getText(et_content), "");
		} else {
			gv_pic.getBase64Photos(mActivity, ",",
					new PhotoPickerGridView.GetBase64PhotosListener() {
						@Override
						public void getBase64Photos(String base64s) {
							// The content is read again inside the callback, so it reflects the
							// text at the moment encoding finishes.
							afterSale(AtyUtils.getText(et_content), base64s);
						}
					});
		}
	}

	private void afterSale(final String content, String images) {
		// The type comes from the first button: "1" when it is checked, "2" otherwise.
		String complaints_type = btn_type1.isChecked() ? "1" : "2";
		Map<String, String> params = API.getParams(complaints_type);
		params.put("complaints_type", complaints_type);
		params.put("to_user_content", content);
		params.put("from_user_id", API.getUserId());
		params.put("PhotoBase64", images);
		ZmVolley.request(new ZmStringRequest("http://shop.example/app/shop_complaints_report.htm",
				params, new VolleySuccessListener(this, "售后管理", 3) {
					@Override
					public void onSuccessResponse(String result) {
						// An empty result intent only tells the caller that the submission
						// succeeded.
						setResult(Activity.RESULT_OK, new Intent());
						finish();
					}
				}, new VolleyErrorListener(this, "售后管理", "提交失败，请稍后再试！")),
				REQUEST_TAG);
	}
}
