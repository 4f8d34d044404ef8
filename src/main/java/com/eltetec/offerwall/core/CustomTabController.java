/*
 * Sorts offers into up to three tabs by status and the ended flag. It also supplies the tab
 * titles, the starting tab and the tab and footer layouts. filterOffers takes a tab position in
 * the same order as getCategoryIds, and getInitialTab maps the configured tab state to one of
 * those positions.
 */
package com.eltetec.offerwall.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.eltetec.offerwall.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * 오퍼 상태값에 따라 나뉘는 탭 뷰 페이지
 *
 * tab_0: 상태값이 3, 4가 아닌 오퍼
 * tab_1: 상태값이 3인 오퍼
 * tab_2: 상태값이 4이거나 종료된 오퍼
 */

public class CustomTabController extends OfferwallTabPage {

    public CustomTabController(androidx.fragment.app.FragmentActivity activity, OfferwallParams params) {
        super(activity, params);
    }

    @Override
    public ArrayList<Offer> filterOffers(ArrayList<Offer> items, int tabPosition) {
        // Returns a new list. It is empty for null or empty input and for any position other than
        // 0, 1 or 2.
        ArrayList<Offer> result = new ArrayList<>();
        if (items == null || items.size() <= 0) {
            return result;
        }
        if (tabPosition == 0) {
            for (int i = 0; i < items.size(); i++) {
                // Tab 0 excludes statuses 3 and 4 and every ended offer, so an ended offer with
                // status 1 appears only in tab 2.
                if (items.get(i).getStatus() != 3 && items.get(i).getStatus() != 4 && !items.get(i).isEnded()) {
                    result.add(items.get(i));
                }
            }
        } else if (tabPosition == 1) {
            for (int i = 0; i < items.size(); i++) {
                // Status 3 offers land here whether ended or not, so an ended status-3 offer
                // appears in both this tab and tab 2.
                if (items.get(i).getStatus() == 3) {
                    result.add(items.get(i));
                }
            }
        } else if (tabPosition == 2) {
            for (int i = 0; i < items.size(); i++) {
                // Takes status 4 and ended offers of any status. With the last tab hidden, no
                // title maps to position 2.
                if (items.get(i).getStatus() == 4 || items.get(i).isEnded()) {
                    result.add(items.get(i));
                }
            }
        }
        return result;
    }

    @Override
    public View createTabView(Context context) {
        return LayoutInflater.from(context).inflate(ResourceIds.layout.eltetec_tab_view_side_gap, null, false);
    }

    @Override
    public int getInitialTab() {
        // Tab states 1 and 2 open the first tab, 3 opens the second, and 4 opens the third unless
        // it is hidden. A hidden last tab or any other state falls back to the first tab.
        int showMode = getParams().getTabState().getTab();
        if (showMode == 1 || showMode == 2) {
            return 0;
        } else if (showMode == 3) {
            return 1;
        } else if (showMode == 4) {
            if (!getParams().getConfig().isLastTabHidden()) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public List<Integer> getCategoryIds() {
        // Title order must match the positions filterOffers handles. Hiding the last tab leaves two
        // titles.
        List<Integer> titles = new ArrayList<>();
        titles.add(ResourceIds.string.eltetec_offerwall_ibk_tab1);
        titles.add(ResourceIds.string.eltetec_offerwall_ibk_tab2);
        if (!getParams().getConfig().isLastTabHidden()) {
            titles.add(ResourceIds.string.eltetec_offerwall_ibk_tab3);
        }
        return titles;
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public View createFooterView(LayoutInflater inflater) {
        return inflater.inflate(ResourceIds.layout.eltetec_footer_default, null, false);
    }
}
