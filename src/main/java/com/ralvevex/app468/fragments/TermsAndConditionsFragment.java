/*
 * Builds an alert dialog whose title and body text are both picked by one boolean flag.
 * newInstance stores the flag in the arguments and onCreateDialog reads it back, so the choice
 * survives the system recreating the dialog. The text layout is inflated, filled and wrapped with
 * a title and an OK button.
 */
package com.ralvevex.app468.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ralvevex.app468.R;
import com.ralvevex.app468.utils.Logger;

/**
 * Dialog with the text of the privacy policy (newInstance(true)) or of the terms of use
 * (newInstance(false)).
 */
public class TermsAndConditionsFragment extends DialogFragment {

    private static final String TAG = TermsAndConditionsFragment.class.getSimpleName();
    /**
     * Arguments key for the flag. getBoolean returns false when the key is absent, and false
     * selects the terms of use.
     */
    private static final String PRIVACY_EXTRA = "PRIVACY_EXTRA";

    public static TermsAndConditionsFragment newInstance(boolean privacy) {
        TermsAndConditionsFragment fragment = new TermsAndConditionsFragment();
        Bundle args = new Bundle();
        args.putBoolean(PRIVACY_EXTRA, privacy);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean privacy = getArguments().getBoolean(PRIVACY_EXTRA);
        Logger.v(TAG, "onCreateDialog, privacy " + privacy);
        // The layout is inflated with no parent because the dialog attaches it later through
        // setView.
        View root = getActivity().getLayoutInflater().inflate(R.layout.fragment_terms_and_conditions, null);
        TextView textView = (TextView) root.findViewById(R.id.terms_text);
        textView.setText(privacy ? R.string.TERMS_DIALOG_PRIVACY_TEXT : R.string.TERMS_DIALOG_TERMS_TEXT);
        // The OK button has no listener, so pressing it only closes the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(privacy ? R.string.TERMS_DIALOG_PRIVACY_TITLE : R.string.TERMS_DIALOG_TERMS_TITLE)
                .setView(root)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
