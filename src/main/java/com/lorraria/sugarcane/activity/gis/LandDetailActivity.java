/*
 * Shows the details of one land parcel passed in the launching Intent and opens LandMapActivity
 * for it. onCreate binds the views and wires the map button. It then reads a GisLandBean stored as
 * a serializable extra under "landObj" and fills seven fields from it. openMap later uses the same
 * stored bean, so the map always shows the parcel that this screen was opened with.
 */
package com.lorraria.sugarcane.activity.gis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.GisLandBean;

public class LandDetailActivity extends BaseActivity
{
    private TextView tvTitle,
            tvState,
            tvAdminDivision,
            tvFarmerName,
            tvRegionName,
            tvCode,
            tvPlaceName,
            tvTerrain,
            tvArea,
            tvAgrotype,
            tvPlantingSeason,
            tvPlantingTime,
            tvPlantingInfo,
            tvPlantingCrop;
    private Button btnOpenMap;
    private GisLandBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_land_detail);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvState = (TextView) findViewById(R.id.tv_state);
        tvAdminDivision = (TextView) findViewById(R.id.tv_adminDivision);
        tvFarmerName = (TextView) findViewById(R.id.tv_farmerName);
        tvRegionName = (TextView) findViewById(R.id.tv_regionName);
        tvCode = (TextView) findViewById(R.id.tv_code);
        tvPlaceName = (TextView) findViewById(R.id.tv_placeName);
        tvTerrain = (TextView) findViewById(R.id.tv_terrain);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvAgrotype = (TextView) findViewById(R.id.tv_agrotype);
        tvPlantingSeason = (TextView) findViewById(R.id.tv_planting_season);
        tvPlantingTime = (TextView) findViewById(R.id.tv_planting_time);
        tvPlantingInfo = (TextView) findViewById(R.id.tv_planting_info);
        tvPlantingCrop = (TextView) findViewById(R.id.tv_planting_crop);

        btnOpenMap = (Button) findViewById(R.id.btn_openMap);
        // The listener is set before the bean is read. openMap checks bean when the button is
        // clicked, so a click without a bean shows a toast and does not crash.
        btnOpenMap.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openMap();
            }
        });

        // getSerializableExtra returns null when the extra is absent; the views then keep their
        // layout text.
        bean = (GisLandBean) getIntent().getSerializableExtra("landObj");
        if (bean != null)
        {
            tvState.setText(bean.getStateName());
            tvAdminDivision.setText(bean.getAdminDivisionRefer());
            tvFarmerName.setText(bean.getFarmerName());
            tvRegionName.setText(bean.getRegionName());
            tvCode.setText(bean.getCode());
            tvPlaceName.setText(bean.getPlaceName());
            // String.valueOf turns the area into text before it is shown.
            tvArea.setText(String.valueOf(bean.getGeoArea()));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    /**
     * Sends the parcel's code, area, centre coordinates and polygon as five separate extras, not
     * the bean itself.
     */
    private void openMap()
    {
        if (bean != null)
        {
            Intent mapIntent = new Intent(this,LandMapActivity.class);
            mapIntent.putExtra("code",bean.getCode());
            mapIntent.putExtra("area",bean.getGeoArea());
            mapIntent.putExtra("centreX",bean.getGeoCentreX());
            mapIntent.putExtra("centreY",bean.getGeoCentreY());
            mapIntent.putExtra("polygon",bean.getGeoPolygon());
            startActivity(mapIntent);
        }else {
            // Reached when the activity was started without "landObj".
            showToast("地块信息不完整");
        }
    }

}
