/*
 * Runs a built-in scenario, advances a DrawingPanel through sixty half-second times, deactivates
 * every car except one that lies wholly on a horizontal road lane, then paints the panel into an
 * oversized transparent image. The pixel scan checks that nothing lands outside the 1000 x 900
 * panel area, that plenty of green lane pixels exist, and that the black pixels form one rectangle
 * matching the kept car's length, width and front position at 2 px per metre.
 */
package TrafficSim;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DrawingPanelTest {

    @Test
    public void panelShowsWholeCrossroadAndCarsAlongTheirLanes() {
        Simulator simulator = new Simulator();
        simulator.runScenario("Zakladni scenar");
        DrawingPanel panel = new DrawingPanel(simulator);
        panel.setSize(1000, 900);
        for (int i = 1; i <= 60; i++) {
            // Times are passed in increasing half-second steps up to 30 s, so cars have had time
            // to move away from their spawn points.
            panel.setTime(i * 0.5);
        }

        // one car on a horizontal road, driven past its own length, is drawn alone
        Car shown = null;
        for (Car car : simulator.cars) {
            // The first car on a horizontal RoadSegment lane with more than its length plus 1 m
            // free at both lane ends is kept, so its whole body sits on one straight stretch;
            // every other car, before or after the pick, is deactivated so that only one black
            // rectangle is painted.
            if (shown == null && car.currentLane != null && car.currentLane.road instanceof RoadSegment
                    && car.currentLane.start.position.getY() == car.currentLane.end.position.getY()
                    && car.currentLanePosition > car.length + 1 && car.currentLane.length - car.currentLanePosition > car.length + 1) {
                shown = car;
            } else {
                car.isActive = 0;
            }
        }
        assertNotNull(shown);

        // the panel is painted with a 1000 px margin around it, so anything drawn off the panel shows
        BufferedImage image = new BufferedImage(3000, 2900, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.translate(1000, 1000);
        panel.paintComponent(g);
        g.dispose();

        int lanePixels = 0;
        int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                int rgb = image.getRGB(x, y);
                // The panel occupies x 1000..1999 and y 1000..1899 after the translate; every
                // pixel outside must still be 0, the initial value of a TYPE_INT_ARGB image.
                boolean inside = x >= 1000 && x < 2000 && y >= 1000 && y < 1900;
                assertTrue("drawn off the panel at " + x + "," + y, inside || rgb == 0);
                if (rgb == Color.GREEN.getRGB()) {
                    lanePixels++;
                }
                if (rgb == Color.BLACK.getRGB()) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        assertTrue(lanePixels > 1000);

        // the car's rectangle lies along its lane (2 px per metre), behind its front
        assertEquals(2 * shown.length, maxX - minX + 1, 3);
        assertEquals(4, maxY - minY + 1, 3);
        // Front x is the car's x plus 150, scaled by 2 px per metre and shifted by the 1000 px
        // margin; for x = 40 that gives 1000 + 2 * 190 = 1380, compared with the right edge when
        // the lane runs eastward and the left edge otherwise.
        double frontX = 1000 + 2 * (150 + shown.currentPosition.getX());
        boolean eastward = shown.currentLane.end.position.getX() > shown.currentLane.start.position.getX();
        assertEquals(frontX, eastward ? maxX : minX, 3);
    }
}
