/*
 * Full-screen camera screen. Once the SurfaceView's surface exists, it opens the camera, sets JPEG
 * picture settings, starts the preview and requests autofocus. The autofocus callback then asks
 * for a single preview frame, delivered to onPreviewFrame. When the surface is destroyed, the
 * preview is stopped if it was running and the camera is released. The camera and isPreview fields
 * are shared by these callbacks.
 */
package com.tortero.store.presentation.view;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;

import com.tortero.store.R;

import java.io.IOException;

/**
 * 矩形框识别界面
 */
public class RectPhotoActivity extends Activity implements Camera.AutoFocusCallback,
		Camera.PreviewCallback {
	/** 通过一个SurfaceView来显示预览图片 */
	private SurfaceView mSurfaceView;
	/** 是否处于预览状态 */
	private boolean isPreview = false;
	/** 相关变量声明 */
	private Camera camera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initUI();
	}

	/**
	 * requestWindowFeature must run before setContentView; Android throws if a window feature is
	 * requested after content has been added.
	 */
	private void initUI() {
		Window window = getWindow();
		// 不显示标题栏和状态栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 保持屏幕处于点亮状态
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// 界面布局
		setContentView(R.layout.rect_photo);

		// 显示图片的控件
		mSurfaceView = (SurfaceView) findViewById(R.id.surface_view);
		// Opening the camera waits for SurfaceCallback.surfaceCreated, because setPreviewDisplay
		// needs a surface that already exists.
		mSurfaceView.getHolder().addCallback(new SurfaceCallback());
	}

	/**
	 * 自动聚焦完成回调
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		// 采用一次性预览回调
		camera.setOneShotPreviewCallback(this);
	}

	/**
	 * 预览图像数据处理回调
	 */
	@Override
	public void onPreviewFrame(byte[] bytes, Camera c) {
		
	}

	/**
	 * 重新定义and初始化当前的解码区域。扫描仪接收框的大小和相机像素可能存在差异的
	 * 
	 * @param x
	 *            原始图像的宽度
	 * @param y
	 *            原始图像的高度
	 * @return 框架矩形原始图像参考解码
	 */
	private Rect buildDefaultDecodeRegion(int x, int y) {
		// 居中取正方形区域，边长对齐到8的倍数
		int left = Math.abs((x - y) / 2);
		// Example: x=1280, y=720 gives left = 560/2 = 280 and width = 720, so the rect is (280, 0,
		// 1000, 720). The division happens before Math.abs, so odd differences round toward zero.
		int width = Math.min(x, y);
		// Integer division drops the remainder, rounding down to a multiple of 8. For example, 605
		// becomes 600.
		int smallDimension = width / 8 * 8;
		// The square always starts at the top edge; only the horizontal position is centred.
		int top = 0;
		return new Rect(left, top, left + smallDimension, top + smallDimension);
	}

	/**
	 * 实现接口SurfaceHolder.Callback，拿到mSurfaceView图像数据的监听器
	 */
	private class SurfaceCallback implements SurfaceHolder.Callback {
		/**
		 * Surface size or format changes are ignored; the preview keeps the parameters chosen in
		 * surfaceCreated.
		 */
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// 启动摄像头
			try {
				camera = Camera.open();
				Camera.Parameters params = camera.getParameters();
				Camera.Size mPreviewSize = params.getPreviewSize();
				params.setPictureFormat(ImageFormat.JPEG);
				// Android accepts JPEG quality from 1 to 100.
				params.setJpegQuality(85); // 设置照片质量
				// 定义分辨率为预览分辨率
				if (params.getSupportedPictureSizes().contains(mPreviewSize)) {
					params.setPictureSize(mPreviewSize.width, mPreviewSize.height);
				}
				// 重新设置参数
				camera.setParameters(params);
				// 摄像头图片旋转90度
				camera.setDisplayOrientation(90);
				// 开启预览
				camera.setPreviewDisplay(mSurfaceView.getHolder());
				camera.startPreview();
				// This is set only after startPreview returns. surfaceDestroyed relies on it to
				// decide whether to stop the preview.
				isPreview = true;
				// 自动触发聚焦事件
				camera.autoFocus(RectPhotoActivity.this);
			} catch (IOException e) {
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				if (isPreview) {
					// 停止预览
					camera.stopPreview();
				}
				// Releasing frees the camera for other apps. Resetting both fields means a second
				// destroy does nothing and a later surfaceCreated starts fresh.
				camera.release();
				camera = null;
				isPreview = false;
			}
		}
	}
}
