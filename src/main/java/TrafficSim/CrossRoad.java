/*
 * Builds a four-arm intersection from lanes that link road segments. Arms are indexed 0 to 3 as E,
 * N, W, S. A turn is given relative to the arrival arm as a Direction, and its ordinal is added
 * modulo 4 to find the exit arm. addLane checks that both roads and both lanes exist, records
 * which end of each road touches the crossroad and rejects lanes that would attach the other end.
 * It then links the source lane's end junction to the target lane's start junction. Traffic lights
 * are attached per arrival arm and turn, and placed into every matching lane.
 */
package TrafficSim;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;

public class CrossRoad extends AbstractRoad {

    String id;

    int lanesCount = 0;

    /**
     * Index is the arm: 0 east, 1 north, 2 west, 3 south, as filled by the constructor.
     */
    RoadSegment[] roads = new RoadSegment[4];

    /**
     * Crossroad lanes grouped by arrival arm and absolute exit arm (not turn); one pair may hold
     * several lanes.
     */
    ArrayList<Lane>[][] lanes = new ArrayList[4][4];

    ArrayList<Lane> lanes_flat = new ArrayList<Lane>();

    /**
     * Který konec silnice je v daném směru připojen ke křižovatce. Všechny
     * pruhy jedné silnice se musí připojit stejným koncem.
     */
    EndPoint[] endpoints = new EndPoint[4];

    /**
     * Indexed by arrival arm and turn ordinal, unlike lanes, which use the exit arm.
     */
    TrafficLight[][] trafficLights = new TrafficLight[4][4];

    int period = 30;

    int goDelayTime = 2;
    int stopDelayTime = 2;

    public TrafficLight[] getTrafficLights(Direction direction) {
        // Returns a fresh array, so callers cannot replace entries in the crossroad's table; the
        // light objects themselves are shared.
        return Arrays.copyOfRange(trafficLights[direction.ordinal()], 0, 4);
    }

    public Lane[] getLanes() {
        return lanes_flat.toArray(new Lane[lanes_flat.size()]);
    }

    public RoadSegment[] getRoads() {
        return roads.clone();
    }

    public EndPoint[] getEndPoints() {
        return endpoints.clone();
    }

    CrossRoad(String id, RoadSegment E, RoadSegment N, RoadSegment W, RoadSegment S) {
        this.id = id;
        roads[0] = E;
        roads[1] = N;
        roads[2] = W;
        roads[3] = S;

        for (int i = 0; i < 4; i++) {
            // All arms start unconnected, so the first addLane touching an arm fixes its end.
            endpoints[i] = EndPoint.NONE;
            for (int j = 0; j < 4; j++) {
                lanes[i][j] = new ArrayList<Lane>();

            }
        }

    }

    Lane addLane(Direction fromRoad, int fromRoadLane, Direction toRoad, int toRoadLane) {

        //Tak kam chci jet
        int toRoadDirection = (fromRoad.ordinal() + toRoad.ordinal()) % 4;

        //Existuje v daném směru silnice?
        if (roads[fromRoad.ordinal()] == null) {
            throw new InvalidParameterException(String.format("Crossroad %s does not have road %d", id, fromRoad.ordinal()));
        }

        if (roads[toRoadDirection] == null) {
            throw new InvalidParameterException(String.format("Crossroad %s does not have road %d", id, toRoadDirection));
        }

        RoadSegment sourceRoad = roads[fromRoad.ordinal()];
        RoadSegment targetRoad = roads[toRoadDirection];

        //Má daný jízdný pruh daná silnice ? 
        if (!sourceRoad.lanes.containsKey(fromRoadLane)) {
            throw new InvalidParameterException(String.format("In crossroad %s road %s does not have lane %d", id, sourceRoad, fromRoadLane));
        }

        if (!targetRoad.lanes.containsKey(toRoadLane)) {
            throw new InvalidParameterException(String.format("In crossroad %s road %s does not have lane %d", id, targetRoad, toRoadLane));
        }

        //Není k dané silnici už připojen konec na druhé straně ?
        if (endpoints[fromRoad.ordinal()] == EndPoint.NONE) {
            // A positive source lane marks the arm as END and a negative one as START; the first
            // use fixes this, and later lanes must agree or are rejected.
            if (fromRoadLane > 0) {//tak se připojuje konec
                endpoints[fromRoad.ordinal()] = EndPoint.END;
            } else {
                endpoints[fromRoad.ordinal()] = EndPoint.START;
            }
        } else if (fromRoadLane > 0 && endpoints[fromRoad.ordinal()] != EndPoint.END) {
            throw new InvalidParameterException(String.format("In crossroad %s road %s is already connected with the other end", id, sourceRoad, fromRoadLane));
        } else if (fromRoadLane < 0 && endpoints[fromRoad.ordinal()] != EndPoint.START) {
            throw new InvalidParameterException(String.format("In crossroad %s road %s is already connected with the other end", id, sourceRoad, fromRoadLane));
        }

        //Totéž pro cílovou silnici
        if (endpoints[toRoadDirection] == EndPoint.NONE) {
            // For the exit road the rule flips: a negative target lane marks the arm as END and a
            // positive one as START.
            if (toRoadLane < 0) {
                endpoints[toRoadDirection] = EndPoint.END;
            } else {
                endpoints[toRoadDirection] = EndPoint.START;
            }
        } else if (toRoadLane < 0 && endpoints[toRoadDirection] != EndPoint.END) {
            throw new InvalidParameterException(String.format("In crossroad %s road %s is already connected with the other end", id, targetRoad, toRoadLane));
        } else if (toRoadLane > 0 && endpoints[toRoadDirection] != EndPoint.START) {
            throw new InvalidParameterException(String.format("In crossroad %s road %s is already connected with the other end", id, targetRoad, toRoadLane));
        }

        // The new lane runs from the source lane's end junction to the target lane's start
        // junction.
        Lane newLane = new Lane(this, 0, sourceRoad.lanes.get(fromRoadLane).end, targetRoad.lanes.get(toRoadLane).start);
        lanes[fromRoad.ordinal()][toRoadDirection].add(newLane);
        lanes_flat.add(newLane);

        return newLane;
    }

    /**
     * Stores the light under the turn ordinal and adds it as a device to every lane of that
     * movement, so cars there meet it in findNearestVehicleInfront.
     */
    void addTrafficLight(Direction fromRoad, Direction toRoad, TrafficLight trafficLight) {
        int toRoadDirection = (fromRoad.ordinal() + toRoad.ordinal()) % 4;

        if (lanes[fromRoad.ordinal()][toRoadDirection].size() == 0) {
            throw new InvalidParameterException(String.format("In crossroad %s, there is no road for traffic light from %s to %s", id, fromRoad, toRoad));
        }
        trafficLights[fromRoad.ordinal()][toRoad.ordinal()] = trafficLight;

        for (Lane sl : lanes[fromRoad.ordinal()][toRoadDirection]) {
            sl.addDevice(trafficLight);
        }

    }

    /**
     * Clears the table entry and takes every light sharing its timetable off the movement's lanes;
     * returns the removed light (null if there was none).
     */
    TrafficLight removeTrafficLight(Direction fromRoad, Direction toRoad) {
        int toRoadDirection = (fromRoad.ordinal() + toRoad.ordinal()) % 4;

        if (lanes[fromRoad.ordinal()][toRoadDirection].size() == 0) {
            throw new InvalidParameterException(String.format("In crossroad %s, there is no road for traffic light from %s to %s", id, fromRoad, toRoad));
        }

        TrafficLight light = trafficLights[fromRoad.ordinal()][toRoad.ordinal()];
        trafficLights[fromRoad.ordinal()][toRoad.ordinal()] = null;
        for (Lane sl : lanes[fromRoad.ordinal()][toRoadDirection]) {
            sl.devices.removeIf(d -> d.equals(light));
        }
        return light;
    }

    @Override
    public String getId() {
        return id;
    }
}
