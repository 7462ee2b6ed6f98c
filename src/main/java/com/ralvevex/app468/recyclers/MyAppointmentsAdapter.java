/*
 * Shows the user's appointments as inflated rows with the date, the hour and weekday, a title
 * built from the app name and the staff member, and a status button. Past events hide the button.
 * Otherwise the status decides whether it is a clickable decline button or a plain canceled or
 * completed label. The adapter takes one GMT "now" at construction and passes it to every bind, so
 * every row's hour/weekday text is computed against that same moment.
 */
package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.history.OnBookingDeclineClickedListener;
import com.ralvevex.app468.models.history.AppointmentModel;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.TimeUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyAppointmentsAdapter extends RecyclerView.Adapter<MyAppointmentsAdapter.ViewHolder> {
    
    private static final String TAG = MyAppointmentsAdapter.class.getSimpleName();
    
    private final List<AppointmentModel> mList;
    private final OnBookingDeclineClickedListener mOnDeclineClickedListener;
    /**
     * Captured once. Rows bound later still use this time until a new adapter is created.
     */
    private final Calendar mCurrentTime;
    
    public MyAppointmentsAdapter(List<AppointmentModel> modelsList, OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
        mList =  modelsList;
        mOnDeclineClickedListener = onBookingDeclineClickedListener;
        // Uses the same Configuration.GMT_TIME_ZONE as the event calendars built in bind.
        mCurrentTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
    }
    
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_appointment_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppointmentModel model = mList.get(position);
        // Logs the whole model on each bind through its toString.
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, mCurrentTime, mOnDeclineClickedListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    
    public static class ViewHolder extends RecyclerView.ViewHolder {
        
        /**
         * Filled from R.string.app_name when ButterKnife binds the holder, and used as the title
         * prefix.
         */
        @BindString(R.string.app_name) String mAppName;
        
        @BindView(R.id.date) TextView mDateView;
        @BindView(R.id.hour_dayweek) TextView mHourDayWeekView;
        @BindView(R.id.title) TextView mTitleView;
        @BindView(R.id.decline_button) TextView mDeclineButton;
        
        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
        
        public void bind(final AppointmentModel model, Calendar currentTime,
                         final OnBookingDeclineClickedListener onBookingDeclineClickedListener) {
            // A new GMT calendar per bind holds the event's start. setTimeInMillis takes startTime
            // as epoch milliseconds.
            Calendar eventTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            eventTime.setTimeInMillis(model.startTime());
            
            mDateView.setText(formatDate(eventTime));
            mHourDayWeekView.setText(TimeUtils.getFormattedHourDayWeekWithoutDST(currentTime, model.startTime()));
            // For example, app name A, staff name B and profession C give the title "A B C".
            mTitleView.setText(mAppName + " " + model.staff().name() + " " + model.staff().profession());
            
            // INVISIBLE rather than GONE keeps the button's space, so past and upcoming rows keep
            // the same layout.
            if (model.isPastEvent()) {
                mDeclineButton.setVisibility(View.INVISIBLE);
            } else {
                switch (model.status()) {
                    // A booked appointment makes the button clickable and reports the booking to
                    // decline, with the text and background a recycled row may have lost.
                    case AppointmentModel.Status.BOOKED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        mDeclineButton.setBackgroundResource(R.drawable.grey_button);
                        mDeclineButton.setText(R.string.DECLINE);
                        mDeclineButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onBookingDeclineClickedListener.onBookingDeclineClicked(model);
                            }
                        });
                        break;
                    // A canceled one turns the button into a plain "canceled" label with no
                    // background or click.
                    case AppointmentModel.Status.CANCELED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        mDeclineButton.setBackground(null);
                        mDeclineButton.setOnClickListener(null);
                        mDeclineButton.setText(R.string.CANCELED);
                        break;
                    // Completed looks like canceled and differs only in the label text.
                    case AppointmentModel.Status.COMPLETED:
                        mDeclineButton.setVisibility(View.VISIBLE);
                        // Background and click are cleared because a recycled row may last have
                        // shown a booked appointment.
                        mDeclineButton.setBackground(null);
                        mDeclineButton.setOnClickListener(null);
                        mDeclineButton.setText(R.string.COMPLETED);
                        break;
                    // Any other status leaves the button exactly as the previous bind left it.
                    default:
                        break;
                }
            }
        }
        
        private String formatDate(Calendar calendar) {
            // Both %1$td and %1$tb use the one calendar argument. They give a two-digit day of
            // month, then the abbreviated month name in the default locale, taken in the
            // calendar's GMT zone (for example "05 Mar").
            return String.format(Locale.getDefault(), "%1$td %1$tb", calendar);
        }
    }
}
