/*
 * Shows the offerwall for one category taken from offerwallParams. It inflates the
 * eltetec_header_lpoint header and picks a title string from that category and two OfferwallPolicy
 * checks. The body is an OfferListTab built from the same params. The title is worked out again on
 * every getHeaderTitle call, so the policy checks run against this activity as a Context at that
 * moment.
 */
package com.eltetec.offerwall.ui.custom.basic_category;

import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.ResourceIds;
import com.eltetec.offerwall.core.OfferListTab;
import com.eltetec.offerwall.core.OfferwallPolicy;
import com.eltetec.offerwall.ui.base.BaseOfferwallView;
import com.eltetec.offerwall.ui.custom.basic.EltetecDefaultActivity;

public class EltetecCategoryActivity extends EltetecDefaultActivity {

    @Override
    public View createHeaderView(LayoutInflater layoutInflater) {
        // With a null parent and attachToRoot false, LayoutInflater returns the view unattached
        // and ignores the root's layout_ attributes, so the caller places it.
        return layoutInflater.inflate(ResourceIds.layout.eltetec_header_lpoint, null, false);
    }

    @Override
    public String getHeaderTitle() {
        // Stays null when offerwallParams is null or the category matches none of the four
        // constants, because the switch has no default branch.
        String title = null;
        if (offerwallParams != null) {
            // For finance, Finnq is tested before Finnq daily funding. If both report true, the
            // Finnq title wins.
            switch (offerwallParams.getCategory()) {
                case EltetecOfferwall.CATEGORY_FINANCE:
                    // Both checks are plain calls taking this activity, so changing policy order
                    // here changes which title wins for finance.
                    if (OfferwallPolicy.isFinnq(this)) {
                        title = getString(ResourceIds.string.eltetec_offerwall_finnq_title_finance);
                    } else if (OfferwallPolicy.isFinnqDailyFunding(this)) {
                        title = getString(ResourceIds.string.eltetec_offerwall_finnq_title_finance_daily_funding);
                    } else {
                        // Reached only when isFinnq and isFinnqDailyFunding are both false.
                        title = getString(ResourceIds.string.eltetec_offerwall_lpoint_title_finance);
                    }
                    break;
                case EltetecOfferwall.CATEGORY_CPA:
                    // Both Finnq kinds share one title here. Only finance gives them different
                    // titles.
                    if (OfferwallPolicy.isFinnq(this) || OfferwallPolicy.isFinnqDailyFunding(this)) {
                        title = getString(ResourceIds.string.eltetec_offerwall_finnq_title_cpa);
                    } else {
                        title = getString(ResourceIds.string.eltetec_offerwall_lpoint_title_cpa);
                    }
                    break;
                case EltetecOfferwall.CATEGORY_CPS:
                    // Same rule as the CPA case: either policy check selects the shared title,
                    // otherwise the lpoint one.
                    if (OfferwallPolicy.isFinnq(this) || OfferwallPolicy.isFinnqDailyFunding(this)) {
                        title = getString(ResourceIds.string.eltetec_offerwall_finnq_title_cps);
                    } else {
                        title = getString(ResourceIds.string.eltetec_offerwall_lpoint_title_cps);
                    }
                    break;
                case EltetecOfferwall.CATEGORY_SOCIAL:
                    // Social follows the CPA rule too, but its policy title key ends in sns while
                    // the fallback key ends in social.
                    if (OfferwallPolicy.isFinnq(this) || OfferwallPolicy.isFinnqDailyFunding(this)) {
                        title = getString(ResourceIds.string.eltetec_offerwall_finnq_title_sns);
                    } else {
                        title = getString(ResourceIds.string.eltetec_offerwall_lpoint_title_social);
                    }
                    break;
            }
        }
        return title;
    }

    @Override
    public BaseOfferwallView createOfferwallView() {
        // Built from the same offerwallParams that picked the title, so header text and list
        // follow one category.
        return new OfferListTab(this, offerwallParams);
    }
}
