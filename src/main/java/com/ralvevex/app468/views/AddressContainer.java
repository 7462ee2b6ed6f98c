package com.ralvevex.app468.views;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ralvevex.app468.R;
import com.ralvevex.app468.utils.Logger;

/**
 * Compound view with the country, city, address and zip code fields of a postal address. The
 * getters return the trimmed texts; areInputsValid marks the first empty field itself.
 */
public class AddressContainer extends LinearLayout {

    private static final String TAG = AddressContainer.class.getSimpleName();

    private EditText mCountryView;
    private EditText mCityView;
    private EditText mAddressView;
    private EditText mZipCodeView;

    public AddressContainer(Context context) {
        super(context);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddressContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // The layout is a merge, so its fields become this view's children.
        inflate(getContext(), R.layout.address_container_layout, this);
        mCountryView = (EditText) findViewById(R.id.address_country_edit);
        mCityView = (EditText) findViewById(R.id.address_city_edit);
        mAddressView = (EditText) findViewById(R.id.address_address_edit);
        mZipCodeView = (EditText) findViewById(R.id.address_zip_code_edit);
    }

    public void setCountry(String country) {
        mCountryView.setText(country);
    }

    public void setCity(String city) {
        mCityView.setText(city);
    }

    public void setAddress(String address) {
        mAddressView.setText(address);
    }

    public void setZipCode(String zipCode) {
        mZipCodeView.setText(zipCode);
    }

    public String country() {
        return trimmed(mCountryView);
    }

    public String city() {
        return trimmed(mCityView);
    }

    public String address() {
        return trimmed(mAddressView);
    }

    public String zipCode() {
        return trimmed(mZipCodeView);
    }

    /**
     * Every field must be filled. Checks them in order and stops at the first empty one, which gets
     * an error and the focus.
     */
    public boolean areInputsValid() {
        // The && short-circuits, so only the first empty field in this order gets the error and
        // the focus.
        return !isEmpty(mCountryView, R.string.WRONG_COUNTRY_VALIDATION)
                && !isEmpty(mCityView, R.string.WRONG_CITY_VALIDATION)
                && !isEmpty(mAddressView, R.string.WRONG_ADDRESS_VALIDATION)
                && !isEmpty(mZipCodeView, R.string.WRONG_ZIP_CODE_VALIDATION);
    }

    private boolean isEmpty(EditText field, @StringRes int errorId) {
        // Text that is only whitespace counts as empty.
        if (!trimmed(field).isEmpty()) {
            return false;
        }
        String error = getResources().getString(errorId);
        Logger.v(TAG, "areInputsValid, " + error);
        // The error stays on the field until it is set again or edited. requestFocus moves the
        // cursor there so the user sees which field failed.
        field.setError(error);
        field.requestFocus();
        return true;
    }

    private static String trimmed(EditText field) {
        return field.getText().toString().trim();
    }
}
