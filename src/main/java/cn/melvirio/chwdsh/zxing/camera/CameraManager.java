package cn.melvirio.chwdsh.zxing.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * The scanner's camera: opens it on a preview surface, hands single preview frames to a callback,
 * and switches the flash light. One instance serves the whole app.
 */
public final class CameraManager {

	private static CameraManager cameraManager;

	private Context context;
	private Camera camera;
	private Point previewSize;
	private boolean previewing;

	private CameraManager() {
	}

	public static CameraManager get() {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
		return cameraManager;
	}

	public static void init(Context context) {
		get().context = context.getApplicationContext();
	}

	/**
	 * 打开摄像头并把预览显示在holder上
	 */
	public void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("没有可用的后置摄像头");
			}
		}
		camera.setPreviewDisplay(holder);
		Camera.Parameters parameters = camera.getParameters();
		List<String> focusModes = parameters.getSupportedFocusModes();
		if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
			parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			camera.setParameters(parameters);
		}
		Camera.Size size = camera.getParameters().getPreviewSize();
		previewSize = new Point(size.width, size.height);
		// Frames stay in the sensor's landscape orientation; only the shown preview is turned.
		if (context != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			camera.setDisplayOrientation(90);
		}
	}

	public void closeDriver() {
		if (camera != null) {
			stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	public void stopPreview() {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(null);
			camera.stopPreview();
			previewing = false;
		}
	}

	/**
	 * 请求下一帧预览数据（NV21），交给callback一次
	 */
	public void requestPreviewFrame(Camera.PreviewCallback callback) {
		if (camera != null && previewing) {
			camera.setOneShotPreviewCallback(callback);
		}
	}

	/**
	 * Width and height of the preview frames, known once the driver is open.
	 */
	public Point getPreviewSize() {
		return previewSize;
	}

	/**
	 * 打开闪光灯（摄像头未打开或没有补光灯时无效）
	 */
	public void openLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
	}

	/**
	 * 关闭闪光灯
	 */
	public void offLight() {
		setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
	}

	private void setFlashMode(String flashMode) {
		if (camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			// Setting a mode the camera lacks fails on many devices.
			List<String> flashModes = parameters.getSupportedFlashModes();
			if (flashModes != null && flashModes.contains(flashMode)) {
				parameters.setFlashMode(flashMode);
				camera.setParameters(parameters);
			}
		}
	}
}
