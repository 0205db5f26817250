/*
 * The search screen's recent-search pills (FilasQueSeParten): they wrap onto at most two rows,
 * those that no longer fit are hidden, and the fixed last pill (the one that clears them) keeps
 * its room on the last row.
 */
package app.nucleo.ui;

import android.app.Application;
import android.content.Context;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilasQueSePartenTest {
    @Test
    public void pillsWrapToTwoRowsAndTheFixedLastOneStays() {
        Context context = RuntimeEnvironment.getApplication();
        FilasQueSeParten rows = new FilasQueSeParten(context);
        rows.setEntre(8);
        rows.setUltimaFija(true);
        for (int width : new int[] {120, 150, 200, 90, 60}) {
            rows.addView(new View(context) {
                @Override
                protected void onMeasure(int widthSpec, int heightSpec) {
                    setMeasuredDimension(width, 20);
                }
            });
        }
        rows.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 300, rows.getMeasuredHeight());

        // 120 and 150 share the first row; 200 wraps and still leaves the fixed pill its room.
        assertEquals(128, rows.getChildAt(1).getLeft());
        assertEquals(0, rows.getChildAt(2).getLeft());
        assertEquals(28, rows.getChildAt(2).getTop());
        // 90 would take the fixed pill's room: hidden, and the fixed pill follows 200.
        assertEquals(View.GONE, rows.getChildAt(3).getVisibility());
        assertEquals(View.VISIBLE, rows.getChildAt(4).getVisibility());
        assertEquals(208, rows.getChildAt(4).getLeft());
        assertEquals(48, rows.getMeasuredHeight());
    }
}
