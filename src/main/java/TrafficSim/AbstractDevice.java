/*
 * Base state for every object that sits in a lane's device list: cars, traffic lights, crossing
 * guards and give-way signs. Each instance takes a sequential id from a shared static counter. It
 * keeps its lane, its position along that lane in metres, its speed in m/s and a derived 2D point.
 * It also exposes an activity level that cars consult when deciding whether a device blocks them.
 * Subclasses override move to advance themselves each step, and isActive to compute blocking on
 * demand.
 */
package TrafficSim;

import java.awt.geom.Point2D;

/**
 *
 * Zařízení pohybující se po jízdních pruzích (vozidla, semafory, hlídače).
 */
public abstract class AbstractDevice {

    /**
     * Shared id counter incremented in the constructor, so ids follow construction order from 0
     * and are never reset.
     */
    static int last_id = 0;

    int id = 0;

    /**
     * Aktuální rychlost v m/s
     */
    double currentSpeed; // m/s
    /**
     * Pruh po kterém se objekt právě pohybuje
     */
    Lane currentLane;
    /**
     * Pozice obje v pruhu v metrech
     */
    double currentLanePosition; // m
    /**
     * Aktuální pozýce objektu ve 2D prostoru
     */
    Point2D currentPosition = new Point2D.Double();
    /**
     * Čas, kdy objekt vstoupil do pruhu
     */
    double laneEnterTime;
    /**
     * Zda je vozidlo aktivní - každé zda ještě nedojel do cíle.
     */
    double isActive = 1;

    /**
     * Délka zařízení. U vozíku se bere jako nula, u vozidel jako skutečná.
     */
    double length = 5;


    /**
     * Base target speed for Car, and the basis of GiveWay's look-back range (five times this
     * value).
     */
    double speedLimit = 13.88888888888889; // 50 km/h v m/s

    AbstractDevice() {
        id = last_id++;
    }

    /**
     *
     * @return aktuální rychlost v km/h
     */
    public double getCurrentSpeed() {
        // A device not placed in any lane reports NaN rather than a stale speed.
        if (currentLane == null) {
            return Double.NaN;
        }
        // Stored speed is m/s, converted here to km/h; e.g. 13.89 m/s becomes 50 km/h.
        return currentSpeed * 3.6;
    }

    /**
     *
     * @return pozice vozidla na Lanu.
     */
    double getCurrentLanePosition() {
        if (currentLane == null) {
            return Double.NaN;
        }
        return currentLanePosition;
    }



    /**
     *
     * @return 0 pokud je zařízení vyřazeno z provozu, jinak vrací číslo mezi 0
     * a 1 ve vyjadřující z jaka velké části je zařízení aktivní
     */
    public double isActive(AbstractDevice device) {
        // The base version ignores the asking device and returns the stored field; guard and
        // give-way subclasses compute a value from the asker instead.
        return isActive;
    }

    /**
     *
     * @return Informace o zařízení jako jeho id, rychlost a poyice v jízdním
     * pruhu a identifikace jízdního pruhu
     */
    @Override
    public String toString() {
        if (currentLane == null) {
            return String.format("%d", id);
        }
        return String.format("%d: %.0f km/h (%s: %.2f m)", id,
                getCurrentSpeed(),
                currentLane.getId(), currentLanePosition);
    }

    /**
     * Does nothing by default, so lights and signs stay where they were placed; Car overrides it.
     */
    void move(double dt) {

    }

}
