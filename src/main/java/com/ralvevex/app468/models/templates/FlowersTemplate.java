/*
 * Supplies the flowers look for the app's template hooks. Each override either returns a fixed
 * setting or resource id, or styles a view it is handed: the footer logo, toolbar, cart badge and
 * shop recyclers. The drawer is full width and laid out two items per row. FlowersDrawerAdapter
 * receives only the items and the brand colour. Product lists are vertical lists with simple
 * dividers, while getItemDecorations offers a grid divider. Product rows are bound by
 * ProductsListFlowersAdapter using the add-to-cart text that this class does not override.
 */
package com.ralvevex.app468.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.ralvevex.app468.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app468.recyclers.FlowersDrawerAdapter;
import com.ralvevex.app468.recyclers.ProductsListFlowersAdapter;
import com.ralvevex.app468.recyclers.decorations.GridDividerItemDecoration;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.views.BadgeView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FlowersTemplate extends AbstractTemplate {

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    /**
     * Two columns, so drawer items are placed in pairs per row.
     */
    @Override
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new GridLayoutManager(context, 2);
    }

    /**
     * bookingTextId and onBookingClickedListener are not passed on, so this adapter gets no
     * booking label or click callback from here, even though isBookingInDrawerItems returns true.
     */
    @Override
    public HFRecyclerView getDrawerAdapter(List<DrawerItem> data, int brandColor, int bookingTextId, Runnable onBookingClickedListener) {
        return new FlowersDrawerAdapter(data, brandColor);
    }

    /**
     * Each drawer icon getter returns a drawable resource id boxed as Integer, pointing at the
     * flowers variant of that icon.
     */
    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_flowers_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_flowers_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_flowers_gallery;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_flowers_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_flowers_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_flowers_settings;
    }

    @Override
    public Integer drawerBookingIcon() {
        return R.drawable.ic_flowers_booking;
    }

    @Override
    public int drawerIconId() {
        return R.drawable.ic_flowers_drawer;
    }

    @Override
    public boolean isBookingInDrawerItems() {
        return true;
    }

    /**
     * Edits the logo's existing layout params in place, so sizes and rules already set on it are
     * kept. The cast requires those params to be RelativeLayout.LayoutParams, otherwise a
     * ClassCastException is thrown.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams)footerLogo.getLayoutParams();
        // Centres the logo both ways in the footer.
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        // Reassigning the params makes the view request a new layout, which is what makes the
        // added rule take effect.
        footerLogo.setLayoutParams(logoParams);
    }

    /**
     * The toolbar gets the plain brand colour; the activity argument is not used by this template.
     */
    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, @ColorInt int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    /**
     * Inverts the toolbar scheme: a white badge with brand-coloured text, so the count stands
     * apart from a brand-coloured bar.
     */
    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, @ColorInt int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_flowers_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    /**
     * Only adds a divider and sets no layout manager, unlike initProductListRecycler.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        recycler.addItemDecoration(new SimpleDividerItemDecoration(recycler.getContext()));
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_flowers_item;
    }

    /**
     * Each call adds another divider decoration and replaces the layout manager. Calling it twice
     * on the same recycler would therefore stack two dividers between rows.
     */
    @Override
    public void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        Context context = recycler.getContext();
        recycler.addItemDecoration(new SimpleDividerItemDecoration(context));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recycler.setLayoutManager(layoutManager);
    }

    /**
     * Builds the list with an anonymous ArrayList subclass whose instance initializer adds one
     * GridDividerItemDecoration. context is final so that initializer can capture it. Every call
     * creates a new list and a new decoration.
     */
    @Override
    public List<RecyclerView.ItemDecoration> getItemDecorations(final Context context) {
        return new ArrayList<RecyclerView.ItemDecoration>() {{
            add(new GridDividerItemDecoration(context));
        }};
    }

    /**
     * All arguments pass straight through. The only value this template adds is addToCartTextId(),
     * which this class does not override, so the inherited label is used.
     */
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
        return new ProductsListFlowersAdapter(products,
                addToCartTextId(),
                appSettingsProvider,
                brandColorProvider,
                imageDownloaderProvider,
                onAddToCartClickedListener,
                onOpenPhotoListener,
                onProductDescriptionClickListener,
                onAddSubproductsClickedListener,
                currencyProvider);
    }
}
