/*
 * Turn relative to the arrival arm; the ordinal is added to the arm index modulo 4, so declaration
 * order matters.
 */
package TrafficSim;

/**
 * Směr na křižovatce vztažený k příjezdové silnici
 */
public enum Direction {
	Entry,
	Right,
	Opposite,
	Left; 
}
