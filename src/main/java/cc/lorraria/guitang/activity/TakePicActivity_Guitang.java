package cc.lorraria.guitang.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager.Param;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照 (司机): takes a picture with the camera and saves it through savePicture, as Base64 JPEG.
 */
public class TakePicActivity_Guitang extends BaseActivity {

    public static final int REQUEST_CAMERA = 1;
    private ImageView iv_pic;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_take_pic);
        iv_pic = (ImageView) findViewById(R.id.iv_pic);
    }

    public void clickTakePic(View v) {
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            picture = (Bitmap) data.getExtras().get("data");
            iv_pic.setImageBitmap(picture);
        }
    }

    public void clickUpload(View v) {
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
                new Param("data", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)),
        };
        showProgressDialog("正在上传...");
        SugarApi_Guitang.savePicture(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject object = new JSONObject(response);
                    showToast(object.getString("Msg"));
                    if ("true".equals(object.getString("result"))) {
                        picture = null;
                        iv_pic.setImageBitmap(null);
                    }
                } catch (JSONException e) {
                    showToast("请稍后再试");
                }
            }
        });
    }
}
