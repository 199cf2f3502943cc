/*
 * Robolectric tests of the two-player screen: moves swap the Player 1 and Player 2 label, whoever
 * takes the last button loses, and Hint has the screen's Computer mark a move with mark_btm after
 * a delay, taking nothing and keeping the turn.
 */
package com.gartetra.gameapp;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.gartetra.gameapp.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AlertDialog;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A game for two players, with hints from Computer at level impossible. */
@RunWith(RobolectricTestRunner.class)
public class OneVsOneTest {

    @Test
    public void turnsAlternateAndThePlayerWhoDidNotTakeTheLastButtonWins() {
        one_vs_one game = twoPlayers();
        assertEquals("Player 1 Turn", label(game));

        // Whole rows go in turn, 0-6, 7-11 and 12-14, so Player 2 is left to take 15 and loses.
        move(game, 0, 1, 2, 3, 4, 5, 6);
        assertEquals("Player 2 Turn", label(game));
        move(game, 7, 8, 9, 10, 11);
        assertEquals("Player 1 Turn", label(game));
        move(game, 12, 13, 14);
        assertEquals("Player 2 Turn", label(game));
        move(game, 15);

        AlertDialog winner = (AlertDialog) dialog();
        assertEquals("Player 1 has WON!!!", text(winner, android.R.id.message));
        assertNull(snackbar(game));
        // Positive starts a new one_vs_one game, and negative returns to MainActivity.
        winner.getButton(BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(one_vs_one.class.getName(), started(game));
        winner.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), started(game));
    }

    @Test
    public void hintMarksTheCalculatedMoveAndTakesNothing() {
        one_vs_one game = twoPlayers();
        move(game, 0);

        // [6,5,3,1] xors to 1: one button off the row of 5 is the move.
        game.findViewById(R.id.Hint).performClick();
        think();

        assertEquals(Arrays.asList(7), withBackground(game, R.drawable.mark_btm));
        assertEquals(range(1, 15), enabled(game));
        assertEquals("Player 2 Turn", label(game));
    }

    @Test
    public void hintWithOnlySingleButtonsLeftMarksOneAndTakesNothing() {
        one_vs_one game = twoPlayers();
        // These four moves leave 0, 7 and 12, one button per row, which xor to 1, with Player 1 to
        // move.
        move(game, 1, 2, 3, 4, 5, 6);
        move(game, 8, 9, 10, 11);
        move(game, 13, 14);
        move(game, 15);

        game.findViewById(R.id.Hint).performClick();
        think();

        // With only single buttons left the hint marks the first remaining one, id 0.
        assertEquals(Arrays.asList(0), withBackground(game, R.drawable.mark_btm));
        assertEquals(Arrays.asList(0, 7, 12), enabled(game));
        assertEquals("Player 1 Turn", label(game));
    }
}
