/*
 * Standard template: a drawer that is not full width, a toolbar and cart badge colored from the
 * brand color, divider lines between category and product rows, and a one-column product list.
 * Every listener is forwarded to ProductsListAdapter. The base class defaults stay in force for
 * font, icons, status bar and feed.
 */
package com.ralvevex.app468.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnAddSubProductsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app468.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.models.DrawerItem;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.recyclers.DefaultDrawerAdapter;
import com.ralvevex.app468.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app468.recyclers.ProductsListAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.views.BadgeView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

public class DefaultTemplate extends AbstractTemplate {

    @Override
    public boolean isFullWidthDrawer() {
        return false;
    }

    @Override
    public HFRecyclerView getDrawerAdapter(List<DrawerItem> drawerItems, int brandColor, int bookingTextId,
                                           Runnable onBookingClickedListener) {
        // The brand color is forwarded, and a booking entry is enabled only when a click handler
        // is given.
        return new DefaultDrawerAdapter(drawerItems, brandColor, bookingTextId,
                onBookingClickedListener != null, onBookingClickedListener);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // The badge inverts the toolbar scheme with a white background and brand-colored text; the
        // cart icon itself is left unchanged.
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // Only adds dividers; the layout manager is not set here.
        recycler.addItemDecoration(new SimpleDividerItemDecoration(recycler.getContext()));
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_item;
    }

    @Override
    public void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        Context context = recycler.getContext();
        // Dividers plus a vertical linear manager give one product per row.
        recycler.addItemDecoration(new SimpleDividerItemDecoration(context));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    @Override
    public FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products,
                                                             AppSettingsProvider appSettingsProvider,
                                                             BrandColorProvider brandColorProvider,
                                                             ImageDownloaderProvider imageDownloaderProvider,
                                                             OnProductAddedToCartListener onAddToCartClickedListener,
                                                             OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                             OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                             OnAddSubProductsClickedListener onAddSubproductsClickedListener,
                                                             CurrencyProvider currencyProvider) {
        // Passes this template's addToCartTextId() label and every listener, with null as the
        // final argument.
        return new ProductsListAdapter(products, addToCartTextId(), appSettingsProvider, brandColorProvider,
                imageDownloaderProvider, onAddToCartClickedListener, onOpenPhotoListener,
                onProductDescriptionClickListener, onAddSubproductsClickedListener, currencyProvider, null);
    }
}
