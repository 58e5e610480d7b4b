package cc.lorraria.dongya.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.OkHttpClientManager.Param;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.TLog;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * 拍照 (司机): takes a picture with the camera and saves it to the mill (savePicture).
 */
public class TakePicActivity extends BaseActivity {

	private static final int REQUEST_CODE_CAMERA = 0x11;

	private ImageView ivPic;
	/** The picture taken, null until the camera gives one back. */
	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_take_pic);
		ivPic = (ImageView) findViewById(R.id.iv_pic);
	}

	/** 拍照 */
	public void clickTakePic(View view) {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQUEST_CODE_CAMERA);
			return;
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) == null) {
			showToast("没有可用的相机");
			return;
		}
		startActivityForResult(intent, REQUEST_CODE_CAMERA);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == REQUEST_CODE_CAMERA && grantResults.length > 0
				&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			clickTakePic(null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
			Object bitmap = data.getExtras().get("data");
			if (bitmap instanceof Bitmap) {
				picture = (Bitmap) bitmap;
				ivPic.setImageBitmap(picture);
			}
		}
	}

	/** 上传照片 */
	public void clickUpload(View view) {
		if (picture == null) {
			showToast("请先拍照");
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
		String pic = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		Param[] params = { new Param("data", pic), new Param("app_userName", App.getPref("phone", "")),
				new Param("app_type", App.getPref("userType", "")),
				new Param("app_dbName", App.getPref("dbName", "")) };
		showProgressDialog("正在上传...");
		SugarApi.savePicture(params, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("服务异常，请稍后再试");
			}

			@Override
			public void onResponse(String reps) {
				dismissProgressDialog();
				TLog.d("上传照片返回:" + reps);
				try {
					JSONObject json = new JSONObject(reps);
					if ("true".equals(json.getString("result"))) {
						showToast(json.optString("Msg", "上传成功"));
						finish();
					} else {
						showToast(json.optString("Msg", "上传失败"));
					}
				} catch (JSONException e) {
					showToast("服务异常，请稍后再试");
				}
			}
		});
	}
}
