/*
 * Shows one record's fields taken from the launching intent and lets the user choose an entry
 * through ChoiceZzActivity_Heshan. After a confirm dialog it posts the ticket split to the server.
 * zzObj stays null until a choice comes back through onActivityResult, and clickSubmit will not go
 * on until then. On a "true" reply the activity returns result 101 carrying "success" and the
 * original "pos", so the caller can find the row, and then it finishes.
 */
package cc.lorraria.heshan.activity.zgy_Heshan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import cc.lorraria.heshan.activity.ChoiceZzActivity_Heshan;
import cc.lorraria.heshan.bean.ZzObj_Heshan;
import cc.lorraria.heshan.net.SugarApi_Heshan;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ZgyFenPiaoDetailActivity_Heshan extends BaseActivity {
	ZzObj_Heshan zzObj = null;
	private TextView tvzzh;
	private TextView tvyxrq;
	private TextView tvjhq;
	private TextView tvchoicejqh;
	private TextView tvzdm;
	private TextView tvzdmc;
	private TextView tvlly;
	private TextView tvchoicezzmc;
	private TextView tvqh;
	/**
	 * Row index the caller passed as "pos", or -1 when it is absent; it is sent back as "position"
	 * on success.
	 */
	private int pos = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.heshan_activity_zgy_fen_piao_detail);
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
		// This label holds the "llym" extra, and clickChoiceZz reads it back as the filter for the
		// choice list, so its text doubles as state.
		tvzdmc.setText(getIntent().getStringExtra("llym"));
		tvzzh.setText(getIntent().getStringExtra("zzh"));
		tvyxrq.setText(getIntent().getStringExtra("yxrq"));
		tvlly.setText(getIntent().getStringExtra("lly"));
		pos = getIntent().getIntExtra("pos", -1);

	}

	public void clickChoiceZz(View view) {
		Intent intent = new Intent(ZgyFenPiaoDetailActivity_Heshan.this, ChoiceZzActivity_Heshan.class);
		intent.putExtra("llym", tvzdmc.getText().toString());
		// onActivityResult matches request code 102 to accept the chosen entry.
		startActivityForResult(intent, 102);
	}

	public void clickSubmit(View view) {
		// postData reads fields of zzObj, so submitting is blocked until an entry has been chosen.
		if (zzObj == null) {
			showToast("请选择蔗主");
			return;
		}
		View alarmView = getLayoutInflater().inflate(R.layout.heshan_alert_alarm, null);
		final TextView alarmMsg = (TextView) alarmView.findViewById(R.id.alarm_msg);
		Button cancelButton = (Button) alarmView.findViewById(R.id.alrm_cancel);
		Button confirmButton = (Button) alarmView.findViewById(R.id.alrm_confirm);
		confirmButton.setText("分票");
		alarmMsg.setText("确认现在分票吗?");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(alarmView);
		final AlertDialog dialog = builder.create();
		// The back key can still close the dialog, but a touch outside it cannot.
		dialog.setCanceledOnTouchOutside(false);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm dialog is closed before posting so that it does not stay over the
				// progress dialog during the request.
				dialog.dismiss();
				postData();
			}
		});
		dialog.show();
	}

	public void postData() {
		showProgressDialog("正在提交数据");
        // Sends the zzh shown on screen plus the chosen entry's zzm, zdm, qh, xh and pz.
        SugarApi_Heshan.fp_Tickets_to_zz(tvzzh.getText().toString(), zzObj.getZzm(), zzObj.getZdm(), zzObj.getQh(), zzObj.getXh(), zzObj
                .getPz(), new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                dismissProgressDialog();
                showToast("抱歉!网络异常,请稍后再试！");
            }

            @Override
            public void onResponse(String response) {
                dismissProgressDialog();
                Log.i("sugarcaneTag", "onResponse: 蔗管员分票返回:" + response);
                // An empty body is handled the same way as a null one.
                if (response != null && !response.isEmpty()) {
					try {
						JSONObject object = new JSONObject(response);
						if ("true".equals(object.getString("result"))) {
							showToast(object.getString("Msg"));
							Intent intent = new Intent();
							intent.putExtra("success", true);
							intent.putExtra("position", pos);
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
		if (requestCode == 102) {
			// Any other result, including backing out of the choice screen, keeps the previous
			// zzObj and label.
			if (resultCode == ChoiceZzActivity_Heshan.RESULT_CODE) {
				zzObj = (ZzObj_Heshan) data.getSerializableExtra("zzObj");
				tvchoicezzmc.setText(zzObj.getZzmc() + " " + zzObj.getZzm());
				showToast("选择蔗主: " + zzObj.getZzmc() + "-" + zzObj.getZzm());
			}
		}
	}
}
