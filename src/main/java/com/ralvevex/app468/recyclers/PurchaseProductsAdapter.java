/*
 * Shows each unit of a purchase as a purchase_product_item row with its name, its picked
 * sub-products and its unit total. Positions index the held list directly, with no filtering. The
 * CurrencyProvider is asked for the current currency on each bind. The sub-product line is shown
 * only when the model has a sub-product list and its picked selection is non-empty; otherwise the
 * line is hidden.
 */
package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.shop.ShopSubProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Read-only lines of the purchase being finalized. The list is regrouped to one entry per unit, so
 * the same product can appear several times; each line shows the price of one unit with its
 * picked sub-products.
 */
public class PurchaseProductsAdapter extends RecyclerView.Adapter<PurchaseProductsAdapter.ViewHolder> {

    private static final String TAG = PurchaseProductsAdapter.class.getSimpleName();

    /**
     * Held as passed, not copied, so the row count follows its size and any change must be
     * followed by a notify call.
     */
    private final List<ShopProductModel> mProducts;
    private final CurrencyProvider mCurrencyProvider;

    public PurchaseProductsAdapter(List<ShopProductModel> products, CurrencyProvider currencyProvider) {
        mProducts = products;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.purchase_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Indexes the held list directly, so position must be below getItemCount.
        ShopProductModel model = mProducts.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mProducts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView mTitleView;
        private final TextView mSubProductsView;
        private final TextView mPriceView;

        public ViewHolder(View root) {
            super(root);
            mTitleView = (TextView) root.findViewById(R.id.product_name);
            mSubProductsView = (TextView) root.findViewById(R.id.sub_products);
            mPriceView = (TextView) root.findViewById(R.id.product_price);
        }

        public void bind(ShopProductModel model, CurrencyProvider currencyProvider) {
            mTitleView.setText(model.name());

            // pickedSubproducts is called only when subproducts() is non-null; otherwise picked
            // stays null and the line is hidden.
            List<ShopSubProductModel> picked = model.subproducts() != null ? model.pickedSubproducts() : null;
            if (picked == null || picked.isEmpty()) {
                // Both branches set the visibility, so a recycled row that showed sub-products is
                // reset.
                mSubProductsView.setVisibility(View.GONE);
            } else {
                mSubProductsView.setVisibility(View.VISIBLE);
                mSubProductsView.setText(formatSubProducts(picked));
            }

            // The same total that the purchase sums up for this unit.
            mPriceView.setText(formatTotalPrice(currencyProvider.provideCurrency(), model));
        }

        /**
         * For example "Cheese x2, Olives".
         */
        private String formatSubProducts(List<ShopSubProductModel> subProducts) {
            StringBuilder builder = new StringBuilder();
            for (ShopSubProductModel subProduct : subProducts) {
                // The builder is empty only before the first name, so the separator goes between
                // names and never in front of the first one.
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(subProduct.name());
                // A quantity of 1 or less adds no suffix, so a quantity of 0 also shows the bare
                // name.
                if (subProduct.quantity() > 1) {
                    builder.append(" x").append(subProduct.quantity());
                }
            }
            return builder.toString();
        }

        private String formatTotalPrice(Currency currency, ShopProductModel model) {
            // Uses totalPrice rather than price, looked up by the current currency's id; the
            // symbol is prefixed with no space.
            return currency.symbol() + model.totalPrice(currency.id());
        }
    }
}
