/*
 * Shows GisRegionBean regions in item_gis_region rows, one per entry. A row is inflated only when
 * none is recycled, and its eight TextViews are cached in a ViewHolder in the view tag. Each bind
 * writes the region's code, full name, area with the 亩 unit, crop, soil type and terrain.
 */
package com.lorraria.sugarcane.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.bean.GisRegionBean;

import java.util.ArrayList;

/**
 * 区域adapter
 */

public class GisRegionAdapter extends BaseAdapter {

    /**
     * The context is kept so getView can obtain the inflater when it creates a row.
     */
    private Context mContext;
    private ArrayList<GisRegionBean> data;

    public GisRegionAdapter(Context context, ArrayList<GisRegionBean> data) {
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
            convertView = inflater.inflate(R.layout.item_gis_region, null);
            holder = new ViewHolder();
            holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code);
            holder.tvRegionName = (TextView) convertView.findViewById(R.id.tv_regionName);
            holder.tvArea = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tvPlantingSeason = (TextView) convertView.findViewById(R.id.tv_planting_season);
            holder.tvPlantingInfo = (TextView) convertView.findViewById(R.id.tv_planting_info);
            holder.tvPlantingCrop = (TextView) convertView.findViewById(R.id.tv_planting_crop);
            holder.tvAgrotype = (TextView) convertView.findViewById(R.id.tv_agrotype);
            holder.tvTerrain = (TextView) convertView.findViewById(R.id.tv_terrain);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GisRegionBean bean = data.get(position);
        holder.tvCode.setText(bean.getCode());
        holder.tvRegionName.setText(bean.getCompleteName());
        // %s formats the area whatever its type and appends 亩; for example, 12.5 gives "12.5亩",
        // and a null area gives "null亩".
        holder.tvArea.setText(String.format("%s亩", bean.getArea()));
        // Crop, soil and terrain come from nzw, tr and dx and are shown as given, without
        // trimming.
        holder.tvPlantingCrop.setText(bean.getNzw());
        holder.tvAgrotype.setText(bean.getTr());
        holder.tvTerrain.setText(bean.getDx());
        return convertView;
    }

    /**
     * Caches each row's eight lookups so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        TextView tvCode;            //区域编号
        TextView tvRegionName;      //区域名称
        TextView tvTerrain;         //地形
        TextView tvArea;            //面积
        TextView tvAgrotype;        //土壤类型
        TextView tvPlantingSeason;  //种植季节

        TextView tvPlantingCrop;    //种植作物
        TextView tvPlantingInfo;    //种植信息

    }


}
