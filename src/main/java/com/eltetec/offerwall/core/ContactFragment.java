/*
 * Drives a contact form for the offerwall: it reads OfferwallParams from its arguments, builds its
 * views in onViewCreated and asks ContactViewModel for an OfferwallState on every resume. That
 * state feeds the ad picker dialog and the agree link. A withdrawn state triggers the withdraw
 * dialog instead. The register card runs validateForm, which builds an OfferInfo, and sends it to
 * the view model together with an optional copied image path. LiveData callbacks then show toasts,
 * toggle the host's loading dialog and close the host. bindViews must run before observeViewModel
 * and onResume, because it creates the view model they use.
 */
package com.eltetec.offerwall.core;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.eltetec.offerwall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Contact form screen. It needs OfferwallParams in its arguments (see newInstance), a state result
 * before the ad picker and agree link can work, and an OfferwallHost to close, withdraw or show
 * loading.
 */
public class ContactFragment extends Fragment {
    private static final String TAG = "ContactFragment";

    private FrameLayout contactTypeLayout;
    private FrameLayout contactAdLayout;
    private FrameLayout contactImageLayout;
    private AppCompatTextView contactTypeText;
    private AppCompatTextView contactAdText;
    private AppCompatTextView contactImageText;
    private AppCompatEditText nameEdit;
    private AppCompatEditText phoneEdit;
    private AppCompatEditText emailEdit;
    private AppCompatEditText contentEdit;
    private AppCompatCheckBox termCheckBox;
    private AppCompatTextView agreeText;
    /**
     * Assigned only by validateForm after every check passes, and registerContact sends whatever
     * it last holds.
     */
    private OfferInfo contactInfo;
    private CardView cancelCard;
    private CardView regCard;
    private AppCompatTextView versionText;
    private AppCompatTextView titleText;
    private AppCompatTextView warningText;
    private AppCompatTextView regText;
    /**
     * Comes from the arguments in onCreate and is replaced in onCreateView whenever a saved bundle
     * exists. A saved bundle without KEY_DATA therefore sets it to null.
     */
    private OfferwallParams offerwallData;
    private AppCompatTextView check1Text;
    private AppCompatTextView check2Text;
    private AppCompatTextView check3Text;
    private Context context;
    /**
     * Null until the first onContactAdLoaded call, which always leaves it non-null afterwards.
     */
    private OfferwallState offerwallState;
    private CardView agreeLinkCard;
    private ContactViewModel viewModel;
    /**
     * An empty string means no ad is chosen. It becomes the picked item's subtitle in onAdSelected
     * and goes into OfferInfo as is.
     */
    private String adId = "";
    /**
     * Absolute path of the copied temp file, or null when nothing is attached. Whether it is empty
     * decides if a tap on the image row deletes the attachment or opens the gallery.
     */
    private String imagePath;
    /**
     * Set only when the attaching context implements OfferwallHost. Every use checks it for null,
     * so without a host the close, withdraw and loading calls do nothing.
     */
    private OfferwallHost host;

    public ContactFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for dialogs, toasts, resources and the view model, all of which run after attach.
        this.context = context;
        if (context instanceof OfferwallHost) {
            this.host = (OfferwallHost) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "[ELTETEC] onCreate");
        // Without arguments offerwallData stays null and is passed as null to the view model
        // requests.
        if (getArguments() != null) {
            offerwallData = (OfferwallParams) getArguments().getSerializable(OfferwallParams.KEY_DATA);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Logger.log(TAG, "[ELTETEC] onCreateView");
        // Inflate the layout for this fragment
        if (savedInstanceState != null) {
            // Restores the params after process or configuration recreation, overriding what
            // onCreate read from the arguments.
            offerwallData = (OfferwallParams) savedInstanceState.getSerializable(OfferwallParams.KEY_DATA);
        }
        return inflater.inflate(R.layout.eltetec_fragment_contact, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "[ELTETEC] onResume");
        // Runs on every resume, so coming back from the gallery or the agree link page reloads the
        // ad list and agree link. By then onViewCreated has created the view model; the null check
        // guards any earlier call.
        requestContactAd();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Written under the same key that onCreate and onCreateView read.
        if (offerwallData != null) {
            outState.putSerializable(OfferwallParams.KEY_DATA, offerwallData);
        }
    }

    /**
     * 뷰 초기화
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.log(TAG, "[ELTETEC] onViewCreated");
        // Must come first: it assigns every view field and creates viewModel, which the next three
        // calls dereference.
        bindViews(view);
        setupTexts();
        setupClickListeners();
        observeViewModel();
    }

    public static ContactFragment newInstance(OfferwallParams offerwallData) {
        ContactFragment fragment = new ContactFragment();
        Bundle args = new Bundle();
        // Uses OfferwallParams.KEY_DATA, the key onCreate reads back.
        args.putSerializable(OfferwallParams.KEY_DATA, offerwallData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shared by both picker dialogs. The type dialog reports a string, the ad dialog a TitledItem.
     */
    private final ContactSelectListener contactSelectListener = new ContactSelectListener() {
        @Override
        public void onContactTypeSelected(String typeData) {
            // An empty type string leaves the previous text and colour untouched.
            if (!TextUtils.isEmpty(typeData)) {
                contactTypeText.setText(typeData);
                applyBlackText(contactTypeText);
            }
        }

        @Override
        public void onAdSelected(TitledItem ad) {
            // Reset before checking, so an item lacking a title or subtitle leaves adId empty
            // while the label keeps its earlier text.
            adId = "";
            if (ad != null) {
                if (!TextUtils.isEmpty(ad.getTitle()) && !TextUtils.isEmpty(ad.getSubtitle())) {
                    contactAdText.setText(ad.getTitle());
                    applyBlackText(contactAdText);
                    // The title becomes the label and the subtitle becomes the id sent with the
                    // inquiry.
                    adId = ad.getSubtitle();
                }
            }
        }
    };

    private void setupTexts() {
        String title = getString(R.string.eltetec_offerwall_contact_content1);
        String warning = getString(R.string.eltetec_offerwall_contact_warning);

        // On API 24 and above the legacy mode flag is passed; older releases only have the
        // single-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titleText.setText(Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
            warningText.setText(Html.fromHtml(warning, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titleText.setText(Html.fromHtml(title));
            warningText.setText(Html.fromHtml(warning));
        }

        updateVersion();
        applyCardColor();
    }

    private void observeViewModel() {
        // Bound to the view lifecycle, so the observers stop when the view is destroyed and are
        // added again for a new view.
        viewModel.getContactAd().observe(getViewLifecycleOwner(), this::onContactAdLoaded);
        viewModel.getRegisterResult().observe(getViewLifecycleOwner(), this::onRegisterComplete);
        viewModel.getErrorEvent().observe(getViewLifecycleOwner(), this::onErrorEvent);
        viewModel.getLoadingState().observe(getViewLifecycleOwner(), this::onLoadingState);
    }

    private void requestContactAd() {
        if (viewModel != null) viewModel.requestContactAd(context, offerwallData);
    }

    private void registerContact() {
        // imagePath may be null, meaning no attachment.
        if (viewModel != null) viewModel.requestRegister(context, offerwallData, contactInfo, imagePath);
    }

    private void showWithdrawResultDialog() {
        // The dialog's confirm action forwards to host.onWithdrawConfirmed through
        // onWithdrawConfirmed.
        DialogFactory.createConfirmDialog(context, getString(R.string.eltetec_offerwall_contact_withdraw_result),
                this::onWithdrawConfirmed).show();
    }

    private void updateAgreeLink() {
        // Dereferences offerwallState, which is safe here because onContactAdLoaded replaces a
        // null state before calling this.
        if (offerwallState.isAgreeLinkShown()) {
            agreeLinkCard.setVisibility(View.VISIBLE);
            agreeText.setText(offerwallState.getAgreeText());
        } else {
            agreeLinkCard.setVisibility(View.GONE);
        }
    }

    private void updateVersion() {
        versionText.setText(getString(R.string.eltetec_powered_by, "2.1.1"));
    }

    private void applyCardColor() {
        // Tinting runs only when the theme colour is non-zero. It recolours the three check
        // labels' compound drawables and the register card, and when OfferwallPolicy.isKbPay is
        // true it also darkens the register text.
        if (OfferwallUtils.getThemeColor(offerwallData) != 0) {
            int color = OfferwallUtils.getColor(offerwallData.getConfig());
            applyTint(check1Text, color);
            applyTint(check2Text, color);
            applyTint(check3Text, color);
            regCard.setCardBackgroundColor(color);
            if (OfferwallPolicy.isKbPay(context)) {
                regText.setTextColor(ContextCompat.getColor(context, R.color.eltetec_offerwall_kb_black_color));
            }
        }
    }

    /**
     * URI 기반 파일 복사 메소드
     *
     * @param context 컨텍스트
     * @param uri     URI
     * @return 복사한 임시 파일 경로
     */
    public String copyUriToTempFile(Context context, Uri uri) {
        // Without a resolver there is nothing to read, so null is returned at once.
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            return null;
        }
        String filePrefix = "temp_file";
        String dataDir = context.getApplicationInfo().dataDir;
        // A fixed file name in the app data directory, so each new pick overwrites the previous
        // copy.
        File outputFile = new File(dataDir + File.separator + filePrefix);
        try (InputStream inputStream = contentResolver.openInputStream(uri);
             OutputStream outputStream = new FileOutputStream(outputFile)) {
            // openInputStream can yield null, which is treated like a failed copy.
            if (inputStream == null) {
                return null;
            }
            byte[] buffer = new byte[1024];

            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((read = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, read);
            }
        } catch (IOException ignore) {
            // Any IOException from opening, reading or writing makes the caller see null and keep
            // the row unattached.
            return null;
        }

        return outputFile.getAbsolutePath();
    }

    @SuppressWarnings("deprecation")
    private void applyGrayText(AppCompatTextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 added the theme-aware getColor overload; older releases use the deprecated
            // one.
            textView.setTextColor(context.getResources().getColor(R.color.eltetec_offerwall_gray_04, context.getTheme()));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.eltetec_offerwall_gray_04));
        }
    }

    /**
     * 이미지 파일명 반환 메소드
     *
     * @param context 컨텍스트
     * @param uri     URI
     * @return 이미지 파일명
     */
    public static String getDisplayName(Context context, Uri uri) {
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            // All columns are requested, and only DISPLAY_NAME of the first row is read.
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                cursor.close();
                return displayName;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // Returned when there is no resolver, no cursor or no rows; the picker callback then falls
        // back to the URI path.
        return "";
    }

    @SuppressWarnings("deprecation")
    private void applyBlackText(AppCompatTextView textView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Black marks a row as filled in, and applyGrayText restores the placeholder look.
            textView.setTextColor(context.getResources().getColor(R.color.eltetec_black, context.getTheme()));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.eltetec_black));
        }
    }

    private void bindViews(View view) {
        titleText = view.findViewById(R.id.eltetec_text_content_title);
        warningText = view.findViewById(R.id.eltetec_text_waring_title);
        check1Text = view.findViewById(R.id.eltetec_text_check1);
        check2Text = view.findViewById(R.id.eltetec_text_check2);
        check3Text = view.findViewById(R.id.eltetec_text_check3);
        contactTypeLayout = view.findViewById(R.id.eltetec_layout_contact_type);
        contactAdLayout = view.findViewById(R.id.eltetec_layout_contact_ad);
        contactImageLayout = view.findViewById(R.id.eltetec_layout_contact_image);
        contactTypeText = view.findViewById(R.id.eltetec_text_contact_type);
        contactAdText = view.findViewById(R.id.eltetec_text_contact_ad);
        contactImageText = view.findViewById(R.id.eltetec_text_contact_image);
        nameEdit = view.findViewById(R.id.eltetec_edit_contact_name);
        phoneEdit = view.findViewById(R.id.eltetec_edit_contact_phone);
        emailEdit = view.findViewById(R.id.eltetec_edit_contact_email);
        contentEdit = view.findViewById(R.id.eltetec_edit_contact_content);
        termCheckBox = view.findViewById(R.id.eltetec_check_contact_term);
        agreeText = view.findViewById(R.id.eltetec_agree_btn_text);
        agreeLinkCard = view.findViewById(R.id.eltetec_agree_link);
        cancelCard = view.findViewById(R.id.eltetec_contact_cancel);
        regCard = view.findViewById(R.id.eltetec_contact_reg);
        regText = view.findViewById(R.id.eltetec_contact_reg_text);
        versionText = view.findViewById(R.id.eltetec_offerwall_version);
        // A new view model is created with each view, so data loaded for an earlier view is not
        // reused.
        viewModel = new ContactViewModel(context);
    }

    /**
     * 이미지 파일 사이즈 반환 메소드
     *
     * @param context 컨텍스트
     * @param uri     URI
     * @return 이미지 파일 사이즈
     */
    public static Long getFileSize(Context context, Uri uri) {
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver != null) {
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row's SIZE is read.
                long size = cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE));
                cursor.close();
                return size;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        // With no resolver, cursor or row the size is 0, which passes the picker's limit check.
        return 0L;
    }

    private void onLoadingState(Boolean isLoading) {
        // isLoading true shows the host's loading dialog and false dismisses it. Nothing happens
        // without a host.
        if (host != null) {
            if (isLoading) {
                OfferwallUtils.showDialog(host.getLoadingDialog());
            } else {
                OfferwallUtils.dismissDialog(host.getLoadingDialog());
            }
        }
    }

    /**
     * 필수 입력 여부를 체크하는 메소드
     *
     * @return 통과 유무
     */
    private boolean validateForm() {
        // Checks run in a fixed order and stop at the first failure with its own toast. A row
        // counts as unpicked while its text still equals the placeholder string.
        if (TextUtils.equals(contactTypeText.getText().toString(), getString(R.string.eltetec_offerwall_contact_type1))) {
            ToastUtils.makeShortToast(context, R.string.eltetec_please_select_type).show();
            return false;
        }

        // An ad is required only for the contact_type2 type. For example, with that type selected
        // and the ad label still the placeholder, validation stops here. With any other type this
        // check is skipped and adId may stay empty.
        if (TextUtils.equals(contactAdText.getText().toString(), getString(R.string.eltetec_offerwall_contact_ad))
                && TextUtils.equals(contactTypeText.getText().toString(), getString(R.string.eltetec_offerwall_contact_type2))) {
            ToastUtils.makeShortToast(context, R.string.eltetec_please_select_ad).show();
            return false;
        }

        // TextUtils.isEmpty checks length only, so text made only of spaces passes each of these
        // checks.
        if (nameEdit.getText() == null || TextUtils.isEmpty(nameEdit.getText().toString())) {
            ToastUtils.makeShortToast(context, R.string.eltetec_please_insert_name).show();
            return false;
        }

        if (phoneEdit.getText() == null || TextUtils.isEmpty(phoneEdit.getText().toString())) {
            ToastUtils.makeShortToast(context, R.string.eltetec_please_insert_phone).show();
            return false;
        }

        if (emailEdit.getText() == null || TextUtils.isEmpty(emailEdit.getText().toString())) {
            ToastUtils.makeShortToast(context, R.string.eltetec_please_insert_email).show();
            return false;
        }

        if (contentEdit.getText() == null || TextUtils.isEmpty(contentEdit.getText().toString())) {
            ToastUtils.makeShortToast(context, R.string.eltetec_please_insert_question).show();
            return false;
        }

        // The terms checkbox is the last gate before the form data is captured.
        if (!termCheckBox.isChecked()) {
            ToastUtils.makeShortToast(context, R.string.eltetec_please_agree_term).show();
            return false;
        }

        // Captures the current field texts. The type is stored as its displayed label.
        contactInfo = new OfferInfo(contactTypeText.getText().toString(), adId, nameEdit.getText().toString(), phoneEdit.getText().toString(), emailEdit.getText().toString(), contentEdit.getText().toString());
        return true;
    }

    private void closeHost() {
        if (host != null) host.close();
    }

    private void applyTint(AppCompatTextView textView, int color) {
        try {
            // Any exception is printed and that label simply keeps its default tint.
            androidx.core.widget.TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void onWithdrawConfirmed(DialogInterface dialog, int which) {
        if (host != null) host.onWithdrawConfirmed();
    }

    private void setupClickListeners() {
        // 문의 유형 셀렉트
        contactTypeLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Passing a null list makes the shared dialog act as the type picker.
                DialogFactory.createContactDialog(context, null, contactSelectListener).show();
            }
        });

        // 문의 광고 셀렉트
        contactAdLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The ad list comes from the last loaded state. No state yet or a null list shows a
                // toast instead of the dialog.
                if (offerwallState == null || offerwallState.getItems() == null) {
                    ToastUtils.makeShortToast(context, R.string.eltetec_not_found_contact_ad).show();
                    return;
                }

                // The dialog gets the state's item list, and picks come back through onAdSelected.
                DialogFactory.createContactDialog(context, offerwallState.getItems(), contactSelectListener).show();
            }
        });

        // 사진 추가하기
        contactImageLayout.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                //사진 삭제인 경우
                if (!TextUtils.isEmpty(imagePath)) {
                    // Confirming clears imagePath and restores the placeholder text and grey
                    // colour, so the next tap opens the gallery again.
                    DialogFactory.createConfirmCancelDialog(context,
                            getString(R.string.eltetec_offerwall_contact_image_delete),
                            (dialog, which) -> {
                                dialog.dismiss();
                                imagePath = null;
                                contactImageText.setText(R.string.eltetec_offerwall_contact_image);
                                applyGrayText(contactImageText);
                            },
                            (dialog, which) -> dialog.dismiss()).show();
                } else {
                    // 갤러리를 기동하는 경우
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The result arrives in imagePickerLauncher.
                    imagePickerLauncher.launch(intent);
                }
            }
        });
        // 개인 정보 위탁 동의
        agreeLinkCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // The URL comes from the last loaded state.
                OfferwallUtils.openUrl(context, offerwallState.getAgreeUrl());
            }
        });
        // 뒤로가기
        cancelCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                closeHost();
            }
        });
        // 문의하기
        regCard.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // registerContact runs only after validateForm has just rebuilt contactInfo.
                if (validateForm()) {
                    registerContact();
                }
            }
        });
    }

    /**
     * File Extension Type 반환 메소드
     *
     * @param uri URI
     * @return File Extension Type
     */
    public static String getFileExtension(Context context, Uri uri) {
        String extension;
        // For content URIs the extension comes from the resolver's MIME type, for example
        // image/png gives png. Other schemes take it from the path. An unknown type gives null,
        // which isImageExtension rejects.
        if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            ContentResolver contentResolver = context.getContentResolver();
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            extension = mimeTypeMap.getExtensionFromMimeType(contentResolver.getType(uri));
        } else {
            extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(uri.getPath())).toString());
        }
        return extension;
    }

    private boolean isImageExtension(String extension) {
        // Only exact lowercase or uppercase spellings match, so a mixed-case value such as Jpg is
        // rejected.
        return TextUtils.equals(extension, "PNG") || TextUtils.equals(extension, "JPG") || TextUtils.equals(extension, "JPEG")
                || TextUtils.equals(extension, "png") || TextUtils.equals(extension, "jpg") || TextUtils.equals(extension, "jpeg");
    }

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is created.
     */
    private final ActivityResultLauncher<Intent> imagePickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> {
                // Cancelled picks and results without a URI are ignored silently.
                if (result.getResultCode() == Activity.RESULT_OK &&
                        result.getData() != null && result.getData().getData() != null) {
                    Uri uri = result.getData().getData();
                    // image/jpeg, image/png 지원
                    String extension = getFileExtension(context, uri);
                    if (!isImageExtension(extension)) {
                        ToastUtils.makeShortToast(context, R.string.eltetec_offerwall_image_mine_type_error).show();
                        return;
                    }
                    // 첨부 파일 크기 제한 (5120000 bytes)
                    long size = getFileSize(context, uri);
                    // The comparison is strict, so a file of exactly 5120000 bytes passes and one
                    // of 5120001 bytes is rejected. A size read as 0 always passes.
                    if (size > 5120000) {
                        ToastUtils.makeShortToast(context, R.string.eltetec_offerwall_image_file_size_over).show();
                        return;
                    }

                    String fileName = getDisplayName(context, uri);
                    if (TextUtils.isEmpty(fileName)) {
                        // Used when the provider reports no display name, so the row still shows
                        // something.
                        fileName = uri.getPath();
                    }

                    // The label is set only after the copy, so a failed copy leaves it unset.
                    imagePath = copyUriToTempFile(context, result.getData().getData());
                    // A failed copy leaves imagePath null, so the row stays in pick mode.
                    if (imagePath == null) {
                        return;
                    }
                    contactImageText.setText(fileName);
                    applyBlackText(contactImageText);
                }
            });

    // --- Callback methods ---
    private void onContactAdLoaded(OfferwallState state) {
        // A null state is replaced by an empty OfferwallState, so the ad picker and agree link
        // always have an object to read.
        if (state != null) {
            offerwallState = state;
            // A withdrawn state turns privacy agreement off and shows the withdraw dialog, and
            // the agree link is left unchanged.
            if (!state.isActive()) {
                // The stored privacy agreement is cleared before the dialog appears, so it is off
                // even if the dialog is dismissed.
                OfferwallPrefs.getInstance().setPrivacyAgree(context, false);
                showWithdrawResultDialog();
                return;
            }
        } else {
            offerwallState = new OfferwallState();
        }
        updateAgreeLink();
    }

    private void onRegisterComplete(Boolean isComplete) {
        // The toast and close happen for every emission, whatever the Boolean value.
        ToastUtils.makeShortToast(context, R.string.eltetec_offerwall_contact_complete).show();
        closeHost();
    }

    private void onErrorEvent(OfferwallError error) {
        // A toast appears only for a non-empty message, but the host closes on every error event.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.makeShortToast(context, error.getMessage()).show();
        }
        closeHost();
    }
}
