package com.gartetra.gameapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/***
 *is when the levels of the games are chosen
 *
 */
public class Levels extends AppCompatActivity {


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.level);
    }

    /**
     *
     * @param v - the clicked level button; its resource name is passed as the level
     */
    public void start(View v) {
        Intent i = new Intent(this, GameLayout.class);
        // The clicked view's id name becomes the level, so the level buttons' ids must be easy,
        // medium or impossible to match Computer.select.
        i.putExtra("level", getResources().getResourceEntryName(v.getId()));
        startActivity(i);
    }
}
