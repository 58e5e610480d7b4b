/*
 * Static gateway between the app's screens and a remote web service. Each method packs its
 * arguments into a fixed-size array of Param name/value pairs and hands it to OkHttpClientManager
 * with an endpoint address, the caller's ApiCallback<String> and a label string. Most methods also
 * add the logged-in phone, user type and database name, which they read from saved preferences at
 * the moment of the call. Base addresses are read from string resources once, when the class is
 * first loaded. A few methods forward a Param array or JSON text built by the caller unchanged,
 * and quoteSqlString escapes values that are spliced into where clauses.
 */
package com.lorraria.sugarcane.net;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import com.lorraria.sugarcane.utils.TLog;

/**
 * The class holds no instance state and every member is static, so callers use
 * SugarApi.method(...) directly. The only state the methods share is the three public address
 * fields and the preferences read through App.getPref.
 */
public class SugarApi {

	/**
	 * Base address for nearly every endpoint; each method appends a path such as
	 * /ajax/APP.asmx/Login. It is read once at class initialisation, and because the field is
	 * public and not final, assigning it later changes every request built after that point.
	 */
	public static String URL = App.getResString(R.string.url);
	/**
	 * Full address used by loadNews, which posts to it as it stands with no path appended.
	 */
	public static String newsURL = App.getResString(R.string.newsURL);
	public static String newsIP = App.getResString(R.string.newsIP);

	/**
	 * 获取行业资讯
	 * 
	 * @param callback
	 */
	public static void loadNews(ApiCallback<String> callback){
		// The whole request is one id field with the fixed value "0"; no saved login data is read,
		// so this call does not depend on preferences set by login.
		Param[]params = new Param[1];
		params[0] = new Param("id","0");
		// Posts to newsURL rather than URL plus a path, so reassigning URL has no effect on this
		// request.
		OkHttpClientManager.postAsyn(newsURL, params, callback, "loadNews");
	}

	/**
	 * 登录
	 * 
	 * @param clientId
	 * @param userName
	 * @param pwd
	 * @param callback
	 */
	public static void login(String clientId,String userName, String pwd, ApiCallback<String> callback) {
		// Credentials come only from the arguments and no preference is read, unlike the
		// session-bound calls below. The array has exactly three slots, so any new login field
		// means enlarging it first.
		Param[] params = new Param[3];
		params[0] = new Param("userName", userName);
		params[1] = new Param("pwd", pwd);
		params[2] = new Param("clientId", clientId);
		// Prints the base URL to standard output on every login attempt; userName and pwd are not
		// part of the printed text.
		System.out.println("登陆："+URL);
		// The path is appended directly to URL, so URL must not end with a slash or the path would
		// contain a double slash.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Login", params,
				callback, "login");
	}

	/**
	 * 获取APP版本号
	 * 
	 * @param callback
	 */
	public static void getAppVersion(ApiCallback<String> callback) {
		// The saved database name decides which version record is asked for. If nothing has been
		// saved yet, the empty-string default is sent as name.
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[1];
		params[0] = new Param("name", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetAppVersion2",
				params, callback, "getAppVersion");
	}

	/**
	 * 获取APP版本号(用于获取公共数据库版本号)
	 * 
	 * @param callback
	 */
	public static void getAppVersionBase(ApiCallback<String> callback) {
		Param[] params = new Param[1];
		// Sends the same endpoint and label as getAppVersion, but the name is the literal
		// bt_better instead of the saved database name, so the result does not depend on which
		// database the user is logged into.
		params[0] = new Param("name", "bt_better");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetAppVersion2",
				params, callback, "getAppVersion");
	}

	/**
	 * 下载启动图和广告图
	 *
	 * @param callback
	 */
	public static void getLaunchImg(ApiCallback<String> callback) {
		// A plain GET through getAsyn with no parameters at all, so no session fields travel with
		// it.
		OkHttpClientManager.getAsyn(URL + "/ajax/APP.asmx/GetLaunch",
				callback, "getLaunchImg");
	}

	/**
	 * 下载推广广告
	 *
	 * @param callback
	 */
	public static void getAdverting(ApiCallback<String> callback) {
		// Same shape as getLaunchImg: a GET with no fields, only the path and label differ.
		OkHttpClientManager.getAsyn(URL + "/ajax/APP.asmx/GetAdverting",
				callback, "getAdverting");
	}

	/**
	 * 拍地运首页
	 * 
	 * @param callback
	 */
	public static void queryPaidui(ApiCallback<String> callback) {
		// These are the three preference reads that open most methods here: phone becomes
		// app_userName, userType becomes app_type and dbName becomes app_dbName. Each read
		// defaults to the empty string, so a missing value is still sent as an empty field rather
		// than left out. Because they are read at call time, a new login takes effect on the next
		// request.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		// The array length equals the number of fields assigned below. A longer array would leave
		// null slots, and a shorter one would throw ArrayIndexOutOfBoundsException at the extra
		// assignment, so the size must change whenever a field is added or removed.
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);

		// The label QueryPaidui_sj matches the endpoint name rather than the Java method name
		// queryPaidui.
		OkHttpClientManager.postAsyn(
				URL + "/ajax/APP.asmx/QueryPaidui_sj", params, callback,
				"QueryPaidui_sj");
	}

	/**
	 * 拍地运统计页面
	 * 
	 * @param callback
	 */
	public static void QueryPaiduiStatistics(ApiCallback<String> callback) {
		// The payload is identical to queryPaidui, the session triple and nothing else; only the
		// endpoint and label change.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(
				URL + "/ajax/APP.asmx/QueryPaiduiStatistics", params, callback,
				"QueryPaiduiStatistics");
	}
	/**
	 * @param callback
	 */
	public static void queryGbxh(ApiCallback<String> callback) {
		// This is another session-only request. Its three fields are filled in the same slot order
		// as queryPaidui.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(
				URL + "/ajax/APP.asmx/queryGbxh", params, callback,
				"queryGbxh");
	}

	/**
	 * Adds the caller's date to the session triple in a four-slot array. The date string is
	 * forwarded as given, with no formatting, validation or null check in this method.
	 */
	public static void queryShanbanJinzhe(String date,ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("date", date);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(
				URL + "/ajax/APP.asmx/queryShanbanJinzhe", params, callback,
				"queryShanbanJinzhe");
	}

	/**
	 * 拍地运已阅种植项目(所有)
	 * 
	 * @param callback
	 */
	public static void queryZhongzhiAll(ApiCallback<String> callback) {
		// Session-only request like queryPaidui; its label matches the endpoint queryZhongzhiAll.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZhongzhiAll",
				params, callback, "queryZhongzhiAll");
	}

	/**
	 * 已拍地合计
	 * @param callback
	 */
	public static void QueryTotalZzmjGc(ApiCallback<String> callback) {
		// Session-only request; the endpoint and label are both QueryTotalZzmjGc.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/QueryTotalZzmjGc",
				params, callback, "QueryTotalZzmjGc");
	}
	
	/**
	 * @param date
	 * @param callback
	 */
	public static void QueryJihuaStatistics(String date,ApiCallback<String> callback) {
		// Same four fields as queryShanbanJinzhe, with the date in the third slot instead of the
		// second. The date text is forwarded unchanged.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("date", date);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(
				URL + "/ajax/APP.asmx/QueryJihuaStatistics", params, callback,
				"QueryJihuaStatistics");
	}

	/**
	 * 种植面积明细列表
	 * 
	 * @param id
	 * @param pageIndex
	 * @param callback
	 */
	public static void QueryZzmjGcList(String id, String pageIndex,
			ApiCallback<String> callback) {
		// Paged request. pageIndex comes from the caller as a string, while pageSize is fixed at
		// "10", so a caller cannot ask this method for a different batch size.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("id", id);
		params[2] = new Param("pageIndex", pageIndex);
		params[3] = new Param("pageSize", "10");
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/QueryZzmjGcList",
				params, callback, "QueryZzmjGcList");
	}

	/**
	 * 种植列表
	 * 
	 * @param id
	 * @param pageIndex
	 * @param callback
	 */
	public static void queryZhongzhiList(String id, String pageIndex,
			ApiCallback<String> callback) {
		// Same six fields and fixed page size of 10 as QueryZzmjGcList; only the endpoint and
		// label differ.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("id", id);
		params[2] = new Param("pageIndex", pageIndex);
		params[3] = new Param("pageSize", "10");
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZhongzhiList",
				params, callback, "queryZhongzhiList");
	}

	/**
	 * 告示/签卡列表
	 * 
	 * @param phone
	 * @param pageIndex
	 * @param endTime
	 * @param callback
	 */
	public static void getPlanOrderList(String phone, String pageIndex,
			String endTime, ApiCallback<String> callback) {
		// Two phone values travel in this request. The caller's phone argument goes out as phone,
		// and the saved login phone goes out as app_userName. The local is named _phone so that it
		// does not shadow the parameter.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("endTime", endTime);
		// startTime is not an argument here. It is fixed at 1991-01-01 00:00:00, so the window
		// always runs from that fixed instant to the caller's endTime.
		params[3] = new Param("startTime", "1991-01-01 00:00:00");
		params[4] = new Param("phone", phone);
		params[5] = new Param("app_userName", _phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		// Uses the same endpoint ShowOrder and label as the ten-field overload further down, which
		// takes startTime from the caller and adds zzm and dm.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowOrder", params,
				callback, "getPlanOrderList");
	}

	/**
	 * 计划查询列表
	 * 
	 * @param phone
	 * @param zzm
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getJhList(String phone, String zzm, String pageIndex,
			String startTime, String endTime, ApiCallback<String> callback) {
		// zzm is sent under the underscored name _zzm, while the caller's phone and the saved
		// phone go out as phone and app_userName. Both ends of the time window come from the
		// caller.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[9];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("startTime", startTime);
		params[3] = new Param("endTime", endTime);
		params[4] = new Param("phone", phone);
		params[5] = new Param("_zzm", zzm);
		params[6] = new Param("app_userName", _phone);
		params[7] = new Param("app_type", type);
		params[8] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectJH", params,
				callback, "getJhList");
	}

	/**
	 * 计划查询列表(种植主查询计划)
	 * 
	 * @param zzm
	 * @param zzh
	 * @param pageIndex
	 * @param zt
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getJhList_zz(String zzm, String zzh, String pageIndex,
			String zt, String startTime, String endTime,
			ApiCallback<String> callback) {
		// Ten fields: the caller's status zt, the codes _zzm and _zzh, the page index with a fixed
		// size of 10, the time range, and the session triple. The caller's zzm and zzh are renamed
		// with a leading underscore on the way out.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[10];
		params[0] = new Param("zt", zt);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("_zzm", zzm);
		params[4] = new Param("_zzh", zzh);
		params[5] = new Param("startTime", startTime);
		params[6] = new Param("endTime", endTime);
		params[7] = new Param("app_userName", _phone);
		params[8] = new Param("app_type", type);
		params[9] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/selectJH_zz",
				params, callback, "getJhList_zz");
	}

	/**
	 * 签订查询
	 * 
	 * @param zzm
	 * @param id
	 * @param type
	 * @param pageIndex
	 * @param isReturn
	 * @param callback
	 */
	public static void getDkList(String zzm, String id, String type,
			String pageIndex, String isReturn, ApiCallback<String> callback) {
		// The parameter named type would clash with the usual local, so the saved user type is
		// held in _type. The caller's type goes out as type and the saved one as app_type.
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[10];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("_zzm", zzm);
		// phone is sent empty whatever the caller passes, since no phone argument exists here.
		// Only app_userName carries a phone number in this request.
		params[3] = new Param("phone", "");
		params[4] = new Param("isReturn", isReturn);
		params[5] = new Param("id", id);
		params[6] = new Param("type", type);
		params[7] = new Param("app_userName", _phone);
		params[8] = new Param("app_type", _type);
		params[9] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectDK", params,
				callback, "getDkList");
	}

	/**
	 * 种子购买查询
	 * 
	 * @param zzm
	 * @param zzh
	 * @param kz
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param callback
	 */
	public static void getGbList(String zzm, String zzh, String kz,
			String startTime, String endTime, String pageIndex,
			ApiCallback<String> callback) {
		// Ten fields. zzm and zzh go out as _zzm and _zzh, kz and the time range go out under
		// their own names, and pageSize is fixed at 10.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[10];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("_zzm", zzm);
		params[3] = new Param("_zzh", zzh);
		params[4] = new Param("kz", kz);
		params[5] = new Param("startTime", startTime);
		params[6] = new Param("endTime", endTime);
		params[7] = new Param("app_userName", phone);
		params[8] = new Param("app_type", type);
		params[9] = new Param("app_dbName", dbName);
		// The endpoint is Selectgb4 while the label is getGbList, so the label follows the Java
		// name rather than the server path.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Selectgb4", params,
				callback, "getGbList");
	}

	/**
	 * 上传日志
	 * @param params
	 * @param callback
	 */
	public static void uploadLog(Param[] params, ApiCallback<String> callback) {
		// Posts to URL with an empty path appended, so the request goes to the base address
		// itself. The caller's params are forwarded as they are, with no session fields added.
		OkHttpClientManager.postAsyn(URL + "", params,
				callback, "uploadLog");
	}
	/**
	 * 注册
	 * 
	 * @param params
	 * @param callback
	 */
	public static void regist(Param[] params, ApiCallback<String> callback) {
		// Forwards the caller's array unchanged and reads no preference, so every field the
		// Register endpoint needs must already be in params.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Register", params,
				callback, "regist");
	}

	/**
	 * 消息中心
	 * 
	 * @param params
	 * @param callback
	 */
	public static void getMsgList(Param[] params, ApiCallback<String> callback) {
		// Pass-through like regist: the caller builds the whole field set, including any session
		// fields the message list requires.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetMsgList", params,
				callback, "getMsgList");
	}

	/**
	 * 预付款统计信息
	 * 
	 * @param cph
	 * @param pageIndex
	 * @param endTime
	 * @param callback
	 */
	public static void getYfCount(String cph, String pageIndex,
			String endTime, ApiCallback<String> callback) {
		// Like the first getPlanOrderList, the window's start is fixed at 1991-01-01 00:00:00 and
		// only endTime comes from the caller. cph is sent under the underscored name _cph.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("_cph", cph);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("startTime", "1991-01-01 00:00:00");
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/StatisticsYF",
				params, callback, "getYfCount");
	}

	/**
	 * 预付款列表数据
	 * 
	 * @param cph
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getYfList(String cph, String pageIndex,
			String startTime, String endTime, ApiCallback<String> callback) {
		// Unlike getYfCount, both ends of the time window come from the caller here. The other
		// seven fields match getYfCount slot for slot.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("_cph", cph);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectYF", params,
				callback, "getYfList");
	}

	/**
	 * 派车信息列表
	 * 
	 * @param phone
	 * @param zzm
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getPcList(String phone, String zzm, String pageIndex,
			String startTime, String endTime, ApiCallback<String> callback) {
		// Same structure as getJhList, with nine slots: the caller's phone, _zzm, page fields and
		// time range, followed by the session triple.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[9];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("_zzm", zzm);
		params[3] = new Param("phone", phone);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("app_userName", _phone);
		params[7] = new Param("app_type", type);
		params[8] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectPC", params,
				callback, "getPcList");
	}

	/**
	 * 领导查询
	 * 
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getLdList(String pageIndex, String startTime,
			String endTime, ApiCallback<String> callback) {
		// Seven fields. There are no search keys beyond the page and time window; the saved phone,
		// user type and database name select the data.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("startTime", startTime);
		params[3] = new Param("endTime", endTime);
		params[4] = new Param("app_userName", _phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		// Debug trace of the outgoing fields. The pairs are concatenated with no separator, so
		// pageIndex 1 and an empty startTime print as pageIndex=1pageSize=10startTime=endTime=...,
		// and the saved phone and database name appear in the log.
		TLog.d("领导查询-提交参数:pageIndex=" + pageIndex + "pageSize=10startTime="
				+ startTime + "endTime=" + endTime + "app_userName=" + _phone
				+ "app_type=" + type + "dbName=" + dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectLD", params,
				callback, "getLdList");
	}

	/**
	 * 勘测信息查询
	 * 
	 * @param zzm
	 * @param pageIndex
	 * @param callback
	 */
	public static void getJcInfoList(String zzm, String pageIndex,
			ApiCallback<String> callback) {
		// Six fields: page index, a fixed size of 10, _zzm and the session triple. There is no
		// time window in this request.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("_zzm", zzm);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectMG", params,
				callback, "getJcInfoList");
	}

	/**
	 * 查询报进情况
	 * 
	 * @param pageIndex
	 * @param zzm
	 * @param phone
	 * @param zt
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getBjList(String pageIndex, String zzm, String phone,
			String zt, String startTime, String endTime,
			ApiCallback<String> callback) {
		// Ten fields. The caller's phone and the saved phone are kept apart as phone and
		// app_userName, and zt, _zzm and the time range are forwarded unchanged.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[10];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("_zzm", zzm);
		params[3] = new Param("phone", phone);
		params[4] = new Param("zt", zt);
		params[5] = new Param("startTime", startTime);
		params[6] = new Param("endTime", endTime);
		params[7] = new Param("app_userName", _phone);
		params[8] = new Param("app_type", type);
		params[9] = new Param("app_dbName", dbName);
		// The trace covers phone, _zzm, page fields and the session values, but not zt or the time
		// range, so it does not show every field that is sent.
		TLog.d("查询报进情况-提交参数:phone=" + phone + "_zzm=" + zzm + "pageIndex="
				+ pageIndex + "pageSize=10app_userName=" + _phone + "app_type="
				+ type + "dbName=" + dbName);

		// The label getBJList differs in letter case from the method name getBjList; any code that
		// compares labels must use this exact spelling.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectBJ", params,
				callback, "getBJList");
	}

	/**
	 * 更新勘测信息
	 * 
	 * @param params
	 * @param callback
	 */
	public static void updateJcInfo(Param[] params, ApiCallback<String> callback) {
		// Pass-through: the caller's array goes to UpMG untouched and no preferences are added.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpMG", params,
				callback, "updateJcInfo");
	}

	/**
	 * 更新报进信息
	 * 
	 * @param params
	 * @param callback
	 */
	public static void updateBj(Param[] params, ApiCallback<String> callback) {
		// Form-field version of updateBj. The caller's Param array is posted to NewUpBJ without
		// any fields being added.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/NewUpBJ", params,
				callback, "updateBj");
	}

	/**
	 * 更新报进信息_增农版
	 *
	 * @param params
	 * @param callback
	 */
	public static void updateBj_zn(Param[] params, ApiCallback<String> callback) {
		// Same pass-through as updateBj but posted to NewUpBJ_ZN under its own label.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/NewUpBJ_ZN", params,
				callback, "updateBj_zn");
	}

	/**
	 * 更新报进(主审)
	 *
	 * @param params
	 * @param callback
	 */
	public static void updateBj_audit(Param[] params, ApiCallback<String> callback) {
		// Pass-through to ConfirmBJ. The caller supplies every field, including any session
		// values.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ConfirmBJ", params,
				callback, "updateBj_audit");
	}

	/**
	 * 以JSON提交更新报进信息
	 * 
	 * @param json
	 * @param callback
	 */
	public static void updateBj(String json, ApiCallback<String> callback) {
		// Overload of updateBj that sends JSON text through postJsonAsyn to the same NewUpBJ
		// endpoint under the same label. Java picks this version when the first argument is a
		// String and the other when it is a Param array.
		OkHttpClientManager.postJsonAsyn(URL + "/ajax/APP.asmx/NewUpBJ", json,
				callback, "updateBj");
	}

	/**
	 * 报进无地运输地块查询
	 * 
	 * @param phone
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getNoBjList(String phone, String pageIndex,
			String startTime, String endTime, ApiCallback<String> callback) {
		// Eight fields: the caller's phone, page index with a fixed size of 10, the time range and
		// the session triple. The endpoint is ProgHandle, while the label follows the method name.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("phone", phone);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", _phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ProgHandle", params,
				callback, "getNoBjList");
	}

	/**
	 * 未勘测地块查询
	 * 
	 * @param zzh
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void MJCheck_Info(String zzh, String pageIndex,String startTime,String endTime,
			ApiCallback<String> callback) {
		// zzh leads the array, followed by paging with a fixed size of 10, the time window and the
		// session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/MJCheck_Info",
				params, callback, "MJCheck_Info");
	}

	/**
	 * Sends the same eight fields as MJCheck_Info to the _rongan endpoint. It also reuses the
	 * label MJCheck_Info, so the label alone does not tell the two requests apart.
	 */
	public static void MJCheck_Info_rongan(String zzh, String pageIndex,String startTime,String endTime,
	                                ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/MJCheck_Info_rongan",
				params, callback, "MJCheck_Info");
	}

	/**
	 * 通过种植者编号或车牌号查询报进信息
	 * 
	 * @param zzh
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void selectByZzhOrCph(String zzh, String pageIndex,String startTime,String endTime,
	                                    ApiCallback<String> callback) {
		// The single zzh value is the only search key sent. Paging is fixed at 10 per page and the
		// time window comes from the caller.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("zzh", zzh);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectByZzhOrCph",
				params, callback, "SelectByZzhOrCph");
	}

	/**
	 * Identical fields to selectByZzhOrCph, posted to the _rongan endpoint while keeping the label
	 * SelectByZzhOrCph.
	 */
	public static void selectByZzhOrCph_rongan(String zzh, String pageIndex,String startTime,String endTime,
	                                    ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("zzh", zzh);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectByZzhOrCph_rongan",
				params, callback, "SelectByZzhOrCph");
	}

	/**
	 * 主审页面查询
	 * 
	 * @param phone
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getBjAuditList(String phone, String pageIndex,
			String startTime, String endTime, ApiCallback<String> callback) {
		// Same eight-field layout as getNoBjList, with the caller's phone and the saved phone sent
		// separately, but posted to YBJList.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("phone", phone);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", _phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/YBJList", params,
				callback, "getBjAuditList");
	}

	/**
	 * 勘测申请
	 * 
	 * @param zzh
	 * @param callback
	 */
	public static void mjApply(String zzh, ApiCallback<String> callback) {
		// Four fields: zzh plus the session triple. The label getBjAuditList is reused even though
		// the endpoint is AppealMJ.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/AppealMJ", params,
				callback, "getBjAuditList");
	}

	/**
	 * 勘测申请撤回
	 * 
	 * @param zzh
	 * @param callback
	 */
	public static void mjRecallApply(String zzh, ApiCallback<String> callback) {
		// Mirror of mjApply with identical fields, posted to CancelAppealMJ under the same reused
		// label.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/CancelAppealMJ",
				params, callback, "getBjAuditList");
	}

	/**
	 * 更换手机号码
	 *
	 * @param newPhone
	 * @param callback
	 */
	public static void ChangePhone(String newPhone, ApiCallback<String> callback) {
		// The current saved phone goes out as app_userName next to newPhone. This method does not
		// write preferences, so the saved phone keeps its old value unless other code updates it.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("newPhone", newPhone);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChangePhone",
				params, callback, "ChangePhone");
	}

	/**
	 * 勘测
	 * 
	 * @param params
	 * @param callback
	 */
	public static void mJCheck(Param[] params, ApiCallback<String> callback) {
		// Pass-through: the caller's array goes to MJCheck under the label MJCheck.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/MJCheck", params,
				callback, "MJCheck");
	}

	/**
	 * Same pass-through as mJCheck but aimed at the _rongan endpoint; the label MJCheck is shared,
	 * so the two calls carry the same label.
	 */
	public static void mJCheck_rongan(Param[] params, ApiCallback<String> callback) {
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/MJCheck_rongan", params,
				callback, "MJCheck");
	}
	/**
	 * 勘测人员列表
	 * 
	 * @param callback
	 */
	public static void getMjRyList(ApiCallback<String> callback) {
		// Session-only request to SelectMJ. The label matches the endpoint rather than the method
		// name.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectMJ", params,
				callback, "SelectMJ");
	}

	/**
	 * 勘测人员休息管理列表
	 * 
	 * @param callback
	 */
	public static void getMjPersonList(ApiCallback<String> callback) {
		// bc is always sent as an empty string, since no argument supplies it, followed by the
		// session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("bc", "");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectMJ_List",
				params, callback, "SelectMJ");
	}

	/**
	 * 修改勘测人员班次
	 * 
	 * @param lxdh
	 * @param bc
	 * @param zjbs
	 * @param callback
	 */
	public static void changeMjbc(String lxdh, String bc, String zjbs,
			ApiCallback<String> callback) {
		// lxdh, bc and zjbs are forwarded as given. The label SelectMJ is shared with the two list
		// methods above, although the endpoint is ChangeBc.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("lxdh", lxdh);
		params[1] = new Param("bc", bc);
		params[2] = new Param("zjbs", zjbs);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChangeBc", params,
				callback, "SelectMJ");
	}

	/**
	 * 拍证列表
	 * 
	 * @param callback
	 */
	public static void getPzList(ApiCallback<String> callback) {
		// Requests only page 1 at a size of 200 with an empty pzm. There is no pageIndex argument,
		// so later pages cannot be requested through this method.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "200");
		params[2] = new Param("pzm", "");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectPz", params,
				callback, "getPzList");
	}

	/**
	 * Same fixed page 1, size 200 and empty pzm as getPzList, posted to SelectPz_rongan while
	 * keeping the getPzList label.
	 */
	public static void getPzList_rongan(ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "200");
		params[2] = new Param("pzm", "");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectPz_rongan", params,
				callback, "getPzList");
	}

	/**
	 * 根据论斤嘛(或则证件)获取种植者信息列表
	 * 
	 * @param zzm
	 * @param llym
	 * @param pageIndex
	 * @param callback
	 */
	public static void getZzList(String zzm, String llym, String pageIndex,
			ApiCallback<String> callback) {
		// Uses a page size of 20, twice the 10 used by most paged lists here. zzm and llym are
		// sent without underscores.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "20");
		params[2] = new Param("llym", llym);
		params[3] = new Param("zzm", zzm);
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZhezhu",
				params, callback, "queryZhezhu");
	}

	/**
	 * （换票）根据论斤嘛(或则证件)获取种植者信息列表
	 * 
	 * @param zzm
	 * @param llym
	 * @param pageIndex
	 * @param orderString
	 * @param callback
	 */
	public static void getZzList_hp(String zzm, String llym, String pageIndex,String orderString,
	                             ApiCallback<String> callback) {
		// Adds orderString to getZzList's fields, for eight slots, and posts to queryZz, but keeps
		// the queryZhezhu label of getZzList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "20");
		params[2] = new Param("llym", llym);
		params[3] = new Param("zzm", zzm);
		params[4] = new Param("orderString", orderString);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZz",
				params, callback, "queryZhezhu");
	}
	/**
	 * （换票）根据论斤嘛获取种植者信息列表
	 * 
	 * @param zzm
	 * @param zdm
	 * @param pageIndex
	 * @param callback
	 */
	public static void getZz_Huanpiao(String zzm, String zdm, String pageIndex,
			ApiCallback<String> callback) {
		// zdm goes out as _zdm while zzm keeps its plain name. The page size is 20 and the label
		// is getZzList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "20");
		params[2] = new Param("_zdm", zdm);
		params[3] = new Param("zzm", zzm);
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowZZ",
				params, callback, "getZzList");
	}
	/**
	 * 更新票据
	 * 
	 * @param params
	 * @param callback
	 */
	public static void updateTickets(Param[] params, ApiCallback<String> callback) {
		// Pass-through: the caller's array goes to UpTickets with nothing added.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpTickets", params,
				callback, "updateTickets");
	}

	/**
	 * 经手人列表
	 * 
	 * @param llym
	 * @param callback
	 */
	public static void getLlyList(String llym, ApiCallback<String> callback) {
		// Asks for page 1 with pageSize 1000 in a single call, filtered by llym. The label
		// getBlankPlanOrderList is shared with several ticket methods below.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("llym", llym);
		params[3] = new Param("pageIndex", "1");
		params[4] = new Param("pageSize", "1000");
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryLly", params,
				callback, "getBlankPlanOrderList");
	}

	/**
	 * 中转站分票(分票者为中转主)
	 * 
	 * @param llym
	 * @param lly
	 * @param ps
	 * @param jhq
	 * @param callback
	 */
	public static void fp_Tickets_zxy(String llym, String lly, String ps,
			String jhq, ApiCallback<String> callback) {
		// llym, lly, ps and jhq are forwarded unchanged, ahead of the session triple. The endpoint
		// is fp_Tickets_to_lly.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("llym", llym);
		params[1] = new Param("lly", lly);
		params[2] = new Param("ps", ps);
		params[3] = new Param("jhq", jhq);
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);

		// The address is split across lines, but it is still URL plus
		// /ajax/APP.asmx/fp_Tickets_to_lly.
		OkHttpClientManager.postAsyn(URL
				+ "/ajax/APP.asmx/fp_Tickets_to_lly", params, callback,
				"getBlankPlanOrderList");
	}

	/**
	 * Nine slots: the caller's six values, filled in the order zzh, zdm, xh, pz, qh, zzm rather
	 * than the parameter order, followed by the session triple.
	 */
	public static void fp_Tickets_to_zz(String zzh, String zzm, String zdm,
			String qh, String xh, String pz, ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[9];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("zdm", zdm);
		params[2] = new Param("xh", xh);
		params[3] = new Param("pz", pz);
		params[4] = new Param("qh", qh);
		params[5] = new Param("zzm", zzm);
		params[6] = new Param("app_userName", phone);
		params[7] = new Param("app_type", type);
		params[8] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL
				+ "/ajax/APP.asmx/fp_Tickets_to_zz", params, callback,
				"getBlankPlanOrderList");
	}
	/**
	 * 分票支票接口
	 * @param zzh
	 * @param zzm
	 * @param zdm
	 * @param qh
	 * @param xh
	 * @param pz
	 * @param cdyy
	 * @param callback
	 */
	public static void FenPiao_to_zhezhu(String zzh, String zzm, String zdm,
			String qh, String xh, String pz,String cdyy, ApiCallback<String> callback) {
		// Same endpoint and first six fields as fp_Tickets_to_zz, plus cdyy in slot 6, for ten
		// slots. The two methods differ only by that extra field.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[10];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("zdm", zdm);
		params[2] = new Param("xh", xh);
		params[3] = new Param("pz", pz);
		params[4] = new Param("qh", qh);
		params[5] = new Param("zzm", zzm);
		params[6] = new Param("cdyy", cdyy);
		params[7] = new Param("app_userName", phone);
		params[8] = new Param("app_type", type);
		params[9] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL
				+ "/ajax/APP.asmx/fp_Tickets_to_zz", params, callback,
				"getBlankPlanOrderList");
	}
	/**
	 * 空票查询
	 * 
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void nullOrder_heshan_zxy(String pageIndex, String startTime,
			String endTime, ApiCallback<String> callback) {
		// Uses a page size of 500, much larger than the other paged lists, with the caller's time
		// window and no other filter.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "500");
		params[2] = new Param("endTime", endTime);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL
				+ "/ajax/APP.asmx/nullOrder_heshan_zxy", params, callback,
				"getBlankPlanOrderList");
	}

	/**
	 * 合山空票查询(主审查询)
	 * 
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getBlankPlanOrderList(String pageIndex,
			String startTime, String endTime, ApiCallback<String> callback) {
		// Same seven fields as nullOrder_heshan_zxy but with a page size of 10, posted to
		// nullOrder_heshan.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("endTime", endTime);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL
				+ "/ajax/APP.asmx/nullOrder_heshan", params, callback,
				"getBlankPlanOrderList");
	}
	 /**
     * 合山分票查询(中转主查询)
     * 
     * @param cslb
     * @param pageIndex
     * @param startTime
     * @param endTime
     * @param callback
     */
    public static void QueryEmptyTickets_zxyOrlly(String cslb,String pageIndex,
            String startTime, String endTime, ApiCallback<String> callback) {
        // Eight fields: the caller's cslb is added to paging with a fixed size of 10, the time
        // window and the session triple.
        String phone = App.getPref("phone", "");
        String type = App.getPref("userType", "");
        String dbName = App.getPref("dbName", "");
        Param[] params = new Param[8];
        params[0] = new Param("pageIndex", pageIndex);
        params[1] = new Param("pageSize", "10");
        params[2] = new Param("startTime", startTime);
        params[3] = new Param("endTime", endTime);
        params[4] = new Param("cslb", cslb);
        params[5] = new Param("app_userName", phone);
        params[6] = new Param("app_type", type);
        params[7] = new Param("app_dbName", dbName);
        OkHttpClientManager.postAsyn(URL
                + "/ajax/APP.asmx/nullOrder_zxyOrlly", params, callback,
                "QueryEmptyTickets_zxyOrlly");
    }

	/**
	 * 计划查询列表
	 * 
	 * @param phone
	 * @param zzm
	 * @param dm
	 * @param pageIndex
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getPlanOrderList(String phone, String zzm, String dm,
			String pageIndex, String startTime, String endTime,
			ApiCallback<String> callback) {
		// Overload chosen by its six String arguments plus callback. Unlike the three-argument
		// version, it takes startTime from the caller and adds zzm and dm, both without
		// underscores, for ten slots.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[10];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("endTime", endTime);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("phone", phone);
		params[5] = new Param("zzm", zzm);
		params[6] = new Param("dm", dm);
		params[7] = new Param("app_userName", _phone);
		params[8] = new Param("app_type", type);
		params[9] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowOrder", params,
				callback, "getPlanOrderList");
	}

	/**
	 * Seven fields: page index with a fixed size of 10, the caller's time window and the session
	 * triple. There are no search keys.
	 */
	public static void getPlanUnConfirmList(String pageIndex, String startTime,
			String endTime, ApiCallback<String> callback) {
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("endTime", endTime);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("app_userName", _phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ComfirmList",
				params, callback, "getPlanUnConfirmList");
	}

	/**
	 * 审核计划
	 * 
	 * @param zzhs
	 * @param callback
	 */
	public static void confirmPlan(String zzhs, ApiCallback<String> callback) {
		// zzhs is one string sent under _zzhs. This method does no joining or splitting, so any
		// combining of several values must already be done by the caller.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("_zzhs", zzhs);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ComfirmJH", params,
				callback, "confirmPlan");
	}

	/**
	 * 修改密码
	 * 
	 * @param oldPwd
	 * @param newPwd
	 * @param callback
	 */
	public static void changePwd(String oldPwd, String newPwd,
			ApiCallback<String> callback) {
		// The saved phone is sent twice, as userName and as app_userName, so the account changed
		// is always the logged-in one. The caller supplies only the old and new passwords.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("userName", phone);
		params[1] = new Param("oldpwd", oldPwd);
		params[2] = new Param("newpwd", newPwd);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChangePwd", params,
				callback, "changePwd");
	}

	/**
	 * 全厂***
	 * 
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getQuanChangJZ(String startTime, String endTime,
			ApiCallback<String> callback) {
		// The getQuanChang methods all post to quanchanggList and differ only in their action
		// code. This one sends jzqkcx, the same code getCountryList, getVillageList and getDuiList
		// send to the xiang, cun and dui lists.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "jzqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList",
				params, callback, "getCountryList");
	}

	/**
	 * Action jhwcqkcx on quanchanggList. getCountryPlanList, getVillagePlanList, getDuiPlanList
	 * and getZheZhuList send the same code to the finer-grained lists.
	 */
	public static void getQuanChangJH(String startTime, String endTime,
			ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "jhwcqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList",
				params, callback, "getCountryList");
	}

	/**
	 * Action ypc on quanchanggList. No other method in this class sends this code.
	 */
	public static void getQuanChangPC(String startTime, String endTime,
			ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "ypc");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList",
				params, callback, "getCountryList");
	}

	/**
	 * Action jktjcx on quanchanggList, matching the three getJishou list methods that drill down
	 * through xiangList, cunList and duiList.
	 */
	public static void getQuanChangJishou(String startTime, String endTime,
			ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "jktjcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList",
				params, callback, "getCountryList");
	}

	/**
	 * xiangList with action jktjcx and no where field, so no region filter is applied at this
	 * level. Narrowing starts with getJishouCunList.
	 */
	public static void getJishouXiangList(String startTime, String endTime,
			ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "jktjcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/xiangList", params,
				callback, "getCountryPlanList");
	}

	/**
	 * Seven fields: a where clause built from cm, the session triple, the time range and action
	 * jktjcx. The label getVillagePlanList is shared with other cunList callers.
	 */
	public static void getJishouCunList(String cm, String startTime,
			String endTime, ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// cm is escaped by quoteSqlString and wrapped as left(cm,4)='...'. For cm 1234 the value
		// sent is left(cm,4)='1234', and for a null cm it is left(cm,4)='null', because
		// quoteSqlString goes through String.valueOf. As written, the clause compares only the
		// first four characters of the cm column.
		params[0] = new Param("where", "left(cm,4)='" + quoteSqlString(cm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "jktjcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/cunList", params,
				callback, "getVillagePlanList");
	}

	/**
	 * The dm level of the jktjcx drill-down, posted to duiList with the shared getDuiPlanList
	 * label.
	 */
	public static void getJishouDuiList(String dm, String startTime,
			String endTime, ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// The prefix length here is 6, not 4. A dm of abc'def becomes left(dm,6)='abc''def',
		// because the quote is doubled before splicing.
		params[0] = new Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "jktjcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/duiList", params,
				callback, "getDuiPlanList");
	}

	/**
	 * 全厂霜糖***
	 * 
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getQuanChangShuanggao(String startTime, String endTime,
			ApiCallback<String> callback) {
		// Action sgtjcx on quanchanggList. The three getShuanggao list methods send the same code
		// to the finer lists.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "sgtjcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList",
				params, callback, "getCountryList");
	}

	/**
	 * Same as getJishouXiangList but with action sgtjcx, and no where field.
	 */
	public static void getShuanggaoXiangList(String startTime, String endTime,
			ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "sgtjcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/xiangList", params,
				callback, "getCountryPlanList");
	}

	/**
	 * cunList filtered by the four-character cm clause, with action sgtjcx.
	 */
	public static void getShuanggaoCunList(String cm, String startTime,
			String endTime, ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// The cm value is escaped the same way as in getJishouCunList before it goes into the
		// clause.
		params[0] = new Param("where", "left(cm,4)='" + quoteSqlString(cm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "sgtjcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/cunList", params,
				callback, "getVillagePlanList");
	}

	/**
	 * duiList filtered by the six-character dm clause, with action sgtjcx.
	 */
	public static void getShuanggaoDuiList(String dm, String startTime,
			String endTime, ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// Same six-character prefix rule as getJishouDuiList.
		params[0] = new Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "sgtjcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/duiList", params,
				callback, "getDuiPlanList");
	}

	/**
	 * 领导查询(深度查询)统计
	 * 
	 * @param id
	 * @param startTime
	 * @param endTime
	 * @param action
	 * @param callback
	 */
	public static void getLdCountList(String id, String startTime,
			String endTime, String action, ApiCallback<String> callback) {
		// The caller chooses the action code here, unlike the fixed-code list methods, and also
		// passes an id. The label getCountryList is reused although the endpoint is ldQueryList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("id", id);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", action);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList",
				params, callback, "getCountryList");
	}

	/**
	 * 领导实时数据查询
	 * 
	 * @param callback
	 */
	public static void getLdRealTime(ApiCallback<String> callback) {
		// Session-only request to ldRealTimeQuery; there are no time window or paging fields.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldRealTimeQuery",
				params, callback, "getLdRealTime");
	}

	/**
	 * 乡列表
	 * 
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getCountryList(String startTime, String endTime,
			ApiCallback<String> callback) {
		// xiangList with action jzqkcx and no where clause. This is the top level of the jzqkcx
		// drill-down that continues through getVillageList and getDuiList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "jzqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/xiangList", params,
				callback, "getCountryList");
	}

	/**
	 * xiangList with action jhwcqkcx. Its label getCountryPlanList is also used by the other
	 * xiangList callers that have fixed actions.
	 */
	public static void getCountryPlanList(String startTime, String endTime,
			ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("action", "jhwcqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/xiangList", params,
				callback, "getCountryPlanList");
	}

	/**
	 * 乡、村列表 Village
	 * 
	 * @param startTime
	 * @param endTime
	 * @param cm
	 * @param callback
	 */
	public static void getVillageList(String startTime, String endTime,
			String cm, ApiCallback<String> callback) {
		// The argument order is startTime, endTime, cm, whereas getVillagePlanList takes cm first.
		// Swapping them at a call site would put a date into the where clause.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// The same four-character cm filter, escaped by quoteSqlString.
		params[0] = new Param("where", "left(cm,4)='" + quoteSqlString(cm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "jzqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/cunList", params,
				callback, "getVillageList");
	}

	/**
	 * 糖料到运列表
	 * 
	 * @param dateTime
	 * @param callback
	 */
	public static void queryZkYfAll(String dateTime,
			ApiCallback<String> callback) {
		// Four fields: the caller's dateTime and the session triple. The label getVillagePlanList
		// is shared with unrelated cunList calls.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("dateTime", dateTime);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZkYfAll",
				params, callback, "getVillagePlanList");
	}

	/**
	 * 原料到运合计
	 *
	 * @param callback
	 */
	public static void QueryTotalZkDjYf(ApiCallback<String> callback) {
		// Session-only request to QueryTotalZkDjYf.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/QueryTotalZkDjYf",
				params, callback, "QueryTotalZkDjYf");
	}
	/**
	 * 原料到运列表
	 * 
	 * @param id
	 * @param dateTime
	 * @param pageIndex
	 * @param callback
	 */
	public static void queryZkYfList(String id, String dateTime, String pageIndex,
			ApiCallback<String> callback) {
		// Seven fields: dateTime, id, page index with a fixed size of 10, and the session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("dateTime", dateTime);
		params[1] = new Param("id", id);
		params[2] = new Param("pageIndex", pageIndex);
		params[3] = new Param("pageSize", "10");
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZkYfList",
				params, callback, "getVillagePlanList");
	}

	/**
	 * 原料到运列表
	 *
	 * @param id
	 * @param pageIndex
	 * @param callback
	 */
	public static void QueryZkDjYfList(String id, String pageIndex,
	                                  ApiCallback<String> callback) {
		// Same as queryZkYfList without the dateTime field, so six slots, posted to
		// QueryZkDjYfList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("id", id);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/QueryZkDjYfList",
				params, callback, "getVillagePlanList");
	}

	/**
	 * 计划完成情况 Village
	 * 
	 * @param cm
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getVillagePlanList(String cm, String startTime,
			String endTime, ApiCallback<String> callback) {
		// cunList with action jhwcqkcx. cm is the first argument here, unlike getVillageList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// Four-character cm filter escaped with quoteSqlString.
		params[0] = new Param("where", "left(cm,4)='" + quoteSqlString(cm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "jhwcqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/cunList", params,
				callback, "getVillagePlanList");
	}

	/**
	 * 片区列表
	 * 
	 * @param startTime
	 * @param endTime
	 * @param dm
	 * @param callback
	 */
	public static void getDuiList(String startTime, String endTime, String dm,
			ApiCallback<String> callback) {
		// One of three getDuiList overloads. This one takes two times and a dm, with dm last, and
		// posts to duiList with action jzqkcx. The one-argument and two-argument overloads further
		// down call other endpoints.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// Six-character dm filter. For dm 123456 the field is left(dm,6)='123456'.
		params[0] = new Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "jzqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/duiList", params,
				callback, "getDuiList");
	}

	/**
	 * 计划完成情况 Dui
	 * 
	 * @param dm
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getDuiPlanList(String dm, String startTime,
			String endTime, ApiCallback<String> callback) {
		// duiList with action jhwcqkcx. dm comes first here, the reverse of getDuiList's order.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// Same six-character dm clause as getDuiList.
		params[0] = new Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "jhwcqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/duiList", params,
				callback, "getDuiPlanList");
	}

	/**
	 * 种植户列表
	 * 
	 * @param zzm
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getZheZhuList(String zzm, String startTime,
			String endTime, ApiCallback<String> callback) {
		// This is the finest level of the jhwcqkcx drill-down, posted to zhezhuList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		// zzm is compared on its first eight characters, after the four of cm and the six of dm. A
		// value such as 12345678 gives left(zzm,8)='12345678'.
		params[0] = new Param("where", "left(zzm,8)='" + quoteSqlString(zzm) + "'");
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("action", "jhwcqkcx");
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/zhezhuList", params,
				callback, "getZheZhuList");
	}

	/**
	 * 本票原料记录
	 * 
	 * @param cxm
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getInSugar(String cxm, String startTime,
			String endTime, ApiCallback<String> callback) {
		// Six fields: cxm, the caller's time window and the session triple. There is no paging.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("cxm", cxm);
		params[1] = new Param("startTime", startTime);
		params[2] = new Param("endTime", endTime);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/InSugar", params,
				callback, "getInSugar");
	}

	/**
	 * Uses a page size of 50, with the page index from the caller and no other filter.
	 */
	public static void getCheTypeList(String pageIndex, ApiCallback<String> callback) {
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "50");
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/selectCx", params,
				callback, "getCheTypeList");
	}

	/**
	 * 计完成情况
	 *
	 * @param callback
	 */
	public static void getJzWcl(ApiCallback<String> callback) {
		// Session-only request to jzWcl. getJzWclDetail further down posts the same fields to
		// jzWclDetail.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/jzWcl", params,
				callback, "getJzWcl");
	}

	/**
	 * 提交勘测上午信息
	 * @param json
	 * @param callback
	 */
	public static void commitInfo(String json,ApiCallback<String> callback){
		// The JSON text travels as an ordinary form field named json, next to the session triple.
		// updateBj(String), by contrast, sends its JSON through postJsonAsyn without the session
		// fields.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("json", json);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/infoAddorUpdate", params,
				callback, "commitInfo");
	}

	/**
	 * 计划完成情况
	 * @param where
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getJhwc(String where,String startTime,String endTime,ApiCallback<String>callback){
		// The where text is sent exactly as the caller gives it. It does not pass through
		// quoteSqlString, so any escaping of values inside it is left to the caller.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("where", where);
		params[1] = new Param("startTime",startTime);
		params[2] = new Param("endTime",endTime);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/JHWC", params,
				callback, "getJhwc");
	}

	/**
	 * 获取上午的勘测信息
	 * @param pageIndex
	 * @param where
	 * @param callback
	 */
	public static void selectInfo(String pageIndex,String where,ApiCallback<String>callback){
		// Like getJhwc, the where field is forwarded without quoteSqlString. Concatenating "" with
		// a String leaves a non-null value unchanged and turns null into "null", and 10+"" gives
		// "10".
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("where", where);
		params[1] = new Param("pageIndex",""+pageIndex);
		params[2] = new Param("pageSize",10+"");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/infoSelect", params,
				callback, "selectInfo");
	}

	/**
	 * 预付款列表数据
	 *
	 * @param cph
	 * @param pageIndex
	 * @param callback
	 */
	public static void getYfList_zcsj(String cph, String pageIndex,
	                                  ApiCallback<String> callback) {
		// Six fields: _cph, page index with a fixed size of 10, and the session triple. There is
		// no time window, unlike getYfList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("_cph", cph);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectYF_zcsj", params,
				callback, "getYfList_zcsj");
	}


	/**
	 * 预付款统计数据
	 * @param cph
	 * @param pageIndex
	 * @param callback
	 */
	public static void getYfCount_zcsj(String cph, String pageIndex,
	                                  ApiCallback<String> callback) {
		// Same six fields as getYfList_zcsj, page index included, posted to StatisticsYF_zcsj.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("_cph", cph);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/StatisticsYF_zcsj", params,
				callback, "getYfCount_zcsj");
	}


	/**
	 * 根据表名，产品编号保存图片
	 * @param params
	 * @param callback
	 */
	public static void savePicture(Param[] params,ApiCallback<String> callback){
		// Pass-through: the caller's array goes to savePicture with nothing added.
		OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/savePicture", params,
				callback, "savePicture");
	}

	/**
	 * 获取位置信息
	 * @param callback
	 */
	public static void getTcLocation(ApiCallback<String> callback){
		// Session-only request to getTcLocation. It reuses the label savePicture, so that label
		// marks two different endpoints.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/getTcLocation", params,
				callback, "savePicture");
	}


	/**
	 * 获取天气预报信息
	 * @param cityIds
	 * @param callback
	 */
	public static void getWeatherReport(String cityIds,ApiCallback<String> callback){
		// cityIds is the only field. No session data is sent, and the request is a GET.
		Param[] params = new Param[1];
		params[0] = new Param("cityIds", cityIds);
		// The weather address is looked up from resources on every call rather than cached in a
		// static field. getAsyn is given params here, unlike the parameterless GETs above.
		OkHttpClientManager.getAsyn(App.getResString(R.string.weatherURL), params, callback, "getWeatherReport");
	}

	/**
	 * 花费下单活动查询
	 *
	 * @param callback
	 */
	public static void getHuafeiList(ApiCallback<String> callback) {
		// Requests page 1 with pageSize 100, plus the session triple. There is no page argument,
		// so this method can only fetch that first batch.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "100");
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectXMMC", params,
				callback, "getHuafeiList");
	}

	/**
	 * 花费规则查询
	 *
	 * @param callback
	 */
	public static void getHuafeiNorm(ApiCallback<String> callback) {
		// Session-only request to queryGb4Byzzm.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryGb4Byzzm", params,
				callback, "getHuafeiNorm");
	}


	/**
	 * 申请（辅料下单），增农
	 *
	 * @param params
	 * @param callback
	 */
	public static void huafeiApply_zn(Param[] params, ApiCallback<String> callback) {
		// Pass-through to applyFL_ZN under the label huafeiApplyn, which huafeiApply_lly shares.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/applyFL_ZN", params,
				callback, "huafeiApplyn");
	}

	/**
	 * 申请（辅料下单），lly
	 *
	 * @param params
	 * @param callback
	 */
	public static void huafeiApply_lly(Param[] params, ApiCallback<String> callback) {
		// Pass-through to applyFL_lly, with the same label as huafeiApply_zn.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/applyFL_lly", params,
				callback, "huafeiApplyn");
	}

	/**
	 * 换票原因
	 *
	 * @param callback
	 */
	public static void getHpReasonList(ApiCallback<String> callback) {
		// Session-only request to ChangeTicketReason. The label getHuafeiList is reused here and
		// by many list calls below.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChangeTicketReason", params,
				callback, "getHuafeiList");
	}

	/**
	 * 撤地原因
	 *
	 * @param callback
	 */
	public static void getChoudaReasonList(ApiCallback<String> callback) {
		// Same shape as getHpReasonList, posted to ChouDaReason.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChouDaReason", params,
				callback, "getHuafeiList");
	}

	/**
	 * 换绑手机号接口
	 * @param params
	 * @param callback
	 */
	public static void changeZzPhone(Param[] params,ApiCallback<String>callback){
		// Pass-through of the caller's array to DXChangePhone.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/DXChangePhone", params,
				callback, "DXChangePhone");
	}

	/**
	 * 根据论斤嘛查询种植者信息
	 * @param zzm
	 * @param dbName
	 * @param callback
	 */
	public static void queryZzByZzm(String zzm,String dbName,ApiCallback<String>callback){
		// Two database names are sent. The caller's dbName goes out as dbName, and the saved one
		// is held in _dbName and goes out as app_dbName, so they can differ.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String _dbName = App.getPref("dbName", "");
		Param[]params = new Param[5];
		params[0] = new Param("zzm",zzm);
		params[1] = new Param("dbName",dbName);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", _dbName);
		// The label DXChangePhone is reused here and in llyQueryZzByZzm, although the endpoint is
		// SelectAppUserByZzm.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectAppUserByZzm",params,callback,"DXChangePhone");
	}

	/**
	 * 生成票号接口
	 * @param zzm
	 * @param pz
	 * @param callback
	 */
	public static void generateQh(String zzm, String pz,ApiCallback<String>callback){
		// Five fields: zzm renamed to _zzm, pz and the session triple. The label
		// getBlankPlanOrderList is shared with the ticket list methods.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[]params = new Param[5];
		params[0] = new Param("_zzm",zzm);
		params[1] = new Param("pz",pz);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/CreateQh",params,callback,"getBlankPlanOrderList");
	}

	/**
	 * 根据论斤嘛查询种植者信息
	 * @param zzm
	 * @param callback
	 */
	public static void llyQueryZzByZzm(String zzm,ApiCallback<String>callback){
		// Like queryZzByZzm but without the caller's dbName field, so four slots, posted to
		// SelectUserByZzm.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[]params = new Param[4];
		params[0] = new Param("zzm",zzm);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectUserByZzm",params,callback,"DXChangePhone");
	}
	/**
	 * 花费申请历史列表
	 *
	 * @param zt
	 * @param pageIndex
	 * @param callback
	 */
	public static void getHuafeiOrderList(String zt, String pageIndex,
	                                      ApiCallback<String> callback) {
		// Six fields: page index with a fixed size of 10, zt and the session triple. From here on,
		// many methods pass the label getNoBjList whatever their endpoint.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("zt", zt);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Select_flfhd", params,
				callback, "getNoBjList");
	}

	/**
	 * 花费分发历史查询
	 *
	 * @param flzzh
	 * @param pageIndex
	 * @param callback
	 */
	public static void getHuafeiFafangOrderList(String flzzh, String pageIndex,
	                                            ApiCallback<String> callback) {
		// flzzh, then page index with a fixed size of 10 and the session triple, posted to
		// Select_flfhd_zzjh.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("flzzh", flzzh);
		params[1] = new Param("pageIndex", pageIndex);
		params[2] = new Param("pageSize", "10");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Select_flfhd_zzjh", params,
				callback, "getNoBjList");
	}

	/**
	 * 花费发放
	 *
	 * @param flzzh
	 * @param jhsl
	 * @param callback
	 */
	public static void flWcFafang(String flzzh, String jhsl,
	                              ApiCallback<String> callback) {
		// flzzh and jhsl are forwarded unchanged, with no numeric check on jhsl.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("flzzh", flzzh);
		params[1] = new Param("jhsl", jhsl);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ConfirmFLLQ", params,
				callback, "getNoBjList");
	}
	/**
	 * 花费领取
	 *
	 * @param zzjhxh
	 * @param zzm
	 * @param callback
	 */
	public static void lqHuafei(String zzjhxh, String zzm,
	                              ApiCallback<String> callback) {
		// zzjhxh and zzm plus the session triple, posted to ConfirmFLLQ_dt.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("zzjhxh", zzjhxh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ConfirmFLLQ_dt", params,
				callback, "getNoBjList");
	}

	/**
	 * 移除分发记录
	 *
	 * @param xh
	 * @param zzjhxh
	 * @param zzm
	 * @param callback
	 */
	public static void removeZzFl(String xh, String zzjhxh,
	                              String zzm, ApiCallback<String> callback) {
		// Six fields, filled in the order zzjhxh, xh, zzm rather than the parameter order xh,
		// zzjhxh, zzm.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("zzjhxh", zzjhxh);
		params[1] = new Param("xh", xh);
		params[2] = new Param("zzm", zzm);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/RemoveZz_fl", params,
				callback, "getNoBjList");
	}

	/**
	 * 添加分发记录
	 *
	 * @param flzzh
	 * @param zzjhxh
	 * @param zzm
	 * @param jhsl
	 * @param callback
	 */
	public static void addZzFl(String flzzh, String zzjhxh, String zzm,
	                           String jhsl, ApiCallback<String> callback) {
		// Seven fields: the caller's four values in parameter order and the session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("flzzh", flzzh);
		params[1] = new Param("zzjhxh", zzjhxh);
		params[2] = new Param("zzm", zzm);
		params[3] = new Param("jhsl", jhsl);
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/AddZz_fl", params,
				callback, "getNoBjList");
	}

	/**
	 * 恢复记录
	 *
	 * @param zzjhxh
	 * @param zzm
	 * @param callback
	 */
	public static void recoverZzFl(String zzjhxh, String zzm, ApiCallback<String> callback) {
		// Same five-field layout as lqHuafei, posted to RecoverZz_fl.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("zzjhxh", zzjhxh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/RecoverZz_fl", params,
				callback, "getNoBjList");
	}

	/**
	 * 删除分发记录
	 *
	 * @param zzjhxh 辅料流水号
	 * @param zzm
	 * @param callback
	 */
	public static void deleteFlzzjh(String zzjhxh, String zzm, ApiCallback<String> callback) {
		// Same five fields as recoverZzFl, posted to DeleteFlzzjh.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("zzjhxh", zzjhxh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/DeleteFlzzjh", params,
				callback, "getNoBjList");
	}
	/**
	 * 作废计划记录
	 *
	 * @param zzjhxh 辅料流水号
	 * @param zzm
	 * @param callback
	 */
	public static void invalidFljh(String zzjhxh, String zzm, ApiCallback<String> callback) {
		// Same five fields again, posted to InvalidFljh. These record actions differ only by
		// endpoint.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("zzjhxh", zzjhxh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/InvalidFljh", params,
				callback, "getNoBjList");
	}

	/**
	 * 获取种植户分发计划
	 *
	 * @param zzm
	 * @param xmm
	 * @param callback
	 */
	public static void getZzFlJh(String zzm, String xmm,
	                             ApiCallback<String> callback) {
		// xmm is placed before zzm in the array even though zzm is the first parameter.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("xmm", xmm);
		params[1] = new Param("zzm",zzm);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectListByzzjh", params,
				callback, "getNoBjList");
	}

	/**
	 * 申请（辅料下单）操作记录
	 *
	 * @param zzm
	 * @param zt
	 * @param dm
	 * @param type
	 * @param pageIndex
	 * @param callback
	 */
	public static void getFLApplyRecordList(String zzm, String zt, String dm,
	                                        String type, String pageIndex,
	                                        ApiCallback<String> callback) {
		// The caller's type argument forces the saved user type into _type. startTime and endTime
		// are sent empty, so no time window is passed. That makes eleven slots.
		String phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[11];
		params[0] = new Param("zzm", zzm);
		params[1] = new Param("zt", zt);
		params[2] = new Param("dm", dm);
		params[3] = new Param("type", type);
		params[4] = new Param("pageIndex", pageIndex);
		params[5] = new Param("pageSize", "10");
		params[6] = new Param("startTime", "");
		params[7] = new Param("endTime", "");
		params[8] = new Param("app_userName", phone);
		params[9] = new Param("app_type", _type);
		params[10] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Select_zzjh_zzOrlly", params,
				callback, "getNoBjList");
	}

	/**
	 * 申请（辅料下单）申请记录
	 *
	 * @param zzm
	 * @param zt
	 * @param dm
	 * @param type
	 * @param pageIndex
	 * @param callback
	 */
	public static void getFLLQRecordList(String zzm, String zt, String dm,
	                                     String type, String pageIndex,
	                                     ApiCallback<String> callback) {
		// Same filters as getFLApplyRecordList but without the two empty time fields, so nine
		// slots, posted to Select_zzjh_record.
		String phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[9];
		params[0] = new Param("zzm", zzm);
		params[1] = new Param("zt", zt);
		params[2] = new Param("dm", dm);
		params[3] = new Param("type", type);
		params[4] = new Param("pageIndex", pageIndex);
		params[5] = new Param("pageSize", "10");
		params[6] = new Param("app_userName", phone);
		params[7] = new Param("app_type", _type);
		params[8] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Select_zzjh_record", params,
				callback, "getNoBjList");
	}

	/**
	 * 花费申请
	 *
	 * @param zt
	 * @param pageIndex
	 * @param callback
	 */
	public static void getHuafeiApplyList(String zt, String pageIndex,
	                                      ApiCallback<String> callback) {
		// Eight fields: paging with a fixed size of 10, zt, empty startTime and endTime, and the
		// session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("zt", zt);
		params[3] = new Param("startTime", "");
		params[4] = new Param("endTime", "");
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Select_zzjh_nw", params,
				callback, "getNoBjList");
	}

	/**
	 * 审核辅料计划
	 *
	 * @param zzjhxh
	 * @param zzm
	 * @param callback
	 */
	public static void auditZzFlApply(String zzjhxh, String zzm,
	                                  ApiCallback<String> callback) {
		// zzjhxh and zzm with the session triple, posted to Check_zzjh.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("zzjhxh", zzjhxh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Check_zzjh", params,
				callback, "getNoBjList");
	}

	/**
	 * 撤销审核辅料计划
	 *
	 * @param zzjhxh
	 * @param zzm
	 * @param callback
	 */
	public static void recallZzFlAudit(String zzjhxh, String zzm,
	                                   ApiCallback<String> callback) {
		// Mirror of auditZzFlApply posted to UnCheck_zzjh with identical fields.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("zzjhxh", zzjhxh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UnCheck_zzjh", params,
				callback, "getNoBjList");
	}

	/**
	 * 上传辅料计划
	 *
	 * @param zzjhxh
	 * @param zzm
	 * @param callback
	 */
	public static void uploadZzFlApply(String zzjhxh, String zzm,
	                                   ApiCallback<String> callback) {
		// Same five fields as the audit pair, posted to Upload_zzjh.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("zzjhxh", zzjhxh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Upload_zzjh", params,
				callback, "getNoBjList");
	}

	/**
	 * 花费统计
	 *
	 * @param dm
	 * @param xmmc
	 * @param callback
	 */
	public static void getHuafeiStatistics(String dm, String xmmc,
	                                       ApiCallback<String> callback) {
		// dm and xmmc with empty time fields, followed by the session triple. There is no paging.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("dm", dm);
		params[1] = new Param("xmmc", xmmc);
		params[2] = new Param("startTime", "");
		params[3] = new Param("endTime", "");
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Selectflhz", params,
				callback, "getNoBjList");
	}

	/**
	 * 花费操作记录
	 *
	 * @param zzm
	 * @param dm
	 * @param xmmc
	 * @param fhzt
	 * @param pageIndex
	 * @param callback
	 */
	public static void getHuafeiRecordList(String zzm, String dm, String xmmc,
	                                       String fhzt, String pageIndex, ApiCallback<String> callback) {
		// Eleven fields: the same dm, xmmc and empty window as getHuafeiStatistics, plus fhzt, zzm
		// and paging with a fixed size of 10.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[11];
		params[0] = new Param("dm", dm);
		params[1] = new Param("xmmc", xmmc);
		params[2] = new Param("startTime", "");
		params[3] = new Param("endTime", "");
		params[4] = new Param("fhzt", fhzt);
		params[5] = new Param("zzm", zzm);
		params[6] = new Param("pageIndex", pageIndex);
		params[7] = new Param("pageSize", "10");
		params[8] = new Param("app_userName", phone);
		params[9] = new Param("app_type", type);
		params[10] = new Param("app_dbName", dbName);

		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Selectflhz_Datail", params,
				callback, "getNoBjList");
	}

	/**
	 * 拍证汇总接口
	 *
	 * @param callback
	 */
	public static void getPzJzl(ApiCallback<String> callback) {
		// Session-only request to queryPZJZAll under the shared getNoBjList label.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryPZJZAll", params,
				callback, "getNoBjList");
	}

	/**
	 * 派车信息查询
	 *
	 * @param pageIndex
	 * @param zhuanxiangzhuID
	 * @param jiaoguanID
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getPcInfoList(String pageIndex, String zhuanxiangzhuID, String jiaoguanID,
	                                 String startTime, String endTime,
	                                 ApiCallback<String> callback) {
		// zhuanxiangzhuID goes out as _zzm and jiaoguanID as jg, so the server-side names differ
		// from the Java parameter names. The label getBJList is shared with getBjList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[9];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("_zzm", zhuanxiangzhuID);
		params[3] = new Param("jg", jiaoguanID);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("app_userName", phone);
		params[7] = new Param("app_type", type);
		params[8] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectPC_ld", params,
				callback, "getBJList");
	}

	/**
	 * 车队列表
	 *
	 * @param callback
	 */
	public static void getDuiList(ApiCallback<String> callback) {
		// Second getDuiList overload, taking only the callback. It asks Select_CD for page 1 with
		// a size of 1000, which is unrelated to the duiList endpoint used by the three-argument
		// version.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "1000");
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Select_CD", params,
				callback, "getHuafeiList");
	}

	/**
	 * 香列表
	 *
	 * @param callback
	 */
	public static void getGisXiangList(ApiCallback<String> callback) {
		// Fetches page 1 with a size of 1000 from Search_kxy_cane_region_town. No parent filter is
		// sent, so this is where the region chain starts.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "1000");
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Search_kxy_cane_region_town", params,
				callback, "getHuafeiList");
	}

	/**
	 * 村列表
	 *
	 * @param parentid 上一级查询结果code
	 * @param callback
	 */
	public static void getGisCunList(String parentid, ApiCallback<String> callback) {
		// parentid selects the children of a level fetched earlier. Page 1 with a size of 1000 is
		// fixed.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "1000");
		params[2] = new Param("parentid", parentid);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Search_kxy_cane_region_village", params,
				callback, "getHuafeiList");
	}

	/**
	 * 片区列表
	 *
	 * @param parentid 上一级查询结果code
	 * @param callback
	 */
	public static void getGisDuiList(String parentid, ApiCallback<String> callback) {
		// The last level of the region chain, with a page size of 5000, the largest in this class.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "5000");
		params[2] = new Param("parentid", parentid);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Search_kxy_cane_region_community", params,
				callback, "getHuafeiList");
	}


	/**
	 * 地块列表
	 *
	 * @param regionID
	 * @param pageIndex
	 * @param callback
	 */
	public static void getGisLandList(String regionID, String pageIndex, ApiCallback<String> callback) {
		// This method alone in the region chain takes a page index from the caller, at a fixed
		// size of 20, keyed by regionID.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "20");
		params[2] = new Param("regionID", regionID);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Search_kxy_land", params,
				callback, "getHuafeiList");
	}

	/**
	 * 统计种植户信息
	 *
	 * @param callback
	 */
	public static void getGisCountLand(ApiCallback<String> callback) {
		// Session-only request to Statistical_land under the shared getHuafeiList label.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Statistical_land", params,
				callback, "getHuafeiList");
	}

	/**
	 * 获取种植户信息列表辅料专用
	 *
	 * @param id
	 * @param pageIndex
	 * @param callback
	 */
	public static void getZzList_fl(String id, String pageIndex,
	                                ApiCallback<String> callback) {
		// id, then paging with a fixed size of 20 and the session triple. It keeps the queryZhezhu
		// label of getZzList although the endpoint is flzz_List.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "20");
		params[2] = new Param("id", id);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/flzz_List",
				params, callback, "queryZhezhu");
	}

	/**
	 * 获取队列表辅料专用
	 *
	 * @param id
	 * @param callback
	 */
	public static void getDuiList(String id, ApiCallback<String> callback) {
		// Third getDuiList overload, taking a single String id. It posts to Tun_List for page 1
		// with a size of 1000, and a String argument selects this version over the one taking only
		// the callback.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "1000");
		params[2] = new Param("id", id);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Tun_List", params,
				callback, "getHuafeiList");
	}

	/**
	 * 获取村列表辅料专用
	 *
	 * @param id
	 * @param callback
	 */
	public static void getCunList(String id, ApiCallback<String> callback) {
		// Same layout as the id-based getDuiList, posted to Cun_List.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "1000");
		params[2] = new Param("id", id);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Cun_List", params,
				callback, "getHuafeiList");
	}

	/**
	 * 获取香列表辅料专用
	 *
	 * @param id
	 * @param callback
	 */
	public static void getXiangList(String id, ApiCallback<String> callback) {
		// Same layout as getCunList, posted to Xiang_List.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("pageIndex", "1");
		params[1] = new Param("pageSize", "1000");
		params[2] = new Param("id", id);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Xiang_List", params,
				callback, "getHuafeiList");
	}

	/**
	 * 换票记录
	 *
	 * @param zzh
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param callback
	 */
	public static void getHPRecordList(String zzh, String startTime,
	                                   String endTime, String pageIndex, ApiCallback<String> callback) {
		// Eight fields: paging with a fixed size of 10, zzh and the time window. It reuses the
		// label getDkList although the endpoint is Selecthpjl.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("zzh", zzh);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Selecthpjl", params,
				callback, "getDkList");
	}

	/**
	 * 撤地记录
	 *
	 * @param zzh
	 * @param startTime
	 * @param endTime
	 * @param pageIndex
	 * @param callback
	 */
	public static void getChoudaRecordList(String zzh, String startTime,
	                                       String endTime, String pageIndex, ApiCallback<String> callback) {
		// Same fields as getHPRecordList, posted to Selectcdjl with the same getDkList label.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("zzh", zzh);
		params[3] = new Param("startTime", startTime);
		params[4] = new Param("endTime", endTime);
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Selectcdjl", params,
				callback, "getDkList");
	}

	/**
	 * 查询换绑记录
	 *
	 * @param params
	 * @param callback
	 */
	public static void getDXPhoneRecordList(Param[] params, ApiCallback<String> callback) {
		// Pass-through of the caller's array to SelectChangeRecord, also labelled getDkList.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectChangeRecord", params,
				callback, "getDkList");
	}

	/**
	 * 导出记录Excel
	 *
	 * @param params
	 * @param callback
	 */
	public static void getExportRecordExcel(Param[] params, ApiCallback<String> callback) {
		// Pass-through to ExportRecordExcel. Whatever the server returns reaches the same
		// string-typed callback.
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ExportRecordExcel", params,
				callback, "ExportRecordExcel");
	}

	/**
	 * 花费申请历史记录查询（种植户专用，用的论斤嘛查询）
	 *
	 * @param zzm
	 * @param zt
	 * @param pageIndex
	 * @param callback
	 */
	public static void getFLApplyHistoryRecordList(String zzm, String zt, String pageIndex,
	                                               ApiCallback<String> callback) {
		// Seven fields: zzm, zt, paging with a fixed size of 10, and the session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("zzm", zzm);
		params[1] = new Param("zt", zt);
		params[2] = new Param("pageIndex", pageIndex);
		params[3] = new Param("pageSize", "10");
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectUserRecordByZzm", params,
				callback, "SelectUserRecordByZzm");
	}

	/**
	 * 获取分票列表
	 *
	 * @param zzh
	 * @param zzm
	 * @param zzmc
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public static void getDriverBallotTicketList(String zzh, String zzm, String zzmc,
	                               int pageIndex, int pageSize, ApiCallback<String> callback) {
		// pageIndex and pageSize are ints here, and ""+int turns them into text, so 3 becomes "3".
		// Negative or zero values pass through unchanged because this method does no range check.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("zzmc", zzmc);
		params[3] = new Param("pageIndex", ""+pageIndex);
		params[4] = new Param("pageSize",""+pageSize );
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetDriverBallotTicketList",
				params, callback, "GetDriverBallotTicketList");
	}
	/**
	 *
	 * 分票
	 * @param zzh
	 * @param pz
	 * @param cx
	 * @param callback
	 */
	public static void subBallotTicketList(String zzh,String pz,String cx,ApiCallback<String> callback){
		// zzh, pz and cx with the session triple. No paging is involved.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("pz", pz);
		params[2] = new Param("cx", cx);
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SubBallotTicketList",
				params, callback, "SubBallotTicketList");
	}
	/**
	 * 计划完成
	 *
	 * @param callback
	 */
	public static void getJhCompleteList_Zgy(String zzh, String zzm,
	                                 int pageIndex, int pageSize, ApiCallback<String> callback) {
		// Seven fields, with int paging converted through ""+value, as in
		// getDriverBallotTicketList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("pageIndex", ""+pageIndex);
		params[3] = new Param("pageSize",""+pageSize );
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetJhCompleteList_Zgy",
				params, callback, "GetJhCompleteList_Zgy");
	}
	/**
	 * 提交计划完成
	 * @param zzh
	 * @param kzzt
	 * @param callback
	 */
	public static void subJhComplete(String zzh,String kzzt,ApiCallback<String> callback){
		// zzh and kzzt are forwarded unchanged to SubJhComplete.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("kzzt", kzzt);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SubJhComplete",
				params, callback, "SubJhComplete");
	}
	/**
	 * 种植户基本信息修改查询
	 *
	 * @param callback
	 */
	public static void getZheZhuList_Zgy(String phone, String zzm,
	                                     String zzmc, int pageIndex, int pageSize,
	                                     ApiCallback<String> callback) {
		// The caller's phone is a search filter sent as phone, while the saved phone goes out as
		// app_userName through the local _phone.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("phone", phone);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("zzmc", zzmc);
		params[3] = new Param("pageIndex", ""+pageIndex);
		params[4] = new Param("pageSize",""+pageSize );
		params[5] = new Param("app_userName", _phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetZheZhuList_Zgy",
				params, callback, "GetZheZhuList_Zgy");
	}
	/**
	 * 提交修改手机信息
	 * @param userID
	 * @param zzm
	 * @param zzmc
	 * @param newPhone
	 * @param callback
	 */
	public static void subZzPhoneUpdate(String userID,String zzm,
	                                    String zzmc,String newPhone, ApiCallback<String> callback){
		// Seven fields: userID, zzm, zzmc, newPhone and the session triple. No preference is
		// changed here.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("userID", userID);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("zzmc", zzmc);
		params[3] = new Param("newPhone", newPhone);
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SubZzPhoneUpdate",
				params, callback, "SubZzPhoneUpdate");
	}
	/**
	 * 根据拍证编号获取拍证代码
	 * @param zzm
	 * @param callback
	 */
	public static void getZdmList_Bj(String zzm, ApiCallback<String> callback){
		// zzm plus the session triple, posted to GetZdmList_Bj.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("zzm", zzm);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetZdmList_Bj",
				params, callback, "GetZdmList_Bj");
	}
	/**
	 * 计划十完成
	 * @param zzh
	 * @param callback
	 */
	public static void subJh10Complete(String zzh,ApiCallback<String> callback){
		// zzh plus the session triple, posted to SubJh10Complete.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SubJh10Complete",
				params, callback, "SubJh10Complete");
	}
	/**
	 * 申请删除票据
	 * @param callback
	 */
	public static void subApplyTicket(ApiCallback<String> callback){
		// Session-only request. The caller passes no ticket identifier, so the saved login data is
		// all the server receives.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SubApplyTicket",
				params, callback, "SubApplyTicket");
	}
	/**
	 * 获取计划8个人名下票列表
	 * @param zzh
	 * @param zzm
	 * @param zzmc
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public static void getJh8PersonalTicketList(String zzh, String zzm, String zzmc,
	                                     int pageIndex, int pageSize, ApiCallback<String> callback) {
		// Same eight-field layout as getDriverBallotTicketList, posted to
		// GetJh8PersonalTicketList.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[8];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("zzmc", zzmc);
		params[3] = new Param("pageIndex", ""+pageIndex);
		params[4] = new Param("pageSize",""+pageSize );
		params[5] = new Param("app_userName", phone);
		params[6] = new Param("app_type", type);
		params[7] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetJh8PersonalTicketList",
				params, callback, "GetJh8PersonalTicketList");
	}
	/**
	 * 计划8个人分票接口
	 *
	 * @param callback
	 */
	public static void subPersonalTicket(String zzh,String pz,String cx,String cph,ApiCallback<String> callback) {
		// Extends subBallotTicketList's fields with cph, for seven slots, posted to
		// SubPersonalTicket.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("zzh", zzh);
		params[1] = new Param("pz", pz);
		params[2] = new Param("cx", cx);
		params[3] = new Param("cph", cph);
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SubPersonalTicket",
				params, callback, "SubPersonalTicket");
	}
	/**
	 * 计划七车辆收发
	 *
	 * @param callback
	 */
	public static void getPCFSData(ApiCallback<String> callback) {
		// Session-only request to GetPCFS. updatePCFS below sends a value back under fs.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetPCFS",
				params, callback, "GetPCFS");
	}
	/**
	 * 提交计划七车辆收发
	 *
	 * @param callback
	 */
	public static void updatePCFS(String fs,ApiCallback<String> callback) {
		// fs is forwarded unchanged, next to the session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[4];
		params[0] = new Param("fs", fs);
		params[1] = new Param("app_userName", phone);
		params[2] = new Param("app_type", type);
		params[3] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpdatePCFS",
				params, callback, "UpdatePCFS");
	}
	/**
	 * 计划七换票记录
	 *
	 * @param callback
	 */
	public static void getHpjlList(String zzmc,String zzm,int pageIndex,int pageSize,ApiCallback<String> callback) {
		// zzmc and zzm, with int paging converted to text, followed by the session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("zzmc", zzmc);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("pageIndex", ""+pageIndex);
		params[3] = new Param("pageSize",""+pageSize );
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetHpjlList",
				params, callback, "GetHpjlList");
	}
	/**
	 * 全厂票据确认情况
	 *
	 * @param action
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getQuanChangPzqrqk(String action,String startTime,
	                                      String endTime,ApiCallback<String> callback) {
		// Like the getQuanChang methods, but the caller supplies the action, and startTime and
		// endTime fill the first two slots.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("startTime", startTime);
		params[1] = new Param("endTime", endTime);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		params[5] = new Param("action", action);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/quanchanggList",
				params, callback, "getQuanChangPzqrqk");
	}
	/**
	 * 乡列表票据确认情况
	 *
	 * @param action
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getCountryPzqrqkList(String action,String startTime,
	                                     String endTime,ApiCallback<String> callback) {
		// Same caller-chosen action at the xiangList level, with no where clause.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[6];
		params[0] = new Param("startTime", startTime);
		params[1] = new Param("endTime", endTime);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		params[5] = new Param("action", action);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/xiangList",
				params, callback, "getCountryPzqrqkList");
	}
	/**
	 * 村列表票据确认情况
	 *
	 * @param action
	 * @param startTime
	 * @param endTime
	 * @param cm
	 * @param callback
	 */
	public static void getVillagePzqrqkList(String action,String startTime,
	                                     String endTime,String cm,
	                                     ApiCallback<String> callback) {
		// Caller-chosen action at the cunList level, with the four-character cm filter in slot 2.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("startTime", startTime);
		params[1] = new Param("endTime", endTime);
		// cm is escaped by quoteSqlString exactly as in the other cunList callers.
		params[2] = new Param("where", "left(cm,4)='" + quoteSqlString(cm) + "'");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		params[6] = new Param("action", action);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/cunList",
				params, callback, "getVillagePzqrqkList");
	}
	/**
	 * 片区列表票据确认情况
	 *
	 * @param action
	 * @param startTime
	 * @param endTime
	 * @param dm
	 * @param callback
	 */
	public static void getDuiPzqrqkList(String action,String startTime,
	                                     String endTime,String dm,
	                                     ApiCallback<String> callback) {
		// Caller-chosen action at the duiList level. dm is the last String argument, before the
		// callback.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("startTime", startTime);
		params[1] = new Param("endTime", endTime);
		// Six-character dm prefix with quotes doubled before splicing.
		params[2] = new Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'");
		params[3] = new Param("app_userName", phone);
		params[4] = new Param("app_type", type);
		params[5] = new Param("app_dbName", dbName);
		params[6] = new Param("action", action);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/duiList",
				params, callback, "getDuiPzqrqkList");
	}
	/**
	 * 糖源交售记录
	 *
	 * @param callback
	 */
	public static void getTysjList(String sjmc,String cph,int pageIndex,int pageSize,ApiCallback<String> callback) {
		// sjmc and cph, with int paging converted through ""+value, followed by the session
		// triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("sjmc", sjmc);
		params[1] = new Param("cph", cph);
		params[2] = new Param("pageIndex", ""+pageIndex);
		params[3] = new Param("pageSize",""+pageSize );
		params[4] = new Param("app_userName", phone);
		params[5] = new Param("app_type", type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetSjty_List",
				params, callback, "GetSjty_List");
	}
	/**
	 * 计划八审核
	 * @param pageIndex
	 * @param zzh
	 * @param zzmc
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public static void getNotBjList(String pageIndex,String zzh,String zzmc, String startTime,
	                                String endTime,
	                                ApiCallback<String> callback) {
		// Nine fields: String paging with a fixed size of 10, zzh, zzmc, the time window and the
		// session triple.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[9];
		params[0] = new Param("pageIndex", pageIndex);
		params[1] = new Param("pageSize", "10");
		params[2] = new Param("zzh", zzh);
		params[3] = new Param("zzmc", zzmc);
		params[4] = new Param("startTime", startTime);
		params[5] = new Param("endTime", endTime);
		params[6] = new Param("app_userName", phone);
		params[7] = new Param("app_type", type);
		params[8] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetJh8UnFinish_List", params,
				callback, "GetJh8UnFinish_List");
	}
	/**
	 * 获取全局权限库
	 *
	 * @param pageIndex
	 * @param pageSize
	 * @param callback
	 */
	public static void getQhlbList(int pageIndex, int pageSize, ApiCallback<String> callback) {
		// Int paging plus the session triple and no other filter. The caller chooses both page and
		// size.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[5];
		params[0] = new Param("pageIndex",""+pageIndex);
		params[1] = new Param("pageSize",""+pageSize);
		params[2] = new Param("app_userName", phone);
		params[3] = new Param("app_type", type);
		params[4] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetQh_List", params,
				callback, "GetQh_List");
	}

	/**
	 * The parameters phone and type clash with the usual locals, so the saved values live in
	 * _phone and _type. The caller's versions are search filters sent as phone and type.
	 */
	public static void getAccountList(String name,String phone,String type,
	                                  String state,int pageIndex, int pageSize,
	                                  ApiCallback<String> callback) {
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[9];
		params[0] = new Param("name", name);
		params[1] = new Param("phone", phone);
		params[2] = new Param("type", type);
		params[3] = new Param("state", state);
		params[4] = new Param("pageIndex", ""+pageIndex);
		params[5] = new Param("pageSize",""+pageSize);
		params[6] = new Param("app_userName", _phone);
		params[7] = new Param("app_type", _type);
		params[8] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetAccountList", params,
				callback, "GetAccountList");
	}

	/**
	 * Session-only request to GetRoleTypeList. The underscore names are kept although no parameter
	 * would clash here.
	 */
	public static void getUserType(ApiCallback<String> callback) {
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", _phone);
		params[1] = new Param("app_type", _type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetRoleTypeList", params,
				callback, "GetRoleTypeList");
	}
	/**
	 * 修改账号信息
	 *
	 * @param callback
	 */
	public static void updateAccount(String userName,String newuserName,String name,
	                                  String newpwd,ApiCallback<String> callback) {
		// userName names the account being changed, and newuserName, name and newpwd carry its new
		// values. The saved phone in app_userName identifies who is making the change.
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("userName", userName);
		params[1] = new Param("newuserName", newuserName);
		params[2] = new Param("name", name);
		params[3] = new Param("newpwd", newpwd);
		params[4] = new Param("app_userName", _phone);
		params[5] = new Param("app_type", _type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpdateAccount", params,
				callback, "UpdateAccount");
	}
	/**
	 * 添加账号信息
	 *
	 * @param callback
	 */
	public static void addAccount(String userName,String name,String type,String tcName,
	                                 ApiCallback<String> callback) {
		// The caller's type goes out as type, while the saved user type is sent separately as
		// app_type through _type.
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("userName", userName);
		params[1] = new Param("name", name);
		params[2] = new Param("type", type);
		params[3] = new Param("tcName", tcName);
		params[4] = new Param("app_userName", _phone);
		params[5] = new Param("app_type", _type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/AddAccount", params,
				callback, "AddAccount");
	}
	/**
	 * 稼手费预录列表
	 *
	 * @param callback
	 */
	public static void getJsfyList(String startTime,
	                                String endTime,
	                                int pageIndex, int pageSize,
	                               ApiCallback<String> callback) {
		// Time window and int paging plus the session triple, posted to GetJSF_List.
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("startTime", startTime);
		params[1] = new Param("endTime", endTime);
		params[2] = new Param("pageIndex", ""+pageIndex);
		params[3] = new Param("pageSize",""+pageSize);
		params[4] = new Param("app_userName", _phone);
		params[5] = new Param("app_type", _type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetJSF_List",
				params,callback, "GetJSF_List");
	}

	/**
	 * 领导稼手费查询列表
	 *
	 * @param callback
	 */
	public static void getJsjcxxList(String startTime,
	                               String endTime,
	                               int pageIndex, int pageSize,
	                               ApiCallback<String> callback) {
		// Same seven fields as getJsfyList, posted to GetLdJSF_List.
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("startTime", startTime);
		params[1] = new Param("endTime", endTime);
		params[2] = new Param("pageIndex", ""+pageIndex);
		params[3] = new Param("pageSize",""+pageSize);
		params[4] = new Param("app_userName", _phone);
		params[5] = new Param("app_type", _type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetLdJSF_List",
				params,callback, "GetLdJSF_List");
	}

	/**
	 * 领导端稼手费统计
	 *
	 * @param callback
	 */
	public static void getLd_JstjList(String startTime,
	                                 String endTime,
	                                 int pageIndex, int pageSize,
	                                 ApiCallback<String> callback) {
		// Same seven fields, posted to GetLdJSF_Count.
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("startTime", startTime);
		params[1] = new Param("endTime", endTime);
		params[2] = new Param("pageIndex", ""+pageIndex);
		params[3] = new Param("pageSize",""+pageSize);
		params[4] = new Param("app_userName", _phone);
		params[5] = new Param("app_type", _type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetLdJSF_Count",
				params,callback, "GetLdJSF_Count");
	}
	/**
	 * 稼手费统计列表
	 *
	 * @param callback
	 */
	public static void getJsd_JstjList(String startTime,
	                                  String endTime,
	                                  int pageIndex, int pageSize,
	                                  ApiCallback<String> callback) {
		// Same seven fields, posted to GetJSF_Count. These four fee methods differ only by
		// endpoint and label.
		String _phone = App.getPref("phone", "");
		String _type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[7];
		params[0] = new Param("startTime", startTime);
		params[1] = new Param("endTime", endTime);
		params[2] = new Param("pageIndex", ""+pageIndex);
		params[3] = new Param("pageSize",""+pageSize);
		params[4] = new Param("app_userName", _phone);
		params[5] = new Param("app_type", _type);
		params[6] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetJSF_Count",
				params,callback, "GetJSF_Count");
	}

	/**
	 * 车队/班制下拉列表
	 *
	 * @param callback
	 */
	public static void getBzxhList_Bj(ApiCallback<String> callback) {
		// Session-only request to GetCs7J.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetCs7J",params,
				callback, "getBzxhList_Bj");
	}


	/**
	 * 上传定位坐标
	 *
	 * @param callback
	 */
	public static void inserGisCoordinate(double latitude,double longitude,double speed,
	                                     double accuracy,
	                                     double altitude,
	                                      double verticalAccuracy,
	                                      double horizontalAccuracy,
	                                      double direction,
	                                      String provider,
	                                        ApiCallback<String> callback) {
		// Each double is turned into text by ""+value, which uses Double.toString. So 22.5 becomes
		// "22.5", 0 becomes "0.0", 0.0001 becomes "1.0E-4" and 1.0E7 stays in exponent form; NaN
		// is sent as "NaN". No rounding or range check is done.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		// Twelve slots: nine measurements and provider, then the session triple.
		Param[] params = new Param[12];
		params[0] = new Param("latitude",""+latitude);
		params[1] = new Param("longitude",""+longitude);
		params[2] = new Param("speed",""+speed);
		params[3] = new Param("accuracy",""+accuracy);
		params[4] = new Param("altitude",""+altitude);
		params[5] = new Param("verticalAccuracy",""+verticalAccuracy);
		params[6] = new Param("horizontalAccuracy",""+horizontalAccuracy);
		params[7] = new Param("direction",""+direction);
		params[8] = new Param("provider", provider);
		params[9] = new Param("app_userName", phone);
		params[10] = new Param("app_type", type);
		params[11] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/InserGisCoordinate",params,
				callback, "InserGisCoordinate");
	}


	/**
	 * 种植户资料列表
	 *
	 * @param callback
	 */
	public static void getZheZhuZiLiaoList(String phone, String zzm,
	                                  String zzmc,
	                                       String code,
	                       int pageIndex, int pageSize,
	                       ApiCallback<String> callback) {
		// The caller's phone filter and the saved phone are kept apart as phone and app_userName.
		// code and int paging are added, for nine slots.
		String _phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[9];
		params[0] = new Param("phone", phone);
		params[1] = new Param("zzm", zzm);
		params[2] = new Param("zzmc", zzmc);
		params[3] = new Param("code",code);
		params[4] = new Param("pageIndex", ""+pageIndex);
		params[5] = new Param("pageSize",""+pageSize);
		params[6] = new Param("app_userName", _phone);
		params[7] = new Param("app_type", type);
		params[8] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/InspectorGetFarmerInfoList",params,
				callback, "InspectorGetFarmerInfoList");
	}

	/**
	 * 获取种植者明细 计划开始状态及比例
	 *
	 * @param callback
	 */
	public static void getJzWclDetail(ApiCallback<String> callback) {
		// Same session-only fields as getJzWcl, posted to jzWclDetail.
		String phone = App.getPref("phone", "");
		String type = App.getPref("userType", "");
		String dbName = App.getPref("dbName", "");
		Param[] params = new Param[3];
		params[0] = new Param("app_userName", phone);
		params[1] = new Param("app_type", type);
		params[2] = new Param("app_dbName", dbName);
		OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/jzWclDetail", params,
				callback, "jzWclDetail");
	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted SQL literal; for example,
	 * O'Neil becomes O''Neil. String.valueOf turns null into the four-character text null instead
	 * of throwing, and a string with no quotes comes back unchanged.
	 */
	public static String quoteSqlString(String value) {
		return String.valueOf(value).replace("'", "''");
	}

}
