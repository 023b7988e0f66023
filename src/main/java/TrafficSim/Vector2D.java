/*
 * Holds a small mutable 2D vector for geometry work: the constructors take raw values, a point or
 * the difference of two points. The instance add, mult and normalize methods change this vector in
 * place, while norm, ortho and the static add and sub return new vectors.
 */
package TrafficSim;

import java.awt.geom.Point2D;

class Vector2D {
    double x;
    double y;

    public Vector2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vector2D(Point2D point) {
        this.x = point.getX();
        this.y = point.getY();
    }

    /**
     * Builds the vector from A to B, i.e. B minus A.
     */
    public Vector2D(Point2D vertexA, Point2D vertexB) {
        this.x = vertexB.getX() - vertexA.getX();
        this.y = vertexB.getY() - vertexA.getY();
    }

    public Vector2D(Vector2D vector) {
        this.x = vector.x;
        this.y = vector.y;
    }

    /**
     * Vrati kolmy vektor (y, -x)
     * 
     * @return Vektor otoceny o 90 stupnu
     */
    public Vector2D ortho() {
        return new Vector2D(y, -x);
    }

    /**
     * Returns a new unit vector and leaves this one unchanged; a zero vector gives NaN components
     * through 0/0.
     */
    public Vector2D norm() {
        var length = length();
        return new Vector2D(x / length, y / length);
    }

    public void add(Vector2D vector) {
        x += vector.x;
        y += vector.y;
    }

    public void add(Point2D vertex) {
        x += vertex.getX();
        y += vertex.getY();
    }

    public void mult(double scalar) {
        x *= scalar;
        y *= scalar;
    }

    public double length() {
        return Math.sqrt(x * x + y * y);
    }

    /**
     * Normalizes in place; a zero-length vector becomes NaN, as in norm.
     */
    public void normalize() {
        var length = length();
        x /= length;
        y /= length;
    }

    public static Vector2D sub(Vector2D a, Vector2D b) {
        return new Vector2D(a.x - b.x, a.y - b.y);
    }

    public Point2D toPoint2D() {
        return new Point2D.Double(x, y);
    }

    public static Vector2D add(Vector2D a, Vector2D b) {
        return new Vector2D(a.x + b.x, a.y + b.y);
    }
}
