package cc.lorraria.heshan.adapter;

import android.content.Context;

import cc.lorraria.heshan.bean.ZzObj_Heshan;

import com.lorraria.sugarcane.adapter.ZzAdapter;
import com.lorraria.sugarcane.bean.ZzObj;

import java.util.ArrayList;

/**
 * The growers (蔗主) of ChoiceZzActivity_Heshan with their 签号, shown as the core ZzAdapter shows
 * them. The caller's list is shared, so its edits show after notifyDataSetChanged.
 */
public class ZzAdapter_Heshan extends ZzAdapter {

	@SuppressWarnings({"unchecked", "rawtypes"})
	public ZzAdapter_Heshan(Context context, ArrayList<ZzObj_Heshan> data) {
		super(context, (ArrayList<ZzObj>) (ArrayList) data);
	}
}
