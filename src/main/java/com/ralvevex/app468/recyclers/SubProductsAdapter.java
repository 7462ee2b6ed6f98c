package com.ralvevex.app468.recyclers;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.ShopSubProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.IntCounterView;

import java.util.List;

/**
 * Lists sub-products with photo, name, price and a quantity counter. When quantities are editable
 * the counter writes each change into the sub-product. A purchased-currency symbol marks a past
 * purchase: prices are then the purchased ones and the quantity is the server's amount.
 */
public class SubProductsAdapter extends RecyclerView.Adapter<SubProductsAdapter.ViewHolder> {

    private static final String TAG = SubProductsAdapter.class.getSimpleName();

    /**
     * Held as passed; callers change quantities in place and notify this adapter.
     */
    private final List<ShopSubProductModel> mSubProducts;
    /**
     * The settings are read on every bind, so toggling hidden prices shows after a notify.
     */
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloader mImageDownloader;
    /**
     * Fixed for the adapter's lifetime; every row is either editable or read-only.
     */
    private final boolean mCanEditQuantities;
    /**
     * May be null only when a purchased-currency symbol is given or prices are hidden, because the
     * current-currency branch dereferences it.
     */
    @Nullable private final CurrencyProvider mCurrencyProvider;
    /**
     * Non-null marks a past purchase and switches both price and quantity to the purchased values.
     */
    @Nullable private final String mPurchasedCurrencySymbol;

    public SubProductsAdapter(List<ShopSubProductModel> subProducts, AppSettingsProvider appSettingsProvider,
                              BrandColorProvider brandColorProvider, ImageDownloader imageDownloader,
                              boolean canEditQuantities, @Nullable CurrencyProvider currencyProvider,
                              @Nullable String purchasedCurrencySymbol) {
        mSubProducts = subProducts;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloader = imageDownloader;
        mCanEditQuantities = canEditQuantities;
        mCurrencyProvider = currencyProvider;
        mPurchasedCurrencySymbol = purchasedCurrencySymbol;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sub_product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopSubProductModel model = mSubProducts.get(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, mAppSettingsProvider, mBrandColorProvider, mImageDownloader, mCanEditQuantities,
                mCurrencyProvider, mPurchasedCurrencySymbol);
    }

    @Override
    public int getItemCount() {
        return mSubProducts.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mPhotoView;
        private final TextView mNameView;
        private final TextView mPriceView;
        private final IntCounterView mCounterView;

        public ViewHolder(View root) {
            super(root);
            mPhotoView = (ImageView) root.findViewById(R.id.product_photo);
            mNameView = (TextView) root.findViewById(R.id.product_name);
            mPriceView = (TextView) root.findViewById(R.id.product_price);
            mCounterView = (IntCounterView) root.findViewById(R.id.quantity_counter);
        }

        public void bind(final ShopSubProductModel model, AppSettingsProvider appSettingsProvider,
                         BrandColorProvider brandColorProvider, ImageDownloader imageDownloader,
                         boolean canEditQuantities, @Nullable CurrencyProvider currencyProvider,
                         @Nullable String currencySymbol) {
            // product_default is passed as the fallback picture.
            imageDownloader.downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mPhotoView);
            mNameView.setText(model.name());

            // Hidden prices put the app in catalogue mode.
            if (appSettingsProvider.provideAppSettings().isPricesHidden()) {
                mPriceView.setVisibility(View.GONE);
            } else {
                mPriceView.setVisibility(View.VISIBLE);
                if (currencySymbol != null) {
                    // The stored symbol and purchased price are used with no currency lookup, so a
                    // later currency change does not alter past purchases.
                    mPriceView.setText(currencySymbol + model.purchasedPrice());
                } else {
                    mPriceView.setText(formatPrice(currencyProvider.provideCurrency(), model));
                }
            }

            // setCounter reports to the listener, so the previous row's listener is dropped first
            // and the new one is set only once the counter shows this model.
            mCounterView.setOnCounterChangedListener(null);
            // Re-applied on every bind, so recycled rows pick up the current brand colour.
            mCounterView.setCounterColor(brandColorProvider.provideBrandColor());
            // A purchase keeps no local quantity; the amount bought comes from the server.
            mCounterView.setCounter(currencySymbol != null ? model.serverAmount() : model.quantity());
            // Set after the counter, because setCounter shows the minus button again when above 0.
            mCounterView.setCanEdit(canEditQuantities);
            // Read-only rows keep the null listener set above. A counter left over from an
            // editable row therefore never writes into a purchased model.
            if (canEditQuantities) {
                mCounterView.setOnCounterChangedListener(new IntCounterView.OnCounterChangedListener() {
                    @Override
                    public void onCounterChanged(int counter) {
                        // Writes into the element of the shared list, so the caller sees the new
                        // quantity without any other callback.
                        model.setQuantity(counter);
                    }
                });
            }
        }

        /**
         * The symbol is prefixed with no space, e.g. "$" and 2.5 give "$2.5".
         */
        private String formatPrice(Currency currency, ShopSubProductModel model) {
            return currency.symbol() + model.price(currency.id());
        }
    }
}
