/*
 * Splits tickets off one blank-ticket row chosen in the list screen. onCreate reads the row's
 * name, code and count and the query dates from the intent. clickChoicezgy opens a picker whose
 * result fills the chosen name and llym. clickSubmit validates the input and asks for
 * confirmation, then postData sends the split and, on success, returns result 101 with success
 * true so the list reloads.
 */
package cc.lorraria.guitang.activity.zhuxiangyuan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 蔗糖厂---分票
 */
public class ZXYFenPiaoDetailActivity_Guitang extends BaseActivity {

	private EditText etps;
	private TextView tvchoicezzmc, tvps, tvzdm, tvzdmc;
	/**
	 * Ticket count of the row, parsed from the "ps" extra string; it is the upper bound for the
	 * entered split count.
	 */
	private int ps = 0;
	/**
	 * llym stays empty until the picker returns, which blocks submission.
	 */
	private String llym = "", startDate = "", endDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zxyfen_piao_detail_guitang);
		etps = (EditText) findViewById(R.id.et_ps);
		tvchoicezzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
		tvps = (TextView) findViewById(R.id.tv_ps);
		tvzdm = (TextView) findViewById(R.id.tv_zdm);
		tvzdmc = (TextView) findViewById(R.id.tv_zdmc);
		ps = Integer.valueOf(getIntent().getStringExtra("ps"));
		tvps.setText(getIntent().getStringExtra("ps"));
		tvzdm.setText(getIntent().getStringExtra("zdm"));
		tvzdmc.setText(getIntent().getStringExtra("zdmc"));
		startDate = getIntent().getStringExtra("startDate");
		endDate = getIntent().getStringExtra("endDate");
	}

	/**
	 * 选择蔗管员按钮 点击事件
	 */
	public void clickChoicezgy(View view) {
		// The picker's reply is accepted only when both the request code and the result code are
		// 101.
		startActivityForResult(new Intent(ZXYFenPiaoDetailActivity_Guitang.this, ChoiceLlyActivity_Guitang.class),
				101);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 101 && resultCode == 101) {
			// Both extras come from the picker; lly is shown as the chosen name and is the value
			// postData later sends.
			llym = data.getStringExtra("llym");
			tvchoicezzmc.setText(data.getStringExtra("lly"));
			showToast("选择蔗管员: " + tvchoicezzmc.getText().toString() + "-" + llym);
		}
	}

	/**
	 * 提交按钮 点击事件
	 */
	public void clickSubmit(View view) {
		// The entered count must be from 1 to ps inclusive: with ps 5, an entry of 5 passes while
		// 0 and 6 get the toast.
		if (tvchoicezzmc.getText().toString().isEmpty()) {
			showToast("请选择蔗管员");
		} else if (llym.isEmpty()) {
			showToast("请先选择蔗管员");
		} else if (etps.getText().toString().isEmpty()
				|| Integer.valueOf(etps.getText().toString()) <= 0
				|| Integer.valueOf(etps.getText().toString()) > ps) {
			showToast("输入数字必须大于0且小于空票数量");
		} else {
			View dialogView = getLayoutInflater().inflate(R.layout.alert_alarm_guitang, null);
			final TextView msg = (TextView) dialogView.findViewById(R.id.alarm_msg);
			Button cancle = (Button) dialogView.findViewById(R.id.alrm_cancel);
			Button confirm = (Button) dialogView.findViewById(R.id.alrm_confirm);
			confirm.setText("分票");
			msg.setText("确认现在分票吗?");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setCancelable(true);
			builder.setView(dialogView);
			final AlertDialog dialog = builder.create();
			// Outside touches do not close the dialog; only cancel or confirm do, and confirm
			// dismisses it before posting.
			dialog.setCanceledOnTouchOutside(false);
			cancle.setOnClickListener(new View.OnClickListener() {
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
	}

	/**
	 * 发送数据给服务器
	 */
	public void postData() {
		showProgressDialog("正在提交数据");
		// Sends the row code from tvzdm, the trimmed chosen name, the entered count and both dates
		// with " 00:00:00" appended, matching the list's query range.
		SugarApi_Guitang.fp_Tickets_zxy(tvzdm.getText().toString(), tvchoicezzmc.getText().toString().trim(),
				etps.getText().toString(), startDate + " 00:00:00",
				endDate + " 00:00:00", new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("抱歉!网络异常,请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (response == null || response.isEmpty()) {
					showToast("抱歉!服务异常,请稍后再试");
				} else {
					try {
						JSONObject object = new JSONObject(response);
						String result = object.getString("result");
						// On success the server's Msg is shown and the screen closes with result
						// 101 and success true; a false result shows Msg and keeps the screen open
						// for another try.
						if ("true".equals(result)) {
							showToast(object.getString("Msg"));
							Intent intent = new Intent();
							intent.putExtra("success", true);
							setResult(101, intent);
							finish();
						} else {
							showToast(object.getString("Msg"));
						}
					} catch (JSONException e) {
						showToast("抱歉!数据异常,请稍后再试");
						e.printStackTrace();
					}
				}
			}
		});
	}
}
