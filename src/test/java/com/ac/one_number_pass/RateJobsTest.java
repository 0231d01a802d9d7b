/*
 * Drives the rate screens reached from the member centre and checks both what they show and what
 * the app stores. Most tests start from center(), which logs an account in, starts at the splash
 * screen, keeps the MainActivity in main and opens the member centre tab. centre() and the
 * dial-country test read through main, so they depend on center() having run first. Rows are
 * chosen by tap(), which finds a shown text and clicks its nearest clickable ancestor.
 */
package com.ac.one_number_pass;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ac.one_number_pass.view.activity.CommonRateActivity;
import com.ac.one_number_pass.view.activity.MainActivity;
import com.ac.one_number_pass.view.activity.RateActivity;
import com.ac.one_number_pass.view.activity.SelectCountryActivity;
import com.ac.one_number_pass.view.activity.SplashActivity;
import com.ac.one_number_pass.view.fragment.CenterFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** J22 rate tables, J23 call-in country, J24 dial country, and the rate cache rule they rest on. */
public class RateJobsTest extends AppTest {
    /**
     * Set only by center(); it stays null in a test that skips it.
     */
    private MainActivity main;

    @Test
    public void rateTableListsCommonAndAllRatesAndSearchesAndPages() {
        center();
        click(R.id.center_rel5);
        RateActivity a = untilTop(RateActivity.class);
        RecyclerView rv = a.findViewById(R.id.rate_recycleview);
        // header, 3 common call-out rates, search row, 8 call-out rates
        until("rates", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 13);
        assertTrue(screen(), screen().contains("地区资费|常用国家/地区|中国|0.10/分钟|香港|0.15/分钟|美国|0.12/分钟|搜索|0086|China|0.10"));
        type(R.id.et_foreign, "Japan");
        click(R.id.bt_search);
        // Searching Japan shrinks the list from 13 to 6 items, and the search row is followed
        // directly by the single Japan row.
        until("search", () -> rv.getAdapter().getItemCount() == 6);
        assertTrue(screen(), screen().contains("搜索|0081|Japan|0.25"));
        // A one-element array, because the anonymous observer below can only change a captured
        // local through a final reference.
        int[] refreshes = {0};
        // Registered only after the search, so it counts just the refreshes caused by clearing the
        // field.
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                refreshes[0]++;
            }
        });
        type(R.id.et_foreign, "");
        until("all again", () -> rv.getAdapter().getItemCount() == 13);
        host.run(500);
        // The extra 500 ms lets any late refresh land; clearing the field must refresh the adapter
        // exactly once, so a second reload fails here.
        assertEquals(1, refreshes[0]);
        // Index 12 is the last of the 13 items, so the pull below starts from the bottom of the
        // list.
        rv.scrollToPosition(12);
        host.run(100);
        View refresh = a.findViewById(R.id.refreshLayout);
        // A press at y=500 dragged to y=300 is a 200 px upward pull, which must show the loading
        // text at once, before any page arrives.
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 500, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 300, 0));
        assertTrue(screen().contains("正在加载..."));
        until("next page", () -> !screen().contains("正在加载..."));
        // After the page loads the count is still 13, so the next page adds no rows.
        assertEquals(13, rv.getAdapter().getItemCount());
    }

    @Test
    public void rateTableKeepsItsCacheUntilTheServerHasNewerRates() {
        loggedIn("13800000001");
        app.setValue("account", "10001");
        String cached = "{\"success\":true,\"data\":[{\"prefix\":\"0099\",\"rateName\":\"Cached\",\"nextMoney\":\"9.99\","
                + "\"callType\":\"呼出\",\"chineseName\":\"缓存\",\"flag\":\"\"}]}";
        // The same one-row reply goes under all three cache keys, so whichever key the screen
        // reads, its row is the Cached one.
        for (String key : new String[]{"calloutratet", "callinrate", "CustomRate"}) app.setValue(key, cached);
        // A far-future lastDate must keep the cache in use, so the screen has to show the cached
        // row and not the server's.
        app.setValue("lastDate", "2099-01-01 00:00:00");
        start(RateActivity.class);
        until("cached rates", () -> screen().contains("缓存|9.99/分钟|搜索|0099|Cached|9.99"));
        // Finishes the first screen so the second start builds a new RateActivity that reads
        // lastDate again.
        host.top().finish();
        app.setValue("lastDate", "2020-01-01 00:00:00");
        start(RateActivity.class);
        until("server rates", () -> screen().contains("0086|China|0.10") && !screen().contains("Cached"));
        // Fetching from the server also rewrites lastDate.
        assertNotEquals("2020-01-01 00:00:00", app.getValue("lastDate"));
    }

    @Test
    public void callInCountryChosenFromAnsweringRatesShowsInMemberCentre() {
        center();
        assertEquals("香港号码 费率：0.35元/分钟", centre(R.id.tv_callincome));
        click(R.id.center_rel6);
        untilTop(CommonRateActivity.class);
        until("answering rates", () -> screen().contains("接听费率|中国号码|0.10/分钟|香港号码|0.35/分钟|美国号码|0.20/分钟"));
        tap("美国号码");
        untilTop(MainActivity.class);
        assertEquals("美国号码 费率：0.20元/分钟", centre(R.id.tv_callincome));
        assertEquals("美国", app.getValue("callincome_country"));
    }

    @Test
    public void hiddenDialCountryRowStillChoosesACountryAndStoresItsRate() {
        center();
        // Clicked with performClick on the view itself, which runs its listener whether or not the
        // row is shown.
        main.findViewById(R.id.center_rel7).performClick();
        untilTop(SelectCountryActivity.class);
        until("countries", () -> screen().contains("选择国家/地区|A|澳门|M|美国|R|日本|T|台湾|X|香港|新加坡|Y|英国|Z|中国"));
        type(R.id.ed_search, "rb");
        // endsWith, because the search field's own text rb comes last before the single R section
        // left with Japan.
        until("search", () -> screen().endsWith("|rb|R|日本"));
        tap("日本");
        untilTop(MainActivity.class);
        // Choosing a country stores its name, its abbreviation and its rate under three keys, read
        // back here joined with '|'.
        assertEquals("日本|JP|0.25", app.getValue("dialcountry") + "|" + app.getValue("dialcountryabbr") + "|" + app.getValue("dialCountryRate"));
        assertEquals("日本号码 费率：0.25元/分钟", centre(R.id.tv_callincome));
    }

    /** The member centre of a logged-in account with a one-number. */
    private void center() {
        loggedIn("13800000001");
        start(SplashActivity.class);
        main = untilTop(MainActivity.class);
        click(R.id.center);
    }

    private String centre(int id) {
        // Reads the view with the given id from the first CenterFragment the manager holds; that
        // view must be a TextView, and no such fragment means an AssertionError.
        for (Fragment f : main.getSupportFragmentManager().getFragments())
            if (f instanceof CenterFragment) return ((TextView) f.getView().findViewById(id)).getText().toString();
        throw new AssertionError("no member centre");
    }

    /** Taps the row that shows the text. */
    private void tap(String text) {
        View v = find(host.top().getWindow().getDecorView(), text);
        assertNotNull("not shown: " + text, v);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        host.run(100);
    }

    private static View find(View v, String text) {
        // Depth-first in child order, returning the first shown TextView whose text equals the
        // given text exactly; hidden views never match.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }
}
