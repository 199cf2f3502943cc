package com.gartetra.gameapp;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * this class covers the machine part
 */
public class Computer {

    /**
     * Static, so the medium-mode turn count is shared by all instances and is not reset when a new
     * game starts.
     */
    static int funcCal;
    Activity activity;
    String sender;
    String level;
    final ProgressBar simpleProgressBar;
    List<Button> buttons;
    /**
     * blocks holds the length of each run of enabled buttons and btnPlaces the index of that run's
     * first button. Both are rebuilt by cal and stay aligned by position.
     */
    ArrayList<Integer> blocks;
    ArrayList<Integer> btnPlaces;
    int[] isClicked;

    public Computer(Activity activity, ArrayList<Button> buttons, int[] isClicked, String level) {
        this.activity = activity;
        simpleProgressBar = activity.findViewById(R.id.progressBar);
        this.buttons = buttons;
        this.blocks = new ArrayList<>();
        this.btnPlaces = new ArrayList<>();
        this.isClicked = isClicked;
        sender = activity.getClass().getSimpleName();
        this.level = level;
    }

    /**
     * decides the level that the user chose
     * @param level is the level
     */
    public void select(String level) {
        // Any other level name makes no move.
        switch (level) {
            case "easy": {
                easy();
                break;
            }
            case "medium": {
                medium();
                break;
            }
            case "impossible": {
                cal("turn");
                break;
            }
        }
    }

    /**
     * random move for the easy mode
     */
    public void easy() {
        randomMove();
    }

    /**
     * random move until "funcCal" is 3 for the medium mode
     */
    public void medium() {
        // The first two medium-mode turns are random; every later turn uses the full calculation.
        if (++funcCal < 3) {
            randomMove();
        } else {
            cal("turn");
        }
    }

    /**
     * calculates the best move
     * @param type used to calculate a hint or for excuting a move
     */
    public void cal(String type) {
        // Rows hold button indices 0-6, 7-11, 12-14 and 15. A disabled button splits a row, so one
        // row can give several blocks.
        blocks.clear();
        btnPlaces.clear();
        int s = 0;
        for (int i = 0; i < 7; i++) {
            if (buttons.get(i).isEnabled()) {

                if (s == 0) {
                    btnPlaces.add(i);
                }
                s++;
            } else if (!buttons.get(i).isEnabled() && s != 0) {
                blocks.add(s);
                s = 0;
            }
        }
        // Closes the row's last run so a block never spans two rows.
        if (s != 0) {
            blocks.add(s);
            s = 0;
        }
        for (int i = 7; i < 12; i++) {
            if (buttons.get(i).isEnabled()) {
                if (s == 0) {
                    btnPlaces.add(i);
                }
                s++;
            } else if (!buttons.get(i).isEnabled() && s != 0) {
                blocks.add(s);
                s = 0;
            }
        }
        if (s != 0) {
            blocks.add(s);
            s = 0;
        }
        for (int i = 12; i < 15; i++) {
            if (buttons.get(i).isEnabled()) {
                if (s == 0) {
                    btnPlaces.add(i);
                }
                s++;
            } else if (!buttons.get(i).isEnabled() && s != 0) {
                blocks.add(s);
                s = 0;
            }
        }
        if (s != 0) {
            blocks.add(s);
            s = 0;
        }
        // The last row has one button, so s is 0 here and this block always has length 1.
        if (buttons.get(15).isEnabled()) {
            blocks.add(s + 1);
            btnPlaces.add(15);
        }

        int count = 0;
        for (int i = 0; i < blocks.size(); i++)
            if (blocks.get(i) == 1) {
                count++;
            }

        // With at most one block longer than 1, play moves to the endgame in finish. When every
        // block has length 1, all moves are alike, so a turn takes one button from the first block
        // and a hint marks it.
        if (count == blocks.size() - 1 || blocks.size() == 1) {
            finish(type);
        } else if (count == blocks.size())
            switch (type) {
                case "turn": {
                    removeBtn(0, 1);
                    break;
                }
                case "hint": {
                    markBtn(0, 1);
                    break;
                }
            }
        else
            winnerMove(type);


    }

    /**
     * calculates the win move when there is only (1) a block that you can remove from it (2) small blocks in every row
     * @param type used to calculate a hint or for excuting a move
     */
    public void finish(String type) {
        // With at most one block above 1, the xor is never 0: a block of 2 or more xored with 0 or
        // 1 stays nonzero. So a move is always searched for here.
        int sum = 0;
        for (int i = 0; i < blocks.size(); i++)
            sum = sum ^ blocks.get(i);

        if (sum != 0) {
            int count = 0;
            int index = 0;
            for (int i = 0; i < blocks.size(); i++) {
                // Blocks of length 1 return 0, so the scan stops at the one longer block. With a
                // single button left, count stays 0 and removeBtn falls back to a random move.
                count = checkXorFinish(i);
                if (count != 0) {
                    index = i;
                    break;
                }
            }
            switch (type) {
                case "turn": {
                    removeBtn(index, count);
                    break;
                }
                case "hint": {
                    markBtn(index, count);
                    break;
                }
            }
        }
    }

    /**
     *
     * @param type used to calculate a hint or for executing a move
     * calculates the best possible move
     */
    public void winnerMove(String type) {
        // A zero xor means no move can restore a zero xor. A turn is then random, and a hint only
        // reports that no good move exists.
        int sum = 0;
        for (int i = 0; i < blocks.size(); i++)
            sum = sum ^ blocks.get(i);

        if (sum != 0) {
            int count = 0;
            int index = 0;
            for (int i = 0; i < blocks.size(); i++) {
                count = checkXor(i);
                if (count != 0) {
                    index = i;
                    break;
                }
            }
            switch (type) {
                case "turn": {
                    removeBtn(index, count);
                    break;
                }
                case "hint": {
                    markBtn(index, count);
                    break;
                }
            }

        } else {
            switch (type) {
                case "turn": {
                    randomMove();
                    break;
                }
                case "hint": {
                    message();
                }
            }


        }
    }

    /**
     *
     * @param currentPos used to help calculating the best move
     * @return the number of buttons to remove from the block, or 0 if none fits
     */
    public int checkXorFinish(int currentPos) {
        int sum = 0;
        for (int i = 0; i < blocks.size(); i++)
            if (i != currentPos)
                sum = sum ^ blocks.get(i);

        // Leaves the block so that all blocks xor to 1, an odd number of single buttons for the
        // opponent. Example: for blocks [4,1,1] the others xor to 0, so i = 3 leaves [1,1,1].
        for (int i = 1; i <= blocks.get(currentPos); i++) {
            if (((blocks.get(currentPos) - i) ^ sum) == 1)
                return i;
        }

        return 0;
    }

    /**
     *
     * @param currentPos used to help calculating the best move
     * @return the number of buttons to remove from the block, or 0 if none fits
     */
    public int checkXor(int currentPos) {
        int sum = 0;
        for (int i = 0; i < blocks.size(); i++)
            if (i != currentPos) {
                sum = sum ^ blocks.get(i);
            }
        // The other blocks already xor to 0, so clearing this whole block leaves a zero xor. That
        // is why the loop below stops before the full length.
        if (sum == 0) {
            return blocks.get(currentPos);
        }
        // Example: for blocks [7,5,3] the first block's others xor to 6, so removing 1 leaves 6
        // and a total xor of 0.
        for (int i = 1; i < blocks.get(currentPos); i++) {
            if (((blocks.get(currentPos) - i) ^ sum) == 0)
                return i;
        }
        return 0;
    }

    /**
     *
     * @param index is the block that we want to remove from it
     * @param count is the amount of buttons we want to remove
     */
    public void removeBtn(int index, int count) {
        final ArrayList<Button> rem = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            // Blocks are contiguous runs, so the buttons to take are the count indices starting at
            // the block's first button.
            rem.add(buttons.get(btnPlaces.get(index) + i));
        }
        // A count of 0 means no fitting move was found.
        if (count == 0) {
            randomMove();
        } else {
            simpleProgressBar.setVisibility(View.VISIBLE);
            // After 3000 ms the chosen buttons are selected through their listener, and the
            // end-turn button submits them as the computer's move.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // callOnClick reaches the listener even on a disabled view, so only
                    // still-enabled buttons are toggled.
                    for (Button b : rem)
                        if (b.isEnabled())
                            b.callOnClick();
                    activity.findViewById(R.id.endTurnBtn).callOnClick();
                    simpleProgressBar.setVisibility(View.GONE);
                }}
            , 3000);

        }
    }
    /**
     *
     * @param index is the block that we want to remove from it
     * @param count is the amount of buttons we want to remove
     * mark buttons that the algorithm wants to change their background
     */
    public void markBtn(int index, int count) {
        final ArrayList<Button> mark = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            mark.add(buttons.get(btnPlaces.get(index) + i));
        }
        simpleProgressBar.setVisibility(View.VISIBLE);
        // Only the background changes; isClicked is untouched, so a hint never counts as a
        // selection.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                for (Button b : mark)
                    if (b.isEnabled())
                        b.setBackgroundResource(R.drawable.mark_btm);
                simpleProgressBar.setVisibility(View.GONE);
            }}
        , 3000);


    }


    public void randomMove() {
        simpleProgressBar.setVisibility(View.VISIBLE);
        final ArrayList<Button> rem = new ArrayList<>();

        // Enabled buttons are gathered when the task runs, not when it is posted. Exactly one is
        // taken. At least one must remain, since Random.nextInt throws for a bound of 0.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Random rnd = new Random();
                for (Button b : buttons)
                    if (b.isEnabled())
                        rem.add(b);
                rem.get(rnd.nextInt(rem.size())).callOnClick();
                activity.findViewById(R.id.endTurnBtn).callOnClick();
                simpleProgressBar.setVisibility(View.GONE);
            }}
        , 3000);
    }
    public void message() {
        Snackbar.make(activity.findViewById(R.id.game_layout_view), "There are No good moves  for the player to make", Snackbar.LENGTH_SHORT).show();
    }

}
