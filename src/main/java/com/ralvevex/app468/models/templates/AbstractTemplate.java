/*
 * Base class for the visual templates that style the navigation drawer, toolbar, shop category and
 * product lists, feed and cart buttons; it holds no state. Subclasses must supply the abstract
 * hooks: category item layout, drawer width, drawer adapter, toolbar, category recycler, cart
 * icon, product list recycler and product adapter. Every other method has a default that returns
 * null, zero, a stock resource or does nothing, so a subclass overrides only what it changes.
 * Several defaults call overridable hooks: initDrawerContainer reads isFullWidthDrawer,
 * getFeedAdapter reads feedItemId, getShopCategoriesAdapter reads shopCategoryLayoutItemId, and
 * createAddToCartButton reads addToCartTextId. Overriding a hook therefore also changes what those
 * builders produce.
 */
package com.ralvevex.app468.models.templates;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.DrawerLayout;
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
import com.ralvevex.app468.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedCommentsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikeToggledListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedLikesClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedPhotoClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnFeedReportClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app468.fragments.interfaces.OnOpenProfileClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.fragments.interfaces.OnSendMessageClickedListener;
import com.ralvevex.app468.models.DrawerItem;
import com.ralvevex.app468.models.account.UserProfile;
import com.ralvevex.app468.models.feed.FeedModel;
import com.ralvevex.app468.models.shop.ShopCategoryModel;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.recyclers.FeedAdapter;
import com.ralvevex.app468.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app468.recyclers.ShopCategoriesAdapter;
import com.ralvevex.app468.utils.AddToCartStyleHelper;
import com.ralvevex.app468.utils.MeasureUtils;
import com.ralvevex.app468.views.BadgeView;
import com.ralvevex.app468.views.FeedView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;
import com.mikhaellopez.hfrecyclerview.HFRecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class AbstractTemplate {

    public abstract int shopCategoryLayoutItemId();

    public abstract boolean isFullWidthDrawer();

    /**
     * Both implementations shown treat a null onBookingClickListener as no booking entry, by
     * passing "listener != null" as a flag.
     */
    public abstract HFRecyclerView getDrawerAdapter(List<DrawerItem> drawerItems, int brandColor, int bookingTextId,
                                                    Runnable onBookingClickListener);

    public abstract void initToolbarStyle(AppCompatActivity activity, Toolbar toolbar, int brandColor);

    public abstract void initShopCategoriesRecycler(RecyclerViewWithEmptyPlaceholder recycler);

    public abstract void initCartIcon(ImageView cartIcon, BadgeView cartBadge, int brandColor);

    public abstract void initProductListRecycler(RecyclerViewWithEmptyPlaceholder recycler);

    public abstract FilteredProductsListAdapter getProductListAdapter(List<ShopProductModel> products,
                                                                      AppSettingsProvider appSettingsProvider,
                                                                      BrandColorProvider brandColorProvider,
                                                                      ImageDownloaderProvider imageDownloaderProvider,
                                                                      OnProductAddedToCartListener onAddToCartClickedListener,
                                                                      OnOpenPhotoGalleryListener onOpenPhotoListener,
                                                                      OnProductDescriptionClickListener onProductDescriptionClickListener,
                                                                      OnAddSubProductsClickedListener onAddSubproductsClickedListener,
                                                                      CurrencyProvider currencyProvider);

    /**
     * Null here; FashionTemplate returns an asset path instead.
     */
    public String getFontName() {
        return null;
    }

    /**
     * A plain vertical LinearLayoutManager unless a subclass overrides it.
     */
    public RecyclerView.LayoutManager getDrawerLayoutManager(Context context) {
        return new LinearLayoutManager(context);
    }

    public boolean isBookingInDrawerItems() {
        return false;
    }

    /**
     * Drawer icon getters return a boxed Integer so that null, meaning no icon from this template,
     * stays apart from any resource id.
     */
    public Integer drawerFeedIcon() {
        return null;
    }

    public Integer drawerShopIcon() {
        return null;
    }

    public Integer drawerGalleryIcon() {
        return null;
    }

    public Integer drawerMyProfileIcon() {
        return null;
    }

    public Integer drawerAboutIcon() {
        return null;
    }

    public Integer drawerMyAccountIcon() {
        return null;
    }

    public Integer drawerBookingIcon() {
        return null;
    }

    public int drawerShopTextId() {
        return R.string.SHOP;
    }

    public int drawerBookingTextId() {
        return R.string.BOOKING_NOW;
    }

    /**
     * Returns 0, which Android never assigns as a resource id.
     */
    public int drawerIconId() {
        return 0;
    }

    /**
     * Has an effect only for full-width templates. The container's layout params must be
     * DrawerLayout.LayoutParams, or the cast throws ClassCastException.
     */
    public void initDrawerContainer(RelativeLayout drawerContainer) {
        if (isFullWidthDrawer()) {
            DrawerLayout.LayoutParams drawerLayoutParams = (DrawerLayout.LayoutParams) drawerContainer.getLayoutParams();
            drawerLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Negative so the start edge moves outward by 64 dp; at a density of 2.0 this is -128
            // px.
            int drawersMargin = -MeasureUtils.dp2px(drawerContainer.getContext(), 64.0F);
            drawerLayoutParams.setMarginStart(drawersMargin);
            // Params are set back so the layout picks up the new width and margin.
            drawerContainer.setLayoutParams(drawerLayoutParams);
        }
    }

    public void initFooterLogo(ImageView footerLogo) {
    }

    /**
     * Defaults to the brand color itself; FashionTemplate ignores the argument.
     */
    public int statusBarColor(int brandColor) {
        return brandColor;
    }

    public RecyclerView.Adapter getFeedAdapter(Context context, List<FeedModel> feedModels,
                                               UserProfile userProfile,
                                               OnSendMessageClickedListener messageClickedListener,
                                               OnOpenProfileClickedListener profileClickedListener,
                                               BrandColorProvider brandColorProvider,
                                               FeedView.OnShareClickedListener shareClickedListener,
                                               OnFeedLikeToggledListener onLikedToggledListener,
                                               OnFeedCommentsClickedListener onFeedCommentsClickedListener,
                                               OnFeedLikesClickedListener onFeedLikesClickedListener,
                                               OnFeedPhotoClickedListener onFeedPhotoClickedListener,
                                               OnFeedReportClickedListener onFeedReportClickedListener,
                                               ImageDownloaderProvider imageDownloaderProvider) {
        // feedItemId() supplies the row layout, so a subclass can change feed rows without
        // rebuilding the adapter.
        return new FeedAdapter(context, feedItemId(), feedModels, userProfile, messageClickedListener,
                profileClickedListener, brandColorProvider, shareClickedListener, onLikedToggledListener,
                onFeedCommentsClickedListener, onFeedLikesClickedListener, onFeedPhotoClickedListener,
                onFeedReportClickedListener, imageDownloaderProvider);
    }

    public int feedItemId() {
        return R.layout.feed_item;
    }

    public void initDoneIcon(ImageView doneIcon, int brandColor) {
    }

    /**
     * Collections.emptyList() is immutable, so callers must not add decorations to the returned
     * list.
     */
    public List<RecyclerView.ItemDecoration> getItemDecorations(Context context) {
        return Collections.emptyList();
    }

    public RecyclerView.Adapter getShopCategoriesAdapter(List<ShopCategoryModel> categories,
                                                         ImageDownloaderProvider imageDownloaderProvider,
                                                         OnCategoryPickedListener categoryPickedListener) {
        // The item layout comes from the subclass's shopCategoryLayoutItemId.
        return new ShopCategoriesAdapter(categories, shopCategoryLayoutItemId(), imageDownloaderProvider, categoryPickedListener);
    }

    public int addToCartTextId() {
        return R.string.ADD_TO_CART;
    }

    public void initAboutUsToolbarShareButton(TextView shareButton) { }

    public boolean isWhiteGalleryFullscreen() {
        return false;
    }

    public TextView createAddToCartButton(Context context, ViewGroup rootLayout, BrandColorProvider brandColorProvider) {
        // Inflated with attachToRoot false: rootLayout only supplies layout params, and the caller
        // must add the view itself.
        TextView addButton = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, rootLayout, false);
        Resources resources = context.getResources();
        // Background, text color and leading icon all come from AddToCartStyleHelper and follow
        // the brand color.
        addButton.setBackground(AddToCartStyleHelper.addButtonBackground(resources, brandColorProvider));
        addButton.setTextColor(AddToCartStyleHelper.addButtonTextColor(brandColorProvider));
        addButton.setCompoundDrawablesWithIntrinsicBounds(AddToCartStyleHelper.addButtonIcon(resources, brandColorProvider), null, null, null);
        // The label comes from addToCartTextId, so a template that overrides that hook also
        // relabels this button.
        addButton.setText(addToCartTextId());
        return addButton;
    }

    public TextView createRemoveFromCartButton(Context context, ViewGroup rootLayout) {
        // Uses the same layout as the add button but fixed grey and black styling, so it does not
        // follow the brand color.
        TextView removeButton = (TextView) LayoutInflater.from(context).inflate(R.layout.content_button_accept, rootLayout, false);
        removeButton.setBackgroundResource(R.drawable.grey_button);
        removeButton.setTextColor(Color.BLACK);
        removeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_remove_cart_btn, 0, 0, 0);
        removeButton.setText(R.string.REMOVE_FROM_CART);
        return removeButton;
    }

    public TextView createMarketingDialogPositiveButton(Context context, ViewGroup rootLayout, BrandColorProvider brandColorProvider) {
        TextView addButton = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_positive_button, rootLayout, false);
        // The layout's background must be a GradientDrawable, or this cast throws
        // ClassCastException.
        GradientDrawable addToOrderDrawable = (GradientDrawable) addButton.getBackground();
        addToOrderDrawable.setColor(brandColorProvider.provideBrandColor());
        // A zero stroke width removes any border the layout drawable declares.
        addToOrderDrawable.setStroke(0, 0);
        return addButton;
    }

    public TextView createMarketingDialogNegativeButton(Context context, ViewGroup rootLayout) {
        TextView removeButton = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.content_marketing_dialog_negative_button, rootLayout, false);
        GradientDrawable viewMoreDrawable = (GradientDrawable) removeButton.getBackground();
        // Fixed light grey fill, independent of the brand color.
        viewMoreDrawable.setColor(Color.parseColor("#f6f6f6"));
        viewMoreDrawable.setStroke(0, 0);
        return removeButton;
    }
}
