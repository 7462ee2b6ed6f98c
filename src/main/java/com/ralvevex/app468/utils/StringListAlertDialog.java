/*
 * Shows a list dialog of the given strings and hands the tapped string to the listener.
 */
package com.ralvevex.app468.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;

public class StringListAlertDialog {

    public static void show(final Context context, final String[] list, final OnItemPickedListener listener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, list);
        dialogBuilder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // which is the tapped row's position, so getItem returns list[which]; the listener
                // is called without a null check, so it must be non-null.
                String pickedItem = arrayAdapter.getItem(which);
                listener.onItemPicked(pickedItem);
            }
        });

        dialogBuilder.show();
    }

    public interface OnItemPickedListener {
        void onItemPicked(String item);
    }
}
