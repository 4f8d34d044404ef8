/*
 * Shows a fixed five-row menu screen and sends each row to its own destination. The base onCreate
 * restores ticketData and inflates the layout; initViews then binds the header and the five rows
 * and fills their titles and icons, and setupBackButton attaches the click handlers. The first two
 * rows open screens built by the subclass's intent factories and pass ticketData along through
 * startWithTicket. Rows three and four open web pages, and row five opens the contact screen
 * through the result launcher. Because requiresAgreement returns false, the base class skips its
 * theme step for this screen.
 */
package com.eltetec.offerwall.ui.ticket.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferwallUtils;
import com.eltetec.offerwall.core.SafeClickListener;
import com.eltetec.offerwall.ui.ticket.base.common.EltetecCommonTicketActivity;

public abstract class EltetecBaseTicketMenuActivity extends EltetecCommonTicketActivity {

    /**
     * Row containers of the included layouts. They are bound in initViews and used afterwards by
     * setMenuTitles, setMenuIcons and setupBackButton, so all three must run after initViews.
     */
    private View menuItem1;
    private View menuItem2;
    private View menuItem3;
    private View menuItem4;
    private View menuItem5;

    /**
     * Builds the screen opened by the first row. A null return makes startWithTicket do nothing,
     * so the tap is ignored.
     */
    public abstract Intent createFirstIntent(Context context);

    public abstract Intent createSecondIntent(Context context);

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.eltetec_activity_ticket_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must come before setupBackButton, because setupBackButton attaches listeners
        // to the rows that initViews binds.
        initViews();
        setupBackButton();
    }

    @Override
    public boolean requiresAgreement() {
        // Returning false means the base onCreate does not call OfferwallUtils.applyTheme for this
        // screen.
        return false;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Each included row must contain a eltetec_icon and a eltetec_title child, or the lookups
        // in setMenuTitles and setMenuIcons return null.
        menuItem1 = findViewById(ResourceIds.id.eltetec_include1);
        menuItem2 = findViewById(ResourceIds.id.eltetec_include2);
        menuItem3 = findViewById(ResourceIds.id.eltetec_include3);
        menuItem4 = findViewById(ResourceIds.id.eltetec_include4);
        menuItem5 = findViewById(ResourceIds.id.eltetec_include5);

        // Both helpers look up children on each row rather than on the activity, so every row's
        // own eltetec_title and eltetec_icon are found even though the ids repeat across all five
        // rows.
        setMenuTitles();
        setMenuIcons();
        titleView.setText(getTitleText());
    }

    /**
     * Tints the icon with the colour that OfferwallUtils.getThemeColorOrDefault derives from
     * ticketData.
     */
    private void applyMenuIcon(AppCompatImageView icon) {
        OfferwallUtils.tintImage(icon, OfferwallUtils.getThemeColorOrDefault(ticketData));
    }

    private void setMenuIcons() {
        // Only the first two icons are tinted with the theme color
        AppCompatImageView menuIcon1 = menuItem1.findViewById(ResourceIds.id.eltetec_icon);
        menuIcon1.setImageResource(ResourceIds.drawable.ic_eltetec_ticket_menu1);
        applyMenuIcon(menuIcon1);

        AppCompatImageView menuIcon2 = menuItem2.findViewById(ResourceIds.id.eltetec_icon);
        menuIcon2.setImageResource(ResourceIds.drawable.ic_eltetec_ticket_menu2);
        applyMenuIcon(menuIcon2);

        AppCompatImageView menuIcon3 = menuItem3.findViewById(ResourceIds.id.eltetec_icon);
        menuIcon3.setImageResource(ResourceIds.drawable.ic_eltetec_ticket_menu3);

        AppCompatImageView menuIcon4 = menuItem4.findViewById(ResourceIds.id.eltetec_icon);
        menuIcon4.setImageResource(ResourceIds.drawable.ic_eltetec_ticket_menu4);

        AppCompatImageView menuIcon5 = menuItem5.findViewById(ResourceIds.id.eltetec_icon);
        menuIcon5.setImageResource(ResourceIds.drawable.ic_eltetec_ticket_menu5);
    }

    /**
     * Titles come from fixed string resources, one per row, in the same order as the icons and
     * click targets.
     */
    private void setMenuTitles() {
        AppCompatTextView menuTitle1 = menuItem1.findViewById(ResourceIds.id.eltetec_title);
        menuTitle1.setText(ResourceIds.string.eltetec_offerwall_ticket_menu_category1);

        AppCompatTextView menuTitle2 = menuItem2.findViewById(ResourceIds.id.eltetec_title);
        menuTitle2.setText(ResourceIds.string.eltetec_offerwall_ticket_menu_category2);

        AppCompatTextView menuTitle3 = menuItem3.findViewById(ResourceIds.id.eltetec_title);
        menuTitle3.setText(ResourceIds.string.eltetec_offerwall_ticket_menu_category3);

        AppCompatTextView menuTitle4 = menuItem4.findViewById(ResourceIds.id.eltetec_title);
        menuTitle4.setText(ResourceIds.string.eltetec_offerwall_ticket_menu_category4);

        AppCompatTextView menuTitle5 = menuItem5.findViewById(ResourceIds.id.eltetec_title);
        menuTitle5.setText(ResourceIds.string.eltetec_offerwall_ticket_menu_category5);
    }

    @Override
    public void setupBackButton() {
        super.setupBackButton();

        // startWithTicket adds ticketData as an extra before starting the subclass's screen, so
        // that screen receives the same parameters.
        menuItem1.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                startWithTicket(createFirstIntent(EltetecBaseTicketMenuActivity.this));
            }
        });

        menuItem2.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                startWithTicket(createSecondIntent(EltetecBaseTicketMenuActivity.this));
            }
        });

        menuItem3.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Rows three and four open the agreement and privacy pages through
                // OfferwallUtils.openWebView. The page path is filled from a fixed string here,
                // not from ticketData.
                String url = String.format("https://terms.example/etc/%s/agree.html", "YOUR_APP_ID");
                OfferwallUtils.openWebView(EltetecBaseTicketMenuActivity.this, url);
            }
        });

        menuItem4.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                String url = String.format("https://terms.example/etc/%s/privacy.html", "YOUR_APP_ID");
                OfferwallUtils.openWebView(EltetecBaseTicketMenuActivity.this, url);
            }
        });

        menuItem5.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Goes through the result launcher, not startActivity: if the contact screen
                // returns RESULT_OK with the force-close extra, handleResult finishes this menu as
                // well.
                launchForResult(buildContactIntent());
            }
        });
    }

}
