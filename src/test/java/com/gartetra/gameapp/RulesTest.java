/*
 * Robolectric tests of the game rules: each board is reached by real moves on a two-player screen
 * before its Computer is made to play, and the last test checks on both screens that a run of
 * buttons crossing a row end is refused.
 */
package com.gartetra.gameapp;

import static com.gartetra.gameapp.Play.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the games rest on: Computer's choice of move on boards set up by real moves, and the
 * row and neighbour checks of both screens' check and checkRow.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /** Plays the moves on a two-player board, then lets its Computer take a turn. */
    private static one_vs_one computerTurnAfter(int[]... moves) {
        one_vs_one game = twoPlayers();
        for (int[] m : moves)
            move(game, m);
        // cal("turn") makes the Computer take buttons and pass the turn instead of marking a hint;
        // think() then lets that delayed move run.
        game.computer.cal("turn");
        think();
        return game;
    }

    @Test
    public void endgameLeavesAnOddNumberOfSingleButtons() {
        // [4,1,1]: taking 3 leaves [1,1,1].
        one_vs_one game = computerTurnAfter(
                new int[] {4, 5, 6}, new int[] {8, 9, 10, 11}, new int[] {13, 14}, new int[] {15});
        assertEquals(Arrays.asList(3, 7, 12), enabled(game));
    }

    @Test
    public void withOnlySingleButtonsLeftATurnTakesTheFirst() {
        // These moves leave [1,1,1] at ids 0, 7 and 12; the computer takes the first, id 0, and
        // hands the turn to Player 2.
        one_vs_one game = computerTurnAfter(
                new int[] {1, 2, 3, 4, 5, 6}, new int[] {8, 9, 10, 11}, new int[] {13, 14}, new int[] {15});
        assertEquals(Arrays.asList(7, 12), enabled(game));
        assertEquals("Player 2 Turn", label(game));
    }

    @Test
    public void xorMoveClearsARunWhenTheOthersAlreadyXorToZero() {
        // [2,3,3]: the two runs of 3 xor to 0, so the run of 2 goes whole.
        one_vs_one game = computerTurnAfter(new int[] {2, 3, 4, 5, 6}, new int[] {10, 11}, new int[] {15});
        assertEquals(Arrays.asList(7, 8, 9, 12, 13, 14), enabled(game));
    }

    @Test
    public void withAZeroXorATurnTakesOneButtonAtRandom() {
        // With no moves made the full board [7,5,3,1] xors to 0, so a single random button goes.
        one_vs_one game = computerTurnAfter();
        assertEquals(15, enabled(game).size());
        assertEquals("Player 2 Turn", label(game));
    }

    @Test
    public void runsAcrossRowEndsAreRefusedAndARunInsideARowIsTaken() {
        for (Activity game : new Activity[] {game("impossible"), twoPlayers()}) {
            // Each pair is adjacent by id but lies in two rows: 6 and 7, 11 and 12, 14 and 15.
            for (int[] acrossRows : new int[][] {{6, 7}, {11, 12}, {14, 15}}) {
                move(game, acrossRows);
                assertEquals(range(0, 15), enabled(game));
                assertEquals(range(0, 15), withBackground(game, R.drawable.shapes));
            }
            // No think() follows, so on GameLayout the computer's delayed reply has not run and
            // only 12-14 are gone.
            move(game, 12, 13, 14);
            assertEquals(Arrays.asList(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 15), enabled(game));
        }
    }
}
