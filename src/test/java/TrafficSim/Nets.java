package TrafficSim;

import TrafficSim.Scenarios.Scenario;

import java.util.function.Consumer;

/**
 * Test helper: runs a network built by the given code as an own registered scenario.
 */
class Nets {

    static Simulator run(Consumer<Simulator> create) {
        Simulator simulator = new Simulator();
        new Scenario(simulator) {
            @Override
            public String getId() { return "test"; }

            @Override
            public void create() { create.accept(simulator); }
        };
        simulator.runScenario("test");
        return simulator;
    }

    static void steps(Simulator simulator, int seconds) {
        for (int i = 0; i < seconds; i++) {
            simulator.nextStep(1.0);
        }
    }
}
