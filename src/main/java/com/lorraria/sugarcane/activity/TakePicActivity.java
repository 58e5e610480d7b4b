/*
 * Opens the system camera, shows the returned picture and keeps it as base64 JPEG text until the
 * user submits it. The text survives recreation through the saved state, so a recreated screen
 * redraws the old picture instead of opening the camera again. Submitting sends the text through
 * upload, which subclasses can override. The answer comes back to onUploaded, which closes the
 * screen only when the server's result is the string true.
 */
package com.lorraria.sugarcane.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 拍照: takes a picture with the camera and saves it on the server (savePicture). The groups'
 * screens of the same job send it through their own web service (upload).
 */
public class TakePicActivity extends BaseActivity {

	private static final int RC_CAMERA_PERM = 123;
	private static final int SELECT_PIC_BY_TACK_PHOTO = 1;

	private ImageView imgview;
	/** The picture taken, as base64 of its JPEG bytes; empty until one is taken. */
	private String bmBase64 = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_take_pic);
		imgview = (ImageView) findViewById(R.id.imgview);
		if (savedInstanceState == null) {
			takePhoto();
		} else {
			bmBase64 = savedInstanceState.getString("bmBase64", "");
			// An empty string means no picture was taken before recreation, so the image view
			// stays blank.
			if (!"".equals(bmBase64)) {
				byte[] bytes = Base64.decode(bmBase64, Base64.DEFAULT);
				imgview.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
			}
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("bmBase64", bmBase64);
	}

	public void clickTakePic(View view) {
		takePhoto();
	}

	/**
	 * 通过系统相机 拍照
	 */
	@AfterPermissionGranted(RC_CAMERA_PERM)
	private void takePhoto() {
		if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
					RC_CAMERA_PERM, Manifest.permission.CAMERA);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the results so EasyPermissions can call the method annotated with
		// RC_CAMERA_PERM.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled shot, or a result with no extras, leaves the earlier picture and its text in
		// place.
		if (requestCode == SELECT_PIC_BY_TACK_PHOTO && resultCode == Activity.RESULT_OK
				&& data != null && data.getExtras() != null) {
			// Because no output file is passed with the intent, the camera's data extra holds only
			// a small thumbnail bitmap.
			Bitmap bitmap = (Bitmap) data.getExtras().get("data");
			if (bitmap != null) {
				imgview.setImageBitmap(bitmap);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// Quality 100 keeps the most detail. The base64 text is about four thirds of the
				// JPEG size, so 3000 bytes become 4000 characters, plus the line breaks that
				// Base64.DEFAULT adds.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				bmBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void clickSubmit(View view) {
		// Submission is blocked until a picture exists. The waiting dialog is shown before upload
		// so that both onUploaded and onUploadError can close it.
		if ("".equals(bmBase64)) {
			showToast("请先拍照");
			return;
		}
		showProgressDialog("正在上传");
		upload(bmBase64);
	}

	/** Sends the picture through this group's web service; its answer goes to onUploaded. */
	protected void upload(String data) {
		Param[] params = new Param[]{
				new Param("data", data),
				new Param("app_userName", App.getPref("phone", "")),
				new Param("app_type", App.getPref("userType", "")),
				new Param("app_dbName", App.getPref("dbName", ""))
		};
		SugarApi.savePicture(params, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				onUploadError();
			}

			@Override
			public void onResponse(String response) {
				onUploaded(response);
			}
		});
	}

	protected void onUploadError() {
		dismissProgressDialog();
		showToast("网络异常，请稍后再试");
	}

	/**
	 * Any answer closes the dialog first. A reply that is not JSON, or that lacks Msg or result,
	 * shows the busy message instead, and the screen stays open for another try.
	 */
	protected void onUploaded(String response) {
		dismissProgressDialog();
		TLog.d("返回拍照上传:" + response);
		try {
			JSONObject jsonRoot = new JSONObject(response);
			showToast(jsonRoot.getString("Msg"));
			if ("true".equals(jsonRoot.getString("result"))) {
				finish();
			}
		} catch (JSONException e) {
			showToast("应用繁忙，请稍后再试");
		}
	}
}
