package com.gartetra.gameapp;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Condition;

/**
 * when the level is chosen this class automatically excuted
 * this class build the game schems
 * this class connecting a game between a person and the app
 * this class connecting between his algorithms
 */
public class GameLayout extends AppCompatActivity {

    LinearLayout ll;
    /**
     * Per-button state indexed by button id: 0 unselected, 1 selected this turn, 2 removed.
     */
    int isClicked[] = new int[16];
    Animation anim, fromBottom, fromTop, fade;
    Button endTurnBtn;
    TextView turn;
    Computer computer;
    /**
     * Selected indices in ascending order. Only the first count entries are current; later ones
     * keep values from earlier turns.
     */
    int[] BtnClicked = new int[16];
    Condition self;
    FrameLayout fl;
    List<Button> buttons = new ArrayList<>();
    String level;
    /**
     * 1 while the human plays, 2 while the computer plays.
     */
    int flag = 1;
    /**
     * Number of removed buttons; 16 means the board is empty and the game ends.
     */
    int winCount = 0;

    protected void onCreate(Bundle savedInstanceState) {
        anim = AnimationUtils.loadAnimation(this, R.anim.anim_try);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout);
        createBord();
        initialize();
    }

    /**
     * reads the chosen level and sets up the turn label and the computer player
     */
    public void initialize() {
        // Needs the "level" extra set by Levels; without extras getExtras returns null.
        level = getIntent().getExtras().getString("level");
        turn = findViewById(R.id.Player2);
        turn.setText("Player Turn ");
        endTurnBtn = findViewById(R.id.endTurnBtn);
        // The cast holds because buttons is created as an ArrayList. The computer shares this list
        // and the isClicked array.
        computer = new Computer(this, (ArrayList<Button>) buttons, isClicked, level);
    }

    /**
     * this method creates a game schems
     * provides the game the rows of the buttons
     * provides the games with boxes
     * and provides it with the power of changing the shape of the game schems
     * ON CLICK FOR THE BOXES
     * ON CLICK FOR THE GET HINT
     *
     */
    public void createBord() {
        fromBottom = AnimationUtils.loadAnimation(this, R.anim.from_bottom);
        fromTop = AnimationUtils.loadAnimation(this, R.anim.from_top);

        // Each button's id equals its list index 0-15. AwesomeButtonClick indexes isClicked by
        // that id, and Computer relies on it for its row ranges.
        for (int i = 0; i < 16; i++) {
            Button btn;
            if (i < 7) {
                btn = new Button(this);
                btn.setId(i);
                btn.setText("" + (i + 1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(130, 130);
                btn.setOnClickListener(new AwesomeButtonClick());
                btn.setBackgroundResource(R.drawable.shapes);
                btn.setLayoutParams(layoutParams);
                (ll = findViewById(R.id.row1)).addView(btn);
                btn.setAnimation(fromTop);
                buttons.add(btn);

            } else if (i < 12) {
                btn = new Button(this);
                btn.setId(i);
                btn.setText("" + (i + 1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(130, 130);
                btn.setOnClickListener(new AwesomeButtonClick());
                btn.setBackgroundResource(R.drawable.shapes);
                btn.setLayoutParams(layoutParams);
                (ll = findViewById(R.id.row2)).addView(btn);
                btn.setAnimation(fromTop);
                buttons.add(btn);
            } else if (i < 15) {
                btn = new Button(this);
                btn.setId(i);
                btn.setText("" + (i + 1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(130, 130);
                btn.setOnClickListener(new AwesomeButtonClick());
                btn.setBackgroundResource(R.drawable.shapes);
                btn.setLayoutParams(layoutParams);
                (ll = findViewById(R.id.row3)).addView(btn);
                btn.setAnimation(fromBottom);
                buttons.add(btn);
            } else {
                btn = new Button(this);
                btn.setId(i);
                btn.setText("" + (i + 1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(130, 130);
                btn.setOnClickListener(new AwesomeButtonClick());
                btn.setBackgroundResource(R.drawable.shapes);
                btn.setLayoutParams(layoutParams);
                (ll = findViewById(R.id.row4)).addView(btn);
                btn.setAnimation(fromBottom);
                buttons.add(btn);
            }
        }
        Button hint = new Button(this);
        hint.setId(R.id.Hint);
        hint.setText("Get Hint");
        fl = findViewById(R.id.frameView);
        fl.addView(hint);
        hint.setAnimation(fromTop);
        hint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                hint();
            }
        });
        hint.setBackgroundResource(R.drawable.hint_btn);


    }


    /**
     *by using this method we check if the boxes were chosen in the same row if not create an error message
     */
    public void check(View view) {

        fade = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        List<Button> listOfDisabled = new ArrayList<>();
        int count = 0;

        // Scanning in index order keeps BtnClicked ascending, so the row checks only compare later
        // indices with the upper bound of the first index's row.
        for (int i = 0; i < 16; i++) {
            if (isClicked[i] == 1) {
                BtnClicked[count] = i;
                count++;
            }
        }

        // A first index of 15 is the single-button last row and needs no check.
        if (BtnClicked[0] < 7) {
            for (int i = 1; i < count; i++)
                if (BtnClicked[i] >= 7) {
                    reset(count);
                    return;
                }
        } else if (BtnClicked[0] < 12) {
            for (int i = 1; i < count; i++)
                if (BtnClicked[i] >= 12) {
                    reset(count);
                    return;
                }
        } else if (BtnClicked[0] < 15) {
            for (int i = 1; i < count; i++)
                if (BtnClicked[i] >= 15) {
                    reset(count);
                    return;
                }
        }
        if (!checkRow(count))
            return;

        for (int i = 0; i < count; i++) {
            isClicked[BtnClicked[i]] = 2;
            listOfDisabled.add(buttons.get(BtnClicked[i]));
        }


        DisabledBtn(listOfDisabled);
        // A turn passes only when at least one button was taken and the board is not empty. At 16,
        // DisabledBtn has already shown the winner; the message is only for an empty move.
        if (winCount != 16 && listOfDisabled.size() != 0)
            changeTurn();
        else if (listOfDisabled.size() == 0) {
            Snackbar.make(findViewById(R.id.game_layout_view), "You must mark at least 1 button", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     *
     * @param count - number of chosen buttons; checks that they are next to each other
     **/

    public boolean checkRow(int count) {
        // Sum of count consecutive integers starting at BtnClicked[0]. Distinct ascending indices
        // reach this sum only when they are consecutive. For 2,3,4 it is 3*(4+2)/2 = 9. A count of
        // 0 gives 0 and passes.
        int num = count * (2 * BtnClicked[0] + (count - 1)) / 2;
        int sum = 0;
        for (int i = 0; i < count; i++) {
            sum += BtnClicked[i];
        }
        if (sum != num) {
            reset(count);

            return false;
        }

        return true;
    }

    /**
     *
     * @param count - number of chosen buttons; shows an error and unselects them
     */
    public void reset(int count) {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setTitle("Different rows");
        adb.setMessage("you can't choose buttons from different rows or buttons that aren't next to each other");
        adb.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        adb.show();
        // The dialog does not block, so the selection is cleared at once by toggling each chosen
        // button back to 0 through its listener.
        for (int i = 0; i < count; i++) {
            buttons.get(BtnClicked[i]).callOnClick();
        }
    }

    /**
     *
     * @param listOfDisabled - disables the buttons and counts them toward the win
     */
    public void DisabledBtn(List<Button> listOfDisabled) {

        for (int i = 0; i < listOfDisabled.size(); i++) {
            listOfDisabled.get(i).setEnabled(false);
            winCount++;
        }
        if (winCount == 16)
            winner();

    }

    /**
     * flag -1 = Human , turn
     * flag -2 = Computer , turn
     */
    public void changeTurn() {

        if (flag == 1) {
            flag++;
            ((TextView) findViewById(R.id.Player2)).setText("Computer Turn");

            // Skipped on an empty board, so winner() can flip the turn without starting a computer
            // move.
            if (winCount != 16)
                computer.select(level);
        } else {
            flag--;
            ((TextView) findViewById(R.id.Player2)).setText("Player 1 Turn");
        }
        // While the computer plays, taps on the board and End Turn do nothing; its own moves use
        // callOnClick, which still reaches their listeners.
        for (Button button : buttons)
            button.setClickable(flag == 1);
        endTurnBtn.setClickable(flag == 1);
    }

    public void winner() {
        // Flipping first makes the flag name the side that did not take the last button, so
        // whoever empties the board loses. Example: the human takes the last button with flag 1,
        // the flag becomes 2 and the computer is shown as the winner.
        changeTurn();
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setCancelable(false);
        adb.setIcon(android.R.drawable.ic_popup_reminder);
        adb.setTitle("WINNER");
        switch (flag) {
            case 1: {
                adb.setMessage("Player  has WON!!!");
                break;
            }
            case 2: {
                adb.setMessage("Computer has WON!!!");
                break;
            }

        }
        adb.setPositiveButton("Restart", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Restarting with the same intent keeps the chosen level extra.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
            }
        });
        adb.setNegativeButton("Back to menu", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                menu();
            }
        });

        adb.show();


    }

    public void menu() {
        startActivity(new Intent(this, MainActivity.class));
    }

    public void hint() {
        computer.cal("hint");
    }

    class AwesomeButtonClick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Toggles between 0 and 1; any other value also goes back to 0.
            if (isClicked[v.getId()] == 0) {
                v.startAnimation(anim);
                v.setBackgroundResource(R.drawable.full_oval);
                isClicked[v.getId()] = 1;
            } else {
                v.startAnimation(anim);
                v.setBackgroundResource(R.drawable.shapes);
                isClicked[v.getId()] = 0;
            }
        }
    }

}
