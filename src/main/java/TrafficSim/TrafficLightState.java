/*
 * Light phases stored per slot; OFF appears only in the default one-slot table.
 */
package TrafficSim;

public enum TrafficLightState {
    OFF,
    STOP,
    PREPARE_TO_GO,
    GO,
    PREPARE_TO_STOP
}
