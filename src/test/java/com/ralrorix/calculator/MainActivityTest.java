/*
 * Tests the calculator screen on the JVM under Robolectric by clicking its buttons and reading the
 * result text. A fresh activity is built before each test, so no test sees state left by another.
 * press clicks buttons found by id and returns the display text. tap clicks a button found only by
 * its label, such as C or DEL. Each test chains key presses and checks the expected display or
 * toast text.
 */
package com.ralrorix.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private TextView display;

    @Before
    public void setUp() {
        // setup() moves the activity through create, start and resume, so its views exist and
        // accept clicks before any test runs.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        display = activity.findViewById(R.id.resultText);
    }

    // Clicks the buttons with these ids, then returns what the display shows.
    private String press(int... ids) {
        for (int id : ids) {
            // performClick returns true only when a click listener ran, so a button with no
            // handler fails the test here.
            assertTrue(activity.findViewById(id).performClick());
        }
        return display.getText().toString();
    }

    // Clicks the button without an id that carries this label.
    private void tap(String label) {
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(android.R.id.content).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Requiring exactly one match makes the test fail if the label finds no view or more than
        // one view.
        assertEquals(1, found.size());
        assertTrue(found.get(0).performClick());
    }

    @Test
    public void opensWithEmptyDisplayAndBanner() {
        assertEquals("", display.getText().toString());
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    @Test
    public void numberEntry() {
        assertEquals("12.5", press(R.id.button1, R.id.button2, R.id.buttonDot, R.id.button5));
        tap("C");
        // After C, a lone 0 leaves the display empty, so a leading zero is expected to be dropped.
        assertEquals("", press(R.id.button0));
        assertEquals("10", press(R.id.button1, R.id.button0));
        // A digit typed after an operator starts a new number: 10 then + then 3 shows "3".
        assertEquals("3", press(R.id.buttonAdd, R.id.button3));
    }

    @Test
    public void backspace() {
        press(R.id.button1, R.id.button2, R.id.button3);
        tap("DEL");
        assertEquals("12", display.getText().toString());
        tap("C");
        tap("DEL");
        assertEquals("", display.getText().toString());
    }

    @Test
    public void clearEmptiesDisplayAndResetsState() {
        press(R.id.button5, R.id.buttonAdd);
        tap("C");
        assertEquals("", display.getText().toString());
        // The pending 5 + was discarded by C, so 2 + 3 = gives 5 rather than a chained total.
        assertEquals("5", press(R.id.button2, R.id.buttonAdd, R.id.button3, R.id.buttonEqual));
    }

    @Test
    public void add() {
        assertEquals("8", press(R.id.button5, R.id.buttonAdd, R.id.button3, R.id.buttonEqual));
        // The previous result 8 becomes the first operand, so + 2 = gives 10.
        assertEquals("10", press(R.id.buttonAdd, R.id.button2, R.id.buttonEqual));
    }

    @Test
    public void subtract() {
        assertEquals("5", press(R.id.button9, R.id.buttonSub, R.id.button4, R.id.buttonEqual));
        tap("C");
        // A second operator evaluates the pending one first: 5 - 5 shows 0, then 0 - 3 gives -3.
        assertEquals("0", press(R.id.button5, R.id.buttonSub, R.id.button5, R.id.buttonSub));
        assertEquals("-3", press(R.id.button3, R.id.buttonEqual));
    }

    @Test
    public void multiply() {
        assertEquals("12", press(R.id.button4, R.id.buttonMul, R.id.button3, R.id.buttonEqual));
        tap("C");
        // Operations run left to right without precedence: (5 - 5) × 3 = 0.
        assertEquals("0", press(R.id.button5, R.id.buttonSub, R.id.button5, R.id.buttonMul,
                R.id.button3, R.id.buttonEqual));
        tap("C");
        // 123456 × 654321 = 80779853376 exceeds the int range and is expected without a decimal
        // part.
        assertEquals("80779853376", press(R.id.button1, R.id.button2, R.id.button3, R.id.button4,
                R.id.button5, R.id.button6, R.id.buttonMul, R.id.button6, R.id.button5, R.id.button4,
                R.id.button3, R.id.button2, R.id.button1, R.id.buttonEqual));
    }

    @Test
    public void divide() {
        assertEquals("4", press(R.id.button8, R.id.buttonDiv, R.id.button2, R.id.buttonEqual));
        tap("C");
        assertEquals("0.25", press(R.id.button1, R.id.buttonDiv, R.id.button4, R.id.buttonEqual));
        tap("C");
        press(R.id.button8, R.id.buttonDiv, R.id.button0, R.id.buttonEqual);
        // Dividing by zero raises a toast, and the next line checks that input still works
        // afterwards.
        assertEquals("Invalid Operation!", ShadowToast.getTextOfLatestToast());
        assertEquals("7", press(R.id.button6, R.id.buttonAdd, R.id.button1, R.id.buttonEqual));
        tap("C");
        // An operator pressed on an empty display uses 0 as the first operand: 0 ÷ 5 = 0.
        assertEquals("0", press(R.id.buttonDiv, R.id.button5, R.id.buttonEqual));
        assertEquals("0", press(R.id.button5, R.id.buttonSub, R.id.button5, R.id.buttonDiv,
                R.id.buttonEqual));
    }

    @Test
    public void percent() {
        // Percent divides the shown value by 100: 50 becomes 0.5.
        assertEquals("0.5", press(R.id.button5, R.id.button0, R.id.buttonPercent));
    }

    @Test
    public void square() {
        assertEquals("9", press(R.id.button3, R.id.buttonSquared));
    }

    @Test
    public void equalsWithNothingPendingKeepsValueAndResets() {
        assertEquals("7", press(R.id.button7, R.id.buttonEqual));
        tap("C");
        // A repeated = with nothing pending keeps 8, and + 2 = then gives 10.
        assertEquals("10", press(R.id.button5, R.id.buttonAdd, R.id.button3, R.id.buttonEqual,
                R.id.buttonEqual, R.id.buttonAdd, R.id.button2, R.id.buttonEqual));
    }
}
