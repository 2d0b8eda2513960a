/*
 * Activity base that, on creation, starts a view intent chosen from its launch extras before
 * handing over to the subclass hook.
 */
package com.ixtevik.commons.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screen that push notifications open. It acts on the extras CloudMessaging puts on
 * the intent: "link" opens that link, "app" opens that app's store page. Then
 * onPushIntentHandled() runs.
 */
public class PushTargetActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String link = intent.getStringExtra("link");
        String app = intent.getStringExtra("app");
        // A link wins when both extras are present; with neither extra, no activity is started,
        // but the hook still runs.
        if (link != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } else if (app != null) {
            // The market scheme URI lets a store app that handles it open the page for the given
            // package name.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app)));
        }
        onPushIntentHandled();
    }

    /**
     * Hook for the subclass, called at the end of onCreate.
     */
    public void onPushIntentHandled() {
    }
}
