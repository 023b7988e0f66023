/*
 * Node where lanes meet. It holds a position, a sequential id from a static counter, and lists of
 * incoming and outgoing lanes used for routing and backward searches. The add methods refuse to
 * let a node have several incoming and several outgoing lanes at once, so a node either merges,
 * splits or simply links lanes.
 */
package TrafficSim;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * Uzel, ve kterém se spojují jízdní pruhy.
 */

class Junction {

    static int lastId = 0;
    Point2D position;
    int id;

    public Junction(Point2D position) {
        this.position = position;
        id = lastId++;
    }

    /**
     * Vrátí Id uzlu
     */
    String getId() {
        return "" + id;
    }

    Point2D getPosition() {
        return position;
    }

    ArrayList<Lane> inLanes = new ArrayList<Lane>();
    ArrayList<Lane> outLanes = new ArrayList<Lane>();

    /**
     * Přidá vstupní pruh. Uzel nesmí mít zároveň více vstupních i výstupních
     * pruhů.
     *
     * @param lane
     */
    void addInLane(Lane lane) {
        // Counts are checked before adding: with one in and one out lane a second in lane is
        // accepted, after which any further out lane is refused.
        if (inLanes.size() > 0 && outLanes.size() > 1) {
            throw new UnsupportedOperationException("Uzel nemuze obsahovat zaroven vice vstupnich a vystupnich smeru");
        }
        inLanes.add(lane);
    }

    /**
     * Přidá výstupní pruh. Uzel nesmí mít zároveň více vstupních i výstupních
     * pruhů.
     *
     * @param lane
     */
    void addOutLane(Lane lane) throws UnsupportedOperationException {
        if (outLanes.size() > 0 && inLanes.size() > 1) {
            throw new UnsupportedOperationException("Uzel nemuze obsahovat zaroven vice vstupnich a vystupnich smeru");
        }
        outLanes.add(lane);
    }
}
