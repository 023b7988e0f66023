/*
 * Builds a straight road between two points and creates all its lanes in the constructor, each
 * with a fresh pair of junctions placed beside the line from start to end. Forward lanes run from
 * start to end and are stored under keys 1 to forwardLanes; backward lanes run from end to start
 * under keys -1 to -backwardLanes, after a separator gap. getLane looks lanes up by these signed
 * numbers, and the position getters return copies of the end points.
 */
package TrafficSim;

import java.awt.geom.Point2D;
import java.security.InvalidParameterException;
import java.util.HashMap;

public class RoadSegment extends AbstractRoad {
    // cislovani pruhu: dopredny smer kladne, zpetny smer zaporne

    final static double LANE_WIDTH = 2.5;

    Point2D start;
    Point2D end;

    double length;
    int forwardLanes;
    int backwardLanes;
    double laneSeparator;
    String id;

    public int getForwardLanesCount()
    {
        return forwardLanes;
    }
    public int getBackwardLanesCount()
    {
        return backwardLanes;
    }

    public double getLaneSeparatorWidth() {
        return laneSeparator;
    }

    public double getLaneWidth() {
        return LANE_WIDTH;
    }

    public Point2D getStartPosition()
    {
        // Returns a new point, so changing the result does not move the segment.
        return new Point2D.Double(start.getX(), start.getY());
    }

    public Point2D getEndPosition()
    {
        return new Point2D.Double(end.getX(), end.getY());
    }

    public Point2D getEndPointPosition(EndPoint point) {
        if (point == EndPoint.START)
            return getStartPosition();
        else if (point == EndPoint.END)
            return getEndPosition();
        else
            throw new InvalidParameterException(String.format("Invalid EndPoint enum. Cannot get EndPoint.NONE."));
    }

    public Lane getLane(int i)
    {
        // Key 0 and numbers beyond the lane counts are never stored, so they raise
        // IndexOutOfBoundsException.
        if (lanes.containsKey(i))
            return lanes.get(i);
        else
            throw new IndexOutOfBoundsException(String.format("Segment {%s} nema jizdni pruh {%d}", getId(), i));
    }

    @Override
    public String getId() {
        return id;
    }


    /**
     * Filled only by the constructor, keyed by signed lane number.
     */
    HashMap<Integer, Lane> lanes = new HashMap<>();

    RoadSegment(String id, Point2D start, Point2D end, int forwardLanes, int backwardLanes, double laneSeparator)
    {
        this.id = id;
        this.start = start;
        this.end = end;
        this.forwardLanes = forwardLanes;
        this.backwardLanes = backwardLanes;
        this.laneSeparator = laneSeparator;

        for (int i = 1; i <= forwardLanes; i++)
        {
            // Forward lane i is shifted (i-1)*LANE_WIDTH along ortho().norm() of the start-to-end
            // vector, so lane 1 lies on the start-end line and lane 2 is 2.5 away.
            Vector2D offset = new Vector2D(start, end).ortho().norm();
            offset.mult((i - 1 ) * LANE_WIDTH);

            Vector2D startLanePoint = new Vector2D(start);
            startLanePoint.add(offset);
            Vector2D endLanePoint = new Vector2D(end);
            endLanePoint.add(offset);

            // Each lane gets its own new junctions at its shifted end points; lanes built here
            // share none.
            Junction startJunction = new Junction(startLanePoint.toPoint2D());
            Junction endJunction = new Junction(endLanePoint.toPoint2D());

            Lane lane = new Lane(this, i, startJunction, endJunction);
            lanes.put(i, lane);
        }

        for (int i = 1; i <= backwardLanes; i++)
        {
            // Backward lanes use the reversed end-to-start vector; lane i is offset i*LANE_WIDTH +
            // laneSeparator, so with a separator of 2, lane -1 sits at 4.5 and lane -2 at 7.
            Vector2D offset = new Vector2D(end, start).ortho().norm();
            offset.mult(i * LANE_WIDTH + laneSeparator);

            Vector2D startLanePoint = new Vector2D(start);
            startLanePoint.add(offset);
            Vector2D endLanePoint = new Vector2D(end);
            endLanePoint.add(offset);

            // The junctions are swapped so the backward lane starts at the segment's end point and
            // runs toward its start.
            Junction startJunction = new Junction(endLanePoint.toPoint2D());
            Junction endJunction = new Junction(startLanePoint.toPoint2D());

            Lane lane = new Lane(this, -i, startJunction, endJunction);
            lanes.put(-i, lane);
        }

    }
}
