/*
 * Builds a two-crossroad network of six straight roads: a first crossroad with four arms and a
 * second with three. They are joined by road3Id, which is passed to both addCrossRoad calls. Each
 * crossroad's lane connections are added right after it is created, because each call needs that
 * crossroad's id. Only the first crossroad gets a light schedule, on a 0–60 range; the second has
 * connections but no light calls. Twenty cars are added last.
 */
package TrafficSim.Scenarios;

import TrafficSim.Car;
import TrafficSim.Direction;
import TrafficSim.Simulator;

import java.awt.geom.Point2D;

public class Scenario4 extends Scenario {
    public Scenario4(Simulator simulator) {
        super(simulator);
    }

    @Override
    public String getId() {
        return "Dve krizovatky";
    }

    @Override
    public void create() {
        var road1Id = simulator.addStraightRoad("Highway 8 pruhu", new Point2D.Double(0, 200), new Point2D.Double(150, 200), 4, 4, 3.5f);
        // This road is one-way, with a backward lane count of 0 and a median width of 0f. It fills
        // the first crossroad's second arm, which never appears as a connection source below.
        var road2Id = simulator.addStraightRoad("Jednosmerka", new Point2D.Double(160, 180), new Point2D.Double(200, 100), 1, 0, 0f);
        var road3Id = simulator.addStraightRoad("Highway 6 pruhu", new Point2D.Double(180, 200), new Point2D.Double(250, 200), 3, 3, 2f);
        var road4Id = simulator.addStraightRoad("Vedlejsi 4 pruhy", new Point2D.Double(160, 300), new Point2D.Double(160, 225), 2, 2, 1.5f);
        // Two one-way roads with three lanes: road5 runs toward (270,220) near the second
        // crossroad, and road6 leaves from (280,180).
        var road5Id = simulator.addStraightRoad("Single 3 pruhy", new Point2D.Double(300, 300), new Point2D.Double(270, 220), 3, 0, 0f);
        var road6Id = simulator.addStraightRoad("Single 3 pruhy", new Point2D.Double(280, 180), new Point2D.Double(300, 100), 3, 0, 0f);
        var crossroad1Id = simulator.addCrossRoad(road1Id, road2Id, road3Id, road4Id);
        // Entry lanes 1 and 2 each feed two targets, lane 4 feeds only the Right arm, and lane 3
        // only goes straight on to Opposite.
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Entry, 4, Direction.Right, 1);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Entry, 3, Direction.Opposite, 3);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Entry, 2, Direction.Opposite, 2);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Entry, 2, Direction.Left, -2);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Entry, 1, Direction.Left, -1);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Entry, 1, Direction.Opposite, 1);
        // From the Opposite arm only lane -3 may turn, to Right; lanes -2 and -1 go straight only.
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Opposite, -3, Direction.Right, -2);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Opposite, -3, Direction.Opposite, -3);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Opposite, -2, Direction.Opposite, -2);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Opposite, -1, Direction.Opposite, -1);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Left, 2, Direction.Right, -4);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Left, 1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Left, 1, Direction.Right, -3);
        simulator.addCrossRoadConnection(crossroad1Id, Direction.Left, 1, Direction.Left, 1);
        // null fills the third, Opposite slot, and no connection below names Opposite for this
        // crossroad. road3Id here is the same road that serves as the first crossroad's Opposite
        // arm.
        var crossroad2Id = simulator.addCrossRoad(road3Id, road6Id, null, road5Id);
        // Each of the three lanes maps to the same-numbered lane on the Right arm: from Entry with
        // positive numbers, and from Left with negative numbers.
        simulator.addCrossRoadConnection(crossroad2Id, Direction.Entry, 3, Direction.Right, 3);
        simulator.addCrossRoadConnection(crossroad2Id, Direction.Entry, 2, Direction.Right, 2);
        simulator.addCrossRoadConnection(crossroad2Id, Direction.Entry, 1, Direction.Right, 1);
        simulator.addCrossRoadConnection(crossroad2Id, Direction.Left, 3, Direction.Right, -3);
        simulator.addCrossRoadConnection(crossroad2Id, Direction.Left, 2, Direction.Right, -2);
        simulator.addCrossRoadConnection(crossroad2Id, Direction.Left, 1, Direction.Right, -1);

        // Windows stay inside 0–60. Entry straight and right plus Opposite straight share 0–20,
        // Opposite right and all Left moves share 20–40, and Entry left runs 40–60. Opposite has
        // no left-turn window, matching its lack of a left-turn connection.
        simulator.setCrossRoadTraffficLightParameters(crossroad1Id, 60, 2, 2);
        simulator.setCrossRoadTrafficLight(crossroad1Id, Direction.Entry, Direction.Left, 40, 60);
        simulator.setCrossRoadTrafficLight(crossroad1Id, Direction.Entry, Direction.Opposite, 0, 20);
        simulator.setCrossRoadTrafficLight(crossroad1Id, Direction.Entry, Direction.Right, 0, 20);
        simulator.setCrossRoadTrafficLight(crossroad1Id, Direction.Opposite, Direction.Opposite, 0, 20);
        simulator.setCrossRoadTrafficLight(crossroad1Id, Direction.Opposite, Direction.Right, 20, 40);
        simulator.setCrossRoadTrafficLight(crossroad1Id, Direction.Left, Direction.Opposite, 20, 40);
        simulator.setCrossRoadTrafficLight(crossroad1Id, Direction.Left, Direction.Right, 20, 40);
        simulator.setCrossRoadTrafficLight(crossroad1Id, Direction.Left, Direction.Left, 20, 40);

        // Cars are added only after both crossroads, their connections and the lights are set.
        for (int i = 0; i < 20; i++) {
            simulator.addCar(new Car());
        }
    }
}
