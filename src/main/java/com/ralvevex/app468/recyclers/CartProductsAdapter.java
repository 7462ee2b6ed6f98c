/*
 * Displays cart lines in a RecyclerView, each with a photo, name, quantity, total price, a
 * sub-products button and a remove button. The adapter keeps the list and six collaborators given
 * at construction and passes all of them to ViewHolder.bind each time a row is bound. There the
 * holder styles the sub-products button in the brand color, loads the photo and attaches click
 * handlers. Clicks forward the bound model to a listener: the photo or description area opens
 * details in remove-from-cart mode, the sub-products button reports it for sub-product removal,
 * and the right button reports it for removal from the cart.
 */
package com.ralvevex.app468.recyclers;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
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
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.fragments.shop.ProductDetailsFragment;
import com.ralvevex.app468.fragments.interfaces.OnRemoveSubProductsClickedListener;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.shop.ShopSubProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.utils.Logger;

import java.util.List;

public class CartProductsAdapter extends RecyclerView.Adapter<CartProductsAdapter.ViewHolder> {

    private static final String TAG = CartProductsAdapter.class.getSimpleName();

    /**
     * This is the caller's list itself, so the adapter must be notified after the list changes
     * before the rows update.
     */
    @NonNull private final List<ShopProductModel> mList;
    @NonNull private final BrandColorProvider mBrandColorProvider;
    @NonNull private final ImageDownloaderProvider mImageDownloaderProvider;
    @NonNull private final OnRemovedFromCartClickListener mOnRightButtonClickListener;
    @NonNull private final OnProductDescriptionClickListener mOnProductDescriptionClickListener;
    @NonNull private final OnRemoveSubProductsClickedListener mOnRemoveSubProductsClickedListener;
    @NonNull private final CurrencyProvider mCurrencyProvider;

    public CartProductsAdapter(@NonNull List<ShopProductModel> modelsList,
                               @NonNull BrandColorProvider brandColorProvider,
                               @NonNull ImageDownloaderProvider imageDownloaderProvider,
                               @NonNull OnRemovedFromCartClickListener onRightButtonClickListener,
                               @NonNull OnProductDescriptionClickListener onProductDescriptionClickListener,
                               @NonNull OnRemoveSubProductsClickedListener onRemoveSubProductsClickedListener,
                               @NonNull CurrencyProvider currencyProvider) {
        mList = modelsList;
        mBrandColorProvider = brandColorProvider;
        mImageDownloaderProvider = imageDownloaderProvider;
        mOnRightButtonClickListener = onRightButtonClickListener;
        mOnProductDescriptionClickListener = onProductDescriptionClickListener;
        mOnRemoveSubProductsClickedListener = onRemoveSubProductsClickedListener;
        mCurrencyProvider = currencyProvider;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Logger.v(TAG, "onCreateViewHolder");
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_to_remove_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ShopProductModel model = mList.get(position);
        Logger.v(TAG, "onBindViewHolder " + model);
        // The collaborators are handed over on each bind rather than kept in the holder, so the
        // holder needs no fields of its own for them.
        holder.bind(model, mBrandColorProvider, mImageDownloaderProvider, mOnRightButtonClickListener, mOnProductDescriptionClickListener, mOnRemoveSubProductsClickedListener, mCurrencyProvider);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_photo) ImageView mProductPhotoView;
        @BindView(R.id.description_container) RelativeLayout mDescriptionContainer;
        @BindView(R.id.product_name) TextView mTitleView;
        @BindView(R.id.quantity) TextView mQuantityView;
        @BindView(R.id.product_price) TextView mPriceView;
        @BindView(R.id.sub_products_button) TextView mSubProductsButton;
        @BindView(R.id.add_to_cart_button) RelativeLayout mButtonView;
        
        public ViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
        
        /**
         * Every view property and listener is set on each call, because a recycled holder still
         * carries the previous row's state; for example, a quantity view hidden for one row must
         * be made visible again for the next.
         */
        public void bind(final ShopProductModel model,
                         @NonNull BrandColorProvider brandColorProvider,
                         @NonNull ImageDownloaderProvider imageDownloaderProvider,
                         @NonNull final OnRemovedFromCartClickListener rightButtonListener,
                         @NonNull final OnProductDescriptionClickListener descriptionListener,
                         @NonNull final OnRemoveSubProductsClickedListener onRemoveSubProductsClickedListener,
                         @NonNull CurrencyProvider currencyProvider) {

            // Background and text color are rebuilt on every bind from the current brand color.
            mSubProductsButton.setBackground(subProductsBg(mSubProductsButton.getContext(), brandColorProvider));
            mSubProductsButton.setTextColor(subProductsTextColor(brandColorProvider));

            imageDownloaderProvider.getImageDownloader().downloadArtyGeekImage(
                    model.productPicture(), R.drawable.product_default, mProductPhotoView);

            // One listener instance is shared by the photo and the description area, so both open
            // the same details view.
            View.OnClickListener descriptionClickedListener =
                    descriptionClickedListener(mProductPhotoView, model, descriptionListener);
            mProductPhotoView.setOnClickListener(descriptionClickedListener);
            mDescriptionContainer.setOnClickListener(descriptionClickedListener);
            
            List<ShopSubProductModel> pickedSubProducts = model.pickedSubproducts();
            // A null or empty picked list hides the button with INVISIBLE, which keeps its space
            // in the row, so rows with and without sub-products keep the same layout.
            boolean shouldShowSubProducts = pickedSubProducts != null && !pickedSubProducts.isEmpty();
            mSubProductsButton.setVisibility(shouldShowSubProducts ? View.VISIBLE : View.INVISIBLE);
            View.OnClickListener subProductsClickedListener = subProductsClickedListener(model, onRemoveSubProductsClickedListener);
            mSubProductsButton.setOnClickListener(subProductsClickedListener);

            mTitleView.setText(model.name());

            int quantity = model.quantity();
            // A quantity of 0 removes the view with GONE and frees its space; any other value,
            // negative included, is shown as its decimal text.
            if (quantity != 0) {
                mQuantityView.setVisibility(View.VISIBLE);
                mQuantityView.setText(Integer.toString(quantity));
            } else {
                mQuantityView.setVisibility(View.GONE);
            }

            // The currency is fetched at bind time, so a currency change appears only once the
            // rows are bound again.
            mPriceView.setText(formatTotalPrice(currencyProvider.provideCurrency(), model));

            mButtonView.setOnClickListener(onRemoveFromCartClickedListener(model, rightButtonListener));
        }

        /**
         * The pressed and focused states share the filled drawable, while the normal state is only
         * outlined.
         */
        private StateListDrawable subProductsBg(Context context, BrandColorProvider brandColorProvider) {
            StateListDrawable states = new StateListDrawable();

            // The stroke width of 3 is in pixels, since GradientDrawable.setStroke takes pixels.
            GradientDrawable normalDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bordered_button_normal);
            normalDrawable.setStroke(3, brandColorProvider.provideBrandColor());

            GradientDrawable pressedDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.bordered_button_pressed);
            pressedDrawable.setStroke(3, brandColorProvider.provideBrandColor());
            pressedDrawable.setColor(brandColorProvider.provideBrandColor());

            // StateListDrawable picks the first entry whose states match, so the empty default set
            // must come last or it would shadow the pressed and focused entries.
            states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
            states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
            states.addState(new int[]{}, normalDrawable);
            return states;
        }

        private ColorStateList subProductsTextColor(BrandColorProvider brandColorProvider) {
            // ColorStateList also takes the first matching entry. A disabled view is white.
            // Pressed or focused views are white to contrast with the filled background. An
            // enabled idle view uses the brand color.
            int[][] states = new int[][] {
                    new int[] { -android.R.attr.state_enabled}, // disabled
                    new int[] { android.R.attr.state_pressed},  // pressed
                    new int[] { android.R.attr.state_focused},  // focused
                    new int[] { android.R.attr.state_enabled}   // enabled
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
         * The symbol is prepended with no space, so a symbol "$" and a total of 12.5 give "$12.5";
         * the total is requested by currency id.
         */
        private String formatTotalPrice(@NonNull Currency currency, ShopProductModel productModel) {
            return currency.symbol() + productModel.totalPrice(currency.id());
        }

        /**
         * The listener captures the model bound when it was created, and each bind installs a
         * fresh one, so a click always reports the current row's model.
         */
        private View.OnClickListener onRemoveFromCartClickedListener(final ShopProductModel model, final OnRemovedFromCartClickListener rightButtonListener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rightButtonListener.onRemovedFromCart(model);
                }
            };
        }

        private View.OnClickListener subProductsClickedListener(final ShopProductModel model, final OnRemoveSubProductsClickedListener onRemoveSubProductsClickedListener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSubProductsDialog(model, onRemoveSubProductsClickedListener);
                }
            };
        }

        private View.OnClickListener descriptionClickedListener(final ImageView productPicture,
                                                                final ShopProductModel model,
                                                                final OnProductDescriptionClickListener descriptionListener) {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The photo view is passed along with the model and REMOVE_FROM_CART_TYPE
                    // whichever of the two views was tapped.
                    descriptionListener.onProductDescriptionClicked(productPicture, model, ProductDetailsFragment.REMOVE_FROM_CART_TYPE);
                }
            };
        }

        private void showSubProductsDialog(ShopProductModel model, OnRemoveSubProductsClickedListener onRemoveSubProductsClickedListener) {
            onRemoveSubProductsClickedListener.onRemoveSubProductsClicked(model);
        }
    }

    /**
     * Implemented by the cart's owner, which receives the line whose remove button was tapped.
     */
    public interface OnRemovedFromCartClickListener {
        void onRemovedFromCart(ShopProductModel productModel);
    }
}
