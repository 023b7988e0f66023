/*
 * Builds a road network of several chained crossroads along one main street and its side streets,
 * then fills it with cars. Each road comes from addStraightRoad and is known by the returned
 * string. A crossroad takes up to four such ids, and a road given to two crossroads links them, so
 * each road is created before any crossroad that names it. Crossroads then get lane-to-lane
 * connections, and some get a traffic-light cycle or a give-way rule. Cars are added only after
 * the whole network exists.
 */
package TrafficSim.Scenarios;

import TrafficSim.Car;
import TrafficSim.Direction;
import TrafficSim.Simulator;

import java.awt.geom.Point2D;

public class Bory extends Scenario {
	/**
	 * Handing the simulator to the Scenario constructor also registers this instance with it.
	 */
	public Bory(Simulator simulator)	{ super(simulator); }
	/**
	 * getDescription is not overridden, so the base class text is reported for this scenario as
	 * well.
	 */
	public String getId()				{ return "Plzen Bory"; }
	
	public void create() {
		// The trailing numbers line up with the forwardLanes, backwardLanes and laneSeparator
		// parameters of the road helper in Scenario2, so sn0 has 3 forward and 2 backward lanes.
		// All four arms end or start near one gap around (770, 80).
		String sn0 = simulator.addStraightRoad("Klatovska trida", new Point2D.Double(735, 0), new Point2D.Double(766, 60), 3, 2, 5);
		String sn1 = simulator.addStraightRoad("Klatovska trida", new Point2D.Double(775, 97), new Point2D.Double(779, 148), 2, 2, 5);
		String sn2 = simulator.addStraightRoad("Sukova", new Point2D.Double(752, 83), new Point2D.Double(650, 85), 2, 3, 2);
		String sn3 = simulator.addStraightRoad("17. listopadu", new Point2D.Double(783, 75), new Point2D.Double(894, 65), 1, 3, 2);
		
		// Arms are given in the order Entry, Right, Opposite, Left, which is how the connections
		// and lights below name them.
		String sn4 = simulator.addCrossRoad(sn0, sn3, sn1, sn2);
		
		// Lane numbers are signed: here a positive one stays within an arm's first lane count and
		// a negative one within its second. Entry lanes 1 to 3 exist because sn0 has 3 forward
		// lanes, and Right lanes -1 to -3 exist because sn3 has 3 backward lanes. One source lane
		// may feed several targets, as Entry lane 1 does here.
		simulator.addCrossRoadConnection(sn4, Direction.Entry, 1, Direction.Left, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Entry, 1, Direction.Left, 2);
		simulator.addCrossRoadConnection(sn4, Direction.Entry, 2, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Entry, 3, Direction.Opposite, 2);
		simulator.addCrossRoadConnection(sn4, Direction.Entry, 3, Direction.Right, 1);

		simulator.addCrossRoadConnection(sn4, Direction.Right, -1, Direction.Left, -1);
		simulator.addCrossRoadConnection(sn4, Direction.Right, -2, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Right, -3, Direction.Opposite, 2);		
		simulator.addCrossRoadConnection(sn4, Direction.Right, -3, Direction.Right, 1);

		simulator.addCrossRoadConnection(sn4, Direction.Opposite, -1, Direction.Opposite, -1);
		simulator.addCrossRoadConnection(sn4, Direction.Opposite, -1, Direction.Opposite, -2);
		simulator.addCrossRoadConnection(sn4, Direction.Opposite, -1, Direction.Left, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Opposite, -2, Direction.Right, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Opposite, -2, Direction.Right, 2);

		simulator.addCrossRoadConnection(sn4, Direction.Left, -3, Direction.Right, -1);
		simulator.addCrossRoadConnection(sn4, Direction.Left, -3, Direction.Right, -2);
		simulator.addCrossRoadConnection(sn4, Direction.Left, -2, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Left, -1, Direction.Left, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Left, -1, Direction.Left, 2);
		
		// The 35, 2, 2 match the length, goDelayTime and stopDelayTime parameters of the Scenario2
		// light helper. Every light interval below is a position within this 35-unit cycle.
		simulator.setCrossRoadTraffficLightParameters(sn4, 35, 2, 2);
		
		// The windows form four phases with 2-unit gaps between them: 0–5, 7–12, 14–22 and 24–33.
		// Some movements span more than one phase, such as Opposite to Right over 0–12.
		simulator.setCrossRoadTrafficLight(sn4, Direction.Entry, Direction.Left, 14, 22);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Entry, Direction.Opposite, 14, 22);
		// Four numbers make two start–end pairs, so this movement gets two green windows per
		// cycle.
		simulator.setCrossRoadTrafficLight(sn4, Direction.Entry, Direction.Right, 0, 5, 14, 22);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Right, Direction.Left, 0, 5);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Right, Direction.Opposite, 24, 33);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Right, Direction.Right, 24, 33);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Opposite, Direction.Left, 7, 12);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Opposite, Direction.Opposite, 7, 12);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Opposite, Direction.Right, 0, 12);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Left, Direction.Left, 0, 5);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Left, Direction.Opposite, 24, 33);
		// This window ends at 35, the full cycle length, so it is the only green in 33–35.
		simulator.setCrossRoadTrafficLight(sn4, Direction.Left, Direction.Right, 14, 35);

		// Each array holds one value per lane. sn0 gets three values for its 3 forward lanes and
		// two for its 2 backward lanes; sn3 gets one and three.
		simulator.setPriorities(sn0, new int[]{5,20,15}, new int[]{1,1});
		simulator.setPriorities(sn3, new int[]{5}, new int[]{15,20,5});
		
		
		String sn24 = simulator.addStraightRoad("Klatovska trida", new Point2D.Double(779,152), new Point2D.Double(786, 243), 2, 1, 7);
		// With null Right and Left arms, this crossroad only joins sn1 to sn24, where the backward
		// lane count drops from 2 to 1. No lights are set on it.
		String sn25 = simulator.addCrossRoad(sn1, null, sn24, null);

		simulator.addCrossRoadConnection(sn25, Direction.Entry, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn25, Direction.Entry, 2, Direction.Opposite, 2);
		
		simulator.addCrossRoadConnection(sn25, Direction.Opposite, -1, Direction.Opposite, -1);
		simulator.addCrossRoadConnection(sn25, Direction.Opposite, -1, Direction.Opposite, -2);
			

		// sn31 has no backward lanes, and it becomes an arm of the sn98 crossroad as well.
		String sn30 = simulator.addStraightRoad("Klatovska trida", new Point2D.Double(787, 262), new Point2D.Double(794, 422), 2, 2, 5);
		String sn31 = simulator.addStraightRoad("Erbenova", new Point2D.Double(731, 256), new Point2D.Double(773, 255), 2, 0, 0);
		String sn32 = simulator.addStraightRoad("Klostermannova", new Point2D.Double(795, 254), new Point2D.Double(901, 248), 1, 1, 0);
		// sn24 is the Opposite arm of sn25 and the Entry arm here, which chains the two
		// crossroads.
		String sn33 = simulator.addCrossRoad(sn24, sn32, sn30, sn31);
		
		simulator.addCrossRoadConnection(sn33, Direction.Entry, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn33, Direction.Entry, 2, Direction.Opposite, 2);
		simulator.addCrossRoadConnection(sn33, Direction.Entry, 2, Direction.Right, 1);
		
		simulator.addCrossRoadConnection(sn33, Direction.Right, -1, Direction.Right, 1);
		simulator.addCrossRoadConnection(sn33, Direction.Right, -1, Direction.Left, -1);
		
		simulator.addCrossRoadConnection(sn33, Direction.Opposite, -1, Direction.Left, 1);
		simulator.addCrossRoadConnection(sn33, Direction.Opposite, -2, Direction.Opposite, -1);
		
		simulator.addCrossRoadConnection(sn33, Direction.Left, 2, Direction.Right, -1);		
		simulator.addCrossRoadConnection(sn33, Direction.Left, 1, Direction.Opposite, 1);		
		simulator.addCrossRoadConnection(sn33, Direction.Left, 1, Direction.Left, 1);		
		
		// Windows in this 35-unit cycle: Entry 2–15, Opposite straight 2–20 and left 16–20, the
		// Right arm 22–28 and the Left arm 30–35. No movement is green during 0–2, 20–22 and
		// 28–30.
		simulator.setCrossRoadTraffficLightParameters(sn33, 35, 2, 2);		
		simulator.setCrossRoadTrafficLight(sn33, Direction.Entry, Direction.Opposite, 2, 15);
		simulator.setCrossRoadTrafficLight(sn33, Direction.Entry, Direction.Right, 2, 15);
		simulator.setCrossRoadTrafficLight(sn33, Direction.Opposite, Direction.Opposite, 2, 20);
		simulator.setCrossRoadTrafficLight(sn33, Direction.Opposite, Direction.Left, 16, 20);
		simulator.setCrossRoadTrafficLight(sn33, Direction.Right, Direction.Right, 22, 28);
		simulator.setCrossRoadTrafficLight(sn33, Direction.Right, Direction.Left, 22, 28);
		simulator.setCrossRoadTrafficLight(sn33, Direction.Left, Direction.Right, 30, 35);
		simulator.setCrossRoadTrafficLight(sn33, Direction.Left, Direction.Opposite, 30, 35);
		simulator.setCrossRoadTrafficLight(sn33, Direction.Left, Direction.Left, 30, 35);
		

		String sn44 = simulator.addStraightRoad("Klatovska trida", new Point2D.Double(795, 435), new Point2D.Double(802, 571), 2, 2, 5);
		String sn45 = simulator.addStraightRoad("Klatovska trida", new Point2D.Double(802, 575), new Point2D.Double(805, 634), 2, 1, 7);
		// This crossroad joins sn44 to sn45 the same way sn25 joins sn1 to sn24.
		String sn46 = simulator.addCrossRoad(sn44, null, sn45, null);
		
		simulator.addCrossRoadConnection(sn46, Direction.Entry, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn46, Direction.Entry, 2, Direction.Opposite, 2);
		
		simulator.addCrossRoadConnection(sn46, Direction.Opposite, -1, Direction.Opposite, -1);
		simulator.addCrossRoadConnection(sn46, Direction.Opposite, -1, Direction.Opposite, -2);
			

		String sn51 = simulator.addStraightRoad("Hruskova", new Point2D.Double(778, 427), new Point2D.Double(665, 431), 1, 0, 0);
		String sn52 = simulator.addStraightRoad("Alesova", new Point2D.Double(918, 421), new Point2D.Double(802, 428), 1, 0, 0);
		// sn51 and sn52 have no backward lanes. Like sn63, sn76, sn87 and sn98, this crossroad
		// gets connections but no traffic-light calls.
		String sn53 = simulator.addCrossRoad(sn30, sn52, sn44, sn51);
		
		simulator.addCrossRoadConnection(sn53, Direction.Entry, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn53, Direction.Entry, 2, Direction.Opposite, 2);
		simulator.addCrossRoadConnection(sn53, Direction.Right, 1, Direction.Right, 2);
		
		simulator.addCrossRoadConnection(sn53, Direction.Opposite, -1, Direction.Opposite, -1);
		simulator.addCrossRoadConnection(sn53, Direction.Opposite, -2, Direction.Opposite, -2);
		simulator.addCrossRoadConnection(sn53, Direction.Opposite, -2, Direction.Right, 1);
		

		String sn60 = simulator.addStraightRoad("Klatovska trida", new Point2D.Double(807, 651), new Point2D.Double(810, 718), 1, 2, 5);
		String sn61 = simulator.addStraightRoad("V Bezovce", new Point2D.Double(791, 643), new Point2D.Double(677, 645), 1, 1, 0);
		String sn62 = simulator.addStraightRoad("Dobrovskeho", new Point2D.Double(929, 642), new Point2D.Double(815, 642), 1, 1, 0);
		String sn63 = simulator.addCrossRoad(sn45, sn62, sn60, sn61);
		
		simulator.addCrossRoadConnection(sn63, Direction.Entry, 1, Direction.Left, 1);
		simulator.addCrossRoadConnection(sn63, Direction.Entry, 2, Direction.Opposite, 1);
		
		simulator.addCrossRoadConnection(sn63, Direction.Right, 1, Direction.Right, 1);
		simulator.addCrossRoadConnection(sn63, Direction.Right, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn63, Direction.Right, 1, Direction.Left, -1);
		
		simulator.addCrossRoadConnection(sn63, Direction.Opposite, -1, Direction.Left, -1);
		simulator.addCrossRoadConnection(sn63, Direction.Opposite, -2, Direction.Opposite, -1);
		
		simulator.addCrossRoadConnection(sn63, Direction.Left, -1, Direction.Right, -1);		
		simulator.addCrossRoadConnection(sn63, Direction.Left, -1, Direction.Opposite, -1);		
		simulator.addCrossRoadConnection(sn63, Direction.Left, -1, Direction.Left, 1);		
		

		String sn74 = simulator.addStraightRoad("Zizkova", new Point2D.Double(647, 95), new Point2D.Double(650, 160), 1, 1, 0);
		String sn75 = simulator.addStraightRoad("Sukova", new Point2D.Double(635, 85), new Point2D.Double(454, 85), 2, 2, 2);
		// sn2 is sn4's Left arm and this crossroad's Entry arm.
		String sn76 = simulator.addCrossRoad(sn2, sn74, sn75, null);
		
		simulator.addCrossRoadConnection(sn76, Direction.Entry, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn76, Direction.Entry, 2, Direction.Opposite, 2);
		simulator.addCrossRoadConnection(sn76, Direction.Entry, 2, Direction.Right, 1);
		

		// Only this connection's returned id is kept, because the give-way call below names it.
		String cn80 = simulator.addCrossRoadConnection(sn76, Direction.Right, -1, Direction.Right, 2);			
		simulator.addCrossRoadConnection(sn76, Direction.Opposite, -1, Direction.Opposite, -1);
		simulator.addCrossRoadConnection(sn76, Direction.Opposite, -2, Direction.Opposite, -2);
		simulator.addCrossRoadConnection(sn76, Direction.Opposite, -2, Direction.Opposite, -3);
		
		// Ties the give-way rule on cn80 to road sn2, lane 2. That lane is the Entry lane that
		// feeds Opposite lane 2 and Right lane 1 above.
		simulator.addCrossRoadGiveWay(sn76, cn80, sn2, 2);


		String sn84 = simulator.addStraightRoad("Zizkova", new Point2D.Double(700, 132), new Point2D.Double(660, 164), 1, 1, 0);
		String sn85 = simulator.addStraightRoad("Erbenova", new Point2D.Double(658, 172), new Point2D.Double(728, 253), 1, 0, 0);
		String sn86 = simulator.addStraightRoad("Zizkova", new Point2D.Double(648, 176), new Point2D.Double(632, 189), 1, 1, 0);
		String sn87 = simulator.addCrossRoad(sn74, sn84, sn85, sn86);
				
		simulator.addCrossRoadConnection(sn87, Direction.Entry, 1, Direction.Right, -1);
		simulator.addCrossRoadConnection(sn87, Direction.Entry, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn87, Direction.Entry, 1, Direction.Left, 1);
		
		simulator.addCrossRoadConnection(sn87, Direction.Right, 1, Direction.Right, 1);
		simulator.addCrossRoadConnection(sn87, Direction.Right, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn87, Direction.Right, 1, Direction.Left, -1);
		
		simulator.addCrossRoadConnection(sn87, Direction.Left, -1, Direction.Right, -1);
		simulator.addCrossRoadConnection(sn87, Direction.Left, -1, Direction.Opposite, -1);
		simulator.addCrossRoadConnection(sn87, Direction.Left, -1, Direction.Left, 1);
		
		
		
		String sn97 = simulator.addStraightRoad("Manesova", new Point2D.Double(727, 264), new Point2D.Double(660, 386), 1, 1, 0);
		// This three-arm crossroad has no Opposite arm. Because sn85 and sn31 reappear here, the
		// side streets link back to crossroad sn33.
		String sn98 = simulator.addCrossRoad(sn85, sn31, null, sn97);
		
		simulator.addCrossRoadConnection(sn98, Direction.Entry, 1, Direction.Right, 1);
		simulator.addCrossRoadConnection(sn98, Direction.Entry, 1, Direction.Right, 2);
		simulator.addCrossRoadConnection(sn98, Direction.Entry, 1, Direction.Left, 1);

		simulator.addCrossRoadConnection(sn98, Direction.Left, -1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn98, Direction.Left, -1, Direction.Opposite, 2);
		

		
		// Runs after every road and crossroad exists.
		for (int i = 0; i < 50; i ++)
			simulator.addCar(new Car());
	}
}
