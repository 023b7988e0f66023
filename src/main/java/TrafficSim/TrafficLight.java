/*
 * A device whose phase and activity level follow a TimeTable, indexed by the fixed simulation
 * clock. It is created around a table that Simulator fills, and its move is called on every fixed
 * step.
 */
package TrafficSim;

public class TrafficLight extends AbstractDevice {

    TrafficLightState currentState;

    TimeTable timeTable;

    public TrafficLightState getCurrentState()
    {
        return currentState;
    }

    /**
     * Returns a copy of the phase array, so callers cannot change the schedule.
     */
    public TrafficLightState[] getTimeTable()
    {
        return timeTable.states.clone();
    }

    TrafficLight() {
        timeTable = new TimeTable();
        currentState = TrafficLightState.OFF;
    }

    TrafficLight(TimeTable table) {
        timeTable = table;
        currentState = table.states[0];
    }

    void assignTimeTable(TimeTable table) {
        timeTable = table;
    }

    public void clearTimeTable() {
        timeTable.clear();
    }

    @Override
    public String toString() {
        return String.format("%d: %s %s", id, currentLane.getId(), getCurrentState());
    }

    /**
     * The phase is taken from the current slot, while isActive blends the current and next slot
     * values by the fractional time. Example: at time 8.25 with slot values 0.667 and 0.333, the
     * result is about 0.583. The timeStep argument is not used; only the clock matters.
     */
    @Override
    void move(double timeStep) {
        int index = (int)Common.simulationTimeFixed % timeTable.period;
        int nextIndex = ((int)Common.simulationTimeFixed + 1) % timeTable.period;
        double t = Common.simulationTimeFixed - (int)Common.simulationTimeFixed;
        currentState = timeTable.states[index];
        isActive = timeTable.values[index] * (1d - t) + timeTable.values[nextIndex] * t;
    }
    
    /**
     * Porovna zda ma dany trafficLights stejny casovy plan
     * @param o Semafor
     * @return Je-li casovy plan stejny, vraci true
     */
    @Override
    public boolean equals(Object o) {    
        if (o == null) return false;
        if (!(o instanceof TrafficLight)) return false;
        if (o == this) return true;
        return this.timeTable.equals(((TrafficLight)o).timeTable);
    }
}
