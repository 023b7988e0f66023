/*
 * Tests traffic lights on a one-lane road A feeding road B through a crossroad. lightedRoad sets
 * light parameters 100, 2, 2 and applies each times array in turn to the Entry-to-Opposite
 * movement, and light returns the first TrafficLight among the simulator's devices. The tests
 * cover a car held by red, a light removed by an empty times array, green letting cars through,
 * clearTimeTable holding them, the slot states and values that TimeTable computes, and refused
 * inputs.
 */
package TrafficSim;

import static org.junit.Assert.*;

import java.awt.geom.Point2D;
import java.security.InvalidParameterException;
import java.util.Arrays;

import org.junit.Test;

public class TrafficLightTest {

    /** Road A (one lane, 0..100) into road B through a crossroad; a car on A at 10 m. */
    static Simulator lightedRoad(Car car, int[]... lights) {
        return Nets.run(s -> {
            String a = s.addStraightRoad("A", new Point2D.Double(0, 0), new Point2D.Double(100, 0), 1, 0, 0);
            String b = s.addStraightRoad("B", new Point2D.Double(120, 0), new Point2D.Double(220, 0), 1, 0, 0);
            String cross = s.addCrossRoad(a, null, b, null);
            s.addCrossRoadConnection(cross, Direction.Entry, 1, Direction.Opposite, 1);
            s.setCrossRoadTraffficLightParameters(cross, 100, 2, 2);
            // Each array is a separate setCrossRoadTrafficLight call on the same movement, so a
            // later call replaces the earlier light and an empty array leaves none.
            for (int[] times : lights) {
                s.setCrossRoadTrafficLight(cross, Direction.Entry, Direction.Opposite, times);
            }
            s.addCar(car, a, 1, 10);
        });
    }

    static TrafficLight light(Simulator simulator) {
        // Optional.get throws NoSuchElementException when no TrafficLight device exists, so light
        // is only called on networks that still have one.
        return (TrafficLight) Arrays.stream(simulator.getDevices()).filter(d -> d instanceof TrafficLight).findFirst().get();
    }

    @Test
    public void redLightHoldsCarAndRemovedLightLetsItGo() {
        Car held = new Car();
        // Times {90, 95} give green only from 90 s, so at 60 s the light is STOP and the car,
        // which starts 10 m along A, waits before A's end at x = 100.
        Simulator simulator = lightedRoad(held, new int[] {90, 95});
        Nets.steps(simulator, 60);
        assertEquals(TrafficLightState.STOP, light(simulator).getCurrentState());
        assertEquals(0, simulator.getCarsPerHour());
        assertTrue(held.getPosition().getX() < 100);
        assertEquals(0, held.getCurrentSpeed(), 0.5);

        // set twice, then removed: neither light stays
        Car free = new Car();
        simulator = lightedRoad(free, new int[] {90, 95}, new int[] {80, 95}, new int[0]);
        assertFalse(Arrays.stream(simulator.getDevices()).anyMatch(d -> d instanceof TrafficLight));
        Nets.steps(simulator, 60);
        assertTrue(simulator.getCarsPerHour() > 0);
    }

    @Test
    public void greenLightLetsCarsGoAndClearedTimeTableHoldsThem() {
        // Times {5, 90} give green from 5 s, so the light shows GO at 10 s and the car has passed
        // by 30 s.
        Simulator simulator = lightedRoad(new Car(), new int[] {5, 90});
        Nets.steps(simulator, 10);
        assertEquals(TrafficLightState.GO, light(simulator).getCurrentState());
        Nets.steps(simulator, 20);
        assertTrue(simulator.getCarsPerHour() > 0);

        simulator = lightedRoad(new Car(), new int[] {5, 90});
        // clearTimeTable turns every slot to STOP, so the same car stays held for the whole 60 s.
        light(simulator).clearTimeTable();
        assertTrue(Arrays.stream(light(simulator).getTimeTable()).allMatch(s -> s == TrafficLightState.STOP));
        Nets.steps(simulator, 60);
        assertEquals(TrafficLightState.STOP, light(simulator).getCurrentState());
        assertEquals(0, simulator.getCarsPerHour());
    }

    @Test
    public void timeTableSlots() {
        // With period 10 and delays 2 and 2, the interval [3, 8) takes the two slots before it (1,
        // 2) as PREPARE_TO_GO, its last two (6, 7) as PREPARE_TO_STOP, and only 3 to 5 as GO;
        // values run 1 for STOP, 0 for GO, and step through 0.5 in the delay slots (1 then 0.5
        // before go, 0 then 0.5 before stop).
        TimeTable table = new TimeTable(10, 2, 2).addInterval(3, 8);
        assertArrayEquals(new TrafficLightState[] {
                TrafficLightState.STOP, TrafficLightState.PREPARE_TO_GO, TrafficLightState.PREPARE_TO_GO,
                TrafficLightState.GO, TrafficLightState.GO, TrafficLightState.GO,
                TrafficLightState.PREPARE_TO_STOP, TrafficLightState.PREPARE_TO_STOP,
                TrafficLightState.STOP, TrafficLightState.STOP }, table.states);
        assertArrayEquals(new double[] {1, 1, 0.5, 0, 0, 0, 0, 0.5, 1, 1}, table.values, 1e-9);

        // go after stop wraps past the period end
        table = new TimeTable(10, 1, 1).addInterval(8, 2);
        assertEquals(TrafficLightState.PREPARE_TO_GO, table.states[7]);
        assertEquals(TrafficLightState.GO, table.states[9]);
        assertEquals(TrafficLightState.GO, table.states[0]);
        assertEquals(TrafficLightState.PREPARE_TO_STOP, table.states[1]);
        assertEquals(TrafficLightState.STOP, table.states[2]);

        // an interval touching another one's delay slots is refused
        TimeTable overlapping = new TimeTable(10, 2, 2).addInterval(3, 6);
        assertThrows(InvalidParameterException.class, () -> overlapping.addInterval(7, 9));
    }

    @Test
    public void oddTimesAndUnknownCrossroadAreRefused() {
        // An odd number of times is refused, as is an unknown crossroad id in the call below.
        assertThrows(InvalidParameterException.class, () -> lightedRoad(new Car(), new int[] {10, 20, 30}));
        Simulator simulator = new Simulator();
        assertThrows(InvalidParameterException.class,
                () -> simulator.setCrossRoadTrafficLight("none", Direction.Entry, Direction.Opposite, 1, 2));
    }

    @Test
    public void errorNamesTheRoadJoinedAtItsOtherEnd() {
        Simulator simulator = new Simulator();
        String a = simulator.addStraightRoad("A", new Point2D.Double(0, 0), new Point2D.Double(100, 0), 1, 1, 0);
        String b = simulator.addStraightRoad("B", new Point2D.Double(120, 0), new Point2D.Double(220, 0), 1, 1, 0);
        String cross = simulator.addCrossRoad(a, null, b, null);
        simulator.addCrossRoadConnection(cross, Direction.Entry, 1, Direction.Opposite, 1);

        // Lane -1 of B as a target and lane -1 of A as a source are both refused, and each message
        // contains "road <id> is" with the road whose lane was given: B for the bad target, A for
        // the bad source.
        Exception target = assertThrows(InvalidParameterException.class,
                () -> simulator.addCrossRoadConnection(cross, Direction.Entry, 1, Direction.Opposite, -1));
        assertTrue(target.getMessage().contains("road " + b + " is"));

        Exception source = assertThrows(InvalidParameterException.class,
                () -> simulator.addCrossRoadConnection(cross, Direction.Entry, -1, Direction.Opposite, 1));
        assertTrue(source.getMessage().contains("road " + a + " is"));
    }
}
