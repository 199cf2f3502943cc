/*
 * Robolectric tests that play a game against the computer through its views and check the screen
 * after each step. The board is sixteen buttons with ids 0-15 in rows of 7, 5, 3 and 1 (0-6, 7-11,
 * 12-14, 15), and a taken button is disabled. The level extra set by Levels decides how
 * GameLayout's Computer replies, and that reply comes after a delay that think() lets pass.
 */
package com.gartetra.gameapp;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static com.gartetra.gameapp.Play.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A game against the computer: Levels, GameLayout and its Computer. */
@RunWith(RobolectricTestRunner.class)
public class GameLayoutTest {

    @Test
    public void levelButtonStartsTheGameAtThatLevel() {
        Levels levels = Robolectric.buildActivity(Levels.class).setup().get();

        levels.findViewById(R.id.medium).performClick();

        Intent intent = shadowOf(levels).getNextStartedActivity();
        assertEquals(GameLayout.class.getName(), intent.getComponent().getClassName());
        // The level reaches GameLayout as the string extra "level", the same key Play.game puts it
        // under.
        assertEquals("medium", intent.getStringExtra("level"));
    }

    @Test
    public void impossibleAnswersWithTheCalculatedMove() {
        GameLayout game = game("impossible");

        move(game, 0);
        // Right after End Turn the reply is only scheduled: the label reads Computer Turn, the
        // progress bar shows, and button 0 alone is taken and still marked full_oval.
        assertEquals("Computer Turn", label(game));
        assertEquals(View.VISIBLE, game.findViewById(R.id.progressBar).getVisibility());
        assertEquals(range(1, 15), enabled(game));
        assertEquals(range(0, 0), withBackground(game, R.drawable.full_oval));

        think();
        // [6,5,3,1] xors to 1; one button off the row of 5 leaves [6,4,3,1], which xors to 0.
        List<Integer> left = range(1, 15);
        left.remove(Integer.valueOf(7));
        assertEquals(left, enabled(game));
        assertEquals("Player 1 Turn", label(game));
        assertEquals(View.GONE, game.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void tapsWaitWhileTheComputerPlays() {
        GameLayout game = game("impossible");
        move(game, 0);

        // These taps arrive as touch events while the computer thinks and must be ignored; after
        // think() neither button 1 is taken nor is a turn lost.
        tap(game.findViewById(1));
        tap(game.findViewById(R.id.endTurnBtn));
        think();

        List<Integer> left = range(1, 15);
        left.remove(Integer.valueOf(7));
        assertEquals(left, enabled(game));
        assertEquals("Player 1 Turn", label(game));
        // Once the turn is back, the same tap selects button 1, which its full_oval background
        // shows.
        tap(game.findViewById(1));
        assertTrue(withBackground(game, R.drawable.full_oval).contains(1));
    }

    @Test
    public void easyTakesOneButton() {
        GameLayout game = game("easy");

        // Taking 0 and 1 leaves 14 buttons, and easy's reply removes exactly one more, leaving 13.
        move(game, 0, 1);
        think();

        assertEquals(13, enabled(game).size());
        assertEquals("Player 1 Turn", label(game));
    }

    @Test
    public void mediumCalculatesFromItsThirdMove() {
        // funcCal is static on Computer, so a value set before the activity is built is what the
        // game's Computer sees; at 2 medium's first reply is the calculated one, button 7, as at
        // impossible.
        Computer.funcCal = 2;
        GameLayout game = game("medium");

        move(game, 0);
        think();

        List<Integer> left = range(1, 15);
        left.remove(Integer.valueOf(7));
        assertEquals(left, enabled(game));
    }

    @Test
    public void wrongMovesAreRefusedAndAnEmptyOneKeepsTheTurn() {
        GameLayout game = game("impossible");
        String turn = label(game);

        // {0, 7} spans two rows and {0, 2} skips button 1; both get the same Different rows
        // dialog.
        for (int[] wrong : new int[][] {{0, 7}, {0, 2}}) {
            move(game, wrong);
            assertEquals("Different rows", text(dialog(), androidx.appcompat.R.id.alertTitle));
            ((AlertDialog) dialog()).getButton(BUTTON_POSITIVE).performClick();
            // After the dialog's OK the selection is undone: every button is enabled again and
            // back on the plain shapes background.
            assertEquals(range(0, 15), withBackground(game, R.drawable.shapes));
            assertEquals(range(0, 15), enabled(game));
        }

        // End Turn with nothing marked shows a Snackbar instead, keeps the turn and never starts
        // the progress bar.
        move(game);
        assertEquals("You must mark at least 1 button", snackbar(game));
        assertEquals(turn, label(game));
        assertEquals(View.GONE, game.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void hintReportsThatNoGoodMoveExists() {
        GameLayout game = game("impossible");

        // The full board [7,5,3,1] xors to 0.
        game.findViewById(R.id.Hint).performClick();
        // idle() is enough here, so the answer for a board with no good move needs none of the
        // delay that think() waits out.
        idle();

        assertEquals("There are No good moves  for the player to make", snackbar(game));
        assertEquals(range(0, 15), enabled(game));
    }

    @Test
    public void whoeverTakesTheLastButtonLoses() {
        GameLayout game = game("impossible");

        // Clearing the row of 7 leaves [0,5,3,1]; the computer takes 7-9, leaving [2,3,1] with xor
        // 0, so only 10-15 stay enabled.
        move(game, 0, 1, 2, 3, 4, 5, 6);
        think();
        assertEquals(range(10, 15), enabled(game));
        // Taking 10 and 11 leaves [3,1]; the computer clears the row of 3, so the player is left
        // with only button 15 and must take it.
        move(game, 10, 11);
        think();
        assertEquals(range(15, 15), enabled(game));
        move(game, 15);

        AlertDialog winner = (AlertDialog) dialog();
        assertEquals("WINNER", text(winner, androidx.appcompat.R.id.alertTitle));
        assertEquals("Computer has WON!!!", text(winner, android.R.id.message));
        // The game ends on the dialog alone, with no Snackbar.
        assertNull(snackbar(game));

        // The positive button restarts GameLayout with the same level and finishes this screen.
        winner.getButton(BUTTON_POSITIVE).performClick();
        idle();
        Intent restart = shadowOf(game).getNextStartedActivity();
        assertEquals(GameLayout.class.getName(), restart.getComponent().getClassName());
        assertEquals("impossible", restart.getStringExtra("level"));
        assertTrue(game.isFinishing());
        // The negative button returns to MainActivity instead.
        winner.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), started(game));
    }
}
