/*
 * Launches GuideActivity under Robolectric and checks that its guide text reads "Mingo". It then
 * calls startNewTask and checks that the next started intent targets GuideActivity again with
 * FLAG_ACTIVITY_CLEAR_TASK set.
 */
package com.tordenex.mingo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.tordenex.mingo.main.page_afront.start.GuideActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void launcherStartsAndComesBackAsNewTask() {
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals("Mingo", ((TextView) activity.findViewById(R.id.guide_text)).getText().toString());

        GuideActivity.startNewTask(activity);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The flag is tested by bit mask, so other flags set alongside it do not break the check.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
