/*
 * Supplies the restaurant look for the template hooks: a Rubik font path, restaurant drawer icons
 * and shop/booking strings, a dark translucent full-width drawer, and a light grey background
 * behind shop lists. Product rows are bound by ProductsListRestaurantAdapter. This template passes
 * the booking label and listener to its drawer adapter. It also overrides addToCartTextId, which
 * both getProductListAdapter and createAddToCartButton read, so one change updates both. Cart and
 * marketing-dialog buttons are built by inflating restaurant layouts without attaching them to the
 * given root.
 */
package com.ralvevex.app468.models.templates;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.ralvevex.app468.recyclers.ProductsListRestaurantAdapter;
import com.ralvevex.app468.recyclers.RestaurantDrawerAdapter;
import com.ralvevex.app468.views.BadgeView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

public class RestaurantTemplate extends AbstractTemplate {

    /**
     * Parsed once when the class loads and shared by the category and product recyclers, so both
     * lists get the same light grey.
     */
    private static final int RECYCLER_BG = Color.parseColor("#f7f7f7");

    @Override
    public String getFontName() {
        return "fonts/restaurant/Rubik-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        return true;
    }

    /**
     * The third argument is derived from whether a listener was supplied: null gives false, any
     * listener gives true. The listener itself, possibly null, is still passed on. brandColor is
     * not used.
     */
    @Override
    public HFRecyclerView getDrawerAdapter(List<DrawerItem> data, int brandColor, int bookingTextId, Runnable onBookingClickedListener) {
        return new RestaurantDrawerAdapter(data, bookingTextId, onBookingClickedListener != null, onBookingClickedListener);
    }

    @Override
    public Integer drawerFeedIcon() {
        return R.drawable.ic_restaurant_news_feed;
    }

    @Override
    public Integer drawerShopIcon() {
        return R.drawable.ic_restaurant_shop;
    }

    @Override
    public Integer drawerGalleryIcon() {
        return R.drawable.ic_restaurant_gallery;
    }

    @Override
    public Integer drawerMyProfileIcon() {
        return R.drawable.ic_restaurant_my_account;
    }

    @Override
    public Integer drawerAboutIcon() {
        return R.drawable.ic_restaurant_about;
    }

    @Override
    public Integer drawerMyAccountIcon() {
        return R.drawable.ic_restaurant_settings;
    }

    /**
     * Both label getters override the inherited drawer strings with restaurant wording.
     */
    @Override
    public int drawerShopTextId() {
        return R.string.RESTAURANT_SHOP;
    }

    @Override
    public int drawerBookingTextId() {
        return R.string.RESTAURANT_BOOKING;
    }

    /**
     * Runs the inherited setup first and then sets the background, so this colour wins over any
     * background the super call applied. parseColor reads the eight-digit form as alpha followed
     * by RGB, giving a mostly opaque black.
     */
    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        super.initDrawerContainer(drawerContainer);
        drawerContainer.setBackgroundColor(Color.parseColor("#E6000000"));
    }

    /**
     * Only swaps the logo image; the logo's layout params are left untouched.
     */
    @Override
    public void initFooterLogo(ImageView footerLogo) {
        footerLogo.setImageResource(R.drawable.nav_footer_black_transparent);
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, @ColorInt int brandColor) {
        toolbar.setBackgroundColor(brandColor);
    }

    /**
     * White badge with brand-coloured text, matching the brand-coloured toolbar set in
     * initToolbarStyle.
     */
    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, @ColorInt int brandColor) {
        cartIcon.setImageResource(R.drawable.ic_restaurant_cart);
        cartBadge.setBadgeBackgroundColor(Color.WHITE);
        cartBadge.setTextColor(brandColor);
    }

    /**
     * Only sets the background; no divider or layout manager is added here.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        recycler.setBackgroundColor(RECYCLER_BG);
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_restaurant_item;
    }

    /**
     * Vertical list with no divider decoration, on the same grey as the category list.
     */
    @Override
    public void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
        recycler.setBackgroundColor(RECYCLER_BG);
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
        return new ProductsListRestaurantAdapter(products,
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

    /**
     * Overridden so both getProductListAdapter and createAddToCartButton show the restaurant
     * wording.
     */
    @Override
    public int addToCartTextId() {
        return R.string.RESTAURANT_ADD_TO_CART;
    }

    /**
     * Inflated with attachToRoot false: root only supplies layout params, and the caller must add
     * the button to a parent itself. The brand colour is read from the provider at call time.
     * setBackgroundColor replaces whatever background the layout defined.
     */
    @Override
    public TextView createAddToCartButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept_restaurant, root, false);
        button.setBackgroundColor(brandColorProvider.provideBrandColor());
        button.setText(addToCartTextId());
        return button;
    }

    /**
     * Uses the same layout as the add button but with a fixed grey background and the generic
     * remove label, so both cart buttons share size and style.
     */
    @Override
    public TextView createRemoveFromCartButton(Context context, ViewGroup root) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept_restaurant, root, false);
        button.setBackgroundColor(Color.parseColor("#cfcfcf"));
        button.setText(R.string.REMOVE_FROM_CART);
        return button;
    }

    /**
     * Casts the inflated background to GradientDrawable, so the layout's background must be a
     * shape drawable or a ClassCastException is thrown. The shape is refilled with the brand
     * colour, and the zero-width stroke removes any outline the shape defined.
     */
    @Override
    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup root, BrandColorProvider brandColorProvider) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_positive_button_restaurant, root, false);
        GradientDrawable addToOrderDrawable = (GradientDrawable) button.getBackground();
        addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
        addToOrderDrawable.setStroke(0, 0);
        return button;
    }

    /**
     * Returned exactly as inflated, unstyled and not attached to root.
     */
    @Override
    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup root) {
        return (TextView) LayoutInflater.from(context).inflate(R.layout.content_marketing_dialog_negative_button_restaurant, root, false);
    }
}
