/*
 * Lets the user pick a city, whose name and area id are sent back to the calling activity as a
 * result. A city list parsed from a bundled asset fills a master list. A second list holds what
 * the adapter shows, and search filters the master list into it. The location SDK starts once
 * permissions are settled and writes the detected city into a label, which can itself be tapped to
 * pick the matching entry. Views must be bound before listeners and lists are set up, and the
 * lists must exist before the asset is read into them.
 */
package com.lorraria.sugarcane.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.MainV1Activity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.CityAdapter;
import com.lorraria.sugarcane.bean.CityBean;
import com.lorraria.sugarcane.utils.TLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class CitysActivity extends BaseActivity implements AMapLocationListener {

    private static final String TAG = "CitysActivity";
    private static final String FILE_NAME = "city.json";
    /**
     * Result code sent back with every chosen city, whether it came from the located label or from
     * a list row.
     */
    private static final int RESULT_CODE_CHOICE_CITY = 22333;
    private ListView listView;
    private Button btnSearch;
    private EditText editText;
    private TextView defCity; //默认地区

    /**
     * Every city read from the asset. It does not change after loading and is the source for both
     * search and matching the located name.
     */
    private ArrayList<CityBean> list;
    /**
     * The subset the adapter displays. It is the same list object the adapter was built with, so
     * it is changed in place and never reassigned.
     */
    private ArrayList<CityBean> curList;
    private CityAdapter adapter;
    //定位
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private static final int REQUEST_CODE_PERMISSION = 33;
    /**
     * Permissions checked before location starts. Only those not yet granted, or flagged for a
     * rationale, are requested.
     */
    private String[] needPermissions = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_citys);

        listView = (ListView) findViewById(R.id.listView);
        editText = (EditText) findViewById(R.id.et_city);
        btnSearch = (Button) findViewById(R.id.btn_search);
        defCity = (TextView) findViewById(R.id.def_city);
        setListener();
        initData();

        // Must run after initData, because it fills list and curList and notifies the adapter
        // created there.
        readLocalJson(FILE_NAME);

        //检查权限
        checkPermissions(needPermissions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The client exists only once initLocation has run, so it can still be null if the screen
        // closes before permissions are settled.
        if (null != mLocationClient) {
            mLocationClient.onDestroy();
            mLocationClient = null;
            mLocationOption = null;
        }
    }

    private void initData() {
        list = new ArrayList<>();
        curList = new ArrayList<>();
        adapter = new CityAdapter(this, curList);
        listView.setAdapter(adapter);

        //线性动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.item_from_bottom_to_top);
        // A zero delay makes every row play the bottom-to-top animation at the same time rather
        // than one after another.
        LayoutAnimationController controller = new LayoutAnimationController(animation, 0.0f);
        listView.setLayoutAnimation(controller);
    }

    private void setListener() {
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = editText.getText().toString();
                // An empty query does nothing and leaves the current list as it is.
                if (TextUtils.isEmpty(city)) return;
                searchCity(city);
            }
        });

        defCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String city = defCity.getText().toString();
                // While the label still shows the locating placeholder there is no city to match,
                // so its text is only shown as a toast.
                if (city.equals("定位中...")) {
                    showToast(city);
                    return;
                }

                CityBean bean = null;
                // Takes the first entry, in asset order, whose name appears inside the located
                // city name; for example, a located name "Nanning City" matches an entry
                // "Nanning".
                for (CityBean entity : list) {
                    if (city.contains(entity.getCountyname())) {
                        bean = entity;
                        break;
                    }
                }
                if (null != bean) {
                    Intent intent = new Intent(CitysActivity.this, MainV1Activity.class);
                    intent.putExtra("cityName", bean.getCountyname());
                    intent.putExtra("cityId", bean.getAreaid());
                    setResult(RESULT_CODE_CHOICE_CITY, intent);
                    finish();
                } else {
                    showToast("无此地相关天气信息");
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(CitysActivity.this, MainV1Activity.class);
                // Reads from curList, the list the adapter shows, so after a search the position
                // refers to the filtered rows.
                intent.putExtra("cityName", curList.get(position).getCountyname());
                intent.putExtra("cityId", curList.get(position).getAreaid());
                setResult(RESULT_CODE_CHOICE_CITY, intent);
                finish();
            }
        });

    }

    private void initLocation() {
        //初始化client
        mLocationClient = new AMapLocationClient(this.getApplicationContext());
        mLocationClient.setLocationListener(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks for one fix only; onLocationChanged also stops the client after its first result.
        mLocationOption.setOnceLocation(true);
        // Address lookup is needed so the result carries the city name that the label displays.
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setMockEnable(false);
        mLocationOption.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * 申请尚未获得的权限，全部已获得时直接开始定位
     */
    private void checkPermissions(String... permissions) {
        // Never null here, because findDeniedPermissions always returns a list, though it may be
        // empty.
        List<String> needRequestPermissionList = findDeniedPermissions(permissions);
        if (null != needRequestPermissionList
                && needRequestPermissionList.size() > 0) {
            ActivityCompat.requestPermissions(
                    this,
                    needRequestPermissionList.toArray(new String[needRequestPermissionList.size()]),
                    REQUEST_CODE_PERMISSION);
        } else {
            initLocation();
        }
    }

    /**
     * 获取权限集中需要申请权限的列表
     */
    private List<String> findDeniedPermissions(String[] permissions) {
        List<String> needRequestPermissionList = new ArrayList<String>();
        for (String perm : permissions) {
            // A permission is listed when it is not granted, or when the system says a rationale
            // should be shown for it.
            if (ContextCompat.checkSelfPermission(this,
                    perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(
                    this, perm)) {
                needRequestPermissionList.add(perm);
            }
        }
        return needRequestPermissionList;
    }

    /**
     * 验证是否许可权限
     */
    private boolean verifyPermissions(int[] grantResults) {
        // An empty results array counts as granted, because the loop finds no failure.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 读取本地json文件
     *
     * @param fileName
     */
    private void readLocalJson(String fileName) {
        try {
            InputStream is = getAssets().open(fileName);
            InputStreamReader isr = new InputStreamReader(is, "UTF-8");
            BufferedReader br = new BufferedReader(isr);

            String line;
            StringBuilder builder = new StringBuilder();

            // Lines are appended with their line breaks dropped.
            while ((line = br.readLine()) != null) {
                builder.append(line);
            }
            br.close();
            isr.close();
            is.close();

            String json = builder.toString().trim();
            // On an IOException nothing is added, so both lists stay empty and the page shows no
            // cities.
            list.addAll(CityBean.arrayCityFromData(json));
            // After loading, the shown list starts as a full copy of the master list.
            curList.addAll(list);
            adapter.notifyDataSetChanged();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 搜索城市
     */
    private void searchCity(String city) {
        // Each search rebuilds the shown list from the master list, so an earlier filter does not
        // narrow a later one.
        curList.clear();
        for (CityBean entity : list) {
            // Matches in both directions: the entry name contains the query (query "Nan" finds
            // "Nanning"), or the query contains the entry name (query "Nanning City" finds
            // "Nanning"). The continue stops an entry from being added twice.
            if (entity.getCountyname().contains(city)) {
                curList.add(entity);
                continue;
            }
            if (city.contains(entity.getCountyname())) {
                curList.add(entity);
                continue;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {

        if (null != amapLocation) {
            // Error code 0 is the SDK's success value. Any other code is only logged, and the
            // label keeps its current text.
            if (amapLocation.getErrorCode() == 0) {
                //定位成功
                TLog.d("onLocationChanged: 定位结果 " + amapLocation.getAddress());
                TLog.d("onLocationChanged: " + amapLocation.getCity() + amapLocation.getCityCode() + amapLocation.getDistrict());

                defCity.setText(amapLocation.getCity());

            } else {
                //定位失败
                TLog.e("location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
            // Runs after both success and failure, so a single callback ends location for this
            // screen.
            mLocationClient.stopLocation();//每次取得定位结果就停止定位
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CODE_PERMISSION:
                // Location starts whether or not every permission was granted; a denial only adds
                // a toast first.
                if (!verifyPermissions(grantResults)) {
                    showToast("缺少相应权限，可能导致无法定位！");
                    initLocation();
                } else {
                    initLocation();
                }
                break;
            default:
                break;
        }
    }
}
