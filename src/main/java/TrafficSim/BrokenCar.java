/*
 * Car variant that never advances: it has zero acceleration, and its move only recomputes the 2D
 * point from a fixed lane position, so cars behind it queue up.
 */
package TrafficSim;

/**
 *Porouchaný vůz - zařízení se nebude pohybovat, jen zůstane stát na daném místě
 */
class BrokenCar extends Car{
    public BrokenCar() {
        maxAcceleration = 0;
    }
    

    /**
     * Replaces Car.move entirely, skipping speed control and lane changes; the geometry matches
     * Car.updatePosition.
     */
    @Override
    void move(double dt) {
        /*
        * Vozidlo stojí, za ním se tak často vytvoří i fronta dalších vozidel
        */
        Vector2D orientation = new Vector2D(currentLane.start.getPosition(), currentLane.end.getPosition());
        orientation.normalize();
        orientation.mult(currentLanePosition);
        orientation.add(currentLane.start.getPosition());
        currentPosition = orientation.toPoint2D();
    }

}
