package cc.lorraria.dongya.activity;

import com.lorraria.sugarcane.App;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.OkHttpClientManager.Param;
import cc.lorraria.dongya.net.SugarApi;
import com.squareup.okhttp.Request;

/**
 * 拍照 for this group's drivers: the app's camera screen (TakePicActivity), saving the picture
 * through this group's web service.
 */
public class TakePicActivity extends com.lorraria.sugarcane.activity.TakePicActivity {

	@Override
	protected void upload(String data) {
		Param[] params = {new Param("data", data), new Param("app_userName", App.getPref("phone", "")),
				new Param("app_type", App.getPref("userType", "")), new Param("app_dbName", App.getPref("dbName", ""))};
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
}
