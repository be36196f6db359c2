/*
 * Holds a two-dimensional offset of two doubles with value-based equality and hashing.
 * Bounds.shift passes one to move both corners.
 */
package com.garrirel.reverse;

public final class Vector2
{

    double x;
    double y;

    public Vector2(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    private static Vector2 origin()
    {
        return new Vector2(0.0D, 0.0D);
    }

    public final double getX()
    {
        return x;
    }

    public final double getY()
    {
        return y;
    }

    /**
     * Euclidean length, so (3,4) gives 5.
     */
    private double length()
    {
        return Math.sqrt(x * x + y * y);
    }

    @Override
    public final String toString()
    {
        // Prints as "(x,y)", for example (1.5,2.0).
        return (new StringBuilder("(")).append(x).append(",").append(y).append(")").toString();
    }

    @Override
    public final int hashCode()
    {
        int result = 1;
        // Folds each coordinate's 64-bit pattern into 32 bits by XOR of its halves, matching
        // equals, which compares the same bit patterns.
        long temp = Double.doubleToLongBits(x);
        result = 31 * result + (int)(temp >>> 32 ^ temp);
        temp = Double.doubleToLongBits(y);
        result = 31 * result + (int)(temp >>> 32 ^ temp);
        return result;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if(obj == null)
            return false;
        if(getClass() != obj.getClass())
            return false;
        Vector2 other = (Vector2)obj;
        // Because bit patterns are compared, 0.0 and -0.0 are unequal while NaN equals NaN.
        if(Double.doubleToLongBits(x) != Double.doubleToLongBits(other.x))
            return false;
        return Double.doubleToLongBits(y) == Double.doubleToLongBits(other.y);
    }
}
