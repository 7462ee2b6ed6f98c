/*
 * Runs the service-picking step of a booking flow inside a parent fragment: it loads the services
 * offered by the staff member the parent has picked, shows them through two child fragments, and
 * tracks which ones are chosen. The host activity supplies currency and brand color, and the
 * parent supplies the picked staff and receives tab clicks and update notices; both are cast in
 * onAttach and onCreate. A service counts as picked when its checked flag is set in the loaded
 * categories, while mPickedServices only feeds the chip list. Picking or removing a service
 * re-evaluates whether the schedule tab is enabled.
 */
package com.ralvevex.app468.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.components.network.RequestManager;
import com.ralvevex.app468.components.network.ResponseSubscriber;
import com.ralvevex.app468.components.network.RetrofitException;
import com.ralvevex.app468.fragments.booking.calendar.OnServicesUpdatedListener;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingCategoryModel;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.booking.BookingServicesModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.recyclers.PickedServicesAdapter;
import com.ralvevex.app468.utils.ErrorHelper;
import com.ralvevex.app468.utils.FragmentUtils;
import com.ralvevex.app468.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class BookingServiceFragment extends Fragment implements OnServiceCategoryClickedListener,
        PickedServicesProvider, BookingServiceItemsFragment.InteractionListener,
		OnNextTabEnabledListener, OnServiceDepickedListener {

    private static final String TAG = BookingServiceFragment.class.getSimpleName();
    private static final String CATEGORIES_FRAGMENT_TAG = "CATEGORIES_FRAGMENT_TAG";
    private static final String ITEMS_FRAGMENT_TAG = "ITEMS_FRAGMENT_TAG";

	@BindView(R.id.choose_staff)
	ImageView mChooseStaffTabPicture;
	@BindView(R.id.service)
	ImageView mServiceTabPicture;
	@BindView(R.id.schedule_button)
	LinearLayout mScheduleButton;
	@BindView(R.id.schedule)
	ImageView mScheduleTabPicture;
	@BindView(R.id.schedule_text)
	TextView mScheduleText;
	@BindView(R.id.service_tags_recycler)
	RecyclerView mServiceTagsRecycler;

	@Inject RequestManager mRequestManager;
	private Unbinder mUnbinder;
	private CurrencyProvider mCurrencyProvider;
	private BrandColorProvider mBrandColorProvider;
	private PickedStaffProvider mPickedStaffProvider;
	private OnStaffTabClickedListener mOnStaffTabClickedListener;
	private OnScheduleTabClickedListener mOnScheduleTabClickedListener;
	private OnServicesUpdatedListener mOnServicesUpdatedListener;

	private BookingServiceCategoriesFragment mCategoriesFragment;
	private BookingServiceItemsFragment mItemsFragment;

	/**
	 * Filled only from a successful services response; pickedServices and findService search it,
	 * so both find nothing until the first reply arrives.
	 */
	private List<BookingCategoryModel> mServiceCategories = new ArrayList<>();
	/**
	 * Backs the picked-services recycler; adds, depicks and refresh change it, and each change is
	 * followed by notifyDataSetChanged.
	 */
	private List<BookingServiceModel> mPickedServices = new ArrayList<>();
	private RecyclerView.Adapter mPickedServicesAdapter;

	@BindColor(R.color.booking_enabled_tab_text)
	int mEnabledTextColor;
	@BindColor(R.color.image_placeholder)
	int mDisabledColor;
	/**
	 * Mirrors the last value passed to enableNextTab and is reported through onNextTabEnabled.
	 */
	private boolean mOnNextTabEnabled = false;
	/**
	 * Set while the services request is out; a request that onStop cancels is sent again in
	 * onStart.
	 */
	private boolean mServicesPending = false;
	/**
	 * Example: the reply has not come in by onStop, so pending is true and this becomes true; the
	 * next onStart resets it and resends the request once.
	 */
	private boolean mServicesCancelled = false;

	public static BookingServiceFragment newInstance() {
		BookingServiceFragment fragment = new BookingServiceFragment();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Each cast fails with a message naming the missing interface, so an activity lacking
		// either one is caught at attach time rather than at first use.
		try {
            mCurrencyProvider = (CurrencyProvider) activity;
		} catch (ClassCastException e) {
            throw new ClassCastException("Activity " + activity + " must implement CurrencyProvider");
		}
		try {
			mBrandColorProvider = (BrandColorProvider) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException("Activity " + activity + " must implement BrandColorProvider");
		}
	}

	/**
	 * Runs the same checks against the parent fragment, which must implement all four interfaces;
	 * a null argument passes every cast and leaves the fields null, since casting null never
	 * throws.
	 */
	private void onParentAttachFragment(Fragment fragment) {
		try {
			mOnServicesUpdatedListener = (OnServicesUpdatedListener) fragment;
		} catch (ClassCastException e) {
			throw new ClassCastException(fragment.toString() + " must implement OnServicesUpdatedListener");
		}
		try {
			mPickedStaffProvider = (PickedStaffProvider) fragment;
		} catch (ClassCastException e) {
			throw new ClassCastException(fragment.toString() + " must implement PickedStaffProvider");
		}
		try {
			mOnStaffTabClickedListener = (OnStaffTabClickedListener) fragment;
		} catch (ClassCastException e) {
			throw new ClassCastException(fragment.toString() + " must implement OnStaffTabClickedListener");
		}
		try {
			mOnScheduleTabClickedListener = (OnScheduleTabClickedListener) fragment;
		} catch (ClassCastException e) {
			throw new ClassCastException(fragment.toString() + " must implement OnScheduleTabClickedListener");
		}
	}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
		onParentAttachFragment(getParentFragment());
		// Both child fragments are made once per instance, or taken back from the child manager
		// that restored them, and then only shown or hidden, so their state survives moving back
		// and forth between categories and items.
		mCategoriesFragment = (BookingServiceCategoriesFragment) getChildFragmentManager().findFragmentByTag(CATEGORIES_FRAGMENT_TAG);
		mItemsFragment = (BookingServiceItemsFragment) getChildFragmentManager().findFragmentByTag(ITEMS_FRAGMENT_TAG);
		if (mCategoriesFragment == null) {
			mCategoriesFragment = BookingServiceCategoriesFragment.newInstance();
		}
		if (mItemsFragment == null) {
			mItemsFragment = BookingServiceItemsFragment.newInstance();
		}
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
		View root = inflater.inflate(R.layout.fragment_booking_service, container, false);
		// Keeps the unbinder so onDestroyView can clear the view fields bound here.
		mUnbinder = ButterKnife.bind(this, root);
        return root;
    }

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clears the bound views and click listeners; the view fields must not be used again until
		// onCreateView runs.
		mUnbinder.unbind();
	}

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
		// Marks the service tab as the current tab with its pressed icon.
		mServiceTabPicture.setImageResource(R.drawable.ic_service_pressed);
		mServiceTagsRecycler.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext());
		mServiceTagsRecycler.setLayoutManager(layoutManager);
        mPickedServicesAdapter = new PickedServicesAdapter(mPickedServices, mBrandColorProvider, BookingServiceFragment.this, mCurrencyProvider);
        mServiceTagsRecycler.setAdapter(mPickedServicesAdapter);
		// Categories are shown each time the view is built; on the first pass the categories
		// fragment is added under its tag.
		showCategoriesFragment();
    }

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Logger.v(TAG, "onActivityCreated");
		((MainApplication) getActivity().getApplication()).getInjector().inject(this);
		// The schedule tab starts disabled until a service is checked.
		enableNextTab(false);
		mChooseStaffTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
		mServiceTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
		mScheduleTabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
		requestStaffServices();
	}

	/**
	 * Loads services for the staff picked in the parent and replaces mServiceCategories with the
	 * reply. The pending flag is raised before the call and lowered in both callbacks, and onStop
	 * reads it to decide whether a resend is needed. A null response leaves the old categories in
	 * place, and an error only shows a toast.
	 */
	private void requestStaffServices() {
		Logger.v(TAG, "requestStaffServices, staff<" + mPickedStaffProvider.pickedStaff() + ">");
		mServicesPending = true;
		mRequestManager.getStaffServices(mPickedStaffProvider.pickedStaff().id(), new ResponseSubscriber<BookingServicesModel>() {
			@Override
			public void onSuccess(BookingServicesModel response) {
				Logger.v(TAG, "getStaffServices, onSuccess, " + response);
				mServicesPending = false;
				if (response != null) {
					// The previous categories, and with them every checked flag, are discarded, so
					// pickedServices returns only services checked after this reply.
					mServiceCategories.clear();
					mServiceCategories.addAll(response.categories());
					mCategoriesFragment.setCategories(mServiceCategories);
				}
			}

			@Override
			public void onError(RetrofitException exception, Integer errorId, String errorMsg) {
				Logger.v(TAG, "getStaffServices, onError");
				mServicesPending = false;
				ErrorHelper.showToast(getContext(), errorId, errorMsg);
			}
		});
	}

	@Override
	public void onStart() {
		super.onStart();
		if (mServicesCancelled) {
			mServicesCancelled = false;
			requestStaffServices();
		}
	}

    @Override
    public void onResume() {
        super.onResume();
        Logger.v(TAG, "onResume");
    }

	@Override
	public void onStop() {
		super.onStop();
		Logger.v(TAG, "onStop");
		// Drops every pending request when the fragment stops, so a reply arriving afterwards
		// never reaches the callbacks above; an unanswered services request is sent again on
		// start.
		mServicesCancelled = mServicesPending;
		mRequestManager.unSubscribeAll();
	}

	/**
	 * Resets the step: it empties the chip list, returns to categories, disables the schedule tab
	 * and reloads services. The work is posted to a Handler on the calling thread's looper, so it
	 * runs after the current message finishes rather than inside the caller; that thread must have
	 * a looper.
	 */
	public void refresh() {
        Logger.v(TAG, "refresh");
		new Handler().post(new Runnable() {
			@Override
			public void run() {
				mPickedServices.clear();
				mPickedServicesAdapter.notifyDataSetChanged();
				showCategoriesFragment();
				enableNextTab(false);
				requestStaffServices();
			}
		});
	}

	/**
	 * Enabled tabs get the brand color behind the picture and the enabled text color, while
	 * disabled ones use the placeholder color for both; setEnabled(false) also stops the button
	 * from reporting clicks.
	 */
	private void setTabEnabled(boolean enabled, LinearLayout tabButton, ImageView tabPicture, TextView tabText) {
		Logger.v(TAG, "setTabEnabled, enabled " + enabled);
		tabButton.setEnabled(enabled);
		if (enabled) {
			tabPicture.setBackgroundColor(mBrandColorProvider.provideBrandColor());
			tabText.setTextColor(mEnabledTextColor);
		} else {
			tabPicture.setBackgroundColor(mDisabledColor);
			tabText.setTextColor(mDisabledColor);
		}
	}

	/**
	 * Hides the items fragment, with a slide-out animation, only when it is added and showing. It
	 * then shows the categories fragment, or adds it under its tag the first time, so onCreate can
	 * find it after recreation.
	 */
	private void showCategoriesFragment() {
		Logger.v(TAG, "showCategoriesFragment");
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (mItemsFragment.isAdded() && !mItemsFragment.isHidden()) {
            FragmentUtils.addSlideOutAnimation(ft);
			ft.hide(mItemsFragment);
		}
		if (mCategoriesFragment.isAdded()) {
			ft.show(mCategoriesFragment);
		} else {
			ft.add(R.id.services_fragment, mCategoriesFragment, CATEGORIES_FRAGMENT_TAG);
		}
		ft.commit();
		// setCategories is called directly on the fragment object, so it does not wait for the
		// transaction, which commit schedules rather than runs at once.
		mCategoriesFragment.setCategories(mServiceCategories);
	}

	/**
	 * Mirrors showCategoriesFragment: it hides categories with a slide-in animation only if they
	 * are visible, shows or adds the items fragment, and then passes it the chosen category.
	 */
	private void showItemsFragment(BookingCategoryModel category) {
		Logger.v(TAG, "showItemsFragment");
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        if (mCategoriesFragment.isVisible()) {
            FragmentUtils.addSlideInAnimation(ft);
            ft.hide(mCategoriesFragment);
        }
        if (mItemsFragment.isAdded()) {
            ft.show(mItemsFragment);
        } else {
            ft.add(R.id.services_fragment, mItemsFragment, ITEMS_FRAGMENT_TAG);
        }
        ft.commit();
        mItemsFragment.setCategory(category);
	}

	@OnClick(R.id.choose_staff_button)
	public void onStaffTabClicked() {
		mOnStaffTabClickedListener.onStaffTabClicked();
	}

	@OnClick(R.id.schedule_button)
	public void onScheduleTabClicked() {
		mOnScheduleTabClickedListener.onScheduleTabClicked();
	}

	@Override
	public void onServiceCategoryClicked(BookingCategoryModel category) {
		showItemsFragment(category);
	}

	@Override
	public void onBackToCategoriesClicked() {
		showCategoriesFragment();
	}

	/**
	 * Appends the model to the chip list; the schedule tab's state comes from the checked flags in
	 * mServiceCategories, not from this list.
	 */
	@Override
	public void onServiceModelAdded(BookingServiceModel model) {
		mPickedServices.add(model);
		mPickedServicesAdapter.notifyDataSetChanged();
		onServicesUpdated();
	}

	/**
	 * The depicked model is matched by id against the loaded categories, so the object unchecked
	 * is the one held there even when the argument is a different instance. The items fragment is
	 * refreshed only if it is added. When no match is found nothing is removed, but listeners are
	 * still notified.
	 */
	@Override
	public void onServiceDepicked(BookingServiceModel model) {
		Logger.v(TAG, "onServiceDepicked");
		BookingServiceModel service = findService(model.id());
		Logger.v(TAG, "onServiceDepicked, found " + service);
		if (service != null) {
			service.setChecked(false);
			if (mItemsFragment.isAdded()) {
				Logger.v(TAG, "onServiceDepicked, update services");
				mItemsFragment.updateItems();
			}
			// List.remove(Object) drops the first element equal to the found service.
			mPickedServices.remove(service);
			mPickedServicesAdapter.notifyDataSetChanged();
		}
		onServicesUpdated();
	}

	private void onServicesUpdated() {
		Logger.v(TAG, "onServicesUpdated");
		mOnServicesUpdatedListener.onServicesUpdated();
		// Example: one checked service gives a list of size 1 and the tab is enabled; after it is
		// depicked the list is empty and the tab is disabled.
		enableNextTab(!pickedServices().isEmpty());
	}

	private void enableNextTab(boolean enable) {
		Logger.v(TAG, "enableNextTab, " + enable);
		mOnNextTabEnabled = enable;
		setTabEnabled(enable, mScheduleButton, mScheduleTabPicture, mScheduleText);
	}

	/**
	 * Builds a fresh list on each call by scanning every category in order, and returns an empty
	 * list before services load.
	 */
	@Override
	public List<BookingServiceModel> pickedServices() {
		Logger.v(TAG, "pickedServices");
		List<BookingServiceModel> resList = new ArrayList<>();
		for (BookingCategoryModel category : mServiceCategories) {
			for (BookingServiceModel service : category.services()) {
				if (service.isChecked()) {
					resList.add(service);
				}
			}
		}
		return resList;
	}

	/**
	 * Returns the first service with this id, in category order, or null when no category has it.
	 */
	private BookingServiceModel findService(int id) {
		for (BookingCategoryModel category : mServiceCategories) {
			BookingServiceModel model = category.findServiceById(id);
			if (model != null) {
				return model;
			}
		}
		return null;
	}

	@Override
	public boolean onNextTabEnabled() {
		return mOnNextTabEnabled;
	}
}
