/*
 * Builds an offerwall screen from OfferwallParams taken from saved state or the launching intent,
 * with a header strip above a content view that the subclass provides. onCreate sets the subclass
 * layout and calls init, which sets the orientation, binds views, adds the content view to the
 * container and wires the back button. The header title is computed only when the content view
 * fires its refresh callback, and onResume asks for that refresh on every resume after the first.
 * When params or the content view are missing, the screen shows a not-found dialog and finishes.
 */
package com.eltetec.offerwall.ui.base;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallPolicy;
import com.eltetec.offerwall.core.OfferwallTabPage;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.ui.common.impl.EltetecCloseImpl;

public abstract class EltetecBaseActivity extends AppCompatActivity {

    /**
     * Null here makes init show the error dialog and finish, so the view fields below are then
     * never bound.
     */
    protected OfferwallParams offerwallParams;

    /**
     * Stays null when init exits early, which is why onResume and onDestroy check it before use.
     */
    private BaseOfferwallView view;
    private AppCompatTextView headerTitle;
    private AppCompatImageView headerImage;
    private AppCompatImageButton backButton;

    private LinearLayoutCompat container;
    private LinearLayoutCompat header;
    private RelativeLayout headerContainer;

    /**
     * False until the first onResume, so that resume, which follows onCreate directly, does not
     * trigger a refresh.
     */
    private boolean resumed;

    private void setupOfferwallView() {
        view = createOfferwallView();
        // In this class updateTitle runs only through this callback, so the title and title image
        // appear only once the content view asks for a refresh.
        view.setOnRefresh(this::refreshHeader);
        // The close callbacks differ: close simply finishes, action is ignored, and a permission
        // denial goes through OfferwallUtils.finishWithForceClose instead of a plain finish.
        View contentView = view.createView(new EltetecCloseImpl() {
            @Override
            public void onClose() {
                finish();
            }

            @Override
            public void onAction() {
            }

            @Override
            public void onPermissionDenied() {
                OfferwallUtils.finishWithForceClose(EltetecBaseActivity.this);
            }
        });
        // Without a content view the screen has nothing to show, so it reports an error and closes.
        if (contentView != null) {
            // The content fills the container in both directions, replacing whatever layout params
            // it was created with.
            contentView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT
            ));
            container.addView(contentView);
        } else {
            showErrorAndFinish();
        }
    }

    private void setupBackButton() {
        // When hasBackButton returns false, the button is still looked up in bindViews but gets no
        // listener here.
        if (hasBackButton()) {
            backButton.setOnClickListener(new SafeClickListener() {
                @Override
                public void onSafeClick(View v) {
                    finish();
                }
            });
        }
    }



    private void bindViews() {
        container = findViewById(ResourceIds.id.eltetec_container);
        header = findViewById(ResourceIds.id.eltetec_header);
        // Runs before the lookups below, so any of those ids that live inside the subclass header
        // view are already attached when findViewById searches for them.
        attachHeader();
        headerContainer = findViewById(ResourceIds.id.eltetec_header_container);
        headerTitle = findViewById(ResourceIds.id.eltetec_header_title);
        headerImage = findViewById(ResourceIds.id.eltetec_header_image_title);
        backButton = findViewById(ResourceIds.id.eltetec_back);

        // Gravity needs headerTitle bound. setupViews is the subclass hook and runs last, after
        // every field in this method has been looked up.
        applyTitleGravity();
        setupViews();
    }

    private void init() {
        if (offerwallParams == null) {
            showErrorAndFinish();
            return;
        }
        // Order matters: views must be bound before the content view goes into the container and
        // before the back button gets its listener.
        applyOrientation();
        bindViews();
        setupOfferwallView();
        setupBackButton();
    }

    private void applyTitleGravity() {
        // Only special params left-align the title; otherwise the gravity from the layout is kept.
        if (OfferwallUtils.isSpecial(offerwallParams)) {
            headerTitle.setGravity(Gravity.START);
        }
    }

    private void updateTitle() {
        // A non-zero titleImage is an image resource. It replaces the text title, and the text
        // and large-text styling are skipped.
        if (headerImage != null) {
            int titleImage = OfferwallUtils.getTitleImage(offerwallParams);
            if (titleImage != 0) {
                headerTitle.setVisibility(View.GONE);
                headerImage.setVisibility(View.VISIBLE);
                headerImage.setImageResource(titleImage);
                return;
            } else {
                headerTitle.setVisibility(View.VISIBLE);
                headerImage.setVisibility(View.GONE);
            }
        }

        // The subclass title wins. The config title is used only when the subclass returns an
        // empty one, and if both are empty the text view keeps its previous text.
        if (!TextUtils.isEmpty(getHeaderTitle())) {
            headerTitle.setText(getHeaderTitle());
        } else if (OfferwallUtils.hasConfig(offerwallParams)) {
            if (!TextUtils.isEmpty(offerwallParams.getConfig().getTitle())) {
                headerTitle.setText(offerwallParams.getConfig().getTitle());
            }
        }

        // Under the ticket policy the title text is set to 20dp and bold.
        if (OfferwallPolicy.isKtTicket(this)) {
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
            headerTitle.setTypeface(headerTitle.getTypeface(), Typeface.BOLD);
        }
    }

    private void showErrorAndFinish() {
        OfferwallUtils.showNotFoundDialog(this);
        finish();
    }

    /**
     * True only with a config whose count is 0 or 1. Count 2, or no config at all, gives false.
     */
    private boolean hasSingleStep() {
        return OfferwallUtils.hasConfig(offerwallParams) && offerwallParams.getConfig().getCount() <= 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state is read first, so a recreated activity keeps the params it last saved, not
        // the ones from the intent.
        if (savedInstanceState != null) {
            offerwallParams = (OfferwallParams) savedInstanceState.getSerializable(OfferwallParams.KEY_DATA);
        } else {
            if (getIntent() != null) {
                offerwallParams = (OfferwallParams) getIntent().getSerializableExtra(OfferwallParams.KEY_DATA);
            }
        }

        // The layout must be set before init, because init's findViewById calls search it.
        setContentView(getContentLayoutId());
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (view == null) {
            return;
        }
        // Only single-step configs destroy the content view here. For multi-step or config-less
        // params it is left alone.
        if (hasSingleStep()) {
            view.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows onCreate and is skipped.
        if (resumed) {
            if (view == null) {
                return;
            }
            view.refresh();
        } else {
            resumed = true;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // When params are null nothing is saved, so a recreated activity again finds null params
        // and closes with the error dialog.
        if (offerwallParams != null) {
            outState.putSerializable(OfferwallParams.KEY_DATA, offerwallParams);
        }
    }

    private void refreshHeader() {
        // The header container may start hidden; the first refresh makes it visible before the
        // title is filled in.
        if (headerContainer.getVisibility() == View.GONE) {
            headerContainer.setVisibility(View.VISIBLE);
        }
        updateTitle();
    }

    private void applyOrientation() {
        OfferwallUtils.setOrientation(this, offerwallParams);
    }

    private void attachHeader() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = createHeaderView(inflater);
        header.addView(headerView);
    }
    public abstract View createHeaderView(LayoutInflater inflater);
    public abstract void setupViews();

    public View createDefaultHeaderView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout params from XML are dropped, and
        // attachHeader adds it to the header with that container's defaults.
        return inflater.inflate(ResourceIds.layout.eltetec_header_default, null, false);
    }

    public int getDefaultLayoutId() {
        return ResourceIds.layout.eltetec_activity_default;
    }

    public abstract String getHeaderTitle();

    public abstract boolean hasBackButton();

    public boolean allowBackNavigation() {
        return true;
    }

    /**
     * Default content is an OfferwallTabPage built from this activity and the current params.
     */
    public BaseOfferwallView createDefaultOfferwallView() {
        return new OfferwallTabPage(this, offerwallParams);
    }

    public abstract BaseOfferwallView createOfferwallView();

    public abstract int getContentLayoutId();
}
