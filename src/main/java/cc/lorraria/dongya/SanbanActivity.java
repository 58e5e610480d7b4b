/*
 * Shows one day's figures for three groups, plus summary and ratio lines, fetched from
 * SugarApi.queryShanbanJinzhe for a chosen date. choiceDate holds the current date and tvDate
 * displays it. The date picker, the previous/next handlers and clickFind all end in getdata, which
 * reads the date back from tvDate's text. Each change to choiceDate must therefore be written to
 * tvDate before getdata runs. getdata fills every text view from the first element of the
 * response's "data" array, blanks them all when that array is empty, and shows a progress dialog
 * for the length of each request.
 */
package cc.lorraria.dongya;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.dongya.net.ApiCallback;
import cc.lorraria.dongya.net.SugarApi;
import cc.lorraria.dongya.utils.Utils;

import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SanbanActivity extends BaseActivity {

	private RelativeLayout bar;

	private TextView bbjz;

	private TextView syjz;

	private TextView xyjz;

	/**
	 * Date string that preDay and nextDay step from; it starts as Utils.getToDayDate() and must
	 * match tvDate's text.
	 */
	private String choiceDate;

	private TextView tvDate;

	private TextView bbkz;

	private TextView sykz;

	private TextView xykz;

	private TextView bbkzv;

	private TextView sykzv;

	private TextView xykzv;

	private TextView zjzdkz;

	private TextView zjljkz;

	private TextView zjpjkz;

	private TextView jjpz;

	private TextView ptpz;

	private TextView jiangjpz;

	private TextView picback;

	/**
	 * Looked up with the same view id as tvDate.
	 */
	private TextView tvdate;

	private ImageView ivfind;

	private ImageView pre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dongya_activity_sanban);
		jiangjpz = (TextView) findViewById(R.id.jiangjpz);
		ptpz = (TextView) findViewById(R.id.ptpz);
		jjpz = (TextView) findViewById(R.id.jjpz);
		tvdate = (TextView) findViewById(R.id.tv_date);
		pre = (ImageView) findViewById(R.id.pre);
		zjzdkz = (TextView) findViewById(R.id.zjzdkz);
		zjpjkz = (TextView) findViewById(R.id.zjpjkz);
		zjljkz = (TextView) findViewById(R.id.zjljkz);
		xykzv = (TextView) findViewById(R.id.xykzv);
		xykz = (TextView) findViewById(R.id.xykz);
		sykzv = (TextView) findViewById(R.id.sykzv);
		sykz = (TextView) findViewById(R.id.sykz);
		bbkzv = (TextView) findViewById(R.id.bbkzv);
		bbkz = (TextView) findViewById(R.id.bbkz);
		xyjz = (TextView) findViewById(R.id.xyjz);
		syjz = (TextView) findViewById(R.id.syjz);
		bbjz = (TextView) findViewById(R.id.bbjz);
		bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
		ivfind = (ImageView) findViewById(R.id.ivfind);
		tvDate = (TextView) findViewById(R.id.tv_date);
		picback = (TextView) findViewById(R.id.pic_back);
		// Tapping the date text opens the date picker.
		tvDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shotDateDialog();
			}
		});

		tvDate.setText(Utils.getToDayDate());
		choiceDate = Utils.getToDayDate();
		getdata(Utils.getToDayDate());
		

	}

	 /**
	  * The picker opens on the system's current date rather than on choiceDate.
	  */
	 public void shotDateDialog() {
	  Calendar c = Calendar.getInstance();
	  DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
	   @Override
	   public void onDateSet(DatePicker view, int year, int monthOfYear,
	     int dayOfMonth) {
	    // monthOfYear is zero-based, hence the +1; month index 2 and day 5 give a string ending
	    // "-3-5", with no zero padding.
	    choiceDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
	    tvDate.setText(choiceDate);
	    // Passing null works because clickFind never reads its View argument.
	    clickFind(null);
	   }
	  };
	  DatePickerDialog dialog = new DatePickerDialog(this, listener,
	    c.get(Calendar.YEAR), c.get(Calendar.MONTH),
	    c.get(Calendar.DAY_OF_MONTH));
	  dialog.show();
	 }

	/**
	 * Steps from choiceDate, then mirrors it into tvDate, whose text getdata receives.
	 */
	public void preDay(View v) {
		choiceDate = Utils.getYesterdayDate(choiceDate);
		tvDate.setText(choiceDate);
		getdata(tvDate.getText().toString());
	}

	public void nextDay(View v) {

		choiceDate = Utils.getTomorrowDate(choiceDate);
		tvDate.setText(choiceDate);
		getdata(tvDate.getText().toString());
	}

	public void clickFind(View v) {
		getdata(tvDate.getText().toString());
	}

	public void getdata(String date) {
		// The dialog stays up until one of the two callbacks below dismisses it.
		showProgressDialog("正在获取数据...");
		SugarApi.queryShanbanJinzhe(date, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("抱歉!网络异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				Log.i("sugarcaneTag", "onResponse: 三班返回数据:"+response);
				// A null or empty body shows a toast but leaves the previous day's figures on
				// screen.
				if (response != null && !response.isEmpty()) {
					try {
						JSONObject obj = new JSONObject(response);
						if ("true".equals(obj.getString("result"))) {
							JSONArray array = obj.getJSONArray("data");
							// All fields are blanked here so figures from an earlier date are not
							// shown under the new date.
							if (array.length() == 0) {
								for (TextView v : new TextView[]{bbjz, syjz, xyjz, bbkz, bbkzv, sykz, sykzv, xykz, xykzv,
										zjljkz, zjpjkz, zjzdkz, jjpz, ptpz, jiangjpz}) v.setText("");
								showToast("暂时无数据");
								return;
							}
							// Only the first record is displayed. A missing key throws part way
							// through, leaving the fields set before it updated and the rest
							// showing old values.
							JSONObject o = array.getJSONObject(0);
							bbjz.setText(o.getString("bbjz"));
							syjz.setText(o.getString("syjz"));
							xyjz.setText(o.getString("xyjz"));
							// The three "kz" lines get a count label and the three "kzv" lines a
							// label plus a percent sign. For example, a bbkzv value of 1.5 is
							// shown as "扣数：1.5 %".
							bbkz.setText("扣杂数：" + o.getString("bbkz"));
							bbkzv.setText("扣数：" + o.getString("bbkzv") + " %");
							sykz.setText("扣杂数：" + o.getString("sykz"));
							sykzv.setText("扣数：" + o.getString("sykzv") + " %");
							xykz.setText("扣杂数：" + o.getString("xykz"));
							xykzv.setText("扣数：" + o.getString("xykzv") + " %");
							zjljkz.setText(o.getString("ljkz"));
							zjpjkz.setText(o.getString("pkzv"));
							zjzdkz.setText(o.getString("mkzv"));
							jjpz.setText(o.getString("apz") + "      比例:"
									+ o.getString("apzv") + "%");
							ptpz.setText(o.getString("bpz") + "      比例:"
									+ o.getString("bpzv") + "%");
							jiangjpz.setText(o.getString("cpz")
									+ "      比例:"+ o.getString("cpzv") + "%");

						} else {
							// Shows the server's own message. If "Msg" is absent, getString throws
							// and the generic failure toast appears instead.
							showToast(obj.getString("Msg"));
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
