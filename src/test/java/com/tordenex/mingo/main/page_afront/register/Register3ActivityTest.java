/*
 * Tests that Register3Activity shows the name passed in its intent and, for each tab, the list of
 * needed qualifications it loads from the server. setUp subclasses MallServer so that the
 * getNeedQualification route throws while the static counter failures is positive; every other
 * route keeps its handler. A test can therefore make the first load fail. shownRows reads rows
 * only from the visible fragment, so a tab switch shows up as a change in its result.
 */
package com.tordenex.mingo.main.page_afront.register;

import static mall.server.TestServer.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.flyco.tablayout.CommonTabLayout;
import com.tordenex.mingo.R;
import com.tordenex.mingo.app.MyApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import mall.server.MallServer;
import mall.server.TestServer;

@RunWith(RobolectricTestRunner.class)
public class Register3ActivityTest {
    private MallServer server;
    /**
     * Read and decremented by the route handler, which may run on another thread, so it is
     * volatile; setUp resets it so a count from one test does not carry over.
     */
    private static volatile int failures;

    @Before
    public void setUp() throws Exception {
        failures = 0;
        // the needed qualifications as the server has them, after `failures` failed answers
        server = new MallServer(0) {
            @Override
            public void route(String path, Handler handler) {
                super.route(path, !path.endsWith("/getNeedQualification") ? handler : req -> {
                    // Post-decrement: with failures = 1 the first call sees 1 and throws, leaving
                    // 0, so the second call reaches the real handler.
                    if (failures-- > 0) throw new IllegalStateException("down");
                    return handler.handle(req);
                });
            }
        }.start();
        // Points the app at this server through the mingo.server property before any activity is
        // built.
        System.setProperty("mingo.server", server.url());
    }

    @After
    public void tearDown() {
        TestServer.stop(server);
    }


    /** "name value" of each row of the fragment that is shown. */
    private static List<String> shownRows(Register3Activity activity) {
        List<String> rows = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Hidden fragments and fragments without a view are skipped, so only the current tab's
            // rows count; an empty list means nothing is shown yet.
            if (f.isHidden() || f.getView() == null) continue;
            ViewGroup list = f.getView().findViewById(R.id.qual_need_list);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                rows.add(((TextView) row.findViewById(R.id.qual_need_name)).getText() + " "
                        + ((TextView) row.findViewById(R.id.qual_need_value)).getText());
            }
        }
        return rows;
    }

    @Test
    public void showsNameAndEachTypesNeededQualifications() throws Exception {
        Intent intent = new Intent(MyApp.getContext(), Register3Activity.class).putExtra("name", "仁心诊所");
        Register3Activity activity = Robolectric.buildActivity(Register3Activity.class, intent).setup().get();
        assertEquals("仁心诊所", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());

        // The first tab is 诊所.
        await(() -> !shownRows(activity).isEmpty());
        assertEquals(List.of("1.营业执照 必须上传", "2.医疗机构执业许可证 必须上传"), shownRows(activity));

        // Tapping 药店 shows that type's list in place of the first.
        CommonTabLayout tabs = activity.findViewById(R.id.simple_common_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // Waits for exactly three rows, because the first tab's two rows would satisfy a "not
        // empty" wait at once.
        await(() -> shownRows(activity).size() == 3);
        assertEquals(List.of("1.营业执照 必须上传", "2.药品经营许可证 必须上传", "3.GSP证书 选择上传"), shownRows(activity));
    }

    @Test
    public void tabTappedAfterFailedLoadShowsThatTabsList() throws Exception {
        failures = 1;
        Intent intent = new Intent(MyApp.getContext(), Register3Activity.class).putExtra("name", "仁心诊所");
        Register3Activity activity = Robolectric.buildActivity(Register3Activity.class, intent).setup().get();
        // With failures = 1 the first load throws; the wait ends when the loading view hides, and
        // no rows may be shown.
        await(() -> !activity.getLoadingView().isShown());
        assertEquals(List.of(), shownRows(activity));

        // Tapping 药店 loads again; its list is the one shown.
        CommonTabLayout tabs = activity.findViewById(R.id.simple_common_tab);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        await(() -> !shownRows(activity).isEmpty());
        // After the failed first load, the tap must still select tab 1 and show that tab's list.
        assertEquals(1, tabs.getCurrentTab());
        assertEquals(List.of("1.营业执照 必须上传", "2.药品经营许可证 必须上传", "3.GSP证书 选择上传"), shownRows(activity));
    }
}
