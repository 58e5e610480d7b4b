/*
 * Splits a number of tickets off one empty-ticket entry and assigns them to a person picked in
 * ChoiceLlyActivity_Heshan. onCreate reads ps, yxrq and jhq from the launching intent.
 * clickChoicezgy opens the picker, whose result fills llym and the displayed name. clickSubmit
 * checks the selection and the entered count, asks for confirmation and then calls postData. On a
 * true result, postData returns code 101 with success set, which the list screen uses to reload,
 * and then closes.
 */
package cc.lorraria.heshan.activity.zhuxiangyuan_Heshan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ZXYFenPiaoDetailActivity_Heshan extends BaseActivity {

    private TextView tvchoicezzmc;
    private TextView tvps;
    private EditText etps;
    /**
     * Available ticket count read from the intent; it is the upper bound for the amount entered in
     * etps.
     */
    private int ps = 0;
    /**
     * Code of the selected person, empty until the picker returns. clickSubmit refuses to post
     * while it is empty.
     */
    private String llym = "";
    private String jhq = "";
    private String yxrq = "";
    private TextView tvzdm;
    private TextView tvzdmc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.heshan_activity_zxyfen_piao_detail);

        etps = (EditText) findViewById(R.id.et_ps);
        tvchoicezzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
        tvps = (TextView) findViewById(R.id.tv_ps);
        tvzdm = (TextView) findViewById(R.id.tv_zdm);
        tvzdmc = (TextView) findViewById(R.id.tv_zdmc);
        // The count arrives as text and is parsed to an int here, while the same text is shown
        // unchanged in tvps.
        ps = Integer.valueOf(getIntent().getStringExtra("ps"));//空票数量
        tvps.setText(getIntent().getStringExtra("ps"));
        tvzdm.setText(getIntent().getStringExtra("yxrq"));
        tvzdmc.setText(getIntent().getStringExtra("jhq"));
        jhq = getIntent().getStringExtra("jhq");
        yxrq = getIntent().getStringExtra("yxrq");

    }

    public void clickChoicezgy(View view) {
        // onActivityResult requires both request code 101 and result code 101 before it reads the
        // picker's extras.
        startActivityForResult(new Intent(ZXYFenPiaoDetailActivity_Heshan.this, ChoiceLlyActivity_Heshan.class), 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101 && resultCode == 101) {
            llym = data.getStringExtra("llym");
            tvchoicezzmc.setText(data.getStringExtra("lly"));
            showToast("选择蔗管员: " + tvchoicezzmc.getText().toString() + "-" + llym);
        }
    }

    public void clickSubmit(View view) {
        // Name and code are checked separately, since the name label and llym are filled from two
        // different extras of the picker result.
        if (tvchoicezzmc.getText().toString().isEmpty()) {
            showToast("请选择蔗管员");
            return;
        }
        if (llym.isEmpty()) {
            showToast("请先选择蔗管员");
            return;
        }
        // Empty input is rejected before parsing. Accepted values run from 1 up to ps, inclusive.
        if (etps.getText().toString().isEmpty() || Integer.valueOf(etps.getText().toString()) <= 0 || Integer.valueOf(etps.getText().toString()) > ps) {
            showToast("输入数字必须大于0且小于空票数量");
            return;
        }

        View dialogView = getLayoutInflater().inflate(R.layout.heshan_alert_alarm, null);
        TextView alarm_msg = (TextView) dialogView.findViewById(R.id.alarm_msg);
        Button alrm_cancel = (Button) dialogView.findViewById(R.id.alrm_cancel);
        Button alrm_confirm = (Button) dialogView.findViewById(R.id.alrm_confirm);
        alrm_confirm.setText("分票");
        alarm_msg.setText("确认现在分票吗?");
        AlertDialog.Builder builder = new AlertDialog.Builder(ZXYFenPiaoDetailActivity_Heshan.this);
        // Back can close the dialog but a touch outside it cannot, so the split runs only from the
        // confirm button.
        builder.setCancelable(true);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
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
                // The dialog is dismissed before posting so it does not stay on screen under the
                // progress dialog.
                postData();
            }
        });
        dialog.show();
    }

    /**
     * 提交
     */
    public void postData() {
        showProgressDialog("正在提交数据");

        // Sends the person's code, the trimmed displayed name, the entered count exactly as typed,
        // and jhq.
        SugarApi_Heshan.fp_Tickets_zxy(llym,
                tvchoicezzmc.getText().toString().trim(),
                etps.getText().toString(),
                jhq,
                new ApiCallback<String>() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dismissProgressDialog();
                        showToast("抱歉!网络异常,请稍后再试");
                    }

                    @Override
                    public void onResponse(String reps) {
                        dismissProgressDialog();
                        Log.i("sugarcaneTag", "onResponse: 驻乡员分票返回:" + reps);
                        if (reps != null && !reps.isEmpty()) {
                            try {
                                JSONObject jsonObject = new JSONObject(reps);
                                if ("true".equals(jsonObject.getString("result"))) {
                                    showToast(jsonObject.getString("Msg"));
                                    Intent intent = new Intent();
                                    intent.putExtra("success",true);
                                    // The list screen checks for result code 101 with success
                                    // true, then clears and reloads from page 1.
                                    setResult(101, intent);
                                    finish();
                                } else {
                                    // A false result keeps this screen open with the input intact,
                                    // so the user can change it and submit again.
                                    showToast(jsonObject.getString("Msg"));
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
}
