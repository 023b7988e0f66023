/*
 * Static holder for the seeded random generator and the simulation clock values shared across the
 * package. Seed 0 makes every run draw the same sequence, so car traits and route choices repeat
 * exactly as long as the order of calls is unchanged.
 */
package TrafficSim;

import java.util.Random;

/**
 * Generická třída v které umisťuju sdílené objekty
 */
class Common {

    /**
     * Generátor náhodných čísel nastavený, aby byl pokaždé stejný -
     * deterministické generování.
     */
    static Random random = new Random(0);

    /**
     * Simulační čas udává kolik ubehlo sekund simulovaného času v daném běhu
     * simulace(vždy od nuly).
     */
    static double simulationTime = 0;

    /**
     * Pevný simulační čas.
     */
    static double simulationTimeFixed;

    /**
     * Pevný simulační krok v sekundách
     */
    static double simulationTimeFixedStep = 1 / 64.;

    /**
     *
     * @return Simulační čas v sekundách
     */
    static public double getSimulationTime() {
        return simulationTime;
    }
}
