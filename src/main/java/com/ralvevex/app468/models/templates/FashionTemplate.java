/*
 * Alternative template: a custom font asset, a full-width translucent white drawer, a centered
 * footer logo and a fixed grey status bar. The toolbar gets a bottom separator and a brand-colored
 * back button, and the cart and done icons sit on brand-colored backgrounds. Categories have no
 * dividers, and products show in a two-column grid through ProductsListFashionAdapter. That
 * adapter receives only part of the listeners the base signature offers.
 */
package com.ralvevex.app468.models.templates;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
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
import com.ralvevex.app468.recyclers.FashionDrawerAdapter;
import com.ralvevex.app468.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app468.recyclers.ProductsListFashionAdapter;
import com.ralvevex.app468.utils.ToolbarColorizeHelper;
import com.ralvevex.app468.views.BadgeView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.List;

public class FashionTemplate extends AbstractTemplate {

    @Override
    public String getFontName() {
        // A path inside the app's assets folder.
        return "fonts/fashion/Heebo-Regular.ttf";
    }

    @Override
    public boolean isFullWidthDrawer() {
        // Makes the base initDrawerContainer stretch the drawer to full width with the negative
        // start margin.
        return true;
    }

    @Override
    public HFRecyclerView getDrawerAdapter(List<DrawerItem> drawerItems, int brandColor, int bookingTextId,
                                           Runnable onBookingClickedListener) {
        // Unlike DefaultDrawerAdapter, this adapter takes no brand color and expects the booking
        // flag before the text id.
        return new FashionDrawerAdapter(drawerItems, onBookingClickedListener != null,
                bookingTextId, onBookingClickedListener);
    }

    @Override
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        // Super runs first to set width and margin; then the background is added. #E6ffffff is
        // ARGB white with alpha 0xE6, which is 230 of 255, so it is mostly opaque.
        super.initDrawerContainer(drawerContainer);
        drawerContainer.setBackgroundColor(Color.parseColor("#E6ffffff"));
    }

    @Override
    public void initFooterLogo(ImageView footerLogo) {
        // The logo's parent must be a RelativeLayout, or this cast throws ClassCastException.
        RelativeLayout.LayoutParams logoParams = (RelativeLayout.LayoutParams) footerLogo.getLayoutParams();
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        footerLogo.setLayoutParams(logoParams);
    }

    @Override
    public int statusBarColor(int brandColor) {
        // Fixed grey whatever the brand color.
        return Color.parseColor("#777777");
    }

    @Override
    public void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor) {
        toolbar.setBackgroundResource(R.drawable.fashion_toolbar_bottom_separator);
        ToolbarColorizeHelper.colorizeToolbar(toolbar, brandColor);
        // The toolbar_back drawable must be a layer list containing a toolbar_back_bg layer that
        // is a shape, or the casts throw. Only that layer is tinted with the brand color.
        LayerDrawable backButtonDrawable = (LayerDrawable) activity.getResources().getDrawable(R.drawable.toolbar_back);
        GradientDrawable bg = (GradientDrawable) backButtonDrawable.findDrawableByLayerId(R.id.toolbar_back_bg);
        bg.setColor(brandColor);
        // getSupportActionBar() returns null until the toolbar is set as the support action bar,
        // so this must run after that call.
        activity.getSupportActionBar().setHomeAsUpIndicator(backButtonDrawable);
    }

    @Override
    public void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor) {
        // The cart image and the badge both sit on the brand color, with white badge text, the
        // reverse of DefaultTemplate.
        cartIcon.setImageResource(R.drawable.cart_icon);
        cartIcon.setBackgroundColor(brandColor);
        cartBadge.setBadgeBackgroundColor(brandColor);
        cartBadge.setTextColor(Color.WHITE);
    }

    @Override
    public void initDoneIcon(ImageView doneIcon, int brandColor) {
        // A white check mark on a brand-colored square, matching the cart icon.
        doneIcon.setImageResource(R.drawable.ic_check_white);
        doneIcon.setBackgroundColor(brandColor);
    }

    /**
     * Left empty so category rows get no dividers.
     */
    @Override
    public void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
    }

    @Override
    public int shopCategoryLayoutItemId() {
        return R.layout.shop_category_fashion_item;
    }

    @Override
    public void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler) {
        // A two-column grid with no dividers; each product takes one cell.
        RecyclerView.LayoutManager gridLayoutManager = new GridLayoutManager(recycler.getContext(), 2);
        recycler.setLayoutManager(gridLayoutManager);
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
        // Only products, the image downloader, the description listener and the currency provider
        // are forwarded. App settings, brand color and the add-to-cart, gallery and sub-product
        // listeners are not passed on.
        return new ProductsListFashionAdapter(products, imageDownloaderProvider, onProductDescriptionClickListener,
                currencyProvider);
    }

    @Override
    public void initAboutUsToolbarShareButton(TextView shareButton) {
        // Same grey background and black text as the base remove-from-cart button.
        shareButton.setBackgroundResource(R.drawable.grey_button);
        shareButton.setTextColor(Color.BLACK);
    }

    @Override
    public boolean isWhiteGalleryFullscreen() {
        // True for this template, against the base default of false.
        return true;
    }
}
