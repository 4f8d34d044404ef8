/*
 * Drives the SDK as a host app would and prints the screen it opens, asserting nothing. run() uses
 * the server named by eltetec.offerwall.server if that property is set, else starts StandInServer.
 * It then inits with the two keys, starts the offerwall, waits for the started intent, builds that
 * activity by its class name, and waits until the pager has an adapter or the layout has no pager.
 * Without a pager, the whole window's text prints on one line. Otherwise each page is selected in
 * turn and its rows print under the tab label. print() and texts() collect visible, non-empty
 * TextView texts depth first.
 */
package com.eltetec.offerwall.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.eltetec.offerwall.EltetecOfferwall;
import com.eltetec.offerwall.R;
import com.eltetec.offerwall.StandInServer;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A host app under Robolectric: init with a publisher key and a user key, then
 * startEltetecOfferwallActivity; it opens the started screen and prints what each tab lists, one
 * line a row. Keys: -Dexample.pubkey (default 123456), -Dexample.usrkey (default user-1). Server:
 * -Deltetec.offerwall.server, else the stand-in is started.
 * Run: mvn -B -o -q test -Dtest=ExampleHost -Dexample.pubkey=123456
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h2000dp")
public class ExampleHost {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        // A property set on the command line wins, so the same host can run against another
        // server.
        if (System.getProperty("eltetec.offerwall.server") == null) {
            StandInServer.start();
        }
        Application app = RuntimeEnvironment.getApplication();
        EltetecOfferwall offerwall = EltetecOfferwall.getInstance();
        offerwall.init(app, System.getProperty("example.pubkey", "123456"), System.getProperty("example.usrkey", "user-1"));
        offerwall.startEltetecOfferwallActivity(app);

        StandInServer.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        // The class comes from the intent, so the screen built is whichever one
        // startEltetecOfferwallActivity chose to start.
        Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
        ViewPager2 pager = screen.findViewById(R.id.eltetec_pager);
        // Returns at once when the layout has no pager; otherwise waits up to ten seconds for an
        // adapter to be attached.
        StandInServer.await(() -> pager == null || pager.getAdapter() != null);
        TextView title = screen.findViewById(R.id.eltetec_header_title);
        System.out.println(screenClass.getSimpleName() + (title != null ? ": " + title.getText() : ""));
        if (pager == null) {
            print(screen.getWindow().getDecorView());
            return;
        }
        TabLayout tabs = screen.findViewById(R.id.eltetec_tab);
        for (int i = 0; i < pager.getAdapter().getItemCount(); i++) {
            // Selecting without smooth scrolling and then idling lets the page be laid out before
            // it is looked up.
            pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("[" + (tabs != null ? tabs.getTabAt(i).getText() : "page " + i) + "]");
            // ViewPager2's first child is its internal RecyclerView, and the page for item i is
            // found there by adapter position.
            print(((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(i));
        }
    }

    /** One line a list row (header and offers), or one line for a view without a list. */
    private static void print(View page) {
        // Only rows attached as children print, so the tall w400dp-h2000dp window set in @Config
        // decides how many rows appear.
        RecyclerView list = page.findViewById(R.id.eltetec_recycler);
        if (list == null) {
            System.out.println("  " + String.join(" | ", texts(page, new ArrayList<>())));
            return;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + String.join(" | ", texts(list.getChildAt(i), new ArrayList<>())));
        }
    }

    private static List<String> texts(View view, List<String> out) {
        // A hidden view is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are dropped so they leave no blank entries between the " | " separators.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
