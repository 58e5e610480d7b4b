/*
 * Screen that collects one submission for a record passed in by the launching intent. It fetches
 * service-group settings and the product list from the server, lets the user pick a category, a
 * product and a loading type and adjust the batch number, then posts everything as form
 * parameters. onCreate wires the listeners and starts loadFwzData and loadPzData side by side;
 * loadFwzData sets fwzm, the kdj mode and pch, which postAddPch and postData rely on. Choosing a
 * category filters mList into mCurPzList, and the product choice indexes into that filtered list.
 * Submission runs verifyParams, then a confirm dialog, then postData; on success a tip dialog
 * finishes the activity.
 */
package cc.lorraria.guitang.activity.shougou;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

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

public class SubmitShougouActivity_Guitang extends BaseActivity {

	private ImageButton btnAdd;
	private Button btnConfirm;
	private View panelZl;
	private EditText etKdj;
	private EditText etZz;
	private EditText etDw;
	private TextView tvChoicePz;
	private TextView tvChoiceZc;
	private ImageButton btnMinus;
	private TextView tvPch;
	private TextView tvChoicePzlb;
	private TextView tvZzm;
	private TextView tvZzmc;
	private TextView lblKdj;
	

	/**
	 * Distinct category values built from mList by initPzLbData; curPzLbIndex is the row the
	 * category dialog preselects, with -1 meaning none chosen yet.
	 */
	private List<String> mPzLbList = new ArrayList<String>();
	private int curPzLbIndex = -1;

	private String fwzmc;
	private String fwzm;
	/**
	 * mList holds every product returned by loadPzData, mCurPzList holds the subset whose getFlfh
	 * equals the chosen category, and curIndex indexes into that subset, not into mList.
	 */
	private List<PzObj> mList = new ArrayList<PzObj>();
	private List<PzObj> mCurPzList = new ArrayList<PzObj>();
	private int curIndex = -1;
	/**
	 * curZcIndex starts at 0 to match the first entry shown in onCreate, and after any selection
	 * zcType equals curZcIndex + 1.
	 */
	private List<String> mZcList = new ArrayList<String>();
	private int curZcIndex = 0;
	private int zcType = 1; // 1.散装,2.整车装

	private String dw;// 单位码
	/**
	 * Stays -1 until loadFwzData reads jspc; verifyParams refuses to submit while it is negative,
	 * so a failed settings load blocks submission.
	 */
	private int pch = -1;

	private boolean isKdjType = true; // true为按吨, false为按金额



	/**
	 * pzm and pzmc are set by the product dialog; zz and kdj are read from their fields inside
	 * verifyParams just before the confirm dialog.
	 */
	private String pzm, pzmc;
	private String zz;
	private String kdj;
	
	private String loginType = "";
	private String realName;

	/**
	 * Taken from the launching intent in onCreate and sent unchanged as _zzm, _zzmc, _lxdh and
	 * _type.
	 */
	private String zzm,zzmc,lxdh,qrCodeType;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, so this call must stay ahead
		// of it.
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guitang_activity_submit_shougou);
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
		lblKdj = (TextView)findViewById(R.id.lbl_kdj);
		etKdj = (EditText) findViewById(R.id.et_kdj);
		btnConfirm = (Button) findViewById(R.id.btn_confirm);

		tvChoicePzlb.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiePzlbDialog();
			}
		});
		tvChoicePz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceDialog();
			}
		});
		tvChoiceZc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showChoiceZcDialog();
			}
		});

		// Decrements only while pch is above 1, so the user cannot go below 1, and a -1 from a
		// failed load is left as it is. Increments go through the server in postAddPch instead of
		// being made locally.
		btnMinus.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (pch > 1) {
					pch--;
					tvPch.setText(String.valueOf(pch));
				}
			}
		});
		btnAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showConfirmPchDialog();
			}
		});
		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (verifyParams()) {
					showConfirmDialog();
				}
			}
		});

		

		loginType = App.getPref("userType", "");
		realName = App.getPref("name", "");
		

		zzm = getIntent().getStringExtra("zzm");
		zzmc = getIntent().getStringExtra("zzmc");
		lxdh = getIntent().getStringExtra("lxdh");
		qrCodeType = getIntent().getStringExtra("type");

		tvZzm.setText(zzm);
		tvZzmc.setText(zzmc);

		// Order matters: showChoiceZcDialog derives zcType as index + 1, so the first entry maps
		// to 1 and the second to 2.
		mZcList.add("散装");
		mZcList.add("整车装");
		tvChoiceZc.setText(mZcList.get(0));

		// Neither request waits for the other; only loadPzData shows a progress dialog.
		loadFwzData();
		loadPzData();
	}

	/**
	 * 验证参数
	 */
	private boolean verifyParams() {
		// Checks run in order and the first failure shows a toast and returns false, leaving later
		// fields unread.
		if (pch < 0) {
			showToast("信息加载失败，请重新扫码");
			return false;
		}
		if (curZcIndex < 0) {
			// Reuses the field's hint text as the prompt, so the message follows whatever the
			// layout puts there.
			showToast(tvChoiceZc.getHint().toString());
			return false;
		}
		zz = etZz.getText().toString();
		// The weight is required only for loading type 1; for type 2 the weight panel is hidden,
		// the field was cleared, and an empty zz is posted.
		if (zcType == 1 && TextUtils.isEmpty(zz)) {
			showToast(etZz.getHint().toString());
			return false;
		}
		// Reached only for type 1 with a non-empty zz, because the check above has already
		// returned on empty input.
		if (zcType == 1 && Double.parseDouble(zz) <= 0) {
			showToast("重量必须大于0");
			return false;
		}
		if (curIndex < 0) {
			showToast(tvChoicePz.getHint().toString());
			return false;
		}
		
		// dw and kdj are captured as typed; either may be an empty string when posted.
		dw = etDw.getText().toString();
		kdj = etKdj.getText().toString();
		if (TextUtils.isEmpty(kdj)) {
		}

		return true;
	}

	private void showChoiePzlbDialog() {
		if (mPzLbList.size() == 0) {
			showToast("没有可选择的类别");
			return;
		}
		// SingleChoiceDialog takes an array, so the list is copied in its current order and row
		// indexes match mPzLbList.
		String[] pzlb = new String[mPzLbList.size()];
		for (int i = 0; i < mPzLbList.size(); i++) {
			pzlb[i] = mPzLbList.get(i);
		}
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种类别", pzlb, curPzLbIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int which, String message) {
				curPzLbIndex = which;
				tvChoicePzlb.setText(message);

				// mCurPzList is rebuilt for the new category, so the old product index and label
				// are cleared; otherwise curIndex would point into a different list.
				curIndex = -1;
				tvChoicePz.setText("");
				initPzData(message);
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}

	private void showChoiceDialog() {
		if (mCurPzList.size() == 0) {
			showToast("没有可选择的品种");
			return;
		}
		String[] pz = new String[mCurPzList.size()];
		for (int i = 0; i < mCurPzList.size(); i++) {
			// Row label is code, slash, trimmed name: pzm "12" with pzmc " X " shows as "12/X".
			pz[i] = mCurPzList.get(i).getPzm() + "/" + mCurPzList.get(i).getPzmc().trim();
		}
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择品种", pz, curIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {

			@Override
			public void onSelected(int which, String message) {
				tvChoicePz.setText(message);
				curIndex = which;
				// Code and name are taken from the list item by index rather than parsed back out
				// of the label.
				pzm = mCurPzList.get(curIndex).getPzm();
				pzmc = mCurPzList.get(curIndex).getPzmc().trim();
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}

	private void showChoiceZcDialog() {

		// No empty check is needed here because onCreate always fills mZcList with two entries.
		String[] zc = new String[mZcList.size()];
		for (int i = 0; i < mZcList.size(); i++) {
			zc[i] = mZcList.get(i);
		}
		SingleChoiceDialog dialog = SingleChoiceDialog.newInstance("选择装车类型", zc, curZcIndex);
		dialog.setOnSelectedListener(new SingleChoiceDialog.OnSelectedListener() {
			@Override
			public void onSelected(int which, String message) {
				tvChoiceZc.setText(message);
				curZcIndex = which;
				// Picking the second row gives which = 1, so zcType becomes 2 and the weight panel
				// is hidden.
				zcType = which + 1;
				panelZl.setVisibility(which == 0 ? View.VISIBLE : View.GONE);
				// Clears any weight typed earlier, so switching back to type 1 requires entering
				// it again.
				etZz.setText("");
			}
		});
		dialog.show(getSupportFragmentManager(), SingleChoiceDialog.TAG);
	}

	/**
	 * showConfirmDialog and showConfirmPchDialog build the same layout and differ only in the
	 * message and in the action run on confirm.
	 */
	public void showConfirmDialog() {
		View alarmView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
		TextView tvTitle = (TextView) alarmView.findViewById(R.id.alarm_msg);
		Button btnCancel = (Button) alarmView.findViewById(R.id.alrm_cancel);
		Button btnConfirm = (Button) alarmView.findViewById(R.id.alrm_confirm);
		btnConfirm.setText("确认");
		tvTitle.setText("确认提交吗？");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(alarmView);
		final AlertDialog dialog = builder.create();
		// Combined with setCancelable(true), the back key still closes the dialog but a touch
		// outside does not.
		dialog.setCanceledOnTouchOutside(false);

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				postData();
			}
		});
		dialog.show();
	}

	public void showConfirmPchDialog() {
		View alarmView = getLayoutInflater().inflate(R.layout.alert_alarm, null);
		TextView tvTitle = (TextView) alarmView.findViewById(R.id.alarm_msg);
		Button btnCancel = (Button) alarmView.findViewById(R.id.alrm_cancel);
		Button btnConfirm = (Button) alarmView.findViewById(R.id.alrm_confirm);
		btnConfirm.setText("确认");
		tvTitle.setText("确定要增加新的批次号吗？");

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(true);
		builder.setView(alarmView);
		final AlertDialog dialog = builder.create();
		dialog.setCanceledOnTouchOutside(false);

		btnCancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btnConfirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				postAddPch();
			}
		});
		dialog.show();
	}

	/**
	 * Confirming closes the whole activity; postData calls this only when the server reports
	 * success.
	 */
	private void showTipDialog(String msg) {
		TipDialog dialog = TipDialog.newInstance("", msg, "确认");
		dialog.setOnClickListener(new TipDialog.OnConfirmListener() {
			@Override
			public void OnConfirm() {
				finish();
			}
		});
		dialog.show(getSupportFragmentManager(), "ConfirmDialog");
	}

	/**
	 * Builds the distinct category list from mList, keeping first-seen order. A category is
	 * skipped when it exactly equals one already listed.
	 */
	private void initPzLbData() {
		mPzLbList.clear();
		for (PzObj bean : mList) {
			if (mPzLbList.contains(bean.getFlfh())) {
				continue;
			}
			mPzLbList.add(bean.getFlfh());
		}
	}

	/**
	 * Keeps products whose category equals pzlb exactly; pzlb comes from a dialog row, which is an
	 * entry of mPzLbList.
	 */
	private void initPzData(String pzlb) {
		mCurPzList.clear();
		for (PzObj bean : mList) {
			if (pzlb.equals(bean.getFlfh())) {
				mCurPzList.add(bean);
			}
		}
	}

	/**
	 * Appends to mList without clearing it; onCreate is the only caller, so the list is filled
	 * once per screen.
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
						JSONObject jsonObj = new JSONObject(response);
						// result must read as the text "true"; any other value takes the Msg
						// branch.
						if ("true".equals(jsonObj.getString("result"))) {

							JSONArray datas = jsonObj.getJSONArray("data");
							int dataSize = datas.length();
							// An empty data array returns early, leaving mPzLbList empty so the
							// category dialog shows its no-category toast.
							if (dataSize == 0) {
								return;
							}

							for (int i = 0; i < dataSize; i++) {
								PzObj obj = new Gson().fromJson(datas.get(i).toString(), PzObj.class);
								mList.add(obj);
							}
							// Categories are rebuilt only after every item has been parsed into
							// mList.
							initPzLbData();

						} else {
							showToast(jsonObj.getString("Msg"));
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

	private void loadFwzData() {
		SugarApi_Guitang.getFwzInfo(new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				showToast("网络异常，请重新扫码");
			}

			@Override
			public void onResponse(String response) {
				if (response != null) {
					TLog.d("返回服务组结果:" + response);
					try {
						JSONObject jsonObj = new JSONObject(response);
						if ("true".equals(jsonObj.getString("result"))) {
							// Only the first element of data is used as the service-group
							// settings.
							JSONObject fwzInfo = jsonObj.getJSONArray("data").getJSONObject(0);
							fwzm = fwzInfo.getString("dm");
							fwzmc = fwzInfo.getString("dmc").trim();
							// kdkfs "1" selects per-ton mode and any other value selects amount
							// mode; the label and hint are switched to match.
							isKdjType = "1".equals(fwzInfo.getString("kdkfs"));
							lblKdj.setText(isKdjType?"扣定金(按吨)":"扣定金(按金额)");
							etKdj.setHint(isKdjType ? "请输入比例" : "请输入金额");
							// optInt returns -1 when jspc is missing, which keeps verifyParams
							// blocking submission.
							pch = fwzInfo.optInt("jspc", -1);
							tvPch.setText(String.valueOf(pch));
						} else {
							showToast(jsonObj.getString("Msg"));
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
	 * The server is asked to add a batch for fwzm; the local counter advances by one only when
	 * result is "true", so a failed request leaves pch unchanged.
	 */
	private void postAddPch() {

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
				if (response != null) {
					TLog.d("返回批次号结果:" + response);
					try {
						JSONObject jsonObj = new JSONObject(response);
						if ("true".equals(jsonObj.getString("result"))) {
							pch++;
							tvPch.setText(String.valueOf(pch));
							showToast(jsonObj.getString("Msg"));
						} else {
								showToast(jsonObj.getString("Msg"));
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

	private void postData() {

		String phone = App.getPref("phone", "");
		String userType =App.getPref("userType", "");
		String dbName =App.getPref("dbName", "");
		
		// kdj is sent in exactly one of _sz and _bl depending on isKdjType, and the other is
		// empty: with per-ton mode and kdj "5", _bl is "5" and _sz is "". jslx is fixed at "2",
		// and _czr and _zzh are always empty.
		OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[] {
				new OkHttpClientManager.Param("_ffz", fwzm),
				new OkHttpClientManager.Param("_ffzmc", fwzmc),
				new OkHttpClientManager.Param("zclx", String.valueOf(zcType)),
				new OkHttpClientManager.Param("jslx", "2"), new OkHttpClientManager.Param("_zzm", zzm),
				new OkHttpClientManager.Param("_zzmc", zzmc), new OkHttpClientManager.Param("_lxdh", lxdh),
				new OkHttpClientManager.Param("_type", qrCodeType), new OkHttpClientManager.Param("_pz", pzm),
				new OkHttpClientManager.Param("_pzmc", pzmc), new OkHttpClientManager.Param("_zl", zz),
				new OkHttpClientManager.Param("_sz", isKdjType ? "" : kdj), new OkHttpClientManager.Param("_bl", isKdjType ? kdj : ""),
				new OkHttpClientManager.Param("_czr", ""),
				new OkHttpClientManager.Param("_pc", String.valueOf(pch)), new OkHttpClientManager.Param("_zzh", ""),
				new OkHttpClientManager.Param("_dwm", dw), 
				new OkHttpClientManager.Param("app_userName", phone),
				new OkHttpClientManager.Param("app_type", userType), 
				new OkHttpClientManager.Param("app_dbName", dbName) };

		showProgressDialog("");
		AVAnalytics.onEvent(this, "收蔗");
		SugarApi_Guitang.postShougouInfo(params, new ApiCallback<String>() {

			@Override
			public void onError(Request request, Exception e) {
				dismissProgressDialog();
				showToast("网络异常，请稍后再试");
			}

			@Override
			public void onResponse(String response) {
				dismissProgressDialog();
				if (response != null) {
					TLog.d("返回收蔗结果:" + response);
					try {
						JSONObject jsonObj = new JSONObject(response);
						// Success opens the tip dialog that finishes the screen; a server refusal
						// shows Msg in a long toast and leaves the form in place for another try.
						if ("true".equals(jsonObj.getString("result"))) {
							showTipDialog(jsonObj.getString("Msg"));
						} else {
							showToastLong(jsonObj.getString("Msg"));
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
