/*
 * Builds the smallest scenario: one straight diagonal road from (0,0) to (100,-100) and a single
 * car, with no crossroads or lights.
 */
package TrafficSim.Scenarios;

import TrafficSim.Car;
import TrafficSim.Simulator;

import java.awt.geom.Point2D;

public class Uhlopricka extends Scenario {
    public Uhlopricka(Simulator simulator) {
        super(simulator);
    }

    @Override
    public String getId() {
        return "Uhlopricka";
    }

    @Override
    public String getDescription() {
        return "Uhlopricna silnice vedouci pod uhlem 45° zleva shora dolu doprava. V hlavnim smeru ma 3 jizdni pruhy, v opacnem 2. Oddelene jsou 4 metry sirokym stredovym pruhem. Jedno auto.";
    }

    @Override
    public void create() {
        // The arguments 3, 2 and 4f line up with the description's three main-direction lanes, two
        // opposite lanes and 4 m median.
        simulator.addStraightRoad("Uhlopricka", new Point2D.Double(0, 0), new Point2D.Double(100, -100), 3, 2, 4f);
        simulator.addCar(new Car());
    }
}
