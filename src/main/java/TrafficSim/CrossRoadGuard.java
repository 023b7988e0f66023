/*
 * Device placed in a crossroad lane that blocks cars while conflicting movements are busy. addLane
 * collects, for one arrival arm and turn, the crossroad lanes judged to cross the guard's own
 * lane. It skips the guard's own lane and those that lead into the same exit road without
 * crossing, judged by lane-number order. isActive finds the slowest car in the collected lanes and
 * reports 1 when the asking car stands still or that car needs more than twice the asking car's
 * time to reach its lane end.
 * addLane needs currentLane to be set first.
 */
package TrafficSim;

import java.util.ArrayList;

/**
 * Zařízení, které hlídá kolize mezi proudy vozidel na křižovatce.
 */
class CrossRoadGuard extends AbstractDevice {

    ArrayList<Lane> lanes = new ArrayList<Lane>();

    /**
     * from is reduced modulo 4 for the array index, but added as given to the turn to get
     * toRoadDirection.
     */
    void addLane(int from, Direction to) {
        int toRoadDirection = (from + to.ordinal()) % 4;
        CrossRoad crossRoad = (CrossRoad) currentLane.road;
        if (crossRoad.lanes[from % 4][toRoadDirection].size() > 0) {
            for (Lane lane : crossRoad.lanes[from % 4][toRoadDirection]) {
                /*
                 * Geometrii křižovatky neznám, proto se podle čísel cílových pruhů
                 * odhaduje, zda se pruhy nekříží; takové pruhy se vynechají
                 */
                if (currentLane == lane || (currentLane.end.outLanes.get(0).road == lane.end.outLanes.get(0).road //jsme ve stejný ulici
                        &&                         (to == Direction.Right && Math.abs(currentLane.end.outLanes.get(0).id) < Math.abs(lane.end.outLanes.get(0).id)
                        || to == Direction.Left && Math.abs(currentLane.end.outLanes.get(0).id) > Math.abs(lane.end.outLanes.get(0).id)
                        || to == Direction.Opposite && Math.abs(currentLane.end.outLanes.get(0).id) != Math.abs(lane.end.outLanes.get(0).id)
                        ))) {
                    continue;
                }
                lanes.add(lane);
            }

        }

    }

    public CrossRoadGuard() {
        length = 0;
    }

   

    /**
     * Aktivní, pokud nejpomalejší vozidlo v hlídaných pruzích dojede na konec
     * svého pruhu výrazně později než dotazující se vozidlo.
     */
    @Override
    public double isActive(AbstractDevice dv) {
        // currentSpeed serves as a scratch minimum, which toString later prints.
        currentSpeed = Double.POSITIVE_INFINITY;
        Car minimalDevice = null;
        for (Lane lane : lanes) {
            for (AbstractDevice device : lane.devices) { // Najde nejpomalejší vozidlo
                // Only Car instances count; strict comparison keeps the first car found on ties.
                if (device instanceof Car && (currentSpeed > device.currentSpeed)) {
                    currentSpeed = device.currentSpeed;
                    minimalDevice = (Car) device;
                }
            }
        }
        
        // Compares times to lane end; e.g. the slowest car has 40 m left at 5 m/s (8 s) and the
        // asker has 30 m at 10 m/s (3 s); 8 > 6, so the guard reports 1. An asker standing still
        // has no finite time, so it waits until the lanes are empty. With no car in the lanes it
        // reports 0.
        if(currentSpeed < Double.POSITIVE_INFINITY
                && (dv.currentSpeed == 0
                || (minimalDevice.currentLane.length  - minimalDevice.currentLanePosition)/minimalDevice.currentSpeed >
                2*((dv.currentLane.length  -  dv.currentLanePosition)/dv.currentSpeed))) {
            isActive =  1;
            return isActive;
        }
        isActive =  0;
        
        return isActive;
   
    }

    @Override
    public String toString() {
        return "Cross road guard " + currentSpeed;
    }
}
