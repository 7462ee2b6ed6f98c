/*
 * Lists booking services and lets the user add each one once. onBindViewHolder passes each model,
 * the current brand colour and the currency provider to its ViewHolder. The holder shows name,
 * duration and price and styles the add button. The button's click goes back to the adapter's
 * onAddClicked, which marks the model checked, redraws and then tells the listener. The checked
 * flag lives on the shared models, so what onAddClicked sets is what bind reads to disable the
 * button.
 */
package com.ralvevex.app468.recyclers;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Services of one booking category with duration, price and an add control. Adding marks the
 * service checked, which is what the later booking steps read, and disables its add control until
 * the service is removed again.
 */
public class BookingServiceItemsAdapter extends RecyclerView.Adapter<BookingServiceItemsAdapter.ViewHolder> {

    private static final String TAG = BookingServiceItemsAdapter.class.getSimpleName();

    /**
     * Alpha of the add button while its service is already added; enabled buttons use 1.
     */
    private static final float DISABLED_ALPHA = 0.4f;

    public interface OnAddClickedListener {
        void onAddClicked(BookingServiceModel model);
    }

    /**
     * Held as passed; the fragment refills it in place and notifies this adapter.
     */
    private final List<BookingServiceModel> mServices;
    private final BrandColorProvider mBrandColorProvider;
    private final OnAddClickedListener mOnAddClickedListener;
    private final CurrencyProvider mCurrencyProvider;

    public BookingServiceItemsAdapter(List<BookingServiceModel> services, BrandColorProvider brandColorProvider,
                                      OnAddClickedListener onAddClickedListener, CurrencyProvider currencyProvider) {
        mServices = services;
        mBrandColorProvider = brandColorProvider;
        mOnAddClickedListener = onAddClickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.booking_service_item, parent, false);
        return new ViewHolder(root, this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BookingServiceModel model = mServices.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        // The brand colour and the currency are fetched on each bind, so a row picks up the
        // current values whenever it is redrawn.
        holder.bind(model, mBrandColorProvider.provideBrandColor(), mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mServices.size();
    }

    void onAddClicked(BookingServiceModel model) {
        Logger.v(TAG, "onAddClicked, " + model);
        // A repeated tap on a service that is already added returns here, so the listener hears
        // once for each add.
        if (model.isChecked()) {
            return;
        }
        // Checked is set before notifyDataSetChanged, so the redraw already shows the button
        // disabled, and before the listener runs, so the listener sees the model as added.
        model.setChecked(true);
        notifyDataSetChanged();
        mOnAddClickedListener.onAddClicked(model);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mNameView;
        private final TextView mDurationView;
        private final TextView mPriceView;
        private final TextView mAddButton;

        private BookingServiceModel mModel;

        public ViewHolder(View root, final BookingServiceItemsAdapter adapter) {
            super(root);
            mNameView = (TextView) root.findViewById(R.id.service_name);
            mDurationView = (TextView) root.findViewById(R.id.service_duration);
            mPriceView = (TextView) root.findViewById(R.id.service_price);
            mAddButton = (TextView) root.findViewById(R.id.add_button);
            mAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mModel is read at click time, so a recycled holder reports the service it
                    // shows now, not the one it was created for.
                    adapter.onAddClicked(mModel);
                }
            });
        }

        public void bind(BookingServiceModel model, int brandColor, CurrencyProvider currencyProvider) {
            mModel = model;
            mNameView.setText(model.name());
            int duration = model.duration();
            // The first duration picks the plural form for the locale, and the second fills the
            // number into that form.
            mDurationView.setText(mDurationView.getResources().getQuantityString(R.plurals.MIN, duration, duration));
            mPriceView.setText(formatPrice(currencyProvider.provideCurrency(), model));

            // A new drawable on each bind keeps each button's colour separate rather than shared.
            GradientDrawable background = new GradientDrawable();
            float density = mAddButton.getResources().getDisplayMetrics().density;
            // The radius is 4 dp in pixels: at density 2.0 it is 8 px.
            background.setCornerRadius(density * 4);
            background.setColor(brandColor);
            mAddButton.setBackground(background);
            // A service already added stays disabled until it is removed from the picked ones.
            boolean canAdd = !model.isChecked();
            mAddButton.setEnabled(canAdd);
            mAddButton.setAlpha(canAdd ? 1f : DISABLED_ALPHA);
        }

        /**
         * The symbol is prefixed with no space, e.g. "$" and 40.0 give "$40.0".
         */
        private String formatPrice(Currency currency, BookingServiceModel model) {
            return currency.symbol() + model.price(currency.id());
        }
    }
}
