/*
 * Shows a booking before it is sent: the chosen staff member, the picked services with their total
 * time and price, the start date, and a confirm button. The host activity supplies currency and
 * brand colour, checked in onAttach, and the parent fragment must implement five listener
 * interfaces, checked in onCreate. The parent pushes its choices in through setData.
 * onConfirmClicked sends them through RequestManager and reports the outcome back, while taps on
 * the staff, services and date sections are forwarded to the matching parent listener.
 */
package com.ralvevex.app468.fragments.booking;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingReceiptModel;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.booking.BookingStaffModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.recyclers.PickedServicesAdapter;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.TimeUtils;
import com.ralvevex.app468.views.ProgressButton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class BookingSummaryFragment extends Fragment {

    private static final String TAG = BookingSummaryFragment.class.getSimpleName();

    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    RequestManager mRequestManager;

    @BindView(R.id.staff_pic)
    CircleImageView mStaffPic;
    @BindView(R.id.staff_name)
    TextView mStaffName;
    @BindView(R.id.service_tags_recycler)
    RecyclerView mServiceTagsRecycler;
    @BindView(R.id.total_time)
    TextView mTotalTimeView;
    @BindView(R.id.total_price)
    TextView mTotalPriceView;
    @BindView(R.id.date_and_time)
    TextView mDateView;

    @BindView(R.id.confirm_booking_button)
    ProgressButton mConfirmButton;

    /**
     * These booking choices are stored by setData and sent by onConfirmClicked. Until setData's
     * posted task runs, mStaff is null and mStartTime is 0.
     */
    private BookingStaffModel mStaff;
    private List<BookingServiceModel> mServices = new ArrayList<>();
    private long mStartTime;

    /**
     * Five callbacks into the parent fragment, all cast from the same object in onCreate.
     */
    private OnStaffTabClickedListener mOnStaffTabClickedListener;
    private OnServiceTabClickedListener mOnServiceTabClickedListener;
    private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
    private OnConfirmBookingClickedListener mOnConfirmBookingClickedListener;
    private OnBookingErrorListener mOnBookingErrorListener;

    private BrandColorProvider mBrandColorProvider;
    private CurrencyProvider mCurrencyProvider;

    public static BookingSummaryFragment newInstance() {
        BookingSummaryFragment fragment = new BookingSummaryFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public BookingSummaryFragment() { }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    /**
     * The interfaces are checked in turn, and the first one missing throws with a message naming
     * it. A null parent passes every cast and leaves all five listeners null.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mOnStaffTabClickedListener = (OnStaffTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnStaffTabClickedListener");
        }
        try {
            mOnServiceTabClickedListener = (OnServiceTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnServiceTabClickedListener");
        }
        try {
            mOnScheduleTabClickedListener = (OnScheduleTabClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnScheduleTabClickedListener");
        }
        try {
            mOnConfirmBookingClickedListener = (OnConfirmBookingClickedListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnConfirmBookingClickedListener");
        }
        try {
            mOnBookingErrorListener = (OnBookingErrorListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement OnBookingErrorListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_booking_summary, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // Styling happens here because the providers are set in onAttach and mConfirmButton is
        // bound in onCreateView. The progress colour and the success fill both take the brand
        // colour, while the error drawable is used as loaded.
        mConfirmButton.setProgressColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setBackground(confirmButtonBg());
        // The cast requires bordered_button_success to load as a GradientDrawable; otherwise it
        // throws ClassCastException.
        GradientDrawable successDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_success);
        successDrawable.setColor(mBrandColorProvider.provideBrandColor());
        mConfirmButton.setSuccessDrawable(successDrawable);
        mConfirmButton.setErrorDrawable(getResources().getDrawable(R.drawable.bordered_button_error));
        mConfirmButton.setTextColor(confirmButtonTextColor());
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Stops any progress animation still running on the confirm button, for example while a
        // booking request is pending, when the fragment pauses.
        mConfirmButton.stopProgress();
    }

    /**
     * The normal drawable gets a 3-pixel brand-coloured outline; pressed and focused get the same
     * outline plus a brand fill. A StateListDrawable uses the first state set that matches, so the
     * empty set must be added last as the fallback. Added first, it would match every state.
     */
    private StateListDrawable confirmButtonBg() {
        StateListDrawable sld = new StateListDrawable();

        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());
        sld.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        sld.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        sld.addState(new int[0], normalDrawable);
        return sld;
    }

    private ColorStateList confirmButtonTextColor() {
        // Rows are matched in order: a disabled button shows white text, and an enabled one shows
        // white while pressed or focused and the brand colour otherwise. The minus sign means the
        // state must be absent, so the disabled row has to stay first.
        int csl[][] = {{-android.R.attr.state_enabled}, {android.R.attr.state_pressed},
                {android.R.attr.state_focused}, {android.R.attr.state_enabled}};
        int color[] = {Color.WHITE, Color.WHITE, Color.WHITE, mBrandColorProvider.provideBrandColor()};
        return new ColorStateList(csl, color);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    /**
     * The Handler is created on the calling thread, which needs a Looper. The posted task stores
     * the staff and start time for onConfirmClicked, loads the staff image with a placeholder and
     * refills mServices in place. It builds a new layout manager and adapter on every call,
     * passing null as the adapter's third argument. The totals are then recomputed from the new
     * list, and the date is formatted from startTime with a Calendar in
     * Configuration.GMT_TIME_ZONE.
     */
    public void setData(final BookingStaffModel staff, final List<BookingServiceModel> services, final long startTime) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mStaff = staff;
                mImageDownloader.downloadArtyGeekImage(staff.imageName(), R.drawable.image_placeholder, mStaffPic);
                mStaffName.setText(staff.name());
                mServices.clear();
                mServices.addAll(services);
                mServiceTagsRecycler.setHasFixedSize(true);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
                mServiceTagsRecycler.setLayoutManager(layoutManager);
                RecyclerView.Adapter adapter = new PickedServicesAdapter(mServices, mBrandColorProvider, null, mCurrencyProvider);
                mServiceTagsRecycler.setAdapter(adapter);

                // For example, services of 30 and 15 give 45, and 45 both picks the plural form
                // and fills in the count.
                int duration = totalDuration();
                mTotalTimeView.setText(getResources().getQuantityString(R.plurals.MIN, duration, duration));
                // Each service is priced in the currency the activity provides at this moment, so
                // the prices match the symbol that formatTotalPrice adds.
                double price = totalPrice();
                mTotalPriceView.setText(formatTotalPrice(price));

                mStartTime = startTime;
                Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
                mDateView.setText(TimeUtils.getFormattedDateHourWithoutDST(calendar, startTime));
            }
        });
    }

    /**
     * The decimal separator follows the device's default locale, so a total of 25.5 can show a
     * comma instead of a point.
     */
    private String formatTotalPrice(double totalPrice) {
        // The symbol is joined to the total rounded to two decimals. For example, a total of 25.0
        // shows as "$25.00".
        return String.format(Locale.getDefault(), mCurrencyProvider.provideCurrency().symbol() + "%.2f", totalPrice);
    }

    /**
     * Adds each service's price for the current currency id; an empty list gives 0.
     */
    private double totalPrice() {
        double result = 0;
        for(BookingServiceModel model : mServices)
            result += model.price(mCurrencyProvider.provideCurrency().id());
        return result;
    }

    /**
     * Adds each service's duration as an int; an empty list gives 0.
     */
    private int totalDuration() {
        int result = 0;
        for(BookingServiceModel model : mServices)
            result += model.duration();
        return result;
    }

    @OnClick({R.id.staff_section, R.id.services_section, R.id.date_section})
    public void onButtonClicked(View v) {
        Logger.v(TAG, "onButtonClicked");
        switch(v.getId()) {
            case R.id.staff_section:
                mOnStaffTabClickedListener.onStaffTabClicked();
                break;
            case R.id.services_section:
                mOnServiceTabClickedListener.onServiceTabClicked();
                break;
            case R.id.date_section:
                mOnScheduleTabClickedListener.onScheduleTabClicked();
                break;
        }
    }

    @OnClick(R.id.confirm_booking_button)
    public void onConfirmClicked() {
        mConfirmButton.startProgress();
        mRequestManager.makeBook(mStaff, mServices, mStartTime, new ResponseSubscriber<BookingReceiptModel>() {
            @Override
            public void onSuccess(final BookingReceiptModel response) {
                Logger.v(TAG, "makeBook, onSuccess");
                mConfirmButton.showSuccess(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        mOnConfirmBookingClickedListener.onConfirmBookingClicked(mStaff, mServices, response.startTime(),
                                response.endTime(), response.price());
                    }
                });
            }

            @Override
            public void onError(RetrofitException exception, final Integer errorId, final String errorMsg) {
                Logger.v(TAG, "makeBook, onError");
                mConfirmButton.showError(new ProgressButton.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        // Only this exact message is also passed to mOnBookingErrorListener; the
                        // null check runs before equals because errorMsg can be null.
                        if(errorMsg != null &&
                                errorMsg.equals("ERROR_TIME_FOR_BOOKING_IS_NOT_FREE")) {
                            mOnBookingErrorListener.onBookingError(errorId, errorMsg);
                        }
                        ErrorHelper.showToast(getContext(), errorId, errorMsg);
                    }
                });
            }
        });
    }

}
