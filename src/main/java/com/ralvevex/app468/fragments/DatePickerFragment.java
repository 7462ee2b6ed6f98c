package com.ralvevex.app468.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

import com.ralvevex.app468.utils.Logger;

import java.util.Calendar;

/**
 * Date picker dialog that opens on today and reports the picked date (month 0-based) to the
 * listener given to newInstance.
 */
public class DatePickerFragment extends DialogFragment {

    private static final String TAG = DatePickerFragment.class.getSimpleName();

    private DatePickerDialog.OnDateSetListener mOnDateSetListener;

    /**
     * The listener is held in a plain field, not in the arguments, so a dialog the system
     * recreates has none and a picked date then goes nowhere.
     */
    public static DatePickerFragment newInstance(DatePickerDialog.OnDateSetListener listener) {
        DatePickerFragment fragment = new DatePickerFragment();
        fragment.mOnDateSetListener = listener;
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        // Calendar.getInstance uses the device's default time zone and locale. Calendar.MONTH is
        // 0-based, the same as DatePickerDialog's month argument, so no offset is added.
        Calendar today = Calendar.getInstance();
        // A null listener still shows the dialog. Picking a date then calls nothing.
        return new DatePickerDialog(getActivity(), mOnDateSetListener, today.get(Calendar.YEAR),
                today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }
}
