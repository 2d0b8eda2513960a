/*
 * Common base for the Robolectric tests. Loading the class starts the FIPE and Sinesp servers, and
 * the static block publishes their base URLs as system properties before any test builds an
 * activity. The helpers drive the main looper, read toasts and started intents, open the fragment
 * host screen and collect the text of a view tree.
 */
package br.com.lanvato;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.lanvato.consultaplaca.views.activities.SecondaryActionActivity;

import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import stubs.server.FipeServer;
import stubs.server.SinespServer;

import static org.junit.Assert.assertTrue;

/** Brings up the server stand-ins, points the app at them, and waits on the app's background work. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static finals are initialised in textual order before the static block below runs, so
     * baseUrl() is ready when the properties are set.
     */
    protected static final FipeServer FIPE = FipeServer.start();
    protected static final SinespServer SINESP = SinespServer.start();

    static {
        System.setProperty("fipe.url", FIPE.baseUrl());
        System.setProperty("sinesp.url", SINESP.baseUrl());
    }

    /** Runs the main looper until the condition holds (network answers arrive on it). */
    protected static void await(BooleanSupplier condition) {
        // Gives the condition 15 seconds of wall-clock time. Each pass first runs the queued
        // main-looper tasks, then checks the condition, then sleeps 20 ms so that background
        // threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent nextStarted(Activity activity) {
        // Removes the next recorded start from the queue, so successive calls return different
        // intents and then null once none remain.
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Opens the screen that hosts the fragment of the given "action". */
    protected static SecondaryActionActivity openAction(int action) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondaryActionActivity.class).putExtra("action", action);
        // setup() takes the activity through create, start and resume, and idle() then lets its
        // fragment transaction finish.
        SecondaryActionActivity activity = Robolectric.buildActivity(SecondaryActionActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    protected static Fragment content(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(br.com.lanvato.consultaplaca.R.id.content);
    }

    /** The texts shown under a view, depth first (snackbars, dialogs and lists included). */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.append(texts(group.getChildAt(i)));
        }
        return out.toString();
    }
}
