/*
 * Checks the cold start: after its timer runs, the splash starts the main screen and finishes
 * itself, and the main screen launched from that intent fills its card list from the server.
 */
package com.quatarel.newthefair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quatarel.newthefair.ui.MainActivity;
import com.quatarel.newthefair.ui.SplashActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void splashOpensMainAfterItsTimer() {
        SplashActivity splash = launch(SplashActivity.class, new Intent(Intent.ACTION_MAIN));
        runFor(3200);
        Intent next = startedBy(splash);
        assertNotNull("the splash started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = launch(MainActivity.class, next);
        // Tab 0's card page fills from the stand-in's millionaire_index cards.
        RecyclerView cards = main.findViewById(R.id.recyclerViewForCard);
        // The count must be above one, so at least two cards are needed. waitFor polls until then
        // or until 10000 ms pass, and a false result fails the assert.
        assertTrue("no cards arrived", waitFor(() -> cards.getAdapter() != null
                && cards.getAdapter().getItemCount() > 1, 10000));
    }
}
