package TrafficSim.Scenarios;

import TrafficSim.Car;
import TrafficSim.Direction;
import TrafficSim.Simulator;

import java.awt.geom.Point2D;

/**
 * Scenario with two crossroads joined by the road sn5. It uses absolute road indexes in place of
 * relative directions.
 */
public class Scenario2 extends Scenario {
	public Scenario2(Simulator simulator)	{ super(simulator); }
	public String getId()					{ return "Složitý scénář"; }

	private String road(String name, double startX, double startY, double endX, double endY, int forwardLanes, int backwardLanes, double laneSeparator) {
		return simulator.addStraightRoad(
				name,
				new Point2D.Double(startX, startY),
				new Point2D.Double(endX, endY),
				forwardLanes, backwardLanes, laneSeparator);
	}
	
	/**
	 * Interface pro napojeni dvou silnic v krizovatce
	 */
	private void cross(String crossRef, Direction src, int srcLane, Direction dst, int dstLane) {
		simulator.addCrossRoadConnection(crossRef, src, srcLane, dst, dstLane);
	}

	/**
	 * Interface pro napojeni dvou silnic v krizovatce
	 * dst je absolutni index silnice, prevadi se na smer relativni k src
	 */
	private void cross(String crossRef, int src, int srcLane, int dst, int dstLane) {
		Direction[] dirs = Direction.values();
		int n = dirs.length;

		// Adding n keeps the modulo non-negative. For example, with n=4, src=2 and dst=0 the
		// result is (4+0-2)%4=2, which is Opposite.
		cross(crossRef, dirs[src], srcLane, dirs[(n + dst - src) % n], dstLane);
	}

	/**
	 * Interface pro nastaveni svetel na krizovatce
	 * dst je absolutni index silnice, prevadi se na smer relativni k src
	 */
	private void light(String crossRef, int src, int dst, int length, int goDelayTime, int stopDelayTime, int... intervals) {
		Direction[] dirs = Direction.values();
		int n = dirs.length;

		simulator.setCrossRoadTraffficLightParameters(crossRef, length, goDelayTime, stopDelayTime);
		simulator.setCrossRoadTrafficLight(crossRef, dirs[src], dirs[(n + dst - src) % n], intervals);		
	}

	public void create() {

		// okresni komunikace
		String sn0 = road("Hlavni 1", 0, 0, 34, -43, 1, 1, 2);
		String sn1 = road("Vedlejsi 2", 100, 0, 63, -40, 1, 1, 2);

		// dalnice
		String sn2 = road("Hlavni 3", 0, -105, 45, -105, 2, 2, 4);
		String sn3 = road("Vedlejsi 4", 53, -113, 53, -150, 1, 1, 2);
		String sn4 = road("Hlavni 5", 67, -105, 100, -105, 2, 2, 4);
		
		// spojnice
		String sn5 = road("Spojnice 6", 53, -63, 53, -88, 1, 1, 2);
		
		// kzižovatka silnic
		String cn0 = simulator.addCrossRoad(sn0, sn1, sn5, null);
		String cn1 = simulator.addCrossRoad(sn2, sn3, sn4, sn5);

		// smery pro krizovatku		
		cross(cn0, 0, 1, 2, 1);						// A -> C
		cross(cn0, 0, 1, 1, -1);					// A -> B
		
		cross(cn0, 1, 1, 0, -1);					// B -> A
		cross(cn0, 1, 1, 2, 1);						// B -> C
		
		cross(cn0, 2, -1, 0, -1);					// C -> A
		cross(cn0, 2, -1, 1, -1);					// C -> B
		
		cross(cn1, 0, 1, 2, 1);						// A -> C
		cross(cn1, 0, 2, 1, 1);						// A -> B
		
		cross(cn1, 1, -1, 2, 2);					// B -> C
		cross(cn1, 1, -1, 3, -1);
		
		cross(cn1, 2, -1, 0, -1);					// C -> A
		cross(cn1, 2, -2, 3, -1);
		
		cross(cn1, 3, 1, 0, -2);					// D -> A
		cross(cn1, 3, 1, 1, 1);						// D -> B
		
		
		// svetla 
		light(cn0, 2, 0, 60, 2, 2, 0, 35);
		light(cn0, 1, 2, 60, 2, 2, 50, 55);
		light(cn0, 0, 1, 60, 2, 2, 40, 45);
		
		// Here the interval start exceeds its end (50 to 35), so the interval wraps past the cycle
		// end.
		light(cn0, 2, 1, 60, 2, 2, 50, 35);
		light(cn0, 1, 0, 60, 2, 2, 40, 60);
		light(cn0, 0, 2, 60, 2, 2, 0, 45);
		
		
		light(cn1, 0, 1, 70, 2, 2, 0, 30);
		light(cn1, 0, 2, 70, 2, 2, 0, 30);
		
		light(cn1, 2, 0, 70, 2, 2, 0, 30);
		light(cn1, 2, 3, 70, 2, 2, 0, 30);
		
		light(cn1, 1, 2, 70, 2, 2, 35, 70);
		light(cn1, 1, 3, 70, 2, 2, 35, 70);
		
		light(cn1, 3, 0, 70, 2, 2, 35, 70);
		light(cn1, 3, 1, 70, 2, 2, 35, 70);
		
		// vygeneruje vsechna vozidla - 20ks
		for (int i = 0; i < 20; i ++)
			simulator.addCar(new Car());
	}
}
