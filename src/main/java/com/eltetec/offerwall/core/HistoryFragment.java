/*
 * Shows the user's offer history (app name, date, coin) as a list, or a not-found panel when there
 * is none. The params and contact type come from newInstance arguments, and saved state in
 * onCreateView replaces them when present. onViewCreated binds the views, creates a
 * HistoryViewModel, asks it for the history, then observes its items, error and loading streams.
 * Items switch between the found and not-found layouts, loading toggles the host's dialog, and any
 * error closes the host. The host is the attaching context when it implements OfferwallHost;
 * otherwise the dialog and close calls do nothing.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltetec.offerwall.ResourceIds;

import java.util.List;

public class HistoryFragment extends Fragment {
    private Context context;
    private int contactType;
    private LinearLayoutCompat foundLayout;
    private AppCompatTextView foundSubtitle;
    private AppCompatTextView foundTitle;
    private OfferwallHost host;
    private List<HistoryItem> items;
    private LinearLayoutCompat notFoundLayout;
    private AppCompatTextView notFoundTitle;
    private AppCompatTextView notFoundContent;
    private AppCompatTextView notFoundDesc;
    private OfferwallParams params;
    private RecyclerView recyclerView;
    private HistoryViewModel viewModel;

    /**
     * Params are stored as a Serializable and the contact type as an int, under the same keys that
     * onCreate and onSaveInstanceState use, so both survive recreation.
     */
    public static HistoryFragment newInstance(OfferwallParams params, int contactType) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putSerializable(OfferwallParams.BUNDLE_KEY, params);
        args.putInt("ELTETEC_OFFERWALL_CONTACT_TYPE", contactType);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupTexts() {
        // Only the not-found title depends on OfferwallPolicy.isKtTicket. The found header reuses
        // the same sub and desc strings as the not-found panel.
        if (OfferwallPolicy.isKtTicket(this.context)) {
            this.notFoundTitle.setText(ResourceIds.string.eltetec_offerwall_kt_ticket_history_not_found);
        } else {
            this.notFoundTitle.setText(ResourceIds.string.eltetec_offerwall_history_not_found);
        }
        this.notFoundContent.setText(ResourceIds.string.eltetec_offerwall_history_sub);
        this.notFoundDesc.setText(ResourceIds.string.eltetec_offerwall_history_desc);
        this.foundTitle.setText(ResourceIds.string.eltetec_offerwall_history_sub);
        this.foundSubtitle.setText(ResourceIds.string.eltetec_offerwall_history_desc);
    }

    private void onError(OfferwallError error) {
        // A null error, or one with an empty message, shows no toast, but the host is closed in
        // every case, so any reported error ends the screen.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeShortToast(this.context, error.getMessage()).show();
        }
        close();
    }

    private void close() {
        if (this.host != null) {
            this.host.close();
        }
    }

    /**
     * A new adapter is built for each loaded list. The list is vertical and not reversed.
     */
    private void setupRecycler() {
        HistoryAdapter adapter = new HistoryAdapter(this.params, this.items);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setAdapter(adapter);
    }

    private void onLoading(Boolean loading) {
        if (this.host != null) {
            // Both branches act on the same dialog from the host, so a show is undone by the false
            // that the view model posts when the reply or the failure arrives.
            if (loading) {
                OfferwallUtils.showDialog(this.host.getLoadingDialog());
            } else {
                OfferwallUtils.dismissDialog(this.host.getLoadingDialog());
            }
        }
    }

    private void requestHistory() {
        if (this.viewModel != null) {
            this.viewModel.requestHistory(this.context, this.params);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Any other context leaves host null, and onLoading and close check for that before use.
        if (context instanceof OfferwallHost) {
            this.host = (OfferwallHost) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.params = (OfferwallParams) getArguments().getSerializable(OfferwallParams.BUNDLE_KEY);
            this.contactType = getArguments().getInt("ELTETEC_OFFERWALL_CONTACT_TYPE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When present, saved state overrides the arguments read in onCreate; a saved bundle
        // without the params key sets params to null.
        if (savedInstanceState != null) {
            this.params = (OfferwallParams) savedInstanceState.getSerializable(OfferwallParams.BUNDLE_KEY);
            this.contactType = savedInstanceState.getInt("ELTETEC_OFFERWALL_CONTACT_TYPE");
        }
        return inflater.inflate(ResourceIds.layout.eltetec_fragment_history, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The params key is written only when params is non-null, while the contact type is always
        // saved and is 0 if it was never set.
        if (this.params != null) {
            outState.putSerializable(OfferwallParams.BUNDLE_KEY, this.params);
        }
        outState.putInt("ELTETEC_OFFERWALL_CONTACT_TYPE", this.contactType);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters here: initViews creates the view model, and requestHistory does nothing
        // while the view model is null.
        initViews(view);
        requestHistory();
        observeViewModel();
    }

    private void initViews(View view) {
        this.recyclerView = (RecyclerView) view.findViewById(ResourceIds.id.eltetec_recycler);
        this.foundLayout = (LinearLayoutCompat) view.findViewById(ResourceIds.id.eltetec_history_found);
        this.notFoundLayout = (LinearLayoutCompat) view.findViewById(ResourceIds.id.eltetec_history_not_found);
        this.notFoundTitle = (AppCompatTextView) view.findViewById(ResourceIds.id.eltetec_history_not_found_title);
        this.notFoundContent = (AppCompatTextView) view.findViewById(ResourceIds.id.eltetec_history_not_found_content);
        this.notFoundDesc = (AppCompatTextView) view.findViewById(ResourceIds.id.eltetec_history_not_found_desc);
        this.foundTitle = (AppCompatTextView) view.findViewById(ResourceIds.id.eltetec_history_found_title);
        this.foundSubtitle = (AppCompatTextView) view.findViewById(ResourceIds.id.eltetec_history_found_title_sub);
        // A new view model is built each time the view is created, so every new view sends its own
        // history request.
        this.viewModel = new HistoryViewModel(this.context);
        setupTexts();
    }

    private void observeViewModel() {
        this.viewModel.getItems().observe(getViewLifecycleOwner(), list -> onHistoryLoaded(list));
        this.viewModel.getError().observe(getViewLifecycleOwner(), error -> onError(error));
        this.viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> onLoading(loading));
    }

    private void onHistoryLoaded(List<HistoryItem> historyItems) {
        this.items = historyItems;
        // An empty list shows the not-found panel, and that includes the empty list posted for a
        // reply without item_list. setupRecycler reads this.items, so the assignment above must
        // come first.
        if (historyItems != null && historyItems.size() > 0) {
            this.foundLayout.setVisibility(View.VISIBLE);
            this.notFoundLayout.setVisibility(View.GONE);
            setupRecycler();
            return;
        }
        this.foundLayout.setVisibility(View.GONE);
        this.notFoundLayout.setVisibility(View.VISIBLE);
    }
}
