package cn.melvirio.chwdsh.base;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;

import cn.melvirio.aframework.dialog.BaseDialog;
import cn.melvirio.aframework.presenter.BasePresenter;
import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.R;

import com.anthonycr.grant.PermissionsResultAction;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * A screen that takes a photo or picks one from the album through dialogUpload, and hands it to
 * getImageBitmap(uri, path, bitmap).
 */
public abstract class BaseImageActivity<P extends BasePresenter> extends BaseActivity<P> {

	private static final int REQUEST_CAMERA = 0x1C1;
	private static final int REQUEST_ALBUM = 0x1C2;
	/** The longest side of the bitmaps handed on, in pixels. */
	private static final int MAX_IMAGE_SIZE = 1280;

	/** Lets the user choose between the camera and the album. */
	protected BaseDialog dialogUpload;

	private File photoFile;

	@Override
	public void initView() {
		super.initView();
		dialogUpload = new UploadImageDialog(this);
	}

	/**
	 * The chosen image: its Uri, its file path (null when unknown) and the image itself.
	 */
	public abstract void getImageBitmap(Uri uri, String path, Bitmap bitmap);

	/**
	 * An image made ready by the screen itself, e.g. after cropping.
	 */
	public abstract void getImageBitmap(Bitmap bitmap);

	/** Opens the camera; the photo is written to a file in the cache. */
	protected void takePhoto() {
		requestPermissions(new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
			@Override
			public void onGranted() {
				File dir = new File(getCacheDir(), "images");
				dir.mkdirs();
				photoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
				Uri outUri = FileProvider.getUriForFile(mActivity, getPackageName() + ".fileprovider", photoFile);
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				try {
					startActivityForResult(intent, REQUEST_CAMERA);
				} catch (Exception e) {
					AtyUtils.showShort(mActivity, "无法打开相机", false);
				}
			}

			@Override
			public void onDenied(String permission) {
				AtyUtils.showShort(mActivity, "请开启相机权限", false);
			}
		});
	}

	/** Opens the album. */
	protected void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		try {
			startActivityForResult(intent, REQUEST_ALBUM);
		} catch (Exception e) {
			AtyUtils.showShort(mActivity, "无法打开相册", false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAMERA && photoFile != null && photoFile.exists()) {
			Uri uri = Uri.fromFile(photoFile);
			getImageBitmap(uri, photoFile.getAbsolutePath(), uriToBitmap(this, uri));
		} else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
			Uri uri = data.getData();
			getImageBitmap(uri, getPath(uri), uriToBitmap(this, uri));
		}
	}

	/**
	 * The file path of an album image, or null when the album doesn't tell it.
	 */
	private String getPath(Uri uri) {
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Reads the image at the Uri, scaled down so its longest side is at most 1280 pixels; null if
	 * it can't be read.
	 */
	public Bitmap uriToBitmap(Context context, Uri uri) {
		ContentResolver resolver = context.getContentResolver();
		InputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			in = resolver.openInputStream(uri);
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int sampleSize = 1;
			while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_IMAGE_SIZE) {
				sampleSize *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;
			in = resolver.openInputStream(uri);
			return BitmapFactory.decodeStream(in, null, options);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The image as JPEG in Base64, for uploading; null for no image.
	 */
	public String bitmapToBase64(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
	}

	/**
	 * 拍照 / 从相册选择 / 取消, at the bottom of the screen.
	 */
	private class UploadImageDialog extends BaseDialog {

		UploadImageDialog(Context context) {
			super(context);
		}

		@Override
		public Dialog initDialog(Context context) {
			View view = View.inflate(context, R.layout.af_dialog_upload_image, null);
			view.findViewById(R.id.af_tv_upload_camera).setOnClickListener(this);
			view.findViewById(R.id.af_tv_upload_album).setOnClickListener(this);
			view.findViewById(R.id.af_tv_upload_cancel).setOnClickListener(this);
			return initBottomInputMethodDialog(view, context);
		}

		@Override
		public void onClick(View v) {
			dismissDialog();
			if (v.getId() == R.id.af_tv_upload_camera) {
				takePhoto();
			} else if (v.getId() == R.id.af_tv_upload_album) {
				pickPhoto();
			}
		}
	}
}
