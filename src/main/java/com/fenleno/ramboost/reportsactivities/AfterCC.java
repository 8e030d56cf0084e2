/*
 * Shows the result after a cleaning run. One line gives the amount from JunkCleanActivity's static
 * jnkString plus a fixed label, and the other gives a prompt to do more. The back button and the
 * back key both go through backii, which reopens the main screen and closes this one.
 */
package com.fenleno.ramboost.reportsactivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenleno.ramboost.Majestic_MainActivity_Studio;
import com.fenleno.ramboost.R;
import com.fenleno.ramboost.ui.JunkCleanActivity;

public class AfterCC extends AppCompatActivity {

    LinearLayout BtnBack;
    TextView TxMore;
    TextView junk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.resultofcpucooler);


        TxMore = findViewById(R.id.tx_more_aftercc);
        junk = findViewById(R.id.tx_junk_aftercc);

        BtnBack = findViewById(R.id.btn_back_aftercc);
        BtnBack.setOnClickListener(new BackClickListener());


        // jnkString is a static field of another class, so the amount shown is whatever was last
        // stored there before this screen opened.
        junk.setText(JunkCleanActivity.jnkString + " " + getString(R.string.junk_cleaned));
        TxMore.setText(getString(R.string.tx_more_to_do));

    }

    // Back Button Onclick Listener
    class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            backii();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backii();
        }
        // By this point backii has already started the main screen and called finish, and the back
        // key still reaches the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @SuppressLint("WrongConstant")
    private void backii() {
        Intent intent = new Intent(this, Majestic_MainActivity_Studio.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

}
