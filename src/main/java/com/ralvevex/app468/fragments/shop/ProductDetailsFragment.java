/*
 * Shows one shop product (photo pager, title, price, cart quantity, description, sub-products and
 * one cart action button) in either add-to-cart or remove-from-cart mode, chosen by the caller.
 * newInstance stores the product and mode in the arguments. onAttach casts the host activity to
 * six provider and listener interfaces, and onCreate reads the product. onViewCreated reads the
 * mode and builds the photo pager, and onActivityCreated injects dependencies before filling in
 * the price, description and action button, so those steps rely on that lifecycle order. Cart
 * actions are reported to the host activity, and the quantity badge is then refreshed against the
 * cart manager; sharing and full-screen photo viewing are handed to ShareHelper and to the gallery
 * or video activities.
 */
package com.ralvevex.app468.fragments.shop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.activities.FullscreenImageGalleryActivity;
import com.ralvevex.app468.activities.FullscreenVideoPlayerActivity;
import com.ralvevex.app468.adapters.ProductDetailsPhotosAdapter;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app468.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app468.models.files.ArtygeekFile;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.shop.ShopSubProductModel;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.models.tools.MyCartManager;
import com.ralvevex.app468.models.tools.ShareMessageBuilder;
import com.ralvevex.app468.recyclers.SubProductsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.MultiplyClickPreventor;
import com.ralvevex.app468.utils.ShareHelper;
import com.ralvevex.app468.utils.TransitionListenerAdapter;
import com.ralvevex.app468.utils.ViewUtils;
import com.ralvevex.app468.views.CircleIndicator;

import java.util.List;

import javax.inject.Inject;

/**
 * Acts as its own pager page listener and as the photo-click listener of the pager adapter. It
 * also reports the drawer as disabled and lends its injected ImageDownloader to whoever asks.
 */
public class ProductDetailsFragment extends Fragment implements ViewPager.OnPageChangeListener,
        ProductDetailsPhotosAdapter.OnProductPhotoClickedListener, OnDrawerOptionEnabled, ImageDownloaderProvider {

    public static final String TAG = ProductDetailsFragment.class.getSimpleName();

    /**
     * These are the only two mode values that initProductDescription and initActionButton accept;
     * any other type makes both throw IllegalStateException.
     */
    public static final int ADD_TO_CART_TYPE = 0;
    public static final int REMOVE_FROM_CART_TYPE = 1;
    private static final String PRODUCT_MODEL_EXTRA = "PRODUCT_MODEL_EXTRA";
    private static final String TYPE_EXTRA = "TYPE_EXTRA";
    /**
     * Set only on API 21 and above. onViewCreated consumes it and removes it, so the photo
     * placeholder is forced visible only on the first view creation.
     */
    private static final String SHOULD_ANIMATE_TRANSITION_EXTRA = "SHOULD_ANIMATE_TRANSITION_EXTRA";
    /**
     * Matched in onActivityResult to move the pager to the photo the gallery was showing when it
     * closed.
     */
    private static final int FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE = 1;

    @BindView(R.id.nested_scroll)
    NestedScrollView mNestedScroll;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.product_photo)
    ImageView mProductPhoto;
    @BindView(R.id.product_photo_background)
    View mProductPhotoBackground;
    @BindView(R.id.indicators_container)
    FrameLayout mIndicatorsContainer;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;
    @BindView(R.id.out_of_stock_holder)
    ImageView mOutOfStockHolder;
    @BindView(R.id.product_title)
    TextView mProductTitleView;
    @BindView(R.id.product_price)
    TextView mProductPriceView;
    @BindView(R.id.quantity)
    TextView mQuantity;
    @BindView(R.id.share_button)
    ImageView mShareButton;
    @BindView(R.id.product_description)
    TextView mProductDescriptionView;
    @BindView(R.id.action_button_holder)
    FrameLayout mActionButtonHolder;
    @BindView(R.id.sub_products_recycler)
    RecyclerView mSubProductsRecycler;
    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    MyCartManager mMyCartManager;
    /**
     * Set when a share starts. onPause cancels its task, and onRequestPermissionsResult forwards
     * the result to it once and then drops it.
     */
    ShareHelper mShareHelper;

    /**
     * Read from the arguments in onCreate only while still null, so an instance that already holds
     * a product keeps it.
     */
    private ShopProductModel mProductModel;
    private AppSettingsProvider mAppSettingsProvider;
    private CurrencyProvider mCurrencyProvider;
    private TemplateProvider mTemplateProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private OnProductRemovedFromCartListener mOnProductRemovedFromCartListener;
    /**
     * Non-null only once a sub-product list has been shown; the add-to-cart listener checks it
     * before resetting sub-product quantities.
     */
    private RecyclerView.Adapter mSubProductAdapter;
    /**
     * -1 means the mode has not been read yet. onViewCreated fills it from the arguments the first
     * time, and later view recreations of the same instance keep the value.
     */
    private int mType = -1;

    /**
     * The product goes into the arguments as a Serializable, and type should be ADD_TO_CART_TYPE
     * or REMOVE_FROM_CART_TYPE.
     */
    public static ProductDetailsFragment newInstance(ShopProductModel productModel, int type) {
        ProductDetailsFragment fragment = new ProductDetailsFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_MODEL_EXTRA, productModel);
        args.putInt(TYPE_EXTRA, type);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            args.putBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, true);
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each cast is wrapped so that a host missing one interface fails at attach time, with a
        // message naming that interface, instead of failing later on first use.
        try {
            mAppSettingsProvider = (AppSettingsProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }
        try {
            mOnProductRemovedFromCartListener = (OnProductRemovedFromCartListener)activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductRemovedFromCartListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (mProductModel == null) {
            mProductModel = (ShopProductModel)getArguments().getSerializable(PRODUCT_MODEL_EXTRA);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The transition is null unless it was set when the fragment was added. When it ends,
            // the listener hides the placeholder background after 200 ms, and also hides the
            // static photo if the product has files for the pager to show.
            Transition transition = (Transition)getSharedElementEnterTransition();
            if (transition != null) {
                transition.addListener(new TransitionListenerAdapter() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        ViewUtils.setVisibilityDelayed(mProductPhotoBackground, View.GONE, 200);
                        if (!mProductModel.files().isEmpty()) {
                            ViewUtils.setVisibilityDelayed(mProductPhoto, View.GONE, 200);
                        }
                    }
                });
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_details, container, false);
        // Binding here fills every @BindView field before onViewCreated and onActivityCreated use
        // them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        Bundle args = getArguments();
        // getBoolean defaults to false, so nothing is forced visible below API 21 or once the key
        // has been removed on an earlier view creation.
        if (args != null && args.getBoolean(SHOULD_ANIMATE_TRANSITION_EXTRA, false)) {
            mProductPhotoBackground.setVisibility(View.VISIBLE);
            mProductPhoto.setVisibility(View.VISIBLE);
            args.remove(SHOULD_ANIMATE_TRANSITION_EXTRA);
        }
        // Posting defers the slide-in until the view is attached; the isAdded check skips it if
        // the fragment was detached in the meantime.
        mNestedScroll.post(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
                    mNestedScroll.startAnimation(animation);
                }
            }
        });

        if (mType == -1) {
            mType = getArguments().getInt(TYPE_EXTRA);
        }

        // The out-of-stock marker mirrors the product flag; the same flag also locks sub-product
        // quantities and removes the add button.
        mOutOfStockHolder.setVisibility(mProductModel.isOutOfStock() ? View.VISIBLE : View.GONE);
        initViewPager();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // Hidden prices put the screen in catalogue mode: the price view is hidden, and
        // initActionButton drops the add-to-cart button.
        boolean isCatalogue = mAppSettingsProvider.provideAppSettings().isPricesHidden();
        if (isCatalogue) {
            mProductPriceView.setVisibility(View.GONE);
        } else {
            mProductPriceView.setText(formatPrice(mCurrencyProvider.provideCurrency(), mProductModel));
        }

        // With no files the pager shows nothing, so the static photo stays visible; the transition
        // listener also leaves it visible in that case.
        if (mProductModel.files().isEmpty()) {
            mProductPhoto.setVisibility(View.VISIBLE);
        }
        // The product picture loads into the static photo, with product_default passed as the
        // default image.
        getImageDownloader().downloadArtyGeekImage(mProductModel.productPicture(), R.drawable.product_default, mProductPhoto);

        // Both steps depend on mType read in onViewCreated; the sub-product adapter also uses the
        // injected mImageDownloader, so these calls must follow the inject call above.
        initProductDescription();
        initActionButton(isCatalogue);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mShareHelper != null) {
            mShareHelper.attemptCancelTask();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(mProductModel.name());
        // The badge is refreshed on every resume, so cart changes made on other screens show up
        // when the user returns.
        updateQuantity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        // Only the ShareHelper that started the share receives the result. It is then dropped, so
        // later results find no helper and are ignored.
        if (mShareHelper != null) {
            mShareHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
            mShareHelper = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
        // This pairs with addOnPageChangeListener in initViewPager, which runs on every new view,
        // so each view's pager holds the fragment only once.
        mViewPager.removeOnPageChangeListener(this);
    }

    /**
     * canEditQuantities is false in remove mode and for out-of-stock products, so those lists are
     * read-only.
     */
    private void initSubProductsAdapter(List<ShopSubProductModel> subproducts, boolean canEditQuantities) {
        mSubProductsRecycler.setHasFixedSize(true);
        // Each call adds one more divider decoration; it runs at most once per onActivityCreated.
        mSubProductsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
        mSubProductsRecycler.setLayoutManager(layoutManager);
        mSubProductAdapter = new SubProductsAdapter(subproducts, mAppSettingsProvider, mBrandColorProvider,
                mImageDownloader, canEditQuantities, mCurrencyProvider, null);
        mSubProductsRecycler.setAdapter(mSubProductAdapter);
    }

    private void initViewPager() {
        Logger.v(TAG, "initViewPager");
        List<ArtygeekFile> files = mProductModel.files();
        ProductDetailsPhotosAdapter adapter = new ProductDetailsPhotosAdapter(files, this, this);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(0);
        mViewPager.setAdapter(adapter);
        // Indicator dots appear only for two or more files; with zero or one file, the container
        // keeps its layout visibility.
        if (files != null && files.size() > 1) {
            mIndicatorsContainer.setVisibility(View.VISIBLE);
            // The drawable from resources is mutated and tinted with the brand color before it is
            // used as the selected dot.
            GradientDrawable selectedIndicatorDrawable = (GradientDrawable)getResources().
                    getDrawable(R.drawable.indicator_white_radius).mutate();
            selectedIndicatorDrawable.setColor(mBrandColorProvider.provideBrandColor());
            mIndicator.setSelectedIndicatorDrawable(selectedIndicatorDrawable);
            // Links the indicator to the pager so the tinted dot follows the selected page.
            mIndicator.setViewPager(mViewPager);
        }
    }

    private void initProductDescription() {
        Logger.v(TAG, "initProductDescription");
        // Add mode lists all sub-products of the product. Remove mode lists only the picked ones,
        // read-only. An unknown mode throws before the title and description are set.
        switch (mType) {
            case ProductDetailsFragment.ADD_TO_CART_TYPE: {
                List<ShopSubProductModel> subProducts = mProductModel.subproducts();
                boolean shouldShowSubProducts = subProducts != null && !subProducts.isEmpty();
                mSubProductsRecycler.setVisibility(shouldShowSubProducts ? View.VISIBLE : View.GONE);
                if (shouldShowSubProducts) {
                    initSubProductsAdapter(mProductModel.subproducts(), !mProductModel.isOutOfStock());
                }
                break;
            }
            case ProductDetailsFragment.REMOVE_FROM_CART_TYPE: {
                List<ShopSubProductModel> pickedSubProducts = mProductModel.pickedSubproducts();
                boolean shouldShowSubProducts = pickedSubProducts != null && !pickedSubProducts.isEmpty();
                mSubProductsRecycler.setVisibility(shouldShowSubProducts ? View.VISIBLE : View.GONE);
                if (shouldShowSubProducts) {
                    initSubProductsAdapter(mProductModel.pickedSubproducts(), false);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type: " + mType);
        }
        mProductTitleView.setText(mProductModel.name());
        mProductDescriptionView.setText(mProductModel.description());
    }

    private String formatPrice(Currency currency, ShopProductModel productModel) {
        // The currency symbol is concatenated directly with the product's price for that currency
        // id; for example, symbol "$" and a price that prints as 12.5 give "$12.5".
        return currency.symbol() + productModel.price(currency.id());
    }

    private void updateQuantity() {
        int quantity = mProductModel.quantity();
        Logger.v(TAG, "updateQuantity, quantity " + quantity);
        // The badge is hidden when either the model's quantity or the cart manager's quantity for
        // this product id is 0; otherwise it shows the model's quantity. For example, model 3 with
        // cart 3 shows "3", and model 3 with cart 0 hides it.
        if (quantity == 0 || mMyCartManager.getQuantityById(mProductModel.id()) == 0) {
            mQuantity.setVisibility(View.GONE);
        } else {
            mQuantity.setVisibility(View.VISIBLE);
            mQuantity.setText(Integer.toString(mProductModel.quantity()));
        }
    }

    /**
     * Remove mode always shows the remove button, even in catalogue mode. Add mode shows its
     * button only when prices are visible and the product is in stock; otherwise the whole holder
     * is hidden.
     */
    private void initActionButton(boolean isCatalogue) {
        switch (mType) {
            case ProductDetailsFragment.REMOVE_FROM_CART_TYPE: {
                View button = mTemplateProvider.provideTemplate()
                        .createRemoveFromCartButton(getContext(), mActionButtonHolder);
                button.setOnClickListener(mOnRemoveFromCartListener);
                mActionButtonHolder.addView(button);
                break;
            }
            case ProductDetailsFragment.ADD_TO_CART_TYPE: {
                if (!isCatalogue && !mProductModel.isOutOfStock()) {
                    View button = mTemplateProvider.provideTemplate()
                            .createAddToCartButton(getContext(), mActionButtonHolder, mBrandColorProvider);
                    button.setOnClickListener(mOnAddToCartListener);
                    mActionButtonHolder.addView(button);
                } else {
                    mActionButtonHolder.setVisibility(View.GONE);
                }
                break;
            }
            default:
                throw new IllegalStateException("Unknown type: " + mType);
        }
    }

    private View.OnClickListener mOnAddToCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "mOnAddToCartListener onClick");
            // The host performs the add. The badge is then refreshed, and if a sub-product list is
            // shown, the quantities chosen on the model are cleared and the list is redrawn, so
            // the next add starts from zero.
            mOnProductAddedToCartListener.onProductAddedToCart(mProductModel);
            updateQuantity();
            if (mSubProductAdapter != null) {
                mProductModel.clearSubProductsQuantities();
                mSubProductAdapter.notifyDataSetChanged();
            }
        }
    };

    private View.OnClickListener mOnRemoveFromCartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.v(TAG, "mOnRemoveFromCartListener onClick");
            // After the host removes the product, a model quantity of 0 pops this screen off the
            // back stack.
            mOnProductRemovedFromCartListener.onProductRemovedFromCart(mProductModel);
            updateQuantity();
            if (mProductModel.quantity() == 0) {
                getFragmentManager().popBackStack();
            }
        }
    };

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @OnClick(R.id.share_button)
    public void onShareClicked() {
        Logger.v(TAG, "onShareClicked");
        MultiplyClickPreventor.prevent(mShareButton);
        String shareMessage = ShareMessageBuilder.createShareProductMessage(getContext(),
                mProductModel, formatPrice(mCurrencyProvider.provideCurrency(), mProductModel));
        mShareHelper = new ShareHelper(this, shareMessage,
                mProductModel.productPicture(), null, null, mAppBrandManager);
        mShareHelper.share();
    }

    @Override
    public void onPhotoClicked(ImageView sharedImage, int position) {
        Logger.v(TAG, "onPhotoClicked, position " + position);
        // position indexes the same files list the pager adapter was built from.
        ArtygeekFile file = mProductModel.files().get(position);
        if (file.isVideo()) {
            FullscreenVideoPlayerActivity.start(getActivity(), sharedImage,
                    file.imageName(), file.videoName());
        } else {
            // Images open the gallery for a result so the pager can follow the last viewed photo;
            // videos start without a result.
            FullscreenImageGalleryActivity.show(this, FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE,
                    sharedImage, mProductModel.files(), position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == FULLSCREEN_IMAGE_GALLERY_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            // A missing extra falls back to 0, the first page.
            int currentPosition = data.getIntExtra("POSITION_EXTRA", 0);
            // Reuses the page listener method to move the pager to the photo returned by the
            // gallery.
            onPageSelected(currentPosition);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        Logger.v(TAG, "onPageSelected, position " + position);
        // The null check skips the move when no pager has been bound.
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
