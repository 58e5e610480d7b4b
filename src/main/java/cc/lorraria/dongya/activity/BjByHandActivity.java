/*
 * Collects sugarcane entry details from three text fields and a checkbox, then submits them to the
 * server after the user confirms. saveBj checks the required field and asks for confirmation.
 * postData builds a JSON array payload, adds the user's stored preferences and hands them to
 * updateBj. updateBj sends the request and turns the reply into a prompt or a toast. The checkbox
 * state is shared with postData through a string field that the change listener keeps current.
 */
package cc.lorraria.dongya.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;

import cc.lorraria.dongya.BaseActivity;
import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.OkHttpClientManager;
import cc.lorraria.dongya.net.SugarApi;

import com.avos.avoscloud.AVAnalytics;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe:手工报进
 */
public class BjByHandActivity extends BaseActivity {

    /**
     * These view references are bound in onCreate and stay null until then, so the submit methods
     * must not run earlier.
     */
    private AppCompatCheckBox cbytky;
    private EditText tvzzh;
    private EditText tvzdm;
    private EditText tvpz;

    /**
     * Holds "1" when the checkbox is checked and "0" otherwise; it stays "0" if the listener never
     * fires.
     */
    private String ytkyStr = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dongya_activity_bj_by_hand);
        cbytky = (AppCompatCheckBox) findViewById(R.id.cb_ytky);
        tvpz = (EditText) findViewById(R.id.tvpz);
        tvzdm = (EditText) findViewById(R.id.tvzdm);
        tvzzh = (EditText) findViewById(R.id.tvzzh);

        // Updating the field on every toggle lets postData read the current state without querying
        // the checkbox.
        cbytky.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ytkyStr = "1";
                } else {
                    ytkyStr = "0";
                }
                Log.i("sugarcaneTag", "onCheckedChanged: ytky: " + ytkyStr);
            }
        });

    }


    /**
     * Only the zzh field is required. Empty zdm or pz values are still sent as empty strings, and
     * nothing is posted unless the positive dialog button is pressed.
     */
    public void saveBj(View view) {
        if (tvzzh.getText().toString().isEmpty()) {
            showToast("请输入蔗证号");
            return;
        }
        new AlertDialog.Builder(this).setMessage("确认报进是否已输入正确？")
                .setPositiveButton("报进", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        postData();
                    }
                })
                .setNegativeButton("取消", null)
                .create().show();

    }

    public void postData() {
        // Each preference defaults to "", so a missing stored value is sent as an empty request
        // parameter.
        String phone = App.getPref("phone", "");
        String userType = App.getPref("userType", "");
        String dbName = App.getPref("dbName", "");
        App.getPref("name", "");
        // user input is quoted and escaped so it cannot break the JSON structure
        String json = "[{\"zzh\":" + JSONObject.quote(tvzzh.getText().toString());
        json = json + ",";
        json = json + "\"zdm\":" + JSONObject.quote(tvzdm.getText().toString());
        json = json + ",";
        // llym, lly and llydh are always sent as empty strings.
        json = json + "\"llym\":\"\"";
        json = json + ",";
        json = json + "\"lly\":\"\"";
        json = json + ",";
        json = json + "\"llydh\":\"\"";
        json = json + ",";
        // ytky is inserted between literal quotes without JSONObject.quote because it only ever
        // holds "0" or "1".
        json = json + "\"ytky\":\"" + ytkyStr + "\"";
        json = json + ",";
        json = json + "\"pz\":" + JSONObject.quote(tvpz.getText().toString());
        json = json + "}]";

        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("json", json),
                new OkHttpClientManager.Param("app_userName", phone),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName)};
        // The progress dialog is shown before the request starts, and both callback paths dismiss
        // it.
        showProgressDialog("正在报进");
        updateBj(params);
    }

    public void updateBj(OkHttpClientManager.Param[] params) {
        // The analytics event is recorded on every submission attempt, before the outcome is
        // known.
        AVAnalytics.onEvent(this, "报进");
        SugarApi.updateBj(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("服务异常,请稍后再试-onError");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    try {
                        JSONObject object = new JSONObject(response);
                        // Success means the result value's string form equals "true". A missing
                        // result or Msg key throws JSONException, which is handled by the catch
                        // below.
                        if ("true".equals(object.getString("result"))) {
                            promptDialog(object.getString("Msg") + "，由于网络延迟，请勿重复报进", new PromptDialogListener() {
                                @Override
                                public void close() {
                                    // Closing the success prompt finishes the activity, so the
                                    // same entry cannot be resubmitted from this screen.
                                    finish();
                                }
                            });
                        } else {
                            // Any other result shows the server's Msg text as a toast and keeps
                            // the form open so the user can retry.
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("报进失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    // A null response is treated as a failure, separately from a reply that cannot
                    // be parsed.
                    showToast("报进失败，请重试");
                }
            }
        });
    }


}
