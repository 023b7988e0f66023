package TrafficSim;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.util.Arrays;

import org.junit.Test;

public class DeviceTest {

    /**
     * Main road m1, ending at (x, 100), into M2 through a crossroad; side road S joins M2 giving
     * way to m1. The side car stands on S, 30 m before its end.
     */
    static void giveWayAfter(Simulator s, String m1, double x, Car side) {
        String sideRoad = s.addStraightRoad("S", new Point2D.Double(x + 10, 0), new Point2D.Double(x + 10, 90), 1, 0, 0);
        String m2 = s.addStraightRoad("M2", new Point2D.Double(x + 20, 100), new Point2D.Double(x + 320, 100), 1, 0, 0);
        String cross = s.addCrossRoad(m1, sideRoad, m2, null);
        s.addCrossRoadConnection(cross, Direction.Entry, 1, Direction.Opposite, 1);
        String yielding = s.addCrossRoadConnection(cross, Direction.Right, 1, Direction.Right, 1);
        s.addCrossRoadGiveWay(cross, yielding, m1, 1);
        s.addCar(side, sideRoad, 1, 60);
    }

    static Simulator giveWay(Car side, Car main) {
        return Nets.run(s -> {
            String m1 = s.addStraightRoad("M1", new Point2D.Double(0, 100), new Point2D.Double(100, 100), 1, 0, 0);
            giveWayAfter(s, m1, 100, side);
            s.addCar(main, m1, 1, 60);
        });
    }

    @Test
    public void sideCarGivesWayToApproachingMainCar() {
        Car side = new Car(), main = new Car();
        Simulator simulator = giveWay(side, main);
        // alone, the side car would be past the crossroad in 4 s
        Nets.steps(simulator, 5);
        assertTrue(side.getPosition().getY() < 90);

        Nets.steps(simulator, 5);
        assertEquals(100, side.getPosition().getY(), 1e-6);
        assertTrue(side.getPosition().getX() > 120);
        assertTrue(side.getPosition().getX() < main.getPosition().getX());
    }

    @Test
    public void sideCarGivesWayToMainCarStillOnFeedingLane() {
        Car side = new Car(), main = new Car();
        // the main car starts on M0, two lanes before the junction that S gives way at
        Simulator simulator = Nets.run(s -> {
            String m0 = s.addStraightRoad("M0", new Point2D.Double(0, 100), new Point2D.Double(100, 100), 1, 0, 0);
            String m1 = s.addStraightRoad("M1", new Point2D.Double(120, 100), new Point2D.Double(140, 100), 1, 0, 0);
            s.addCrossRoadConnection(s.addCrossRoad(m0, null, m1, null), Direction.Entry, 1, Direction.Opposite, 1);
            giveWayAfter(s, m1, 140, side);
            s.addCar(main, m0, 1, 85);
        });
        Nets.steps(simulator, 12);
        assertEquals(100, side.getPosition().getY(), 1e-6);
        assertTrue(side.getPosition().getX() < main.getPosition().getX());
    }

    @Test
    public void guardHoldsCarWhileBrokenCarStandsOnCrossingMovement() {
        Simulator simulator = new Simulator();
        ScenariosTest.CrossRoadGuard(simulator);
        Car car = simulator.getCars()[1];
        BrokenCar broken = (BrokenCar) simulator.getCars()[0];
        CrossRoadGuard guard = (CrossRoadGuard) car.nextLanePlan(1).devices.stream()
                .filter(d -> d instanceof CrossRoadGuard).findFirst().get();
        // a second car stands still at the end of the same lane, right before the guard
        Car waiting = simulator.addCar(new Car(), car.currentLane.getId(), -1);

        Nets.steps(simulator, 30);
        assertEquals(1, guard.isActive(car), 0);
        assertEquals(1, guard.isActive(waiting), 0);
        assertTrue(waiting.getPosition().getY() < 40);
        assertTrue(car.getPosition().getY() < 40);
        assertTrue(car.getCurrentSpeed() < 1);

        // the broken car is taken away: its movement is empty and the car goes on
        broken.isActive = 0;
        simulator.nextStep(Common.simulationTimeFixedStep);
        assertEquals(0, guard.isActive(car), 0);
        double reached = 0;
        for (int i = 0; i < 20; i++) {
            simulator.nextStep(0.5);
            if (car.getPosition().getY() > reached) {
                reached = car.getPosition().getY();
            }
        }
        assertTrue(reached > 60);
    }

    @Test
    public void carsQueueBehindBrokenCar() {
        Simulator simulator = Nets.run(s -> {
            String road = s.addStraightRoad("R", new Point2D.Double(0, 0), new Point2D.Double(300, 0), 1, 0, 0);
            s.addDevice(new BrokenCar(), road, 1, 150);
            for (int i = 0; i < 10; i++) {
                s.addCar(new Car());
            }
        });
        Nets.steps(simulator, 120);

        assertEquals(0, simulator.getCarsPerHour());
        Car[] queue = simulator.getCars();
        Arrays.sort(queue, (a, b) -> Double.compare(b.getPosition().getX(), a.getPosition().getX()));
        double rear = 145;
        for (Car car : queue) {
            assertEquals(0, car.getCurrentSpeed(), 1);
            assertTrue(car.getPosition().getX() <= rear + 1);
            rear = car.getPosition().getX() - car.getLength();
        }
    }

    @Test
    public void carFollowing() {
        BrokenCar broken = new BrokenCar();
        Car car = new Car();
        Simulator simulator = Nets.run(s -> {
            String a = s.addStraightRoad("A", new Point2D.Double(0, 0), new Point2D.Double(200, 0), 1, 0, 0);
            String b = s.addStraightRoad("B", new Point2D.Double(220, 0), new Point2D.Double(600, 0), 1, 0, 0);
            String cross = s.addCrossRoad(a, null, b, null);
            s.addCrossRoadConnection(cross, Direction.Entry, 1, Direction.Opposite, 1);
            s.addDevice(broken, b, 1, 200);
            s.addCar(car, a, 1, 1);
        });
        // free acceleration up to the limit, not past it
        double fastest = 0;
        for (int i = 0; i < 10; i++) {
            simulator.nextStep(1);
            fastest = Math.max(fastest, car.getCurrentSpeed());
        }
        assertTrue(car.getCurrentSpeed() > 40);
        assertTrue(fastest < 50 * 1.1 + 1);

        // stop behind the broken car's rear (200 - its length), give or take the last step's metre
        Nets.steps(simulator, 50);
        assertEquals(0, car.getCurrentSpeed(), 1);
        assertTrue(car.getPosition().getX() > 220 + 180 && car.getPosition().getX() <= 220 + 196);

        // once it is out of order the car drives on and is deactivated at the dead end
        broken.isActive = 0;
        Nets.steps(simulator, 60);
        assertTrue(simulator.getCarsPerHour() > 0);
    }
}
