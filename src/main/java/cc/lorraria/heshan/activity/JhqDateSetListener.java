/*
 * Date callback for HuanPiaoContentActivity_Heshan's plan-period label: it shifts the zero-based
 * month by one and writes the date plus " 00:00:00" into tv_choice_jhq.
 */
package cc.lorraria.heshan.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class JhqDateSetListener  implements DatePickerDialog.OnDateSetListener{
	
	final HuanPiaoContentActivity_Heshan activity;
	
	JhqDateSetListener(HuanPiaoContentActivity_Heshan activity){
		this.activity=activity;
	}
	
	@Override
	public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
		String date = year + "-" + (month + 1) + "-" + dayOfMonth;
		activity.tv_choice_jhq.setText(date+" 00:00:00");
	}
}
