/*
 * Runs a single-screen calculator driven by button clicks. Digit handlers build a number as text
 * in the result view. Operator handlers parse that text, fold it into a running accumulator using
 * the operator pressed before, show the result and record the new pending operator. All handlers
 * share the pending operator, the accumulator and two flags, so results depend on the order of
 * clicks rather than on a stored expression. Clearing and dividing by zero return the state to its
 * starting values, and the screen loads a banner ad when created.
 */
package com.ralrorix.calculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    private enum operation {add, mul, div, sub, none, equals, percent,squared}
    /**
     * Operator waiting for its right-hand operand; none means no calculation is in progress.
     */
    private operation lastOperation;
    /**
     * Boxed running result, which backToPavilion must set before any arithmetic unboxes it.
     */
    private Double accumulatorResult;
    /**
     * Set by every operator click so the next digit replaces the shown result instead of appending
     * to it.
     */
    private boolean lastOpDone;
    /**
     * True while the current calculation has no operand folded in yet, which lets multiply, divide
     * and subtract seed the accumulator from the first operand.
     */
    private boolean allClear;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        backToPavilion();

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        // Initialize ad views
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

    }

    // Resets the calculator state
    private void backToPavilion() {
        accumulatorResult = 0.0;
        lastOperation = operation.none;
        lastOpDone = false;
        allClear = true;
    }

    /**
     * The empty check keeps substring from getting an end index of -1, and trim drops whitespace
     * at either end of what remains.
     */
    public void onBackClick(View sender) {
        TextView tv = findViewById(R.id.resultText);
        String s = tv.getText().toString();
        if (!s.isEmpty()) {
            tv.setText(s.substring(0, s.length() - 1).trim());
        }
    }

    /**
     * Empties the display as well as the state, whereas a divide-by-zero reset leaves the text
     * shown.
     */
    public void onClear(View sender) {
        TextView tv = findViewById(R.id.resultText);
        tv.setText("");
        backToPavilion();
    }

    public void onOpClick(View sender) {

        TextView tv = findViewById(R.id.resultText);
        lastOpDone = true;
        // Stays 0 when the display text is empty or does not parse, for example right after a
        // clear.
        double operand = 0.0d;
        try {
            operand = Double.parseDouble(tv.getText().toString());
        }
        catch (NumberFormatException e) {
            Log.e("onOpClick", e.getMessage());
        }

        // Binary operators apply the previously pressed operator to the operand now on screen. The
        // pressed button only becomes the pending operation when nothing binary is pending. For "5
        // + 3 =", "+" stores add and adds 5 (giving 5), then "=" adds 3 (giving 8) and stores
        // equals. Any button but "=" then starts a new calculation from the value on screen, so
        // "5 + 3 = + 2 =" gives 10.
        if ((lastOperation == operation.none) || (lastOperation == operation.equals) || (lastOperation == operation.squared) || (lastOperation == operation.percent)) {
            setLastOperation(sender.getId());
            if (lastOperation != operation.equals) {
                accumulatorResult = 0.0d;
                allClear = true;
            }
        }

        // A second "=" with nothing pending shows the last result and ends the calculation, so the
        // next operator starts from the value on screen.
        if (lastOperation == operation.equals) {
            displayResult();
            backToPavilion();
            return;
        }

        switch (lastOperation) {
            case add:
                add(operand);
                break;
            case mul:
                // The first multiplication operand becomes the accumulator. For 4 then "×", 1 × 4
                // gives 4.
                if (allClear) {
                    accumulatorResult = 1.0d;
                }
                multiply(operand);
                break;
            case div:
                // Dividing by zero cancels the whole calculation and resets the state rather than
                // producing Infinity or NaN.
                if ((!allClear) && (operand == 0.0d)) {
                    Toast toast = Toast.makeText(this, "Invalid Operation!", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.TOP, 0, 120);
                    toast.show();
                    backToPavilion();
                    return;
                }
                // For 8 then "÷", the accumulator is seeded with 8 and the method returns early,
                // skipping the display update; div is already pending from the reset branch above.
                if (allClear) {
                    allClear = false;
                    accumulatorResult = operand;
                    return;
                }
                divide(operand);
                break;
            case sub:
                // The first operand becomes the accumulator instead of 0 minus the operand.
                if (allClear) {
                    accumulatorResult = operand;
                    break;
                }
                subtract(operand);
                break;
            case percent:
                percentage(operand);
                break;
            // Percent and squared are also in the reset check above, so the operator pressed after
            // them starts a fresh calculation from the value shown.
            case squared:
                squared(operand);
                break;
            default:
                return;
        }
        // Shows the result, then makes the pressed button the pending operator; when that button
        // is "=", the next operator starts over.
        displayResult();
        setLastOperation(sender.getId());
        allClear = false;

    }

    private void displayResult() {
        TextView tv = findViewById(R.id.resultText);
        // A zero is not written for "=" with nothing pending, so the display keeps its current text.
        if ((accumulatorResult != 0.0d) || (lastOperation != operation.equals)) {
            // Whole values print without a trailing ".0": 8.0 shows as 8 and 1e20 as
            // 100000000000000000000, while 2.5 goes through Double.toString. NaN and Infinity fail
            // this test and also print through toString.
            if (accumulatorResult % 1 == 0) {
                tv.setText(BigDecimal.valueOf(accumulatorResult).toBigInteger().toString());
            } else {
                tv.setText(accumulatorResult.toString());
            }
        }
    }

    /**
     * Buttons other than the seven operators leave the pending operation unchanged.
     */
    private void setLastOperation(int senderID) {
        switch (senderID) {
            case R.id.buttonAdd:
                lastOperation = operation.add;
                break;
            case R.id.buttonDiv:
                lastOperation = operation.div;
                break;
            case R.id.buttonMul:
                lastOperation = operation.mul;
                break;
            case R.id.buttonSub:
                lastOperation = operation.sub;
                break;
            case R.id.buttonSquared:
                lastOperation = operation.squared;
                break;
            case R.id.buttonPercent:
                lastOperation = operation.percent;
                break;
            case R.id.buttonEqual:
                lastOperation = operation.equals;
                break;
        }
    }

    /**
     * Builds the operand as text; the first digit after an operator click clears the previous
     * result from the display.
     */
    public void onNumClick(View sender) {
        TextView tv = findViewById(R.id.resultText);
        if (lastOpDone) {
            tv.setText("");
            lastOpDone = false;
        }
        switch (sender.getId()) {
            case R.id.buttonDot:
                // A second decimal point is not appended.
                if (!tv.getText().toString().contains(".")) {
                    tv.append(".");
                }
                break;
            // Zero is not typed into an empty display, so numbers never get a leading zero; ".5"
            // still parses as 0.5.
            case R.id.button0:
                if (!tv.getText().toString().isEmpty()) {
                    tv.append("0");
                }
                break;
            case R.id.button1:
                tv.append("1");
                break;
            case R.id.button2:
                tv.append("2");
                break;
            case R.id.button3:
                tv.append("3");
                break;
            case R.id.button4:
                tv.append("4");
                break;
            case R.id.button5:
                tv.append("5");
                break;
            case R.id.button6:
                tv.append("6");
                break;
            case R.id.button7:
                tv.append("7");
                break;
            case R.id.button8:
                tv.append("8");
                break;
            case R.id.button9:
                tv.append("9");
                break;
        }
    }

    private void add(double x) {
        accumulatorResult += x;
    }

    private void multiply(double x) {
        accumulatorResult *= x;
    }

    private void divide(double x) {
        accumulatorResult /= x;
    }

    private void subtract(double x) {
        accumulatorResult -= x;
    }

    /**
     * Uses only the operand and discards the accumulator: 50 becomes 0.5.
     */
    private void percentage(double x) {
        accumulatorResult = x / 100d;
    }

    /**
     * Also ignores the accumulator: 3 gives 9.
     */
    private void squared(double x) {
        accumulatorResult = Math.pow(x,2);
    }
}
