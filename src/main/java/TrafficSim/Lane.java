/*
 * Models one directed lane between two junctions and keeps traffic statistics for it. Cars enter
 * through addCar, which first detaches them from their previous lane, and leave through removeCar,
 * which updates the removal counters and, for plain Car instances, a running mean of travel time.
 * The getters turn these counters into a current car count and an average speed in km/h. Lanes
 * with id 0 take their start and end road and lane number from the first lanes registered on their
 * junctions.
 */
package TrafficSim;

import java.util.ArrayList;

public class Lane
{
    AbstractRoad road;
    Junction start, end;
    double length;
    int id;

    public int getNumberOfCarsTotal()
    {
        return numberOfCars;
    }

    public int getNumberOfCarsCurrent()
    {
        // Every car ever added minus both kinds of removal, which gives the number still on the
        // lane.
        return numberOfCars - numberOfRemovedCars - numberOfRemovedOtherCars;
    }


    public double getSpeedLimit()
    {
        // speedLimit is kept in m/s; multiplying by 3.6 gives km/h, so the default 50/3.6 is
        // reported as 50.
        return speedLimit * 3.6;
    }


    public double getSpeedAverage()
    {
        // Until a plain Car has left the lane, avgTime holds only the estimate from the
        // constructor, so the speed limit is reported instead.
        if (numberOfRemovedCars > 0)
            return length / avgTime * 3.6;
        else
            return getSpeedLimit();
    }


    public String getId()
    {
        if(road instanceof RoadSegment)
            return road.getId() + " (" + id + ")"; // segment (2)
        else
            return road.getId() + " (" + start.inLanes.get(0).getId() + "-" + end.outLanes.get(0).getId() + ")";  // crossroad (1-3)
    }

    public String toString()
    {
        // Shows the total count numberOfCars, not the current count.
        return String.format("%s (%d;%.0fkm/h)", getId(), numberOfCars, getSpeedAverage());
    }

    int numberOfCars = 0;
    int numberOfRemovedCars = 0;
    int numberOfRemovedOtherCars = 0;
    double avgTime;

    double speedLimit = 50/3.6;
    int priority = 1;

    ArrayList<AbstractDevice> devices = new ArrayList<>();

    /** Constructor of class-representation of lane*/
    Lane(AbstractRoad road, int id, Junction start, Junction end)
{
    this.road = road;
    this.id = id;
    this.start = start;
    this.end = end;
    // Length is the straight-line distance between the two junction positions; the lane then
    // registers itself as outgoing at start and incoming at end.
    this.length = start.getPosition().distance(end.getPosition());
    start.addOutLane(this);
    end.addInLane(this);

    avgTime = length / (speedLimit / 3.6);
}

    public RoadSegment getStartRoad()
    {
        // For id 0 the road comes from the first lane entering the start junction; the cast throws
        // ClassCastException if that road is not a RoadSegment.
        if (id != 0)
            return (RoadSegment) road;
        else
            return (RoadSegment) start.inLanes.get(0).road;
    }


    public int getStartLaneNumber()
    {
        if (id != 0)
            return id;
        else
            return start.inLanes.get(0).id;
    }

    public RoadSegment getEndRoad()
    {
        if (id != 0)
            return (RoadSegment) road;
        else
            return (RoadSegment) end.outLanes.get(0).road;
    }

    /**
     * Mirrors getStartLaneNumber but reads the first lane leaving the end junction.
     */
    public int getEndLaneNumber()
    {
        if (id != 0)
            return id;
        else
            return end.outLanes.get(0).id;
    }

    /** Adds device to lane
     * @param device Added device */
    void addDevice(AbstractDevice device)
    {
        device.currentLane = this;
        devices.add(device);
    }

    /** Adds car to lane
     * @param car Added car */
    void addCar(Car car)
    {
        // Detaching from the old lane first updates that lane's counters and average and takes the
        // car out of its device list before it joins this one.
        if (car.currentLane != null)
            car.currentLane.removeCar(car);

        car.currentLane = this;
        car.laneEnterTime = Common.simulationTime;

        // Cars share the devices list with devices added through addDevice.
        devices.add(car);
        numberOfCars++;
    }

    /** Removes car from this lane
     * @param car Removed car */
    void removeCar(Car car)
    {
        // True only when the runtime class is exactly Car; subclasses such as BrokenCar go to
        // numberOfRemovedOtherCars and never change avgTime.
        if (car.getClass().isAssignableFrom(Car.class))
        {
            numberOfRemovedCars++;
            double travelTime = Common.simulationTime - car.laneEnterTime;

            if (numberOfRemovedCars > 1)
            {
                double count = numberOfRemovedCars;
                // Incremental mean: with avgTime 10, travelTime 20 and count 2 the result is
                // 0.5*10 + 0.5*20 = 15.
                avgTime = ((count - 1) / count) * avgTime + (1 / count) * travelTime;
            }
            else
            {
                // The first removal replaces the constructor's estimate outright.
                avgTime = travelTime;
            }
        }
        else
        {
            numberOfRemovedOtherCars++;
        }

        car.currentLane = null;
        devices.remove(car);
    }
}
