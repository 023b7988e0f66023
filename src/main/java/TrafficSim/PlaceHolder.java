/*
 * Declares an empty package-private class with no members.
 */
package TrafficSim;

class PlaceHolder {
}
