/*
 * Shows one day's summary figures in a fixed set of text views, starting from today and refetched
 * whenever the date changes. The chosen day lives in choiceDate and is mirrored in tvDate. The
 * date picker, preDay, nextDay and clickFind each update or read that day and then call getdata.
 * getdata requests the day's data and fills the views from the first record of the reply, or
 * blanks them all when the reply has no records. Network errors and replies whose result is not
 * "true" are reported only by toast.
 */
package cc.lorraria.guitang;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SanbanActivity_Guitang extends BaseActivity {

    private TextView jiangjpz, ptpz, jjpz;
    private TextView tvdate, tvDate, zjzdkz, zjpjkz, zjz, zjljkz, xykzv, xykz, sykzv, sykz, bbkzv, bbkz, xyjz, syjz,
            bbjz, picback;
    private ImageView pre, ivfind;
    /**
     * Currently selected day as a year-month-day string; preDay and nextDay step from it, and
     * tvDate always shows the same text.
     */
    private String choiceDate;
    private RelativeLayout bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sanban_guitang);

        jiangjpz = (TextView)findViewById(R.id.jiangjpz);
        ptpz = (TextView)findViewById(R.id.ptpz);
        jjpz = (TextView)findViewById(R.id.jjpz);
        tvdate = (TextView)findViewById(R.id.tv_date);
        pre = (ImageView)findViewById(R.id.pre);
        zjzdkz = (TextView)findViewById(R.id.zjzdkz);
        zjpjkz = (TextView)findViewById(R.id.zjpjkz);
        zjz = (TextView)findViewById(R.id.zjz);
        zjljkz = (TextView)findViewById(R.id.zjljkz);
        xykzv = (TextView)findViewById(R.id.xykzv);
        xykz = (TextView)findViewById(R.id.xykz);
        sykzv = (TextView)findViewById(R.id.sykzv);
        sykz = (TextView)findViewById(R.id.sykz);
        bbkzv = (TextView)findViewById(R.id.bbkzv);
        bbkz = (TextView)findViewById(R.id.bbkz);
        xyjz = (TextView)findViewById(R.id.xyjz);
        syjz = (TextView)findViewById(R.id.syjz);
        bbjz = (TextView)findViewById(R.id.bbjz);

        bar = (RelativeLayout)findViewById(com.m7.imkfsdk.R.id.bar);
        ivfind = (ImageView)findViewById(R.id.ivfind);
        tvDate = (TextView)findViewById(R.id.tv_date);
        picback = (TextView)findViewById(R.id.pic_back);
        tvDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shotDateDialog();
            }
        });
        // Starts on today: the label, choiceDate and the first request all take today's date from
        // Utils.
        tvDate.setText(Utils.getToDayDate());
        choiceDate = Utils.getToDayDate();
        getdata(Utils.getToDayDate());
    }

    public void shotDateDialog() {
        // The picker opens on the device's current date, not on choiceDate, so after stepping
        // through days it still starts from today.
        final Calendar c = Calendar.getInstance();

        OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear is 0-based, hence the +1. Parts are not zero-padded, so picking the
                // fifth day of the third month gives year-3-5.
                choiceDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                tvDate.setText(choiceDate);
                // clickFind does not read its View argument, so null is passed; it refetches using
                // the label just set.
                clickFind(null);
            }
        };

        DatePickerDialog dateDialog =
            new DatePickerDialog(this, dateListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dateDialog.show();
    }

    public void preDay(View view) {
        // Steps back one day from choiceDate through Utils, updates the label and reloads; the
        // View argument is not used.
        choiceDate = Utils.getYesterdayDate(choiceDate);
        tvDate.setText(choiceDate);
        getdata(tvDate.getText().toString());
    }

    public void nextDay(View view) {
        // Mirror of preDay: steps forward one day from choiceDate, updates the label and reloads.
        choiceDate = Utils.getTomorrowDate(choiceDate);
        tvDate.setText(choiceDate);
        getdata(tvDate.getText().toString());
    }

    public void clickFind(View view) {
        getdata(tvDate.getText().toString());
    }

    public void getdata(String date) {
        // Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
        showProgressDialog("正在获取数据...");
        SugarApi_Guitang.queryShanbanJinzhe(date, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                // A null or empty body counts as no data rather than as an error, so only the
                // no-data toast is shown.
                if (null != response && !response.isEmpty()) {
                    try {
                        JSONObject object = new JSONObject(response);
                        if ("true".equals(object.getString("result"))) {
                            JSONArray array = object.getJSONArray("data");
                            // An empty data array clears all sixteen value views, so figures from
                            // a previously shown day do not stay on screen.
                            if (array.length() == 0) {
                                bbjz.setText("");
                                syjz.setText("");
                                xyjz.setText("");
                                bbkz.setText("");
                                bbkzv.setText("");
                                sykz.setText("");
                                sykzv.setText("");
                                xykz.setText("");
                                xykzv.setText("");
                                zjz.setText("");
                                zjljkz.setText("");
                                zjpjkz.setText("");
                                zjzdkz.setText("");
                                jjpz.setText("");
                                ptpz.setText("");
                                jiangjpz.setText("");
                                showToast("暂时无数据");
                            } else {
                                // Only the first record is displayed. Any missing key makes
                                // getString throw, which ends in the failure toast.
                                JSONObject o = array.getJSONObject(0);
                                bbjz.setText(o.getString("bbjz"));
                                syjz.setText(o.getString("syjz"));
                                xyjz.setText(o.getString("xyjz"));
                                // Each of the bb, sy and xy groups shows its kz field after a 扣杂数
                                // label and its kzv field after a 扣数 label with a percent sign;
                                // for example, a bbkzv of "2.5" shows as 扣数：2.5 %.
                                bbkz.setText("扣杂数：" + o.getString("bbkz"));
                                bbkzv.setText("扣数：" + o.getString("bbkzv") + " %");
                                sykz.setText("扣杂数：" + o.getString("sykz"));
                                sykzv.setText("扣数：" + o.getString("sykzv") + " %");
                                xykz.setText("扣杂数：" + o.getString("xykz"));
                                xykzv.setText("扣数：" + o.getString("xykzv") + " %");
                                zjz.setText(o.getString("zjz"));
                                // The zj views read keys without the zj prefix: ljkz, pkzv and
                                // mkzv.
                                zjljkz.setText(o.getString("ljkz"));
                                zjpjkz.setText(o.getString("pkzv"));
                                zjzdkz.setText(o.getString("mkzv"));
                                // Each line joins a count and its ratio; for example, apz "12" and
                                // apzv "30" give "12      比例:30%". jjpz uses the a fields, ptpz
                                // the b fields and jiangjpz the c fields.
                                jjpz.setText(o.getString("apz") + "      比例:" + o.getString("apzv") + "%");
                                ptpz.setText(o.getString("bpz") + "      比例:" + o.getString("bpzv") + "%");
                                jiangjpz.setText(o.getString("cpz") + "      比例:" + o.getString("cpzv") + "%");
                            }
                        } else {
                            // The server's Msg field becomes the toast text; if Msg is absent, the
                            // JSONException branch shows the generic failure toast instead.
                            showToast(object.getString("Msg"));
                        }
                    } catch (JSONException e) {
                        showToast("获取数据失败，请稍后再试");
                        e.printStackTrace();
                    }
                } else {
                    showToast("暂时无数据");
                }
            }
        });
    }
}
