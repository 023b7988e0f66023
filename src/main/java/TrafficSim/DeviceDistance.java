/*
 * Pair returned by the lookahead searches: the nearest device, or null if none, and the distance
 * to it in metres, which is infinite or 1000 when nothing was found.
 */
package TrafficSim;

/**
 * Nejbližší zařízení a vzdálenost k němu.
 */
class DeviceDistance {

    private AbstractDevice vehicle;
    private double distance;

    DeviceDistance(AbstractDevice device, double distance) {
        this.vehicle = device;
        this.distance = distance;
    }

    AbstractDevice getVehicle() {
        return vehicle;
    }

    double getDistance() {
        return distance;
    }
    
    @Override
    public String toString() {
        return vehicle + " " + distance;
    }
}
