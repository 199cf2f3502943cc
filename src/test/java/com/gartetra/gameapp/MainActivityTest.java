/*
 * Checks that the launcher screen's two buttons start Levels and one_vs_one, reading the started
 * screen right after each click.
 */
package com.gartetra.gameapp;

import static com.gartetra.gameapp.Play.started;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The program's start: MainActivity, as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensAGameAgainstTheComputerAndAGameForTwoPlayers() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        main.findViewById(R.id.vsComputer).performClick();
        // started removes the intent it reads, so each check sees only the screen its own click
        // opened.
        assertEquals(Levels.class.getName(), started(main));
        main.findViewById(R.id.twoPlayers).performClick();
        assertEquals(one_vs_one.class.getName(), started(main));
    }
}
