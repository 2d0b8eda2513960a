// Stand-in for the maker's shared security and privacy screen: its three entries open the
// security guidelines, the privacy policy and the terms of use.
package com.ixtevik.commons.ui.security.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SecurityAndPrivacyActivity extends AppCompatActivity {
    static final String[][] ENTRIES = {
        {"Diretrizes de segurança", "https://security.example/diretrizes"},
        {"Política de privacidade", "https://security.example/privacidade"},
        {"Termos de uso", "https://security.example/termos"},
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(this);
        title.setText("Segurança e Privacidade");
        title.setTextSize(22);
        layout.addView(title);
        for (String[] entry : ENTRIES) {
            Button button = new Button(this);
            button.setText(entry[0]);
            button.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entry[1]))));
            layout.addView(button);
        }
        setContentView(layout);
    }
}
