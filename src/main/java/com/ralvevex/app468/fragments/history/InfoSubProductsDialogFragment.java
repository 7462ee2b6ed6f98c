/*
 * Shows one purchased product in an alert dialog: photo, name, quantity, price with currency
 * symbol and a list of its sub-products, plus a Cancel button. newInstance stores the product and
 * symbol as arguments, and onAttach takes the settings and brand color providers from the
 * activity. onCreateDialog reads the arguments, inflates and binds the layout, then fills the name
 * and quantity. onActivityCreated injects dependencies and then sets the photo, price, delimiter
 * color and sub-product list. onStart tints Cancel once the dialog's buttons exist.
 */
package com.ralvevex.app468.fragments.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.fragments.interfaces.AppSettingsProvider;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.tools.CurrenciesManager;
import com.ralvevex.app468.recyclers.SubProductsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;

import javax.inject.Inject;

public class InfoSubProductsDialogFragment extends DialogFragment {

    private static final String TAG = InfoSubProductsDialogFragment.class.getSimpleName();

    private static final String PRODUCT_EXTRA = "PRODUCT_EXTRA";
    private static final String CURRENCY_SYMB = "CURRENCY_SYMB";

    @Inject
    AccountManager mAccountManager;
    @Inject
    AppSettingsManager mAppSettingsManager;
    @Inject
    CurrenciesManager mCurrenciesManager;
    @Inject
    ImageDownloader mImageDownloader;

    private AppSettingsProvider mAppSettingsProvider;
    private BrandColorProvider mBrandColorProvider;

    private ShopProductModel mProduct;

    /**
     * The symbol is prepended to the product price and also passed on to the sub-product adapter.
     */
    private String mCurrencySymb;

    @BindView(R.id.product_photo)
    ImageView mProductPhotoView;
    @BindView(R.id.product_name)
    TextView mTitleView;
    @BindView(R.id.quantity)
    TextView mQuantityView;
    @BindView(R.id.product_price)
    TextView mPriceView;
    @BindView(R.id.sub_products_delimiter)
    View mSubProductsDelimiter;
    @BindView(R.id.subproduct_recycler)
    RecyclerView mRecycler;

    private RecyclerView.Adapter mAdapter;

    public static InfoSubProductsDialogFragment newInstance(ShopProductModel productModel, String currencySymb) {
        InfoSubProductsDialogFragment fragment = new InfoSubProductsDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable(PRODUCT_EXTRA, productModel);
        args.putString(CURRENCY_SYMB, currencySymb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            mAppSettingsProvider = (AppSettingsProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement AppSettingsProvider");
        }

        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateDialog");

        // The arguments are read only while the fields are still null, so a repeated
        // onCreateDialog on the same instance keeps values it already loaded.
        if (mProduct == null) {
            mProduct = (ShopProductModel) getArguments().getSerializable(PRODUCT_EXTRA);
        }
        if (mCurrencySymb == null) {
            mCurrencySymb = getArguments().getString(CURRENCY_SYMB);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setNegativeButton(R.string.CANCEL, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // The parent is null because the AlertDialog, not a container view, hosts this layout.
        final View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_info_subproducts_dialog, null);
        ButterKnife.bind(this, root);

        // Only the name and quantity are filled here; parts that need injected fields wait for
        // onActivityCreated.
        initProductView();

        builder.setView(root);

        final AlertDialog alertDialog = builder.create();
        // The feature is requested right after create(), before the dialog is shown and installs
        // its content, which requestFeature requires.
        alertDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return alertDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        // The product_default drawable is passed along with the product's picture.
        mImageDownloader.downloadArtyGeekImage(mProduct.productPicture(),
                R.drawable.product_default,
                mProductPhotoView);

        mPriceView.setText(formatPrice());

        mSubProductsDelimiter.setBackgroundColor(mBrandColorProvider.provideBrandColor());

        initRecycler();
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.v(TAG, "onStart");
        // AlertDialog buttons exist only once the dialog is shown, which DialogFragment does in
        // super.onStart, so this lookup must come after it.
        final AlertDialog dialog = (AlertDialog) getDialog();

        final Button negativeButton = dialog.getButton(Dialog.BUTTON_NEGATIVE);
        negativeButton.setTextColor(mBrandColorProvider.provideBrandColor());
    }

    private void initProductView() {
        mTitleView.setText(mProduct.name());

        int quantity = mProduct.quantity();
        // A quantity of zero hides the view with GONE, so it takes no space; a quantity of 3 shows
        // the text "3".
        if (quantity != 0) {
            mQuantityView.setVisibility(View.VISIBLE);
            mQuantityView.setText(Integer.toString(quantity));
        } else {
            mQuantityView.setVisibility(View.GONE);
        }
    }

    private String formatPrice() {
        // Plain concatenation with no rounding or formatting: symbol "$" and a purchasedPrice of
        // 12.5 give "$12.5".
        return mCurrencySymb + mProduct.purchasedPrice();
    }

    private void initRecycler() {
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecycler.setLayoutManager(layoutManager);
        // Sub-products get the same providers, downloader and currency symbol as the parent
        // product.
        mAdapter = new SubProductsAdapter(mProduct.subproducts(), mAppSettingsProvider, mBrandColorProvider, mImageDownloader, false, null, mCurrencySymb);
        mRecycler.setAdapter(mAdapter);
    }
}
