/*
 * Shows the last checkout step for a cart: it lists the regrouped products, shows the item sum,
 * the shipping and the grand total, lets the user choose delivery or pick-up from the store, and
 * passes the cart with the chosen delivery to the host activity. onAttach requires the activity to
 * implement CurrencyProvider, BrandColorProvider and OnAddPaymentInfoClickedListener. Views are
 * bound in onCreateView and the cart list is built in onViewCreated. Injection, styling and
 * shipping prices are set up in onActivityCreated, so the injected managers can be used only from
 * then on. mShippingPrice and mMinPriceForFreeShipping are set once for the current currency, and
 * every later initPrice call from onResume or the radio handler uses them.
 */
package com.ralvevex.app468.fragments.shop;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.AppSettingsManager;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnAddPaymentInfoClickedListener;
import com.ralvevex.app468.fragments.interfaces.OnDrawerOptionEnabled;
import com.ralvevex.app468.fragments.interfaces.OnMenuCreatedListener;
import com.ralvevex.app468.models.account.AccountAddress;
import com.ralvevex.app468.models.settings.ShipmentPrice;
import com.ralvevex.app468.models.shop.PurchaseDelivery;
import com.ralvevex.app468.models.shop.ShopProductModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.models.tools.MyCartManager;
import com.ralvevex.app468.recyclers.PurchaseProductsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.views.AddressContainer;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class FinalizePurchaseFragment extends Fragment implements OnDrawerOptionEnabled, OnMenuCreatedListener {

    public static final String TAG = FinalizePurchaseFragment.class.getSimpleName();

    /**
     * Bundle key under which newInstance stores the cart and onViewCreated reads it back.
     */
    private static final String CART_EXTRA = "CART_EXTRA";

    @BindView(R.id.total_price)
    TextView mTotalPriceView;

    @BindView(R.id.shipping_price)
    TextView mShippingPriceView;

    @BindView(R.id.subtotal_price)
    TextView mSubTotalPriceView;

    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;

    @BindView(R.id.purchase_products_recycler)
    RecyclerView mPurchaseProductsRecycler;

    @BindView(R.id.radio_delivery)
    AppCompatRadioButton mDeliveryRadio;

    @BindView(R.id.radio_pick_from_store)
    AppCompatRadioButton mPickFromStoreRadio;

    @BindView(R.id.add_payment_info)
    TextView mAddPaymentButton;

    @Inject
    RequestManager mRequestManager;

    @Inject
    AccountManager mAccountManager;

    @Inject
    AppSettingsManager mAppSettingsManager;

    private CurrencyProvider mCurrencyProvider;
    private BrandColorProvider mBrandColorProvider;
    private OnAddPaymentInfoClickedListener mOnAddPaymentInfoClickedListener;

    /**
     * Filled from the arguments only while it is still null, so a recreated view on the same
     * instance reuses the regrouped list instead of regrouping it again.
     */
    private List<ShopProductModel> mCart;

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    /**
     * Both stay 0 when no shipment price matches the currency. Because any total of 0 or more
     * reaches a threshold of 0, shipping then shows as free.
     */
    private double mMinPriceForFreeShipping = 0;
    private double mShippingPrice = 0;

    public static FinalizePurchaseFragment newInstance(List<ShopProductModel> cart) {
        FinalizePurchaseFragment fragment = new FinalizePurchaseFragment();
        Bundle args = new Bundle();
        // At runtime the list must be Serializable, or this cast throws ClassCastException.
        args.putSerializable(CART_EXTRA, (Serializable) cart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.v(TAG, "onAttach");
        // Each cast is rethrown with a message that names the missing interface, so the error
        // shows which contract the activity fails to meet.
        try {
            mCurrencyProvider = (CurrencyProvider) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
        }
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnAddPaymentInfoClickedListener = (OnAddPaymentInfoClickedListener) activity;
        } catch(ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnAddPaymentInfoClickedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_finalize_purchase, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");

        // getArguments must hold the list under CART_EXTRA, because the regrouped result is the
        // list shown and later handed to the listener.
        if (mCart == null) {
            List<ShopProductModel> rawCart = (List<ShopProductModel>) getArguments().getSerializable(CART_EXTRA);
            mCart = MyCartManager.regroupProducts(rawCart);
        }

        mPurchaseProductsRecycler.setHasFixedSize(true);
        mPurchaseProductsRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        mLayoutManager = new LinearLayoutManager(getActivity());
        mPurchaseProductsRecycler.setLayoutManager(mLayoutManager);

        // The adapter gets the same mCart instance that the price calculation and
        // onAddPaymentInfoClicked use.
        mAdapter = new PurchaseProductsAdapter(mCart, mCurrencyProvider);
        mPurchaseProductsRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        // Cancels the request manager's subscriptions whenever the fragment stops.
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);

        mAddPaymentButton.setBackground(addPaymentInfoBg());
        mAddPaymentButton.setTextColor(addPaymentInfoTextColor());
        mSubTotalPriceView.setTextColor(mBrandColorProvider.provideBrandColor());
        initRadioButtons();
        initShipmentPrice();
        initAddressContainer();
        // When the settings disallow pick-up, only that radio is hidden, and delivery stays the
        // visible choice.
        if (!mAppSettingsManager.restore().isPickFromStoreAvailable()) {
            mPickFromStoreRadio.setVisibility(View.GONE);
        }
    }

    private void initShipmentPrice() {
        Logger.v(TAG, "initShipmentPrice");
        // The first entry whose currency id matches the current currency wins, and the loop stops
        // there. If the list holds entries for currencies 1 and 2 and the current currency is 2,
        // the second entry's value and threshold are used.
        for (ShipmentPrice shipmentPrice : mAppSettingsManager.restore().shipmentPrices()) {
            if (shipmentPrice.currencyId() == mCurrencyProvider.provideCurrency().id()) {
                mShippingPrice = shipmentPrice.value();
                mMinPriceForFreeShipping = shipmentPrice.minimumPriceForFreeShipping();
                Logger.v(TAG, "initShipmentPrice, mShippingPrice " + mShippingPrice + ", mMinPriceForFreeShipping " + mMinPriceForFreeShipping);
                break;
            }
        }
        // This first pass ignores the radios. onResume recomputes the prices after this, based on
        // which radio is checked.
        initPrice(mShippingPrice);
    }

    private void initRadioButtons() {
        // The negative state_checked matches an unchecked button, so unchecked radios are tinted
        // dark gray and the checked one gets the brand color.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.DKGRAY,
                        mBrandColorProvider.provideBrandColor()
                }
        );
        mDeliveryRadio.setSupportButtonTintList(colorStateList);
        mPickFromStoreRadio.setSupportButtonTintList(colorStateList);
    }

    private void initAddressContainer() {
        if (mAccountManager.isAccountExist()) {
            AccountAddress address = mAccountManager.restoreAccount().address();
            mAddressContainer.setAddress(address.address());
            mAddressContainer.setCity(address.city());
            mAddressContainer.setCountry(address.country());
            mAddressContainer.setZipCode(address.zipCode());
        }
    }

    private StateListDrawable addPaymentInfoBg() {
        StateListDrawable states = new StateListDrawable();

        // The drawables from resources are mutated, then given the brand-colored stroke width of
        // 3.
        GradientDrawable normalDrawable = ((GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal).mutate());
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = ((GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed).mutate());
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        // A StateListDrawable uses the first state set that matches. The empty set matches every
        // state, so it must come last as the fallback, and pressed or focused buttons show the
        // filled brand drawable.
        states.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[] { }, normalDrawable);
        return states;
    }

    private ColorStateList addPaymentInfoTextColor() {
        // ColorStateList also takes the first match. A disabled button is white, a pressed or
        // focused enabled button is white on the filled brand background, and any other enabled
        // button uses brand-colored text.
        int[][] states = new int[][] {
                new int[] {-android.R.attr.state_enabled},
                new int[] {android.R.attr.state_pressed},
                new int[] {android.R.attr.state_focused},
                new int[] {android.R.attr.state_enabled}
        };

        int[] colors = new int[] {
                Color.WHITE,
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor()
        };
        return new ColorStateList(states, colors);
    }

    /**
     * mTotalPriceView shows the item sum and mSubTotalPriceView shows the sum with shipping. With
     * a shipping price of 5 and a threshold of 50, a total of 40 shows 40, 5 and 45, while a total
     * of 60 shows 60, 0 and 60.
     */
    private void initPrice(double shippingPrice) {
        double totalPrice = calcTotalPrice();
        mTotalPriceView.setText(formatPrice(totalPrice));

        if (totalPrice >= mMinPriceForFreeShipping) {
            shippingPrice = 0;
        }
        mShippingPriceView.setText(formatPrice(shippingPrice));

        mSubTotalPriceView.setText(formatPrice(totalPrice + shippingPrice));
    }

    private double calcTotalPrice() {
        double totalPrice = 0;
        for (ShopProductModel product : mCart) {
            // Each product gives its total in the current currency's id, so a currency change on
            // the provider changes the sum on the next call.
            totalPrice += product.totalPrice(mCurrencyProvider.provideCurrency().id());
        }
        return totalPrice;
    }

    /**
     * The currency symbol is put before a two-decimal number, and the default locale picks the
     * decimal separator. A price of 12.5 with "$" becomes "$12.50" in an English locale.
     */
    private String formatPrice(double price) {
        return String.format(
                Locale.getDefault(),
                mCurrencyProvider.provideCurrency().symbol() + "%.2f",
                price);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        getActivity().setTitle(R.string.FINALIZE_PURCHASE);
        // Pick-up means no shipping. Any other case, including neither radio checked, passes the
        // full price, and initPrice can still set it to 0 through the free-shipping threshold.
        double newPrice = mPickFromStoreRadio.isChecked() ? 0 : mShippingPrice;
        initPrice(newPrice);

        // The address fields are shown only when delivery is checked, so with neither radio
        // checked they stay hidden.
        if (!mDeliveryRadio.isChecked()) {
            mAddressContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public boolean isDrawerEnabled() {
        return false;
    }

    private boolean areInputsValid() {
        Logger.v(TAG, "areInputsValid");
        // The address is validated only for delivery. Pick-up, or no choice at all, always passes.
        return mDeliveryRadio.isChecked() ? mAddressContainer.areInputsValid() : true;
    }

    @OnClick(R.id.add_payment_info)
    public void onAddPaymentInfoClicked() {
        Logger.v(TAG, "onAddPaymentInfoClicked");
        if (areInputsValid()) {
            PurchaseDelivery purchaseDelivery = new PurchaseDelivery();
            // When validation passed with neither radio checked, this is false, so the delivery
            // type becomes PICK_FROM_STORE and no address is attached.
            boolean isDeliverySelected = mDeliveryRadio.isChecked();
            purchaseDelivery.setDeliveryType(isDeliverySelected
                    ? PurchaseDelivery.DeliveryType.DELIVERY : PurchaseDelivery.DeliveryType.PICK_FROM_STORE);

            if (isDeliverySelected) {
                AccountAddress address = new AccountAddress();
                address.setCountry(mAddressContainer.country());
                address.setCity(mAddressContainer.city());
                address.setAddress(mAddressContainer.address());
                address.setZipCode(mAddressContainer.zipCode());
                purchaseDelivery.setAddress(address);
            }
            SoftKeyboardUtils.hideKeyboard(getActivity());
            mOnAddPaymentInfoClickedListener.onAddPaymentInfoClicked(mCart, purchaseDelivery);
        }
    }

    @OnClick({R.id.radio_delivery, R.id.radio_pick_from_store})
    public void onPaymentOptionChanged(View paymentOptionView) {
        // Only a click that leaves its radio checked changes anything, so the visibility and the
        // prices follow the currently selected option.
        boolean checked = ((RadioButton) paymentOptionView).isChecked();
        double newPrice = 0;
        switch(paymentOptionView.getId()) {
            case R.id.radio_delivery:
                if (checked) {
                    mAddressContainer.setVisibility(View.VISIBLE);
                    // For pick-up, newPrice keeps its initial 0, so that branch always shows free
                    // shipping.
                    newPrice = mShippingPrice;
                    initPrice(newPrice);
                }
                break;
            case R.id.radio_pick_from_store:
                if (checked) {
                    mAddressContainer.setVisibility(View.GONE);
                    initPrice(newPrice);
                }
                break;
        }
    }

    @Override
    public void onMenuCreated(Menu menu) {
        Logger.v(TAG, "onMenuCreated");
        // Both items must exist in the menu, because findItem returns null for an id it does not
        // contain.
        menu.findItem(R.id.cart_action_item).setVisible(false);
        menu.findItem(R.id.done_action_item).setVisible(false);
    }
}
