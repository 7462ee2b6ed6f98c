/*
 * Binds shop products to grid cells inflated from product_fashion_item. The product list is handed
 * to FilteredProductsListAdapter, and each adapter position is resolved to a model through
 * getProductByPosition. The adapter keeps only the image, listener and currency collaborators and
 * passes all of them to the holder on every bind. The holder fills its four views from the model
 * and then installs a fresh click listener that forwards the photo view and the model with
 * ADD_TO_CART_TYPE.
 */
package com.ralvevex.app468.recyclers;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Fashion product grid cell: photo, name and price. A tap opens the product description, where
 * the product is added to the cart; the cell itself has no cart or gallery action.
 */
public class ProductsListFashionAdapter extends FilteredProductsListAdapter<ProductsListFashionAdapter.ViewHolder> {

    private static final String TAG = ProductsListFashionAdapter.class.getSimpleName();

    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    /**
     * Kept as a provider rather than a fixed Currency, because bind asks it for the currency each
     * time and so picks up a change once the list is rebound.
     */
    private final CurrencyProvider mCurrencyProvider;

    public ProductsListFashionAdapter(List<ShopProductModel> products, ImageDownloaderProvider imageDownloaderProvider,
                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                      CurrencyProvider currencyProvider) {
        // The base adapter takes the list, and this class reads products only through
        // getProductByPosition.
        super(products);
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // The parent is passed so the layout params from the XML apply, and attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_fashion_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Looked up through the base adapter rather than by indexing the list given to the
        // constructor.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        holder.bind(model, mImageDownloaderProvider, mOnProductDescriptionClickListener, mCurrencyProvider);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mProductPhotoView;
        private final ImageView mOutOfStockHolder;
        private final TextView mTitleView;
        private final TextView mPriceView;

        public ViewHolder(View root) {
            super(root);
            // The layout must hold these four ids with these view types: a missing id leaves a
            // null field that fails on the first bind, and a different type fails at this cast.
            mProductPhotoView = (ImageView) root.findViewById(R.id.product_photo);
            mOutOfStockHolder = (ImageView) root.findViewById(R.id.out_of_stock_holder);
            mTitleView = (TextView) root.findViewById(R.id.product_name);
            mPriceView = (TextView) root.findViewById(R.id.product_price);
        }

        public void bind(final ShopProductModel model, ImageDownloaderProvider imageDownloaderProvider,
                         final OnProductDescriptionClickListener descriptionListener,
                         CurrencyProvider currencyProvider) {
            // Asked for on every bind, passing product_default, because a recycled holder may
            // still show another product's photo.
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                    R.drawable.product_default, mProductPhotoView);
            // Both branches set the visibility, so a recycled cell that showed an out-of-stock
            // product is reset; GONE also frees the marker's space.
            mOutOfStockHolder.setVisibility(model.isOutOfStock() ? View.VISIBLE : View.GONE);
            mTitleView.setText(model.name());
            mPriceView.setText(formatPrice(currencyProvider.provideCurrency(), model));

            // Replaced on every bind, so a recycled cell never opens an earlier product.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener the cell stays clickable but a tap does nothing.
                    if (descriptionListener != null) {
                        descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ADD_TO_CART_TYPE);
                    }
                }
            });
        }

        /**
         * The symbol is prefixed with no space, e.g. "$" and 12.5 give "$12.5".
         */
        private String formatPrice(Currency currency, ShopProductModel model) {
            // The amount is looked up by the id of the same Currency that supplies the symbol, so
            // the two always match.
            return currency.symbol() + model.price(currency.id());
        }
    }
}
