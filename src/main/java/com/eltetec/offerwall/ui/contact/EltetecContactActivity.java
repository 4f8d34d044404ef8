/*
 * Shows a customer-service contact screen built from OfferwallParams, a title, a contact type and
 * two flags, read from the restored state bundle or the launching intent. Night mode, layout and
 * header are chosen from the config's dark-mode value and OfferwallPolicy checks before the screen
 * is filled in. With directContact set, a view model request runs first and the pages are built
 * only once it reports a result or an error, while its loading state drives a lazily created
 * progress dialog; otherwise the pages are built at once. The pages are either a single contact
 * page with no tabs, or contact plus history with a tab strip linked to the pager. The close
 * button and system back both finish through one callback, which first returns a coupon-box result
 * when that flag is set.
 */
package com.eltetec.offerwall.ui.contact;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import androidx.activity.OnBackPressedCallback;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.ContactFragment;
import com.eltetec.offerwall.core.ContactType;
import com.eltetec.offerwall.core.DialogFactory;
import com.eltetec.offerwall.core.HistoryFragment;
import com.eltetec.offerwall.core.OfferwallPolicy;
import com.eltetec.offerwall.core.OfferwallParams;
import com.eltetec.offerwall.core.OfferwallError;
import com.eltetec.offerwall.core.OfferwallHost;
import com.eltetec.offerwall.core.OfferwallPagerAdapter;
import com.eltetec.offerwall.core.OfferwallPrefs;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.OfferwallViewModel;
import com.eltetec.offerwall.core.SafeClickListener;

import java.util.Objects;

import java.util.ArrayList;

public class EltetecContactActivity extends AppCompatActivity implements OfferwallHost {
    private ViewPager2 viewPager;
    private TabLayout tabLayout;
    private View tabLine;
    private LinearLayoutCompat headerInclude;
    private AppCompatImageButton backButton;
    /**
     * When null, init shows the not-found dialog and finishes; when non-null, onCreate reads its
     * config to pick the night mode.
     */
    private OfferwallParams contactData;
    private String title;
    /**
     * Held as an enum ordinal; setupPages uses it as an index into ContactType.values(), so it
     * must be a valid ordinal, and it defaults to the ordinal of non when the intent has no extra.
     */
    private int contactType = ContactType.non.ordinal();
    /**
     * Read only by backCallback, to decide whether to return RESULT_OK with the coupon-box extra.
     */
    private boolean couponBoxEnabled;
    private boolean directContact;
    /**
     * Created lazily by getLoadingDialog, so it stays null until loading is first shown.
     */
    private Dialog dialog;

    private OfferwallViewModel viewModel;

    private void addHeaderView() {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The checks run in order and the first match wins, so TheSsen takes precedence over
        // the others. Exactly one header view is added.
        if (OfferwallPolicy.isTheSsen(this)) {
            headerInclude.addView(layoutInflater.inflate(ResourceIds.layout.eltetec_header_thessen, null, false));
        } else if (OfferwallPolicy.isLpoint(this)
                || OfferwallPolicy.isFinnq(this)
                || OfferwallPolicy.isKbPay(this)
                || OfferwallPolicy.isFinnqDailyFunding(this)) {
            headerInclude.addView(layoutInflater.inflate(ResourceIds.layout.eltetec_header_lpoint, null, false));
        } else if (OfferwallPolicy.isIbk(this)) {
            headerInclude.addView(layoutInflater.inflate(ResourceIds.layout.eltetec_header_ibk, null, false));
        } else {
            headerInclude.addView(layoutInflater.inflate(ResourceIds.layout.eltetec_header_default, null, false));
        }
    }

    private void setupCloseButton() {
        backButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                close();
            }
        });
    }

    private void applyContactStyle() {
        // The contact-only screen has one page, so the tab strip is hidden and only the line under
        // it is shown.
        tabLayout.setVisibility(View.GONE);

        if (tabLine != null) {
            tabLine.setVisibility(View.VISIBLE);
        }

        // The colour is applied only when the theme colour is non-zero; otherwise the line keeps
        // its layout colour.
        if (OfferwallUtils.getThemeColor(contactData) != 0) {
            int color = OfferwallUtils.getColor(contactData.getConfig());
            if (OfferwallPolicy.isWezuro(this)) {
                tabLine.setBackgroundColor(ContextCompat.getColor(this, ResourceIds.color.eltetec_offerwall_wezuro_text_color));
            } else {
                tabLine.setBackgroundColor(color);
            }
        }
    }

    private void bindViews() {
        viewPager = findViewById(ResourceIds.id.eltetec_pager);
        tabLayout = findViewById(ResourceIds.id.eltetec_tab);
        tabLine = findViewById(ResourceIds.id.eltetec_tab_line);
        headerInclude = findViewById(ResourceIds.id.eltetec_header_include);
    }

    private void exitWithError() {
        OfferwallUtils.showNotFoundDialog(this);
        finish();
    }

    private void setupPages() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        OfferwallPagerAdapter pagerAdapter = new OfferwallPagerAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);

        // The contact type picks the page set: contact gives one page with no tabs, while every
        // other value, including non, gives the contact and history pages with tabs.
        switch (ContactType.values()[contactType]) {
            case contact:
                fragments.add(ContactFragment.newInstance(contactData));
                applyContactStyle();
                break;

            default:
                fragments.add(ContactFragment.newInstance(contactData));
                fragments.add(HistoryFragment.newInstance(contactData, contactType));

                // Attaching creates one tab per adapter item and names each through setTabTitle,
                // so with two pages the tabs read contact, then history.
                TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager,
                        (tab, position) -> setTabTitle(tab, position));
                mediator.attach();

                viewPager.setCurrentItem(0);
                // A limit of 1 keeps the neighbouring page alive, so with only two pages both stay
                // created while the user switches tabs.
                viewPager.setOffscreenPageLimit(1);

                tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        viewPager.setCurrentItem(tab.getPosition());
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {
                    }
                });

                // Wezuro uses a fixed colour resource, and KB Pay keeps the layout
                // defaults. The others use the theme colour, with IBK passing gray_04 where
                // the rest pass gray_06.
                if (OfferwallUtils.getThemeColor(contactData) != 0) {
                    if (OfferwallPolicy.isWezuro(this)) {
                        int color = ContextCompat.getColor(this, ResourceIds.color.eltetec_offerwall_wezuro_text_color);
                        tabLayout.setSelectedTabIndicatorColor(color);
                        tabLayout.setTabTextColors(
                                ContextCompat.getColor(this, ResourceIds.color.eltetec_offerwall_gray_06),
                                color
                        );
                        tabLine.setBackgroundColor(color);
                    } else if (!OfferwallPolicy.isKbPay(this)) {
                        int color = OfferwallUtils.getColor(contactData.getConfig());
                        tabLayout.setSelectedTabIndicatorColor(color);

                        if (OfferwallPolicy.isIbk(this)) {
                            tabLayout.setTabTextColors(
                                    ContextCompat.getColor(this, ResourceIds.color.eltetec_offerwall_gray_04),
                                    color
                            );
                        } else {
                            tabLayout.setTabTextColors(
                                    ContextCompat.getColor(this, ResourceIds.color.eltetec_offerwall_gray_06),
                                    color
                            );
                        }

                        tabLine.setBackgroundColor(color);
                    }
                }

                // The line under the tabs is shown whether or not a theme colour was applied
                // above.
                tabLine.setVisibility(View.VISIBLE);
                // Runs after mediator.attach because the tabs exist only once the mediator has
                // populated them; before that the loop would find no tabs.
                setupTabLongClicks();
                break;
        }
    }

    private void observeViewModel() {
        // Observing with this activity as lifecycle owner delivers values only while it is active
        // and drops the observers on destroy. A result and an error both lead to setupPages, so
        // the pages appear whether the request succeeds or fails.
        viewModel.getSetResult().observe(this,
                value -> onSetResult(value));
        viewModel.getErrorState().observe(this,
                value -> onSetError(value));
        viewModel.getLoadingState().observe(this,
                value -> setDialogVisible(value));
    }


    private void init() {
        // The layout is already set when this runs, so a null contactData exits after inflation
        // but before any view is bound.
        if (contactData == null) {
            exitWithError();
        } else {
            bindViews();
            // setupHeader assigns backButton, so it must run before setupCloseButton, which sets
            // its listener.
            setupHeader();
            setupCloseButton();

            if (directContact) {
                viewModel = new OfferwallViewModel(this);
                // The request is sent before the observers are attached; LiveData hands its latest
                // value to a new active observer, so a value set in between still arrives.
                viewModel.requestSet(this, contactData);

                observeViewModel();
            } else {
                setupPages();
            }
        }
    }

    private void setupTabLongClicks() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            if (tabLayout.getTabAt(i) != null) {
                try {
                    // Each tab's view gets a listener that returns true, and any exception while
                    // reaching a tab view is dropped so the loop goes on to the next tab.
                    Objects.requireNonNull(tabLayout.getTabAt(i)).view.setOnLongClickListener(v -> consumeLongClick(v));
                } catch (Exception ignored) {
                }
            }
        }
    }

    private void setupHeader() {
        // The header view must be added first, because the title, the container and the back
        // button below are looked up by id after it is inflated.
        addHeaderView();

        AppCompatTextView titleView = findViewById(ResourceIds.id.eltetec_header_title);
        RelativeLayout headerContainer = findViewById(ResourceIds.id.eltetec_header_container);

        headerContainer.setVisibility(View.VISIBLE);
        headerContainer.setBackgroundColor(ContextCompat.getColor(this, ResourceIds.color.eltetec_white));

        backButton = findViewById(ResourceIds.id.eltetec_back);
        // A null or empty title falls back to the customer-service string.
        titleView.setText(TextUtils.isEmpty(title)
                ? getString(ResourceIds.string.eltetec_offerwall_customer_service)
                : title);

        // KT Ticket shows the title at 20dp in bold, keeping the current typeface.
        if (OfferwallPolicy.isKtTicket(this)) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20.0F);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        }

        // When isSpecial holds, the title aligns to the start edge; otherwise it keeps the gravity
        // from the header layout.
        if (OfferwallUtils.isSpecial(contactData)) {
            titleView.setGravity(Gravity.START);
        }
    }

    @Override
    public void close() {
        // Closing goes through the back callback, so the close button also returns the coupon-box
        // result when that flag is set.
        backCallback.handleOnBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // A restored bundle takes priority over the intent, so state survives recreation even
            // if the intent has changed.
            contactData = (OfferwallParams) savedInstanceState.getSerializable(OfferwallParams.CONTACT_DATA_KEY);
            title = savedInstanceState.getString("ELTETEC_OFFERWALL_CONTACT_TITLE");
            contactType = savedInstanceState.getInt("ELTETEC_OFFERWALL_CONTACT_TYPE");
            couponBoxEnabled = savedInstanceState.getBoolean("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX");
            directContact = savedInstanceState.getBoolean("ELTETEC_OFFERWALL_DIRECT_CONTACT");
        } else if (getIntent() != null) {
            contactData = (OfferwallParams) getIntent()
                    .getSerializableExtra(OfferwallParams.CONTACT_DATA_KEY);
            title = getIntent().getStringExtra("ELTETEC_OFFERWALL_CONTACT_TITLE");
            // The default is the field's current value, the ordinal of non, so a missing extra
            // selects the tabbed contact-and-history screen.
            contactType = getIntent().getIntExtra("ELTETEC_OFFERWALL_CONTACT_TYPE", contactType);
            couponBoxEnabled = getIntent().getBooleanExtra("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", false);
            directContact = getIntent().getBooleanExtra("ELTETEC_OFFERWALL_DIRECT_CONTACT", false);
        }

        // The callback is registered enabled, so every system back press runs handleOnBackPressed
        // instead of the default finish.
        getOnBackPressedDispatcher().addCallback(backCallback);

        // Skipped when contactData is null; init then shows the not-found dialog and finishes.
        if (contactData != null) {
            // Only DARK and LIGHT change the delegate; any other value leaves it untouched. This
            // is set before the layout is inflated.
            if (contactData.getConfig().getDarkMode() == EltetecOfferwall.DARK) {
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else if (contactData.getConfig().getDarkMode() == EltetecOfferwall.LIGHT) {
                getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        // KB Pay is checked before IBK, so if both match, the KB Pay layout is used.
        if (OfferwallPolicy.isKbPay(this)) {
            setContentView(ResourceIds.layout.eltetec_activity_contact_kb);
        } else if (OfferwallPolicy.isIbk(this)) {
            setContentView(ResourceIds.layout.eltetec_activity_contact_ibk);
        } else {
            setContentView(ResourceIds.layout.eltetec_activity_contact);
        }

        init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // contactData is saved only when non-null; otherwise a restore reads null and init exits.
        if (contactData != null) {
            outState.putSerializable(OfferwallParams.CONTACT_DATA_KEY, contactData);
        }

        outState.putString("ELTETEC_OFFERWALL_CONTACT_TITLE", title);
        outState.putBoolean("ELTETEC_OFFERWALL_DIRECT_CONTACT", directContact);
        outState.putInt("ELTETEC_OFFERWALL_CONTACT_TYPE", contactType);
        outState.putBoolean("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", couponBoxEnabled);
    }

    @Override
    public void onWithdrawConfirmed() {
        // For a direct contact, confirming only closes this screen through the back callback;
        // otherwise a preference flag to close the offerwall list is saved before the force-close
        // finish.
        if (directContact) {
            backCallback.handleOnBackPressed();
        } else {
            OfferwallPrefs.getInstance().setCloseOfferwallList(this, true);
            OfferwallUtils.finishWithForceClose(this);
        }
    }

    /**
     * Built by a field initializer when the activity is constructed, so it exists before onCreate
     * registers it. Both branches finish; only the coupon-box branch sets RESULT_OK with the extra
     * set to true first.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            if (couponBoxEnabled) {
                Intent backIntent = new Intent();
                backIntent.putExtra("ELTETEC_OFFERWALL_KT_TICKET_COUPON_BOX", true);
                setResult(RESULT_OK, backIntent);
                finish();
            } else {
                finish();
            }
        }
    };

    /**
     * Positions other than 0 and 1 leave the tab without text, which is enough for the two-page
     * layout built in setupPages.
     */
    private static void setTabTitle(final TabLayout.Tab tab, final int position) {
        switch (position) {
            case 0:
                tab.setText(ResourceIds.string.eltetec_offerwall_contact_title);
                break;
            case 1:
                tab.setText(ResourceIds.string.eltetec_offerwall_history);
                break;
        }
    }

    @Override
    public Dialog getLoadingDialog() {
        // The dialog is created on first use and cached in the field, so repeated loading signals
        // reuse one dialog.
        if (this.dialog == null) {
            this.dialog = DialogFactory.createProgressDialog(this);
        }
        return this.dialog;
    }

    private void setDialogVisible(Boolean value) {
        // True shows the dialog, creating it if needed; false dismisses the current field without
        // creating one.
        if (value) {
            OfferwallUtils.showDialog(getLoadingDialog());
        } else {
            OfferwallUtils.dismissDialog(this.dialog);
        }
    }

    private void onSetResult(Boolean value) {
        // The Boolean payload is not used; any result simply builds the pages.
        setupPages();
    }

    private void onSetError(OfferwallError value) {
        // The error payload is not used; the pages are built so the screen still fills in after a
        // failure.
        setupPages();
    }

    // Tabs consume long presses
    private static boolean consumeLongClick(View v) {
        // Returning true marks the long click as handled, so it goes no further.
        return true;
    }
}
