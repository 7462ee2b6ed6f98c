/*
 * Shows the services of one booking category in a list and passes user actions up to the parent
 * fragment. The host activity must supply currency and brand colour, checked in onAttach, and the
 * parent fragment must implement InteractionListener, checked in onCreate. onViewCreated builds
 * the list around mServices, which setCategory later refills. Both the adapter's add callback and
 * the back button are forwarded to the parent listener.
 */
package com.ralvevex.app468.fragments.booking;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.ralvevex.app468.MainApplication;
import com.ralvevex.app468.R;
import com.ralvevex.app468.fragments.interfaces.BrandColorProvider;
import com.ralvevex.app468.models.booking.BookingCategoryModel;
import com.ralvevex.app468.models.booking.BookingServiceModel;
import com.ralvevex.app468.models.tools.CurrencyProvider;
import com.ralvevex.app468.recyclers.BookingServiceItemsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class BookingServiceItemsFragment extends Fragment implements BookingServiceItemsAdapter.OnAddClickedListener {

    private static final String TAG = BookingServiceItemsFragment.class.getSimpleName();

    @BindView(R.id.category_title)
    TextView mCategoryTitle;
    @BindView(R.id.services_recycler)
    RecyclerView mRecycler;

    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.Adapter mAdapter;

    /**
     * This is the list handed to the adapter in onViewCreated. setCategory clears and refills this
     * same object instead of assigning a new one, then tells the adapter the data changed.
     */
    private List<BookingServiceModel> mServices = new ArrayList<>();

    private BrandColorProvider mBrandColorProvider;
    private InteractionListener mListener;
    private CurrencyProvider mCurrencyProvider;
    /**
     * Set in onCreateView and used in onDestroyView to drop the bound view fields and the click
     * listener.
     */
    private Unbinder mUnbinder;

    public interface InteractionListener {
        void onServiceModelAdded(BookingServiceModel serviceModel);
        void onBackToCategoriesClicked();
    }

    public static BookingServiceItemsFragment newInstance() {
        BookingServiceItemsFragment fragment = new BookingServiceItemsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public BookingServiceItemsFragment() { }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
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
     * A parent that does not implement InteractionListener makes onCreate throw. A null parent
     * casts without error and leaves mListener null.
     */
    private void onParentAttachFragment(Fragment fragment) {
        try {
            mListener = (InteractionListener) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException(fragment.toString() + " must implement InteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onParentAttachFragment(getParentFragment());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View rootView = inflater.inflate(R.layout.fragment_booking_service_items, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears mCategoryTitle, mRecycler and the back button listener; a later onCreateView
        // binds again and stores a fresh unbinder.
        mUnbinder.unbind();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated");
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(getContext());
        mRecycler.setLayoutManager(mLayoutManager);
        // specify an adapter
        mAdapter = new BookingServiceItemsAdapter(mServices, mBrandColorProvider, this, mCurrencyProvider);
        // The adapter gets this fragment as its add listener, so add taps come back through
        // onAddClicked. It also gets the two providers stored in onAttach.
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.v(TAG, "onActivityCreated");
        ((MainApplication)getActivity().getApplication()).getInjector().inject(this);
    }

    /**
     * The Handler is created on the calling thread, so that thread needs a Looper, and the refresh
     * runs after the current message. It relies on mAdapter having been set in onViewCreated.
     */
    public void updateItems() {
        new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                }
        });
    }

    /**
     * Deferred in the same way as updateItems. The posted task sets the title from
     * category.name(), replaces every entry of mServices with category.services() and then
     * notifies the adapter, so the title and the rows change together.
     */
    public void setCategory(final BookingCategoryModel category) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mCategoryTitle.setText(category.name());
                mServices.clear();
                mServices.addAll(category.services());
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @OnClick(R.id.back_to_categories)
    public void onBackToCategoriesClicked() {
        // Bound to the back button by the view binder; the listener obtained in onCreate handles
        // the action.
        mListener.onBackToCategoriesClicked();
    }

    @Override
    public void onAddClicked(BookingServiceModel model) {
        // This is the adapter callback registered in onViewCreated; the chosen model goes to the
        // parent unchanged.
        mListener.onServiceModelAdded(model);
    }

}
