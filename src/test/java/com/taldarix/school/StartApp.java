/*
 * Runs the app end to end under Robolectric against an in-process HTTP server loaded with sample
 * data, so its screens can be inspected without a device. It resolves and launches the launcher
 * activity, fills in the login form and clicks the button. It then polls the main looper until the
 * login activity records an activity start, and builds that activity by hand. show and
 * collectTexts turn each screen into a PNG plus a printed list of its visible texts.
 */
package com.taldarix.school;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.taldarix.school.stubs.SchoolServer;
import com.squareup.picasso.PicassoProvider;
import com.taldarix.school.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (README): starts the school server stand-in with its sample data on 127.0.0.1,
 * launches the manifest's launcher activity as Android does, draws each screen into
 * target/screens/ and prints the texts on it. Then it logs in with the sample account and draws
 * the screen that follows. Not part of the plain test run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        SchoolServer server = SchoolServer.startWithSample();
        try {
            // Points the app's base URL at the server's free port before any activity is created.
            Constants.schoolUrl = server.url();
            // Creates Picasso's content provider under its authority (package name plus
            // ".com.squareup.picasso") before any screen is set up.
            Robolectric.setupContentProvider(PicassoProvider.class, RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
            Context context = RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(context.getPackageName());
            // Uses the same MAIN/LAUNCHER lookup a home screen does, limited to this package.
            ResolveInfo launcher = context.getPackageManager().resolveActivity(launch, 0);
            launch.setClassName(context, launcher.activityInfo.name);
            // setup() takes the activity through create, start, resume and visible, so its views
            // are laid out and can be drawn.
            Activity login = Robolectric.buildActivity(
                    Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
            show(login, "1-start");

            ((EditText) login.findViewById(R.id.et_username_login)).setText(System.getProperty("username", "student"));
            ((EditText) login.findViewById(R.id.et_password_login)).setText(System.getProperty("password", "student123"));
            login.findViewById(R.id.btn_login).performClick();
            Intent next = null;
            // Polls up to 200 times at 50 ms (about 10 seconds). Idling the main looper each time
            // runs the replies posted back to it. The loop stops as soon as a start is recorded.
            for (int i = 0; next == null && i < 200; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(login).getNextStartedActivity();
            }
            // No activity was started, for example after a rejected login, so the login screen
            // with its message is drawn instead.
            if (next == null) {
                show(login, "2-after-login");
                return;
            }
            // The dashboard waits for the class section that login fetches: let it arrive first.
            for (int i = 0; i < 60; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Robolectric only records the started intent, so the next activity is built from its
            // component class here.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            // Gives the new screen about 2 seconds (40 × 50 ms) for its own requests to answer
            // before drawing.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            show(controller.get(), "2-after-login");
        } finally {
            // Shuts the HTTP server and its threads down even when a step throws.
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Relies on layout having run: the decor view's size, set by the test's screen qualifiers,
        // becomes the bitmap size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + name + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getName() + ": " + png.getAbsolutePath());
        System.out.println("Texts: " + texts);
    }

    private static void collectTexts(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // Text wins; the hint appears in parentheses only when the field is empty, so an
            // unfilled field still shows what it asks for.
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                texts.add("(" + hint + ")");
            }
        }
        if (view instanceof ViewGroup) {
            // Children are walked depth-first in order, so texts are printed in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
