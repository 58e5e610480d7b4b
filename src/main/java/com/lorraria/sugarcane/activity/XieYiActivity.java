/*
 * Shows one of two bundled text assets under a matching title. A "TYPE" of 0, which is also the
 * default when the extra is absent, picks yhxy.txt, and any other value picks yszc.txt.
 */
package com.lorraria.sugarcane.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.lorraria.sugarcane.BaseActivity;
import com.lorraria.sugarcane.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class XieYiActivity extends BaseActivity {
	TextView title;
	TextView text;
	String fileName;
	int type;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
		type = getIntent().getIntExtra("TYPE", 0);
		setContentView(R.layout.activity_xieyi);
		title = (TextView) findViewById(R.id.title);
		text = (TextView) findViewById(R.id.text);
		if (type == 0) {
			title.setText("用户协议");
			fileName = "yhxy.txt";
		} else {
			title.setText("隐私政策");
			fileName = "yszc.txt";
		}
		try {
			InputStream is = getAssets().open(fileName);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			int length = -1;
			// The asset is copied in 1024-byte chunks until read returns -1, then decoded as a
			// whole with the platform default charset.
			while ((length = is.read(buffer)) != -1) {
				bos.write(buffer, 0, length);
			}
			text.setText(new String(bos.toByteArray()));
			bos.close();
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
