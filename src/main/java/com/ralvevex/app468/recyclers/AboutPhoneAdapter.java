/*
 * Shows a list of phone numbers in a RecyclerView and reports the number a user taps to an
 * OnPhonePickedListener. Each holder is created with the listener and receives its PhoneNumber in
 * bind. On click, it passes that number's string to the listener. The list is held by reference,
 * so the adapter must be notified after the list changes before the rows reflect it.
 */
package com.ralvevex.app468.recyclers;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvevex.app468.R;
import com.ralvevex.app468.models.about.PhoneNumber;

import java.util.List;

public class AboutPhoneAdapter extends RecyclerView.Adapter<AboutPhoneAdapter.ViewHolder> {

    @NonNull private final List<PhoneNumber> mPhoneNumbers;
    @NonNull private final OnPhonePickedListener mOnPhonePickedListener;

    public AboutPhoneAdapter(@NonNull List<PhoneNumber> phoneNumbers, @NonNull OnPhonePickedListener onPhonePickedListener) {
        mPhoneNumbers = phoneNumbers;
        mOnPhonePickedListener = onPhonePickedListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent is
        // still passed so the item root's layout params apply.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_item, parent, false);
        return new ViewHolder(root, mOnPhonePickedListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mPhoneNumbers.get(position));
    }

    @Override
    public int getItemCount() {
        return mPhoneNumbers.size();
    }

    static public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.phone_text) TextView mPhoneText;

        private PhoneNumber mPhoneNumber;
        @NonNull private final OnPhonePickedListener mOnPhonePickedListener;

        public ViewHolder(View root, @NonNull OnPhonePickedListener onPhonePickedListener) {
            super(root);
            // ButterKnife.bind fills mPhoneText and wires onPhoneClicked through the companion
            // ViewBinder.
            ButterKnife.bind(this, root);
            mOnPhonePickedListener = onPhonePickedListener;
        }

        public void bind(PhoneNumber phoneNumber) {
            // The model is stored so that a click reports the number currently bound to this
            // holder, which changes as holders are recycled.
            mPhoneNumber = phoneNumber;
            mPhoneText.setText(phoneNumber.phoneNumber());
        }

        @OnClick(R.id.phone)
        public void onPhoneClicked() {
            mOnPhonePickedListener.onPhonePicked(mPhoneNumber.phoneNumber());
        }
    }

    public interface OnPhonePickedListener {
        void onPhonePicked(String phone);
    }
}
