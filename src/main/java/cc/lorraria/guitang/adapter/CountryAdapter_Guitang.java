/*
 * Renders CountryObj_Guitang records into item_widget_guitang rows with five text fields and
 * slides each row in as it is bound. The inflater is fetched once in the constructor and reused by
 * every getView call. Rows are recycled through a ViewHolder stored as the view's tag, so
 * findViewById runs only for newly inflated rows.
 */
package cc.lorraria.guitang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.lorraria.guitang.bean.CountryObj_Guitang;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.utils.animations.ViewAnimator;

import java.util.ArrayList;

public class CountryAdapter_Guitang extends BaseAdapter {

	private LayoutInflater inflater;
	
	private ArrayList<CountryObj_Guitang> data;
	
	public CountryAdapter_Guitang(Context mcontext,ArrayList<CountryObj_Guitang> data) {
		this.data = data;
		inflater = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			convertView=inflater.inflate(R.layout.item_widget_guitang,null);
			holder = new ViewHolder();
			holder.id=(TextView)convertView.findViewById(R.id.tv_id);
			holder.mc=(TextView)convertView.findViewById(R.id.tv_mc);
			holder.ljjcl=(TextView)convertView.findViewById(R.id.ljjcl);
			holder.jrjcl=(TextView)convertView.findViewById(R.id.jrjcl);
			holder.zrjcl=(TextView)convertView.findViewById(R.id.zrjcl);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		CountryObj_Guitang o = data.get(position);
		// id and mc are trimmed, so getId and getMc must not return null; the three counter fields
		// below are shown exactly as returned.
		holder.id.setText(o.getId().trim());
		holder.mc.setText(o.getMc().trim());
		// The ljjc, jtjc and ztjc values go into the ljjcl, jrjcl and zrjcl views respectively.
		holder.ljjcl.setText(o.getLjjc());
		holder.jrjcl.setText(o.getJtjc());
		holder.zrjcl.setText(o.getZtjc());
		// The animation starts on every bind, recycled rows included, so scrolling back to a row
		// replays the slide from a translationY of 50 to 0 with a duration of 500.
		ViewAnimator
		.animate(convertView)
		.translationY(50, 0)
		.duration(500)
		.start();
		return convertView;
	}
	public static class ViewHolder {
		public TextView id;
		public TextView mc;
		public TextView ljjcl;
		public TextView jrjcl;
		public TextView zrjcl;

	}

}
