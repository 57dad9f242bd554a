package cn.melvirio.chwdsh.zxing.ui;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import cn.melvirio.aframework.utils.AtyUtils;
import cn.melvirio.chwdsh.zxing.camera.CameraManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 二维码扫描：shows the camera preview and decodes its frames one at a time; the text of each QR
 * code read, other than the one read last, and a grey picture of the frame go to the listener.
 * Scanning goes on while the screen stays.
 */
public class ZmQRCodeFragment extends Fragment implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public interface OnQRCodeResultListener {
		void onQRCodeResult(String content, Bitmap barcode);
	}

	private OnQRCodeResultListener onQRCodeResultListener;
	private SurfaceView surfaceView;
	private boolean hasSurface;
	private boolean isScanning;
	private String lastText;
	private final QRCodeReader reader = new QRCodeReader();
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);

	public void setOnQRCodeResultListener(OnQRCodeResultListener onQRCodeResultListener) {
		this.onQRCodeResultListener = onQRCodeResultListener;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CameraManager.init(getActivity());
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		surfaceView = new SurfaceView(getActivity());
		return surfaceView;
	}

	@Override
	public void onResume() {
		super.onResume();
		SurfaceHolder holder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(holder);
		} else {
			// The camera opens once the surface exists.
			holder.addCallback(this);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isScanning = false;
		CameraManager.get().closeDriver();
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
	}

	private void initCamera(SurfaceHolder holder) {
		try {
			CameraManager.get().openDriver(holder);
		} catch (Exception e) {
			// Opening fails when the camera is missing, busy or not permitted.
			AtyUtils.i("二维码扫描", "摄像头打开失败：" + e);
			AtyUtils.showShort(getActivity(), "无法打开摄像头", false);
			return;
		}
		CameraManager.get().startPreview();
		isScanning = true;
		CameraManager.get().requestPreviewFrame(this);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Decodes one preview frame (NV21, of the camera's preview size). A frame without a readable
	 * QR code asks for the next one. Frames arrive one at a time, so each is decoded where it
	 * arrives.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (!isScanning) {
			return;
		}
		Point size = CameraManager.get().getPreviewSize();
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.x, size.y, 0, 0, size.x, size.y, false);
		Result result;
		try {
			result = reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints);
		} catch (ReaderException e) {
			CameraManager.get().requestPreviewFrame(this);
			return;
		} finally {
			reader.reset();
		}
		CameraManager.get().requestPreviewFrame(this);
		// The code still in front of the camera was handled already.
		if (result.getText().equals(lastText)) {
			return;
		}
		lastText = result.getText();
		if (onQRCodeResultListener != null) {
			onQRCodeResultListener.onQRCodeResult(result.getText(), toBitmap(source));
		}
	}

	private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
		int[] pixels = source.renderThumbnail();
		int width = source.getThumbnailWidth();
		int height = source.getThumbnailHeight();
		return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.ARGB_8888);
	}
}
