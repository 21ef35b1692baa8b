/*
 * Binds the main screen layout to typed fields for the toolbar, the swipe-refresh container, the
 * web view container, the progress bar and the offline panel with its title, message and retry
 * button. inflate builds the layout unattached, optionally adds it to a parent, and passes the
 * root to bind. bind finds each of the eight child views by ID and either returns a binding
 * holding them all or throws, naming the first one missing.
 */
package com.dravera.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dravera.app.R;

public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    public final TextView offlineMessage;
    @NonNull
    public final TextView offlineTitle;
    @NonNull
    public final LinearLayout offlineView;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final Button retryButton;
    /**
     * Kept private and exposed only through getRoot, which returns it as its concrete LinearLayout
     * type.
     */
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FrameLayout webViewContainer;

    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView offlineMessage, @NonNull TextView offlineTitle, @NonNull LinearLayout offlineView, @NonNull ProgressBar progressBar, @NonNull Button retryButton, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar, @NonNull FrameLayout webViewContainer) {
        this.rootView = rootView;
        this.offlineMessage = offlineMessage;
        this.offlineTitle = offlineTitle;
        this.offlineView = offlineView;
        this.progressBar = progressBar;
        this.retryButton = retryButton;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.webViewContainer = webViewContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing the parent while not attaching lets the inflater use it for layout parameters
        // while still returning the inflated root, which bind needs; attaching is done separately
        // afterward.
        View root = layoutInflater.inflate(R.layout.activity_main, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View view) {
        // Each lookup overwrites id before searching, and every failed null check drops out of the
        // nesting to the throw below, so id always names the first view not found; for example, if
        // both the offline title and the toolbar are absent, the error names offlineTitle because
        // the search stops there.
        int id = R.id.offlineMessage;
        TextView offlineMessage = (TextView) ViewBindings.findChildViewById(view, id);
        if (offlineMessage != null) {
            id = R.id.offlineTitle;
            TextView offlineTitle = (TextView) ViewBindings.findChildViewById(view, id);
            if (offlineTitle != null) {
                id = R.id.offlineView;
                LinearLayout offlineView = (LinearLayout) ViewBindings.findChildViewById(view, id);
                if (offlineView != null) {
                    id = R.id.progressBar;
                    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
                    if (progressBar != null) {
                        id = R.id.retryButton;
                        Button retryButton = (Button) ViewBindings.findChildViewById(view, id);
                        if (retryButton != null) {
                            id = R.id.swipeRefresh;
                            SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
                            if (swipeRefresh != null) {
                                id = R.id.toolbar;
                                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
                                if (toolbar != null) {
                                    id = R.id.webViewContainer;
                                    FrameLayout webViewContainer = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                    if (webViewContainer != null) {
                                        // The root itself is cast to LinearLayout, so bind only
                                        // succeeds on a view whose root is that type; the children
                                        // were cast as they were found.
                                        return new ActivityMainBinding((LinearLayout) view, offlineMessage, offlineTitle, offlineView, progressBar, retryButton, swipeRefresh, toolbar, webViewContainer);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric ID into its resource name, so the message identifies
        // the view by name rather than by number.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
