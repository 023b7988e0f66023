/*
 * Which end of a road segment touches a crossroad arm; NONE until the first lane is attached
 * there.
 */
package TrafficSim;

public enum EndPoint {
    NONE,
    START, //u startu silnice
    END; // u konce silnice 
}
