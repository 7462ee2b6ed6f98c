/*
 * Displays and edits the user's account: it loads an Account through RequestManager when the
 * activity is created and on pull-to-refresh, caches it with AccountManager and fills the form.
 * The save button validates either the password inputs, when the switch is checked, or the profile
 * inputs, then sends changePassword followed by saveAccount, or saveAccount alone; a user-started
 * save navigates to the feed afterwards. Picking a photo runs a storage permission check and an
 * image picker, writes the compressed result to a fixed file, and the next account load uploads
 * that file, deletes it and saves the account with the returned image name. mAccount,
 * mPickedBirthday and mImagePicker are shared across these callbacks, and the host activity must
 * implement BrandColorProvider and OnNavigateToFeedListener.
 */
package com.ralvevex.app468.fragments.account;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.Configuration;
import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.AccountManager;
import com.ralvevex.app468.components.network.ImageDownloader;
import com.ralvevex.app468.components.network.ProgressResponseSubscriber;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.DatePickerFragment;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.fragments.interfaces.OnNavigateToFeedListener;
import com.ralvevex.app468.models.account.Account;
import com.ralvevex.app468.models.account.AccountAddress;
import com.ralvevex.app468.models.files.UploadedFileModel;
import com.ralvevex.app468.models.tools.CurrenciesManager;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.ImagePicker;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.utils.SoftKeyboardUtils;
import com.ralvevex.app468.utils.TimeUtils;
import com.ralvevex.app468.utils.Utils;
import com.ralvevex.app468.utils.ValidationUtils;
import com.ralvevex.app468.views.AddressContainer;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import okhttp3.ResponseBody;

public class UserAccountFragment extends Fragment implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = UserAccountFragment.class.getSimpleName();
    /**
     * Request codes that route results back to onRequestPermissionsResult and onActivityResult;
     * they only need to differ from each other.
     */
    private static final int WRITE_EXTERNAL_STORAGE_PERM_REQUEST = 0;
    private static final int REQUEST_IMAGE_PICKER = 1;

    /**
     * Target size of 400 by 400 handed to the picker when it compresses the chosen image.
     */
    private static final Point USER_LOGO_SIZE = new Point(400, 400);
    /**
     * Every specifier reads the same Calendar argument via the 1$ index: a two-digit day with
     * leading zero, the locale's abbreviated month name and a four-digit year.
     */
    private static final String DATE_FORMAT = "%1$td %1$tb %1$tY";

    /**
     * Bound views are assigned by ButterKnife.bind in onCreateView, so they are null before that;
     * package visibility lets the binder assign them.
     */
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.content_container)
    LinearLayout mContentContainer;
    @BindView(R.id.photo_placeholder)
    ImageView mPhotoPlaceholder;
    @BindView(R.id.photo)
    CircleImageView mPhotoView;
    @BindView(R.id.first_name)
    EditText mFirstNameView;
    @BindView(R.id.last_name)
    EditText mLastNameView;
    @BindView(R.id.email)
    TextView mEmailView;
    @BindView(R.id.phone_number)
    EditText mPhoneNumberView;
    @BindView(R.id.gender_spinner)
    Spinner mGenderSpinner;
    @BindView(R.id.birthday_text)
    TextView mBirthdayView;
    @BindView(R.id.address_container)
    AddressContainer mAddressContainer;
    @BindView(R.id.change_password_switcher)
    SwitchCompat mChangePasswordSwitcher;
    @BindView(R.id.change_password_container)
    LinearLayout mChangePasswordContainer;
    @BindView(R.id.current_password)
    EditText mCurrentPasswordEdit;
    @BindView(R.id.new_password)
    EditText mNewPasswordEdit;
    @BindView(R.id.confirm_new_password)
    EditText mConfirmNewPasswordEdit;
    @BindView(R.id.save_account)
    TextView mSaveAccountButton;

    /**
     * Injected in onActivityCreated, so any code path using these must run after that call.
     */
    @Inject RequestManager mRequestManager;
    @Inject AccountManager mAccountManager;
    @Inject CurrenciesManager mCurrenciesManager;
    @Inject ImageDownloader mImageDownloader;

    /**
     * The last account received from the server, edited in place by updateAccountObject and by the
     * upload callback before it is saved.
     */
    private Account mAccount;
    /**
     * Zero means no date was picked in this fragment instance; updateAccountObject only overwrites
     * the birthday when it is non-zero.
     */
    private long mPickedBirthday;
    /**
     * Created when the picker opens and recreated in onActivityResult if the fragment was rebuilt
     * in between.
     */
    private ImagePicker mImagePicker;
    private BrandColorProvider mBrandColorProvider;
    private OnNavigateToFeedListener mOnNavigateToFeedListener;

    /**
     * Arguments are an empty bundle; the fragment takes no parameters.
     */
    public static UserAccountFragment newInstance() {
        UserAccountFragment fragment = new UserAccountFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        // Both casts fail fast with a ClassCastException naming the missing interface, so a wrong
        // host activity is reported at attach time rather than on first use.
        super.onAttach(activity);
        try {
            mBrandColorProvider = (BrandColorProvider) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
        }
        try {
            mOnNavigateToFeedListener = (OnNavigateToFeedListener) activity;
        } catch (ClassCastException cce) {
            throw new ClassCastException("Activity " + activity + " should implement OnNavigateToFeedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_user_account, container, false);
        // Binding here ensures every bound view exists before onViewCreated and later callbacks
        // touch them.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // The brand colour is available here because onAttach has already stored the provider.
        mRefreshLayout.setColorSchemeColors(mBrandColorProvider.provideBrandColor());
        mRefreshLayout.setOnRefreshListener(this);
        // Checking or unchecking the switch shows or hides the password inputs;
        // requestChangePassword relies on this when it unchecks the switch after success.
        mChangePasswordSwitcher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleChangePasswordInputs(isChecked);
            }
        });

        Utils.setInputTextLayoutColor(mFirstNameView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mLastNameView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mPhoneNumberView, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mCurrentPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mNewPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
        Utils.setInputTextLayoutColor(mConfirmNewPasswordEdit, Configuration.INPUT_FLOATING_TITLE_COLOR);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated, savedInstanceState " + savedInstanceState);
        ((MainApplication) getActivity().getApplication()).getInjector().inject(this);
        requestAccount();
        mSaveAccountButton.setBackground(saveAccountBg());
        mSaveAccountButton.setTextColor(saveAccountTextColor());
        initSwitchCompat(mChangePasswordSwitcher);
    }

    private void initSwitchCompat(SwitchCompat switchCompat) {
        // Entries are matched in order: the first applies when the switch is unchecked, the second
        // when it is checked.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked},
                new int[]{android.R.attr.state_checked},
        };
        int trackColor = Color.parseColor("#b2b2b2");
        int offColor = Color.parseColor("#ececec");
        // The thumb is light grey when off and the brand colour when on; the track uses the same
        // darker grey in both states.
        int[] thumbColors = new int[]{
                offColor,
                mBrandColorProvider.provideBrandColor(),
        };
        int[] trackColors = new int[]{
                trackColor,
                trackColor
        };
        // The wrapped drawables are set back on the switch, so the tint reaches what it draws.
        switchCompat.setThumbDrawable(DrawableCompat.wrap(switchCompat.getThumbDrawable()));
        switchCompat.setTrackDrawable(DrawableCompat.wrap(switchCompat.getTrackDrawable()));
        DrawableCompat.setTintList(switchCompat.getThumbDrawable(), new ColorStateList(states, thumbColors));
        DrawableCompat.setTintList(switchCompat.getTrackDrawable(), new ColorStateList(states, trackColors));
    }

    /**
     * A StateListDrawable picks the first entry whose states match, so pressed and focused both
     * show the brand-filled drawable and the empty state set, added last, is the fallback.
     */
    private StateListDrawable saveAccountBg() {
        StateListDrawable states = new StateListDrawable();

        // The pressed and normal drawables are private copies, mutated after loading from
        // resources.
        GradientDrawable normalDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_normal).mutate();
        // Stroke width is 3 pixels in the brand colour for both states; only the pressed one is
        // also filled with it.
        normalDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());

        GradientDrawable pressedDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bordered_button_pressed).mutate();
        pressedDrawable.setStroke(3, mBrandColorProvider.provideBrandColor());
        pressedDrawable.setColor(mBrandColorProvider.provideBrandColor());

        states.addState(new int[] {android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[] {android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[] { }, normalDrawable);
        return states;
    }

    private ColorStateList saveAccountTextColor() {
        // Order matters: the disabled entry comes first, so a disabled button keeps the brand
        // colour even while pressed.
        int[][] states = new int[][] {
                new int[]{-android.R.attr.state_enabled},
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
        };

        // White text is used for pressed and focused, where saveAccountBg fills the background
        // with the brand colour.
        int[] colors = new int[] {
                mBrandColorProvider.provideBrandColor(),
                Color.WHITE,
                Color.WHITE,
                mBrandColorProvider.provideBrandColor(),
        };

        return new ColorStateList(states, colors);
    }

    private void showUserPic() {
        // INVISIBLE rather than GONE keeps the placeholder's space in the layout while the photo
        // shows.
        mPhotoPlaceholder.setVisibility(View.INVISIBLE);
        mPhotoView.setVisibility(View.VISIBLE);
    }

    private void toggleChangePasswordInputs(boolean isVisible) {
        Logger.v(TAG, "toggleChangePasswordInputs " + isVisible);
        // The keyboard is hidden on every toggle, so focus left in a password field does not keep
        // it open after the container is hidden.
        SoftKeyboardUtils.hideKeyboard(getActivity());
        if (isVisible) {
            mChangePasswordContainer.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the password block from the layout instead of leaving an empty gap.
            mChangePasswordContainer.setVisibility(View.GONE);
        }
    }

    /**
     * The presence of a file at the fixed path is the only marker that a picked photo still has to
     * be uploaded.
     */
    private boolean pickedPictureExist() {
        File userPic = new File(Configuration.PICKED_USER_PIC_PATH);
        return userPic.exists();
    }

    /**
     * Both callbacks stop the refresh indicator; on success the account is cached before the form
     * is filled, on error the form is left as it was.
     */
    private void requestAccount() {
        Logger.v(TAG, "requestAccount");
        mRequestManager.getAccount(new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account account) {
                Logger.v(TAG, "getAccount, onSuccess");
                mRefreshLayout.setRefreshing(false);
                mAccountManager.storeAccount(account);
                onAccountReceived(account);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "getAccount, onError");
                mRefreshLayout.setRefreshing(false);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    /**
     * The content container becomes visible only once an account has arrived, so the form is never
     * shown empty.
     */
    private void onAccountReceived(Account account) {
        Logger.v(TAG, "onAccountReceived, " + account);
        mAccount = account;
        mContentContainer.setVisibility(View.VISIBLE);
        // The photo is downloaded only for a non-empty image name; otherwise the placeholder stays
        // visible.
        if (!Utils.isEmpty(mAccount.imageName())) {
            showUserPic();
            mImageDownloader.downloadArtyGeekImage(mAccount.imageName(), R.drawable.image_placeholder, mPhotoView);
        }
        mFirstNameView.setText(account.firstName());
        mLastNameView.setText(account.lastName());
        mEmailView.setText(account.email());
        mPhoneNumberView.setText(account.phoneNumber());
        // A birthday of zero is treated as unset and leaves the existing text untouched.
        if (account.birthday() != 0) {
            mBirthdayView.setText(formatDate(account.birthday()));
        }
        // The stored gender integer is used directly as the spinner position, where 0 is the MALE
        // entry and 1 the FEMALE entry.
        initGenderSpinner(account.gender());

        AccountAddress address = account.address();
        mAddressContainer.setCountry(address.country());
        mAddressContainer.setCity(address.city());
        mAddressContainer.setAddress(address.address());
        mAddressContainer.setZipCode(address.zipCode());

        // A locally picked picture that is still on disk has not been uploaded yet
        boolean shouldUpdateIcon = pickedPictureExist();
        if (shouldUpdateIcon) {
            showUserPic();
            mPhotoView.setImageBitmap(BitmapFactory.decodeFile(Configuration.PICKED_USER_PIC_PATH));
            // The upload callback later saves the account with afterPostingImage true, so the
            // screen does not navigate away.
            postImage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
        // The button is re-enabled on every resume, so it is not left disabled by a request that
        // was in flight when the fragment stopped.
        mSaveAccountButton.setEnabled(true);
        getActivity().setTitle(R.string.MY_SETTINGS);
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.v(TAG, "onPause");
        // Guarded because pause can occur when the view is not bound.
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
            mRefreshLayout.destroyDrawingCache();
            mRefreshLayout.clearAnimation();
        }
        SoftKeyboardUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.v(TAG, "onStop");
        mRequestManager.unSubscribeAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.v(TAG, "onDestroyView");
    }

    private void initGenderSpinner(int position) {
        // The array order defines the gender encoding; updateAccountObject writes the selected
        // index back with the same meaning.
        String[] genders = new String[] {getResources().getString(R.string.MALE), getResources().getString(R.string.FEMALE)};
        ArrayAdapter<String> genderAdapter = new ArrayAdapter<>(
                getActivity(), android.R.layout.simple_list_item_1, genders);
        mGenderSpinner.setAdapter(genderAdapter);
        mGenderSpinner.setSelection(position);
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        mBirthdayView.setText(formatDate(year, monthOfYear, dayOfMonth));
        mPickedBirthday = TimeUtils.timeByDate(year, monthOfYear, dayOfMonth);
    }

    private String formatDate(int year, int monthOfYear, int dayOfMonth) {
        // set changes only year, month and day and leaves the current time of day in place, which
        // the date-only format does not show.
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.set(year, monthOfYear, dayOfMonth);
        return String.format(Locale.getDefault(), DATE_FORMAT, calendar);
    }

    private String formatDate(long timeMillis) {
        // Uses the same GMT zone as the other overload, so a stored birthday and a freshly picked
        // one are labelled consistently.
        Calendar calendar = Calendar.getInstance(Configuration.GMT_TIME_ZONE);
        calendar.setTimeInMillis(timeMillis);
        return String.format(Locale.getDefault(), DATE_FORMAT, calendar);
    }

    @OnClick(R.id.make_photo_button)
    public void onMakePhotoClicked() {
        Logger.v(TAG, "onMakePhotoClicked");
        attemptMakingPhoto();
    }

    private void openImagePicker() {
        mImagePicker = new ImagePicker();
        Intent chooseImageIntent = mImagePicker.getPickImageIntent(getContext());
        // When no picker intent can be built, nothing starts and the user gets no message.
        if (chooseImageIntent != null)
            startActivityForResult(chooseImageIntent, REQUEST_IMAGE_PICKER);
    }

    private void attemptMakingPhoto() {
        Logger.v(TAG, "attemptMakingPhoto");
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // Without the permission, the request result arrives in onRequestPermissionsResult, which
        // opens the picker if it was granted.
        if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
            Logger.v(TAG, "attemptMakingPhoto, do request permission");
            requestPermissions(new String[]{permission}, WRITE_EXTERNAL_STORAGE_PERM_REQUEST);
        } else {
            Logger.v(TAG, "attemptMakingPhoto, permission granted, openImagePicker");
            openImagePicker();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.v(TAG, "onRequestPermissionsResult, requestCode[" + requestCode + "]");
        switch (requestCode) {
            case WRITE_EXTERNAL_STORAGE_PERM_REQUEST:
                // An empty grantResults array, which occurs when the request is interrupted, is
                // treated as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openImagePicker();
                } else {
                    String msg = "Please grant 'Storage' permission to pick a photo";
                    Toast.makeText(getActivity(), msg, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @OnClick(R.id.birthday_text)
    public void onBirthdayTextClicked() {
        Logger.v(TAG, "onBirthdayTextClicked");
        // The fragment itself is handed over as the listener, so the chosen date comes back
        // through onDateSet.
        DialogFragment newFragment = DatePickerFragment.newInstance(this);
        newFragment.show(getFragmentManager(), "datePickerTag");
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which gets the error text and
     * focus, so only one error shows at a time; the match check runs only after all three pass the
     * format check.
     */
    private boolean areChangePasswordInputsValid() {
        boolean isValid = false;
        String currentPassword = mCurrentPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();
        String confirmNewPassword = mConfirmNewPasswordEdit.getText().toString();
        if (!ValidationUtils.isValidPassword(currentPassword)) {
            Logger.v(TAG, "areInputsValid, currentPassword is wrong");
            mCurrentPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mCurrentPasswordEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(newPassword)) {
            Logger.v(TAG, "areInputsValid, newPassword is wrong");
            mNewPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mNewPasswordEdit.requestFocus();
        } else if (!ValidationUtils.isValidPassword(confirmNewPassword)) {
            Logger.v(TAG, "areInputsValid, confirmNewPassword is wrong");
            mConfirmNewPasswordEdit.setError(getResources().getString(R.string.WRONG_PASSWORD_VALIDATION));
            mConfirmNewPasswordEdit.requestFocus();
        } else if (!Utils.equalsObjects(newPassword, confirmNewPassword)) {
            Logger.v(TAG, "areInputsValid, passwords are different");
            mConfirmNewPasswordEdit.setError(getResources().getString(R.string.TYPE_THE_SAME_NEW_PASSWORD));
            mConfirmNewPasswordEdit.requestFocus();
        } else {
            isValid = true;
        }
        return isValid;
    }

    @OnClick(R.id.save_account)
    public void onSaveAccountClicked() {
        Logger.v(TAG, "onSaveAccountClicked");
        // false means this is a user-started save, which ends by navigating to the feed.
        attemptSaveAccount(false);
    }

    /**
     * The form is written into mAccount in place; email comes from a read-only TextView, and a
     * fresh AccountAddress replaces the old one.
     */
    private void updateAccountObject() {
        Logger.v(TAG, "updateAccountObject");
        mAccount.setFirstName(trimEditText(mFirstNameView));
        mAccount.setLastName(trimEditText(mLastNameView));
        mAccount.setEmail(mEmailView.getText().toString());
        mAccount.setPhoneNumber(trimEditText(mPhoneNumberView));
        mAccount.setGender(mGenderSpinner.getSelectedItemPosition());
        // The birthday is kept from the loaded account unless a date was picked.
        if (mPickedBirthday != 0)
            mAccount.setBirthday(mPickedBirthday);

        AccountAddress address = new AccountAddress();
        address.setCountry(mAddressContainer.country());
        address.setCity(mAddressContainer.city());
        address.setAddress(mAddressContainer.address());
        address.setZipCode(mAddressContainer.zipCode());
        mAccount.setAddress(address);
    }

    /**
     * The trimmed value is written back into the field, so the form shows exactly what is
     * validated and sent.
     */
    private String trimEditText(EditText editText) {
        String trimmed = editText.getText().toString().trim();
        editText.setText(trimmed);
        return trimmed;
    }

    private void postImage() {
        Logger.v(TAG, "postImage");
        // Uploads the file at the fixed path that onActivityResult wrote through the picker.
        mRequestManager.uploadImage(Uri.fromFile(new File(Configuration.PICKED_USER_PIC_PATH)),
                new ProgressResponseSubscriber<List<UploadedFileModel>>() {

            @Override
            public void onProgress(int percents) {
                Logger.v(TAG, "uploadImage, onProgress " + percents);
            }

            @Override
            public void onSuccess(List<UploadedFileModel> response) {
                Logger.v(TAG, "uploadImage, onSuccess");
                // A null or empty response saves nothing and leaves the file in place, so the next
                // account load attempts the upload again.
                if (response != null && !response.isEmpty()) {
                    String imageName = response.get(0).fileName();
                    // The file is deleted before saving so a later account load does not upload
                    // the same picture again.
                    if (pickedPictureExist()) {
                        File pickedPicture = new File(Configuration.PICKED_USER_PIC_PATH);
                        pickedPicture.delete();
                    }
                    mAccount.setImageName(imageName);
                    // true keeps the user on this screen after the image-triggered save succeeds.
                    attemptSaveAccount(true);
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "uploadImage, onError");
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void requestChangePassword(final boolean afterPostingImage) {
        Logger.v(TAG, "requestChangePassword");
        // Only the current and new passwords are sent; the confirmation is checked only locally in
        // areChangePasswordInputsValid.
        String currentPassword = mCurrentPasswordEdit.getText().toString();
        String newPassword = mNewPasswordEdit.getText().toString();
        mRequestManager.changePassword(currentPassword, newPassword, new ResponseSubscriber<ResponseBody>() {

            @Override
            public void onSuccess(ResponseBody response) {
                Logger.v(TAG, "changePassword, onSuccess");
                mSaveAccountButton.setEnabled(true);
                Toast.makeText(getContext(), R.string.YOUR_PASSWORD_WAS_CHANGED, Toast.LENGTH_SHORT).show();
                // Unchecking fires the switch listener, which hides the password inputs; the
                // fields are then cleared.
                mChangePasswordSwitcher.setChecked(false);
                mCurrentPasswordEdit.getText().clear();
                mNewPasswordEdit.getText().clear();
                mConfirmNewPasswordEdit.getText().clear();
                // The switch is now unchecked, so this call takes the profile branch, validates
                // the profile fields and saves them, keeping the original navigation choice.
                attemptSaveAccount(afterPostingImage);
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "changePassword, onError");
                // On failure the profile is not saved; the user can press save again with the
                // switch still checked.
                mSaveAccountButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private boolean areInputsValid() {
        boolean isValid = false;
        // All three fields are trimmed before validation, and the trimmed text is written back to
        // them.
        String firstName = trimEditText(mFirstNameView);
        String lastName = trimEditText(mLastNameView);
        String phoneNumber = trimEditText(mPhoneNumberView);

        if (firstName.isEmpty()) {
            Logger.v(TAG, "areInputsValid, firstName[" + firstName + "] is empty");
            mFirstNameView.setError(getResources().getString(R.string.WRONG_FIRST_NAME_VALIDATION));
            mFirstNameView.requestFocus();
        } else if (lastName.isEmpty()) {
            Logger.v(TAG, "areInputsValid, lastName[" + lastName + "] is empty");
            mLastNameView.setError(getResources().getString(R.string.WRONG_LAST_NAME_VALIDATION));
            mLastNameView.requestFocus();
        } else if (!ValidationUtils.isValidCellPhone(phoneNumber)) {
            Logger.v(TAG, "areInputsValid, phoneNumber[" + phoneNumber + "] is wrong");
            mPhoneNumberView.setError(getResources().getString(R.string.WRONG_PHONE_NUMBER_VALIDATION));
            mPhoneNumberView.requestFocus();
        } else if (!mAddressContainer.areInputsValid()) {
            // No error is set here; only the log records the address failure.
            Logger.v(TAG, "areInputsValid, mAddressContainer is wrong");
        } else {
            isValid = true;
        }
        return isValid;
    }

    private void attemptSaveAccount(boolean afterPostingImage) {
        boolean shouldChangePassword = mChangePasswordSwitcher.isChecked();
        Logger.v(TAG, "attemptSaveAccount, shouldChangePassword " + shouldChangePassword);
        // With the switch checked, only password inputs are validated at this point; the profile
        // is validated after the password change succeeds.
        if (shouldChangePassword) {
            if (areChangePasswordInputsValid()) {
                // The button is disabled while a request runs so it cannot be submitted twice;
                // each request callback re-enables it.
                mSaveAccountButton.setEnabled(false);
                requestChangePassword(afterPostingImage);
            }
        } else {
            if (areInputsValid()) {
                mSaveAccountButton.setEnabled(false);
                requestSaveAccount(afterPostingImage);
            } else {
                // A failed profile validation explicitly re-enables the button, while a failed
                // password validation leaves its state unchanged.
                mSaveAccountButton.setEnabled(true);
            }
        }
    }

    private void requestSaveAccount(final boolean afterPostingImage) {
        Logger.v(TAG, "requestSaveAccount");
        // mAccount must hold the form values before it is sent, so this call precedes the request.
        updateAccountObject();
        mRequestManager.saveAccount(mAccount, new ResponseSubscriber<Account>() {

            @Override
            public void onSuccess(Account response) {
                Logger.v(TAG, "requestSaveAccount, onSuccess, " + response);
                mSaveAccountButton.setEnabled(true);
                // On success the sent mAccount, not the server response, is cached locally.
                onAccountSaved();
                // Only a user-started save navigates to the feed; a save that follows an upload
                // stays on this screen.
                if (!afterPostingImage) {
                    mOnNavigateToFeedListener.navigateToFeed();
                }
            }

            @Override
            public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
                Logger.v(TAG, "requestSaveAccount, onError");
                mSaveAccountButton.setEnabled(true);
                ErrorHelper.showToast(getContext(), errorId, errorMsg);
            }
        });
    }

    private void onAccountSaved() {
        Logger.v(TAG, "onAccountSaved");
        mAccountManager.storeAccount(mAccount);
        Toast.makeText(getContext(), R.string.YOUR_SETTINGS_ARE_SAVED, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results are ignored entirely, so super only sees other request codes when they
        // succeed.
        boolean isResultOk = resultCode == Activity.RESULT_OK;
        Logger.v(TAG, "onActivityResult, isResultOk " + isResultOk + ", requestCode " + requestCode);
        if (isResultOk) {
            switch (requestCode) {
                case REQUEST_IMAGE_PICKER:
                    Logger.v(TAG, "REQUEST_IMAGE_PICKER");
                    // The compressed image is written to PICKED_USER_PIC_PATH. The upload happens
                    // on the next onAccountReceived, which reads that file. A fragment the system
                    // recreated while the picker was open has no picker yet.
                    if (null == mImagePicker) {
                        // Built on demand when the fragment was recreated, as the existing note
                        // explains.
                        mImagePicker = new ImagePicker();
                    }
                    mImagePicker.getCompressedImageFromResult(getContext(),
                            resultCode, data, Configuration.PICKED_USER_PIC_PATH, USER_LOGO_SIZE);
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onRefresh() {
        Logger.v(TAG, "onRefresh");
        requestAccount();
    }
}
