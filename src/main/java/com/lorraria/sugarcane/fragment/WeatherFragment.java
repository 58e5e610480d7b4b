/*
 * Shows current conditions and a five-day forecast for one city, choosing the city by a one-shot
 * device location, a city picker or a stored preference. Views are bound and the bundled city list
 * is read in onCreateView. Each time the fragment becomes visible, permissions are checked and
 * location starts. A located city name is matched against the list, and a denial or location error
 * falls back to the stored city. iniData then either fetches from the network or reads the cached
 * file. The prefs "cityName", "cityId" and "lastUpWeatherTime" are the state shared by the picker,
 * refresh, location and cache paths.
 */
package com.lorraria.sugarcane.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonWriter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorraria.sugarcane.App;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.activity.CitysActivity;
import com.lorraria.sugarcane.bean.CityBean;
import com.lorraria.sugarcane.net.ApiCallback;
import com.lorraria.sugarcane.net.SugarApi;
import com.lorraria.sugarcane.utils.PermissionUtil;
import com.lorraria.sugarcane.utils.TLog;
import com.lorraria.sugarcane.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 天气预报
 */

public class WeatherFragment extends Fragment implements AMapLocationListener{
    /**
     * Bundle key under which newInstance stores the argument that onCreate reads back into
     * mParam1.
     */
    private static final String ARG_PARAM1 = "param1";
    /**
     * Passed to startActivityForResult for the city picker; onActivityResult also requires the
     * picker to return this same value as its result code.
     */
    private static final int REQUEST_CODE_CHOICE_CITY = 22333;

    private TextView tvCity, tvDate;
    private TextView tvTemp, tvWeather, tvWind, tvShidu, tvTigan, tvKongqi;
    private TextView tvDay1, tvDay2, tvDay3, tvDay4, tvDay5;//日期
    private TextView tvTemp1, tvTemp2, tvTemp3, tvTemp4, tvTemp5;//温度
    private TextView tvW1, tvW2, tvW3, tvW4, tvW5;//天气
    private ImageView ivIconWeather;
    private ImageView ivIcon1, ivIcon2, ivIcon3, ivIcon4, ivIcon5;
    private LinearLayout layout;
    private SwipeRefreshLayout swipe;

    /**
     * Assigned only inside readLocalJson's background thread, just before the cached file is
     * opened.
     */
    private String filePath;//天气信息文件路径
    /**
     * Filled once from the bundled asset in onCreateView and searched in order by checkCity; it
     * stays empty if the asset cannot be read.
     */
    private ArrayList<CityBean> list;//城市信息数据
    private String mParam1;
    private boolean mIsInit;
    /**
     * Becomes true only after the views are bound, so lazyLoad cannot start location, and its
     * callbacks cannot touch views, before they exist.
     */
    private boolean mIsPrepared = false;

    //定位
    private AMapLocationClientOption mLocationOption;
    /**
     * A new client is built on every startLocation call; onLocationChanged stops it after handling
     * one result.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Puts the argument in a Bundle rather than a field so that it survives when the system
     * re-creates the fragment through the empty constructor.
     */
    public static WeatherFragment newInstance(String param1) {
        WeatherFragment fragment = new WeatherFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public WeatherFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built with the plain constructor instead of
        // newInstance, so mParam1 then stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Created here, before onCreateView runs, because readLocalCityJson appends to it there.
        list = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_weather, container, false);
        bindView(v);
        setListener();
        // Must be set before any lazyLoad call can do work; see mIsPrepared.
        mIsPrepared = true;

        //初始化城市信息数据
        readLocalCityJson("city.json");

        return v;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Loading is driven from here: each time the hidden state flips to visible, lazyLoad
        // re-checks permissions and requests a fresh location.
        super.onHiddenChanged(hidden);
        if (!hidden) {
            lazyLoad();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's extras are saved to prefs before loading, so later pull-to-refresh, iniData
        // and restarts use the chosen city rather than the located one.
        if (resultCode == REQUEST_CODE_CHOICE_CITY && requestCode == REQUEST_CODE_CHOICE_CITY) {
            App.setPref("cityName", data.getStringExtra("cityName"));
            App.setPref("cityId",data.getStringExtra("cityId"));
            tvCity.setText(data.getStringExtra("cityName"));
            // The spinner is turned on by hand here because loadCityWeather only ever turns it
            // off, in both of its callbacks.
            swipe.setRefreshing(true);
            loadCityWeather(data.getStringExtra("cityId"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil.REQUEST_CODE is the request code passed in checkPermissions.
        if (requestCode == PermissionUtil.REQUEST_CODE) {
            //权限都同意
            if (PermissionUtil.verifyPermissions(grantResults)) {
                // Runs only when every requested permission was granted; any single denial falls
                // back to loadData, which uses the stored or default city.
                startLocation();
            }else{
                //调用默认数据
                loadData();
            }
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A null result is ignored, and the client is then not stopped here; an error code of 0 is
        // the success case.
        if(null != aMapLocation){
            if(0 == aMapLocation.getErrorCode()){
                TLog.d("onLocationChanged: 定位结果 " + aMapLocation.getAddress());
                TLog.d("onLocationChanged: " + aMapLocation.getCity() + aMapLocation.getCityCode() + aMapLocation.getDistrict());
                // The located city name, for example "南宁市", is matched against the bundled list;
                // only a match leads on to loading weather.
                checkCity(aMapLocation.getCity());
            }else {
                //定位错误时，自动调用默认数据
                loadData();
                // loadData has already been called above, so the user still sees the stored city's
                // weather despite the failed fix.
                TLog.e("location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
            }
            //处理完关闭
            mLocationClient.stopLocation();
        }
    }

    /**
     * Caches every view reference once; all later UI methods depend on these fields being set,
     * which is why mIsPrepared follows this call.
     */
    private void bindView(View v) {
        tvCity = v.findViewById(R.id.tv_city);
        tvDate = v.findViewById(R.id.tv_date);
        swipe = v.findViewById(R.id.swipe);
        layout = v.findViewById(R.id.layout);
        tvTemp = v.findViewById(R.id.tv_temp);
        ivIconWeather = v.findViewById(R.id.iv_icon_weather);
        tvWeather = v.findViewById(R.id.tv_weather);
        tvWind = v.findViewById(R.id.tv_wind);
        tvShidu = v.findViewById(R.id.tv_shidu);
        tvTigan = v.findViewById(R.id.tv_tigan);
        tvKongqi = v.findViewById(R.id.tv_kongqi);
        tvDay1 = v.findViewById(R.id.tv_day1);
        ivIcon1 = v.findViewById(R.id.iv_icon1);
        tvW1 = v.findViewById(R.id.tv_w1);
        tvTemp1 = v.findViewById(R.id.tv_temp1);
        tvDay2 = v.findViewById(R.id.tv_day2);
        ivIcon2 = v.findViewById(R.id.iv_icon2);
        tvW2 = v.findViewById(R.id.tv_w2);
        tvTemp2 = v.findViewById(R.id.tv_temp2);
        tvDay3 = v.findViewById(R.id.tv_day3);
        ivIcon3 = v.findViewById(R.id.iv_icon3);
        tvW3 = v.findViewById(R.id.tv_w3);
        tvTemp3 = v.findViewById(R.id.tv_temp3);
        tvDay4 = v.findViewById(R.id.tv_day4);
        ivIcon4 = v.findViewById(R.id.iv_icon4);
        tvW4 = v.findViewById(R.id.tv_w4);
        tvTemp4 = v.findViewById(R.id.tv_temp4);
        tvDay5 = v.findViewById(R.id.tv_day5);
        ivIcon5 = v.findViewById(R.id.iv_icon5);
        tvW5 = v.findViewById(R.id.tv_w5);
        tvTemp5 = v.findViewById(R.id.tv_temp5);
    }

    private void setListener() {
        // Tapping the city name opens the picker; its answer comes back through onActivityResult.
        tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), CitysActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOICE_CITY);
            }
        });
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always refetches from the network for the stored city id, or for
                // the fixed default id when none is stored yet, bypassing the hourly cache check
                // in iniData.
                loadCityWeather(App.getPref("cityId", "101300101"));
            }
        });
    }

    /**
     * 进行必要的懒加载
     */
    private void lazyLoad() {
        // Before onCreateView has run there are no views to fill, so nothing is started.
        if (!mIsPrepared) {
            return;
        }else{
            //检查权限、定位数据
            if (checkPermissions()) {
                //启动定位
                startLocation();
            }
        }
    }

    /**
     * 检查定位需要的权限信息
     * @return 权限是否都已赋予
     */
    private boolean checkPermissions() {
        //获取未赋予的权限列表
        List<String> needRequestPermissionList = PermissionUtil.findDeniedPermissions(getActivity(), PermissionUtil.needPermissions);
        // Only the permissions not yet granted are requested. The outcome arrives in
        // onRequestPermissionsResult, which starts location itself, so this returns false to keep
        // lazyLoad from also starting it.
        if (null != needRequestPermissionList && needRequestPermissionList.size() > 0) {
            requestPermissions(needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]), PermissionUtil.REQUEST_CODE);
            return false;
        }
        return true;
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        // Builds a one-shot, high-accuracy client that asks for an address, allows cached fixes
        // and refuses mock locations, then starts it. The single result arrives in
        // onLocationChanged on this fragment.
        initLocation();
    }

    /**
     * 初始化定位
     */
    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //只定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位地址
        mLocationOption.setNeedAddress(true);
        //设置是否强制刷新WiFi
        mLocationOption.setWifiActiveScan(false);
        //设置是否允许模拟仿造
        mLocationOption.setMockEnable(false);

        // 设置定位缓存
        mLocationOption.setLocationCacheEnable(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 加载定位、或者默认天气信息
     */
    private void loadData() {
        // Fallback entry used when location is denied or fails; it skips city matching and goes
        // straight to the stored or default city.
        iniData();
    }

    /**
     * 初始化数据
     */
    private void iniData() {
        //必要的默认信息初始化
        tvCity.setText(App.getPref("cityName", "南宁"));
        // The date label is refreshed on every load, whichever branch below is taken.
        tvDate.setText(Utils.getDateMMDDWEEK());

        //云端获取天气信息
        if(!App.getPref("lastUpWeatherTime", "").equals(Utils.getTodayDateHour())){
            // Fetches when the stored stamp differs from the current date-hour value. The stamp is
            // written only after a successful "200" response, so a failed fetch leaves it
            // unchanged and the next load tries the network again.
            swipe.setRefreshing(true);
            loadCityWeather(App.getPref("cityId", "101300101"));
        }else {
            //加载本地保存天气信息
            readLocalJson();
        }
    }

    /**
     * 更新数据--在UI线程
     * @param weatherInfo
     */
    private void updateUI(final String weatherInfo) {
        // Posting to a view's queue moves the work onto the UI thread, which readLocalJson needs
        // because it calls this from a background thread.
        swipe.post(new Runnable() {
            @Override
            public void run() {
                setWeatherInfo(weatherInfo);
            }
        });
    }

    /**
     * 显示天气信息
     * @param weatherInfo
     */
    private void setWeatherInfo(String weatherInfo) {
        // Expects "realtime", "pm25" and a "weathers" array of at least five entries. A missing
        // key or a short array throws JSONException part-way, so views filled before the failing
        // field keep their new text and the rest keep their old text.
        try {
            JSONObject json = new JSONObject(weatherInfo);
            JSONObject jsonObjectRealtime = json.getJSONObject("realtime");
            JSONObject jsonObjectpm25 = json.getJSONObject("pm25");
            JSONArray jsonArrayWeathers = json.getJSONArray("weathers");
            String weather = jsonObjectRealtime.getString("weather");
            //实况天气
            setIcon(weather, ivIconWeather);
            tvTemp.setText(jsonObjectRealtime.getString("temp") + "°");
            tvWind.setText(jsonObjectRealtime.getString("wD") + "  " + jsonObjectRealtime.getString("wS"));
            tvShidu.setText(jsonObjectRealtime.getString("sD") + "%");
            tvTigan.setText(jsonObjectRealtime.getString("sendibleTemp") + "°");
            // The quality value "N/A" shows a fixed placeholder instead of "aqi/quality"; for
            // example, aqi 45 with quality 优 shows "45/优".
            if(jsonObjectpm25.getString("quality").equals("N/A")){
                tvKongqi.setText("忽略");
            }else{
                tvKongqi.setText(jsonObjectpm25.getString("aqi") + "/" + jsonObjectpm25.getString("quality"));
            }
            //今天天气
            tvDay1.setText("今天");
            setIcon(jsonArrayWeathers.getJSONObject(0).getString("weather"), ivIcon1);
            tvW1.setText(jsonArrayWeathers.getJSONObject(0).getString("weather"));
            tvTemp1.setText(jsonArrayWeathers.getJSONObject(0).getString("temp_day_c") + "/" + jsonArrayWeathers.getJSONObject(0).getString("temp_night_c") + "℃");
            // Reuses the text just set on tvTemp1, so it must stay after that line; for example, 晴
            // with temperatures 30/24 gives "晴  30/24℃".
            tvWeather.setText(weather + "  " + tvTemp1.getText().toString());
            //之后几天的天气情况
            tvDay2.setText(jsonArrayWeathers.getJSONObject(1).getString("week"));
            setIcon(jsonArrayWeathers.getJSONObject(1).getString("weather"), ivIcon2);
            tvW2.setText(jsonArrayWeathers.getJSONObject(1).getString("weather"));
            tvTemp2.setText(jsonArrayWeathers.getJSONObject(1).getString("temp_day_c") + "/" + jsonArrayWeathers.getJSONObject(1).getString("temp_night_c") + "℃");
            tvDay3.setText(jsonArrayWeathers.getJSONObject(2).getString("week"));
            setIcon(jsonArrayWeathers.getJSONObject(2).getString("weather"), ivIcon3);
            tvW3.setText(jsonArrayWeathers.getJSONObject(2).getString("weather"));
            tvTemp3.setText(jsonArrayWeathers.getJSONObject(2).getString("temp_day_c") + "/" + jsonArrayWeathers.getJSONObject(2).getString("temp_night_c") + "℃");
            tvDay4.setText(jsonArrayWeathers.getJSONObject(3).getString("week"));
            setIcon(jsonArrayWeathers.getJSONObject(3).getString("weather"), ivIcon4);
            tvW4.setText(jsonArrayWeathers.getJSONObject(3).getString("weather"));
            tvTemp4.setText(jsonArrayWeathers.getJSONObject(3).getString("temp_day_c") + "/" + jsonArrayWeathers.getJSONObject(3).getString("temp_night_c") + "℃");
            tvDay5.setText(jsonArrayWeathers.getJSONObject(4).getString("week"));
            setIcon(jsonArrayWeathers.getJSONObject(4).getString("weather"), ivIcon5);
            tvW5.setText(jsonArrayWeathers.getJSONObject(4).getString("weather"));
            tvTemp5.setText(jsonArrayWeathers.getJSONObject(4).getString("temp_day_c") + "/" + jsonArrayWeathers.getJSONObject(4).getString("temp_night_c") + "℃");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置icon图标
     * @param weather 天气
     * @param imageView imageview
     */
    private void setIcon(String weather, ImageView imageView) {
        // The first substring match wins, so the order of the checks decides the icon: "小雨转晴" gets
        // the rain icon because 小雨 is tested before 晴. When nothing matches, the ImageView keeps
        // its previous image.
        if (weather.contains("小雨")) {
            imageView.setImageResource(R.mipmap.ic_xiaoyu_3x);
        }else if (weather.contains("中雨")) {
            imageView.setImageResource(R.mipmap.ic_xiaoyu_3x);
        }else if (weather.contains("阵雨")) {
            imageView.setImageResource(R.mipmap.ic_xiaoyu_3x);
        }else if (weather.contains("大雨")) {
            imageView.setImageResource(R.mipmap.ic_xiaoyu_3x);
        }else if (weather.contains("暴雨")) {
            imageView.setImageResource(R.mipmap.ic_xiaoyu_3x);
        }else if (weather.contains("雷雨")) {
            imageView.setImageResource(R.mipmap.ic_leiyu_3x);
        }else if (weather.contains("雷阵雨")) {
            imageView.setImageResource(R.mipmap.ic_leiyu_3x);
        }else if (weather.contains("少云")) {
            imageView.setImageResource(R.mipmap.ic_duoyun_3x);
        }else if (weather.contains("多云")) {
            imageView.setImageResource(R.mipmap.ic_duoyun_3x);
        }else if (weather.contains("多云转")) {
            imageView.setImageResource(R.mipmap.ic_duoyunzhuan_3x);
        }else if (weather.contains("转多云")) {
            imageView.setImageResource(R.mipmap.ic_duoyunzhuan_3x);
        }else if (weather.contains("晴")) {
            imageView.setImageResource(R.mipmap.ic_sun_3x);
        }else if (weather.contains("雨")) {
            imageView.setImageResource(R.mipmap.ic_xiaoyu_3x);
        }else if (weather.contains("雪")) {
            imageView.setImageResource(R.mipmap.ic_xue_3x);
        }else if (weather.contains("阴")) {
            imageView.setImageResource(R.mipmap.ic_duoyun_3x);
        }
    }


    /**
     * 检查城市信息---定位获取的数据
     * @param city 返回数据
     */
    private void checkCity(String city) {
        // A linear scan takes the first entry whose county name occurs inside the located name;
        // "南宁市" contains "南宁", so that entry's name and id are used.
        CityBean cityBean = null;
        for (CityBean bean : list) {
            if (city.contains(bean.getCountyname())) {
                cityBean = bean;
                break;
            }
        }
        // When no entry matches, nothing is stored and no weather is loaded from this path.
        if (cityBean != null) {
            //缓存数据
            App.setPref("cityName", cityBean.getCountyname());
            App.setPref("cityId",cityBean.getAreaid());
            iniData();
        }
    }

    /**
     * 读取本地城市json数据
     */
    private void readLocalCityJson(String fileName) {
        // Reads the whole asset, joining lines without newlines, which is harmless for JSON. An
        // IOException leaves the list empty, and checkCity can then never match.
        StringBuilder builder = null;
        try {
            InputStream in = getActivity().getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");
            BufferedReader bufr = new BufferedReader(isr);
            builder = new StringBuilder();
            String line = null;
            while ((line = bufr.readLine()) != null){
                builder.append(line);
            }
            bufr.close();
            isr.close();
            in.close();

            // Parsing the joined text into CityBean objects is left to CityBean.arrayCityFromData.
            list.addAll(CityBean.arrayCityFromData(builder.toString().trim()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入天气数据
     * @param info json文件内容
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void writeJson(final String info) {
        // Writes on a background thread to WeatherInfo.json in the app's external Documents
        // directory, replacing any earlier file. When that directory is unavailable, nothing is
        // written and readLocalJson will find no data either.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File externalFilesDir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                    if (externalFilesDir != null) {
                        String path = externalFilesDir.getAbsolutePath() + "/WeatherInfo.json";
                        FileOutputStream fos = null;
                        fos = new FileOutputStream(path);
                        JsonWriter writer = new JsonWriter(new OutputStreamWriter(fos));
                        writer.beginObject();
                        // The forecast JSON is stored as one escaped string under the key "info",
                        // so readLocalJson reads it back with nextString and parses it again in
                        // setWeatherInfo.
                        writer.name("info").value(info);
                        writer.endObject();
                        writer.close();
                        fos.close();
                        TLog.d("写入数据成功");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 读取天气数据
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void readLocalJson() {
        // Reverses writeJson off the UI thread: it opens the same path and takes the string under
        // "info".
        new Thread(new Runnable() {
            @Override
            public void run() {
                String info = "";
                try {
                    File externalFilesDir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
                    if (externalFilesDir != null) {
                        filePath = externalFilesDir.getAbsolutePath() + "/WeatherInfo.json";
                        FileInputStream fis = new FileInputStream(filePath);
                        JsonReader jsonReader = new JsonReader(new InputStreamReader(fis));
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            String name = jsonReader.nextName();
                            if (name.equals("info")) {
                                info = jsonReader.nextString();
                            }
                        }
                        jsonReader.endObject();
                        jsonReader.close();
                        fis.close();
                        TLog.d("读取文件数据成功");
                        // A missing or unreadable file throws an IOException that is caught below,
                        // so the views are not updated at all in that case.
                        updateUI(info);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 获取最新天气信息
     * @param cityId 城市id
     */
    private void loadCityWeather(String cityId) {
        // Both callbacks stop the spinner; an error leaves the views and the update stamp
        // untouched.
        SugarApi.getWeatherReport(cityId, new ApiCallback<String>() {
            @Override
            public void onError(Request request, Exception e) {
                swipe.setRefreshing(false);
            }

            @Override
            public void onResponse(String res) {
                swipe.setRefreshing(false);
                // An empty body is ignored without updating anything.
                if (TextUtils.isEmpty(res)) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(res);
                    // The status arrives in a "code" field compared as text. The first element of
                    // "value" is the forecast object, which is cached, then shown, and only then
                    // stamped, so a JSONException thrown before the stamp forces a network fetch
                    // on the next load.
                    if (jsonObject.getString("code").equals("200")) {
                        JSONObject infoObject = jsonObject.getJSONArray("value").getJSONObject(0);
                        writeJson(infoObject.toString());
                        setWeatherInfo(infoObject.toString());
                        Toast.makeText(App.getInstance(), "天气信息已更新", Toast.LENGTH_SHORT).show();
                        App.setPref("lastUpWeatherTime", Utils.getTodayDateHour());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
