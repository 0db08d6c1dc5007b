/*
 * The app lock's pattern: nine nodes in a 3x3 grid, tapped in order, then Accept. Started by the
 * settings without extras it sets the pattern under the Paper key; started by MainActivity with
 * "CHECK" it asks for the stored pattern. Either way a good pattern opens MainActivity.
 */
package com.melrizo.businessschedule;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.Toast;

import io.paperdb.Paper;

public class PatternSettingActivity extends AppCompatActivity {
    String save_pattern_key = "ExampleDev_code";
    boolean blnCheck;
    /**
     * The nodes tapped so far, each as its digit from 1 to 9.
     */
    String strPattern = "";
    GridLayout grlnNodes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern_setting);
        Paper.init(this);
        blnCheck = getIntent().getBooleanExtra("CHECK", false);
        getSupportActionBar().setTitle(getString(R.string.char_applocker));

        grlnNodes = findViewById(R.id.grlNodes);
        for (int ii = 0; ii < grlnNodes.getChildCount(); ii++) {
            grlnNodes.getChildAt(ii).setTag(String.valueOf(ii + 1));
            grlnNodes.getChildAt(ii).setOnClickListener(lvwnOnClick);
        }
        findViewById(R.id.btnPatternOK).setOnClickListener(lvwnOnClick);
    }

    View.OnClickListener lvwnOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() != R.id.btnPatternOK) {
                // A node is taken once; it stays disabled until the pattern is cleared.
                strPattern = strPattern + v.getTag();
                v.setEnabled(false);
            } else if (strPattern.length() < 4) {
                ClearPattern(R.string.para_pattern_too_short);
            } else if (!blnCheck) {
                Paper.book().write(save_pattern_key, strPattern);
                OpenMain();
            } else if (strPattern.equals(Paper.book().read(save_pattern_key))) {
                OpenMain();
            } else {
                ClearPattern(R.string.para_pattern_wrong);
            }
        }
    };

    private void ClearPattern(int intMessage) {
        Toast.makeText(this, getString(intMessage), Toast.LENGTH_SHORT).show();
        strPattern = "";
        for (int ii = 0; ii < grlnNodes.getChildCount(); ii++) {
            grlnNodes.getChildAt(ii).setEnabled(true);
        }
    }

    private void OpenMain() {
        MainActivity.blnUnlocked = true;
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.open_enter_intent, R.anim.open_exit_intent);
    }
}
