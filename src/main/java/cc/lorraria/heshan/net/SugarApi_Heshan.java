/*
 * Builds and sends the app's server requests, one static method per server operation under a
 * configured base address. Each method joins the static URL with a fixed path, fills an array of
 * OkHttpClientManager.Param name/value pairs, and hands it with the caller's ApiCallback to
 * OkHttpClientManager.postAsyn. The one exception is the String overload of updateBj, which uses
 * postJsonAsyn. Most methods also read the phone, userType and dbName preferences through
 * App.getPref at call time and send them as app_userName, app_type and app_dbName. Until those
 * preferences hold values, the fields go out as the empty-string default. Apart from URL the class
 * keeps no state, and its methods never call one another.
 */
package cc.lorraria.heshan.net;

import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.OkHttpClientManager;
import com.lorraria.sugarcane.net.OkHttpClientManager.Param;
import static com.lorraria.sugarcane.net.SugarApi.quoteSqlString;

/**
 * Holds only static members, so callers reach every operation through the class name and no
 * per-instance state exists between requests.
 */
public class SugarApi_Heshan {
    /**
     * Read once from the url string resource when the class is first initialised, so App must be
     * able to resolve resources by then. The field is public and not final, and every method
     * concatenates it at call time. A later assignment therefore redirects all subsequent
     * requests: with base B, login posts to B/ajax/APP.asmx/Login.
     */
    public static String URL = App.getResString(R.string.url);


    /**
     * Sends the three arguments as userName, pwd and clientId and, unlike most methods here, adds
     * none of the stored app_ identity fields. The array lists clientId last, though it is the
     * first argument.
     */
    public static void login(String clientId, String userName, String pwd, ApiCallback<String> callback) {
        Param[] params = new Param[]{
                new Param("userName", userName),
                new Param("pwd", pwd),
                new Param("clientId", clientId)
        };
        String url = URL + "/ajax/APP.asmx/Login";
        // login returns nothing, so whatever the server answers can reach the caller only through
        // callback.
        OkHttpClientManager.postAsyn(url, params, callback, "login");
    }

    /**
     * Overload taking only an end time. startTime is pinned to 1991-01-01 00:00:00, so the window
     * runs from that fixed date to endTime. Java picks this version for four arguments and the
     * later overload, which adds startTime, for five; both post to ShowOrder.
     */
    public static void getPlanOrderList(String phone, final String pageIndex, final String endTime, final ApiCallback<String> callback) {
        // The identity values are read afresh on every call rather than cached. A change to these
        // preferences therefore applies to the very next request, and "" is passed as the default
        // for a missing key.
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        // Page size is fixed at 10, so a caller pages only through pageIndex: loading page 3 sends
        // pageIndex=3 and pageSize=10.
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("endTime", endTime),
                new Param("startTime", "1991-01-01 00:00:00"),
                new Param("phone", phone),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        // ShowOrder is also the path of the five-argument overload, so both overloads hit the same
        // server operation.
        String url = URL + "/ajax/APP.asmx/ShowOrder";
        OkHttpClientManager.postAsyn(url, params, callback, "getPlanOrderList");
    }

    /**
     * Queries SelectJH over a caller-given date window. zzm goes out under the name _zzm, with a
     * leading underscore, while phone keeps its plain name. The final modifiers on pageIndex and
     * callback have no effect here, because no inner class or lambda captures them.
     */
    public static void getJhList(String phone, String zzm, final String pageIndex, String startTime, String endTime, final
    ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        // Each argument, null included, is wrapped into a Param exactly as passed; nothing in this
        // class validates, trims or formats the inputs.
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("phone", phone),
                new Param("_zzm", zzm),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/SelectJH";
        OkHttpClientManager.postAsyn(url, params, callback, "getJhList");
    }

    /**
     * Same ten-row paging as getJhList, but filters by _zzm, _zzh and zt instead of phone, and
     * posts to selectJH_zz. The argument order (zzm, zzh, pageIndex, zt, ...) differs from
     * getJhList's. All arguments are Strings, so a call written in the wrong order still compiles.
     */
    public static void getJhList_zz(String zzm, String zzh, final String pageIndex, String zt, String startTime, String endTime, final
    ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("zt", zt),
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("_zzm", zzm),
                new Param("_zzh", zzh),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/selectJH_zz";
        OkHttpClientManager.postAsyn(url, params, callback, "getJhList_zz");
    }

    /**
     * Unpaged request that sends only the date plus the three identity fields. The date is
     * forwarded as whatever text the caller supplies, since no parsing or formatting happens here.
     */
    public static void QueryJihuaStatistics(String date, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("date", date),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/QueryJihuaStatistics";
        OkHttpClientManager.postAsyn(url, params, callback, "QueryJihuaStatistics");
    }

    /**
     * The method name and the server path differ: the request goes to LdQueryRoleJihua, so search
     * by that path when tracing this call. keyword is sent unmodified alongside the identity
     * fields.
     */
    public static void QueryRolePlanStatistics(String keyword, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("keyword", keyword),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/LdQueryRoleJihua";
        OkHttpClientManager.postAsyn(url, params, callback, "QueryRolePlanStatistics");
    }

    /**
     * Lists from SelectDK ten rows at a time for the given phone. _zzm is always sent as an empty
     * string, so this method offers no way to filter by it.
     */
    public static void getDkList(String phone, final String pageIndex, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        // The trailing comma after the last Param is legal Java and adds no element, so the array
        // holds seven entries.
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("_zzm", ""),
                new Param("phone", phone),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
        };
        String url = URL + "/ajax/APP.asmx/SelectDK";
        OkHttpClientManager.postAsyn(url, params, callback, "getDkList");
    }

    /**
     * Queries Selectgb4 by _zzm and _zzh over a caller window. pageIndex comes after the dates in
     * this signature, unlike getJhList where it precedes them, so callers must keep the positional
     * order straight.
     */
    public static void getGbList(String zzm, String zzh, String startTime, String endTime, final String pageIndex, final
    ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("_zzm", zzm),
                new Param("_zzh", zzh),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/Selectgb4";
        OkHttpClientManager.postAsyn(url, params, callback, "getGbList");
    }

    /**
     * Posts the caller's array exactly as given to the base URL itself, because the path appended
     * is the empty string. No identity fields are added.
     */
    public static void uploadLog(Param[] params, ApiCallback<String> callback) {
        String url = URL + "";
        OkHttpClientManager.postAsyn(url, params, callback, "uploadLog");
    }

    /**
     * Sends the caller-built array to Register unchanged. No identity fields are appended, so
     * whatever the request needs must already be in params.
     */
    public static void regist(Param[] params, ApiCallback<String> callback) {
        String url = URL + "/ajax/APP.asmx/Register";
        OkHttpClientManager.postAsyn(url, params, callback, "regist");
    }

    /**
     * Like regist, forwards the caller's array to GetMsgList without adding the stored identity
     * fields.
     */
    public static void getMsgList(Param[] params, final ApiCallback<String> callback) {
        String url = URL + "/ajax/APP.asmx/GetMsgList";
        OkHttpClientManager.postAsyn(url, params, callback, "getMsgList");
    }

    /**
     * Posts to StatisticsYF filtered by _cph, with startTime pinned to 1991-01-01 00:00:00, so
     * only endTime bounds the range. It sends exactly the same parameters as getYfList and differs
     * only in the path.
     */
    public static void getYfCount(String cph, final String pageIndex, String endTime, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("_cph", cph),
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("startTime", "1991-01-01 00:00:00"),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        // This path spells app.asmx in lower case while most others use APP.asmx. The text is sent
        // as written, so keep the case when editing.
        String url = URL + "/ajax/app.asmx/StatisticsYF";
        OkHttpClientManager.postAsyn(url, params, callback, "getYfCount");
    }

    /**
     * Sends status and zzm, here without the underscore prefix used elsewhere. It also sends a
     * fixed startTime of 1991-01-01 00:00:00 next to the caller's startDate and endDate. The
     * caller therefore controls the range only through those two names.
     */
    public static void QueryJihua(String zzm, String status, final String pageIndex, String startDate, String endDate, final ApiCallback<String>
            callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("zzm", zzm),
                new Param("status", status),
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("startTime", "1991-01-01 00:00:00"),
                new Param("startDate", startDate),
                new Param("endDate", endDate),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/app.asmx/QueryJihua";
        OkHttpClientManager.postAsyn(url, params, callback, "QueryJihua");
    }

    /**
     * Paged list counterpart of getYfCount at SelectYF. It uses the same fixed 1991 start, the
     * caller's endTime and ten rows per page.
     */
    public static void getYfList(String cph, final String pageIndex, String endTime, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("_cph", cph),
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("startTime", "1991-01-01 00:00:00"),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/SelectYF";
        OkHttpClientManager.postAsyn(url, params, callback, "getYfList");
    }

    /**
     * Lists from SelectPC for a phone and _zzm over a caller window, ten rows per page. Its
     * parameter set matches getJhList field for field; only the path differs.
     */
    public static void getPcList(String phone, String zzm, final String pageIndex, String startTime, String endTime, final
    ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("_zzm", zzm),
                new Param("phone", phone),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/SelectPC";
        OkHttpClientManager.postAsyn(url, params, callback, "getPcList");
    }

    /**
     * Sends no filter besides the caller's time window, the paging values and the stored identity
     * fields.
     */
    public static void getLdList(final String pageIndex, String startTime, String endTime, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/SelectLD";
        OkHttpClientManager.postAsyn(url, params, callback, "getLdList");
    }

    /**
     * Pages through SelectMG by _zzm only; no time window is sent.
     */
    public static void getJcInfoList(String zzm, String pageIndex, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("_zzm", zzm),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/SelectMG";
        OkHttpClientManager.postAsyn(url, params, callback, "getJcInfoList");
    }

    /**
     * Combines _zzm, phone, zt and a date window for SelectBJ. pageIndex is the first argument
     * here, unlike most list methods in this class, so positional calls copied from elsewhere need
     * reordering.
     */
    public static void getBjList(String pageIndex, String zzm, String phone, String zt, String startTime, String endTime, final
    ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("_zzm", zzm),
                new Param("phone", phone),
                new Param("zt", zt),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/SelectBJ";
        OkHttpClientManager.postAsyn(url, params, callback, "getBJList");
    }

    /**
     * Posts the caller's array unchanged to UpMG, the path beside SelectMG used by getJcInfoList.
     * No identity fields are added.
     */
    public static void updateJcInfo(Param[] params, ApiCallback<String> callback) {
        String url = URL + "/ajax/APP.asmx/UpMG";
        OkHttpClientManager.postAsyn(url, params, callback, "updateJcInfo");
    }

    /**
     * Forwards the caller's array to UpBJ_heshan without adding identity fields.
     */
    public static void updateBj_heshan(Param[] params, ApiCallback<String> callback) {
        String url = URL + "/ajax/APP.asmx/UpBJ_heshan";
        OkHttpClientManager.postAsyn(url, params, callback, "UpBJ_heshan");
    }

    /**
     * Forwards the caller's array to BaojinMore_heshan without adding identity fields.
     */
    public static void baojinMore_heshan(Param[] params, ApiCallback<String> callback) {
        String url = URL + "/ajax/APP.asmx/BaojinMore_heshan";
        OkHttpClientManager.postAsyn(url, params, callback, "BaojinMore_heshan");
    }

    /**
     * Two overloads reach NewUpBJ: this one sends name/value pairs through postAsyn, and the
     * String one hands a JSON text to postJsonAsyn. A bare null first argument matches both
     * Param[] and String, so the call is ambiguous at compile time and needs a cast.
     */
    public static void updateBj(Param[] params, ApiCallback<String> callback) {
        String url = URL + "/ajax/APP.asmx/NewUpBJ";
        OkHttpClientManager.postAsyn(url, params, callback, "updateBj");
    }

    /**
     * The json text is passed through without parsing or validation. Unlike the Param[] overload,
     * it carries no separate name/value pairs.
     */
    public static void updateBj(String json, ApiCallback<String> callback) {
        String url = URL + "/ajax/APP.asmx/NewUpBJ";
        OkHttpClientManager.postJsonAsyn(url, json, callback, "updateBj");
    }

    /**
     * Pages ProgHandle_heshan by zzm (no underscore) and phone over a caller window. Otherwise it
     * sends the same fields as getNoBjList, which posts to ProgHandle without zzm.
     */
    public static void ProgHandle_heshan(String zzm, String phone, String pageIndex, String startTime, String endTime, final
    ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("zzm", zzm),
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("phone", phone),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/ProgHandle_heshan";
        OkHttpClientManager.postAsyn(url, params, callback, "getNoBjList");
    }

    /**
     * Same window, paging and phone as ProgHandle_heshan but without zzm, posted to ProgHandle.
     */
    public static void getNoBjList(String phone, String pageIndex, String startTime, String endTime, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("phone", phone),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/ProgHandle";
        OkHttpClientManager.postAsyn(url, params, callback, "getNoBjList");
    }

    /**
     * Sends the stored phone as app_userName and the replacement as newPhone. This method does not
     * write the new number back into preferences. Later requests keep sending the old value until
     * other code updates the phone preference.
     */
    public static void ChangePhone(String newPhone, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("newPhone", newPhone),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/ChangePhone";
        OkHttpClientManager.postAsyn(url, params, callback, "ChangePhone");
    }

    /**
     * Sends only the three identity fields to SelectPz, with no paging or filter.
     */
    public static void getPzList(final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/SelectPz";
        OkHttpClientManager.postAsyn(url, params, callback, "getPzList");
    }

    /**
     * Uses a page size of 20 rather than 10 and filters by llym and zzm at queryZhezhu.
     */
    public static void getZzList(String zzm, String llym, String pageIndex, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "20"),
                new Param("llym", llym),
                new Param("zzm", zzm),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/queryZhezhu";
        OkHttpClientManager.postAsyn(url, params, callback, "queryZhezhu");
    }

    //查询甘蔗区号
    public static void getZzQhList(String zzm, String llym, String pageIndex, String orderString, final ApiCallback<String> callback) {
        // Adds orderString to the same fields as getZzList, page size 20 included, and posts to
        // queryZz. orderString is forwarded as given.
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "20"),
                new Param("llym", llym),
                new Param("zzm", zzm),
                new Param("orderString", orderString),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/queryZz";
        OkHttpClientManager.postAsyn(url, params, callback, "queryZhezhu");
    }

    /**
     * Pages ShowZZ twenty rows at a time by zzm and zdm. Here zdm carries the underscore prefix
     * (_zdm) while zzm does not.
     */
    public static void getZz_Huanpiao(String zzm, String zdm, String pageIndex, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "20"),
                new Param("_zdm", zdm),
                new Param("zzm", zzm),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/ShowZZ";
        OkHttpClientManager.postAsyn(url, params, callback, "getZz_Huanpiao");
    }

    /**
     * Forwards the caller's array to UpTickets_heshan unchanged.
     */
    public static void updateTickets(Param[] params, ApiCallback<String> callback) {
        String url = URL + "/ajax/APP.asmx/UpTickets_heshan";
        OkHttpClientManager.postAsyn(url, params, callback, "UpTickets_heshan");
    }


    /**
     * Fetches in a single call by fixing pageIndex to 1 and pageSize to 1000. Rows beyond the
     * first 1000 are never requested by this method.
     */
    public static void getLlyList(String llym, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("llym", llym),
                new Param("pageIndex", "1"),
                new Param("pageSize", "1000"),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/queryLly";
        OkHttpClientManager.postAsyn(url, params, callback, "getBlankPlanOrderList");
    }

    //分配
    public static void fp_Tickets_zxy(String llym, String lly, String ps, String jhq, final ApiCallback<String> callback) {
        // Sends llym, lly, ps and jhq with the identity fields to fp_Tickets_to_lly. The method
        // name and the path differ, so search by the path when tracing the server side.
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("llym", llym),
                new Param("lly", lly),
                new Param("ps", ps),
                new Param("jhq", jhq),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
        };
        String url = URL + "/ajax/APP.asmx/fp_Tickets_to_lly";
        OkHttpClientManager.postAsyn(url, params, callback, "getBlankPlanOrderList");
    }

    /**
     * Sends the six caller values, plus cdyy fixed as an empty string, to fp_Tickets_to_zz. The
     * array order (zzh, zdm, xh, pz, qh, zzm) differs from the argument order (zzh, zzm, zdm, qh,
     * xh, pz). All six are Strings, so swapping two at a call site compiles silently.
     */
    public static void fp_Tickets_to_zz(String zzh, String zzm, String zdm, String qh, String xh, String pz, final ApiCallback<String>
            callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("zzh", zzh),
                new Param("zdm", zdm),
                new Param("xh", xh),
                new Param("pz", pz),
                new Param("qh", qh),
                new Param("zzm", zzm),
                new Param("cdyy", ""),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
        };
        String url = URL + "/ajax/APP.asmx/fp_Tickets_to_zz";
        OkHttpClientManager.postAsyn(url, params, callback, "getBlankPlanOrderList");

    }

    /**
     * Requests 500 rows per page from nullOrder_heshan_zxy over a caller window.
     * getBlankPlanOrderList sends an identical array to a different path.
     */
    public static void nullOrder_heshan_zxy(String pageIndex, String startTime, String endTime, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex), new Param("pageSize", "500"), new Param("endTime", endTime),
                new Param("startTime", startTime),
                new Param("app_userName", app_userName), new Param("app_type", app_type), new Param("app_dbName", app_dbName),
        };
        String url = URL + "/ajax/APP.asmx/nullOrder_heshan_zxy";
        OkHttpClientManager.postAsyn(url, params, callback, "getBlankPlanOrderList");

    }

    /**
     * Same parameters as nullOrder_heshan_zxy, page size 500 included, but posted to
     * nullOrder_heshan_zxyOrlly.
     */
    public static void getBlankPlanOrderList(String pageIndex, String startTime, String endTime, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex), new Param("pageSize", "500"), new Param("endTime", endTime),
                new Param("startTime", startTime),
                new Param("app_userName", app_userName), new Param("app_type", app_type), new Param("app_dbName", app_dbName),
        };
        String url = URL + "/ajax/APP.asmx/nullOrder_heshan_zxyOrlly";
        OkHttpClientManager.postAsyn(url, params, callback, "getBlankPlanOrderList");

    }

    /**
     * Five-argument overload: the caller supplies startTime instead of the fixed 1991 date used by
     * the four-argument version. Everything else matches, including ShowOrder and page size 10.
     */
    public static void getPlanOrderList(String phone, final String pageIndex, final String startTime, final String endTime, final
    ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("endTime", endTime),
                new Param("startTime", startTime),
                new Param("phone", phone),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/ShowOrder";
        OkHttpClientManager.postAsyn(url, params, callback, "getPlanOrderList");
    }

    /**
     * The stored phone is sent twice, as userName and as app_userName, so both names carry the
     * same value. oldpwd and newpwd go out exactly as given.
     */
    public static void changePwd(String oldpwd, String newpwd, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("userName", app_userName),
                new Param("oldpwd", oldpwd),
                new Param("newpwd", newpwd),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/ChangePwd";
        OkHttpClientManager.postAsyn(url, params, callback, "changePwd");
    }

    /**
     * getQuanChangJZ, getQuanChangJH and getQuanChangPC all post to quanchanggList with identical
     * fields. The only thing that tells the three requests apart is the fixed action value:
     * "jzqkcx", "jhwcqkcx" and "ypc".
     */
    public static void getQuanChangJZ(String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jzqkcx"),
        };
        String url = URL + "/ajax/APP.asmx/quanchanggList";
        OkHttpClientManager.postAsyn(url, params, callback, "getCountryList");
    }

    /**
     * Differs from getQuanChangJZ only in the action value "jhwcqkcx".
     */
    public static void getQuanChangJH(String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jhwcqkcx"),
        };
        String url = URL + "/ajax/APP.asmx/quanchanggList";
        OkHttpClientManager.postAsyn(url, params, callback, "getCountryList");
    }

    /**
     * Differs from the two methods above only in the action value "ypc".
     */
    public static void getQuanChangPC(String startTime, String endTime, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "ypc"),
        };
        String url = URL + "/ajax/APP.asmx/quanchanggList";
        OkHttpClientManager.postAsyn(url, params, callback, "getCountryList");
    }

    /**
     * Unlike the quanchanggList methods, the caller chooses the action string and adds an id. The
     * request goes to ldQueryList.
     */
    public static void getLdCountList(String id, String startTime, String endTime, String action, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("id", id),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", action)
        };
        String url = URL + "/ajax/APP.asmx/ldQueryList";
        OkHttpClientManager.postAsyn(url, params, callback, "getCountryList");
    }

    /**
     * Sends just the three identity fields to ldRealTimeQuery.
     */
    public static void getLdRealTime(ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/ldRealTimeQuery";
        OkHttpClientManager.postAsyn(url, params, callback, "getLdRealTime");
    }

    /**
     * getCountryList and getCountryPlanList both post to xiangList with the same fields. They are
     * told apart only by action "jzqkcx" versus "jhwcqkcx".
     */
    public static void getCountryList(String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jzqkcx")
        };
        String url = URL + "/ajax/APP.asmx/xiangList";
        OkHttpClientManager.postAsyn(url, params, callback, "getCountryList");
    }

    /**
     * Same request as getCountryList except for action "jhwcqkcx".
     */
    public static void getCountryPlanList(String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jhwcqkcx")
        };
        String url = URL + "/ajax/APP.asmx/xiangList";
        OkHttpClientManager.postAsyn(url, params, callback, "getCountryPlanList");
    }

    /**
     * Builds the where text itself from cm and posts it to cunList with action "jzqkcx". The
     * argument order here is (startTime, endTime, cm), but (cm, startTime, endTime) in
     * getVillagePlanList. All are Strings, so a swapped call still compiles.
     */
    public static void getVillageList(String startTime, String endTime, String cm, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("where", "left(cm,4)='" + quoteSqlString(cm) + "'"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jzqkcx")
        };
        String url = URL + "/ajax/APP.asmx/cunList";
        OkHttpClientManager.postAsyn(url, params, callback, "getVillageList");
    }

    /**
     * Same where text and path as getVillageList, with action "jhwcqkcx" and cm moved to the first
     * argument.
     */
    public static void getVillagePlanList(String cm, String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("where", "left(cm,4)='" + quoteSqlString(cm) + "'"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jhwcqkcx")
        };
        String url = URL + "/ajax/APP.asmx/cunList";
        OkHttpClientManager.postAsyn(url, params, callback, "getVillagePlanList");
    }

    /**
     * Same pattern as the village methods one level down: the first six characters of dm are
     * compared with the quoted dm, and the request posts to duiList with action "jzqkcx". The
     * argument order again differs from getDuiPlanList.
     */
    public static void getDuiList(String startTime, String endTime, String dm, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jzqkcx")
        };
        String url = URL + "/ajax/APP.asmx/duiList";
        OkHttpClientManager.postAsyn(url, params, callback, "getDuiList");
    }

    /**
     * Same where text and path as getDuiList, with action "jhwcqkcx" and dm as the first argument.
     */
    public static void getDuiPlanList(String dm, String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("where", "left(dm,6)='" + quoteSqlString(dm) + "'"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jhwcqkcx")
        };
        String url = URL + "/ajax/APP.asmx/duiList";
        OkHttpClientManager.postAsyn(url, params, callback, "getDuiPlanList");
    }

    /**
     * Compares the first eight characters of zzm and posts to zhezhuList with action "jhwcqkcx".
     * No method here sends this path with the other action code.
     */
    public static void getZheZhuList(String zzm, String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("where", "left(zzm,8)='" + quoteSqlString(zzm) + "'"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("action", "jhwcqkcx")
        };
        String url = URL + "/ajax/APP.asmx/zhezhuList";
        OkHttpClientManager.postAsyn(url, params, callback, "getZheZhuList");
    }

    /**
     * Sends cxm and a caller time window, plus the identity fields, to InSugar.
     */
    public static void getInSugar(String cxm, String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("cxm", cxm),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/InSugar";
        OkHttpClientManager.postAsyn(url, params, callback, "getInSugar");
    }

    /**
     * Uses a page size of 50 at selectCx; only pageIndex varies between calls.
     */
    public static void getCheTypeList(String pageIndex, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "50"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/selectCx";
        OkHttpClientManager.postAsyn(url, params, callback, "getCheTypeList");
    }

    /**
     * Sends just the three identity fields to jzWcl.
     */
    public static void getJzWcl(ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/jzWcl";
        OkHttpClientManager.postAsyn(url, params, callback, "getJzWcl");
    }

    /**
     * Unlike updateBj(String), the JSON here is not handed to postJsonAsyn. It travels through
     * postAsyn as an ordinary parameter named json, next to the identity fields.
     */
    public static void commitInfo(String json, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("json", json),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/infoAddorUpdate";
        OkHttpClientManager.postAsyn(url, params, callback, "commitInfo");
    }

    /**
     * where is forwarded exactly as the caller wrote it. The village, team and zhezhu methods
     * instead build theirs from a code through quoteSqlString.
     */
    public static void getJhwc(String where, String startTime, String endTime, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("where", where),
                new Param("startTime", startTime),
                new Param("endTime", endTime),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/JHWC";
        OkHttpClientManager.postAsyn(url, params, callback, "getJhwc");

    }

    public static void selectInfo(String pageIndex, String where, ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// userPhone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("where", where),
                new Param("pageIndex", "" + pageIndex),
                new Param("pageSize", "10"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/infoSelect";
        OkHttpClientManager.postAsyn(url, params, callback, "selectInfo");
    }

    /**
     * Variant of getYfList with no time fields at all: only _cph and paging, ten rows per page,
     * posted to SelectYF_zcsj.
     */
    public static void getYfList_zcsj(String cph, final String pageIndex, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("_cph", cph),
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/APP.asmx/SelectYF_zcsj";
        OkHttpClientManager.postAsyn(url, params, callback, "getYfList_zcsj");
    }

    /**
     * Same fields as getYfList_zcsj, posted to StatisticsYF_zcsj, in the same way getYfCount
     * mirrors getYfList.
     */
    public static void getYfCount_zcsj(String cph, final String pageIndex, final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("_cph", cph),
                new Param("pageIndex", pageIndex),
                new Param("pageSize", "10"),
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/app.asmx/StatisticsYF_zcsj";
        OkHttpClientManager.postAsyn(url, params, callback, "getYfCount_zcsj");
    }

    //上传照片
    public static void savePicture(Param[] params, final ApiCallback<String> callback) {
        // Forwards the caller's array unchanged to savePicture. Any image data must already be
        // inside the Param values, since nothing is added here.
        String url = URL + "/ajax/app.asmx/savePicture";
        OkHttpClientManager.postAsyn(url, params, callback, "savePicture");
    }

    /**
     * Sends only the three identity fields to getTcLocation.
     */
    public static void getTcLocation(final ApiCallback<String> callback) {
        String app_userName = App.getPref("phone", "");// phone
        String app_type = App.getPref("userType", "");
        String app_dbName = App.getPref("dbName", "");
        Param[] params = new Param[]{
                new Param("app_userName", app_userName),
                new Param("app_type", app_type),
                new Param("app_dbName", app_dbName)
        };
        String url = URL + "/ajax/app.asmx/getTcLocation";
        OkHttpClientManager.postAsyn(url, params, callback, "savePicture");
    }


}
