/*
 * Walks the cold-start chain under Robolectric: the splash screen hands over to the advertisement
 * screen, whose five-tick countdown then opens MainActivity. The main screen attaches its first
 * fragment asynchronously, so the test waits for main_content_fl to be filled before checking that
 * it holds HomeFragment and that the bar has four entries with the first one selected.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prisavan.activities.MainActivity;
import com.prisavan.fragments.HomeFragment;
import com.prisavan.loginandregister.AdvertisementOneActivity;
import com.prisavan.loginandregister.SplashActivity;
import com.tfking_futures.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTestBase {

    @Test
    public void launcherEndsOnMainWithCategoryBar() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        follow(AdvertisementOneActivity.class);
        countdown(5);
        MainActivity main = follow(MainActivity.class);
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl) != null);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content_fl) instanceof HomeFragment);
        RecyclerView bar = main.findViewById(R.id.mainbar_rv);
        // The adapter count proves four tabs exist, while getChildAt reads only the views
        // RecyclerView has actually bound.
        assertEquals(4, bar.getAdapter().getItemCount());
        assertEquals("首页", ((TextView) bar.getChildAt(0).findViewById(R.id.main_bar_tv)).getText().toString());
        assertTrue(bar.getChildAt(0).isSelected());
        assertEquals("精选", ((TextView) bar.getChildAt(2).findViewById(R.id.main_bar_tv)).getText().toString());
    }
}
