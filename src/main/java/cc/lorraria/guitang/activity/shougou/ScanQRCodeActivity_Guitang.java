/*
 * Scans a QR code with the camera and passes its JSON fields to the purchase submission screen.
 * ZXingView is limited to QR codes and reports results through the QRCodeView.Delegate callbacks,
 * and the camera runs only between onStart and onStop. Scanned text that parses as JSON with zzm,
 * zzmc, lxdh and type opens SubmitShougouActivity_Guitang with those extras and finishes. Empty or
 * malformed text shows a toast and restarts spotting on the same screen.
 */
package cc.lorraria.guitang.activity.shougou;

import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.Window;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.TLog;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 扫描二维码
 */

public class ScanQRCodeActivity_Guitang extends BaseActivity implements QRCodeView.Delegate {

    private static final int REQUEST_CODE_CAMERA = 999;
    private ZXingView mQRCodeView;
    private String loginType = "";//登录类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_scan_qr_code);

        loginType = App.getPref("userType", "");

        mQRCodeView = (ZXingView) findViewById(R.id.zxingview);
        // The delegate is set here, before onStart opens the camera, so the first decoded result
        // already reaches onScanQRCodeSuccess.
        mQRCodeView.setDelegate(this); //设回调

        Map hintMap = new EnumMap(DecodeHintType.class);
        List<BarcodeFormat> formatList = new ArrayList(); //    设置自定义扫码格式
        formatList.add(BarcodeFormat.QR_CODE); //指定二维码

        hintMap.put(DecodeHintType.POSSIBLE_FORMATS, formatList);
        hintMap.put(DecodeHintType.TRY_HARDER, Boolean.valueOf(true));
        hintMap.put(DecodeHintType.CHARACTER_SET, "utf-8");
        // Passing null hints leaves the library's own decoding options in place while restricting
        // it to QR codes.
        this.mQRCodeView.setType(BarcodeType.ONLY_QR_CODE, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The camera must be open before startSpotAndShowRect begins decoding and draws the scan
        // frame.
        mQRCodeView.startCamera();
        mQRCodeView.startSpotAndShowRect();
    }

    @Override
    protected void onStop() {
        // Pairs with onStart, so the camera is released whenever the activity is no longer
        // visible.
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        TLog.d("扫码结果  ", result);
        // Vibrates on every result, including an empty one, before the content is checked.
        vibrate();

        if (TextUtils.isEmpty(result)) {
            showToast("请重新扫码");
            // Starts spotting again so the user can retry without leaving the screen.
            mQRCodeView.startSpot();
        } else {
            try {
                JSONObject obj = new JSONObject(result);
                // All four keys are required; for example
                // {"zzm":"A1","zzmc":"x","lxdh":"1","type":"2"} opens the submit screen, while
                // plain text or JSON missing any key throws JSONException and lands in the catch.
                String zzm = obj.getString("zzm");
                String zzmc = obj.getString("zzmc");
                String lxdh = obj.getString("lxdh");
                String type = obj.getString("type");
                Intent intent = new Intent(ScanQRCodeActivity_Guitang.this, SubmitShougouActivity_Guitang.class);
                intent.putExtra("zzm", zzm);
                intent.putExtra("zzmc", zzmc);
                intent.putExtra("lxdh", lxdh);
                intent.putExtra("type", type);
                startActivity(intent);
                // Finishing removes the scanner from the back stack and triggers onStop and
                // onDestroy, which release the camera.
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
                showToast("请扫描正确的二维码");
                mQRCodeView.startSpot();
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        showToastLong("打开相机失败");
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {

    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // getSystemService can return null, so the 200 ms vibration is skipped in that case.
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }
}
