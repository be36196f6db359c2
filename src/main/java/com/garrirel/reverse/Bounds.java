/*
 * Describes an axis-aligned box by its two corner Coordinates. The side and centre values are read
 * from those corners, and shift builds a new box from both moved corners.
 */
package com.garrirel.reverse;

public final class Bounds {

    public Coordinate topLeft;
    public Coordinate bottomRight;

    public Bounds(Coordinate coordTl, Coordinate coordBr) {
        topLeft = coordTl;
        bottomRight = coordBr;
    }

    public final double left()
    {
        return topLeft.x;
    }

    public final double right()
    {
        return bottomRight.x;
    }

    public final double top()
    {
        return topLeft.y;
    }

    public final double bottom()
    {
        return bottomRight.y;
    }

    public final double height()
    {
        // Height and width are positive only when bottomRight has the larger y and x. For example,
        // corners (10,20) and (110,76) give width 100, height 56 and centre (60,48).
        return bottom() - top();
    }

    public final double width()
    {
        return right() - left();
    }

    public final double centerX()
    {
        return (right() + left()) / 2D;
    }

    public final double centerY()
    {
        return (bottom() + top()) / 2D;
    }

    public final Bounds shift(Vector2 vector)
    {
        Coordinate newTl = topLeft.shift(vector);
        Coordinate newBr = bottomRight.shift(vector);
        return new Bounds(newTl, newBr);
    }
}
