/*
 * Shows one day's statistics fetched with SugarApi_Heshan.QueryJihuaStatistics. onCreate requests
 * today's figures, and choiceDate lets the user pick another day, writes it to the date label and
 * queries again. getData fills five labels from the first object of the reply's data array, and
 * showDetail opens ZuofeiDetailActivity_Heshan.
 */
package cc.lorraria.heshan.activity;

import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JihuaTongjiActivity_Heshan extends BaseActivity {

	private TextView tvdate;
	private TextView zfds;
	private TextView wfds;
	private TextView yfds;
	private TextView zds;
	private TextView tvBack;
	private RelativeLayout bar;
	private TextView title;
	private TextView zjzl;
	private RelativeLayout activityxiangplan;
	private LinearLayout linearLayout2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_jihua_tongji);
		zjzl = (TextView) findViewById(R.id.zjzl);
		activityxiangplan = (RelativeLayout) findViewById(R.id.activity_xiang_plan);
		linearLayout2 = (LinearLayout) findViewById(R.id.linearLayout2);
		bar = (RelativeLayout) findViewById(com.m7.imkfsdk.R.id.bar);
		tvdate = (TextView) findViewById(R.id.tv_date);
		tvBack = (TextView) findViewById(com.m7.imkfsdk.R.id.tvBack);
		zfds = (TextView) findViewById(R.id.zfds);
		wfds = (TextView) findViewById(R.id.wfds);
		yfds = (TextView) findViewById(R.id.yfds);
		zds = (TextView) findViewById(R.id.zds);
		getData(Utils.getToDayDate());
	}

	/**
	 * Takes a View so it can act as a click handler. The picker opens at the current date, and the
	 * chosen date is formatted year-month-day with a one-based month and no zero padding.
	 */
	public void choiceDate(View v) {
		Calendar cd = Calendar.getInstance();
		OnDateSetListener listener = new OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {
				String date = year + "-" + (monthOfYear + 1) + "-"
						+ dayOfMonth;
				tvdate.setText(date);
				// The query reads back the date that was just written to the label.
				getData(tvdate.getText().toString());

			}
		};
		DatePickerDialog dialog = new DatePickerDialog(this, listener,
				cd.get(Calendar.YEAR), cd.get(Calendar.MONTH),
				cd.get(Calendar.DATE));
		dialog.show();
	}

	public void getData(String date) {
		showProgressDialog("正在加载数据");
		SugarApi_Heshan.QueryJihuaStatistics(date, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("网络连接失败,请检查网络或稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				// A null or empty body is reported as bad data without any attempt to parse it.
				if(response!=null&&!response.isEmpty()){
				try {
					JSONObject obj = new JSONObject(response);
					// Only an exact "false" result stops with the server's Msg. Any other value is
					// treated as success.
					boolean failed = "false".equals(obj.getString("result"));
					if (failed) {
						showToast(obj.getString("Msg"));
						return;
					}
					JSONArray arr = obj.getJSONArray("data");
					// All five labels read the first element of data. An empty array or a missing
					// key throws JSONException and ends in the toast below, and labels set before
					// the failing key keep their new text.
					zds.setText("得票数: " + arr.getJSONObject(0).getString("zds"));
					yfds.setText("已分票数: "
							+ arr.getJSONObject(0).getString("yfds"));
					wfds.setText("未分票数: "
							+ arr.getJSONObject(0).getString("wfds"));
					zfds.setText("作废票数: "
							+ arr.getJSONObject(0).getString("zfds"));
					zjzl.setText("总进蔗量: "
							+ arr.getJSONObject(0).getString("zjzl"));
				} catch (JSONException e) {
					e.printStackTrace();
					showToast("数据异常,请稍后再试");
				}
				}else{
					showToast("数据异常,请稍后再试");
				}
			}
		});
	}
	
	public void showDetail(View v){
		// Opens the detail screen without passing any extras, so the chosen date is not forwarded.
		startActivity(new Intent(this, ZuofeiDetailActivity_Heshan.class));
	}
}
