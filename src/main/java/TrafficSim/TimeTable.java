/*
 * Holds a cyclic light schedule in one-unit slots: for each slot, a phase and a stop value from 1
 * (stop) to 0 (go). The constructor sets every slot to STOP, then addInterval writes each green
 * interval with its ramps. TrafficLight reads the slots by simulation time.
 */
package TrafficSim;

import java.security.InvalidParameterException;

public class TimeTable {
    TrafficLightState[] states;
    double[] values;

    /**
     * Delka cervene - zelene pri prechodu
     */
    int goDelay; // Defaultni rozmezi mezi cervenou e mezi zelenou
    /**
     * stopDelay and period are in slots; period is the length of both arrays.
     */
    int stopDelay;
    int period;

    /**
     * A single OFF slot with value 0, used by the no-argument TrafficLight.
     */
    TimeTable() {
        period = 1;
        states = new TrafficLightState[period];
        values = new double[period];

        states[0] = TrafficLightState.OFF;
        values[0] = 0;
    }

    TimeTable(int period, int goDelay, int stopDelay) {
        states = new TrafficLightState[period];
        values = new double[period];

        this.stopDelay = stopDelay;
        this.goDelay = goDelay;
        this.period = period;

        clear();
    }

    /**
     * Resets only the first period slots, so a reused table keeps its original length.
     */
    void clear()
    {
        for (int i = 0; i < period; i++) {
            states[i] = TrafficLightState.STOP;
            values[i] = 1d;
        }
    }

    /**
     * Example with period 60, goDelay 3 and stopDelay 2, addInterval(10, 30): slots 7, 8 and 9
     * become PREPARE_TO_GO with values 1, 0.667 and 0.333; slots 10 to 27 become GO with 0; slots
     * 28 and 29 become PREPARE_TO_STOP with 0 and 0.5. When go > stop the interval wraps, e.g.
     * (50, 5) runs to 65 and the positions are taken modulo 60.
     */
    TimeTable addInterval(int go, int stop) {
        if (go > stop) {
            stop += period;
        }

        int pos;

        for (int t = go - goDelay; t < go; t++) { // PREPARE_TO_GO delay
            pos = (t + period) % period;
            // Any slot not in STOP means an overlap; slots written before the throw stay changed.
            // A delay of 0 skips its ramp loop, so there is no division by zero.
            if (states[pos] != TrafficLightState.STOP) throw new InvalidParameterException("Overlapping intervals for time table.");
            states[pos] = TrafficLightState.PREPARE_TO_GO;
            values[pos] = 1d - (double)(t - (go - goDelay)) / goDelay;
        }
        for (int t = go; t < stop - stopDelay; t++) { // GO
            pos = (t + period) % period;
            if (states[pos] != TrafficLightState.STOP) throw new InvalidParameterException("Overlapping intervals for time table.");
            states[pos] = TrafficLightState.GO;
            values[pos] = 0d;
        }
        for (int t = stop - stopDelay; t < stop; t++) { // PREPARE_TO_STOP delay
            pos = (t + period) % period;
            if (states[pos] != TrafficLightState.STOP) throw new InvalidParameterException("Overlapping intervals for time table.");
            states[pos] = TrafficLightState.PREPARE_TO_STOP;
            values[pos] = (double)(t - (stop - stopDelay)) / stopDelay;
        }

        return this;
    }
}
