/*
 * Checks the end point one ArcPathStep leaves in a PathBuilder. Both cases put it at distance 6,
 * the product of interpolation 2 and radius 3: on x for angle 90 and on y for angle 0.
 */
package app.shape;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArcPathStepTest {

    @Test
    public void lineEndsOnTheRadiusAtTheAngle() {
        PathBuilder path = new PathBuilder();
        new ArcPathStep().drawCurve(path, 90, 2, 3);
        assertEquals(6, path.endX, 1e-5);
        assertEquals(0, path.endY, 1e-5);
        // Draws onto the same builder again; only the new end point is checked.
        new ArcPathStep().drawCurve(path, 0, 2, 3);
        assertEquals(0, path.endX, 1e-5);
        assertEquals(6, path.endY, 1e-5);
    }
}
