package com.garrirel.reverse;

/**
 * A point on the diagram canvas. Shifting returns a new coordinate and leaves this one as it is.
 */
public final class Coordinate {

    public double x;
    public double y;

    public Coordinate(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public final Coordinate shift(Vector2 vector) {
        return new Coordinate(x + vector.x, y + vector.y);
    }
}
