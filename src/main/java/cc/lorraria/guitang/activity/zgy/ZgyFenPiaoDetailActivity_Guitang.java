/*
 * Shows one record whose fields arrive as extras in the launching intent, lets the user pick a
 * ZzObj_Guitang through ChoiceFpZzActivity_Guitang, and submits it with
 * SugarApi_Guitang.fp_Tickets_lly. onCreate fills the text views from the extras and remembers
 * pos. clickChoiceZz opens the chooser, and onActivityResult stores the choice in zzObj.
 * clickSubmit stops while zzObj is null; otherwise it shows a confirm dialog whose confirm button
 * calls postData. When the server's result is "true", the activity returns result code 101 with
 * success true and the stored position, then finishes.
 */
package cc.lorraria.guitang.activity.zgy;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cc.lorraria.guitang.bean.ZzObj_Guitang;
import cc.lorraria.guitang.net.ApiCallback;
import cc.lorraria.guitang.net.SugarApi_Guitang;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ZgyFenPiaoDetailActivity_Guitang extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zgy_fen_piao_detail_guitang);
		tvyxrq = (TextView) findViewById(R.id.tv_yxrq);
		tvjhq = (TextView) findViewById(R.id.tv_jhq);
		tvchoicejqh = (TextView) findViewById(R.id.tv_choice_jqh);
		tvchoicezzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
		tvlly = (TextView) findViewById(R.id.tv_lly);
		tvqh = (TextView) findViewById(R.id.tv_qh);
		tvzdmc = (TextView) findViewById(R.id.tv_zdmc);
		tvzdm = (TextView) findViewById(R.id.tv_zdm);
		tvzzh = (TextView) findViewById(R.id.tv_zzh);
		tvjhq.setText(getIntent().getStringExtra("jhq"));
		tvzdm.setText(getIntent().getStringExtra("zdm"));
		tvzdmc.setText(getIntent().getStringExtra("zdmc"));
		tvzzh.setText(getIntent().getStringExtra("zzh"));
		tvyxrq.setText(getIntent().getStringExtra("yxrq"));
		tvlly.setText(getIntent().getStringExtra("lly"));
		// Defaults to -1 when the launcher sent no "pos" extra; the value is only echoed back as
		// "position" in the result intent.
		pos = getIntent().getIntExtra("pos", -1);
	}

	private TextView tvzzh;
	private TextView tvzdm;
	private TextView tvzdmc;
	private TextView tvjhq;
	private TextView tvchoicezzmc;
	private TextView tvqh;
	private TextView tvchoicejqh;
	private TextView tvyxrq;
	private TextView tvlly;
	/**
	 * Stays null until onActivityResult receives a choice; clickSubmit checks it because postData
	 * reads zzm, qh and xh from it.
	 */
	ZzObj_Guitang zzObj = null;
	private int pos = -1;

	public void clickChoiceZz(View v) {
		Intent intent = new Intent(this, ChoiceFpZzActivity_Guitang.class);
		// The chooser gets the zdm currently shown, which came from the launching intent.
		intent.putExtra("zdm", tvzdm.getText().toString());
		// 102 is the request code that onActivityResult matches before reading the chosen object.
		startActivityForResult(intent, 102);
	}

	public void clickSubmit(View v) {
		if (zzObj == null) {
			showToast("请选择蔗主");
			return;
		}
		final View dialogView = getLayoutInflater().inflate(
				R.layout.alert_alarm_guitang, null);
		TextView tvmsg = (TextView) dialogView.findViewById(R.id.alarm_msg);
		Button btnCancel = (Button) dialogView.findViewById(R.id.alrm_cancel);
		Button btnConfirm = (Button) dialogView.findViewById(R.id.alrm_confirm);
		btnConfirm.setText("分票");
		tvmsg.setText("确认现在分票吗?");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(dialogView);
		final AlertDialog dialog = builder.create();
		// A touch outside the dialog does not close it, but the back key still can, because
		// setCancelable is true.
		dialog.setCanceledOnTouchOutside(false);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog is closed first so that only the progress dialog opened by
				// postData stays on screen.
				dialog.dismiss();
				postData();
			}
		});
		dialog.show();
	}

	public void postData() {
		showProgressDialog("正在提交数据");
		// Sends the zzh from the screen plus zzm, qh and xh of the chosen object; both callbacks
		// close the progress dialog before doing anything else.
		SugarApi_Guitang.fp_Tickets_lly(tvzzh.getText().toString(), zzObj
				.getZzm(), zzObj.getQh(), zzObj.getXh(),
				new ApiCallback<String>() {
					@Override
					public void onError(Request request, Exception e) {
						dismissProgressDialog();
						showToast("抱歉!网络异常,请稍后再试！");
					}

					@Override
					public void onResponse(String response) {
						dismissProgressDialog();
						// A null or empty body is reported as a service error and is never parsed
						// as JSON.
						if (response != null && !response.isEmpty()) {
							try {
								JSONObject object = new JSONObject(response);
								// A missing "result" or "Msg" key makes getString throw
								// JSONException, which lands in the catch below with the
								// data-error toast.
								if ("true".equals(object.getString("result"))) {
									showToast(object.getString("Msg"));
									Intent intent = new Intent();
									intent.putExtra("success", true);
									intent.putExtra("position", pos);
									// Result code 101 carries success true and the position that
									// came in as "pos", so the caller can tell which entry was
									// handled.
									setResult(101, intent);
									finish();
								} else {
									showToast(object.getString("Msg"));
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
		// Only request 102 with the chooser's RESULT_CODE is handled; backing out of the chooser
		// leaves any earlier zzObj in place.
		if (requestCode == 102 && resultCode == ChoiceFpZzActivity_Guitang.RESULT_CODE) {
			zzObj = (ZzObj_Guitang) data.getSerializableExtra("zzObj");
			tvchoicezzmc.setText(zzObj.getZzmc());
			showToast("选择蔗主: " + zzObj.getZzmc() + "-" + zzObj.getZzm() + "-"
					+ zzObj.getQh());
		}
	}
}
