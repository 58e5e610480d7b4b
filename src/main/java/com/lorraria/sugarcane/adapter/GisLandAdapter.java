/*
 * Shows GisLandBean plots in item_gis_land rows and forwards taps on each row's map button to an
 * optional OnItemOperationListener. getView caches thirteen views in a ViewHolder kept in the view
 * tag, writes six of the plot's fields and attaches a fresh click listener on every bind. The
 * listener field is read when the button is clicked, not when the row is bound. So
 * setOnItemOperationListener can be called before or after the list is shown.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.GisLandBean;

import java.util.ArrayList;

/**
 * gis图记录适配器
 */

public class GisLandAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<GisLandBean> data;

    /**
     * Null until set, and it may be set back to null; while it is null, map taps do nothing.
     */
    private OnItemOperationListener mOnItemOperationListener;

    public GisLandAdapter(Context context, ArrayList<GisLandBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_gis_land, null);
            holder = new ViewHolder();
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvAdminDivision = (TextView) convertView.findViewById(R.id.tv_adminDivision);
            holder.tvFarmerName = (TextView) convertView.findViewById(R.id.tv_farmerName);
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tvPlaceName = (TextView) convertView.findViewById(R.id.tv_placeName);
            holder.tvTerrain = (TextView) convertView.findViewById(R.id.tv_terrain);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tvAgrotype = (TextView) convertView.findViewById(R.id.tv_agrotype);
            holder.tvPlantingSeason = (TextView) convertView.findViewById(R.id.tv_planting_season);

            holder.tvPlantingTime = (TextView) convertView.findViewById(R.id.tv_planting_time);
            holder.tvPlantingInfo = (TextView) convertView.findViewById(R.id.tv_planting_info);
            holder.tvPlantingCrop = (TextView) convertView.findViewById(R.id.tv_planting_crop);

            holder.btnOpenMap = (TextView) convertView.findViewById(R.id.btn_openMap);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final GisLandBean landBean = data.get(position);
        holder.tvCode.setText(landBean.getCode());
        // String.valueOf turns the area into text; an int passed straight to setText would be read
        // as a string resource id instead.
        holder.tvArea.setText(String.valueOf(landBean.getGeoArea()));
        holder.tvFarmerName.setText(landBean.getFarmerName());
        holder.tvState.setText(landBean.getStateName());
        holder.tvAdminDivision.setText(landBean.getAdminDivisionRefer());
        holder.tvPlaceName.setText(landBean.getPlaceName());

        // The new listener replaces the one left by the row's previous record, so a tap on a
        // recycled row reports the current position and bean.
        holder.btnOpenMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemOperationListener != null) {
                    mOnItemOperationListener.onOpenMap(position, landBean);
                }
            }
        });

        return convertView;
    }

    public static class ViewHolder {
        TextView tvState;           //状态
        TextView tvAdminDivision;   //行政区划
        TextView tvFarmerName;      //农户
        TextView tvCode;            //地块编码
        TextView tvPlaceName;       //地块名称
        TextView tvTerrain;         //地形
        TextView tvArea;            //面积
        TextView tvAgrotype;        //土壤类型
        TextView tvPlantingSeason;  //种植季节

        TextView tvPlantingCrop;    //种植作物
        TextView tvPlantingTime;    //种植时间
        TextView tvPlantingInfo;    //种植信息

        TextView btnOpenMap;        //gis展示图

    }

    /**
     * Implemented by the owner of the list to react to a plot's map button; it receives the row
     * position and that row's bean.
     */
    public interface OnItemOperationListener {
        void onOpenMap(int position, GisLandBean bean);
    }

    /**
     * Passing null removes the listener, after which taps are ignored.
     */
    public void setOnItemOperationListener(@Nullable OnItemOperationListener listener) {
        this.mOnItemOperationListener = listener;
    }

}
