/*
 * Wraps each operation of one remote web service in a static method that builds an array of
 * name-value parameters and hands it, with a full address and the caller's callback, to
 * OkHttpClientManager.postAsyn (or postJsonAsyn in one overload). Each method returns as soon as
 * the request is queued, so results reach the caller only through the ApiCallback. Addresses are
 * formed at call time by appending an endpoint path to the shared URL field. Most methods also
 * read the stored phone, userType and dbName preferences on every call and send them as
 * app_userName, app_type and app_dbName next to their own fields. Login, the JSON overload and the
 * methods that take a ready-made Param array add none of these. Paged lists pair the caller's
 * pageIndex with a fixed pageSize, and a group of summary queries share the ldQueryList_guitang
 * endpoint and differ only in their action, id and optional where values.
 */
package cc.lorraria.guitang.net;

import static com.lorraria.sugarcane.net.SugarApi.quoteSqlString;

public class SugarApi_Guitang {
    /**
     * Base address, read from a string resource once when the class is first initialised; if
     * App.getResString throws there, class initialisation fails and no method here can run.
     * Because the field is public, static and not final, other code may reassign it, and since
     * every method concatenates it per call, a new value applies to all later requests.
     */
    public static String URL = com.lorraria.sugarcane.App.getResString(com.lorraria.sugarcane.R.string.url);

    /**
     * Sends only the caller's clientId, userName and pwd, with none of the stored identity
     * preferences, so this request does not depend on phone, userType or dbName having been saved.
     * Nothing here reads or stores the response; whatever must persist after a successful login
     * has to be done by the callback.
     */
    public static void login(String clientId, String userName, String pwd, ApiCallback<String> callback) {
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userName", userName),
                new OkHttpClientManager.Param("pwd", pwd),
                new OkHttpClientManager.Param("clientId", clientId),
        };
        // The endpoint path is appended to URL at this moment, so the address reflects URL's value
        // at the time login is called, not at class load.
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Login", ps, callback, "login");
    }

    /**
     * Sends only the three identity fields, taken from preferences with an empty string passed as
     * the default for each, so the request never needs caller input beyond the callback.
     */
    public static void queryPaidui(ApiCallback<String> callback) {
        // Preferences are read on each call rather than cached in this class, so a phone, userType
        // or dbName saved elsewhere takes effect from the next request onward.
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        // The identity values are sent under app_ prefixed names; userName here carries the stored
        // phone preference, not a separate user-name setting.
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryPaidui", ps, callback, "queryPaidui");
    }

    /**
     * Same identity-only request shape as queryPaidui, posted to the queryGbxh endpoint instead.
     */
    public static void queryGbxh(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryGbxh",
                ps, callback, "queryGbxh");
    }

    /**
     * Adds the caller's date string to the identity fields and sends it unchanged, so its format
     * must already be whatever the queryShanbanJinzhe endpoint accepts; no parsing or checking
     * happens here.
     */
    public static void queryShanbanJinzhe(String date, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("date", date),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryShanbanJinzhe",
                ps, callback, "queryShanbanJinzhe");
    }

    /**
     * Identity-only request to queryZhongzhiAll; it takes no filter, so any narrowing has to come
     * from the server side or a follow-up call such as queryZhongzhiList.
     */
    public static void queryZhongzhiAll(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZhongzhiAll",
                ps, callback, "queryZhongzhiAll");
    }

    /**
     * Pages through results for one id: index goes out as pageIndex next to a fixed pageSize of
     * "10", so a caller wanting 25 rows has to make three requests with successive index values.
     * Both id and index are strings and pass through as given.
     */
    public static void queryZhongzhiList(String id, String index, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("pageIndex", index),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZhongzhiList",
                ps, callback, "queryZhongzhiList");
    }

    /**
     * Lists orders for a phone up to endTime, with startTime pinned to an early constant so the
     * range is effectively open at the start. The five-argument overload further down posts the
     * same fields to the same ShowOrder endpoint but lets the caller choose startTime.
     */
    public static void getPlanOrderList(String phone, String pageIndex, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("startTime", "1991-01-01 00:00:00"),
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        // pageSize is fixed at "10" in the array above, so changing page length means editing the
        // literal, not the caller.
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowOrder", ps, callback, "getPlanOrderList");
    }

    /**
     * Sends phone and dm as filters plus a caller-chosen date range and paging, ten rows per page,
     * to SelectJH_guitang. Every value is a string passed unchanged, so empty strings go out as
     * empty fields rather than being dropped.
     */
    public static void getJhList(String phone, String dm, String pageIndex, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("dm", dm),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectJH_guitang", ps, callback, "getJhList");
    }

    /**
     * Filters by zt, zzm and zzh within a date range, ten rows per page; zzm and zzh go out under
     * the underscore-prefixed names _zzm and _zzh, which the endpoint must expect, while zt keeps
     * its plain name.
     */
    public static void getJhList_zz(String zzm, String zzh, String pageIndex, String zt, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("zt", zt),
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("_zzm", zzm),
                new OkHttpClientManager.Param("_zzh", zzh),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/selectJH_zz", ps, callback, "getJhList_zz");
    }

    /**
     * Always sends _zzm as an empty string, so only phone and the page position narrow this
     * request; the caller cannot set _zzm through this method.
     */
    public static void getDkList(String phone, String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("_zzm", ""),
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectDK", ps, callback, "getDkList");
    }

    /**
     * Combines dm, zzh (sent as _zzh) and a date range with paging of ten rows per page for the
     * Selectgb4_guitang endpoint.
     */
    public static void getGbList(String dm, String zzh, String startTime, String endTime, String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("dm", dm),
                new OkHttpClientManager.Param("_zzh", zzh),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Selectgb4_guitang", ps, callback, "getGbList");
    }

    /**
     * Posts the caller's parameters to the bare base URL, since the appended path is the empty
     * string, and adds no identity fields, so the caller's array must already hold every field the
     * server needs.
     */
    public static void uploadLog(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "", params, callback, "uploadLog");
    }

    /**
     * Registration passes the caller's parameter array straight through with no identity fields,
     * which suits a user who has no stored phone, userType or dbName yet.
     */
    public static void regist(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/Register", params, callback, "regist");
    }

    /**
     * Caller-built parameters only; unlike the list methods above, no pageSize or identity fields
     * are added here.
     */
    public static void getMsgList(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/GetMsgList", params, callback, "getMsgList");
    }

    /**
     * Counts for one cph over everything from a fixed early start up to endTime, with paging
     * fields included; getYfList below sends exactly the same fields to SelectYF_guitang, so the
     * two can be called with the same arguments to get a count and a page of rows.
     */
    public static void getYfCount(String cph, String pageIndex, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("_cph", cph),
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("startTime", "1991-01-01 00:00:00"),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        // This path is written with lowercase app.asmx, as are several later methods; the address
        // is sent exactly as written here.
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/StatisticsYF", ps, callback, "getYfCount");
    }

    /**
     * Same parameters as getYfCount, including the fixed start time and ten rows per page, but
     * aimed at the SelectYF_guitang listing endpoint.
     */
    public static void getYfList(String cph, String pageIndex, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("_cph", cph),
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("startTime", "1991-01-01 00:00:00"),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectYF_guitang", ps, callback, "getYfList");
    }

    /**
     * Filters by phone and dm within a date range, ten rows per page; zzh is always sent as an
     * empty string, so this method cannot narrow by it.
     */
    public static void getPcList(String phone, String dm, String pageIndex, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("dm", dm),
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("zzh", ""),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectPC_guitang", ps, callback, "getPcList");
    }

    /**
     * Date-range listing with paging only: index goes out as pageIndex with a fixed pageSize of
     * "10" and no other filter besides the identity fields.
     */
    public static void getLdList(String index, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", index),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectLD", ps, callback, "getLdList");
    }

    /**
     * Pages through SelectMG results for one zzm, sent as _zzm, ten rows per page.
     */
    public static void getJcInfoList(String zzm, String index, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", index),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("_zzm", zzm),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectMG", ps, callback, "getJcInfoList");
    }

    /**
     * Filters by dm, phone and zt within a date range, ten rows per page, against
     * SelectBJ_guitang; note the parameter order here starts with index rather than phone, unlike
     * getJhList.
     */
    public static void getBjList(String index, String dm, String phone, String zt, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", index),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("dm", dm),
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("zt", zt),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectBJ_guitang", ps, callback, "getBJList");
    }

    /**
     * Update call that forwards the caller's array unchanged to UpMG; no identity fields are
     * added, so the caller must include any it needs.
     */
    public static void updateJcInfo(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpMG", params, callback, "updateJcInfo");
    }

    /**
     * Forwards the caller's array to UpBJ_heshan without adding identity fields.
     */
    public static void updateBj_heshan(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpBJ_heshan", params, callback, "updateBj");
    }

    /**
     * Form-parameter variant of updateBj; the overload below posts to the same NewUpBJ endpoint
     * but sends a JSON body through postJsonAsyn.
     */
    public static void updateBj(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/NewUpBJ", params, callback, "updateBj");
    }

    /**
     * Hands the JSON string to postJsonAsyn as it is, with no parsing and no identity fields
     * merged in, so the string must already be the complete body the NewUpBJ endpoint expects.
     */
    public static void updateBj(String json, ApiCallback<String> callback) {
        OkHttpClientManager.postJsonAsyn(URL + "/ajax/APP.asmx/NewUpBJ", json, callback, "updateBj");
    }

    /**
     * Filters by zzm and phone within a date range, ten rows per page, posting to
     * ProgHandle_heshan; getNoBjList below sends the same fields minus zzm to ProgHandle.
     */
    public static void ProgHandle_heshan(String zzm, String phone, String pageIndex, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("zzm", zzm),
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ProgHandle_heshan", ps, callback, "getNoBjList");
    }

    /**
     * Filters by phone within a date range, ten rows per page, against the ProgHandle endpoint.
     */
    public static void getNoBjList(String phone, String pageIndex, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ProgHandle", ps, callback, "getNoBjList");
    }

    /**
     * Sends newPhone together with identity fields built from the currently stored phone. Nothing
     * here updates the stored phone preference, so after a successful change the caller must save
     * the new number itself, or every later request keeps sending the old one as app_userName.
     */
    public static void ChangePhone(String newPhone, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("newPhone", newPhone),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChangePhone", ps, callback, "ChangePhone");
    }

    /**
     * Identity-only request to SelectPz; it takes no arguments besides the callback.
     */
    public static void getPzList(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectPz", ps, callback, "getPzList");
    }

    /**
     * Identity-only request to the SettlePZFL endpoint, built the same way as getPzList.
     */
    public static void getPzflList(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SettlePZFL", ps, callback, "getPzList");
    }

    /**
     * Pages at twenty rows, not ten, and filters by zdm and zzm; zdm goes out as _zdm while zzm
     * keeps its plain name, so the two are not interchangeable when editing the array.
     */
    public static void getZzList(String zzm, String zdm, String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "20"),
                new OkHttpClientManager.Param("_zdm", zdm),
                new OkHttpClientManager.Param("zzm", zzm),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowZZ", ps, callback, "getZzList");
    }

    /**
     * Forwards the caller's array unchanged to UpTickets with no identity fields added.
     */
    public static void updateTickets(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpTickets", params, callback, "updateTickets");
    }

    /**
     * Sends llym next to the identity fields; llym is placed between app_type and app_dbName, but
     * the set of fields is the same regardless of order.
     */
    public static void getLlyList(String llym, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("llym", llym),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryLly", ps, callback, "getBlankPlanOrderList");
    }

    /**
     * Sends zdm, lly, ps and a date range to fp_Tickets_zxy. The parameter named ps is a plain
     * string field of the request here, not a parameter array.
     */
    public static void fp_Tickets_zxy(String zdm, String lly, String ps, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        // The array is named params because Java does not allow a local variable to reuse the name
        // of the method parameter ps.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("zdm", zdm),
                new OkHttpClientManager.Param("lly", lly),
                new OkHttpClientManager.Param("ps", ps),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/fp_Tickets_zxy", params, callback, "getBlankPlanOrderList");
    }

    /**
     * Sends zzh, xh, qh and zzm with the identity fields to fp_Tickets_lly; there is no paging on
     * this call.
     */
    public static void fp_Tickets_lly(String zzh, String zzm, String qh, String xh, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("zzh", zzh),
                new OkHttpClientManager.Param("xh", xh),
                new OkHttpClientManager.Param("qh", qh),
                new OkHttpClientManager.Param("zzm", zzm),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/fp_Tickets_lly", ps, callback, "getBlankPlanOrderList");
    }

    /**
     * Requests pages of 500 rows, so one call covers what fifty pages of the usual ten-row size
     * would; callers relying on small pages elsewhere should not assume the same size here.
     */
    public static void getBlankPlanOrderList(String index, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", index),
                new OkHttpClientManager.Param("pageSize", "500"),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/nullOrder_heshan", ps, callback, "getBlankPlanOrderList");
    }

    /**
     * Lists orders for a phone over a caller-chosen date range, ten rows per page; apart from
     * startTime coming from the caller, the fields and endpoint match the four-argument overload
     * above.
     */
    public static void getPlanOrderList(String phone, String pageIndex, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("phone", phone),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ShowOrder", ps, callback, "getPlanOrderList");
    }

    /**
     * The stored phone is sent twice, as userName for the password change and as app_userName for
     * the identity fields, so both always carry the same value. The old and new passwords go out
     * exactly as given under the lowercase names oldpwd and newpwd.
     */
    public static void changePwd(String oldPwd, String newPwd, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("userName", userName),
                new OkHttpClientManager.Param("oldpwd", oldPwd),
                new OkHttpClientManager.Param("newpwd", newPwd),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ChangePwd", ps, callback, "changePwd");
    }

    /**
     * Whole-range summary through ldQueryList_guitang with action "jzqkcx" and an empty id;
     * getCountryList sends the same action with a caller-supplied id instead of the empty one.
     */
    public static void getQuanChangJZ(String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("id", ""),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", "jzqkcx"),

        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getCountryList");
    }

    /**
     * Same endpoint and empty id as getQuanChangJZ, but with action "jhwcqkcx"; getCountryPlanList
     * uses this action with a caller id.
     */
    public static void getQuanChangJH(String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("id", ""),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", "jhwcqkcx"),

        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getCountryList");
    }


    /**
     * Same shape as getQuanChangJZ with action "ypc"; this is the only fixed-action method here
     * that sends "ypc".
     */
    public static void getQuanChangPC(String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("id", ""),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", "ypc"),

        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getCountryList");
    }

    /**
     * General form of the ldQueryList_guitang calls, with action and id chosen by the caller. For
     * example getLdCountList("", s, e, "jzqkcx", cb) sends the same set of fields as
     * getQuanChangJZ(s, e, cb), only in a slightly different order, and neither adds a where
     * field.
     */
    public static void getLdCountList(String id, String startTime, String endTime, String action, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", action),

        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getCountryList");
    }

    /**
     * Identity-only request to ldRealTimeQuery_guitang; unlike the ldQueryList_guitang calls it
     * sends no time range, id or action.
     */
    public static void getLdRealTime(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),

        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldRealTimeQuery_guitang", params, callback, "getLdRealTime");
    }

    /**
     * ldQueryList_guitang with action "jzqkcx" and the caller's id; passing an empty id makes it
     * send the same fields as getQuanChangJZ.
     */
    public static void getCountryList(String id, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("action", "jzqkcx"),

        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getCountryList");
    }

    /**
     * ldQueryList_guitang with action "jhwcqkcx" and the caller's id; with an empty id it matches
     * the fields of getQuanChangJH.
     */
    public static void getCountryPlanList(String id, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("action", "jhwcqkcx"),

        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getCountryPlanList");
    }

    /**
     * Adds a where field to the "jzqkcx" query and also sends id on its own. Note the parameter
     * order differs from getVillagePlanList: here the dates come first and id last.
     */
    public static void getVillageList(String startTime, String endTime, String id, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        // The where condition compares the first four characters of cm with id; whatever
        // quoteSqlString returns for id is placed between the two single quotes, giving the shape
        // left(cm,4)='<result>'.
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("where", "left(cm,4)='" + quoteSqlString(id) + "'"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", "jzqkcx"),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getVillageList");
    }

    /**
     * Sends one dateTime value with the identity fields to queryZkYfAll; queryZkYfList below adds
     * id and paging to the same dateTime for a detail listing.
     */
    public static void queryZkYfAll(String dateTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("dateTime", dateTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZkYfAll", params, callback, "getVillagePlanList");
    }

    /**
     * Pages through queryZkYfList results for one id on the given dateTime, ten rows per page.
     */
    public static void queryZkYfList(String id, String dateTime, String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("dateTime", dateTime),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/queryZkYfList", params, callback, "getVillagePlanList");
    }

    /**
     * Same where shape as getVillageList, left(cm,4) compared with id after quoteSqlString, but
     * with action "jhwcqkcx"; id comes first in this method's parameter list.
     */
    public static void getVillagePlanList(String id, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("where", "left(cm,4)='" + quoteSqlString(id) + "'"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("id", id),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", "jhwcqkcx"),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getVillagePlanList");
    }

    /**
     * Uses a six-character prefix on dm instead of four on cm, and sends dm again as id. The where
     * value has the shape left(dm,6)='<result>', with <result> being quoteSqlString applied to dm.
     */
    public static void getDuiList(String startTime, String endTime, String dm, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("id", dm),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", "jzqkcx"),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getDuiList");
    }

    /**
     * Same where and id as getDuiList, built from dm, but with action "jhwcqkcx"; dm is the first
     * parameter here rather than the last.
     */
    public static void getDuiPlanList(String dm, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("id", dm),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", "jhwcqkcx"),

        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getDuiPlanList");
    }

    /**
     * Uses an eight-character prefix on zzm, left(zzm,8), with zzm also sent as id, and only the
     * "jhwcqkcx" action. The zzm argument passes through quoteSqlString before being placed
     * between the quotes.
     */
    public static void getZheZhuList(String zzm, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("where", "left(zzm,8)='" + quoteSqlString(zzm) + "'"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("id", zzm),
                new OkHttpClientManager.Param("app_dbName", dbName),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("action", "jhwcqkcx"),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/ldQueryList_guitang", params, callback, "getZheZhuList");
    }

    /**
     * Sends cxm with a date range to InSugar; no paging fields are included, so the endpoint
     * decides how many rows to return.
     */
    public static void getInSugar(String cxm, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("cxm", cxm),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/InSugar", params, callback, "getInSugar");
    }

    /**
     * Pages at fifty rows, the only page size of 50 in this class, against selectCx.
     */
    public static void getCheTypeList(String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "50"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/selectCx", params, callback, "getCheTypeList");
    }

    /**
     * Identity-only request to jzWcl.
     */
    public static void getJzWcl(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/jzWcl", params, callback, "getJzWcl");
    }


    /**
     * Sends the JSON text as an ordinary form field named json alongside the identity fields,
     * unlike the updateBj(String) overload, which posts its JSON as the body through postJsonAsyn.
     */
    public static void commitInfo(String json, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("json", json),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/infoAddorUpdate", params, callback, "commitInfo");
    }

    /**
     * Sends the caller's where text exactly as given, with no quoteSqlString step in this method,
     * so it must already be a complete condition in the form the JHWC endpoint expects.
     */
    public static void getJhwc(String where, String startTime, String endTime, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("where", where),
                new OkHttpClientManager.Param("startTime", startTime),
                new OkHttpClientManager.Param("endTime", endTime),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/JHWC", params, callback, "getJhwc");
    }

    /**
     * pageIndex is built as index + "", which leaves a string unchanged but turns a null index
     * into the text "null" rather than throwing; the where text goes out untouched, ten rows per
     * page.
     */
    public static void selectInfo(String index, String where, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("where", where),
                new OkHttpClientManager.Param("pageIndex", index + ""),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/infoSelect", params, callback, "selectInfo");
    }

    /**
     * Pages through SelectYF_zcsj rows for one cp, sent as _cph, ten rows per page; unlike
     * getYfList it sends no start or end time.
     */
    public static void getYfList_zcsj(String cp, String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("_cph", cp),
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/SelectYF_zcsj", params, callback, "getYfList_zcsj");
    }

    /**
     * Same fields as getYfList_zcsj, posted to the StatisticsYF_zcsj endpoint, so both can be
     * called with the same arguments for rows and totals.
     */
    public static void getYfCount_zcsj(String cp, String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("_cph", cp),
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "10"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/StatisticsYF_zcsj", params, callback, "getYfCount_zcsj");
    }

    /**
     * Forwards the caller's array unchanged to savePicture; whatever picture data the endpoint
     * needs must already be inside params.
     */
    public static void savePicture(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/savePicture", params, callback, "savePicture");
    }

    /**
     * Identity-only request to getTcLocation; it takes no position or other argument from the
     * caller.
     */
    public static void getTcLocation(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/getTcLocation", params, callback, "savePicture");
    }

    /**
     * Identity-only request to the QRCoder endpoint; the caller supplies nothing but the callback.
     */
    public static void getZzQRCode(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/QRCoder", params, callback, "savePicture");
    }

    /**
     * Sends the stored phone twice, as phone and as app_userName, so the lookup always targets the
     * signed-in number and cannot be pointed at another one through this method.
     */
    public static void getFwzInfo(ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("phone", userName),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/GetServiceGroupInfo", params, callback, "savePicture");
    }

    /**
     * Forwards caller-built parameters to FFZ_Settlement with no identity fields added.
     */
    public static void postShougouInfo(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/FFZ_Settlement", params, callback, "savePicture");
    }

    /**
     * Forwards caller-built parameters to Updateffzjs; like postShougouInfo it adds nothing to the
     * array.
     */
    public static void modifyShougouInfo(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/Updateffzjs", params, callback, "savePicture");
    }

    /**
     * Sends zzm with the identity fields to GetNewConfirmSettleInfo; there is no paging or date
     * range.
     */
    public static void getZzWaitShougouInfo(String zzm, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("zzm", zzm),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/GetNewConfirmSettleInfo", params, callback, "savePicture");
    }

    /**
     * Forwards the caller's array to UpdateConfirmSettle without adding identity fields.
     */
    public static void confirmShougouInfo(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/UpdateConfirmSettle", params, callback, "savePicture");
    }

    /**
     * Forwards the caller's array to InsertCarInfo; any identity fields must already be present in
     * params.
     */
    public static void postZcInfo(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/InsertCarInfo", params, callback, "savePicture");
    }

    /**
     * Caller-built parameters to GetSettleListBySGroup; since no pageSize is added here, paging,
     * if any, has to come from the caller's array.
     */
    public static void getFwzShougouList(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/GetSettleListBySGroup", params, callback, "savePicture");
    }

    /**
     * Caller-built parameters to GetSettleListByFarmer, with nothing added.
     */
    public static void getZzSellSugarList(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/GetSettleListByFarmer", params, callback, "savePicture");
    }

    /**
     * Pages through InsertCar_List at twenty rows per page with only the identity fields as
     * filters.
     */
    public static void getInCarRecordList(String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "20"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/InsertCar_List", params, callback, "savePicture");
    }

    /**
     * Same request shape as getInCarRecordList, twenty rows per page, posted to List_DW.
     */
    public static void getDwRecordList(String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "20"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/List_DW", params, callback, "savePicture");
    }

    /**
     * Same twenty-row paging shape, posted to SettlePC_List; applySettlePC below posts to SettlePC
     * with a caller-built array instead.
     */
    public static void getNoSettlePCList(String pageIndex, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String userType = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("pageIndex", pageIndex),
                new OkHttpClientManager.Param("pageSize", "20"),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", userType),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/SettlePC_List", params, callback, "savePicture");
    }

    /**
     * Forwards the caller's array to SettlePC without adding identity fields.
     */
    public static void applySettlePC(OkHttpClientManager.Param[] params, ApiCallback<String> callback) {
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/SettlePC", params, callback, "savePicture");
    }

    /**
     * Sends a single dm with the identity fields to UpdateJSPC; there is no paging and no date
     * range.
     */
    public static void addPch(String dm, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] ps = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("dm", dm),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/APP.asmx/UpdateJSPC", ps, callback, "getPzList");
    }

    /**
     * Sends one cph, under the name _cph, with the identity fields to GetCxByCph; the value is
     * passed as given, so an empty cph goes out as an empty field.
     */
    public static void getCarTypeByCph(String cph, ApiCallback<String> callback) {
        String userName = com.lorraria.sugarcane.App.getPref("phone", "");
        String type = com.lorraria.sugarcane.App.getPref("userType", "");
        String dbName = com.lorraria.sugarcane.App.getPref("dbName", "");
        OkHttpClientManager.Param[] params = new OkHttpClientManager.Param[]{
                new OkHttpClientManager.Param("_cph", cph),
                new OkHttpClientManager.Param("app_userName", userName),
                new OkHttpClientManager.Param("app_type", type),
                new OkHttpClientManager.Param("app_dbName", dbName),
        };
        OkHttpClientManager.postAsyn(URL + "/ajax/app.asmx/GetCxByCph", params, callback, "savePicture");
    }

}
