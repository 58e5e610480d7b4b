/*
 * Shows the values passed in through the launching intent and loads two pick lists from the
 * server, HpReasonBean reasons and PzObj entries. The user picks a ZzObj through ChoiceZzActivity,
 * and a reason and a PzObj through SingleChoiceDialog. The choices are kept in fields:
 * onActivityResult sets zzObj and pzm, the reason dialog sets curIndex and reasonXh, and the PzObj
 * dialog sets curPzIndex and pzm. clickSubmit requires a ZzObj and a reason, asks for
 * confirmation, and then postData sends them. On success it returns result code 101 carrying the
 * incoming "pos" and finishes.
 */
package com.lorraria.sugarcane.activity.zgy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.ChoiceZzActivity;
import com.lorraria.sugarcane.bean.HpReasonBean;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.bean.ZzObj;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZgyChoudaDetailActivity extends BaseActivity {
    public static final int REQUEST_CODE = 1;
    private TextView tvyxrq, tvjhq, tvchoicezzmc, tvlly, tvqh, tvllym, tvzdm, tvzzh, tv_choice_pz, tv_choice_reason;
    /**
     * Null until ChoiceZzActivity returns a record; clickSubmit stops while it is null, and
     * postData reads four of its fields.
     */
    ZzObj zzObj = null;
    /**
     * Set only by the reason dialog, as the xh of the chosen HpReasonBean converted to a string.
     */
    private String reasonXh;//原因序号
    /**
     * Holds whichever happened last: the chosen ZzObj's pz or the PzObj picked in the dialog.
     * clickSubmit does not check it.
     */
    private String pzm;//品种码
    /**
     * Row position supplied by the caller and echoed back under "position" in the success result;
     * -1 when the intent lacks it.
     */
    private int pos = -1;
    private List<HpReasonBean> mReasonList = new ArrayList<>();
    /**
     * Index into mReasonList of the chosen reason; -1 means none, and clickSubmit treats that as
     * missing.
     */
    private int curIndex = -1;
    private List<PzObj> mPzList = new ArrayList<>();

    /**
     * Index into mPzList of the entry picked in the dialog, -1 until one is picked; choosing a
     * ZzObj changes pzm but leaves this index as it was.
     */
    private int curPzIndex = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zgy_chouda_detail);
        tvyxrq = (TextView) findViewById(R.id.tv_yxrq);
        tvjhq = (TextView) findViewById(R.id.tv_jhq);
        tvchoicezzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
        tvlly = (TextView) findViewById(R.id.tv_lly);
        tvqh = (TextView) findViewById(R.id.tv_qh);
        tvllym = (TextView) findViewById(R.id.tv_llym);
        tvzdm = (TextView) findViewById(R.id.tv_zdm);
        tvzzh = (TextView) findViewById(R.id.tv_zzh);
        tv_choice_pz = (TextView) findViewById(R.id.tv_choice_pz);
        tv_choice_reason = (TextView) findViewById(R.id.tv_choice_reason);
        tv_choice_reason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog();
            }
        });
        tvjhq.setText(getIntent().getStringExtra("jhq"));
        tvzdm.setText(getIntent().getStringExtra("zdm"));
        tvllym.setText(getIntent().getStringExtra("llym"));
        tvzzh.setText(getIntent().getStringExtra("zzh"));
        tvyxrq.setText(getIntent().getStringExtra("yxrq"));
        tvlly.setText(getIntent().getStringExtra("lly"));
        pos = getIntent().getIntExtra("pos", -1);
        // Both loads run only here, so each list is filled once per screen.
        loadHpReasonData();
        loadPzData();
    }

    private void showChoiceDialog() {
        // mReasonList stays empty until loadHpReasonData's reply is parsed, so a tap before then,
        // or after a failed or empty reply, only shows a toast.
        if (mReasonList.size() == 0) {
            showToast("没有可选择的原因");
            return;
        }
        String[] items = new String[mReasonList.size()];
        for (int i = 0; i < mReasonList.size(); i++) {
            items[i] = mReasonList.get(i).getYymc();
        }
        // curIndex is passed as the preselected entry; it is -1 before the first choice.
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择原因", items, curIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String choiceText) {
                tv_choice_reason.setText(choiceText);
                curIndex = which;
                // which indexes items, which were built in mReasonList order, so it maps straight
                // back to the bean.
                reasonXh = String.valueOf(mReasonList.get(curIndex).getXh());
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }


    public void clickChoiceZz(View v) {
        // The picker receives the zdm and llym currently shown; its result is handled in
        // onActivityResult under REQUEST_CODE.
        Intent intent = new Intent(this, ChoiceZzActivity.class);
        intent.putExtra("zdm", tvzdm.getText().toString());
        intent.putExtra("llym", tvllym.getText().toString());
        startActivityForResult(intent, REQUEST_CODE);
    }

    public void clickChoicePz(View view){
        if (mPzList.size() == 0) {
            showToast("没有可选择的品种");
            return;
        }
        String[] items = new String[mPzList.size()];
        for (int i = 0; i < mPzList.size(); i++) {
            // Each entry is the code, a slash and the trimmed name: code "A1" with name " B "
            // shows as "A1/B".
            items[i] = mPzList.get(i).getPzm() + "/" + mPzList.get(i).getPzmc().trim();
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种", items, curPzIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int which, String choiceText) {
                tv_choice_pz.setText(choiceText);
                curPzIndex = which;
                // Replaces the pzm that was taken from the chosen ZzObj.
                pzm = mPzList.get(curPzIndex).getPzm();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    public void clickSubmit(View v) {
        if (zzObj == null) {
            showToast("请选择蔗主");
            return;
        }
        // A reason is required here, but a PzObj choice is not, since pzm can come from the ZzObj
        // alone.
        if (curIndex == -1) {
            showToast("请选择原因");
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView alarm_msg = (TextView) view.findViewById(R.id.alarm_msg);
        Button alrm_cancel = (Button) view.findViewById(R.id.alrm_cancel);
        Button alrm_confirm = (Button) view.findViewById(R.id.alrm_confirm);
        alrm_confirm.setText("确认");
        alarm_msg.setText("确认抽打吗?");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // setCancelable(true) lets Back close the dialog, while taps outside it are ignored; only
        // the confirm button leads to postData.
        dialog.setCanceledOnTouchOutside(false);
        alrm_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        alrm_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postData();
            }
        });
        dialog.show();
    }


    private void loadHpReasonData() {
        // Both list replies call dismissProgressDialog, so this progress dialog closes when
        // whichever reply arrives first.
        showProgressDialog("");
        SugarApi.getChoudaReasonList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                if (reps != null) {
                    TLog.d("返回抽打原因列表:" + reps);
                    try {
                        JSONObject jo = new JSONObject(reps);
                        if ("true".equals(jo.getString("result"))) {
                            JSONArray datas = jo.getJSONArray("data");
                            // An empty list returns silently and leaves mReasonList empty, so
                            // showChoiceDialog later reports that there is nothing to choose.
                            if (datas.length() == 0) {
                                return;
                            }
                            mReasonList.addAll(HpReasonBean.arrayFromData(datas.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("请稍后再试");
                }

            }
        });

    }

    /**
     * Runs right after loadHpReasonData without opening a progress dialog of its own, yet its
     * replies still call dismissProgressDialog.
     */
    private void loadPzData() {
        SugarApi.getPzList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                if (reps != null) {
                    TLog.d("返回品种列表:" + reps);
                    try {
                        JSONObject jo = new JSONObject(reps);
                        if ("true".equals(jo.getString("result"))) {
                            JSONArray datas = jo.getJSONArray("data");
                            if (datas.length() == 0) {
                                return;
                            }
                            mPzList.addAll(PzObj.arrayFromData(datas.toString()));
                        } else {
                            TLog.d("暂时无法获取数据,请稍后再试-false");
                            showToast("请稍后再试");
                        }
                    } catch (JSONException e) {
                        TLog.d("服务异常，请稍后再试-jex");
                        showToast("请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    TLog.d("服务异常，请稍后再试-reps-er");
                    showToast("请稍后再试");
                }
            }
        });
    }

    public void postData() {
        showProgressDialog("正在提交数据");
        // Sends the tvzzh text, then the zzm, zdm, qh and xh of zzObj, then pzm and reasonXh;
        // zzObj is non-null here because clickSubmit checked it.
        SugarApi.FenPiao_to_zhezhu(tvzzh.getText().toString(), zzObj.getZzm(), zzObj.getZdm(), zzObj.getQh(), zzObj.getXh(), pzm, reasonXh,new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试！");
            }

            @Override
            public void onResponse(String reps) {
                dismissProgressDialog();
                Log.i("sugarcaneTag", "onResponse: 蔗管员抽打返回:" + reps);
                // Unlike the list loads, this also treats an empty reply string as a failure.
                if (reps != null && !reps.isEmpty()) {
                    try {
                        JSONObject jo = new JSONObject(reps);
                        if ("true".equals(jo.getString("result"))) {
                            showToast(jo.getString("Msg"));
                            Intent intent = new Intent();
                            intent.putExtra("success", true);
                            intent.putExtra("position", pos);
                            // On success the caller receives code 101 with "success" true and the
                            // position from the intent. On failure the screen stays open and shows
                            // the server's Msg.
                            setResult(101, intent);
                            finish();
                        } else {
                            showToast(jo.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("抱歉!数据异常,请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("抱歉!服务异常,请稍后再试");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only ChoiceZzActivity's RESULT_CODE is acted on; any other result leaves zzObj and its
        // labels unchanged.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == ChoiceZzActivity.RESULT_CODE) {
                zzObj = (ZzObj) data.getSerializableExtra("zzObj");
                // Shows the trimmed zzmc followed by zzm in brackets: a name of " X " with code
                // "07" gives "X[07]".
                tvchoicezzmc.setText(String.format("%s[%s]", zzObj.getZzmc().trim(), zzObj.getZzm()));
                // Picking a ZzObj sets pzm and the PzObj label to that record's values, replacing
                // any earlier dialog choice.
                pzm = zzObj.getPz();
                tv_choice_pz.setText(zzObj.getPzmc().trim());
            }
        }

    }
}
