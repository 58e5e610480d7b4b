/*
 * Dialog fragment that shows a titled list of strings and reports which row was tapped.
 * newInstance packs the title and list into the arguments bundle, and onCreateView reads them back
 * to fill an ActionSheetAdapter. A row tap dismisses the dialog and then passes the row position
 * to the listener set through setOnClickListener. The listener is held only in a field, so it is
 * not carried in the arguments.
 */
package com.lorraria.sugarcane.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorraria.sugarcane.R;
import com.lorraria.sugarcane.adapter.ActionSheetAdapter;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetDialog extends DialogFragment {
    public static final String TAG = "ActionSheetDialog";

    public static final String PARAM_TITLE = "title";
    public static final String PARAM_HINT = "hint";
    public static final String PARAM_LIST = "list";

    private ListView mListView;
    /**
     * Rebuilt empty on each onCreateView and then filled from the arguments, so a recreated view
     * never keeps rows from an earlier one.
     */
    private List<String> mList;
    private ActionSheetAdapter mAdapter;
    private OnActionSheetListener mOnActionSheetListener;

    public ActionSheetDialog() {
        // Required empty public constructor
    }

    /**
     * Arguments travel in a Bundle rather than in fields, so the values are still there when the
     * system rebuilds the fragment through its empty constructor.
     */
    public static ActionSheetDialog newInstance(String title, ArrayList<String> list) {
        ActionSheetDialog actionSheetDialog = new ActionSheetDialog();
        Bundle args = new Bundle();
        args.putString(PARAM_TITLE, title);
        args.putStringArrayList(PARAM_LIST, list);
        actionSheetDialog.setArguments(args);
        return actionSheetDialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mList = new ArrayList<>();
        if (getArguments() != null) {
            final String mTitle = getArguments().getString(PARAM_TITLE);
            final ArrayList<String> mListTemp = getArguments().getStringArrayList(PARAM_LIST);

            // The title goes on the fragment's dialog window, not into the inflated layout.
            getDialog().setTitle(mTitle);
            mList.addAll(mListTemp);
        }

        View view = inflater.inflate(R.layout.dialog_action_sheet, null);
        mListView = (ListView) view.findViewById(R.id.listView);
        mAdapter = new ActionSheetAdapter(getActivity(), mList);
        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismiss comes first, then the callback receives the zero-based position, e.g.
                // tapping the third row reports 2.
                ActionSheetDialog.this.dismiss();
                if (mOnActionSheetListener != null) {
                    mOnActionSheetListener.OnClick(position);
                }
            }
        });

        return view;
    }

    public interface OnActionSheetListener {
        void OnClick(int index);
    }

    public void setOnClickListener(@Nullable OnActionSheetListener listener) {
        this.mOnActionSheetListener = listener;
    }
}
