/*
 * Tests building road networks through the Simulator API and reading them back. One test drives a
 * four-arm crossroad for 600 s and checks where spawned cars went; others check which crossroads,
 * connections and priorities are refused, the ids and endpoint data of a built crossroad, the rule
 * that a Junction cannot both split and merge, and how a Lane averages speed from car travel
 * times. The last test sets the static Common.simulationTime directly instead of stepping a
 * simulator.
 */
package TrafficSim;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.security.InvalidParameterException;

import org.junit.Test;

public class NetworkTest {

    /**
     * The ten cars are added without a road, so the simulator picks where they start; only A and D
     * get priority arrays ({0} and {3}), and the test expects A never to carry a car, D to carry
     * more than C, and C and B still to see traffic.
     */
    @Test
    public void ownNetworkSpawnsByPriorityAndCarsFollowConnections() {
        String[] roads = new String[4];
        Simulator simulator = Nets.run(s -> {
            roads[0] = s.addStraightRoad("A", new Point2D.Double(0, 100), new Point2D.Double(100, 100), 1, 0, 0);
            roads[1] = s.addStraightRoad("C", new Point2D.Double(110, 0), new Point2D.Double(110, 90), 1, 0, 0);
            roads[2] = s.addStraightRoad("B", new Point2D.Double(120, 100), new Point2D.Double(220, 100), 1, 0, 0);
            roads[3] = s.addStraightRoad("D", new Point2D.Double(110, 200), new Point2D.Double(110, 110), 1, 0, 0);
            // Arms are given in the order Entry, Right, Opposite, Left: A, C and D all end next to
            // the crossroad around (110, 100), while B starts there, so B is the exit for each of
            // the three connections.
            String cross = s.addCrossRoad(roads[0], roads[1], roads[2], roads[3]);
            s.addCrossRoadConnection(cross, Direction.Entry, 1, Direction.Opposite, 1);
            s.addCrossRoadConnection(cross, Direction.Right, 1, Direction.Right, 1);
            s.addCrossRoadConnection(cross, Direction.Left, 1, Direction.Left, 1);
            s.setPriorities(roads[0], new int[] {0}, new int[0]);
            s.setPriorities(roads[3], new int[] {3}, new int[0]);
            for (int i = 0; i < 10; i++) {
                s.addCar(new Car());
            }
        });
        Nets.steps(simulator, 600);

        Lane a = simulator.roads.get(roads[0]).getLane(1);
        Lane c = simulator.roads.get(roads[1]).getLane(1);
        Lane d = simulator.roads.get(roads[3]).getLane(1);
        assertEquals(0, a.getNumberOfCarsTotal());
        assertTrue(d.getNumberOfCarsTotal() > c.getNumberOfCarsTotal());
        assertTrue(c.getNumberOfCarsTotal() > 0);
        assertTrue(simulator.roads.get(roads[2]).getLane(1).getNumberOfCarsTotal() > 0);
        assertTrue(simulator.getCarsPerHour() > 0);
    }

    @Test
    public void networkErrors() {
        Simulator simulator = new Simulator();
        String a = simulator.addStraightRoad("A", new Point2D.Double(0, 0), new Point2D.Double(100, 0), 1, 0, 0);
        String b = simulator.addStraightRoad("B", new Point2D.Double(120, 0), new Point2D.Double(220, 0), 1, 0, 0);

        // A crossroad needs its Entry arm and at least one further arm; missing either is refused.
        assertThrows(InvalidParameterException.class, () -> simulator.addCrossRoad(null, a, b, null));
        assertThrows(InvalidParameterException.class, () -> simulator.addCrossRoad(a, null, null, null));
        String cross = simulator.addCrossRoad(a, null, b, null);
        // no road on the Right arm, no lane 2 on A or on B
        assertThrows(InvalidParameterException.class, () -> simulator.addCrossRoadConnection(cross, Direction.Entry, 1, Direction.Right, 1));
        assertThrows(InvalidParameterException.class, () -> simulator.addCrossRoadConnection(cross, Direction.Right, 1, Direction.Entry, 1));
        assertThrows(InvalidParameterException.class, () -> simulator.addCrossRoadConnection(cross, Direction.Entry, 2, Direction.Opposite, 1));
        assertThrows(InvalidParameterException.class, () -> simulator.addCrossRoadConnection(cross, Direction.Entry, 1, Direction.Opposite, 2));
        // Priorities for a road id that is not in the network are refused.
        assertThrows(InvalidParameterException.class, () -> simulator.setPriorities("none", new int[] {1}, new int[0]));
    }

    @Test
    public void readNetwork() {
        Simulator simulator = new Simulator();
        // A is built with a second lane here, which makes Entry lane 2 valid below, whereas the
        // single-lane roads of networkErrors refused it.
        String a = simulator.addStraightRoad("A", new Point2D.Double(0, 0), new Point2D.Double(100, 0), 2, 1, 0);
        String b = simulator.addStraightRoad("B", new Point2D.Double(120, 0), new Point2D.Double(220, 0), 1, 1, 0);
        String cross = simulator.addCrossRoad(a, null, b, null);
        String id = simulator.addCrossRoadConnection(cross, Direction.Entry, 2, Direction.Opposite, 1);
        // Lanes -1 on the Opposite arm are also accepted; only the first crossroad lane, the one
        // returned as id, is inspected below.
        simulator.addCrossRoadConnection(cross, Direction.Opposite, -1, Direction.Opposite, -1);

        CrossRoad crossRoad = simulator.getCrossroads()[0];
        Lane lane = crossRoad.getLanes()[0];
        // Crossroad lane ids have the form crossroad id, then " (", start road id, " (", start
        // lane, ")-", end road id, " (", end lane, "))".
        assertEquals(cross + " (" + a + " (2)-" + b + " (1))", lane.getId());
        assertEquals(id, lane.getId());
        assertEquals(a, lane.getStartRoad().getId());
        assertEquals(2, lane.getStartLaneNumber());
        assertEquals(b, lane.getEndRoad().getId());
        assertEquals(1, lane.getEndLaneNumber());

        RoadSegment road = crossRoad.getRoads()[0];
        // End points follow arm order: A meets the crossroad with its END, B with its START, and
        // the two empty arms hold NONE; asking a road for the NONE position throws.
        assertArrayEquals(new EndPoint[] {EndPoint.END, EndPoint.NONE, EndPoint.START, EndPoint.NONE}, crossRoad.getEndPoints());
        assertEquals(new Point2D.Double(100, 0), road.getEndPointPosition(crossRoad.getEndPoints()[0]));
        assertThrows(InvalidParameterException.class, () -> road.getEndPointPosition(EndPoint.NONE));
        // Lane numbers start at 1, so lane 0 is out of range.
        assertThrows(IndexOutOfBoundsException.class, () -> road.getLane(0));
        assertEquals(2, simulator.getRoadSegments().length);
    }

    @Test
    public void junctionIsNeverBothMergeAndSplit() {
        // A junction with two outgoing lanes still takes one incoming lane but refuses a second;
        // the merge case mirrors this, refusing a second outgoing lane once two incoming ones
        // exist.
        Junction split = new Junction(new Point2D.Double(0, 0));
        new Lane(null, 1, split, new Junction(new Point2D.Double(10, 0)));
        new Lane(null, 1, split, new Junction(new Point2D.Double(10, 5)));
        new Lane(null, 1, new Junction(new Point2D.Double(-10, 0)), split);
        assertThrows(UnsupportedOperationException.class, () -> new Lane(null, 1, new Junction(new Point2D.Double(-10, 5)), split));

        Junction merge = new Junction(new Point2D.Double(0, 0));
        new Lane(null, 1, new Junction(new Point2D.Double(-10, 0)), merge);
        new Lane(null, 1, new Junction(new Point2D.Double(-10, 5)), merge);
        new Lane(null, 1, merge, new Junction(new Point2D.Double(10, 0)));
        assertThrows(UnsupportedOperationException.class, () -> new Lane(null, 1, merge, new Junction(new Point2D.Double(10, 5))));
    }

    @Test
    public void laneAveragesTravelTimeOfPlainCars() {
        // A 100 m lane that no car has left yet reports 50.
        Lane lane = new Lane(null, 1, new Junction(new Point2D.Double(0, 0)), new Junction(new Point2D.Double(100, 0)));
        assertEquals(50, lane.getSpeedAverage(), 1e-9);

        // The lane takes entry and exit times from Common.simulationTime, so the test sets that
        // static instead of stepping.
        Common.simulationTime = 0;
        Car first = new Car();
        lane.addCar(first);
        Common.simulationTime = 10;
        lane.removeCar(first);
        // 100 m in 10 s is 10 m/s, which is 36 km/h, so the average is reported in km/h.
        assertEquals(36, lane.getSpeedAverage(), 1e-9);

        Car second = new Car();
        BrokenCar broken = new BrokenCar();
        lane.addCar(second);
        lane.addCar(broken);
        // The second car enters at 10 s and leaves at 30 s, taking 20 s; averaging travel times 10
        // s and 20 s gives 15 s, and 100 m / 15 s = 6.67 m/s = 24 km/h, whereas averaging speeds
        // 36 and 18 would give 27.
        Common.simulationTime = 30;
        lane.removeCar(second);
        lane.removeCar(broken);
        // mean of 10 s and 20 s; the broken car does not count
        assertEquals(24, lane.getSpeedAverage(), 1e-9);
    }
}
