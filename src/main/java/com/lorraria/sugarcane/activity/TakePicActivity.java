package com.lorraria.sugarcane.activity;

import android.content.Intent;
import android.graphics.Bitmap;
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
import com.squareup.okhttp.Request;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拍照: takes a picture with the camera and saves it on the server (savePicture).
 */
public class TakePicActivity extends BaseActivity {

    private static final int REQUEST_CAMERA = 1;
    private ImageView ivPic;
    private Bitmap picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_take_pic);
        ivPic = (ImageView) findViewById(R.id.iv_pic);
    }

    public void takePic(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) == null) {
            showToast("未找到相机");
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            picture = (Bitmap) data.getExtras().get("data");
            ivPic.setImageBitmap(picture);
        }
    }

    public void savePic(View view) {
        if (picture == null) {
            showToast("请先拍照");
            return;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
        Param[] params = new Param[4];
        params[0] = new Param("picture", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        params[1] = new Param("app_userName", App.getPref("phone", ""));
        params[2] = new Param("app_type", App.getPref("userType", ""));
        params[3] = new Param("app_dbName", App.getPref("dbName", ""));
        showProgressDialog("正在保存照片...");
        SugarApi.savePicture(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                try {
                    JSONObject obj = new JSONObject(response);
                    if ("true".equals(obj.getString("result"))) {
                        showToast("保存成功");
                        finish();
                    } else {
                        showToast(obj.getString("Msg"));
                    }
                } catch (JSONException e) {
                    showToast("保存失败,请稍后再试");
                }
            }
        });
    }
}
