/*
 * Menu of purchasing tools whose public click methods, each taking a View, start other activities.
 * Scanning is gated by the camera permission through EasyPermissions. The loading choice goes
 * through an action sheet, where position 0 opens SubmitZcInfoActivity_Guitang with zclx "1" and
 * position 1 opens FwzShougouListActivity_Guitang with zclx "2". The activity also listens for
 * "push_show_dialog" broadcasts from onCreate to onDestroy and shows them in a TipDialog only
 * while resumed, tracked by isShowDialog.
 */
package cc.lorraria.guitang.activity.shougou;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.dialog.ActionSheetDialog;
import com.lorraria.sugarcane.dialog.TipDialog;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 收购使用工具
 */

public class ShougouManagerActivity_Guitang extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_CODE_QRCODE_PERMISSIONS = 1;
    private String loginType = "";
    /**
     * The order of entries fixes the positions that goZc tests: 0 is the first entry and 1 the
     * second.
     */
    private ArrayList<String> zcList = new ArrayList<>();//装车类型选择

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_shougou_manager);

        loginType = App.getPref("userType", "");

        zcList.add("散户");
        zcList.add("整车");
        // Static debug switch of the QR library, set again on each onCreate.
        BGAQRCodeUtil.setDebug(true);

        regBroadcastReceiver();
    }

    /**
     * True only between onResume and onPause; a push that arrives while paused is dropped, not
     * queued, because no dialog fragment is committed after the state may have been saved.
     */
    private boolean isShowDialog = false;

    @Override
    protected void onResume() {
        super.onResume();
        isShowDialog = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowDialog = false;
    }

    /**
     * 消息弹框广播接收器
     */
    private BroadcastReceiver mMsgBradcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("push_show_dialog".equals(action)) {
                if (isShowDialog) {
                    showMsgDialog(intent.getStringExtra("title"), intent.getStringExtra("msg"));
                }
            }
        }
    };

    private void regBroadcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("push_show_dialog");
        // Registered on the Context rather than with LocalBroadcastManager, so any matching
        // "push_show_dialog" broadcast reaches it; it must stay paired with the unregister in
        // onDestroy.
        registerReceiver(mMsgBradcastReceiver, filter);
    }

    private void showMsgDialog(String title, String msg) {
        TipDialog dialog = TipDialog.newInstance(title, msg, "确认");
        dialog.setOnClickListener(new TipDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {
            }
        });
        // The fragment tag is fixed, so two pushes in a row add two separate dialogs under the
        // same tag.
        dialog.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mMsgBradcastReceiver);
    }

    //选择装车信息弹框
    private void showZcDialog() {
        ActionSheetDialog dialog = ActionSheetDialog.newInstance("选择装车", zcList);
        dialog.setOnClickListener(new ActionSheetDialog.OnActionSheetListener() {
            @Override
            public void OnClick(int position) {
                goZc(position);
            }
        });
        dialog.show(getSupportFragmentManager(), "ActionSheetDialog");
    }

    //散户、整车处理
    private void goZc(int position) {
        // Any position other than 0 or 1 does nothing.
        if (position == 0) {
            Intent intent = new Intent(ShougouManagerActivity_Guitang.this, SubmitZcInfoActivity_Guitang.class);
            intent.putExtra("zclx", "1");
            startActivity(intent);
        } else if (position == 1) {
            Intent intent = new Intent(ShougouManagerActivity_Guitang.this, FwzShougouListActivity_Guitang.class);
            intent.putExtra("zclx", "2");
            startActivity(intent);
        }
    }

    private void openScan() {
        startActivity(new Intent(ShougouManagerActivity_Guitang.this, ScanQRCodeActivity_Guitang.class));
    }

    /**
     * 顶部导航栏返回
     */
    public void back(View view) {
        onBackPressed();
    }

    //扫描二维码
    public void clickOpenScanQRCode(View v) {
        // Only CAMERA is checked here, so once the camera is granted the scan opens even if
        // storage access is still missing.
        if (ContextCompat.checkSelfPermission(ShougouManagerActivity_Guitang.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestCodeQRCodePermissions();
        } else {
            openScan();
        }
    }

    //蔗农装车
    public void clickOpenZc(View v) {
        showZcDialog();
    }

    //查询收购列表
    public void clickOpenQuery(View v) {
        // Opens the same list as loading choice 1, but without a zclx extra.
        Intent intent = new Intent(ShougouManagerActivity_Guitang.this, FwzShougouListActivity_Guitang.class);
        startActivity(intent);
    }

    //进车记录
    public void clickQueryCar(View v) {
        startActivity(new Intent(ShougouManagerActivity_Guitang.this, InCarRecordListActivity_Guitang.class));
    }

    //查询收购单位
    public void clickQueryDw(View v) {
        startActivity(new Intent(ShougouManagerActivity_Guitang.this, DwRecordListActivity_Guitang.class));
    }

    public void clickApplySettle(View view) {
        startActivity(new Intent(ShougouManagerActivity_Guitang.this, ApplySettleListActivity_Guitang.class));
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The camera is checked again because this callback can run when only some of the
        // requested permissions were granted.
        if (ContextCompat.checkSelfPermission(ShougouManagerActivity_Guitang.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openScan();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and reruns methods annotated for this request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * When every permission for request code 1 is granted, EasyPermissions calls this method
     * again; hasPermissions is then true and nothing happens, so opening the scanner relies on
     * onPermissionsGranted.
     */
    @AfterPermissionGranted(REQUEST_CODE_QRCODE_PERMISSIONS)
    private void requestCodeQRCodePermissions() {
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // The rationale text is shown to the user before the system prompt when Android asks
            // for one.
            EasyPermissions.requestPermissions(this, "扫描二维码需要打开相机的权限", REQUEST_CODE_QRCODE_PERMISSIONS, perms);
        }
    }
}
