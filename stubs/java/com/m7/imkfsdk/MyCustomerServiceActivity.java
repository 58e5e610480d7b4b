// Stand-in for the outside customer-service chat SDK: a plain chat screen built in code. It names
// the user from the extras nickName/uid/appKey and lists the messages typed into it; there is no
// remote agent.
package com.m7.imkfsdk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.m7.imkfsdk.utils.ToastUtils;

public class MyCustomerServiceActivity extends Activity {

    private ArrayAdapter<String> messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToastUtils.init(this);
        String nickName = getIntent().getStringExtra("nickName");
        String uid = getIntent().getStringExtra("uid");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(this);
        title.setText("在线客服");
        title.setTextSize(20);
        root.addView(title);

        TextView user = new TextView(this);
        user.setText(nickName + " (" + uid + ")");
        root.addView(user);

        messages = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView list = new ListView(this);
        list.setAdapter(messages);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    messages.add(text);
                    input.setText("");
                }
            }
        });
        bar.addView(send);
        root.addView(bar);

        setContentView(root);
    }
}
