/*
 * Swing panel that both drives and draws the simulation. setTime advances the simulator by twice
 * the elapsed time. paintComponent draws junctions as dots, lanes coloured by average speed, and
 * active cars as rotated rectangles. World metres map to pixels at scale 2 with y flipped, so
 * north is up. Calling getOrientation while painting also updates each car's remembered heading.
 */
package TrafficSim;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.Map;

import javax.swing.JPanel;

/**
 * 
 * Panel systému SWING, který vykresluje simulaci
 */
class DrawingPanel extends JPanel {

	private static final long serialVersionUID = 1L;

	private double time;

	public void setTime(double time) {
		// The model runs at double speed: 0.5 s between calls advances it by 1 s; the first call
		// measures from time 0.
		graph.nextStep(2 * (time - this.time));
		this.time = time;
	}

	Simulator graph;

	public DrawingPanel(Simulator graph) {
		this.graph = graph;
	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;

		/**************** Antialiasing setup **************************/
	
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		// Scale, then shift: world point (x, y) lands at pixel (2(150 + x), 2(325 - y)), so the
		// world square 0..200 x 0..200 sits in the middle of the 1000x900 panel.
		g2.scale(2, 2);
		g2.translate(150, 325);
		/**************** Running **************************/
		g2.setColor(Color.DARK_GRAY);
		for (Map.Entry<String, Junction> entry : graph.junctions.entrySet()) {
			Junction j = entry.getValue();
			g2.fill(new Ellipse2D.Double(j.position.getX() - 0.6, -j.position.getY() - 0.6, 1.2, 1.2));
		}

		for (Map.Entry<String, Lane> entry : graph.lanes.entrySet()) {
			Lane l = entry.getValue();
			// Colour bands: above 40 green, above 30 yellow, above 20 orange, otherwise red.
			if (l.getSpeedAverage() > 40) {
				g2.setColor(Color.GREEN);
			} else if (l.getSpeedAverage() > 30) {
				g2.setColor(Color.YELLOW);
			} else if (l.getSpeedAverage() > 20) {
				g2.setColor(Color.ORANGE);
			} else {
				g2.setColor(Color.RED);
			}
			g2.setStroke(new BasicStroke(3.8f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			g2.draw(new Line2D.Double(l.start.getPosition().getX(), -l.start.getPosition().getY(),
					l.end.getPosition().getX(), -l.end.getPosition().getY()));
		}

		for (Car car : graph.cars) {
			if (car.isActive(null) > 0) {
				AffineTransform t = g2.getTransform();
				g2.setColor(Color.BLACK);
				// Moves to the car's front point with y negated, rotates so that the rectangle's
				// +y axis points back along the lane (pi/2 minus the heading, as y is flipped), and
				// draws a 2-wide rectangle of the car's length behind the front; the saved
				// transform is restored for the next car.
				g2.translate(car.currentPosition.getX(), -car.currentPosition.getY());
				g2.rotate(Math.PI / 2 - car.getOrientation());
				g2.fill(new Rectangle2D.Double(-1, 0, 2, car.length));
				g2.setTransform(t);
			}
		}

	}
}
