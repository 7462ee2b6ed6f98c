/*
 * Shows the picked services as rounded, brand-coloured tags, each with a name and a price. Each
 * bind builds a new tag background from the current brand colour and looks up the current currency
 * for the price. When a depick listener was given, every tag shows a remove control that reports
 * its service; when it is null, every remove control is hidden. The list is read live, so changes
 * to it need a notify call on this adapter.
 */
package com.ralvevex.app468.recyclers;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.booking.OnServiceDepickedListener;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Picked services as brand-coloured tags with name and price. With a listener each tag has a
 * remove control that reports the service; without one the tags are display-only.
 */
public class PickedServicesAdapter extends RecyclerView.Adapter<PickedServicesAdapter.ViewHolder> {

    private static final String TAG = PickedServicesAdapter.class.getSimpleName();

    /**
     * Held as passed; the fragment changes it in place and notifies this adapter.
     */
    private final List<BookingServiceModel> mServices;
    /**
     * Asked for the colour on each bind, so tags bound after a colour change use the new colour.
     */
    private final BrandColorProvider mBrandColorProvider;
    /**
     * Null makes every tag display-only, with no remove control.
     */
    @Nullable private final OnServiceDepickedListener mOnServiceDepickedListener;
    private final CurrencyProvider mCurrencyProvider;

    public PickedServicesAdapter(List<BookingServiceModel> services, BrandColorProvider brandColorProvider,
                                 @Nullable OnServiceDepickedListener onServiceDepickedListener,
                                 CurrencyProvider currencyProvider) {
        mServices = services;
        mBrandColorProvider = brandColorProvider;
        mOnServiceDepickedListener = onServiceDepickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.picked_service_item, parent, false);
        return new ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions map straight to list indices; there are no header rows.
        BookingServiceModel model = mServices.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, mBrandColorProvider, mOnServiceDepickedListener, mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        // An empty list gives no tags.
        return mServices.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final View mTagView;
        private final TextView mNameView;
        private final TextView mPriceView;
        private final TextView mRemoveButton;

        public ViewHolder(View root) {
            super(root);
            mTagView = root.findViewById(R.id.service_tag);
            mNameView = (TextView) root.findViewById(R.id.service_name);
            mPriceView = (TextView) root.findViewById(R.id.service_price);
            mRemoveButton = (TextView) root.findViewById(R.id.remove_button);
        }

        public void bind(final BookingServiceModel model, BrandColorProvider brandColorProvider,
                         @Nullable final OnServiceDepickedListener onServiceDepickedListener,
                         CurrencyProvider currencyProvider) {
            GradientDrawable background = new GradientDrawable();
            // A 16dp corner radius, so at density 3.0 it is 48px; a new drawable is made on each
            // bind so tags do not share one background.
            background.setCornerRadius(mTagView.getResources().getDisplayMetrics().density * 16);
            background.setColor(brandColorProvider.provideBrandColor());
            mTagView.setBackground(background);

            mNameView.setText(model.name());
            // The currency is fetched on each bind, and the model is asked for its price in that
            // currency's id, so prices follow the current currency.
            mPriceView.setText(formatPrice(currencyProvider.provideCurrency(), model));

            // With a listener the remove control is shown, and a tap reports the model of this
            // bind.
            if (onServiceDepickedListener != null) {
                mRemoveButton.setVisibility(View.VISIBLE);
                mRemoveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onServiceDepickedListener.onServiceDepicked(model);
                    }
                });
            } else {
                mRemoveButton.setVisibility(View.GONE);
                // The listener is removed along with hiding the control, so a recycled tag keeps
                // no action from an earlier bind.
                mRemoveButton.setOnClickListener(null);
            }
        }

        /**
         * The symbol is prefixed with no space, e.g. "$" and 40.0 give "$40.0".
         */
        private String formatPrice(Currency currency, BookingServiceModel model) {
            return currency.symbol() + model.price(currency.id());
        }
    }
}
