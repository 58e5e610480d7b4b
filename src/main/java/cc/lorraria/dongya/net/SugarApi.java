/*
 * Wraps the app's server endpoints as static methods. Each method builds an array of form Params,
 * appends an endpoint path to URL, and passes both, with the caller's ApiCallback<String> and a
 * tag string, to OkHttpClientManager.postAsyn. The JSON overload of updateBj uses postJsonAsyn
 * instead, and every method returns without a result of its own. Most methods first read the
 * stored preferences phone, userType and dbName and send them as app_userName, app_type and
 * app_dbName next to their own fields, with empty strings when a preference is unset. login,
 * regist, uploadLog, getMsgList, updateJcInfo, both updateBj overloads, updateTickets and
 * savePicture send only what the caller gives them.
 */
package cc.lorraria.dongya.net;

import cc.lorraria.dongya.net.OkHttpClientManager.Param;
import cc.lorraria.dongya.utils.TLog;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import static com.lorraria.sugarcane.net.SugarApi.quoteSqlString;

public class SugarApi {
	/**
	 * Base address, read once from a string resource when the class is first loaded. Every method
	 * joins its path onto the value this field holds at call time, so assigning a new value to
	 * this public, non-final field redirects all later requests.
	 */
	public static String URL = App.getResString(R.string.dongyaURL);
	/**
	 * A second base address, loaded from resources in the same way. None of the methods below
	 * builds a request from it.
	 */
	public static String BTURL=App.getResString(R.string.dongyaBTURL);

	/**
	 * Sends the three credential fields exactly as passed and reads no preferences. It can
	 * therefore run before phone, userType or dbName have been stored. The tag "login" goes with
	 * the request to OkHttpClientManager.
	 */
	public static void login(String clientId, String userName, String pwd, ApiCallback<String> callback) {
		Param[] params = { new Param("userName", userName), new Param("pwd", pwd), new Param("clientId", clientId) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Login", params, callback, "login");
	}

	/**
	 * Sends only the three session fields. The preferences are read again on every call, so a
	 * change to phone, userType or dbName shows up in the very next request.
	 */
	public static void queryPaidui(ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryPaidui", params, callback, "queryPaidui");
	}
	//查询割补序号
	public static void queryGbxh(ApiCallback<String> callback) {
		// Same request shape as queryPaidui: only the session trio, with a different endpoint and
		// tag.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryGbxh", params, callback, "queryGbxh");
	}

	/**
	 * date is sent as given, between app_userName and app_type. This method does no formatting or
	 * checking of it.
	 */
	public static void queryShanbanJinzhe(String date, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("date", date),
				new Param("app_type", appType), new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryShanbanJinzhe", params, callback, "queryShanbanJinzhe");
	}

	/**
	 * Session-only request with the same three fields as queryPaidui.
	 */
	public static void queryZhongzhiAll(ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZhongzhiAll", params, callback, "queryZhongzhiAll");
	}

	/**
	 * Session-only request. Only the endpoint path and tag differ from queryZhongzhiAll.
	 */
	public static void QueryTotalZzmjGc(ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/QueryTotalZzmjGc", params, callback, "QueryTotalZzmjGc");
	}

	/**
	 * pageSize is fixed at "10" in this method, so callers set only id and pageIndex, both as
	 * text. Asking for a different page size means changing the literal here.
	 */
	public static void QueryZzmjGcList(String id, String pageIndex, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("id", id),
				new Param("pageIndex", pageIndex), new Param("pageSize", "10"), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/QueryZzmjGcList", params, callback, "QueryZzmjGcList");
	}

	/**
	 * Sends exactly the same six fields as QueryZzmjGcList, with pageSize fixed at "10", to a
	 * different endpoint.
	 */
	public static void queryZhongzhiList(String id, String pageIndex, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("id", id),
				new Param("pageIndex", pageIndex), new Param("pageSize", "10"), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZhongzhiList", params, callback, "queryZhongzhiList");
	}

	// 按手机号查询计划单
	public static void getPlanOrderList(String phone, String pageIndex, String endTime, ApiCallback<String> callback) {
		// This four-argument overload fixes startTime to a literal, so only endTime bounds the
		// range from the caller's side. The five-argument overload further down posts to the same
		// ShowOrder path with the same tag, but lets the caller choose startTime.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("endTime", endTime), new Param("startTime", "1991-01-01 00:00:00"),
				new Param("phone", phone), new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowOrder", params, callback, "getPlanOrderList");
	}

	// 计划卡查询
	public static void getJhList(String phone, String zzm, String pageIndex, String startTime, String endTime,
			ApiCallback<String> callback) {
		// Two phone values travel here: the phone argument under key "phone", and the stored phone
		// preference under app_userName. zzm goes under the underscore-prefixed key _zzm.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("startTime", startTime), new Param("endTime", endTime), new Param("phone", phone),
				new Param("_zzm", zzm), new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectJH", params, callback, "getJhList");
	}

	// 按照区域 蔗种 计划状态查询
	public static void getJhList_zz(String zzm, String zzh, String pageIndex, String zt, String startTime,
			String endTime, ApiCallback<String> callback) {// 此接口phone参数无用
		// zzm and zzh go under _zzm and _zzh, and zt is sent unchanged. Unlike getJhList, no phone
		// field is built at all, and pageIndex is the third argument.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("zt", zt), new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("_zzm", zzm), new Param("_zzh", zzh), new Param("startTime", startTime),
				new Param("endTime", endTime), new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/selectJH_zz", params, callback, "getJhList_zz");
	}

	public static void getDkList(String zzm, String pageIndex, ApiCallback<String> callback) {// 此接口phone参数无用
		// The phone key is sent as an empty literal every time, whatever is stored. Only zzm and
		// pageIndex vary from call to call.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"), new Param("_zzm", zzm),
				new Param("phone", ""), new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectDK", params, callback, "getDkList");
	}

	public static void getGbList(String zzm, String zzh, String startTime, String endTime, String pageIndex,
			ApiCallback<String> callback) {// 此接口phone参数无用
		// Arguments come in the order zzm, zzh, startTime, endTime, pageIndex, which differs from
		// getJhList_zz, where pageIndex is third. All of them are Strings, so the compiler cannot
		// catch a swapped position.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"), new Param("_zzm", zzm),
				new Param("_zzh", zzh), new Param("startTime", startTime), new Param("endTime", endTime),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Selectgb4", params, callback, "getGbList");
	}

	/**
	 * Joining "" leaves URL unchanged, so the request goes to the base address itself, carrying
	 * only the params the caller built.
	 */
	public static void uploadLog(Param[] params, ApiCallback<String> callback) {
		OkHttpClientManager.postAsyn(URL + "", params, callback, "uploadLog");
	}

	/**
	 * The caller builds the whole parameter array, and no session fields are added here.
	 */
	public static void regist(Param[] param, ApiCallback<String> callback) {
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Register", param, callback, "regist");
	}

	/**
	 * Posts the caller's params unchanged to GetMsgList, adding no session fields.
	 */
	public static void getMsgList(Param[] params, ApiCallback<String> callback) {
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetMsgList", params, callback, "getMsgList");
	}

	// 按车牌号统计
	public static void getYfCount(String cph, String pageIndex, String endTime, ApiCallback<String> callback) {
		// The start bound is the same fixed literal as in the four-argument getPlanOrderList, so
		// callers control only the end of the range. The car plate number goes under the key _cph.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("_cph", cph), new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("startTime", "1991-01-01 00:00:00"), new Param("endTime", endTime),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/StatisticsYF", params, callback, "getYfCount");
	}

	public static void getYfList(String cph, String pageIndex, String endTime, ApiCallback<String> callback) {
		// Sends the same eight fields as getYfCount, in the same order. Only the endpoint path and
		// tag differ.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("_cph", cph), new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("startTime", "1991-01-01 00:00:00"), new Param("endTime", endTime),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectYF", params, callback, "getYfList");
	}

	public static void getPcList(String phone, String zzm, String pageIndex, String startTime, String endTime,
			ApiCallback<String> callback) {
		// As in getJhList, the phone argument and the stored phone are sent under different keys,
		// phone and app_userName. The caller supplies both ends of the time range.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"), new Param("_zzm", zzm),
				new Param("phone", phone), new Param("startTime", startTime), new Param("endTime", endTime),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectPC", params, callback, "getPcList");
	}

	// 领导查询
	public static void getLdList(String pageIndex, String startTime, String endTime, ApiCallback<String> callback) {
		// Paged to ten rows, with the time range given by the caller. The values are traced
		// through TLog.d just before the post.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("startTime", startTime), new Param("endTime", endTime), new Param("app_userName", appUserName),
				new Param("app_type", appType), new Param("app_dbName", appDbName) };
		// The trace writes pageSize as the literal 10 to match the Param above. Changing one
		// without the other makes the log disagree with the request.
		TLog.d("领导查询-提交参数:pageIndex=" + pageIndex + "pageSize=10startTime=" + startTime + "endTime=" + endTime
				+ "app_userName=" + appUserName + "app_type=" + appType + "dbName=" + appDbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectLD", params, callback, "getLdList");
	}

	// 甘蔗信息
	public static void getJcInfoList(String zzm, String pageIndex, ApiCallback<String> callback) {
		// Paged to ten rows and filtered only by _zzm plus the session fields.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"), new Param("_zzm", zzm),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectMG", params, callback, "getJcInfoList");
	}

	// 查询报进情况
	public static void getBjList(String pageIndex, String zzm, String phone, String zt, String startTime,
			String endTime, ApiCallback<String> callback) {
		// Parameters are listed as pageIndex, zzm, phone, zt, startTime, endTime. That order
		// differs from the Param array below, so positional callers must follow this signature.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"), new Param("_zzm", zzm),
				new Param("phone", phone), new Param("zt", zt), new Param("startTime", startTime),
				new Param("endTime", endTime), new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		// The trace covers phone, zzm, paging and the session fields. zt, startTime and endTime
		// are sent but not logged.
		TLog.d("查询报进情况-提交参数:phone=" + phone + "_zzm=" + zzm + "pageIndex=" + pageIndex + "pageSize=10"
				+ "app_userName=" + appUserName + "app_type=" + appType + "dbName=" + appDbName);

		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectBJ", params, callback, "getBJList");
	}

	/**
	 * Form post of a caller-built array. No session fields are added.
	 */
	public static void updateJcInfo(Param[] params, ApiCallback<String> callback) {
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpMG", params, callback, "updateJcInfo");
	}

	/**
	 * Form-params overload for NewUpBJ. The caller builds the whole array.
	 */
	public static void updateBj(Param[] params, ApiCallback<String> callback) {
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/NewUpBJ", params, callback, "updateBj");
	}
	/**
	 * Sends json as the request body through postJsonAsyn, to the same NewUpBJ path and with the
	 * same tag as the array overload. No session fields are added, so they go to the server only
	 * if the caller puts them inside json. Java picks this overload when the argument is a String
	 * rather than a Param[].
	 */
	public static void updateBj(String json, ApiCallback<String> callback) {
		OkHttpClientManager.postJsonAsyn(URL + "/ajax/APP.asmx/NewUpBJ", json, callback, "updateBj");
	}

	// 处理算板错误
	public static void getNoBjList(String phone, String pageIndex, String startTime, String endTime,
			ApiCallback<String> callback) {
		// Paged to ten rows, filtered by the phone argument and the time range. The stored phone
		// still goes separately as app_userName.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("phone", phone), new Param("startTime", startTime), new Param("endTime", endTime),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ProgHandle", params, callback, "getNoBjList");
	}

	/**
	 * newPhone is sent next to the stored phone, under app_userName. This method does not write
	 * the preference, so the stored phone keeps its old value unless other code updates it after a
	 * success.
	 */
	public static void ChangePhone(String newPhone, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("newPhone", newPhone), new Param("app_userName", appUserName),
				new Param("app_type", appType), new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChangePhone", params, callback, "ChangePhone");
	}

	/**
	 * Session-only request to SelectPz.
	 */
	public static void getPzList(ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectPz", params, callback, "getPzList");
	}

	/**
	 * llym is the only field added to the session trio, and it is sent as given.
	 */
	public static void getZdList(String llym, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("llym", llym), new Param("app_userName", appUserName),
				new Param("app_type", appType), new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectZd", params, callback, "getZdList");
	}

	/**
	 * pageSize is "20" here, not the "10" used by most list methods. zzm goes under the plain key
	 * zzm, while zdm takes the underscore form _zdm.
	 */
	public static void getZzList(String zzm, String zdm, String pageIndex, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "20"),
				new Param("_zdm", zdm), new Param("zzm", zzm), new Param("app_userName", appUserName),
				new Param("app_type", appType), new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowZZ", params, callback, "getZzList");
	}

	/**
	 * Posts the caller's params unchanged, adding no session fields.
	 */
	public static void updateTickets(Param[] params, ApiCallback<String> callback) {
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpTickets", params, callback, "updateTickets");
	}

	// 空单查询
	public static void getBlankPlanOrderList(String pageIndex, String startTime, String endTime,
			ApiCallback<String> callback) {
		// The caller supplies both startTime and endTime. Results come in pages of ten.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("endTime", endTime), new Param("startTime", startTime), new Param("app_userName", appUserName),
				new Param("app_type", appType), new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/nullOrder_heshan", params, callback,
				"getBlankPlanOrderList");
	}

	/**
	 * Same endpoint, tag and keys as the four-argument overload, but startTime comes from the
	 * caller. Every argument is a String, so Java chooses between the overloads only by argument
	 * count: five arguments plus the callback selects this one.
	 */
	public static void getPlanOrderList(String phone, String pageIndex, String startTime, String endTime,
			ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("endTime", endTime), new Param("startTime", startTime), new Param("phone", phone),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowOrder", params, callback, "getPlanOrderList");
	}

	/**
	 * The stored phone is sent twice, as userName and as app_userName. Only oldpwd and newpwd come
	 * from the caller.
	 */
	public static void changePwd(String oldPwd, String newPwd, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("userName", appUserName), new Param("oldpwd", oldPwd),
				new Param("newpwd", newPwd), new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChangePwd", params, callback, "changePwd");
	}

	// 全厂查询 (action=jzqkcx)
	public static void getQuanChangJZ(String startTime, String endTime, ApiCallback<String> callback) {
		// getQuanChangJZ, getQuanChangJH and getQuanChangPC build the same fields and post to the
		// same quanchanggList path. They differ only in the fixed action value: jzqkcx here.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),

				new Param("action", "jzqkcx") };// action 用于区分查询类型
		// The tag "getCountryList" is shared by the three quanchanggList methods, getLdCountList
		// and getCountryList itself.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList", params, callback, "getCountryList");
	}
	// 全厂计划完成查询 (action=jhwcqkcx)
	public static void getQuanChangJH(String startTime, String endTime, ApiCallback<String> callback) {
		// Identical to getQuanChangJZ except that action is jhwcqkcx.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),

				new Param("action", "jhwcqkcx") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList", params, callback, "getCountryList");
	}
	// 全厂查询 (action=ypc)
	public static void getQuanChangPC(String startTime, String endTime, ApiCallback<String> callback) {
		// Identical to getQuanChangJZ except that action is ypc.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),

				new Param("action", "ypc") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList", params, callback, "getCountryList");
	}
	// 领导查询
	public static void getLdCountList(String id, String startTime, String endTime, String action,
			ApiCallback<String> callback) {
		// Unlike the fixed-action methods above, the caller chooses action here and also passes an
		// id. The request goes to ldQueryList.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("id", id), new Param("startTime", startTime),
				new Param("endTime", endTime),

				new Param("action", action) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList", params, callback, "getCountryList");
	}

	// 领导实时查询
	public static void getLdRealTime(ApiCallback<String> callback) {
		// Session-only request for the real-time leader view.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldRealTimeQuery", params, callback, "getLdRealTime");
	}

	// 乡级信息查询
	public static void getCountryList(String startTime, String endTime, ApiCallback<String> callback) {
		// Sends to xiangList with action jzqkcx. getCountryPlanList posts the same fields with
		// jhwcqkcx.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),

				new Param("action", "jzqkcx") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/xiangList", params, callback, "getCountryList");
	}

	// 乡级计划完成情况查询
	public static void getCountryPlanList(String startTime, String endTime, ApiCallback<String> callback) {
		// Same fields as getCountryList, but with action jhwcqkcx and its own tag.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),

				new Param("action", "jhwcqkcx") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/xiangList", params, callback, "getCountryPlanList");
	}

	// 村级信息查询
	public static void getVillageList(String startTime, String endTime, String cmCode, ApiCallback<String> callback) {
		// Builds a where clause that matches the first four characters of cm against cmCode.
		// cmCode is the last argument here, but the first in getVillagePlanList.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		// The int 4 is joined into the text, and the single quotes are added here around the
		// result of quoteSqlString. For a code whose quoted form is Q, the value sent is
		// left(cm,4)='Q'.
		final Param[] params = { new Param("where", "left(cm," + 4 + ")='" + quoteSqlString(cmCode) + "'"),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),
				new Param("action", "jzqkcx") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/cunList", params, callback, "getVillageList");
	}

	/**
	 * dateTime is the only field added to the session trio, and it is sent unchanged.
	 */
	public static void queryZkYfAll(String dateTime, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("dateTime", dateTime),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZkYfAll", params, callback, "getVillagePlanList");
	}

	/**
	 * Session-only request to QueryTotalZkDjYf.
	 */
	public static void QueryTotalZkDjYf(ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/QueryTotalZkDjYf", params, callback, "QueryTotalZkDjYf");
	}

	/**
	 * Pages of ten for a given id and dateTime. The request goes to queryZkYfList.
	 */
	public static void queryZkYfList(String id, String dateTime, String pageIndex, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("dateTime", dateTime), new Param("id", id),
				new Param("pageIndex", pageIndex), new Param("pageSize", "10"),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZkYfList", params, callback, "getVillagePlanList");
	}

	/**
	 * Same paging as queryZkYfList, with id and pageIndex only and no dateTime.
	 */
	public static void QueryZkDjYfList(String id, String pageIndex, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("id", id), new Param("pageIndex", pageIndex), new Param("pageSize", "10"),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/QueryZkDjYfList", params, callback, "getVillagePlanList");
	}

	// 村级完成计划情况查询
	public static void getVillagePlanList(String cmCode, String startTime, String endTime,
			ApiCallback<String> callback) {
		// Uses the same left(cm,4) clause as getVillageList, but with action jhwcqkcx and cmCode
		// as the first argument.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("where", "left(cm," + 4 + ")='" + quoteSqlString(cmCode) + "'"),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),

				new Param("action", "jhwcqkcx") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/cunList", params, callback, "getVillagePlanList");
	}

	// 队级信息查询
	public static void getDuiList(String startTime, String endTime, String dmCode, ApiCallback<String> callback) {
		// Prefix length is 6 on dm, so a code whose quoted form is Q yields left(dm,6)='Q'. Action
		// is jzqkcx.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("where", "left(dm," + 6 + ")='" + quoteSqlString(dmCode) + "'"),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),
				new Param("action", "jzqkcx") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/duiList", params, callback, "getDuiList");
	}

	// 队级完成计划情况查询
	public static void getDuiPlanList(String dmCode, String startTime, String endTime, ApiCallback<String> callback) {
		// Same dm clause as getDuiList, with action jhwcqkcx and dmCode as the first argument.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("where", "left(dm," + 6 + ")='" + quoteSqlString(dmCode) + "'"),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),
				new Param("action", "jhwcqkcx") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/duiList", params, callback, "getDuiPlanList");
	}

	// 蔗主查询
	public static void getZheZhuList(String zzmCode, String startTime, String endTime, ApiCallback<String> callback) {
		// Prefix length is 8 on zzm, giving left(zzm,8)='Q' for a quoted form Q. Only the jhwcqkcx
		// action is built here.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("where", "left(zzm," + 8 + ")='" + quoteSqlString(zzmCode) + "'"),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName), new Param("startTime", startTime), new Param("endTime", endTime),
				new Param("action", "jhwcqkcx") };// action 用于区分查询类型
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/zhezhuList", params, callback, "getZheZhuList");
	}

	// 进糖信息
	public static void getInSugar(String cxm, String startTime, String endTime, ApiCallback<String> callback) {
		// cxm and the time range are sent as given, together with the session trio.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("cxm", cxm), new Param("startTime", startTime),
				new Param("endTime", endTime), new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/InSugar", params, callback, "getInSugar");
	}

	// 查询车型列表
	public static void getCheTypeList(String pageIndex, ApiCallback<String> callback) {
		// pageSize is "50", larger than the list methods above. pageIndex is the only caller
		// input.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("pageIndex", pageIndex), new Param("pageSize", "50"),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/selectCx", params, callback, "getCheTypeList");
	}

	/**
	 * Session-only request to jzWcl.
	 */
	public static void getJzWcl(ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/jzWcl", params, callback, "getJzWcl");
	}

	// 提交 信息
	public static void commitInfo(String json, ApiCallback<String> callback) {
		// Sends json as an ordinary form field named "json" alongside the session fields. This
		// differs from updateBj(String), which posts JSON as the body.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("json", json), new Param("app_userName", appUserName),
				new Param("app_type", appType), new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/infoAddorUpdate", params, callback, "commitInfo");
	}

	// 计划完成情况
	public static void getJhwc(String where, String startTime, String endTime, ApiCallback<String> callback) {
		// The caller supplies the complete where text, and this method adds nothing to it. That
		// differs from the left(...) builders above, which compose the clause themselves.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("where", where), new Param("startTime", startTime),
				new Param("endTime", endTime), new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/JHWC", params, callback, "getJhwc");
	}

	// 查询提交信息
	public static void selectInfo(String pageIndex, String where, ApiCallback<String> callback) {
		// Joining "" to pageIndex turns a null argument into the text "null" and leaves any other
		// string as it is. where is sent as the caller wrote it.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("where", where), new Param("pageIndex", pageIndex + ""),
				new Param("pageSize", "10"),

				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/infoSelect", params, callback, "selectInfo");
	}
	/**
	 * Unlike getYfList, no startTime or endTime is sent. Only _cph, paging and the session fields
	 * are built.
	 */
	public static void getYfList_zcsj(String cph, String pageIndex, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("_cph", cph), new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectYF_zcsj", params, callback, "getYfList_zcsj");
	}
	/**
	 * Sends the same fields as getYfList_zcsj, in the same order, to the StatisticsYF_zcsj path.
	 */
	public static void getYfCount_zcsj(String cph, String pageIndex, ApiCallback<String> callback) {
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = { new Param("_cph", cph), new Param("pageIndex", pageIndex), new Param("pageSize", "10"),
				new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/StatisticsYF_zcsj", params, callback, "getYfCount_zcsj");
	}

	// 照片保存接口
	public static void savePicture(Param[] params, ApiCallback<String> callback) {
		// Posts the caller's params unchanged, adding no session fields.
		OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/savePicture", params, callback, "savePicture");
	}
	//获取测量坐标
	public static void getTcLocation( ApiCallback<String> callback) {
		// Session-only request to getTcLocation. No caller fields are added.
		String appUserName = App.getPref("phone", "");
		String appType = App.getPref("userType", "");
		String appDbName = App.getPref("dbName", "");
		final Param[] params = {new Param("app_userName", appUserName), new Param("app_type", appType),
				new Param("app_dbName", appDbName) };
		OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/getTcLocation", params, callback, "savePicture");
	}
}
