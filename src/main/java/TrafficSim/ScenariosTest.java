/*
 * Holds static scenario builders that lay out roads, crossroads, lane connections, give-way rules
 * and cars through the Simulator API, plus a main method that shows a simulation in a Swing
 * window. Each builder creates straight roads first, then crossroads from the returned road ids,
 * then connections between arm lanes, and where used, give-way rules on returned connection ids.
 * Cars are added before simulator.start() in one builder and after it in others. main picks a
 * scenario by name and redraws the panel on a 10 ms timer.
 */
package TrafficSim;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Point2D;

import javax.swing.JFrame;
import javax.swing.Timer;

class ScenariosTest {

    /**
     * Four main-road segments joined by three crossroads, with a side road entering the crossroad
     * between main1 and main2; cars are placed on main0.
     */
    public static void GiveWayTest3(Simulator simulator)
    {
        // The last three numbers follow the order of RoadSegment's forwardLanes, backwardLanes and
        // laneSeparator parameters.
        String main0 = simulator.addStraightRoad("Main", new Point2D.Double(0,500), new Point2D.Double(110,500), 2, 1, 2);
        String main1 = simulator.addStraightRoad("Main", new Point2D.Double(115,500), new Point2D.Double(205,500), 2, 2, 0);
        String main2 = simulator.addStraightRoad("Main", new Point2D.Double(220,500), new Point2D.Double(270,500), 3, 1, 3);
        String main3 = simulator.addStraightRoad("Main", new Point2D.Double(280,500), new Point2D.Double(400,500), 2, 1, 2);
        String side = simulator.addStraightRoad("Side", new Point2D.Double(215,300	), new Point2D.Double(212,489), 2, 0, 0);

        String cross = simulator.addCrossRoad(main1, side, main2, null);
        simulator.addCrossRoadConnection(cross, Direction.Entry,1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(cross, Direction.Entry,2, Direction.Opposite, 2);
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Opposite, -2);
        simulator.addCrossRoadConnection(cross, Direction.Right,2, Direction.Right, 3);
        // The returned connection id is kept so give-way rules can refer to this turn.
        String side_left = simulator.addCrossRoadConnection(cross, Direction.Right,1, Direction.Left, -1);
        // The side-road turn gets two give-way entries on main1, for lanes 2 and 1.
        simulator.addCrossRoadGiveWay(cross, side_left, main1, 2);
        simulator.addCrossRoadGiveWay(cross, side_left, main1, 1);

        cross = simulator.addCrossRoad(main0, null, main1, null);
        simulator.addCrossRoadConnection(cross, Direction.Entry,1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(cross, Direction.Entry,2, Direction.Opposite, 2);
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Opposite,- 1);
        // Lanes -1 and -2 both connect to lane -1, merging two backward lanes into one across this
        // crossroad.
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-2, Direction.Opposite,- 1);

        cross = simulator.addCrossRoad(main2, null, main3, null);
        simulator.addCrossRoadConnection(cross, Direction.Entry,1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(cross, Direction.Entry,2, Direction.Opposite, 2);
        // Lanes 2 and 3 both feed lane 2, as main2 has three forward lanes and main3 has two.
        simulator.addCrossRoadConnection(cross, Direction.Entry,3, Direction.Opposite, 2);
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Opposite, -1);

        // i only counts the loop, so 40 cars are added with identical arguments, and all before
        // start().
        for (int i = 0; i < 400; i+=10)
            simulator.addCar(new Car(), main0, -1, -1);

        simulator.start();
    }

    /**
     * One crossroad with a side road; both side-road turns carry give-way rules, four in all,
     * against lanes of main1 and main2.
     */
    public static void GiveWayTest1(Simulator simulator)
    {
        String main1 = simulator.addStraightRoad("Main", new Point2D.Double(0,500), new Point2D.Double(205,500), 2, 1, 2);
        String main2 = simulator.addStraightRoad("Main", new Point2D.Double(220,500), new Point2D.Double(400,500), 2, 1, 2);
        String side = simulator.addStraightRoad("Side", new Point2D.Double(215,300	), new Point2D.Double(212,489), 2, 0, 0);

        String cross = simulator.addCrossRoad(main1, side, main2, null);
        simulator.addCrossRoadConnection(cross, Direction.Entry,1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(cross, Direction.Entry,2, Direction.Opposite, 2);
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Opposite, -1);

        String side_right = simulator.addCrossRoadConnection(cross, Direction.Right,2, Direction.Right, 2);
        String side_left = simulator.addCrossRoadConnection(cross, Direction.Right,1, Direction.Left, -1);

        simulator.addCrossRoadGiveWay(cross, side_left, main1, 2);
        simulator.addCrossRoadGiveWay(cross, side_left, main1, 1);
        simulator.addCrossRoadGiveWay(cross, side_left, main2, -1);
        simulator.addCrossRoadGiveWay(cross, side_right, main2, 2);

        // Here start() runs before the cars are added, the reverse of GiveWayTest3.
        simulator.start();

        for (int i = 0; i < 400; i+=10)
            simulator.addCar(new Car(), main1, -1, -1);
    }

    /**
     * A two-lane road feeding a one-lane road: both entry lanes connect to lane 1, and one car
     * goes into each entry lane, with last arguments 0 and 10.
     */
    public static void TwoToOne(Simulator simulator)
    {
        /* Z 2 radna do 1*/

        String main1 = simulator.addStraightRoad("Main", new Point2D.Double(0,500), new Point2D.Double(205,500), 2, 0, 0);
        String main2 = simulator.addStraightRoad("Main", new Point2D.Double(220,500), new Point2D.Double(400,500), 1, 0, 0);

        String cross = simulator.addCrossRoad(main1, null, main2, null);
        simulator.addCrossRoadConnection(cross, Direction.Entry,1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(cross, Direction.Entry,2, Direction.Opposite, 1);

        simulator.start();
        simulator.addCar(new Car(), main1, 1, 0);
        simulator.addCar(new Car(), main1, 2, 10);
    }

    /**
     * Four-arm crossroad with four connections, one BrokenCar placed directly on a connection lane
     * and one Car on road3 lane 2.
     */
    public static void CrossRoadGuard(Simulator simulator)
    {
        String road1 = simulator.addStraightRoad("", new Point2D.Double(0, 50), new Point2D.Double(40, 50), 1, 1, 0);
        String road2 = simulator.addStraightRoad("", new Point2D.Double(60, 50), new Point2D.Double(100, 50), 1, 1, 0);
        String road3 = simulator.addStraightRoad("", new Point2D.Double(50, 0), new Point2D.Double(50, 40), 2, 2, 4);
        String road4 = simulator.addStraightRoad("", new Point2D.Double(50, 60), new Point2D.Double(50, 100), 2, 2, 4);


        String cross = simulator.addCrossRoad(road1, road3, road2, road4);
        String lane = simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Right, 2);
        simulator.addCrossRoadConnection(cross, Direction.Right,2, Direction.Opposite, 2);
        simulator.addCrossRoadConnection(cross, Direction.Right,1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Opposite, -1);


        simulator.start();
        // Uses the three-argument addCar with the connection id from addCrossRoadConnection
        // instead of a road id and lane number.
        simulator.addCar(new BrokenCar(), lane, 5);
        simulator.addCar(new Car(), road3, 2, 20);
    }

    /**
     * Each of the four arms gets three connections, twelve in all, with no cars or give-way rules
     * added.
     */
    public static void SimpleCrossRoad(Simulator simulator)
    {
        String main1 = simulator.addStraightRoad("Main", new Point2D.Double(0, 500), new Point2D.Double(200, 500), 1, 1, 4);
        String main2 = simulator.addStraightRoad("Main", new Point2D.Double(220, 500), new Point2D.Double(400, 500), 1, 1, 4);
        String side1 = simulator.addStraightRoad("Side", new Point2D.Double(212, 300), new Point2D.Double(212, 490), 1, 1, 0);
        String side2 = simulator.addStraightRoad("Side", new Point2D.Double(215, 520), new Point2D.Double(215, 800), 1, 1, 0);

        String cross = simulator.addCrossRoad(main1, side1, main2, side2);
        simulator.addCrossRoadConnection(cross, Direction.Entry,1, Direction.Right, -1);
        simulator.addCrossRoadConnection(cross, Direction.Entry,1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(cross, Direction.Entry,1, Direction.Left, 1);
        simulator.addCrossRoadConnection(cross, Direction.Right,1, Direction.Right, 1);
        simulator.addCrossRoadConnection(cross, Direction.Right,1, Direction.Opposite, 1);
        simulator.addCrossRoadConnection(cross, Direction.Right,1, Direction.Left, -1);
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Right, 1);
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Opposite, -1);
        simulator.addCrossRoadConnection(cross, Direction.Opposite,-1, Direction.Left, -1);
        simulator.addCrossRoadConnection(cross, Direction.Left,-1, Direction.Right, -1);
        simulator.addCrossRoadConnection(cross, Direction.Left,-1, Direction.Opposite, -1);
        simulator.addCrossRoadConnection(cross, Direction.Left,-1, Direction.Left, 1);
        simulator.start();

    }

    static void KruhovyObjezd(Simulator simulator)
    {
    }

    /**
     * Runs a scenario chosen by name, then shows it in a 1000x900 panel repainted by a timer.
     */
    public static void main(String[] args) {
        Simulator simulator = new Simulator();
        simulator.runScenario("Zakladni scenar");

        JFrame frame  =new JFrame();
        DrawingPanel drawingPanel = new DrawingPanel(simulator);
        drawingPanel.setPreferredSize(new Dimension(1000, 900));

        frame.add(drawingPanel);
        frame.setTitle("TrafficSim");
        frame.pack();

        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setLocationRelativeTo(null);
        frame.setVisible(true);

        int timerPeriod = 10;
        long startTime = System.currentTimeMillis();
        // The Swing Timer fires on the event dispatch thread every 10 ms; each tick passes the
        // wall-clock seconds since startTime to the panel, e.g. 2500 ms elapsed gives 2.5, then
        // repaints.
        Timer timer = new Timer(timerPeriod, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                drawingPanel.setTime((System.currentTimeMillis() - startTime) / 1000.0);
                drawingPanel.repaint();
            }
        });

        timer.start();
    }

}
