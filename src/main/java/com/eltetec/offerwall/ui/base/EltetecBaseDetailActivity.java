/*
 * Shows one offer's detail and lets the user start or complete participation. onCreate reads
 * params, an app key and a direct-detail flag from saved state or the intent, then applies the
 * theme, registers the contact launcher, sets the subclass layout and calls init. init needs both
 * params and a non-empty app key. It then measures the screen width, binds views, creates two view
 * models, wires buttons and observes their LiveData. Each onResume reloads the detail. The loaded
 * detail is stored in offerDetail and drawn by bindDetail. The confirm button chooses, by
 * participation state, between an ATTP request (performAction) and a completion request
 * (performBridgeCall). The second view model's results then open a URL, launch the app, or end the
 * screen.
 */
package com.eltetec.offerwall.ui.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallPrefs;
import com.eltetec.offerwall.core.AttpResult;
import com.eltetec.offerwall.core.Constants;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.ImageLoaderFactory;
import com.eltetec.offerwall.core.OfferDetail;
import com.eltetec.offerwall.core.OfferDetailViewModel;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.OfferwallPolicy;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.OfferwallViewModel;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.core.ToastUtils;
import com.eltetec.offerwall.ui.contact.EltetecContactActivity;
import com.eltetec.offerwall.ui.contact.EltetecContactLandscapeActivity;
import com.eltetec.offerwall.util.network.tools.ImageLoader;
import com.eltetec.offerwall.util.network.tools.NetworkImageView;

public abstract class EltetecBaseDetailActivity extends AppCompatActivity {

    /**
     * Null makes init finish before anything is bound.
     */
    protected OfferwallParams data;
    /**
     * Null until the first detail arrives. getParticipationState, applyDefaultTextStyle and
     * getDefaultDetailText dereference it without a check, so they need a loaded detail, as
     * bindDetail and the confirm click provide.
     */
    protected OfferDetail offerDetail;

    private RelativeLayout headerContainer;
    private AppCompatImageButton backButton;
    private RelativeLayout typeContainer;
    private AppCompatTextView headerTitle;
    private AppCompatTextView typeText;
    private AppCompatTextView titleText;
    private AppCompatTextView contentText;
    private NetworkImageView bannerImage;
    private NetworkImageView iconImage;
    private AppCompatTextView rewardText;
    private CardView confirmCard;
    private AppCompatTextView confirmText;
    private AppCompatTextView explanationText;
    private AppCompatTextView noticeText;
    private FrameLayout contactButton;
    private RelativeLayout bannerLayout;
    private AppCompatTextView bannerTitleText;
    private RelativeLayout footerContainer;

    /**
     * Passed to every detail, ATTP and completion request, and returned in the result intent by
     * finishWithResult.
     */
    private String appKey;
    /**
     * Width in pixels of the default display, read once in init; banner heights are derived from
     * it.
     */
    private int screenWidth;

    private ActivityResultLauncher<Intent> contactLauncher;

    private OfferDetailViewModel viewModel;
    private OfferwallViewModel offerwallViewModel;

    private Dialog progressDialog;
    private ImageLoader imageLoader;

    /**
     * Gates whether the reward text takes the offer's reward colour in bindDetail.
     */
    private boolean pointColorEnabled;
    /**
     * Its only effect here is that applyNightModeIfNeeded, called from onDestroy, acts just for
     * screens opened with this flag set.
     */
    private boolean directDetail = false;

    private void applyTheme() {
        OfferwallUtils.applyTheme(this, data);
    }

    private void bindViews() {
        headerContainer = findViewById(ResourceIds.id.eltetec_header_container);
        backButton = findViewById(ResourceIds.id.eltetec_back);

        typeContainer = findViewById(ResourceIds.id.eltetec_type_container);
        headerTitle = findViewById(ResourceIds.id.eltetec_header_title);
        typeText = findViewById(ResourceIds.id.eltetec_type);
        titleText = findViewById(ResourceIds.id.eltetec_title);
        contentText = findViewById(ResourceIds.id.eltetec_content);

        bannerImage = findViewById(ResourceIds.id.eltetec_banner);
        iconImage = findViewById(ResourceIds.id.eltetec_image_icon);
        rewardText = findViewById(ResourceIds.id.eltetec_reward);
        confirmCard = findViewById(ResourceIds.id.eltetec_confirm);
        confirmText = findViewById(ResourceIds.id.eltetec_confirm_text);
        explanationText = findViewById(ResourceIds.id.eltetec_explanation);
        noticeText = findViewById(ResourceIds.id.eltetec_notice_desc);
        contactButton = findViewById(ResourceIds.id.eltetec_contact);

        bannerLayout = findViewById(ResourceIds.id.eltetec_layout_banner);
        bannerTitleText = findViewById(ResourceIds.id.eltetec_banner_title);

        footerContainer = findViewById(ResourceIds.id.eltetec_footer_container);

        // The dialog, loader and both view models are created here, so observeViewModel and
        // requestDetail can use them only after bindViews has run.
        progressDialog = DialogFactory.createProgressDialog(this);
        imageLoader = ImageLoaderFactory.getImageLoader(this);
        offerwallViewModel = new OfferwallViewModel(this);
        viewModel = new OfferDetailViewModel(this);

        applyTitleGravity();
        applyFooterColor();
        // The subclass hook runs after every lookup and helper above, and before init sets
        // pointColorEnabled.
        initCustomDetailView();
    }

    private void init() {
        // Finishing here leaves the views and view models null and sets no result; onResume still
        // runs afterwards, hence the null check in requestDetail.
        if (data == null || TextUtils.isEmpty(appKey)) {
            finish();
            return;
        }

        // The measured width feeds getScaledHeight when the banner is sized.
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = manager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenWidth = size.x;

        bindViews();
        setupButtons();
        observeViewModel();

        // The header always shows the fixed detail title string. The ticket policy then makes it
        // 20dp and bold.
        headerTitle.setText(ResourceIds.string.eltetec_offerwall_detail_title);
        if (OfferwallPolicy.isKtTicket(this)) {
            headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
            headerTitle.setTypeface(headerTitle.getTypeface(), Typeface.BOLD);
        }

        // Set after initCustomDetailView has run. A subclass that disables point colour there is
        // overridden, so it must do so later for it to stick.
        pointColorEnabled = true;
    }

    private void applyTitleGravity() {
        if (OfferwallUtils.isSpecial(data)) {
            headerTitle.setGravity(Gravity.START);
        }
    }

    private void finishWithResult() {
        Intent returnIntent = new Intent();
        // The same extra key that onCreate reads, so the caller gets back the app key this screen
        // was opened with.
        returnIntent.putExtra("ELTETEC_OFFERWALL_APP_KEY", appKey);
        this.setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    private void observeViewModel() {
        // Detail view model: a loaded detail is bound, an error shows a toast and finishes, and
        // the loading flag toggles the progress dialog.
        viewModel.getDetail().observe(this, this::onOfferLoaded);
        viewModel.getError().observe(this, this::onErrorFinish);
        viewModel.getLoading().observe(this, this::setLoadingVisible);

        // Offerwall view model: an ATTP result opens a URL, a completion result launches the app,
        // an error goes through onErrorHandled, and loading shares the same progress dialog.
        offerwallViewModel.getAttpResult().observe(this, this::onOpenUrl);
        offerwallViewModel.getCompResult().observe(this, this::onLaunchResult);
        offerwallViewModel.getErrorState().observe(this, this::onErrorHandled);
        offerwallViewModel.getLoadingState().observe(this, this::setDialogVisible);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            data = (OfferwallParams) savedInstanceState.getSerializable(OfferwallParams.KEY_DATA);
            appKey = savedInstanceState.getString("ELTETEC_OFFERWALL_APP_KEY");
            directDetail = savedInstanceState.getBoolean("ELTETEC_OFFERWALL_DIRECT_DETAIL", false);
        } else {
            if (getIntent() != null) {
                data = (OfferwallParams) getIntent().getSerializableExtra(OfferwallParams.KEY_DATA);
                appKey = getIntent().getStringExtra("ELTETEC_OFFERWALL_APP_KEY");
                directDetail = getIntent().getBooleanExtra("ELTETEC_OFFERWALL_DIRECT_DETAIL", false);
            }
        }
        // Runs before setContentView, which is where a theme change must happen to affect the
        // inflated layout.
        applyTheme();
        // registerForActivityResult must be called before the activity reaches the started state,
        // so it is done here in onCreate.
        registerContactLauncher();
        setContentView(getLayoutId());
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so night mode is applied on the way out only for
        // direct-detail screens.
        applyNightModeIfNeeded();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, so the detail and button state are fetched
        // again after the user returns from an opened URL or app.
        requestDetail();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (data != null) {
            outState.putSerializable(OfferwallParams.KEY_DATA, data);
        }
        outState.putString("ELTETEC_OFFERWALL_APP_KEY", appKey);
        outState.putBoolean("ELTETEC_OFFERWALL_DIRECT_DETAIL", directDetail);
    }

    private void performAction() {
        OfferwallUtils.requestAttp(offerwallViewModel, this, data, appKey);
    }

    private void performBridgeCall() {
        OfferwallUtils.requestComp(offerwallViewModel, this, data, appKey);
    }

    private void requestDetail() {
        // Guards the case where init finished early and the view models were never created.
        if (viewModel != null) {
            viewModel.loadDetail(this, data, appKey);
        }
    }

    private void registerContactLauncher() {
        contactLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                this::handleContactResult);
    }

    private void handleContactResult(ActivityResult result) {
        // Only an OK result with extras can force-close this screen; any other result leaves it
        // open.
        if (result != null && result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null && result.getData().getExtras() != null) {
                boolean forceClose = result.getData().getBooleanExtra("ELTETEC_OFFERWALL_FORECE_CLOSE", false);
                if (forceClose) {
                    OfferwallUtils.finishWithForceClose(this);
                }
            }
        }
    }

    private void applyFooterColor() {
        // A theme colour of 0 leaves the footer's layout background untouched, as does a layout
        // without a footer.
        if (getThemeColor() != 0 && footerContainer != null) {
            footerContainer.setBackgroundColor(getThemeColor());
        }
    }

    public void applyNightModeIfNeeded() {
        // Acts only when the screen was opened with the direct-detail flag and params are present.
        if (data != null && directDetail) {
            OfferwallUtils.applyNightMode(data);
        }
    }

    public String getDefaultDetailText() {
        // Formats the offer's coin amount with the params; offerDetail must already be loaded.
        return OfferwallUtils.formatTitle(this, offerDetail.getCoin(), data);
    }

    public abstract int getThemeColor();

    public int getDefaultLayoutId() {
        return ResourceIds.layout.eltetec_detail_activity_default;
    }

    public void bindDetail() {
        // Before the first load this does nothing, so the header container keeps its layout
        // visibility.
        if (offerDetail == null) {
            return;
        }
        if (headerContainer != null) headerContainer.setVisibility(View.VISIBLE);

        // The config colour is written into offerDetail itself, so the reward text and the button
        // colour chosen in applyDefaultTextStyle both use it.
        if (OfferwallUtils.hasConfig(data)) {
            int color = OfferwallUtils.getColor(data.getConfig());
            // The value is applied as the reward colour unless it is 0 or the default colour
            // constant.
            if (color != 0 && color != Constants.DEFAULT_COLOR) {
                offerDetail.setRewardColor(color);
            }
        }

        // The banner appears only with a non-empty URL, a visible-banner flag and non-bar params.
        // Its height is set on the banner layout when the layout has one, otherwise on the image
        // itself.
        if (!TextUtils.isEmpty(offerDetail.getBannerUrl()) && offerDetail.isBannerVisible() && !OfferwallUtils.isBarType(data)) {
            if (bannerLayout != null) {
                bannerLayout.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams params = bannerLayout.getLayoutParams();
                params.height = getScaledHeight(screenWidth);
                bannerLayout.setLayoutParams(params);
            } else {
                ViewGroup.LayoutParams params = bannerImage.getLayoutParams();
                params.height = getScaledHeight(screenWidth);
                bannerImage.setLayoutParams(params);
            }
            bannerImage.setVisibility(View.VISIBLE);
            bannerImage.setImageUrl(offerDetail.getBannerUrl(), imageLoader);
        } else {
            if (bannerLayout != null) bannerLayout.setVisibility(View.GONE);
            bannerImage.setVisibility(View.GONE);
        }

        iconImage.setImageUrl(offerDetail.getIconUrl(), imageLoader);

        int color = OfferwallUtils.getColorForType(this, offerDetail.getAdCategoryInt());
        // The type container's background must be a GradientDrawable for this cast; it gets a 1dp
        // stroke in the category colour, which also tints the type text.
        GradientDrawable drawable = (GradientDrawable) typeContainer.getBackground();
        drawable.setStroke(OfferwallUtils.dpToPx(this, 1.0F), color);
        typeText.setTextColor(color);
        typeText.setText(offerDetail.getTypeText());

        // Premium params with a visible banner show the subtitle in both title views; all other
        // cases show the title.
        if (offerDetail.isBannerVisible() && OfferwallUtils.isPremiumType(data)) {
            if (bannerTitleText != null) bannerTitleText.setText(offerDetail.getSubtitle());
            titleText.setText(offerDetail.getSubtitle());
        } else {
            if (bannerTitleText != null) bannerTitleText.setText(offerDetail.getTitle());
            titleText.setText(offerDetail.getTitle());
        }

        if (!TextUtils.isEmpty(offerDetail.getContent())) {
            contentText.setText(offerDetail.getContent());
        } else {
            contentText.setVisibility(View.GONE);
        }

        // The reward view is optional. Its text comes from the subclass, and its colour is set
        // only while pointColorEnabled is true.
        if (rewardText != null) {
            rewardText.setText(getDetailText());
            if (pointColorEnabled) rewardText.setTextColor(offerDetail.getRewardColor());
        }
        explanationText.setText(offerDetail.getExplanation());
        if (noticeText != null) noticeText.setText(offerDetail.getNoticeDesc());
        // The subclass restyles the confirm button on every bind, so the button follows each
        // reloaded status.
        applyTextStyle(confirmText);
    }

    public int getDefaultScaledHeight(int screenWidth) {
        // With a 1080px screen and a 32dp margin that converts to 96px, (1080 - 96) * 1.083 =
        // 1065.67, cast down to 1065.
        return (int) ((screenWidth - OfferwallUtils.dpToPx(this, 32.0F)) * 1.083F);
    }

    public void applyDefaultTextStyle(AppCompatTextView buttonText) {
        String text;
        int color;
        // State 1 uses the custom button text or the join string. State 2 uses, for CPI, the
        // custom confirm text or the confirm string, and otherwise the complete string. Both use
        // the reward colour. State 0 (ATTP required) shows the complete string on gray.
        switch (getParticipationState()) {
            case 1:
                text = TextUtils.isEmpty(offerDetail.getButtonText()) ? getString(ResourceIds.string.eltetec_offerwall_participation_join) : offerDetail.getButtonText();
                color = offerDetail.getRewardColor();
                break;
            case 2:
                if (TextUtils.equals(offerDetail.getRewardType(), "CPI")) {
                    text = TextUtils.isEmpty(offerDetail.getConfirmText()) ? getString(ResourceIds.string.eltetec_offerwall_participation_confirm) : offerDetail.getConfirmText();
                    color = offerDetail.getRewardColor();
                } else {
                    text = getString(ResourceIds.string.eltetec_offerwall_participation_complete);
                    color = offerDetail.getRewardColor();
                }
                break;
            default:
                text = getString(ResourceIds.string.eltetec_offerwall_participation_complete);
                color = ContextCompat.getColor(this, ResourceIds.color.eltetec_offerwall_gray_04);
                break;
        }
        buttonText.setText(text);
        confirmCard.setCardBackgroundColor(color);
    }

    public void setPointColorEnabled(boolean enabled) {
        pointColorEnabled = enabled;
    }

    /**
     * Shows or hides the header title. Partner screens hide it after super.onCreate; a screen
     * that closed in init has no title to hide.
     */
    public void setTitleVisible(boolean visible) {
        if (headerTitle != null) {
            headerTitle.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Mapping: an ATTP requirement gives 0 and also records the app key; status 0 gives 1; status
     * 1 gives 2; any other status gives 1. Both the click handler and applyDefaultTextStyle call
     * this, so the recording happens each time.
     */
    public int getParticipationState() {
        if (offerDetail.isAttpRequired()) {
            OfferwallPrefs.getInstance().setAttpAppkey(this, appKey);
            return 0;
        } else if (offerDetail.getStatus() == 0) {
            return 1;
        } else if (offerDetail.getStatus() == 1) {
            return 2;
        }
        return 1;
    }

    private void openContact(View view) {
        // Under this policy a dialog replaces the contact screen. Otherwise the portrait or
        // landscape contact activity is chosen from the params, and its result comes back to
        // handleContactResult.
        if (OfferwallPolicy.isWezuro(this)) {
            OfferwallUtils.showContactDialog(this);
        } else {
            Intent intent;
            if (OfferwallUtils.isLandscape(data)) {
                intent = new Intent(this, EltetecContactLandscapeActivity.class);
            } else {
                intent = new Intent(this, EltetecContactActivity.class);
            }
            intent.putExtra(OfferwallParams.KEY_DATA, data);
            contactLauncher.launch(intent);
        }
    }

    private void setupButtons() {
        // Back finishes without setting a result.
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                finish();
            }
        });
        confirmCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Clicks before the first detail load are ignored.
                if (offerDetail == null) {
                    return;
                }
                switch (getParticipationState()) {
                    // State 1: a non-CPI offer sends an ATTP request. A CPI offer does so only
                    // when its package is not installed yet; if it is installed, a toast is shown
                    // and nothing is sent.
                    case 1: {
                        if (!offerDetail.getRewardType().equals("CPI")) {
                            performAction();
                            return;
                        } else {
                            if (OfferwallUtils.isPackageInstalled(EltetecBaseDetailActivity.this, offerDetail.getPackageName())) {
                                ToastUtils.makeShortToast(EltetecBaseDetailActivity.this, ResourceIds.string.eltetec_offerwall_already_installed).show();
                                return;
                            } else {
                                performAction();
                                return;
                            }
                        }
                    }
                    // State 2: a CPI offer whose package is missing shows a toast and sends a
                    // fresh ATTP request instead. An installed CPI offer, or any non-CPI offer,
                    // sends the completion request.
                    case 2: {
                        if (offerDetail.getRewardType().equals("CPI")) {
                            if (!OfferwallUtils.isPackageInstalled(EltetecBaseDetailActivity.this, offerDetail.getPackageName())) {
                                ToastUtils.makeShortToast(EltetecBaseDetailActivity.this, ResourceIds.string.eltetec_offerwall_not_installed).show();
                                performAction();
                                return;
                            }
                        }
                        performBridgeCall();
                        break;
                    }
                    // State 0, reported when ATTP is required, does nothing on click, though the
                    // state check has already recorded the app key.
                    default:
                        break;
                }
            }
        });
        if (contactButton != null) {
            contactButton.setOnClickListener(this::openContact);
        }
    }

    private void onOfferLoaded(OfferDetail detail) {
        // Each load replaces the stored detail and redraws the whole screen.
        offerDetail = detail;
        bindDetail();
    }

    private void onErrorFinish(OfferwallError error) {
        // A message is toasted only when present; the screen finishes either way without setting a
        // result.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeShortToast(this, error.getMessage()).show();
        }
        finish();
    }

    private void onLaunchResult(AttpResult result) {
        // After any toast, it launches the offer's package; a launch failure is only printed and
        // the screen stays open.
        if (result == null) {
            return;
        }
        if (!TextUtils.isEmpty(result.getMessage())) {
            ToastUtils.makeShortToast(this, result.getMessage()).show();
        }
        try {
            OfferwallUtils.launchApp(this, offerDetail.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setLoadingVisible(Boolean visible) {
        if (visible) {
            OfferwallUtils.showDialog(progressDialog);
        } else {
            OfferwallUtils.dismissDialog(progressDialog);
        }
    }

    private void onOpenUrl(AttpResult result) {
        if (result == null) {
            return;
        }
        // The ATTP result's URL is handed to OfferwallUtils.openUrl.
        OfferwallUtils.openUrl(this, result.getUrl());
    }

    private void onErrorHandled(OfferwallError error) {
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            // Known codes record the error's extra as a completed or daily app key and then toast.
            // The unknown-error code shows a confirm dialog instead, and any other code just
            // toasts.
            if (error.isKnownCode(error.getCode())) {
                if (error.isCompletedCode(error.getCode())) {
                    OfferwallPrefs.getInstance().addCompletedAppkey(this, error.getExtra());
                } else if (error.isDailyCode(error.getCode())) {
                    OfferwallPrefs.getInstance().addDailyAppkey(this, error.getExtra());
                }
                ToastUtils.makeShortToast(this, error.getMessage()).show();
            } else if (error.getCode() == OfferwallError.UNKNOWN_ERROR) {
                DialogFactory.createConfirmDialog(this, error.getMessage(), this::onConfirmDismiss).show();
            } else {
                ToastUtils.makeShortToast(this, error.getMessage()).show();
            }
            // Code 88 keeps the screen open after the message, and 9999 until its dialog is
            // confirmed. Every other path, including a null error or an empty message, finishes
            // with RESULT_OK and the app key.
            if (error.getCode() == OfferwallError.CODE_88 || error.getCode() == OfferwallError.UNKNOWN_ERROR) {
                return;
            }
        }

        finishWithResult();
    }

    /**
     * Confirm-dialog listener: closing the dialog also ends the screen with RESULT_OK and the app
     * key.
     */
    private void onConfirmDismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
        finishWithResult();
    }

    /**
     * Mirrors setLoadingVisible, so both view models drive the one progress dialog.
     */
    private void setDialogVisible(Boolean visible) {
        if (visible) {
            OfferwallUtils.showDialog(progressDialog);
        } else {
            OfferwallUtils.dismissDialog(progressDialog);
        }
    }

    /**
     * Subclass hooks: banner height from the screen width, confirm-button styling, extra view
     * setup run at the end of bindViews, reward text, and the layout resource.
     */
    public abstract int getScaledHeight(int screenWidth);
    public abstract void applyTextStyle(AppCompatTextView buttonText);
    public abstract void initCustomDetailView();
    public abstract String getDetailText();
    public abstract int getLayoutId();
}
