/*
 * Shows category products as product_flowers_item rows and leaves all per-row work to
 * ProductsListAdapter.ViewHolder. The constructor gathers the settings, brand colour, image, cart,
 * gallery, description and sub-product collaborators. Each bind then hands the whole set to the
 * holder together with the model that getProductByPosition resolves. The adapter adds no state of
 * its own, so any change to the holder's bind signature must be made here as well.
 */
package com.ralvevex.app468.recyclers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnAddSubProductsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app468.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

/**
 * Flowers product rows. They behave as the default category list does (quantity badge,
 * sub-products, add to cart, catalogue mode), so the rows are ProductsListAdapter holders over the
 * product_flowers_item layout, which keeps that holder's ids.
 */
public class ProductsListFlowersAdapter extends FilteredProductsListAdapter<ProductsListAdapter.ViewHolder> {

    private static final String TAG = ProductsListFlowersAdapter.class.getSimpleName();

    /**
     * This adapter never reads it; it is passed unchanged to the holder on every bind.
     */
    private final int mAddToCartTextId;
    private final AppSettingsProvider mAppSettingsProvider;
    private final BrandColorProvider mBrandColorProvider;
    private final ImageDownloaderProvider mImageDownloaderProvider;
    private final OnProductAddedToCartListener mOnAddToCartClickedListener;
    private final OnOpenPhotoGalleryListener mOnOpenPhotoListener;
    private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    private final OnAddSubProductsClickedListener mOnAddSubProductsClickedListener;
    /**
     * Kept as a provider, so every bind reads the current currency rather than one fixed when the
     * adapter was built.
     */
    private final CurrencyProvider mCurrencyProvider;

    public ProductsListFlowersAdapter(List<ShopProductModel> products, int addToCartTextId,
                                      AppSettingsProvider appSettingsProvider,
                                      BrandColorProvider brandColorProvider, ImageDownloaderProvider imageDownloaderProvider,
                                      OnProductAddedToCartListener onAddToCartClickedListener,
                                      OnOpenPhotoGalleryListener onOpenPhotoListener,
                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                      OnAddSubProductsClickedListener onAddSubProductsClickedListener,
                                      CurrencyProvider currencyProvider) {
        // The base adapter takes the list, and rows are resolved only through
        // getProductByPosition.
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
    }

    @Override
    public ProductsListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        // The parent is passed so the XML layout params apply, but the view is not attached,
        // because RecyclerView does that itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_flowers_item, parent, false);
        // The holder takes only the view, because every collaborator reaches it through bind;
        // rebinding is therefore enough to refresh a recycled row.
        return new ProductsListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductsListAdapter.ViewHolder holder, int position) {
        // Resolved through the base adapter, not by indexing the list passed to the constructor.
        ShopProductModel model = getProductByPosition(position);
        Logger.v(TAG, "onBindViewHolder, " + model);
        // A category list has no purchased-currency symbol, so prices follow the current currency.
        holder.bind(model, mAddToCartTextId, mAppSettingsProvider, mBrandColorProvider, mImageDownloaderProvider,
                mOnAddToCartClickedListener, mOnOpenPhotoListener, mOnProductDescriptionClickListener,
                mOnAddSubProductsClickedListener, mCurrencyProvider, null);
    }
}
