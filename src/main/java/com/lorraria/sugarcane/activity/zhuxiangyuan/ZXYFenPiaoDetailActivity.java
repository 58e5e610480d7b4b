/*
 * Splits one blank ticket. The list screen passes jhq, yxrq and ps as string extras, and the user
 * picks an entry in ChoiceLlyActivity, which returns lly and llym. The user then types a count,
 * and clickSubmit validates it, asks for confirmation and hands off to postData. When the server
 * returns result "true", the screen finishes with result code 101 and a success flag, which the
 * caller checks before reloading.
 */
package com.lorraria.sugarcane.activity.zhuxiangyuan;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.squareup.okhttp.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ZXYFenPiaoDetailActivity extends BaseActivity {


	private TextView tvchoicezzmc, tvps, tvzdm, tvzdmc;
	/**
	 * Upper bound for the split count, parsed from the ps extra.
	 */
	private int ps = 0;
	/**
	 * Set only by the picker result. It stays empty until a pick, and clickSubmit requires a pick.
	 */
	private String llym = "";
	private String jhq = "", yxrq = "";
	private EditText etps;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zxyfen_piao_detail);
		etps = (EditText) findViewById(R.id.et_ps);
		tvchoicezzmc = (TextView) findViewById(R.id.tv_choice_zzmc);
		tvps = (TextView) findViewById(R.id.tv_ps);
		tvzdm = (TextView) findViewById(R.id.tv_zdm);
		tvzdmc = (TextView) findViewById(R.id.tv_zdmc);
		// Integer.valueOf throws NumberFormatException unless the ps extra is an integer string.
		ps = Integer.valueOf(getIntent().getStringExtra("ps"));
		tvps.setText(getIntent().getStringExtra("ps"));
		tvzdm.setText(getIntent().getStringExtra("yxrq"));
		tvzdmc.setText(getIntent().getStringExtra("jhq"));
		jhq = getIntent().getStringExtra("jhq");
		yxrq = getIntent().getStringExtra("yxrq");
	}


	public void clickChoicezgy(View view) {
		Intent intent = new Intent(this, ChoiceLlyActivity.class);
		// Request code 101 is matched, together with result code 101, in onActivityResult.
		startActivityForResult(intent, 101);
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (requestCode == 101 && resultCode == 101) {
			// llym is kept in a field for the request. The lly name goes into the view, and
			// postData reads it back from there.
			llym = data.getStringExtra("llym");
			tvchoicezzmc.setText(data.getStringExtra("lly"));
			showToast("选择蔗管员: " + tvchoicezzmc.getText().toString() + "-" + llym);
		}
	}

	public void clickSubmit(View view) {
		// Both the shown name and llym must be non-empty before any request is made.
		if (tvchoicezzmc.getText().toString().isEmpty()) {
			showToast("请选择蔗管员");
			return;
		}
		if (llym.isEmpty()) {
			showToast("请先选择蔗管员");
			return;
		}

		// The accepted range is 1 through ps, inclusive at both ends. The field takes digits only
		// (its layout's inputType), so the text parses.
		if (etps.getText().toString().isEmpty() || Integer.valueOf(etps.getText().toString()) <= 0 || Integer.valueOf(etps.getText().toString()) > ps) {
			showToast("输入数字必须大于0且小于空票数量");
			return;
		}
		View alrmlayover = getLayoutInflater().inflate(R.layout.alert_alarm, null);
		TextView warn = (TextView) alrmlayover.findViewById(R.id.alarm_msg);
		Button btn_confirm = (Button) alrmlayover.findViewById(R.id.alrm_confirm);
		Button btn_cancel = (Button) alrmlayover.findViewById(R.id.alrm_cancel);
		btn_confirm.setText("分票");
		warn.setText("确认现在分票吗?");
		AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
		builder1.setCancelable(true);
		builder1.setView(alrmlayover);
		final android.app.AlertDialog dialog1 = builder1.create();
		// Back can still close the dialog, since setCancelable is true, but a touch outside
		// cannot. The split starts only from the confirm button.
		dialog1.setCanceledOnTouchOutside(false);
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog1.dismiss();
			}
		});
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog1.dismiss();
				postData();
			}
		});
		dialog1.show();
	}

	public void postData() {
		showProgressDialog("正在提交数据");
		// The count is sent as the raw field text, and the name as the trimmed text of the
		// selected-name view.
		SugarApi.fp_Tickets_zxy(llym, tvchoicezzmc.getText().toString().trim(), etps.getText().toString(), jhq, new ApiCallback<String>() {
			@Override
			public void onError(final Request request, final Exception e) {
				dismissProgressDialog();
				showToast("抱歉!网络异常,请稍后再试");
			}

			@Override
			public void onResponse(final String response) {
				dismissProgressDialog();
				Log.i("sugarcaneTag", "onResponse: 驻乡员分票返回:" + response);
				if (response != null && !response.isEmpty()) {
					try {
						JSONObject jsonObject = new JSONObject(response);
						if ("true".equals(jsonObject.getString("result"))) {
							showToast(jsonObject.getString("Msg"));
							Intent intent = new Intent();
							intent.putExtra("success", true);
							// Result 101 with success true is exactly what the list screen's
							// onActivityResult checks for.
							setResult(101, intent);
							finish();
						} else {
							// On failure the screen stays open, so the user can change the entry
							// and submit again.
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
