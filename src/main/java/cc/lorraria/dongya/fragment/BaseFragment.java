/*
 * Base class for the app's fragments, giving them one lazily created progress dialog and a centred
 * short toast; subclasses call showProgressDialog before a request and dismissProgressDialog when
 * it ends.
 */
package cc.lorraria.dongya.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import cc.lorraria.dongya.widgets.CustomProgressDialog;

import com.lorraria.sugarcane.R;

/**
 * 基础Fragment
 */
public class BaseFragment extends Fragment {

    public static final String TAG = "sugarcaneTag";

    public  final String spf = "sugarcanespf";

    /**
     * Created by showProgressDialog and set back to null on dismissal, so each fragment holds at
     * most one dialog.
     */
    private CustomProgressDialog progressDialog=null;


    /**
     * 显示进度条
     * @param msg   进度条文字说明
     */
    public void showProgressDialog(String msg){
        // If a dialog already exists, msg is ignored and that dialog is shown again with its
        // original message.
        if (progressDialog==null){
            progressDialog= CustomProgressDialog.createDialog(getActivity());
            progressDialog.setMessage(msg);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog(){
        if (progressDialog!=null){
            progressDialog.dismiss();
            progressDialog=null;
        }
    }


    /**
     * Toast消息提示
     */
    public void showToast(String msg){
        Toast toast=Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT);
        // CENTER_VERTICAL places the toast at mid-height, then the y offset moves it 100 pixels
        // down.
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 100);
        toast.show();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Placeholder view for subclasses that do not inflate their own layout.
        TextView textView=new TextView(this.getActivity());
        textView.setText(R.string.hello_blank_fragment);
        return textView;
    }
}
