package cc.lorraria.heshan.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

/**
 * 拍照 for drivers (司机): takes a picture with the camera, shows it, and saves it through
 * savePicture as a Base64 JPEG.
 */
public class TakePicActivity_Heshan extends BaseActivity {

	private static final int REQUEST_CAMERA = 1;

	private ImageView ivPic;
	/**
	 * 拍到的照片，未拍照时为null
	 */
	private Bitmap picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_take_pic);
		ivPic = (ImageView) findViewById(R.id.iv_pic);
	}

	/**
	 * 拍照
	 */
	public void clickTakePic(View view) {
		try {
			startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
		} catch (ActivityNotFoundException e) {
			showToast("没有可用的相机");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
				&& data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
			picture = (Bitmap) data.getExtras().get("data");
			ivPic.setImageBitmap(picture);
		}
	}

	/**
	 * 上传照片
	 */
	public void clickSave(View view) {
		if (picture == null) {
			showToast("请先拍照");
			return;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
		Param[] params = new Param[]{
				new Param("app_userName", App.getPref("phone", "")),
				new Param("app_type", App.getPref("userType", "")),
				new Param("app_dbName", App.getPref("dbName", "")),
				new Param("data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP))
		};
		showProgressDialog("正在上传...");
		SugarApi_Heshan.savePicture(params, new ApiCallback<String>() {
			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("网络连接失败,请检查网络或稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				try {
					JSONObject object = new JSONObject(response);
					showToast(object.getString("Msg"));
					if ("true".equals(object.getString("result"))) {
						picture = null;
						ivPic.setImageBitmap(null);
					}
				} catch (JSONException e) {
					showToast("上传失败，请重试");
				}
			}
		});
	}
}
