/*
 * Lets the user change one person's class (班次) and post (岗位) and send the change to the server.
 * onCreate fills the fixed class and post lists and calls getRyData to load the person list. Each
 * picker dialog stores the chosen index and a derived value: lxdh from the person, and bc or gw as
 * the 1-based position string. The confirm button runs verifyParams, then a confirmation dialog,
 * then postData. The server's Msg is shown in a TipDialog whose confirm button clears the form and
 * reloads the person list.
 */
package com.lorraria.sugarcane.activity.mangjian;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.MjUser;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.dialog.TipDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改人员班次与岗位
 */
public class ChangeMjBcActivity extends BaseActivity {

    private TextView tvChoicePerson, tvChoiceClass, tvChoiceGw;
    private Button btnConfirm;

    /**
     * Filled only by getRyData. curPersonIndex indexes this list, and -1 means no person has been
     * chosen yet.
     */
    private List<MjUser> mPersonList = new ArrayList<>();
    private int curPersonIndex = -1;
    /**
     * The order of classList and gwList sets the codes that are sent: position 0 becomes "1",
     * position 1 becomes "2", and so on.
     */
    private List<String> classList = new ArrayList<>();
    private int curClassIndex = -1;
    private List<String> gwList = new ArrayList<>();
    private int curGwIndex = -1;

    /**
     * These are the three values postData sends. They are set only in the picker callbacks.
     */
    private String lxdh;
    private String bc;
    private String gw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this call
        // must stay above it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_change_mj_bc);
        tvChoicePerson = (TextView) findViewById(R.id.tv_choice_person);
        tvChoiceClass = (TextView) findViewById(R.id.tv_choice_class);
        tvChoiceGw = (TextView) findViewById(R.id.tv_choice_gw);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        tvChoicePerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoicePersonDialog();
            }
        });
        tvChoiceClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceClassDialog();
            }
        });
        tvChoiceGw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceGwDialog();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(verifyParams())
                    showSubmitDialog();
            }
        });

        classList.add("甲班");
        classList.add("乙班");
        classList.add("丙班");
        gwList.add("一检");
        gwList.add("二检");
        // Both getRyData callbacks dismiss this progress dialog.
        showProgressDialog("");
        getRyData();
    }

    //选择人员弹窗
    private void showChoicePersonDialog() {
        // An empty list starts another fetch and returns, so the user has to tap again after it
        // finishes. No progress dialog is shown for this retry.
        if(mPersonList.size() == 0){
            getRyData();
            showToast("没有可选择的人员");
            return;
        }
        String[] ry = new String[mPersonList.size()];
        for (int i = 0; i < mPersonList.size(); i++) {
            // Labels are built in the same order as mPersonList, so the selected position indexes
            // the list directly.
            ry[i] = mPersonList.get(i).getBcName() + "-" + mPersonList.get(i).getGwName() + "-" + mPersonList.get(i).getName();
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择人员", ry, curPersonIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String currentText) {
                curPersonIndex = position;
                // The chosen person's lxdh is the identifier postData sends for the change.
                lxdh = mPersonList.get(curPersonIndex).getLxdh();
                tvChoicePerson.setText(currentText);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    //选择班次
    private void showChoiceClassDialog() {
        // The list is copied into an array because SingleChoiceDialog.newInstance takes a
        // String[].
        String[] cs = new String[classList.size()];
        for (int i = 0; i < classList.size(); i++) {
            cs[i] = classList.get(i);
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择班次", cs, curClassIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String currentText) {
                curClassIndex = position;
                // Example: picking the third entry gives position 2, so bc is "3". verifyParams
                // compares this string with the person's getBc().
                bc = String.valueOf(curClassIndex+1);
                tvChoiceClass.setText(currentText);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }
    //选择岗位
    private void showChoiceGwDialog() {
        String[] gws = new String[gwList.size()];
        for (int i = 0; i < gwList.size(); i++) {
            gws[i] = gwList.get(i);
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择岗位", gws, curGwIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int position, String currentText) {
                curGwIndex = position;
                // Example: picking the first entry gives gw "1". verifyParams compares this string
                // with the person's getZjbs().
                gw = String.valueOf(curGwIndex+1);
                tvChoiceGw.setText(currentText);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    private void showTipDialog(String msg) {
        // The dialog is used for the server message whether the result is true or false.
        TipDialog dialog = TipDialog.newInstance("", msg, "确认");
        dialog.setOnClickListener(new TipDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                // Resetting the indexes to -1 makes verifyParams block the next submit until all
                // three are chosen again. As a result, the old lxdh, bc and gw are always
                // overwritten before they can be posted. Clearing the text brings back the hints
                // that verifyParams shows.
                curPersonIndex = -1;
                curClassIndex = -1;
                curGwIndex = -1;
                tvChoicePerson.setText("");
                tvChoiceClass.setText("");
                tvChoiceGw.setText("");
                // The list is reloaded so that the person labels show the updated class and post.
                showProgressDialog("");
                getRyData();
            }
        });
        dialog.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * postData runs only from this dialog's confirm button.
     */
    private void showSubmitDialog() {
        View v = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView txInfo = (TextView) v.findViewById(R.id.alarm_msg);
        Button btnCancle = (Button) v.findViewById(R.id.alrm_cancel);
        Button btnSure = (Button) v.findViewById(R.id.alrm_confirm);
        txInfo.setText("确认要提交吗？");
        btnSure.setText("确认");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);// 创建AlertDialog.Builder对象
        builder.setCancelable(true);
        builder.setView(v);
        final AlertDialog dialog = builder.create();
        // Because the dialog stays cancelable, the back key still closes it, but a tap outside
        // does not.
        dialog.setCanceledOnTouchOutside(false);
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is dismissed first so that postData's progress dialog
                // appears on its own.
                dialog.dismiss();
                postData();
            }
        });
        dialog.show();
    }

    /**
     * Checks person, class and post in that order. The first one missing shows its TextView hint
     * as a toast.
     */
    private boolean verifyParams(){
        if(curPersonIndex == -1){
            showToastLong(tvChoicePerson.getHint().toString());
            return false;
        }
        if(curClassIndex == -1){
            showToastLong(tvChoiceClass.getHint().toString());
            return false;
        }
        if(curGwIndex == -1){
            showToastLong(tvChoiceGw.getHint().toString());
            return false;
        }
        // Rejects a change that matches the current values. Example: a person with getBc "1" and
        // getZjbs "2", given 甲班 and 二检, yields bc "1" and gw "2", so the change is refused.
        if(mPersonList.get(curPersonIndex).getBc().equals(bc) &&
                mPersonList.get(curPersonIndex).getZjbs().equals(gw)){
            showToastLong("班次与岗位都一样，无需更改");
            return false;
        }
        return true;
    }

    /**
     * Loads the person list. Only a true result with a non-empty data array replaces mPersonList.
     * A false result, a parse error or a null result is only logged, so the user sees no message
     * for these cases.
     */
    public void getRyData() {
        SugarApi.getMjPersonList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                dismissProgressDialog();
                if (result != null) {
                    TLog.d("返回人员列表:" + result);
                    try {
                        JSONObject reps = new JSONObject(result);
                        if ("true".equals(reps.getString("result"))) {
                            JSONArray arr = reps.getJSONArray("data");
                            int size = arr.length();
                            // An empty array returns before clear(), so the previously loaded
                            // people stay selectable.
                            if (size == 0)
                                return;
                            mPersonList.clear();
                            for (int i = 0; i < size; i++) {
                                // Each element is passed to MjUser.objectFromData as its JSON
                                // string.
                                mPersonList.add(MjUser.objectFromData(arr.getString(i)));
                            }
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                }
            }
        });
    }

    /**
     * Sends lxdh, bc and gw. Every callback path dismisses the progress dialog first. A JSON error
     * or a null body shows a toast and leaves the form as it is.
     */
    public void postData() {
        showProgressDialog("正在提交数据");
        SugarApi.changeMjbc(lxdh, bc, gw, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToastLong("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                dismissProgressDialog();
                if (result != null) {
                    TLog.d("修改班次返回:" + result);
                    try {
                        JSONObject reps = new JSONObject(result);
                        if ("true".equals(reps.getString("result"))) {
                            // Both branches show the server's Msg in a TipDialog, so confirming it
                            // resets the form whether or not the change succeeded.
                            showTipDialog(reps.getString("Msg"));
                        } else {
                            showTipDialog(reps.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToastLong("提交失败，请稍后再试");
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToastLong("提交失败，请稍后再试");
                }
            }
        });
    }


}
