/*
 * Shows a QR code for a string passed in by the starting intent. initIntent stores the code_url
 * extra and initContent sets the layout. initData relies on that stored value and on the bound
 * iv_qrcode view: it encodes the value with ZXing into a 400 by 400 bitmap and puts the bitmap
 * into the image view. Nothing is drawn when the extra is missing or empty.
 */
package cn.melvirio.chwdsh.ui.first.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.Bind;

import cn.melvirio.aframework.titlebar.BaseTitlebar;
import cn.melvirio.aframework.titlebar.DefaultTitlebar;
import cn.melvirio.chwdsh.R;
import cn.melvirio.chwdsh.base.BaseActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

public class Show2WeimaActivity extends BaseActivity {

	@Bind(R.id.iv_qrcode)
	ImageView iv_qrcode;

	/**
	 * Set from the code_url extra in initIntent, and null when the intent carried no such extra.
	 */
	String codeUrl;

	@Override
	public BaseTitlebar initTitlebar() {
		return new DefaultTitlebar.Builder(this).setTitle("扫一扫").setLineHeight(0).setBackImage(R.drawable.back_white).create();
	}

	@Override
	public void initIntent(Intent intent) {
		codeUrl = intent.getStringExtra("code_url");
	}
	
	@Override
	public void initContent(Bundle savedInstanceState) {
		setContent(R.layout.activity_show_code);
	}
	
	@Override
	public void initView() {
		super.initView();
	}
	
	@Override
	public void initData() {
		if(!TextUtils.isEmpty(codeUrl)){
			generate(iv_qrcode, codeUrl);
		}
	}
	
	/**
	 * 生成二维码图片
	 * @param iv_qrcode
	 * @param bookInfo
	 */
	public void generate(ImageView iv_qrcode, String bookInfo) {
		// The size is fixed at 400 by 400 pixels; when encoding fails, generateBitmap returns null
		// and the view is given null.
		Bitmap qrcode = generateBitmap(bookInfo, 400, 400);
		iv_qrcode.setImageBitmap(qrcode);
	}

	private Bitmap generateBitmap(String content, int width, int height) {

		QRCodeWriter qrCodeWriter = new QRCodeWriter();

		Map<EncodeHintType, String> hints = new HashMap<EncodeHintType, String>();
		hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
		try {
			BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);
			// Holds one int per pixel in row-major order: with width 400, the module at column 2
			// of row 1 lands at index 1 * 400 + 2 = 402.
			int[] pixels = new int[width * height];
			for (int i = 0; i < height; i++) {
				for (int j = 0; j < width; j++) {
					if (encode.get(j, i)) {
						// Set modules get 0x00000000, which shows as black in an RGB_565 bitmap
						// because it has no alpha channel; all other pixels become white.
						pixels[i * width + j] = 0x00000000;
					} else {
						pixels[i * width + j] = 0xffffffff;
					}
				}
			}
			return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
}
