/*
 * Shows a titled MaterialDialog whose content is a plain ListView of the given strings. The
 * constructor shows the dialog itself, so creating one is enough to display it. Tapping a row
 * passes its position to the listener, if one is set, and then dismisses the dialog, while a touch
 * outside closes it with no callback.
 */
package com.ac.one_number_pass.view.myview;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * 选择弹出窗口
 */
public class SelectDialog extends MaterialDialog {

    private ArrayAdapter<String> adapter;
    private ListView listView;
    private SelectDialogItemOnClickListener selectDialogItemOnClickListener;

    public SelectDialog(Context context, String title, String[] itemArray, SelectDialogItemOnClickListener selectDialogItemOnClickListener) {
        super(context);
        this.selectDialogItemOnClickListener = selectDialogItemOnClickListener;
        listView = new ListView(context);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, itemArray);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The null check lets callers pass null and set a listener later through
                // setSelectDialogItemOnClickListener, which applies to any tap after it is set.
                if (SelectDialog.this.selectDialogItemOnClickListener != null) {
                    SelectDialog.this.selectDialogItemOnClickListener.onItemClick(i);
                }
                SelectDialog.this.dismiss();
            }
        });
        // show runs last, once the adapter and click handling are in place.
        this.setTitle(title).setContentView(listView).setCanceledOnTouchOutside(true).show();
    }

    public void setSelectDialogItemOnClickListener(SelectDialogItemOnClickListener selectDialogItemOnClickListener) {
        this.selectDialogItemOnClickListener = selectDialogItemOnClickListener;
    }

    /**
     * Receives the zero-based index into itemArray of the tapped row; for items {a, b, c}, tapping
     * b gives 1.
     */
    public interface SelectDialogItemOnClickListener {
        void onItemClick(int position);
    }
}
