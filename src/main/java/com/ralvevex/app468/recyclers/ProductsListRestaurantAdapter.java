/*
 * Shows shop products as restaurant-style cards in a RecyclerView and forwards taps on them to
 * listeners. The adapter receives every collaborator once, in its constructor. On each
 * onBindViewHolder it hands all of them to ViewHolder.bind, together with the product at that
 * position from getProductByPosition. bind fills the card, decides whether the price and
 * add-to-cart button show, and installs click handlers that capture that product. App settings,
 * brand colour and currency are read again on every bind, so changes show up as rows rebind.
 */
package com.ralvevex.app468.recyclers;

import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnAddSubProductsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app468.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.shop.ShopSubProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.MultiplyClickPreventor;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.tools.RoundedTransformation;
import com.squareup.picasso.Transformation;

import java.util.List;

public class ProductsListRestaurantAdapter extends FilteredProductsListAdapter<ProductsListRestaurantAdapter.ViewHolder> {

    private static final String TAG = ProductsListRestaurantAdapter.class.getSimpleName();

    /**
     * String resource id used as the add-to-cart label on every row.
     */
    private final int mAddToCartTextId;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final OnAddSubProductsClickedListener mOnAddSubProductsClickedListener;
    private final CurrencyProvider mCurrencyProvider;
    /**
     * Built once in the constructor and passed to every row's image load, so rows share one
     * transformation instance.
     */
    private final Transformation mRoundedTransformation;

    public ProductsListRestaurantAdapter(List<ShopProductModel> products, int addToCartTextId,
                                         AppSettingsProvider appSettingsProvider,
                                         BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                                         OnProductAddedToCartListener onAddToCartClickedListener,
                                         OnOpenPhotoGalleryListener onOpenPhotoListener,
                                         OnProductDescriptionClickListener onProductDescriptionClickListener,
                                         OnAddSubProductsClickedListener onAddSubProductsClickedListener,
                                         CurrencyProvider currencyProvider) {
        super(products);
        mAddToCartTextId = addToCartTextId;
        mAppSettingsProvider = appSettingsProvider;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnAddToCartClickedListener = onAddToCartClickedListener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mOnAddSubProductsClickedListener = onAddSubProductsClickedListener;
        mCurrencyProvider = currencyProvider;
        mRoundedTransformation = new RoundedTransformation(50, 4);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // attachToRoot is false because RecyclerView attaches the item view itself; the parent is
        // still passed so layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_restaurant_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The row shows whatever product the superclass returns for this position, so filtering
        // there changes what appears here.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider, mImageDownloaderProvider,
                mOnAddToCartClickedListener, mOnOpenPhotoListener, mOnProductDescriptionClickListener, mOnAddSubProductsClickedListener,
                mCurrencyProvider, mRoundedTransformation);
    }

    /**
     * Holds one card's views, bound by id through ButterKnife; the fields are null until the
     * constructor's bind call runs.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_name)
        TextView mProductName;
        @BindView(R.id.product_description)
        TextView mProductDescription;
        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;
        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;
        @BindView(R.id.add_to_cart)
        View mAddToCartView;
        @BindView(R.id.add_to_cart_label)
        TextView mAddToCartLabel;
        @BindView(R.id.price)
        TextView mPriceView;
        @BindView(R.id.view_more_info)
        TextView mViewMoreInfoView;

        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }

        public void bind(final ShopProductModel model, final int addToCartTextId,
                         final AppSettingsProvider appSettingsProvider,
                         final BrandColorProvider brandColorProvider,
                         final ImageDownloaderProvider imageDownloaderProvider,
                         final OnProductAddedToCartListener onAddToCartClickedListener,
                         final OnOpenPhotoGalleryListener onOpenPhotoListener,
                         final OnProductDescriptionClickListener descriptionListener,
                         final OnAddSubProductsClickedListener subProductsClickedListener,
                         final CurrencyProvider currencyProvider,
                         Transformation roundedTransformation) {
            // Both states are set explicitly because holders are recycled, and a badge shown for
            // an earlier out-of-stock row must be hidden again.
            mOutOfStockHolder.setVisibility(model.isOutOfStock() ? View.VISIBLE : View.GONE);
            // product_default is passed as the fallback drawable, and the shared rounded
            // transformation is applied to the loaded picture.
            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.productPicture(),
                    R.drawable.product_default, mProductPhotoView, roundedTransformation);
            // Listeners are recreated on each bind so that a recycled view acts on its current
            // product. If the product has a picture, the gallery opens at index 0 of
            // model.files(); otherwise the photo tap falls back to the details screen.
            mProductPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String productPicture = model.productPicture();
                    if (!Utils.isEmpty(productPicture)) {
                        onOpenPhotoListener.onOpenFullscreenPhotoGallery(mProductPhotoView, model.files(), 0);
                    } else {
                        descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ADD_TO_CART_TYPE);
                    }
                }
            });
            mProductName.setText(model.name());
            mProductDescription.setText(model.description());
            // The add_to_cart background must be a GradientDrawable, or this cast throws
            // ClassCastException. Its fill colour is reset to the brand colour on every bind.
            GradientDrawable addToOrderDrawable = (GradientDrawable) mAddToCartView.getBackground();
            addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
            // With prices hidden the app works as a catalogue: no price and no ordering
            final boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();

            mAddToCartLabel.setText(addToCartTextId);
            // Hidden when prices are hidden or the product is out of stock. For example, an
            // in-stock product with prices shown gets VISIBLE, while any product with prices
            // hidden gets GONE regardless of stock.
            mAddToCartView.setVisibility(isCatalogue || model.isOutOfStock() ? View.GONE : View.VISIBLE);
            // The empty string clears any price a recycled row still shows.
            mPriceView.setText(isCatalogue ? "" : formatPrice(currencyProvider.provideCurrency(), model));

            mAddToCartView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ShopSubProductModel> subproducts = model.subproducts();
                    // A null or empty list means a direct add. For example, two subproducts route
                    // to the sub-product listener, and null routes to onProductAddedToCart.
                    boolean shouldShowSubproducts = subproducts != null && !subproducts.isEmpty();
                    if (shouldShowSubproducts) {
                        // Only the sub-product branch passes the clicked view to
                        // MultiplyClickPreventor; direct adds do not.
                        MultiplyClickPreventor.prevent(v);
                        subProductsClickedListener.onAddSubProductsClicked(model);
                    } else {
                        onAddToCartClickedListener.onProductAddedToCart(model);
                    }
                }
            });

            mViewMoreInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the photo view rather than the tapped label, matching the photo-click
                    // fallback, with the same ADD_TO_CART_TYPE.
                    descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ADD_TO_CART_TYPE);
                }
            });
        }

        /**
         * Concatenates the symbol and the price for the currency's id with no separator. For
         * example, if the symbol is "$" and the price is 12.5, the result is "$12.5".
         */
        private String formatPrice(Currency currency, ShopProductModel model) {
            return currency.symbol() + model.price(currency.id());
        }
    }
}
