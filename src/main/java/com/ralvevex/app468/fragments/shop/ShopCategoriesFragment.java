/*
 * Lists the shop's categories in a swipe-to-refresh recycler and opens a category when one is
 * picked. onAttach takes three interfaces from the activity, and onCreateView binds the views.
 * onActivityCreated injects dependencies, builds the template's adapter over mCategories, and
 * either requests the categories or reuses ones already loaded. Each response updates mCategories
 * in place and passes through onCategoriesReceived, which opens the only category directly when
 * exactly one exists and otherwise refreshes the list. onStop cancels requests, and onStart
 * requests again if nothing was loaded; a pull to refresh also requests again.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppBrandManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnCategoryPickedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.models.shop.ShopCategoryModel;
import com.ralvevex.app468.models.templates.AbstractTemplate;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.views.BrandPlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ShopCategoriesFragment extends Fragment implements OnDrawerOptionEnabled, ImageDownloaderProvider,
        SwipeRefreshLayout.OnRefreshListener {

    public static final String TAG = ShopCategoriesFragment.class.getSimpleName();

    @Inject
    RequestManager mRequestManager;
    @Inject
    ImageDownloader mImageDownloader;
    @Inject
    AppBrandManager mAppBrandManager;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler)
    RecyclerViewWithEmptyPlaceholder mRecycler;
    @BindView(R.id.empty_placeholder)
    BrandPlaceholderView mPlaceholder;

    private OnCategoryPickedListener mOnCategoryPickedListener;
    private BrandColorProvider mBrandColorProvider;
    private TemplateProvider mTemplateProvider;

    private RecyclerView.Adapter mAdapter;
    private Unbinder mUnbinder;
    /**
     * Set when onStop cancels the requests, cleared when the categories are requested again.
     */
    private boolean mIsRequestCancelled;
    /**
     * The list outlives view recreation and is changed only in place (clear, then addAll). It
     * therefore stays the same object that initRecycler passed to the adapter.
     */
    private List<ShopCategoryModel> mCategories = new ArrayList<>();
    
    /**
     * The arguments bundle is left empty; the fragment takes no parameters.
     */
    public static ShopCategoriesFragment newInstance() {
        ShopCategoriesFragment fragment = new ShopCategoriesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The activity must implement all three interfaces. The first one it lacks aborts attachment
     * with a ClassCastException that names it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        
        try {
            mOnCategoryPickedListener = (OnCategoryPickedListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement OnCategoryPickedListener");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_shop_categories, container, false);
        // The unbinder is kept so that onDestroyView can clear the view fields. After that the
        // fields are null until the next onCreateView.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // The refresh spinner uses the brand colour, and a pull on the list calls onRefresh on
        // this fragment.
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The injection just above must come first, because requestCategoriesList and
        // initPlaceHolder use the injected request manager, brand manager and image downloader.
        initRecycler();
        Logger.v(TAG, "onActivityCreated, mCategories.size " + mCategories.size());
        // A view recreated while the fragment still holds loaded categories reuses them instead of
        // requesting again. An empty list, including one left by a reply with no categories,
        // triggers a new request.
        if (mCategories.isEmpty()) {
            requestCategoriesList();
        } else {
            onCategoriesReceived();
        }

        initPlaceHolder();
    }

    private void initRecycler() {
        Logger.v(TAG, "initRecycler");
        mPlaceholder.setColor(mBrandColorProvider.provideBrandColor());
        mRecycler.setHasFixedSize(true);
        mRecycler.setEmptyView(mPlaceholder);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The activity's template sets up the recycler and supplies the adapter. This fragment is
        // passed as the ImageDownloaderProvider, and the activity's listener receives the picks.
        AbstractTemplate template = mTemplateProvider.provideTemplate();
        template.initShopCategoriesRecycler(mRecycler);
        mAdapter = template.getShopCategoriesAdapter(mCategories, this, mOnCategoryPickedListener);
        mRecycler.setAdapter(mAdapter);
    }

    private void initPlaceHolder() {
        Logger.v(TAG, "initPlaceHolder");
        mPlaceholder.setText(R.string.SHOP_COMING_SOON);
        // The local logo file is used only when the stored brand has a non-empty image name, the
        // storage write permission is granted and the file exists. If any of the three fails, the
        // bundled logo drawable is shown instead.
        boolean isBrandExists = !Utils.isEmpty(mAppBrandManager.restore().imageName());
        File brandFile = new File(mAppBrandManager.restore().localImagePath(getContext()));
        if (isBrandExists && isStorageGranted() && brandFile.exists()) {
            Logger.v(TAG, "initPlaceHolder, from local file");
            mPlaceholder.setLogoFile(brandFile, mImageDownloader);
        } else {
            Logger.v(TAG, "initPlaceHolder, from drawable");
            mPlaceholder.setLogoDrawable(R.drawable.logo);
        }
    }

    private boolean isStorageGranted() {
        return ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestCategoriesList() {
        Logger.v(TAG, "requestCategoriesList");
        // Clearing the flag here means onStart requests again only after a later onStop has
        // cancelled this request.
        mIsRequestCancelled = false;
        mRequestManager.getShopCategories(new ResponseSubscriber<List<ShopCategoryModel>>() {
            @Override
            public void onSuccess(List<ShopCategoryModel> result) {
                Logger.v(TAG, "getShopCategories, onSuccess, count " + (result == null ? 0 : result.size()));
                mRefreshLayout.setRefreshing(false);
                // A null or empty result leaves mCategories as it was, so categories from an
                // earlier load stay listed, and showBrand is called on the placeholder.
                if (result == null || result.isEmpty()) {
                    mPlaceholder.showBrand();
                } else {
                    mCategories.clear();
                    mCategories.addAll(result);
                    onCategoriesReceived();
                }
            }

            @Override
            public void onError(RetrofitException e, Integer errorMsgId, String errorMsg) {
                Logger.v(TAG, "getShopCategories, onError");
                mRefreshLayout.setRefreshing(false);
                // On failure, the brand is shown only when nothing was loaded before, and
                // onCategoriesReceived still runs over the existing list. With one cached category
                // that category is opened; with none or several the adapter is just notified.
                if (mCategories.isEmpty()) {
                    mPlaceholder.showBrand();
                }
                ErrorHelper.showToast(ShopCategoriesFragment.this.getContext(), errorMsgId, errorMsg);
                onCategoriesReceived();
            }
        });
    }

    /**
     * For example, a reply holding exactly one category pops the back stack and hands that
     * category to the listener. A reply holding two or more categories is shown through
     * notifyDataSetChanged.
     */
    private void onCategoriesReceived() {
        Logger.v(TAG, "onCategoriesReceived");

        // with only one category, open it directly instead of showing the list
        if (mCategories.size() == 1) {
            Logger.v(TAG, "onCategoriesReceived, single category, go it products");
            getFragmentManager().popBackStack();
            mOnCategoryPickedListener.onCategoryPicked(mCategories.get(0));
        } else {
            Logger.v(TAG, "onCategoriesReceived, notify adapter changed");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Categories whose first request onStop cancelled are requested again; a recreated view
        // has already requested them in onActivityCreated.
        if (mIsRequestCancelled && mCategories.isEmpty()) {
            requestCategoriesList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The title is set on every resume, so it comes back whenever this fragment returns to the
        // foreground.
        getActivity().setTitle(R.string.SHOP_CATEGORIES);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");

        // The refresh layout is null once onDestroyView has unbound the views, hence the check
        // before the spinner is stopped.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Pending requests are cancelled through the request manager and marked as cancelled, so
        // onStart can request again if no categories had arrived.
        mRequestManager.unSubscribeAll();
        mIsRequestCancelled = true;
    }

    @Override
    public boolean isDrawerEnabled() {
        return true;
    }

    /**
     * Returns the injected downloader, which is null until onActivityCreated runs the injection.
     */
    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    /**
     * A pull to refresh starts a new request. The response callbacks stop the spinner on both
     * success and failure.
     */
    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestCategoriesList();
    }

}
