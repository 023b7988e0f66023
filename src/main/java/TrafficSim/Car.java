/*
 * Moves a vehicle along a chain of lanes, one simulation step at a time. move asks changeSpeed for
 * a new speed, and changeSpeed looks ahead through findNearestVehicleInfront across the current
 * lane and the lanes returned by nextLanePlan. It then either accelerates freely or brakes, based
 * on the time gap to the obstacle. Position along the lane is advanced; once it passes the lane
 * end, the car moves to the first planned lane, or is deactivated if there is no exit. The plan
 * list is shared: lookahead fills it lazily with random choices and move consumes its head, so the
 * route seen ahead is the route later driven.
 */
package TrafficSim;

import java.awt.geom.Point2D;
import java.util.ArrayList;

/**
 * This class is responsible for simulation car and other vehicles movements.
 *
 */
public class Car extends AbstractDevice {

    /**
     *
     * Funkce pro vracení pozice z interface. Vrací nan hodnoty pro neaktivní
     * zařízení.
     *
     * @return Pozice zařízení jako 2D bod.
     */
    public Point2D getPosition() {
        // Returns a new point, so callers cannot move the car by editing the result.
        if (currentLane == null) {
            return new Point2D.Double(Double.NaN, Double.NaN);
        }
        return new Point2D.Double(currentPosition.getX(), currentPosition.getY());
    }

    /**
     * Vrátí orientaci vozu v radianech.
     *
     * @return Orientace vozu
     */
    public double getOrientation() {
        if (currentLane == null) {
            return Double.NaN;
        }
        // Heading comes from the lane's straight line from start to end, not from the car's actual
        // movement.
        Vector2D trajectory = new Vector2D(currentLane.start.position, currentLane.end.position);
        double orientation = Math.atan2(trajectory.y, trajectory.x);

        // currentOrientation starts at -1 as an unset marker; on the first call the previous
        // heading equals the new one, so no blending occurs.
        if (orientation != currentOrientation) {
            if (currentOrientation == -1) {
                previousOrientation = orientation;
            } else {
                previousOrientation = currentOrientation;
            }

            currentOrientation = orientation;
        }
        /*
        * Plynulý přechod mezi předešlou a aktuální orientací podle ujeté vzdálenosti v pruhu
        */
        double a = Math.min(1, currentLanePosition / length);

        // Unwraps the angles so they differ by at most pi before blending; e.g. previous -3.0 and
        // new 3.0 become 3.28 and 3.0, so the car turns the short way.
        if (previousOrientation - orientation < -Math.PI) {
            previousOrientation += 2 * Math.PI;
        }
        if (previousOrientation - orientation > Math.PI) {
            orientation += 2 * Math.PI;
        }

        // Linear interpolation; the remembered headings change on each call to this method, not on
        // each simulation step.
        return previousOrientation * (1 - a) + orientation * a;
    }

    /**
     *
     * @return Délka vozu v metrech
     */
    public double getLength() {
        return length;
    }

    /**
     * maximální bezpečný časový odstup vozidel, snažíme se, aby byl např 2
     * vteřiny, takže vztahováno na rychlost dotyčného vozu,
     */
    double safeDelay = 2;
    /**
     * minimální mezera mezi vozidly při zastavení.
     */
    double minDistance = 0.5;
    /**
     * Maximální a minimální přípustná zrychlení metry/sekundu
     */
    double maxAcceleration = 5;
    /**
     * Maximální a minimální přípustná zpommalení v metrech/sekundu
     */
    double maxDeceleration = 6; //m/s^2
    double normDeceleration = 3; // m/s^2
    /**
     * Koeficient ochoty uhnout ostaním vozům (0 - hruby řidič, 1 . prefektní
     * řidič).
     */
    double politness = 0.4;
    /**
     * Zpommanlení zešlého zrychlení při volné jízdě v m/s^2
     */
    double dragDeceleration = 1; //m/s^2
    /**
     * Maximální procentiální hranice maxima rychlosti vozu, ke kteéé bude vůz
     * jezdit.
     */
    double maxSpeedDeviation = 1;
    /**
     * Proentuální minimální hranice maximální rychlosti vozu, ke kteréé bude
     * vůz jezdit
     */
    double minSpeedDeviation = 1;
    /**
     * aktuální odchylka od maximální rychlosti, použity k simulaci jiného
     * chování řidiču rychlejších a pomalejších
     */
    double currentSpeedDeviation = 1;

    /**
     * Doba reakce řidič = doba kdy pomyslný řidič zpozdí s reakcí na jízdu před
     * ním.
     */
    double reactionTime = 0.2;

    /**
     * Previous and current lane headings that getOrientation uses to blend turns smoothly.
     */
    double previousOrientation;
    double currentOrientation = -1;

    /**
     * Hysteresis flag for accelerate; it persists between calls, so speed swings between two
     * thresholds instead of flickering.
     */
    boolean accelerate;

    public Car() {
        // Per-car traits drawn from the shared seeded generator: politeness in [0.45, 0.85), safe
        // gap in [1, 3) s, an upper deviation bound in [0.9, 1.1) with the lower bound 0.1 below
        // it, and length 4 to 7 m.
        politness = 0.45 + 0.4 * Common.random.nextDouble();
        safeDelay = 1 + 2 * Common.random.nextDouble();
        maxSpeedDeviation = 1 + Common.random.nextDouble() * 0.2 - 0.1;
        minSpeedDeviation = maxSpeedDeviation - 0.1;
        length = 4 + Common.random.nextInt(4);
    }

    void accelerate(double dt) {
        // Above the upper threshold the car coasts; below the lower one it accelerates; in between
        // it keeps its previous mode. E.g. with limit 13.89, deviation 1.0 and min 0.95, it
        // accelerates to 13.89 m/s and then coasts down to about 13.19 m/s.
        if (currentSpeed > speedLimit * currentSpeedDeviation) {
            accelerate = false;
        } else if (currentSpeed < speedLimit * minSpeedDeviation) {
            accelerate = true;
        }

        if (!accelerate) {
            // Coasting loses 1 m/s per second, clamped at 0; acceleration has no cap here, and the
            // threshold check on a later call ends it.
            currentSpeed -= dragDeceleration * dt;
            if (currentSpeed < 0) {
                currentSpeed = 0;
            }
        } else {
            currentSpeed += maxAcceleration * dt;
        }
    }

    /**
     * Scans the current lane, then the planned lanes, until something is found or the viewed
     * distance exceeds the look-ahead range. Distance runs from this car's front to the other
     * device's rear (its position minus its length), plus the lengths of lanes already passed. A
     * device counts only when its isActive for this car exceeds this car's politeness, so a device
     * reporting 0 is ignored.
     */
    DeviceDistance findNearestVehicleInfront() {
        double nearestDistance = Double.POSITIVE_INFINITY;
        AbstractDevice nearestDevice = null;
        /*
        * Dohledová vzdálenost roste s rychlostí vozu
        */
        double viewSeeDistance = 2 + 8 * currentSpeed / 3.6;
        double viewedDistance = 0;
        double currentLanePosition = getCurrentLanePosition();
        int i = 1;
        Lane lane = currentLane;
        // Reaching a lane with no successor sets the distance to 1000, which ends the loop while
        // the device stays null.
        while (Double.isInfinite(nearestDistance)) {
            if (lane == null) {
                nearestDistance = 1000;
                continue;

            }
            for (AbstractDevice other : lane.devices) {
                if (other.equals(this)) {
                    continue;
                }
                // On later lanes the local position is reset to 0, so every device there counts,
                // whatever its position.
                if (other.isActive(this) > politness
                        && (currentLanePosition == 0 //...buď jsem na začátku pruhu a detekuji všechna zařízení v pruhu
                        || (other.getCurrentLanePosition() - other.length) >= currentLanePosition) //...nebo jen ta přede mnou
                        && (other.getCurrentLanePosition() - currentLanePosition - other.length) < (nearestDistance - viewedDistance)) {
                    // Example on one lane: the other device is at 30 m with length 5 and this car
                    // is at 10 m, giving a gap of 15 m.
                    nearestDistance = other.getCurrentLanePosition() - currentLanePosition - other.length + viewedDistance;
                    nearestDevice = other;
                }
            }
            if (viewedDistance < viewSeeDistance) {
                // Adds the rest of the current lane, then steps to the i-th planned lane; this may
                // extend the plan with a random choice.
                viewedDistance += lane.length - currentLanePosition;
                lane = nextLanePlan(i++);
                currentLanePosition = 0;
            } else {
                break;
            }
        }

        return new DeviceDistance(nearestDevice, nearestDistance);
    }

    void changeSpeed(double dt) {
        // Random walk of at most 0.005 per step, clamped into the car's deviation band.
        double change = Common.random.nextDouble() * 0.01 - 0.005;
        currentSpeedDeviation += change;
        currentSpeedDeviation = Math.min(Math.max(currentSpeedDeviation, minSpeedDeviation), maxSpeedDeviation);
        DeviceDistance dv = findNearestVehicleInfront();

        /*
        * Žádné vozidlo před sebou nevidím, tak můžu zrychlovat
        */
        if (dv.getVehicle() == null) {
            accelerate(dt);
        } else {
            // Gap minus the stopping margin is turned into time at current speed, less reaction
            // time; ratio compares that with the wanted gap. E.g. 20.5 m at 10 m/s gives 1.8 s,
            // and with safeDelay 2 the ratio is 0.9. With a positive gap at zero speed, the time
            // is infinite.
            double safeDistance = dv.getDistance() - minDistance;

            double newTime = (safeDistance) / currentSpeed - reactionTime;
            if (newTime < 0) {
                newTime = 0;
            }

            double ratio = (newTime / safeDelay);

            // Full gap: the car accelerates normally unless it is already 1.5 times faster than
            // the leader.
            if (ratio >= 1) {
                //zrychlujeme až k limitu, pokud není moc blízko
                if (currentSpeed < 1.5 * dv.getVehicle().currentSpeed) {
                    accelerate(dt);
                }
            } else if (ratio > 0.01) {
                double timeRatio = Math.pow(Math.max(ratio, 0), 1);
                if (currentSpeed > dv.getVehicle().currentSpeed) {
                    currentSpeed -= (maxDeceleration * (1 - timeRatio)) * dt;
                } else {
                    if (currentSpeed < 2 * dv.getVehicle().currentSpeed) {
                        accelerate(dt * timeRatio);
                    }

                }

            } else {
                /*
                 * Mame dost maly cas, cim je ratio mensi, tim je brzdeni silenejsi
                 */
                if (currentSpeed > 0) {

                    {
                        // Speed falls by speed/newTime per second, e.g. 0.5 s left at 10 m/s drops
                        // 20 m/s per second; at newTime 0 the result is negative infinity, which
                        // the clamp below turns into a stop.
                        currentSpeed -= currentSpeed / newTime * dt;

                    }
                }
            }

            if (currentSpeed < 0) {
                currentSpeed = 0;
            }

        }

    }
    /**
     * Planned route, where index 0 is the lane after the current one; filled by nextLanePlan and
     * consumed by move.
     */
    ArrayList<Lane> plan = new ArrayList<Lane>();

    /**
     * Walks aheadStep lanes forward, appending a random outgoing lane only where the plan is still
     * too short, so repeated calls see the same route. It returns null at the first junction with
     * no outgoing lanes; aheadStep 0 returns the current lane.
     */
    public Lane nextLanePlan(int aheadStep) {
        Lane result = this.currentLane;
        for (int i = 0; i < aheadStep; i++) {
            if (result.end.outLanes.size() > 0) {

                if(plan.size() <= i) {                
                    plan.add(result.end.outLanes.get(Common.random.nextInt(result.end.outLanes.size())));
                }
                result = plan.get(i);
            }
            else {
                return null;
            }
        }

        return result;
    }
    /**
     * Hlavní pohybová funkce, pro jeden časový krok v simulaci. Volana i pro
     * vozidla mimo provoz (čili neovlivnuje mimo jiné i ostatní vozidla...)
     *
     * @param dt simulační krok v sekundách
     */
    @Override
    void move(double dt) {
        // Deactivated cars remain in lists but are frozen.
        if (isActive(null) == 0) {
            return;
        }
        changeSpeed(dt);

        // Explicit Euler step using the speed just computed.
        currentLanePosition += currentSpeed * dt;

        // Vozidlo je již mimo jízdní pruh
        if (currentLanePosition > currentLane.length) {
            // Overshoot carries into the next lane; e.g. 103 m on a 100 m lane becomes 3 m on the
            // next.
            currentLanePosition -= currentLane.length;

            //Vybere další jízdní pruh
            Lane newLane = nextLanePlan(1);

            // Dead end: the car is parked at its lane end, deactivated, and given NaN coordinates.
            if (newLane == null) {
                /*
                * Další cesta z křiž. není definována takže zařízení vypínám ;-) A vracím z metody.
                */
                plan.clear();
                currentLanePosition = currentLane.length;
                isActive = 0;
                currentPosition = new Point2D.Double(Double.NaN, Double.NaN);
                return;
            }
            // Moves onto the planned lane, then drops it from the plan, so index 0 again means the
            // lane after the current one.
            newLane.addCar(this);
            plan.remove(0);
        }
        // Runs after any lane change, so the geometry uses the new lane.
        updatePosition();
    }

    /**
     * Přepočíta aktuální pozici v globálním rovinném kartézkém koordinátním
     * systému
     */
    void updatePosition() {
        // Point = start + unit direction * distance along the lane; every lane is treated as a
        // straight segment.
        Vector2D orientation = new Vector2D(currentLane.start.getPosition(), currentLane.end.getPosition());
        orientation.normalize();
        orientation.mult(currentLanePosition);
        orientation.add(currentLane.start.getPosition());
        currentPosition = orientation.toPoint2D();
    }

}
