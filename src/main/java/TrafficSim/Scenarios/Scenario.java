/*
 * Base scenario. Its constructor registers the instance with the simulator, getId and
 * getDescription return fixed texts, and create builds the network. create makes two roads, each
 * split into two segments, that meet at one four-arm crossroad. It then links lanes across the
 * crossroad, sets a 50-unit light cycle and adds 20 cars. Subclasses replace getId and create and
 * use the protected simulator field.
 */
package TrafficSim.Scenarios;

import TrafficSim.Car;
import TrafficSim.Direction;
import TrafficSim.Simulator;

import java.awt.geom.Point2D;

public class Scenario {
	protected Simulator		simulator;

	public Scenario(Simulator simulator) {
		this.simulator	= simulator;
		// Registration happens inside the constructor, so each subclass instance is added to the
		// simulator before the subclass constructor body runs.
		simulator.addScenario(this);
	}
	
	public String getId()	{ return "Zakladni scenar"; }
	public String getDescription()	{ return "Jednoducha krizovtka se ctyrmi silnicemi. Horizontalni silnice maji 2 pruhy v kazdem smeru, vertikalni po jednom. Krizovatka je rizena semafory."; }
	
	/**
	 * Vytvori simulacni scenar
	 */
	public void create() {

		// silnice
		String sn0 = simulator.addStraightRoad("Hlavni", new Point2D.Double(0, 100), new Point2D.Double(100, 100), 2, 2, 2);
		// The main road is split between x 100 and 120 and the side road between y 90 and 120.
		// This leaves a gap around (112, 100) where the crossroad sits.
		String sn1 = simulator.addStraightRoad("Hlavni", new Point2D.Double(120, 100), new Point2D.Double(200, 100), 2, 2, 2);
		String sn2 = simulator.addStraightRoad("Vedlejsi", new Point2D.Double(112, 0), new Point2D.Double(112, 90), 1, 1, 0);
		String sn3 = simulator.addStraightRoad("Vedlejsi", new Point2D.Double(112, 120), new Point2D.Double(112, 200), 1, 1, 0);
		
		// kzižovatka silnic
		String sn4 = simulator.addCrossRoad(sn0, sn2, sn1, sn3);
		
		// smery pro krizovatku
		// vjezd z leva
		simulator.addCrossRoadConnection(sn4, Direction.Entry, 2, Direction.Right, -1);	
		simulator.addCrossRoadConnection(sn4, Direction.Entry, 2, Direction.Opposite, 2);	
		simulator.addCrossRoadConnection(sn4, Direction.Entry, 1, Direction.Left, 1);
		
		// vjezd shora
		simulator.addCrossRoadConnection(sn4, Direction.Right, 1, Direction.Right, 2);
		simulator.addCrossRoadConnection(sn4, Direction.Right, 1, Direction.Opposite, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Right, 1, Direction.Left, -1);
		
		// vjezd z prava
		simulator.addCrossRoadConnection(sn4, Direction.Opposite, -2, Direction.Right, 1);
		simulator.addCrossRoadConnection(sn4, Direction.Opposite, -2, Direction.Opposite, -2);
		simulator.addCrossRoadConnection(sn4, Direction.Opposite, -1, Direction.Left, -1);

		// vjezd ze spoda
		simulator.addCrossRoadConnection(sn4, Direction.Left, -1, Direction.Right, -2);
		simulator.addCrossRoadConnection(sn4, Direction.Left, -1, Direction.Opposite, -1);		
		simulator.addCrossRoadConnection(sn4, Direction.Left, -1, Direction.Left, 1);		
		
		// dopravni svetla
		simulator.setCrossRoadTraffficLightParameters(sn4, 50, 2, 2);
		
		// vjezd z leva
		simulator.setCrossRoadTrafficLight(sn4, Direction.Entry, Direction.Left, 0, 10);
		// Over the 50-unit cycle the windows are: Entry 0–20 (left turn only to 10), Opposite
		// 10–30 (left turn from 20), Right arm 20–40 (left turn and straight from 32), and Left
		// arm 42–50, whose right turn wraps round to 10.
		simulator.setCrossRoadTrafficLight(sn4, Direction.Entry, Direction.Opposite, 0, 20);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Entry, Direction.Right, 0, 20);
		
		// vjezd shora
		simulator.setCrossRoadTrafficLight(sn4, Direction.Right, Direction.Left, 32, 40);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Right, Direction.Opposite, 32, 40);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Right, Direction.Right, 20, 40);
		
		// vjezd z prava
		simulator.setCrossRoadTrafficLight(sn4, Direction.Opposite, Direction.Left, 20, 30);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Opposite, Direction.Opposite, 10, 30);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Opposite, Direction.Right, 10, 30);
		
		// vjezd ze spoda
		simulator.setCrossRoadTrafficLight(sn4, Direction.Left, Direction.Left, 42, 50);
		simulator.setCrossRoadTrafficLight(sn4, Direction.Left, Direction.Opposite, 42, 50);
		// The start is greater than the end (42 to 10), so the interval wraps past the cycle end.
		simulator.setCrossRoadTrafficLight(sn4, Direction.Left, Direction.Right, 42, 10);
		
		// vygeneruje vsechna vozidla - 20ks
		for (int i = 0; i < 20; i ++)
			simulator.addCar(new Car());
	}
}
