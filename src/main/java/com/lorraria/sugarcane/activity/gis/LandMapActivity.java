/*
 * Shows one land parcel on an AMap 2D map. onCreate reads the parcel's code, area, centre point
 * and a polygon string from the launching Intent and parses the polygon into a GisPolygonBean.
 * initMap then centres the camera on the parcel, places a marker there and draws each coordinate
 * ring as a filled polygon. The MapView receives the Activity's create, save-state, resume, pause
 * and destroy callbacks, and its onCreate must run before initMap asks it for the map.
 */
package com.lorraria.sugarcane.activity.gis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolygonOptions;
import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.GisPolygonBean;

import java.util.List;

public class LandMapActivity extends BaseActivity {

    private TextView tvTitle;
    private MapView mMapView;
    private AMap aMap;

    private String code;
    private double mArea;
    /**
     * Longitude of the centre; mCentreY is the latitude, as the LatLng(mCentreY, mCentreX) calls
     * show. Both default to 0 when the extra is missing.
     */
    private double mCentreX;
    private double mCentreY;

    private GisPolygonBean mPolygonBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_land_map);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        mMapView = (MapView) findViewById(R.id.mapView);
        // This must run before getMap in initMap, so the view is created with any saved state.
        mMapView.onCreate(savedInstanceState);
        code = getIntent().getStringExtra("code");
        mArea = getIntent().getDoubleExtra("area", 0);
        mCentreX = getIntent().getDoubleExtra("centreX", 0);
        mCentreY = getIntent().getDoubleExtra("centreY", 0);
        String polygonStr = getIntent().getStringExtra("polygon");
        // A parse failure is only logged and leaves mPolygonBean null, so initMap then shows just
        // the centred camera and the marker.
        try {
            mPolygonBean = GisPolygonBean.objectFromData(polygonStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initMap();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private void initMap() {
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.setMapType(1);

        LatLng latLng = new LatLng(mCentreY, mCentreX);
        // The camera uses zoom 18, tilt 30 degrees and bearing 0, centred on the parcel's centre
        // point.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 18, 30, 0));
        aMap.moveCamera(cameraUpdate);
        drawMarker();

        if (mPolygonBean == null) {
            return;
        }
        // The outer list holds rings, each ring is a list of points, and each point is a two-value
        // list.
        List<List<List<Double>>> coordinates = mPolygonBean.getCoordinates();

        // coordinates are stored as [lng, lat]
        for (int i = 0; i < coordinates.size(); i++) {
            LatLng[] latLngArray = new LatLng[coordinates.get(i).size()];
            for (int j = 0; j < coordinates.get(i).size(); j++) {
                // For example, the point [108.3, 22.8] becomes LatLng(22.8, 108.3).
                LatLng convert = new LatLng(
                        coordinates.get(i).get(j).get(1),
                        coordinates.get(i).get(j).get(0)
                );
                latLngArray[j] = convert;
            }
            // Each ring is drawn as its own filled polygon, so a second ring is painted over the
            // first rather than cut out of it.
            drawPolygon(latLngArray);
        }
    }

    private void drawPolygon(LatLng[] latLngList) {
        PolygonOptions polygonOptions = new PolygonOptions();
        polygonOptions.add(latLngList);
        // The stroke is near-black at alpha 50 of 255, so it is faint; the fill is fully opaque
        // green.
        polygonOptions.strokeWidth(4).strokeColor(Color.argb(50, 1, 1, 1))
                .fillColor(Color.argb(255, 40, 217, 17));
        aMap.addPolygon(polygonOptions);
    }

    private void drawMarker() {
        LatLng latLng = new LatLng(mCentreY, mCentreX);
        // %s formats the double with Double.toString, so an area of 12.5 shows as "12.5 亩" and a
        // missing extra shows as "0.0 亩". Code is the marker's title.
        MarkerOptions markerOptions = new MarkerOptions().position(latLng).title(code)
                .snippet(String.format("%s 亩", mArea));
        aMap.addMarker(markerOptions);
    }
}
