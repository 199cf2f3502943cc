/*
 * Helpers shared by the game tests: they build the screens as the app does, press board buttons
 * and End Turn, drive the main looper, and read back enabled buttons, backgrounds, the turn label,
 * Snackbars, dialogs and started screens. Board buttons are found by ids 0-15, and every action
 * ends in idle() so that handlers posted to the looper have run before a test checks anything.
 */
package com.gartetra.gameapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the game screens as the program does and plays on them through their views. */
final class Play {

    static GameLayout game(String level) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameLayout.class);
        // The level goes under "level", the key Levels' buttons use, so the screen starts as it
        // would from Levels.
        return Robolectric.buildActivity(GameLayout.class, intent.putExtra("level", level)).setup().get();
    }

    static one_vs_one twoPlayers() {
        return Robolectric.buildActivity(one_vs_one.class).setup().get();
    }

    /** Marks the given board buttons (ids 0-15) and presses End Turn. */
    static void move(Activity a, int... ids) {
        // performClick calls the click handler even on a disabled view, so this marks buttons
        // without the refusal a finger would meet; tap is the helper for testing refusal.
        for (int id : ids)
            a.findViewById(id).performClick();
        a.findViewById(R.id.endTurnBtn).performClick();
        idle();
    }

    /** Taps v as a finger does, so a view that takes no taps ignores it. */
    static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        // A disabled view consumes these events without clicking, which lets a test see that input
        // is refused.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Runs what is due now, such as a Snackbar or a dialog button's handler. */
    static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the computer's delayed move or hint run. */
    static void think() {
        // Advances the looper's clock by 3000 ms, running every task posted with a delay up to
        // then, such as the computer's reply or a hint.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3000));
    }

    static List<Integer> enabled(Activity a) {
        List<Integer> ids = new ArrayList<>();
        for (int id = 0; id < 16; id++)
            if (a.findViewById(id).isEnabled())
                ids.add(id);
        return ids;
    }

    static List<Integer> withBackground(Activity a, int drawable) {
        List<Integer> ids = new ArrayList<>();
        for (int id = 0; id < 16; id++)
            if (shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId() == drawable)
                ids.add(id);
        return ids;
    }

    /** The class name of the screen that a was asked to start next. */
    static String started(Activity a) {
        // Each call removes the intent it returns, and it throws a NullPointerException when
        // nothing was started.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static String label(Activity a) {
        return ((TextView) a.findViewById(R.id.Player2)).getText().toString();
    }

    /** The text of the Snackbar on screen, or null. */
    static String snackbar(Activity a) {
        View text = a.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    /** The dialog on screen, or null. */
    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog still returns a dismissed dialog, so isShowing decides whether one is on
        // screen.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static List<Integer> range(int from, int to) {
        List<Integer> ids = new ArrayList<>();
        // Both ends are included: range(1, 15) has 15 ids.
        for (int id = from; id <= to; id++)
            ids.add(id);
        return ids;
    }
}
