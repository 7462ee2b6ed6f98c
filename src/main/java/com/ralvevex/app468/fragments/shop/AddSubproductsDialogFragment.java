/*
 * Shows one product with its subproducts in an alert dialog and, outside catalogue mode, lets the
 * user add the product to the cart. newInstance stores the product and a catalogue flag as
 * arguments. onAttach and onCreate cast the host activity and parent fragment to their callback
 * interfaces. onCreateDialog inflates and binds the layout, then fills in the name and quantity.
 * onActivityCreated injects the image downloader and sets the photo, price, brand colours and
 * subproduct list. Both add controls end in onProductAdded.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnProductAddedToCartListener;
import com.ralvevex.app468.fragments.interfaces.UpdateShopProductsListener;
import com.ralvevex.app468.models.settings.Currency;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.templates.TemplateProvider;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.recyclers.SubProductsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;

import javax.inject.Inject;

public class AddSubproductsDialogFragment extends DialogFragment {
    
    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";
    private static final String IS_CATALOGUE_EXTRA = "IS_CATALOGUE_EXTRA";

    private static final String TAG = AddSubproductsDialogFragment.class.getSimpleName();

    /**
     * Values go into fragment arguments rather than fields so they survive the fragment being
     * recreated. When isCatalogue is true, the price and add controls are hidden and no positive
     * button is set.
     */
    public static AddSubproductsDialogFragment newInstance(ShopProductModel product, boolean isCatalogue) {
        AddSubproductsDialogFragment subProductsDialog = new AddSubproductsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, product);
        args.putBoolean(IS_CATALOGUE_EXTRA, isCatalogue);
        subProductsDialog.setArguments(args);
        return subProductsDialog;
    }

    /**
     * Set by the injector in onActivityCreated, so it is still null during onAttach, onCreate and
     * onCreateDialog.
     */
    @Inject ImageDownloader mImageDownloader;

    private OnProductAddedToCartListener mOnProductAddedToCartListener;
    private AppSettingsProvider mAppSettingsProvider;
    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private UpdateShopProductsListener mUpdateShopProductsListener;
    private TemplateProvider mTemplateProvider;
    private ShopProductModel mProduct;

    @BindView(R.id.product_photo) ImageView mProductPhotoView;
    @BindView(R.id.product_name) TextView mTitleView;
    @BindView(R.id.quantity) TextView mQuantityView;
    @BindView(R.id.product_price) TextView mPriceView;
    @BindView(R.id.add_to_cart_button) RelativeLayout mAddToCartButton;
    @BindView(R.id.add_icon) ImageView mAddIcon;
    @BindView(R.id.add_text) TextView mAddText;
    @BindView(R.id.sub_products_delimiter) View mSubProductsDelimiter;
    @BindView(R.id.subproduct_recycler) RecyclerView mRecycler;
    private RecyclerView.Adapter mAdapter;

    private void onParentAttachFragment(Fragment parentFragment) {
        Logger.v(TAG, "onParentAttachFragment");
        // If the parent does not implement the interface, the cast failure is rethrown with the
        // parent's name. The misconfiguration then shows up at creation rather than on the first
        // add.
        try {
            mUpdateShopProductsListener = (UpdateShopProductsListener) parentFragment;
        } catch (ClassCastException ex) {
            throw new ClassCastException(parentFragment.toString() + " must implement UpdateShopProductsListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        // The parent fragment's listener is needed later by onProductAdded to refresh the shop
        // list.
        onParentAttachFragment(getParentFragment());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Each interface is cast separately so the exception names exactly the one the activity
        // lacks. The same activity must implement all five.
        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnProductAddedToCartListener = (OnProductAddedToCartListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnProductAddedToCartListener");
        }
        try {
            mTemplateProvider = (TemplateProvider) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement TemplateProvider");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");
        Bundle args = getArguments();
        // The product is read from the arguments only while no model is held; a later call on the
        // same instance keeps the existing one.
        if (mProduct == null)
            mProduct = (ShopProductModel) args.getSerializable(PRODUCT_EXTRA);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Cancel is added in both modes, so a catalogue dialog has only this button.
        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // The view is inflated without a parent because the AlertDialog, set up below, holds it.
        // The bound fields are valid from the bind call onward.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_add_subproducts_dialog, null);
        ButterKnife.bind(this, rootView);

        boolean isCatalogue = args.getBoolean(IS_CATALOGUE_EXTRA);
        if (isCatalogue) {
            mPriceView.setVisibility(View.GONE);
            mAddToCartButton.setVisibility(View.GONE);
        } else {
            // The positive button's label is the same template string id that onActivityCreated
            // puts on the in-layout add text.
            builder.setPositiveButton(mTemplateProvider.provideTemplate().addToCartTextId(),
                    new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int id) {
                    onProductAdded();
                    dialog.dismiss();
                }
            });
        }
        // initProductView needs both the bound views and mProduct, so it must come after the bind
        // and the argument read.
        initProductView();
        builder.setView(rootView);

        AlertDialog alert = builder.create();
        alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return alert;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");

        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);

        // The injection just above must run first, because mImageDownloader is null until then.
        // The views used here were already bound in onCreateDialog, which the support
        // DialogFragment calls before onActivityCreated.
        mImageDownloader.downloadArtyGeekImage(mProduct.productPicture(), R.drawable.product_default, mProductPhotoView);
        // The price text is the currency symbol joined to the product's price for that currency's
        // id; see formatPrice.
        mPriceView.setText(formatPrice(mCurrencyProvider.provideCurrency(), mProduct));

        mSubProductsDelimiter.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mAddIcon.setBackgroundColor(mBrandColorProvider.provideBrandColor());
        mAddText.setText(mTemplateProvider.provideTemplate().addToCartTextId());
        mAddText.setTextColor(mBrandColorProvider.provideBrandColor());

        // initRecycler also hands mImageDownloader to the adapter, so it too has to follow the
        // injection.
        initRecycler();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");

        // The dialog buttons only exist once the dialog has been shown, which is why they are
        // tinted here. In catalogue mode no positive button is set; the support dialog still has
        // its hidden view, so getButton does not return null.
        Button positiveButton = ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setTextColor(mBrandColorProvider.provideBrandColor());
        Button negativeButton = ((AlertDialog)getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setTextColor(mBrandColorProvider.provideBrandColor());
    }

    /**
     * Notifies the activity with the product first, then asks the parent fragment to refresh its
     * products. Both listeners are set during onAttach and onCreate.
     */
    private void onProductAdded() {
        Logger.v(TAG, "onProductAdded");
        mOnProductAddedToCartListener.onProductAddedToCart(mProduct);
        mUpdateShopProductsListener.updateShopProducts();
    }

    private void initProductView() {
        mTitleView.setText(mProduct.name());
        int quantity = mProduct.quantity();
        // A zero quantity hides the field. For example, 3 shows "3", while 0 shows nothing.
        if (quantity != 0) {
            mQuantityView.setVisibility(View.VISIBLE);
            mQuantityView.setText(Integer.toString(quantity));
        } else
            mQuantityView.setVisibility(View.GONE);

        mAddToCartButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onProductAdded();
                // Calls dismiss on the fragment rather than on the dialog, so the fragment is
                // removed together with its dialog.
                dismiss();
            }
        });
    }

    private String formatPrice(Currency currency, ShopProductModel product) {
        // The two values are joined with no separator. If symbol() gives "$" and price returns
        // 12.5, the text is "$12.5".
        return currency.symbol() + product.price(currency.id());
    }

    private void initRecycler() {
        // The fixed-size flag lets the RecyclerView skip re-measuring itself when the adapter
        // contents change.
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // The adapter receives the dialog's own providers and the injected downloader. The boolean
        // and the trailing null are passed on as given.
        mAdapter = new SubProductsAdapter(mProduct.subproducts(), mAppSettingsProvider, mBrandColorProvider,
                mImageDownloader, true, mCurrencyProvider, null);
        mRecycler.setAdapter(mAdapter);
    }
}
