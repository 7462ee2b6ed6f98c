/*
 * Shows a searchable, pull-to-refresh list of shop products for either one category or one past
 * purchase, chosen by which argument the factory put in the bundle. onAttach takes seven
 * collaborator interfaces from the host activity. onViewCreated then builds the recycler and
 * adapter around mProducts, and onActivityCreated injects the managers and either requests
 * products or re-syncs the list it already holds. Network results land in onProductsReceived or
 * onErrorReceived, which stop the spinner and, through notifyAdapter, copy cart quantities into
 * each product before redrawing. onStop unsubscribes all requests and onStart requests again if
 * nothing had arrived.
 */
package com.ralvevex.app468.fragments.shop;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.history.InfoSubProductsDialogFragment;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnAddSubProductsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnOpenPhotoGalleryListener;
import com.ralvevex.app468.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.fragments.interfaces.UpdateShopProductsListener;
import com.ralvevex.app468.models.history.PurchaseModel;
import com.ralvevex.app468.models.shop.ShopCategoryModel;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.templates.AbstractTemplate;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.models.tools.MyCartManager;
import com.ralvevex.app468.recyclers.FilteredProductsListAdapter;
import com.ralvevex.app468.recyclers.ProductsListAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.BrandPlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProductListFragment extends Fragment implements
        OnDrawerOptionEnabled,
        OnAddSubProductsClickedListener,
        UpdateShopProductsListener,
        ImageDownloaderProvider,
        TextWatcher,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ProductListFragment.class.getSimpleName();

    /**
     * Bundle keys. Each factory sets only one of them, and which model is non-null decides every
     * category-versus-purchase branch below.
     */
    private static final String CATEGORY_EXTRA = "CATEGORY_EXTRA";
    private static final String PURCHASE_EXTRA = "PURCHASE_EXTRA";
    private static final String ADD_SUB_PRODUCTS_FRAGMENT_TAG = "ADD_SUB_PRODUCTS_FRAGMENT_TAG";

    private ShopCategoryModel mCategory;
    private PurchaseModel mPurchase;

    private AppSettingsProvider mAppSettingsProvider;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnOpenPhotoGalleryListener mOnOpenPhotoGalleryListener;
    private OnProductDescriptionClickListener mProductDescClickListener;
    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private TemplateProvider mTemplateProvider;

    @Inject
    AppBrandManager mAppBrandManager;
    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    MyCartManager mMyCartManager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;
    @BindView(R.id.edit_search)
    EditText mSearchEdit;

    private FilteredProductsListAdapter mAdapter;
    /**
     * Handed to the adapter at init and afterwards only cleared and refilled in place, never
     * reassigned. As a fragment field it outlives a recreated view, which lets onActivityCreated
     * skip the request.
     */
    private List<ShopProductModel> mProducts = new ArrayList<>();
    /**
     * Set when onStop cancels the requests, cleared when the products are requested again.
     */
    private boolean mIsRequestCancelled;

    /**
     * Fragment for one shop category; the category travels as a Serializable argument so it is
     * restored along with the fragment.
     */
    public static ProductListFragment newInstance(ShopCategoryModel category) {
        ProductListFragment productsFragment = new ProductListFragment();
        Bundle extras = new Bundle();
        extras.putSerializable(CATEGORY_EXTRA, category);
        productsFragment.setArguments(extras);
        return productsFragment;
    }

    /**
     * Fragment for one past purchase. That purchase's currency symbol is then used for the
     * adapter's prices, the sub-product dialog and the title.
     */
    public static ProductListFragment newInstance(PurchaseModel purchaseModel) {
        ProductListFragment productsFragment = new ProductListFragment();
        Bundle extras = new Bundle();
        extras.putSerializable(PURCHASE_EXTRA, purchaseModel);
        productsFragment.setArguments(extras);
        return productsFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // All seven casts run here, before any view exists, so a host activity that lacks one of
        // the interfaces fails at attach with a message naming it rather than later at first use.
        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(new StringBuilder().append("Activity ").append(activity)
                    .append(" must implement AppSettingsProvider").toString());
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(new StringBuilder().append("Activity ").append(activity)
                    .append(" must implement CurrencyProvider").toString());
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(new StringBuilder().append("Activity ").append(activity)
                    .append(" must implement BrandColorProvider").toString());
        }
        try {
            mOnOpenPhotoGalleryListener = (OnOpenPhotoGalleryListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnOpenPhotoGalleryListener");
        }
        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnProductDescriptionClickListener");
        }
        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement OnProductAddedToCartListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() +
                    " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_product_list, container, false);
        // Fills the four @BindView fields through the view binder; a layout missing one of those
        // ids fails here.
        ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // initRecycler needs the providers taken in onAttach but none of the injected managers, so
        // it can run before injection happens in onActivityCreated.
        initRecycler();
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        mSearchEdit.addTextChangedListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        // An empty list means nothing has loaded yet, so products are fetched. A list kept from an
        // earlier view is only re-synced with the cart, whose quantities may have changed in the
        // meantime.
        if (mProducts.isEmpty()) {
            requestProducts();
        } else {
            notifyAdapter();
        }
        initPlaceHolder();
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setItemAnimator(null);
        mRecycler.setEmptyView(mPlaceholder);

        Logger.v(TAG, "initRecycler ");

        // getArguments is read without a null check, so the fragment must come from one of the
        // newInstance factories.
        Bundle extras = getArguments();
        mCategory = (ShopCategoryModel) extras.getSerializable(CATEGORY_EXTRA);
        mPurchase = (PurchaseModel) extras.getSerializable(PURCHASE_EXTRA);
        // Both attempts run, but only the one whose model is non-null builds an adapter, so
        // mAdapter comes from whichever argument was set.
        attemptCategoryProductsRecyclerInit();
        attemptPurchaseProductsRecyclerInit();
        mRecycler.setAdapter(mAdapter);
    }

    private void attemptCategoryProductsRecyclerInit() {
        Logger.v(TAG, "attemptCategoryProductsRecyclerInit");
        if (mCategory != null) {
            // For categories, the activity's template chooses both the recycler's layout and the
            // adapter, and the adapter receives the activity's CurrencyProvider for prices.
            AbstractTemplate template = mTemplateProvider.provideTemplate();
            template.initProductListRecycler(mRecycler);
            mAdapter = template.getProductListAdapter(mProducts,
                    mAppSettingsProvider,
                    mBrandColorProvider,
                    this,
                    mOnProductAddedToCartListener,
                    mOnOpenPhotoGalleryListener,
                    mProductDescClickListener,
                    this,
                    mCurrencyProvider);
        }
    }

    private void attemptPurchaseProductsRecyclerInit() {
        Logger.v(TAG, "attemptPurchaseProductsRecyclerInit");
        if (mPurchase != null) {
            // Purchases always get a plain vertical list with dividers. Three callbacks are passed
            // as null, and prices use the purchase's own currency symbol instead of the
            // CurrencyProvider.
            mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            mRecycler.setLayoutManager(layoutManager);
            mAdapter = new ProductsListAdapter(
                    mProducts,
                    mTemplateProvider.provideTemplate().addToCartTextId(),
                    mAppSettingsProvider,
                    mBrandColorProvider,
                    this,
                    null,
                    mOnOpenPhotoGalleryListener,
                    null,
                    this,
                    null,
                    mPurchase.currency().symbol());
        }
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);

        // The saved brand logo is used only when an image name is stored, write-storage permission
        // is granted and the file exists on disk. Failing any of the three falls back to the
        // bundled logo drawable.
        boolean imageExist = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File brandFile = new File(mAppBrandManager.restore().localImagePath(getContext()));

        if (imageExist && isStorageGranted()
                && brandFile.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(brandFile, mImageDownloader);
        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        // Only checks the WRITE_EXTERNAL_STORAGE permission and never requests it, so an ungranted
        // permission always leads to the drawable logo.
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onAddSubProductsClicked(ShopProductModel productModel) {
        Logger.v(TAG, "onAddSubProductsClicked, " + productModel);
        if (mCategory != null) {
            // Quantities left over from an earlier dialog are cleared so the add dialog starts
            // from zero, and the prices-hidden setting is passed through.
            productModel.clearSubProductsQuantities();
            AddSubproductsDialogFragment fragment = AddSubproductsDialogFragment.newInstance(productModel,
                    mAppSettingsProvider.provideAppSettings().isPricesHidden());
            fragment.show(getChildFragmentManager(), ADD_SUB_PRODUCTS_FRAGMENT_TAG);
        }
        if (mPurchase != null) {
            // For purchases the dialog only shows information and gets the purchase's currency
            // symbol. Both dialogs use the same tag in the child fragment manager.
            InfoSubProductsDialogFragment fragment = InfoSubProductsDialogFragment.newInstance(
                    productModel, mPurchase.currency().symbol());
            fragment.show(getChildFragmentManager(), ADD_SUB_PRODUCTS_FRAGMENT_TAG);
        }
    }

    private void requestProducts() {
        // Cleared first so onStart does not fire a second request while this one is running.
        mIsRequestCancelled = false;
        // Category wins if both models were set; with neither set, nothing is requested.
        if (mCategory != null) {
            requestProductsListByCategory();
        } else if (mPurchase != null) {
            requestProductsListByPurchase();
        }
    }

    private void requestProductsListByCategory() {
        Logger.v(TAG, "requestProductsListByCategory");
        mRequestManager.getShopCategoryProducts(mCategory.id(), new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> productModels) {
                // A null list is logged as count 0 and still forwarded, since onProductsReceived
                // treats null like empty.
                int count = productModels == null ? 0 : productModels.size();
                Logger.v(TAG, "getShopCategoryProducts, onSuccess, count " + count);
                onProductsReceived(productModels);
            }

            @Override
            public void onError(RetrofitException retrofitException, Integer serverErrorId, String serverErrorMsg) {
                Logger.v(TAG, "getShopCategoryProducts, onError");
                onErrorReceived(serverErrorId, serverErrorMsg);
            }
        });
    }

    private void requestProductsListByPurchase() {
        Logger.v(TAG, "requestProductsListByPurchase");
        mRequestManager.getPurchaseProducts(mPurchase.id(), new ResponseSubscriber<List<ShopProductModel>>() {
            @Override
            public void onSuccess(List<ShopProductModel> productModels) {
                int count = productModels == null ? 0 : productModels.size();
                Logger.v(TAG, "getPurchaseProducts, onSuccess, count " + count);
                onProductsReceived(productModels);
            }

            @Override
            public void onError(RetrofitException retrofitException, Integer serverErrorId, String serverErrorMsg) {
                Logger.v(TAG, "getPurchaseProducts, onError");
                onErrorReceived(serverErrorId, serverErrorMsg);
            }
        });
    }

    private void onProductsReceived(List<ShopProductModel> productModels) {
        // The spinner stops on every outcome, and onErrorReceived does the same.
        mRefreshLayout.setRefreshing(false);

        // A null or empty result only shows the brand placeholder. mProducts stays as it was and
        // the adapter is not notified, so a refresh that returns nothing keeps any earlier
        // products on screen.
        if (productModels == null || productModels.isEmpty()) {
            mPlaceholder.showBrand();
        } else {
            // Replaced in place so the adapter, which was handed this same list, sees the new
            // items.
            mProducts.clear();
            mProducts.addAll(productModels);
            notifyAdapter();
        }
    }

    private void onErrorReceived(Integer serverErrorId, String serverErrorMsg) {
        mRefreshLayout.setRefreshing(false);
        // Products already shown stay visible after a failed refresh; the brand placeholder
        // appears only when none were loaded.
        if (mProducts.isEmpty()) {
            mPlaceholder.showBrand();
        }
        ErrorHelper.showToast(getContext(), serverErrorId, serverErrorMsg);
        notifyAdapter();
    }

    private void notifyAdapter() {
        Logger.v(TAG, "notifyAdapter");
        // Quantities are set from the cart before the redraw. For example, if the cart holds 3 of
        // a product's id, that product shows 3, whatever quantity it held before.
        syncQuantitiesWithCart();
        // Redraws every row. With an empty list the recycler falls back to its empty view, the
        // placeholder.
        mAdapter.notifyDataSetChanged();
    }

    private void syncQuantitiesWithCart() {
        Logger.v(TAG, "syncQuantitiesWithCart");
        for (ShopProductModel product : mProducts) {
            // Matched by product id, with one cart lookup per product on every notify.
            int quantityFromCart = mMyCartManager.getQuantityById(product.id());
            product.setQuantity(quantityFromCart);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Products whose first request onStop cancelled are requested again; a recreated view
        // has already requested them in onActivityCreated.
        if (mIsRequestCancelled && mProducts.isEmpty()) {
            requestProducts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        if (mCategory != null) {
            // A category screen is titled with the category name.
            getActivity().setTitle(mCategory.name());
        }
        if (mPurchase != null) {
            // A purchase screen is titled with the currency symbol directly followed by the price,
            // with no separator between them.
            getActivity().setTitle(mPurchase.currency().symbol() + mPurchase.price());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        if (mRefreshLayout != null) {
            // Stops the spinner and its animation so none is left running while the fragment is
            // not in the foreground.
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        // Hides the keyboard that the search field may have opened before the screen is left.
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Drops every subscription on the shared request manager, so a response arriving after
        // stop never reaches onProductsReceived; the flag lets onStart fetch again.
        mRequestManager.unSubscribeAll();
        mIsRequestCancelled = true;
    }

    @Override
    public boolean isDrawerEnabled() {
        // This screen always reports the drawer as disabled.
        return false;
    }

    @Override
    public ImageDownloader getImageDownloader() {
        // Gives holders of this fragment as an ImageDownloaderProvider the injected downloader,
        // which is null until onActivityCreated injects it.
        return mImageDownloader;
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        // A pull-to-refresh fetch replaces the list on success and keeps the current list on
        // error.
        requestProducts();
    }

    @Override
    public void updateShopProducts() {
        Logger.v(TAG, "updateShopProducts");
        // Re-reads cart quantities into the current products and redraws, without a network
        // request.
        notifyAdapter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // do nothing
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // do nothing
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so "  tea " filters as "tea" and input made only of whitespace counts as empty.
        String filter = s.toString().trim();
        // The placeholder's progress shows only while the filter is empty.
        mPlaceholder.setProgressVisible(filter.isEmpty());
        mAdapter.filterList(filter);
    }

}
