/*
 * Shows a fixed list of appointments, handed in at creation, as a divided vertical list with a
 * placeholder when it is empty. newInstance copies the list into the arguments. onCreate takes the
 * parent fragment as the decline listener and refills mAppointments from those arguments.
 * onViewCreated builds the adapter over that same list together with the listener.
 * declineAppointment later edits the models in mAppointments in place and notifies mAdapter, which
 * is kept only while the view exists.
 */
package com.ralvevex.app468.fragments.history;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.history.AppointmentModel;
import com.ralvevex.app468.recyclers.MyAppointmentsAdapter;
import com.ralvevex.app468.recyclers.decorations.SimpleDividerItemDecoration;
import com.ralvevex.app468.utils.Logger;
import com.ralvevex.app468.views.PlaceholderView;
import com.ralvevex.app468.views.RecyclerViewWithEmptyPlaceholder;

import java.util.ArrayList;
import java.util.List;

/**
 * The bookings page of the profile: the appointments it is given, each with a decline button that
 * goes to the parent fragment, which must implement OnBookingDeclineClickedListener.
 */
public class MyAppointmentsListFragment extends Fragment {

    private static final String TAG = MyAppointmentsListFragment.class.getSimpleName();
    private static final String APPOINTMENTS_EXTRA = "APPOINTMENTS_EXTRA";

    private RecyclerViewWithEmptyPlaceholder mRecycler;
    private PlaceholderView mPlaceholder;
    private RecyclerView.Adapter mAdapter;

    private OnBookingDeclineClickedListener mOnBookingDeclineClickedListener;
    private final List<AppointmentModel> mAppointments = new ArrayList<>();

    /**
     * A null list shows as no appointments.
     */
    public static MyAppointmentsListFragment newInstance(List<AppointmentModel> appointments) {
        MyAppointmentsListFragment fragment = new MyAppointmentsListFragment();
        Bundle args = new Bundle();
        // A copy is stored so that later adds or removes on the caller's list do not change this
        // page, and it is an ArrayList so the Bundle can hold it as Serializable.
        args.putSerializable(APPOINTMENTS_EXTRA,
                appointments != null ? new ArrayList<>(appointments) : new ArrayList<AppointmentModel>());
        fragment.setArguments(args);
        return fragment;
    }

    private void onParentAttachFragment(Fragment parent) {
        try {
            // Runs from onCreate, so the listener is set before onViewCreated hands it to the
            // adapter.
            mOnBookingDeclineClickedListener = (OnBookingDeclineClickedListener) parent;
        } catch (ClassCastException e) {
            throw new ClassCastException(parent.toString() + " must implement OnBookingDeclineClickedListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "onCreate");
        onParentAttachFragment(getParentFragment());
        // Clearing first keeps the list equal to the arguments even if onCreate runs on an
        // instance that already holds entries.
        mAppointments.clear();
        mAppointments.addAll((List<AppointmentModel>) getArguments().getSerializable(APPOINTMENTS_EXTRA));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.v(TAG, "onCreateView");
        View root = inflater.inflate(R.layout.fragment_my_appointments_list, container, false);
        mRecycler = (RecyclerViewWithEmptyPlaceholder) root.findViewById(R.id.recycler);
        mPlaceholder = (PlaceholderView) root.findViewById(R.id.empty_placeholder);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.v(TAG, "onViewCreated, appointments " + mAppointments.size());
        // Nothing is loaded here, so an empty list shows the "no items" text at once.
        mPlaceholder.showText();
        mRecycler.setHasFixedSize(true);
        mRecycler.addItemDecoration(new SimpleDividerItemDecoration(getActivity()));
        mRecycler.setEmptyView(mPlaceholder);
        mRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is handed the fragment's own list and the listener; declineAppointment
        // relies on editing those same models and then notifying this adapter.
        mAdapter = new MyAppointmentsAdapter(mAppointments, mOnBookingDeclineClickedListener);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so a declineAppointment call after the view is gone only updates
        // the models; the next onViewCreated builds a new adapter over them.
        mAdapter = null;
    }

    /**
     * Marks the appointment with this id cancelled (locally only) and redraws the list if it is
     * shown; an unknown id changes nothing.
     */
    public void declineAppointment(int appointmentId) {
        Logger.v(TAG, "declineAppointment, id " + appointmentId);
        // Every match is marked, not only the first, so all appointments sharing the id are
        // cancelled.
        for (AppointmentModel appointment : mAppointments) {
            if (appointment.id() == appointmentId) {
                appointment.setStatusCancelled();
            }
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
