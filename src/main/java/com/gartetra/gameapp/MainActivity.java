/*
 * Opening screen: it shows the activity_main layout, and each of its two click handlers starts one
 * screen, Levels for a game against the computer or one_vs_one for two players, with no extras in
 * the intent.
 */
package com.gartetra.gameapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/***
 *the start of the app: a game against the computer or a game for two players is chosen
 *
 */
public class MainActivity extends AppCompatActivity {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /**
     *
     * @param v - the clicked button; opens the choice of level for a game against the computer
     */
    public void vsComputer(View v) {
        // A public void method taking one View is the form a layout's onClick attribute calls; v
        // itself is never read.
        startActivity(new Intent(this, Levels.class));
    }

    /**
     *
     * @param v - the clicked button; opens a game for two players
     */
    public void twoPlayers(View v) {
        startActivity(new Intent(this, one_vs_one.class));
    }
}
