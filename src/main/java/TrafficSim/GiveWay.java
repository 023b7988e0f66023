/*
 * Yield device at a junction that reports whether a priority car is close. isActive searches every
 * incoming lane of the junction except the device's own. It walks backwards through feeding lanes,
 * up to five times the speed limit, for the nearest active car. It then subtracts the device's own
 * remaining lane distance from that car's distance and compares the result with two seconds of
 * that car's travel. A result of 1 makes the device an obstacle for the asking car.
 */
package TrafficSim;

/**
 * Zařízení dej přednost v jízdě. Je aktivní, pokud se ke křižovatce z jiného
 * pruhu blíží vozidlo, kterému je třeba dát přednost.
 */
class GiveWay extends AbstractDevice {
    Junction junction;

    GiveWay(Junction junction) {
        length = 0;
        this.junction = junction;
    }

    /**
     * Recursive search in which distance is how far this lane's end lies from the junction. If a
     * qualifying car is in this lane, the nearest one ends the search; otherwise each feeding lane
     * is searched with the distance increased by this lane's length. Recursion stops once distance
     * exceeds maxDistance.
     */
    DeviceDistance findNearestBackward(Lane lane, double distance, double maxDistance, AbstractDevice device) {
        DeviceDistance dd = new DeviceDistance(null, Double.POSITIVE_INFINITY);
        if (distance > maxDistance) {
            return dd;
        }
        double nearest = Double.POSITIVE_INFINITY;
        AbstractDevice nearestDevice = null;
        for (AbstractDevice other : lane.devices) {
            // Passes only objects whose class is exactly Car, since only Car or its supertypes are
            // assignable from Car.class; BrokenCar and other devices are skipped.
            if (!other.getClass().isAssignableFrom(Car.class)) { // trafficLight not concerns us
                continue;
                
            }
            // For a Car the base method returns its own flag, so cars that have finished drop out.
            if(other.isActive(device) == 0) { // we don't mind those cars
                continue;
            }
                
            // Car's distance to this lane's end plus the accumulated distance; e.g. a car at 20 m
            // on a 50 m lane, with distance 30, gives 60 m.
            double d = (distance + lane.length - other.currentLanePosition);
            if (d < nearest) {
                nearest = d;
                nearestDevice = other;
            }

        }
        if (Double.isFinite(nearest)) {
            return new DeviceDistance(nearestDevice, nearest);
        }

        for (Lane feedingLane : lane.start.inLanes) {
            DeviceDistance ddi = findNearestBackward(feedingLane, distance + lane.length, maxDistance, device);
            if (ddi.getDistance() < dd.getDistance()) {
                dd = ddi;
            }
        }
        return dd;
    }

    DeviceDistance findNearestVehicleOnJunction(AbstractDevice device) {
        // Five seconds at the speed limit, about 69 m with the default.
        double maxDistance = speedLimit * 5;
        DeviceDistance dd = new DeviceDistance(null, Double.POSITIVE_INFINITY);
        for (Lane lane : junction.inLanes) {
            if (lane == currentLane) {
                continue;
            }
            DeviceDistance ddi = findNearestBackward(lane, 0, maxDistance, device);
            if (ddi.getDistance() < dd.getDistance()) {
                dd = ddi;
            }
        }

        return dd;
    }

    @Override
    public double isActive(AbstractDevice device) {
        DeviceDistance dd = findNearestVehicleOnJunction(device);
        if (dd.getVehicle() != null) {
            System.out.println(junction.inLanes.get(0).getId() + "" + dd.getVehicle());
            // E.g. a car 30 m away at 10 m/s, with the device 5 m from its lane end: 25 is not
            // below 20, so the sign reports 0.
            if ((dd.getDistance() - ((currentLane.length - currentLanePosition)))
                    < 2 * dd.getVehicle().currentSpeed) {
                return 1;
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }
}
