/*
 * Shows a cart list handed in through the fragment arguments and reports cart actions to the host
 * activity. onAttach casts the activity to six callback interfaces. onCreateView binds the views,
 * and onViewCreated builds the adapter. onActivityCreated then injects the dependencies, and
 * onResume closes the screen if the cart is empty. The adapter and closeIfEmpty both read the same
 * mCart list, so changes to that list made elsewhere appear after updateCartProducts. The fragment
 * also hides the cart menu item, shows a done button and disables the drawer.
 */
package com.ralvevex.app468.fragments.shop;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ImageDownloaderProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnBackToProductsClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnCartDoneClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app468.fragments.interfaces.OnProductDescriptionClickListener;
import com.ralvevex.app468.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app468.fragments.interfaces.OnRemoveSubProductsClickedListener;
import com.ralvevex.app468.fragments.interfaces.UpdateCartProductsListener;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.tools.CurrenciesManager;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.recyclers.CartProductsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;

import java.io.Serializable;
import java.util.List;

import javax.inject.Inject;

public class MyCartFragment extends Fragment
        implements OnMenuCreatedListener, 
        CartProductsAdapter.OnRemovedFromCartClickListener, 
        UpdateCartProductsListener, 
        OnRemoveSubProductsClickedListener,
        OnDrawerOptionEnabled,
        ImageDownloaderProvider {

    public static final String TAG = MyCartFragment.class.getSimpleName();
    /**
     * Arguments key under which newInstance stores the cart and onViewCreated reads it back.
     */
    private static final String CART_EXTRA = "CART_EXTRA";
    /**
     * Tag for the remove-sub-products dialog in the child fragment manager.
     */
    private static final String REMOVE_SUB_PRODUCTS_FRAGMENT_TAG = "REMOVE_SUB_PRODUCTS_FRAGMENT_TAG";

    @BindView(R.id.my_cart_recycler)
    RecyclerView mRecycler;

    @Inject
    ImageDownloader mImageDownloader;

    @Inject
    AccountManager mAccountManager;

    @Inject
    CurrenciesManager mCurrenciesManager;
    /**
     * Used only to call notifyDataSetChanged, so the raw adapter type is enough.
     */
    private RecyclerView.Adapter mAdapter;
    private Unbinder mUnbinder;

    private OnProductRemovedFromCartListener mOnProductRemovedListener;
    private BrandColorProvider mBrandColorProvider;
    private OnCartDoneClickedListener mOnCartDoneClickedListener;
    private CurrencyProvider mCurrencyProvider;
    private OnProductDescriptionClickListener mProductDescClickListener;
    /**
     * Loaded from the arguments once. Later view recreations on the same instance reuse this list
     * object.
     */
    private List<ShopProductModel> mCart;
    private OnBackToProductsClickedListener mOnBackToProductsClickedListener;

    /**
     * The cast throws ClassCastException when the list type does not implement Serializable;
     * ArrayList does implement it.
     */
    public static MyCartFragment newInstance(List<ShopProductModel> cart) {
        MyCartFragment fragment = new MyCartFragment();
        Bundle args = new Bundle();
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host activity must implement all six interfaces. Each failed cast is rethrown with a
     * message naming the missing interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity
                    + " must implement BrandColorProvider");
        }

        try {
            mOnProductRemovedListener = (OnProductRemovedFromCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnProductRemovedFromCartListener");
        }

        try {
            mOnCartDoneClickedListener = (OnCartDoneClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnCartDoneClickedListener");
        }

        try {
            mProductDescClickListener = (OnProductDescriptionClickListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnProductDescriptionClickListener");
        }

        try {
            mOnBackToProductsClickedListener = (OnBackToProductsClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnBackToProductsClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_cart, container, false);
        // The unbinder is kept for onDestroyView, which clears mRecycler and the button listener.
        mUnbinder = ButterKnife.bind(this, root);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding twice without a new bind throws IllegalStateException, so this relies on one
        // onCreateView for each onDestroyView.
        mUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // Needs arguments set by newInstance, because getArguments returns null otherwise.
        if (mCart == null)
            mCart = (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);

        // With no item animator, notifyDataSetChanged redraws rows without change animations.
        mRecycler.setItemAnimator(null);
        // This tells the RecyclerView that adapter changes never resize the RecyclerView itself.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The fragment fills three of the adapter's callback parameters itself, and the
        // activity-backed providers fill the rest.
        mAdapter = new CartProductsAdapter(
                mCart, mBrandColorProvider, this, this, mProductDescClickListener, this, mCurrencyProvider);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        // Injection runs after onViewCreated, so getImageDownloader returns null until this point.
        MainApplication application = (MainApplication) getActivity().getApplication();
        application.getInjector().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // A cart that was emptied while the fragment was in the background closes as soon as it
        // comes back.
        closeIfEmpty();
        getActivity().setTitle(R.string.MY_CART);
    }

    @OnClick(R.id.continue_button)
    public void onContinueShoppingClicked() {
        Logger.v(TAG, "onContinueShoppingClicked");
        mOnBackToProductsClickedListener.onBackToProductsClicked();
    }

    /**
     * mCart is set in onViewCreated, which always runs before onResume and before any adapter
     * callback.
     */
    private void closeIfEmpty() {
        if (mCart.isEmpty()) {
            Logger.v(TAG, "closeIfEmpty, cart is empty, close the fragment");
            // popBackStack is asynchronous and pops whatever entry is at the top of the back
            // stack.
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public boolean isDrawerEnabled() {
        // The drawer stays disabled while the cart is showing.
        return false;
    }

    @Override
    public void onRemovedFromCart(ShopProductModel item) {
        Logger.v(TAG, "onRemovedFromCart");
        // The activity is told first, so the refresh below sees the list after the activity has
        // handled the removal.
        mOnProductRemovedListener.onProductRemovedFromCart(item);
        updateCartProducts();
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");

        // Both menu items must exist in the menu, because findItem returns null otherwise and the
        // calls below would throw.
        menu.findItem(R.id.cart_action_item).setVisible(false);
        MenuItem doneItem = menu.findItem(R.id.done_action_item);
        doneItem.setVisible(true);

        // The done item must have an action view that contains done_icon.
        ImageView button = (ImageView) MenuItemCompat.getActionView(doneItem).findViewById(R.id.done_icon);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnCartDoneClickedListener.onCartDoneClicked();
            }
        });
    }

    @Override
    public ImageDownloader getImageDownloader() {
        return mImageDownloader;
    }

    @Override
    public void updateCartProducts() {
        // The list is redrawn before the empty check, so a non-empty cart simply shows its new
        // contents.
        mAdapter.notifyDataSetChanged();
        closeIfEmpty();
    }

    @Override
    public void onRemoveSubProductsClicked(ShopProductModel model) {
        Logger.v(TAG, "onRemoveSubProductsClicked, " + model);
        RemoveSubproductsDialogFragment fragment = RemoveSubproductsDialogFragment.newInstance(model);
        // Using the child fragment manager ties the dialog to this fragment's lifecycle.
        fragment.show(getChildFragmentManager(), REMOVE_SUB_PRODUCTS_FRAGMENT_TAG);
    }
}
