/*
 * Binds each PurchaseModel to a my_purchase_item row with a single view type. Every bind rewrites
 * the date, price and status text and replaces the click listener, so a recycled row only ever
 * shows and reports the purchase bound last.
 */
package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.history.OnPurchaseClickedListener;
import com.ralvevex.app468.models.history.PurchaseModel;
import com.ralvevex.app468.utils.Logger;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Lists the user's purchases with order date, price and status; a tapped row is reported to the
 * listener.
 */
public class MyPurchasesAdapter extends RecyclerView.Adapter<MyPurchasesAdapter.ViewHolder> {

    private static final String TAG = MyPurchasesAdapter.class.getSimpleName();

    /**
     * Read live on every count and bind; whoever changes it must notify this adapter.
     */
    private final List<PurchaseModel> mList;
    private final OnPurchaseClickedListener mOnPurchaseClickedListener;

    public MyPurchasesAdapter(List<PurchaseModel> modelsList, OnPurchaseClickedListener onPurchaseClickedListener) {
        mList = modelsList;
        mOnPurchaseClickedListener = onPurchaseClickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_purchase_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PurchaseModel model = mList.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, mOnPurchaseClickedListener);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mDateView;
        private final TextView mPriceView;
        private final TextView mStatusView;

        public ViewHolder(View root) {
            super(root);
            mDateView = (TextView) root.findViewById(R.id.date);
            mPriceView = (TextView) root.findViewById(R.id.price);
            mStatusView = (TextView) root.findViewById(R.id.status);
        }

        public void bind(final PurchaseModel model, final OnPurchaseClickedListener onPurchaseClickedListener) {
            // Read in GMT, as the appointment rows are.
            Calendar orderedTime = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
            // The order time is taken as epoch milliseconds.
            orderedTime.setTimeInMillis(model.orderedTime());
            // Day, short month and year in the device locale, e.g. "07 Mar 2024".
            mDateView.setText(String.format(Locale.getDefault(), "%1$td %1$tb %1$tY", orderedTime));
            // The currency symbol comes first with no space, then the price with two decimals in
            // the device locale; for example, "$" and 12.5 give "$12.50".
            mPriceView.setText(String.format(Locale.getDefault(), model.currency().symbol() + "%.2f", model.price()));
            int statusTextId = statusText(model.status());
            // An unknown status gives an empty string rather than leaving the text of an earlier
            // bind in place.
            mStatusView.setText(statusTextId != 0 ? itemView.getContext().getString(statusTextId) : "");
            // Replaced on each bind, so a tap reports the model of this bind and not one the row
            // showed before.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPurchaseClickedListener.onPurchaseClicked(model);
                }
            });
        }

        /**
         * 0 for an unknown status, which shows no text.
         */
        private static int statusText(int status) {
            // Maps each of the four known status constants to its label resource.
            switch (status) {
                case PurchaseModel.Status.NEW:
                    return R.string.PURCHASE_STATUS_NEW;
                case PurchaseModel.Status.IN_PROGRESS:
                    return R.string.PURCHASE_STATUS_IN_PROGRESS;
                case PurchaseModel.Status.DELIVERED:
                    return R.string.PURCHASE_STATUS_DELIVERED;
                case PurchaseModel.Status.RETURNED:
                    return R.string.PURCHASE_STATUS_RETURNED;
                default:
                    return 0;
            }
        }
    }
}
