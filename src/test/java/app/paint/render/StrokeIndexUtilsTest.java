/*
 * Checks how StrokeIndexUtils.strokeIndexFor buckets a size into a key. A size exactly on a bound
 * such as 60, 40 or 20 takes the lower bucket's key (1, 2, 8), not the key just above it (0, 1,
 * 4), and 0 and NaN fall in the last key, 14.
 */
package app.paint.render;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StrokeIndexUtilsTest {

    @Test
    public void zoomBucketsHaveInclusiveUpperBounds() {
        float[] sizes = {200f, 60.5f, 60f, 40.5f, 40f, 30f, 20.5f, 20f, 15f, 10f, 0f, Float.NaN};
        String[] keys = {"0", "0", "1", "1", "2", "4", "4", "8", "12", "14", "14", "14"};
        for (int i = 0; i < sizes.length; i++) {
            assertEquals("size " + sizes[i], keys[i], StrokeIndexUtils.strokeIndexFor(sizes[i]));
        }
    }
}
