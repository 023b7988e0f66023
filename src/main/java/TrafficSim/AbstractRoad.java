/*
 * Common parent of road segments and crossroads, whose text form is simply its id.
 */
package TrafficSim;

public abstract class AbstractRoad {
	abstract String getId();
	
	@Override
	public String toString() {
		return getId();
	}
}
