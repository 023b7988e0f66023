/*
 * Smoke tests for Simulator: each built-in scenario is run for 300 s on one shared instance and
 * must pass cars with finite positions and bounded speeds; stepping before any scenario is loaded,
 * or after an unknown id is requested, is refused; and the network builders in ScenariosTest each
 * produce a crossroad that can be stepped.
 */
package TrafficSim;

import static org.junit.Assert.*;

import java.security.InvalidParameterException;
import java.util.function.Consumer;

import org.junit.Test;

public class SimulatorTest {

    @Test
    public void everyBuiltInScenarioRunsAndPassesCars() {
        Simulator simulator = new Simulator();
        // Scenario ids come back in this fixed order, and runScenario takes exactly these strings.
        assertArrayEquals(new String[] {"Dve krizovatky", "Zakladni scenar", "Zakladni pootoceny scenar", "Test rozsahu",
                "Složitý scénář", "Uhlopricka", "Plzen Bory"}, simulator.getScenarios());

        for (String id : simulator.getScenarios()) {
            simulator.runScenario(id);
            Nets.steps(simulator, 300);
            assertTrue(id, simulator.getCarsPerHour() > 0);
            for (Car car : simulator.getCars()) {
                // Only active cars are checked; speeds must stay in [0, 80).
                if (car.isActive(null) > 0) {
                    assertTrue(id, Double.isFinite(car.getPosition().getX()) && Double.isFinite(car.getOrientation()));
                    assertTrue(id, car.getCurrentSpeed() >= 0 && car.getCurrentSpeed() < 80);
                }
            }
        }
    }

    @Test
    public void misuseIsRefused() {
        Simulator simulator = new Simulator();
        // Stepping before any scenario has been loaded throws ExceptionInInitializerError.
        assertThrows(ExceptionInInitializerError.class, () -> simulator.nextStep(1.0));

        simulator.runScenario("Zakladni scenar");
        // After a refused unknown id the simulator is empty, with no roads or cars, even though a
        // scenario loaded just before, and stepping is refused again.
        assertThrows(InvalidParameterException.class, () -> simulator.runScenario("unknown"));
        assertEquals(0, simulator.getRoadSegments().length);
        assertEquals(0, simulator.getCars().length);
        assertThrows(ExceptionInInitializerError.class, () -> simulator.nextStep(1.0));
    }

    @Test
    public void inPackageTestNetworksRun() {
        // The builders are applied directly to fresh simulators instead of through runScenario,
        // then stepped for 120 s.
        for (Consumer<Simulator> network : java.util.List.<Consumer<Simulator>>of(ScenariosTest::GiveWayTest3,
                ScenariosTest::GiveWayTest1, ScenariosTest::TwoToOne, ScenariosTest::CrossRoadGuard,
                ScenariosTest::SimpleCrossRoad)) {
            Simulator simulator = new Simulator();
            network.accept(simulator);
            Nets.steps(simulator, 120);
            assertTrue(simulator.getCrossroads().length > 0);
        }
    }
}
