/*
 * Builds a scenario with a single road, lane counts 4 and 4, placed far from the origin between x
 * 2400 and 3000 at y -10, with no crossroads, and adds twenty cars.
 */
package TrafficSim.Scenarios;

import TrafficSim.Car;
import TrafficSim.Simulator;

import java.awt.geom.Point2D;

public class Scenario5 extends Scenario {
    public Scenario5(Simulator simulator) {
        super(simulator);
    }

    @Override
    public String getId() {
        return "Test rozsahu";
    }

    @Override
    public void create() {
        simulator.addStraightRoad("Highway 8 pruhu", new Point2D.Double(2400,-10), new Point2D.Double(3000,-10),4,4, 3.5f);
        for (int i = 0; i < 20; i++) {
            simulator.addCar(new Car());
        }
    }
}
