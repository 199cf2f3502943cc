/*
 * Runs a two-player match on a sixteen-button board laid out in rows of seven, five, three and
 * one. Players tap buttons to toggle a selection, then check makes sure the picked buttons lie in
 * one row and form an unbroken run, disables them and passes the turn. The isClicked array is the
 * shared board state, indexed by button id, and the same array and button list are handed to
 * Computer, which hint calls on. When every button is disabled, winner switches the turn and
 * announces the player who did not take the last button.
 */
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

public class one_vs_one extends AppCompatActivity {
    LinearLayout ll;
    FrameLayout fl;
    Condition self;
    Button endTurnBtn;
    Animation anim;
    Computer computer;
    Animation fade;
    Animation fromBottom;
    Animation fromTop;
    TextView turn;
    /**
     * Per-button state indexed by id: 0 free, 1 selected this turn, 2 taken; AwesomeButtonClick
     * toggles between 0 and 1, and check sets 2.
     */
    int isClicked[] = new int[16];
    /**
     * Ascending indices of the buttons selected at the last check; only the first count entries
     * are meaningful, and the rest keep older values.
     */
    int BtnClicked[] = new int[16];
    List<Button> buttons = new ArrayList<Button>();
    /**
     * flag is the current player, 1 or 2; winCount is how many buttons have been disabled, so 16
     * means the board is empty.
     */
    int flag = 1, winCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        anim = AnimationUtils.loadAnimation(this, R.anim.anim_try);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_layout);
        createBord();
        initialize();
        // Built after createBord so the list already holds all sixteen buttons; Computer receives
        // the same isClicked array object, so it sees every later change to it.
        computer = new Computer(this, (ArrayList<Button>) buttons, isClicked, "impossible");



    }

    public void initialize(){
        turn=findViewById(R.id.Player2);
        turn.setText("Player 1 Turn");
        endTurnBtn = findViewById(R.id.endTurnBtn);


    }

    /**
     * Puts buttons 0-6 in row1, 7-11 in row2, 12-14 in row3 and 15 in row4; check uses these same
     * bounds (7, 12, 15) to tell rows apart.
     */
    public void createBord(){
        fromBottom = AnimationUtils.loadAnimation(this,R.anim.from_bottom);
        fromTop = AnimationUtils.loadAnimation(this,R.anim.from_top);
        for(int i=0;i<16;i++){
            if(i<7){
                Button button=new Button(this);
                button.setId(i);//sets the button's index as its ID
                button.setText(""+(i+1));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(130,130);//creates(width,height) to btn
                button.setOnClickListener(new AwesomeButtonClick());//on click listener to every button
                button.setBackgroundResource(R.drawable.shapes);
                button.setLayoutParams(layoutParams); //for every button put in the layout
                ll = findViewById(R.id.row1);
                ll.addView(button);
                button.setAnimation(fromTop);
                // Added in loop order, so buttons.get(i) is the button whose id is i, which check
                // and changeTurn depend on.
                buttons.add(button);
            }

            else  if(i<12){
                Button button=new Button(this);
                button.setId(i);//sets the button's index as its ID
                button.setText(""+(i+1));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(130,130);//creates(width,height) to btn
                button.setOnClickListener(new AwesomeButtonClick());//on click listener to every button
                button.setBackgroundResource(R.drawable.shapes);
                button.setLayoutParams(layoutParams); //for every button put in the layout
                ll = findViewById(R.id.row2);
                ll.addView(button);
                button.setAnimation(fromTop);
                buttons.add(button);
            }
            else if(i<15){
                Button button=new Button(this);
                button.setId(i);//sets the button's index as its ID
                button.setText(""+(i+1));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(130,130);//creates(width,height) to btn
                button.setOnClickListener(new AwesomeButtonClick());//on click listener to every button
                button.setBackgroundResource(R.drawable.shapes);
                button.setLayoutParams(layoutParams); //for every button put in the layout
                ll = findViewById(R.id.row3);
                ll.addView(button);
                button.setAnimation(fromBottom);
                buttons.add(button);
            }
            else{

                Button button=new Button(this);
                button.setId(i);//sets the button's index as its ID
                button.setText(""+(i+1));
                LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(130,130);//creates(width,height) to btn
                button.setOnClickListener(new AwesomeButtonClick());//on click listener to every button
                button.setBackgroundResource(R.drawable.shapes);
                button.setLayoutParams(layoutParams); //for every button put in the layout
                ll = findViewById(R.id.row4);
                ll.addView(button);
                button.setAnimation(fromBottom);
                buttons.add(button);
            }
        }

        Button hint = new Button(this);
        // A resource id lets changeTurn find this button again with findViewById.
        hint.setId(R.id.Hint);
        hint.setText("Get Hint");
        fl=findViewById(R.id.frameView);
        fl.addView(hint);
        hint.setAnimation(fromTop);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hint();
            }
        });
        hint.setBackgroundResource(R.drawable.hint_btn);
    }

    /**
     * Toggles a button between free and selected and switches its drawable to match; reset also
     * goes through it with callOnClick to undo a selection.
     */
    class AwesomeButtonClick implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            if(isClicked[view.getId()]==0){
                view.startAnimation(anim);
                view.setBackgroundResource(R.drawable.full_oval);
                isClicked[view.getId()]=1;

            }
            else{
                view.startAnimation(anim);
                view.setBackgroundResource(R.drawable.shapes);
                isClicked[view.getId()]=0;

            }


        }

    }

    public void check(View view){
         fade = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        List<Button> lb = new ArrayList<Button>();
        int count = 0;
        // Scanning ids in order makes BtnClicked ascending, so its first entry is the smallest
        // selected id.
        for(int i=0;i<16;i++){
            if(isClicked[i]==1) {
                BtnClicked[count] = i;
                count++;

            }
        }
        // The first id fixes the row, and since later ids are larger, only that row's upper bound
        // needs testing: a first id of 8 means row2, and any id of 12 or above fails. A first id
        // of 15 needs no test, as row4 holds one button. With nothing selected, count is 0, the
        // loops do not run and BtnClicked[0] is a leftover value.
        if(BtnClicked[0]<7) {
            for (int i = 1; i < count; i++) {
                if (BtnClicked[i] >= 7) {
                    reset(count);
                    return;
                }
            }
        } else if(BtnClicked[0]<12) {
            for (int i = 1; i < count; i++) {
                if (BtnClicked[i] >= 12) {
                    reset(count);
                    return;
                }
            }
        } else if(BtnClicked[0]<15) {
            for (int i = 1; i < count; i++) {
                if (BtnClicked[i] >= 15) {
                    reset(count);
                    return;
                }
            }
        }

        if(checkRow(count) == false)
            return;

        // Marking them 2 keeps these buttons out of any later scan for selected ones.
        for(int i = 0; i < count; i++){
            isClicked[BtnClicked[i]] = 2;
            lb.add(buttons.get(BtnClicked[i]));
        }
        DisabledBtn(lb);
        // When winCount reaches 16, DisabledBtn has already called winner, which switches the turn
        // itself, so the turn is not switched again here.
        if(winCount != 16 && lb.size() != 0)
            changeTurn();
        else if(lb.size() == 0){
            Snackbar.make(findViewById(R.id.game_layout_view), "You must mark at least 1 button", Snackbar.LENGTH_SHORT).show();
        }





    }

    // the chosen ids must be consecutive: their sum has to equal the arithmetic series starting at the first one
    public boolean checkRow(int count){
        // With ascending distinct ids, any gap makes the sum exceed the run's sum, so equality
        // means the ids are consecutive. For 2,3,4: res = ((4+2)*3)/2 = 9 and sum = 9. For 2,4:
        // res = ((4+1)*2)/2 = 5 but sum = 6, so the selection is rejected. With count 0 both are 0
        // and the check passes.
        int res = ((BtnClicked[0] * 2 + (count - 1)) * count) / 2;
        int sum = 0;
        for(int i = 0; i < count; i++)
            sum += BtnClicked[i];
        if(sum != res) {
            reset(count);
            return false;
        }
        return true;
    }
    /**
     * Shows a non-cancelable notice, then clicks each selected button again so AwesomeButtonClick
     * sets it back to 0 and restores its drawable; count must match the entries filled in
     * BtnClicked.
     */
    public void reset(int count){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Different rows");
        builder.setMessage("you can't choose buttons from different rows or buttons that aren't next to each other");
        builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        builder.show();
        for(int i=0;i<count;i++)
            buttons.get(BtnClicked[i]).callOnClick();
    }

    /**
     * Each disabled button adds one to winCount, so the game ends once all 16 have been taken
     * across turns.
     */
    public void DisabledBtn(List<Button> lb){
        for(int i=0;i<lb.size();i++) {
            lb.get(i).setEnabled(false);
            winCount++;
        }
        if(winCount == 16)
            winner();
    }
    /**
     * Alternates flag between 1 and 2 and updates the turn label, then re-enables hint and
     * repaints every still-enabled button with the free drawable.
     */
    public void changeTurn(){
        Button hint = findViewById(R.id.Hint);
        if(flag==1){
            ++flag;

            TextView p2=findViewById(R.id.Player2);
            p2.setText("Player " + 2 + " Turn");


        }
        else{
            --flag;

            TextView p2=findViewById(R.id.Player2);
            p2.setText("Player " + 1 + " Turn");
        }
        hint.setEnabled(true);


        for(int i=0;i<16;i++){

            if(buttons.get(i).isEnabled())
                    buttons.get(i).setBackgroundResource(R.drawable.shapes);
        }
    }

    public void winner(){
        // Switching the turn first makes flag name the player who did not take the last button: if
        // player 1 empties the board, flag becomes 2 and the message reads Player 2 has WON.
        changeTurn();
        AlertDialog.Builder builder =new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setIcon(android.R.drawable.ic_popup_reminder);
        builder.setTitle("WINNER");
        builder.setMessage("Player "+flag+" has WON!!!");

        builder.setPositiveButton("Restart", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Finishing and starting again with the same intent gives a fresh activity with a
                // new board and freshly initialized fields.
                Intent intent = getIntent();

                finish();
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Back to menu", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                menu();
            }
        });
        builder.show();


    }

    public void menu(){

        // Opens MainActivity without finishing this one.
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    public void hint(){
        // Hands the request to Computer, which holds the shared button list and isClicked state.
        computer.cal("hint");
    }

}
