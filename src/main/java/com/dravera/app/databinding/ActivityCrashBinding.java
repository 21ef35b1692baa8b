/*
 * Binds the crash screen layout to typed fields. inflate loads the layout without attaching it,
 * optionally adds it to the parent, and then hands the root to bind. bind looks up the copy
 * button, the details text and the restart button by ID and keeps them together with the root.
 */
package com.dravera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravera.app.R;

public final class ActivityCrashBinding implements ViewBinding {
    @NonNull
    public final Button copyButton;
    @NonNull
    public final TextView crashDetails;
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Button restartButton;

    private ActivityCrashBinding(@NonNull LinearLayout rootView, @NonNull Button copyButton, @NonNull TextView crashDetails, @NonNull Button restartButton) {
        this.rootView = rootView;
        this.copyButton = copyButton;
        this.crashDetails = crashDetails;
        this.restartButton = restartButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityCrashBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityCrashBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the layout's own root
        // instead of the parent, so bind receives the right view; attaching is done separately
        // just after.
        View root = layoutInflater.inflate(R.layout.activity_crash, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCrashBinding bind(@NonNull View view) {
        // Lookups run in a fixed order and id tracks the current one, so when any lookup fails the
        // code reaches the throw with id still naming that view; for example, if crashDetails is
        // absent, id holds R.id.crashDetails.
        int id = R.id.copyButton;
        Button copyButton = (Button) ViewBindings.findChildViewById(view, id);
        if (copyButton != null) {
            id = R.id.crashDetails;
            TextView crashDetails = (TextView) ViewBindings.findChildViewById(view, id);
            if (crashDetails != null) {
                id = R.id.restartButton;
                Button restartButton = (Button) ViewBindings.findChildViewById(view, id);
                if (restartButton != null) {
                    // The cast assumes the layout's root view is a LinearLayout.
                    return new ActivityCrashBinding((LinearLayout) view, copyButton, crashDetails, restartButton);
                }
            }
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
