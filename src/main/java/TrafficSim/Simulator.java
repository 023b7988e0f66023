/*
 * Builds a road network, runs it and advances it in fixed time steps. runScenario clears all
 * state, lets the chosen scenario build its network through the add* and set* methods, then calls
 * start(). start() finds the entry lanes and attaches collision guards to crossroad lanes.
 * nextStep must only follow a successful runScenario. Junctions, lanes, roads and crossroads are
 * kept in maps by id so later calls can refer to them by string. Cars and devices are kept in
 * lists that nextStep walks on every fixed step.
 */
package TrafficSim;

import TrafficSim.Scenarios.Bory;
import TrafficSim.Scenarios.Scenario;
import TrafficSim.Scenarios.Scenario2;
import TrafficSim.Scenarios.Scenario3;
import TrafficSim.Scenarios.Scenario4;
import TrafficSim.Scenarios.Scenario5;
import TrafficSim.Scenarios.Uhlopricka;

import java.awt.geom.Point2D;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Simulator {

    /**
     * Lanes, junctions, roads and crossroads are each keyed by their own getId(), so add* methods
     * return these ids for later lookups.
     */
    HashMap<String, Junction> junctions = new HashMap<String, Junction>();
    HashMap<String, Lane> lanes = new HashMap<String, Lane>();
    HashMap<String, RoadSegment> roads = new HashMap<String, RoadSegment>();
    HashMap<String, CrossRoad> crossroads = new HashMap<String, CrossRoad>();

    /**
     * Holds both cars placed on lanes and inactive pool cars that nextStep spawns onto entry
     * lanes.
     */
    ArrayList<Car> cars = new ArrayList<Car>();
    ArrayList<AbstractDevice> devices = new ArrayList<AbstractDevice>();
    ArrayList<Junction> startingJunctions = new ArrayList<Junction>();

    /**
     * startingLanes and startingPriorities are parallel lists: entry i of startingPriorities is
     * the running sum of priorities of lanes 0..i, used for a weighted random pick in nextStep.
     */
    ArrayList<Lane> startingLanes = new ArrayList<Lane>();
    ArrayList<Integer> startingPriorities = new ArrayList<Integer>();

    int startingPrioritiesSum;

    ArrayList<Scenario> scenarios = new ArrayList<Scenario>();

    /**
     * Zda je simulator spusten
     */
    boolean isRunning = false;

    /**
     * Counts inactive cars that still had a lane when nextStep found them, which is then removed
     * from that lane; it is the numerator of getCarsPerHour.
     */
    int carsPassed = 0;

    /**
     * Each scenario receives this simulator; getScenarios and runScenario only see scenarios that
     * have been passed to addScenario.
     */
    public Simulator() {
        new Scenario4(this);
        new Scenario(this);
        new Scenario3(this);
        new Scenario5(this);
        new Scenario2(this);
        new Uhlopricka(this);
        new Bory(this);        
    }

    public Car[] getCars() {
        var ar = new Car[cars.size()];
        return cars.toArray(ar);
    }

    public AbstractDevice[] getDevices() {
        var ar = new AbstractDevice[devices.size()];
        return devices.toArray(ar);
    }

    public RoadSegment[] getRoadSegments() {
        return roads.values().toArray(new RoadSegment[0]);
    }

    public CrossRoad[] getCrossroads() {
        return crossroads.values().toArray(new CrossRoad[0]);
    }

    /**
     * Empties every map and list and resets counters, so a scenario can be built from scratch; the
     * registered scenarios themselves are kept.
     */
    public void clear() {
           isRunning = false;
        junctions.clear();
        lanes.clear();
        roads.clear();
        crossroads.clear();

        cars.clear();
        devices.clear();
        startingJunctions.clear();

        startingLanes.clear();
        startingPriorities.clear();
        startingPrioritiesSum = 0;

        carsPassed = 0;

        for (var lane : lanes.values()) {
            lane.numberOfCars = 0;
            lane.numberOfRemovedCars = 0;            
        }
    }

    public void addScenario(Scenario scenario) {
        scenarios.add(scenario);
    }

    /**
     * Returns ids in the order the scenarios were added.
     */
    public String[] getScenarios() {
        var s = new String[scenarios.size()];

        for (int i = 0; i < s.length; i++) {
            s[i] = scenarios.get(i).getId();
        }

        return s;
    }

    /**
     * Matches ids with a null-aware comparison, so a scenario whose id is null is found by passing
     * null; only the first match is created and started. An unknown id still leaves the simulator
     * cleared and not running.
     */
    public void runScenario(String id) {
        clear();

        for (int i = 0; i < scenarios.size(); i++) {
            String scenarioId = scenarios.get(i).getId();
            if (scenarioId == null ? id == null : scenarioId.equals(id)) {
                scenarios.get(i).create();
                start();
                return;
            }
        }

        throw new InvalidParameterException("Scenar " + id + " neni v seznamu scenaru.");
    }

    /**
     * Must run after the network is built, because it reads the junction, lane and crossroad maps
     * filled by the scenario.
     */
    void start() {
     
        // Vytvoreni startovacich cest
        for (var i : junctions.entrySet()) {
            // A junction with no incoming lanes is an entry point. Example: its out-lanes with
            // priorities 2, 3 and 5 append 2, 5 and 10 to startingPriorities, and the sum becomes
            // 10.
            if (i.getValue().inLanes.size() == 0) {
                startingJunctions.add(i.getValue());
                for (var l : i.getValue().outLanes)
                {
                    startingLanes.add(l);
                    startingPrioritiesSum += l.priority;
                    startingPriorities.add(startingPrioritiesSum);
                }
            }
        }

        // Generovani kolizni plochy
        for (var c : crossroads.entrySet()) {
            for (int j = 0; j < 4; j++) {
                for (int k = 0; k < 4; k++) {
                    // lanes[j][k] holds the connections from arm j to arm k; one CrossRoadGuard is
                    // created per connection lane, listed as a device and attached to that lane.
                    for (int l = 0; l < c.getValue().lanes[j][k].size(); l++) {
                        var g = new CrossRoadGuard();
                        devices.add(g);
                        c.getValue().lanes[j][k].get(l).addDevice(g);

                        // Adding 4 keeps the value non-negative before the modulo; for example j =
                        // 1 and k = 3 give (4 + 3 - 1) % 4 = 2. When j equals k the value is 0, so
                        // no lanes are added to the guard. Arm indexes are passed as j plus an
                        // ordinal without reduction.
                        switch ((4 + k - j) % 4)
                        {
                            case 1:
                                g.addLane(j + Direction.Opposite.ordinal(), Direction.Left);
                                g.addLane(j + Direction.Left.ordinal(), Direction.Opposite);
                                break;

                            case 2:
                                g.addLane(j + Direction.Right.ordinal(), Direction.Right);
                                g.addLane(j + Direction.Right.ordinal(), Direction.Opposite);
                                g.addLane(j + Direction.Right.ordinal(), Direction.Left);

                                g.addLane(j + Direction.Opposite.ordinal(), Direction.Left);

                                g.addLane(j + Direction.Left.ordinal(), Direction.Opposite);
                                g.addLane(j + Direction.Left.ordinal(), Direction.Left);

                                g.addLane(j + Direction.Entry.ordinal(), Direction.Opposite);
                                break;

                            case 3:
                                g.addLane(j + Direction.Right.ordinal(), Direction.Opposite);
                                g.addLane(j + Direction.Right.ordinal(), Direction.Left);

                                g.addLane(j+ Direction.Opposite.ordinal(), Direction.Opposite);
                                g.addLane(j + Direction.Opposite.ordinal(), Direction.Right);

                                g.addLane(j + Direction.Left.ordinal(), Direction.Opposite);
                                g.addLane(j + Direction.Left.ordinal(), Direction.Left);
                                break;
                        }
                    }
                }
            }
        }
        
        // Both clocks restart at zero, so nextStep and TrafficLight.move begin at the start of
        // each time table.
        Common.simulationTimeFixed = 0;
        Common.simulationTime = 0;
        isRunning = true;
    }

    public String addStraightRoad(String roadName, Point2D startPoint, Point2D endPoint, int forwardLanes, int backwardLanes, double laneSeparator) {
        // The id appends the current road count, e.g. the fourth road named "Main" becomes "Main
        // (3)", so repeated names stay distinct.
        var s = new RoadSegment(String.format("%s (%d)", roadName, roads.size()), startPoint, endPoint, forwardLanes, backwardLanes, laneSeparator);
        roads.put(s.getId(), s);

        // Lanes that share a junction object put it under the same key, so each junction is stored
        // once.
        for (var i : s.lanes.entrySet()) {
            var lane = i.getValue();
            lanes.put(lane.getId(), lane);
            junctions.put(lane.start.getId(), lane.start);
            junctions.put(lane.end.getId(), lane.end);
        }

        return s.getId();
    }

    /**
     * Nastaveni priorit jednotlivych pruhu
     * Prekryva povodni priority
     * @param roadId Silnice v jehoz se nachazji pruhy s danymi prioritami
     * @param forwardLanesPriority Pole priorit pruhu od leveho k pravemu po smeru zakladni silnice
     * @param backwardLanesPriority Pole priorit pruhu od leveho k pravemu proti smeru zakladni silnice
     */
    public void setPriorities(String roadId, int[] forwardLanesPriority, int[] backwardLanesPriority) {
        var r = roads.get(roadId);
        if (r == null) throw new InvalidParameterException(String.format("Road segment %s does not exist", roadId));
        // Forward lanes are keyed 1..forwardLanes and backward lanes -1..-backwardLanes in the
        // road's lane map, so each array needs at least that many entries.
        for (int i = 0; i < r.forwardLanes; i++) {
            r.lanes.get(1 + i).priority = forwardLanesPriority[i];
        }
        for (int i = 0; i < r.backwardLanes; i++) {
            r.lanes.get(-1 - i).priority = backwardLanesPriority[i];
        }
    }

    public String addCrossRoad(String roadId1, String roadId2, String roadId3, String roadId4) {
        // Road 1 is required; the crossroad id joins road 1's id with the first non-null of roads
        // 2 to 4, e.g. "A (0)-B (1) (0)", plus the current crossroad count.
        if (roadId1 == null) throw new InvalidParameterException(String.format("Crossroad must have the incoming road"));

        String id;
        if (roadId2 != null) {
            id = roads.get(roadId2).getId();
        }
        else {
            if (roadId3 != null) {
                id = roads.get(roadId3).getId();
            }
            else {
                if (roadId4 != null) {
                    id = roads.get(roadId4).getId();
                }
                else {
                    throw new InvalidParameterException(String.format("Crossroad %s does not have any roads", roadId1));
                }
            }
        }

        var crossroad = new CrossRoad(String.format("%s-%s (%d)", roads.get(roadId1).getId(), id, crossroads.size()),
            roads.get(roadId1), roads.get(roadId2),
            roads.get(roadId3), roads.get(roadId4));

        crossroads.put(crossroad.getId(), crossroad);
        return crossroad.getId();
    }

    public String addCrossRoadConnection(String crossroadId, Direction fromDirection, int fromLaneIndex, Direction toDirection, int toLaneIndex) {
        // The connection lane is also stored in the global lane map so addCar, addDevice and
        // addCrossRoadGiveWay can reach it by id.
        var l = crossroads.get(crossroadId).addLane(fromDirection, fromLaneIndex, toDirection, toLaneIndex);
        lanes.put(l.getId(), l);
        return l.getId();
    }

    /**
     * These values only shape time tables created later by setCrossRoadTrafficLight; a light that
     * already exists keeps its own table's period and delays.
     */
    public void setCrossRoadTraffficLightParameters(String crossroadId, int period, int goDelayTime, int stopDelayTime) {
        var crossroad = crossroads.get(crossroadId);
        if (crossroad == null) throw new InvalidParameterException(String.format("Crossroad %s does not exist", crossroadId));
        crossroad.period = period;
        crossroad.goDelayTime = goDelayTime;
        crossroad.stopDelayTime = stopDelayTime;
    }

    /**
     * times is a list of go/stop pairs, e.g. 10, 40, 60, 90 gives two green intervals; an odd
     * count throws and an empty list removes the light.
     */
    public void setCrossRoadTrafficLight(String crossroadId, Direction fromDirection, Direction toDirection, int... times) {
        var crossroad = crossroads.get(crossroadId);
        if (crossroad == null) throw new InvalidParameterException(String.format("Crossroad %s does not exist", crossroadId));
        if (times.length % 2 == 1) throw new InvalidParameterException(String.format("Crossroad traffic light have invalid number of go-stop parameters"));

        if (times.length == 0) {
            var light = crossroad.removeTrafficLight(fromDirection, toDirection);
            // TimeTable keeps Object identity for equals, so this drops every TrafficLight in the
            // list that shares the removed light's table instance.
            devices.removeIf(d -> d.equals(light));
        }
        else {
            var lights = crossroad.getTrafficLights(fromDirection);
            TimeTable timeTable;

            // A new table is built only for a direction without a light; otherwise the existing
            // table is reset to all STOP and filled again, and a new TrafficLight wraps it.
            if (lights[toDirection.ordinal()] == null) {
                timeTable = new TimeTable(crossroad.period, crossroad.goDelayTime, crossroad.stopDelayTime);
            }
            else {
                timeTable = lights[toDirection.ordinal()].timeTable;
                timeTable.clear();
            }

            for (int i = 0; i < times.length; i+=2) {
                timeTable.addInterval(times[i], times[i + 1]);
            }

            var tl = new TrafficLight(timeTable);
            crossroad.addTrafficLight(fromDirection, toDirection, tl);
            devices.add(tl);
        }
    }

    public void addCrossRoadGiveWay(String crossroadId, String fromLaneId, String toRoadId, int toLaneId) {
        // The GiveWay is tied to the end junction of the target road's lane and attached to the
        // source lane, so cars on the source lane yield at that junction.
        var j = roads.get(toRoadId).lanes.get(toLaneId).end;
        var l = lanes.get(fromLaneId);
        var g = new GiveWay(j);
        devices.add(g);
        l.addDevice(g);
    }

    public Car addCar(Car c, String roadId, int laneId, double lanePosition) {
        return addCar(c, roads.get(roadId).lanes.get(laneId).getId(), lanePosition);
    }

    /**
     * A negative position counts back from the lane end: on a lane 100 long, -5 places the car at
     * 95. The car always starts at rest.
     */
    public Car addCar(Car c, String laneId, double lanePosition) {
        var l = lanes.get(laneId);
        l.addCar(c);
        c.currentSpeed = 0;
        if (lanePosition >= 0) {
            c.currentLanePosition = lanePosition;
        }
        else {
            c.currentLanePosition = l.length + lanePosition;
        }

        cars.add(c);
        return c;
    }

    /**
     * The car is marked inactive and given no lane, so nextStep will later place it on an entry
     * lane.
     */
    public Car addCar(Car c) {
        
        c.isActive = 0;
        cars.add(c);
        return c;
    }

    public AbstractDevice addDevice(AbstractDevice d, String roadId, int laneId, double lanePosition) {
        return addDevice(d, roads.get(roadId).lanes.get(laneId).getId(), lanePosition);
    }

    /**
     * Uses the same negative-offset rule as addCar: on a lane 100 long, -5 puts the device at 95.
     */
    public AbstractDevice addDevice(AbstractDevice d, String laneId, double lanePosition) {
        var l = lanes.get(laneId);
        l.addDevice(d);
        
        if (lanePosition >= 0) {
            d.currentLanePosition = lanePosition;
        }
        else {
            d.currentLanePosition = l.length + lanePosition;
        }

        devices.add(d);
        return d;
    }

    public int getCarsPerHour() {
        // Passed cars times 3600 divided by elapsed simulation time, truncated; 50 cars after 600
        // time units gives 300.
        return (int)(carsPassed * 3600 / Common.simulationTime);
    }

    public void nextStep(double timeStep) {
        if (!isRunning) {
            throw new ExceptionInInitializerError("No scenario is runnning. Use runScenario method.");
        }

        // The fixed-step loop catches up with the requested time and may overshoot it; with a
        // fixed step of 0.1 and timeStep 0.25, steps run at 0.1, 0.2 and 0.3, and the next call
        // continues from 0.3.
        Common.simulationTime += timeStep;

        while (Common.simulationTimeFixed < Common.simulationTime) {
            Common.simulationTimeFixed += Common.simulationTimeFixedStep;

            // Posun devices
            for (var d: devices) {
                d.move(Common.simulationTimeFixedStep);
            }
            
            // Posun aut a jejich vymazani, pokud dojela na konec pruhu
            for (var c: cars) {
                if (c.isActive(c) == 1) {
                    c.move(Common.simulationTimeFixedStep);
                }
                else {
                    // An inactive car that still has a lane has reached the end of its route: it
                    // leaves the lane, is counted, and becomes a pool car for later spawning.
                    if (c.currentLane != null){
                        c.currentLane.removeCar(c);
                        carsPassed++;
                    }
                    else {
                        // Generovani nových aut
                        if (Common.random.nextInt(10) > 8) {
                            int n = 0;
                            // Weighted pick over the running sums: with sums 2, 5 and 10, m = 4
                            // selects index 1, the first entry greater than m. A lane with
                            // priority 0 adds nothing to the sum and is never picked.
                            int m = Common.random.nextInt(startingPrioritiesSum);
                            for (int i = 0; i < startingPriorities.size(); i++) {
                                if (m < startingPriorities.get(i)) {
                                    n = i;
                                    break;
                                }
                            }

                            var sLane = startingLanes.get(n);

                            boolean freeLane = true;

                            // Neni-li prisliz pred autem, poustime dalsi
                            for (var d: sLane.devices) {
                                // Spawning is refused if any device on the entry lane lies closer
                                // to its start than half the lane's average speed.
                                if (d.currentLanePosition < (sLane.getSpeedAverage() * 0.5)) {
                                    freeLane = false;
                                    break;
                                }
                            }                                
                            
                            if (freeLane) {
                                sLane.addCar(c);
                                c.currentOrientation = -1;
                                // The speed limit is divided by 3.6, turning km/h into m/s; the
                                // car starts at position 0 of the chosen lane.
                                c.currentSpeed = sLane.getSpeedLimit() / 3.6;
                                c.currentLanePosition = 0;
                                c.updatePosition();
                                c.isActive = 1;
                            }                            
                        }
                    }
                }
            }                
        }
    }
}
