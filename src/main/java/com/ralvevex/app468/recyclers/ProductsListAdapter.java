/*
 * Shows a product list as RecyclerView rows, each inflated from product_item, over the list kept
 * by FilteredProductsListAdapter. The constructor stores a button text id, the color, settings,
 * image and currency providers, and the click listeners. onBindViewHolder fetches the model by
 * position and hands all of them to ViewHolder.bind, which styles the row and wires its clicks.
 * Clicks go back out through the listeners: the photo opens the gallery or the details screen, and
 * the description opens details. The sub-products and add buttons either report sub-products or
 * add to cart and then rebind the row.
 */
package com.ralvevex.app468.recyclers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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

import java.util.List;

public class ProductsListAdapter extends FilteredProductsListAdapter<ProductsListAdapter.ViewHolder> {

    private final static String TAG = ProductsListAdapter.class.getSimpleName();

    /**
     * A string resource id handed to setText, so it must name a string resource rather than hold
     * text.
     */
    private final int mAddToCartTextId;
    private final BrandColorProvider mBrandColorProvider;
    private final AppSettingsProvider mAppSettingsProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;

    /**
     * The add-to-cart, description and sub-product listeners may be null: each is null-checked
     * before use in ViewHolder.bind, and a null add-to-cart listener also hides the add button.
     */
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final OnAddSubProductsClickedListener mOnAddSubproductsClickedListener;

    private final CurrencyProvider mCurrencyProvider;
    /**
     * When non-null, prices show this symbol plus purchasedPrice and the currency provider is not
     * consulted; when null, the provider's current currency supplies both symbol and price.
     */
    private final String mPurchasedCurrencySymbol;

    public ProductsListAdapter(List<ShopProductModel> products, int addToCartTextId, AppSettingsProvider appSettingsProvider, BrandColorProvider brandColorProvider,
                               ImageDownloaderProvider imageDownloaderProvider, OnProductAddedToCartListener onAddToCartClickedListener,
                               OnOpenPhotoGalleryListener onOpenPhotoListener, OnProductDescriptionClickListener onProductDescriptionClickListener,
                               OnAddSubProductsClickedListener onAddSubproductsClickedListener, CurrencyProvider currencyProvider,
                               String purchasedCurrencySymbol) {
        super(products);
        mAddToCartTextId = addToCartTextId;

        mAppSettingsProvider = appSettingsProvider;

        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnAddToCartClickedListener = onAddToCartClickedListener;
        mOnOpenPhotoListener = onOpenPhotoListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mOnAddSubproductsClickedListener = onAddSubproductsClickedListener;
        mCurrencyProvider = currencyProvider;
        mPurchasedCurrencySymbol = purchasedCurrencySymbol;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");

        Context context = parent.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches rows itself; passing the parent
        // still lets the row's layout params be resolved.
        View view = inflater.inflate(R.layout.product_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductsListAdapter.ViewHolder holder, int position) {
        // Every row gets the same adapter-wide providers and listeners, so rows differ only by the
        // model fetched for this position.
        final ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, ");
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider, mImageDownloaderProvider,
                mOnAddToCartClickedListener, mOnOpenPhotoListener, mOnProductDescriptionClickListener,
                mOnAddSubproductsClickedListener, mCurrencyProvider, mPurchasedCurrencySymbol);
    }

    /**
     * Holds one row's views. bind must run on every reuse, since it resets each visibility and
     * click listener the row depends on.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.add_icon)
        ImageView mAddIcon;

        @BindView(R.id.add_text)
        TextView mAddText;

        @BindView(R.id.product_photo)
        ImageView mProductPhotoView;

        @BindView(R.id.out_of_stock_holder)
        ImageView mOutOfStockHolder;

        @BindView(R.id.description_container)
        RelativeLayout mDescriptionContainer;

        @BindView(R.id.product_name)
        TextView mTitleView;

        @BindView(R.id.quantity)
        TextView mQuantityView;

        @BindView(R.id.product_price)
        TextView mPriceView;

        @BindView(R.id.sub_products_button)
        TextView mSubProductsButton;

        @BindView(R.id.add_to_cart_button)
        RelativeLayout mButtonView;

        public ViewHolder(View root) {
            super(root);
            // Fills the @BindView fields through the matching ViewBinder; bind relies on all ten
            // being set.
            ButterKnife.bind(this, root);
        }

        /**
         * Sets every view from the model on each call, so a recycled holder keeps nothing from its
         * previous product. The click listeners capture the model and these final arguments, so a
         * click acts on the product bound at that time.
         */
        public void bind(final ShopProductModel model, final int addToCartTextId, final AppSettingsProvider appSettingsProvider, final BrandColorProvider brandColorProvider,
                         final ImageDownloaderProvider imageDownloaderProvider, final OnProductAddedToCartListener onAddToCartClickedListener,
                         final OnOpenPhotoGalleryListener onOpenPhotoListener, final OnProductDescriptionClickListener descriptionListener,
                         final OnAddSubProductsClickedListener subProductsClickedListener,
                         final CurrencyProvider currencyProvider, final String currencySymbol) {
            mSubProductsButton.setBackground(subProductsBg(mSubProductsButton.getContext(), brandColorProvider));
            mSubProductsButton.setTextColor(subProductsTextColor(brandColorProvider));

            mAddIcon.setBackgroundColor(brandColorProvider.provideBrandColor());

            mAddText.setText(addToCartTextId);
            mAddText.setTextColor(brandColorProvider.provideBrandColor());

            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(model.productPicture(), R.drawable.product_default, mProductPhotoView);
            mProductPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-read at click time: with a picture, the gallery opens over model.files()
                    // at index 0; with none, the click falls back to the details screen, or does
                    // nothing if no description listener is set.
                    String productPicture = model.productPicture();
                    if (!Utils.isEmpty(productPicture)) {
                        onOpenPhotoListener.onOpenFullscreenPhotoGallery(mProductPhotoView, model.files(), 0);
                    } else if (descriptionListener != null) {
                        descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ADD_TO_CART_TYPE);
                    }
                }
            });

            // An out-of-stock product shows the overlay and, further down, also loses the
            // sub-products button and the add button.
            mOutOfStockHolder.setVisibility(model.isOutOfStock() ? View.VISIBLE : View.GONE);

            mDescriptionContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (descriptionListener != null) {
                        descriptionListener.onProductDescriptionClicked(mProductPhotoView, model, ProductDetailsFragment.ADD_TO_CART_TYPE);
                    }
                }
            });

            List<ShopSubProductModel> subproducts = model.subproducts();
            // Example: two sub-products and in stock gives true; a null list, an empty list or out
            // of stock gives false. INVISIBLE rather than GONE keeps the button's space in the
            // layout.
            final boolean shouldShowSubproducts = null != subproducts && !subproducts.isEmpty() && !model.isOutOfStock();
            mSubProductsButton.setVisibility(shouldShowSubproducts ? View.VISIBLE : View.INVISIBLE);
            // The add button below falls back to this same path when sub-products exist.
            mSubProductsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSubProductsDialog(v, model, subProductsClickedListener);
                }
            });

            mTitleView.setText(model.name());

            final int quantity = model.quantity();
            // Zero hides the counter; any other value, negative included, is shown as plain
            // digits, e.g. 3 shows "3".
            if (quantity != 0) {
                mQuantityView.setVisibility(View.VISIBLE);
                mQuantityView.setText(Integer.toString(quantity));
            } else {
                mQuantityView.setVisibility(View.GONE);
            }

            // Hidden prices mark catalogue mode, which also hides the add button below. The
            // setting is read on every bind, so a change appears at the next rebind.
            boolean isCatalogue = appSettingsProvider.provideAppSettings().isPricesHidden();
            if (isCatalogue) {
                mPriceView.setVisibility(View.GONE);
            } else {
                mPriceView.setVisibility(View.VISIBLE);
                if (currencySymbol != null) {
                    // Plain string concatenation: with symbol "€" and a purchasedPrice of 5 the
                    // text is "€5", and the value's own string form decides the digits.
                    mPriceView.setText(currencySymbol + model.purchasedPrice());
                } else {
                    mPriceView.setText(formatPrice(currencyProvider.provideCurrency(), model));
                }
            }

            // All three must hold: prices shown, an add listener present and the product in stock.
            final boolean shouldShowButton = !isCatalogue && null != onAddToCartClickedListener && !model.isOutOfStock();
            mButtonView.setVisibility(shouldShowButton ? View.VISIBLE : View.GONE);
            mButtonView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shouldShowSubproducts was fixed at bind time; products with sub-products go
                    // to the sub-product listener instead of being added directly.
                    if (shouldShowSubproducts) {
                        showSubProductsDialog(v, model, subProductsClickedListener);
                    } else if (null != onAddToCartClickedListener) {
                        onAddToCartClickedListener.onProductAddedToCart(model);
                        // Rebinding the same model after the listener runs redraws the row, so any
                        // quantity or stock change the listener made on the model shows at once;
                        // it also replaces every click listener.
                        bind(model, addToCartTextId, appSettingsProvider, brandColorProvider, imageDownloaderProvider, onAddToCartClickedListener,
                                onOpenPhotoListener, descriptionListener, subProductsClickedListener, currencyProvider, currencySymbol);
                    }
                }
            });
        }

        /**
         * Pressed and focused states get a filled brand-colored shape and all other states the
         * outlined one. States are matched in the order added, so the empty catch-all has to come
         * last.
         */
        private StateListDrawable subProductsBg(Context context, BrandColorProvider brandColorProvider) {
            StateListDrawable states = new StateListDrawable();

            // The casts need both resources to be shape drawables; setStroke takes its width of 3
            // in pixels.
            GradientDrawable border = (GradientDrawable) context.getResources().getDrawable(R.drawable.bordered_button_normal);
            border.setStroke(3, brandColorProvider.provideBrandColor());
            GradientDrawable pressed = (GradientDrawable) context.getResources().getDrawable(R.drawable.bordered_button_pressed);
            pressed.setStroke(3, brandColorProvider.provideBrandColor());
            pressed.setColor(brandColorProvider.provideBrandColor());

            states.addState(new int[] {android.R.attr.state_pressed}, pressed);
            states.addState(new int[] {android.R.attr.state_focused}, pressed);
            states.addState(new int[] {}, border);
            return states;
        }

        /**
         * ColorStateList takes the first row that matches, so disabled, pressed and focused text
         * is white against the filled background. Only an enabled button in none of those states
         * gets brand-colored text; e.g. an enabled, pressed button matches row two and is white.
         */
        private ColorStateList subProductsTextColor(BrandColorProvider brandColorProvider) {
            int[][] states = new int[][] {
                    new int[] {-android.R.attr.state_enabled},
                    new int[] {android.R.attr.state_pressed},
                    new int[] {android.R.attr.state_focused},
                    new int[] {android.R.attr.state_enabled}
            };

            int[] colors = new int[] {
                    Color.WHITE,
                    Color.WHITE,
                    Color.WHITE,
                    brandColorProvider.provideBrandColor()
            };
            return new ColorStateList(states, colors);
        }

        /**
         * Used only when no purchased currency symbol was given: the price is looked up by the
         * currency's id and prefixed with its symbol.
         */
        private String formatPrice(Currency currency, ShopProductModel model) {
            return currency.symbol() + model.price(currency.id());
        }

        /**
         * Both the sub-products button and the add button come here. Without a listener nothing
         * happens; otherwise the clicked view passes through MultiplyClickPreventor before the
         * listener is called.
         */
        private void showSubProductsDialog(View clickedView, ShopProductModel model, OnAddSubProductsClickedListener subProductsClickedListener) {
            if (subProductsClickedListener != null) {
                MultiplyClickPreventor.prevent(clickedView);
                subProductsClickedListener.onAddSubProductsClicked(model);
            }
        }
    }
}
