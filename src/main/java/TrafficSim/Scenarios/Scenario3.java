/*
 * Builds a scenario of one four-armed crossroad joined by four straight roads, two with lane
 * counts of 2 and 2 and two with 1 and 1, and then adds twenty cars. create() sets up lane
 * connections through the crossroad and then a timed light schedule. Both are keyed by the id that
 * addCrossRoad returns, so the roads must exist before the crossroad, and the crossroad must exist
 * before its connections and lights.
 */
package TrafficSim.Scenarios;

import TrafficSim.Car;
import TrafficSim.Direction;
import TrafficSim.Simulator;

import java.awt.geom.Point2D;

public class Scenario3 extends Scenario {
    public Scenario3(Simulator simulator) {
        super(simulator);
    }

    @Override
    public String getId() {
        return "Zakladni pootoceny scenar";
    }

    @Override
    public void create() {
        var road1Id = simulator.addStraightRoad("Hlavni", new Point2D.Double(0, 130), new Point2D.Double(100, 100), 2, 2, 2f);
        var road2Id = simulator.addStraightRoad("Hlavni", new Point2D.Double(120, 100), new Point2D.Double(200, 80), 2, 2, 2f);
        var road3Id = simulator.addStraightRoad("Vedlejsi", new Point2D.Double(50, 0), new Point2D.Double(112, 90), 1, 1, 0f);
        var road4Id = simulator.addStraightRoad("Vedlejsi", new Point2D.Double(112, 120), new Point2D.Double(150, 200), 1, 1, 0f);
        // The four road ids fill the arms in argument order. The (0,130)–(100,100) road ends and
        // the (120,100)–(200,80) road starts on either side of the crossing, while the two narrow
        // roads end at (112,90) and start at (112,120) across it.
        var crossroadId = simulator.addCrossRoad(road1Id, road3Id, road2Id, road4Id);
        // Each call joins a source arm and signed lane number to a target arm and signed lane
        // number. Both signs occur, and one source lane may feed several targets, as Entry lane 2
        // does here for Right and Opposite.
        simulator.addCrossRoadConnection(crossroadId, Direction.Entry, 2, Direction.Right, -1);
        simulator.addCrossRoadConnection(crossroadId, Direction.Entry, 2, Direction.Opposite, 2);
        simulator.addCrossRoadConnection(crossroadId, Direction.Entry, 1, Direction.Left, 1);
        simulator.addCrossRoadConnection(crossroadId, Direction.Right, 1, Direction.Right, 2);
        simulator.addCrossRoadConnection(crossroadId, Direction.Right, 1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(crossroadId, Direction.Right, 1, Direction.Left, -1);
        simulator.addCrossRoadConnection(crossroadId, Direction.Opposite, -2, Direction.Right, 1);
        simulator.addCrossRoadConnection(crossroadId, Direction.Opposite, -2, Direction.Opposite, -2);
        simulator.addCrossRoadConnection(crossroadId, Direction.Opposite, -1, Direction.Left, -1);
        simulator.addCrossRoadConnection(crossroadId, Direction.Left, -1, Direction.Right, -2);
        simulator.addCrossRoadConnection(crossroadId, Direction.Left, -1, Direction.Opposite, -1);
        simulator.addCrossRoadConnection(crossroadId, Direction.Left, -1, Direction.Left, 1);
        // Every light window set below uses numbers from 0 to 50, and 50 is the first value passed
        // here.
        simulator.setCrossRoadTraffficLightParameters(crossroadId, 50, 2, 2);
        // Windows are grouped by source arm: Entry within 0–20, Opposite within 10–30, Right
        // within 20–40, and Left from 42. Within Entry, the left turn closes at 10, ten units
        // before the straight and right moves.
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Entry, Direction.Left, 0, 10);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Entry, Direction.Opposite, 0, 20);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Entry, Direction.Right, 0, 20);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Right, Direction.Left, 32, 40);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Right, Direction.Opposite, 32, 40);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Right, Direction.Right, 20, 40);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Opposite, Direction.Left, 20, 30);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Opposite, Direction.Opposite, 10, 30);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Opposite, Direction.Right, 10, 30);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Left, Direction.Left, 42, 50);
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Left, Direction.Opposite, 42, 50);
        // This is the only window whose start, 42, is larger than its end, 10.
        simulator.setCrossRoadTrafficLight(crossroadId, Direction.Left, Direction.Right, 42, 10);

        // Twenty cars are created with the no-argument Car constructor and handed to the simulator
        // once the whole network is in place.
        for (int i = 0; i < 20; i++) {
            simulator.addCar(new Car());
        }
    }
}
