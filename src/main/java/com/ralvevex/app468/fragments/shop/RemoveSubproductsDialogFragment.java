/*
 * Shows a cart product and its picked subproducts in an alert dialog and lets the user remove that
 * product from the cart. newInstance stores the product in the arguments, onAttach takes four
 * interfaces from the activity, and onCreate takes the cart-update listener from the parent
 * fragment. onCreateDialog reads the product, inflates and binds the layout, and fills in the name
 * and quantity. onActivityCreated then injects dependencies and sets the photo, price, delimiter
 * colour and subproduct list, and onStart colours the buttons. Removal, from the positive button
 * or the button inside the layout, notifies both listeners and then dismisses.
 */
package com.ralvevex.app468.fragments.shop;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnProductRemovedFromCartListener;
import com.ralvevex.app468.fragments.interfaces.UpdateCartProductsListener;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.recyclers.SubProductsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;

import javax.inject.Inject;

public class RemoveSubproductsDialogFragment extends DialogFragment {
    private static final String TAG = RemoveSubproductsDialogFragment.class.getSimpleName();
    /**
     * Key under which newInstance stores the product and onCreateDialog reads it back.
     */
    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";

    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    ImageDownloader mImageDownloader;

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.product_name)
    TextView mTitleView;
    @BindView(R.id.quantity)
    TextView mQuantityView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.add_to_cart_button)
    RelativeLayout mButtonView;
    @BindView(R.id.sub_products_delimiter)
    View mSubProductsDelimiter;
    @BindView(R.id.subproduct_recycler)
    RecyclerView mRecycler;

    private AppSettingsProvider mAppSettingsProvider;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private UpdateCartProductsListener mUpdateCartProductsListener;
    private OnProductRemovedFromCartListener mOnProductRemovedFromCartListener;

    private ShopProductModel mProduct;
    private RecyclerView.Adapter mAdapter;

    /**
     * The product is put into the arguments as a Serializable, and the arguments bundle survives
     * recreation of the fragment.
     */
    public static RemoveSubproductsDialogFragment newInstance(ShopProductModel product) {
        RemoveSubproductsDialogFragment fragment = new RemoveSubproductsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * The dialog must be shown from a parent fragment that implements UpdateCartProductsListener.
     * Any other parent fails here with a ClassCastException that names it.
     */
    private void onParentAttachFragment(Fragment parent) {
        Logger.v(TAG, "onAttachFragment");
        try {
            mUpdateCartProductsListener = (UpdateCartProductsListener) parent;
        } catch (ClassCastException cce) {
            throw new ClassCastException(parent.toString() + " must implement UpdateCartProductsListener");
        }
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The listener is taken in onCreate, after attachment, when getParentFragment reports the
        // hosting fragment.
        onParentAttachFragment(getParentFragment());
    }

    /**
     * The hosting activity must implement all four interfaces. The first one it lacks aborts
     * attachment with a ClassCastException that names that interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");

        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }

        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }

        try {
            mOnProductRemovedFromCartListener = (OnProductRemovedFromCartListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException(activity.toString() + " must implement OnProductRemovedFromCartListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        
        // mProduct is read from the arguments only while it is unset, so a dialog created again on
        // the same instance keeps the product it already holds.
        if (mProduct == null) {
            mProduct = (ShopProductModel) getArguments().getSerializable(PRODUCT_EXTRA);
        }
        
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Listeners are notified before the dialog is dismissed.
        builder.setPositiveButton(R.string.REMOVE_FROM_CART, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onProductRemoved();
                dialog.dismiss();
            }
        });
        // The negative button only dismisses and notifies nobody.
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Inflated with a null parent because setView makes the AlertDialog the container of this
        // view, not a view group.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_remove_subproducts_dialog, null);
        // Binding here fills the view fields before initProductView and onActivityCreated write to
        // them.
        ButterKnife.bind(this, contentView);
        initProductView();

        builder.setView(contentView);
        
        AlertDialog dialog = builder.create();
        // The no-title feature is requested before the dialog is shown, because a window feature
        // cannot be requested once its content is installed.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // The injection just above must run first, because mImageDownloader is only set by that
        // call.
        mImageDownloader.downloadArtyGeekImage(mProduct.productPicture(), R.drawable.product_default, mProductPhotoView);
        mPriceView.setText(formatPrice(mCurrencyProvider.provideCurrency(), mProduct));
        mSubProductsDelimiter.setBackgroundColor(mBrandColorProvider.provideBrandColor());

        initRecycler();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // The buttons are looked up after super.onStart, because the dialog is shown there and an
        // AlertDialog creates its buttons only once shown. Both buttons take the brand colour.
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(mBrandColorProvider.provideBrandColor());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(mBrandColorProvider.provideBrandColor());
    }

    private void onProductRemoved() {
        Logger.v(TAG, "onProductRemoved");
        // The activity gets the removal callback before the parent fragment is asked to update the
        // cart products.
        mOnProductRemovedFromCartListener.onProductRemovedFromCart(mProduct);
        mUpdateCartProductsListener.updateCartProducts();
    }

    private void initProductView() {
        mTitleView.setText(mProduct.name());

        // A quantity of 0 hides the quantity view. Any other value, such as 3, is shown as the
        // text "3".
        int quantity = mProduct.quantity();
        if (quantity != 0) {
            mQuantityView.setVisibility(View.VISIBLE);
            mQuantityView.setText(Integer.toString(quantity));
        } else {
            mQuantityView.setVisibility(View.GONE);
        }

        // The layout's own button repeats the positive button's action: it notifies the listeners,
        // then dismisses the fragment.
        mButtonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProductRemoved();
                dismiss();
            }
        });
    }

    /**
     * Returns the currency symbol concatenated directly before the price looked up for that
     * currency's id, with no separator between them.
     */
    private String formatPrice(Currency currentCurrency, ShopProductModel product) {
        return currentCurrency.symbol() + product.price(currentCurrency.id());
    }

    private void initRecycler() {

        // A fixed size lets the recycler skip measuring itself again when the adapter's contents
        // change.
        mRecycler.setHasFixedSize(true);

        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);

        // The adapter lists the product's picked subproducts, using the same providers and image
        // downloader as the rest of the dialog.
        mAdapter = new SubProductsAdapter(mProduct.pickedSubproducts(), mAppSettingsProvider, mBrandColorProvider,
                mImageDownloader, false, mCurrencyProvider, null);

        mRecycler.setAdapter(mAdapter);
    }
    
}
