package com.tordenex.mingo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tordenex.mingo.app.MyApp;
import com.tordenex.mingo.main.page_afront.start.GuideActivity;
import com.tordenex.mingo.tools.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.data.DataManager;
import mall.server.MallServer;

/**
 * The program's start (README): starts the mall stand-in server, points the app at it, launches an
 * activity under Robolectric as Android's `am start` would, and prints what the screen shows.
 * Not a test: surefire runs it only when named (-Dtest=AppStart). Properties:
 * -Dactivity=class (default the launcher GuideActivity; a leading "." means com.tordenex.mingo),
 * -Dextras="--es key text --ei key 3 --ez key true", -Dtoken=stored sign-in token.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        MallServer server = new MallServer(0).start();
        System.setProperty("mingo.server", server.url());
        System.out.println("mall stand-in server: " + server.url());
        String token = System.getProperty("token", "");
        if (!token.isEmpty()) {
            // Signed in as the home page leaves it: the token and the user it loads.
            UserManager.saveToken(token);
            DataManager.getInstance().refreshHomePage();
            for (int i = 0; i < 50 && UserManager.getUser() == null; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }
        }

        String name = System.getProperty("activity", GuideActivity.class.getName());
        if (name.startsWith(".")) name = "com.tordenex.mingo" + name;
        Intent intent = new Intent(MyApp.getContext(), Class.forName(name));
        String[] extras = System.getProperty("extras", "").trim().split("\\s+");
        for (int i = 0; i + 2 < extras.length; i += 3) {
            String kind = extras[i], key = extras[i + 1], value = extras[i + 2];
            if (kind.equals("--ei")) intent.putExtra(key, Integer.parseInt(value));
            else if (kind.equals("--ez")) intent.putExtra(key, Boolean.parseBoolean(value));
            else intent.putExtra(key, value);
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup().get();
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== popup " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "");
        }
        server.stop();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : view instanceof EditText && text.getHint() != null ? "[" + text.getHint() + "]" : "";
            if (!shown.isEmpty()) System.out.println(indent + shown.replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
