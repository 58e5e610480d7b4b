/*
 * Screen for editing an existing cane-purchase record, passed in as a serialized SugarBuyOrder
 * under the "bean" extra. onCreate wires the views, fills them from that order through initData,
 * then fetches the variety list; initPz groups the list by flfh and preselects the category and
 * variety that match the order's pz code. The user can change category, variety, loading type,
 * weight and batch number; confirm runs verifyParams, asks once more, and postData sends the
 * fields to modifyShougouInfo. On success a tip dialog closes the screen and posts an EventBus
 * event tagged "ffz_shougou_list". Fields such as pch, curIndex, zcType and pzm carry state
 * between the dialogs, the checks and the submit.
 */
package cc.lorraria.guitang.activity.shougou;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import cc.lorraria.guitang.bean.SugarBuyOrder;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.OkHttpClientManager;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.avos.avoscloud.AVAnalytics;
import com.google.gson.Gson;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.PzObj;
import com.lorraria.sugarcane.dialog.SingleChoiceDialog;
import com.lorraria.sugarcane.dialog.TipDialog;
import com.lorraria.sugarcane.utils.TLog;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

/**
 * 修改收蔗记录界面
 */
public class ModifyShougouActivity_Guitang extends BaseActivity {

    /**
     * Weight panel; showChoiceZcDialog shows it only for bulk loading (list position 0) and hides
     * it for whole-car loading.
     */
    private View panelZl;
    private TextView tvZzm, tvZzmc;
    private EditText etZz;
    private TextView tvChoicePzlb, tvChoicePz, tvChoiceZc;
    private EditText etDw;
    private TextView tvPch;
    private ImageButton btnMinus, btnAdd;
    private TextView lblKdj;
    private EditText etKdj;
    private Button btnConfirm;

    private String qrCodeType;
    /**
     * fwzm is sent as "ffz" and to addPch; zzm, pzm, pzmc, zz and kdj are the values postData
     * sends for the edited record.
     */
    private String fwzm, fwzmc, zzm, zzmc, pzm, pzmc, zz, dw, kdj, lxdh, realName;
    /**
     * Distinct category codes (flfh) built by initPz; curPzLbIndex stays -1 until a category is
     * matched or picked.
     */
    private List<String> mPzLbList = new ArrayList<>();
    private int curPzLbIndex = -1;
    /**
     * mList holds every variety from the server, mCurPzList only those of the selected category;
     * curIndex points into mCurPzList and -1 means no variety chosen, which verifyParams rejects.
     */
    private List<PzObj> mList = new ArrayList<>();
    private List<PzObj> mCurPzList = new ArrayList<>();
    private int curIndex = -1;
    /**
     * Loading types; curZcIndex is 0 or 1 and zcType is always curZcIndex + 1, so 1 is bulk and 2
     * is whole car.
     */
    private List<String> mZcList = new ArrayList<>();
    private int curZcIndex = 0;
    private int zcType = 1;
    /**
     * Batch number; -1 means not loaded and blocks submission in verifyParams.
     */
    private int pch = -1;
    private boolean isKdjType = true;
    private String loginType = "";
    /**
     * The order being edited; without it onCreate finishes right away.
     */
    private SugarBuyOrder bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guitang_activity_modify_shougou);

        panelZl = findViewById(R.id.panel_zl);
        tvZzm = (TextView) findViewById(R.id.tv_zzm);
        tvZzmc = (TextView) findViewById(R.id.tv_zzmc);
        etZz = (EditText) findViewById(R.id.et_zz);
        tvChoicePzlb = (TextView) findViewById(R.id.tv_choice_pzlb);
        tvChoicePz = (TextView) findViewById(R.id.tv_choice_pz);
        tvChoiceZc = (TextView) findViewById(R.id.tv_choice_zc);
        etDw = (EditText) findViewById(R.id.et_dw);
        tvPch = (TextView) findViewById(R.id.tv_pch);
        btnMinus = (ImageButton) findViewById(R.id.btn_minus);
        btnAdd = (ImageButton) findViewById(R.id.btn_add);
        lblKdj = (TextView) findViewById(R.id.lbl_kdj);
        etKdj = (EditText) findViewById(R.id.et_kdj);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        tvChoicePzlb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiePzlbDialog();
            }
        });

        tvChoicePz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceDialog();
            }
        });

        tvChoiceZc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChoiceZcDialog();
            }
        });
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter never goes below 1 this way; a value of -1 is left untouched.
                if (pch > 1) {
                    pch--;
                    tvPch.setText(String.valueOf(pch));
                }
            }
        });
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Increasing the batch needs confirmation and a server call; the local counter
                // changes only after the server reports success.
                showConfirmPchDialog();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (verifyParams()) {
                    showConfirmDialog();
                }
            }
        });

        loginType = App.getPref("userType", "");
        realName = App.getPref("name", "");
        lxdh = getIntent().getStringExtra("lxdh");
        qrCodeType = getIntent().getStringExtra("type");
        bean = (SugarBuyOrder) getIntent().getSerializableExtra("bean");
        // List order is meaningful: index 0 maps to zclx 1 and index 1 to zclx 2 in postData.
        mZcList.add("散装");
        mZcList.add("整车装");
        // initData must run before loadPzData, because initPz reads bean.getPz() to preselect
        // category and variety.
        if (bean != null) {
            initData();
            loadPzData();
        } else {
            finish();
        }
    }

    /**
     * Copies the order into fields and views. zclx "1" gives index 0 (bulk); any other value gives
     * index 1, e.g. "2" gives curZcIndex 1 and zcType 2. The category label is the first character
     * of pz, e.g. "A12" shows "A". getPc must be a plain integer, or parseInt throws.
     */
    private void initData() {
        fwzm = bean.getFfz();
        zzm = bean.getZzm();
        zzmc = bean.getZzmc().trim();
        pzm = bean.getPz();
        pzmc = bean.getPzmc().trim();
        tvZzm.setText(zzm);
        tvZzmc.setText(zzmc);
        tvChoiceZc.setText("1".equals(bean.getZclx()) ? "散装" : "整车");
        curZcIndex = "1".equals(bean.getZclx()) ? 0 : 1;
        zcType = curZcIndex + 1;
        etZz.setText(bean.getZl());
        tvChoicePzlb.setText(bean.getPz().substring(0, 1));
        tvChoicePz.setText(pzm + "/" + pzmc);
        pch = Integer.parseInt(bean.getPc());
        tvPch.setText(bean.getPc());
        etKdj.setText(bean.getSz());
    }

    /**
     * Checks run in order and the first failure shows a toast and returns false; several messages
     * are taken from the views' hints, so those hints double as prompts.
     */
    private boolean verifyParams() {
        if (pch < 0) {
            showToast("信息加载失败，请重新扫码");
            return false;
        }
        if (curZcIndex < 0) {
            showToast(tvChoiceZc.getHint().toString());
            return false;
        }
        zz = etZz.getText().toString();
        // Weight is required and checked only for bulk loading (zcType 1). For whole-car loading
        // zz may be empty and is sent as is. The text must parse as a number or parseDouble throws.
        if (zcType == 1 && TextUtils.isEmpty(zz)) {
            showToast(etZz.getHint().toString());
            return false;
        } else if (zcType == 1) {
            double weight = Double.parseDouble(zz);
            if (weight <= 0) {
                showToast("重量必须大于0");
                return false;
            }
        }
        // curIndex is set only when initPz found the order's pz within the matched category or the
        // user picked a variety; choosing a category resets it to -1 and forces a new pick.
        if (curIndex < 0) {
            showToast(tvChoicePz.getHint().toString());
            return false;
        }
        dw = etDw.getText().toString();
        kdj = etKdj.getText().toString();
        if (TextUtils.isEmpty(kdj)) {
        }
        return true;
    }

    /**
     * Offers the categories; the list is empty when the variety load failed or returned nothing.
     * Picking one clears the chosen variety and rebuilds mCurPzList; pzm and pzmc keep their old
     * values, but verifyParams refuses to submit until a new variety is picked.
     */
    private void showChoiePzlbDialog() {
        if (mPzLbList.size() == 0) {
            showToast("没有可选择的类别");
            return;
        }
        String[] items = new String[mPzLbList.size()];
        for (int i = 0; i < mPzLbList.size(); i++) {
            items[i] = mPzLbList.get(i);
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种类别", items, curPzLbIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int pos, String selected) {
                curPzLbIndex = pos;
                tvChoicePzlb.setText(selected);
                curIndex = -1;
                tvChoicePz.setText("");
                initPzData(selected);
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Labels are built as "pzm/pzmc" in mCurPzList order, so the selected position indexes
     * mCurPzList directly.
     */
    private void showChoiceDialog() {
        if (mCurPzList.size() == 0) {
            showToast("没有可选择的品种");
            return;
        }
        String[] items = new String[mCurPzList.size()];
        for (int i = 0; i < mCurPzList.size(); i++) {
            items[i] = mCurPzList.get(i).getPzm() + "/" + mCurPzList.get(i).getPzmc().trim();
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种",items, curIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int pos, String selected) {
                tvChoicePz.setText(selected);
                curIndex = pos;
                // These values, not the label text, are what postData sends as pz and pzmc.
                pzm = mCurPzList.get(curIndex).getPzm();
                pzmc = mCurPzList.get(curIndex).getPzmc().trim();
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Any selection, even of the same type, clears the weight. For example position 1 gives zcType
     * 2, hides the panel and leaves zz empty, so verifyParams skips the weight check and zl goes
     * out empty.
     */
    private void showChoiceZcDialog() {
        String[] items = new String[mZcList.size()];
        for (int i = 0; i < mZcList.size(); i++) {
            items[i] = mZcList.get(i);
        }
        SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择装车类型",items,curZcIndex);
        dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
            @Override
            public void onSelected(int pos, String selected) {
                tvChoiceZc.setText(selected);
                curZcIndex = pos;
                zcType = curZcIndex + 1;
                panelZl.setVisibility(pos == 0 ? View.VISIBLE : View.GONE);
                etZz.setText("");
            }
        });
        dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
    }

    /**
     * Back can dismiss the dialog but a touch outside cannot; confirm dismisses it first and then
     * starts postData.
     */
    public void showConfirmDialog() {
        View msgView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView msg = (TextView) msgView.findViewById(R.id.alarm_msg);
        Button cancel = (Button) msgView.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) msgView.findViewById(R.id.alrm_confirm);
        confirm.setText("确认");
        msg.setText("确认提交吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(msgView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postData();
            }
        });
        dialog.show();
    }

    /**
     * Same dialog layout as the submit confirmation; confirm dismisses it and calls postAddPch.
     */
    public void showConfirmPchDialog() {
        View msgView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
        TextView msg = (TextView) msgView.findViewById(R.id.alarm_msg);
        Button cancel = (Button) msgView.findViewById(R.id.alrm_cancel);
        Button confirm = (Button) msgView.findViewById(R.id.alrm_confirm);
        confirm.setText("确认");
        msg.setText("确定要增加新的批次号吗？");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(msgView);
        final AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                postAddPch();
            }
        });
        dialog.show();
    }

    /**
     * Confirming closes this screen and posts an empty-string event under the tag
     * "ffz_shougou_list" for any subscriber registered on that tag.
     */
    private void showTipDialog(String msg) {
        TipDialog dialog = TipDialog.newInstance("", msg, "确认");
        dialog.setOnClickListener(new TipDialog.OnConfirmListener() {
            @Override
            public void OnConfirm() {
                finish();
                EventBus.getDefault().post("", "ffz_shougou_list");
            }
        });
        dialog.show(getSupportFragmentManager(), "ConfirmDialog");
    }

    /**
     * Called once the variety list is in mList. Fills the categories, picks the one matching the
     * order, fills mCurPzList for it and finds the order's variety there.
     */
    private void initPz() {
        // 初始化品种类别数据
        mPzLbList.clear();
        // Deduplication compares only with the previous item (tempFlfh holds the previous flfh
        // plus ","), so equal codes must be adjacent in mList; for the sequence A, A, B, A the
        // result is A, B, A.
        String tempFlfh = "";
        for (int i = 0; i < mList.size(); i++) {
            if (!tempFlfh.equals(mList.get(i).getFlfh() + ",")) {
                tempFlfh = mList.get(i).getFlfh() + ",";
                mPzLbList.add(mList.get(i).getFlfh());
            }
        }
        // 初始化显示品种
        for (int i = 0; i < mPzLbList.size(); i++) {
            // The first category that is a prefix of the order's pz wins; e.g. pz "B03" selects
            // "B".
            if (bean != null && bean.getPz().startsWith(mPzLbList.get(i))) {
                curPzLbIndex = i;
                break;
            }
        }
        // Without a match mCurPzList stays empty and curIndex -1, so the variety dialog reports
        // none until a category is picked.
        if (curPzLbIndex == -1) {
            return;
        }
        String selectedPzlb = mPzLbList.get(curPzLbIndex);
        mCurPzList.clear();
        for (PzObj obj : mList) {
            if (selectedPzlb.equals(obj.getFlfh())) {
                mCurPzList.add(obj);
            }
        }
        // The loop has no break, so if the same pzm appears twice the last position is kept.
        for (int j = 0; j < mCurPzList.size(); j++) {
            if (bean != null && mCurPzList.get(j).getPzm().equals(bean.getPz())) {
                curIndex = j;
            }
        }
    }

    private void initPzLbData() {
        mPzLbList.clear();
        String tempFlfh = "";
        for (int i = 0; i < mList.size(); i++) {
            if (!tempFlfh.contains(mList.get(i).getFlfh())) {
                tempFlfh = mList.get(i).getFlfh() + ",";
                mPzLbList.add(mList.get(i).getFlfh());
            }
        }
    }

    /**
     * Rebuilds mCurPzList with the varieties whose flfh equals the chosen code exactly, in mList
     * order.
     */
    private void initPzData(String flfh) {
        mCurPzList.clear();
        for (PzObj obj : mList) {
            if (flfh.equals(obj.getFlfh())) {
                mCurPzList.add(obj);
            }
        }
    }

    /**
     * Each element of "data" is parsed with Gson into a PzObj and appended to mList, then initPz
     * runs. A missing "result" or "data" key raises JSONException and shows the generic toast; an
     * empty array returns early, leaving both choice lists empty.
     */
    private void loadPzData() {
        showProgressDialog("");
        AVAnalytics.onEvent(this, "品种");
        SugarApi_Guitang.getPzList(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (response != null) {
                    TLog.d("返回品种结果:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            int length = jsonArray.length();
                            if (length == 0) {
                                return;
                            }
                            for (int i = 0; i < length; i++) {
                                Gson gson = new Gson();
                                PzObj pzObj = gson.fromJson(jsonArray.get(i).toString(), PzObj.class);
                                mList.add(pzObj);
                            }
                            initPz();
                        } else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("请稍后再试");
                }
            }
        });
    }

    /**
     * 加载服务组信息（代码、名称、扣定金方式、批次号）
     */
    private void loadFwzData() {
        SugarApi_Guitang.getFwzInfo(new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                showToast("网络异常，请重新扫码");
            }

            @Override
            public void onResponse(String response) {
                if (null != response) {
                    TLog.d("返回服务组结果:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String result = jsonObject.getString("result");
                        if ("true".equals(result)) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            JSONObject obj = jsonArray.getJSONObject(0);
                            fwzm = obj.getString("dm");
                            fwzmc = obj.getString("dmc").trim();
                            isKdjType = "1".equals(obj.getString("kdkfs"));//1为比例，否则为金额
                            lblKdj.setText(isKdjType ? "扣定金(按吨)" : "扣定金(按金额)");
                            etKdj.setHint(isKdjType ? "请输入比例" : "请输入金额");
                            pch = obj.optInt("jspc", -1);
                            tvPch.setText(String.valueOf(pch));
                        } else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("应用繁忙，请重新扫码");
                        e.printStackTrace();
                    }
                } else {
                    showToast("系统繁忙，请重新扫码");
                }
            }
        });
    }

    /**
     * 增加批号
     */
    private void postAddPch() {
        // The server call carries only fwzm; on a "true" result the local pch is raised by exactly
        // one rather than reloaded.
        showProgressDialog("处理中...");
        SugarApi_Guitang.addPch(fwzm, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (null != response) {
                    TLog.d("返回批次号结果:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            pch++;
                            tvPch.setText(String.valueOf(pch));
                            showToast(jsonObject.getString("Msg"));
                        } else {
                            showToast(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("应用异常。请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

    /**
     * xh and pcm come unchanged from the original order; the remaining values are the edited
     * fields plus the stored phone, user type and database name. The local loginType shadows the
     * field of the same name.
     */
    private void postData() {
        String tel = App.getPref("phone", "");
        String loginType = App.getPref("userType", "");
        String dbName = App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("ffz", fwzm),
                new OkHttpClientManager.Param("xh", String.valueOf(bean.getXh())),
                new OkHttpClientManager.Param("zclx", String.valueOf(zcType)),
                new OkHttpClientManager.Param("zzm", zzm),
                new OkHttpClientManager.Param("pz", pzm),
                new OkHttpClientManager.Param("pzmc", pzmc),
                new OkHttpClientManager.Param("zl", zz),
                new OkHttpClientManager.Param("sz", kdj),
                new OkHttpClientManager.Param("pc", String.valueOf(pch)),
                new OkHttpClientManager.Param("pcm", bean.getPcm()),
                new OkHttpClientManager.Param("app_userName", tel),
                new OkHttpClientManager.Param("app_type", loginType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        showProgressDialog("");
        AVAnalytics.onEvent(this, "修改收蔗");
        // A "true" result opens the tip dialog, whose confirm finishes the screen; any other
        // result leaves the form open and shows the server's Msg as a long toast.
        SugarApi_Guitang.modifyShougouInfo(params, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("网络异常，请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                if (null != response) {
                    TLog.d("返回修改收蔗结果:" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if ("true".equals(jsonObject.getString("result"))) {
                            showTipDialog(jsonObject.getString("Msg"));
                        } else {
                            showToastLong(jsonObject.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("应用繁忙，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("系统繁忙，请稍后再试");
                }
            }
        });
    }

}
