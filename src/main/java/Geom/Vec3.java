package Geom;

/**
 * A 3D vector in feet (or a cylindrical triple of range, angle in radians and height).
 */
public class Vec3
{
    public double x, y, z;

    public Vec3(double x, double y, double z)
    {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static double lerp(double a, double b, double t)
    {
        return a + (b - a) * t;
    }

    // Reads this as (range, angle in radians, height)
    public Vec3 toCartesianFromCylindrical()
    {
        return new Vec3(this.x * Math.cos(this.y), this.x * Math.sin(this.y), this.z);
    }

    /**
     * Turns this about the axis by the angle, right-hand rule (Rodrigues' rotation formula).
     */
    public Vec3 rotate(Vec3 axis, double angleRad)
    {
        double len = Math.sqrt(axis.x * axis.x + axis.y * axis.y + axis.z * axis.z);
        double kx = axis.x / len, ky = axis.y / len, kz = axis.z / len;
        double cos = Math.cos(angleRad), sin = Math.sin(angleRad);
        double dot = (kx * this.x + ky * this.y + kz * this.z) * (1.0 - cos);
        return new Vec3(this.x * cos + (ky * this.z - kz * this.y) * sin + kx * dot,
                        this.y * cos + (kz * this.x - kx * this.z) * sin + ky * dot,
                        this.z * cos + (kx * this.y - ky * this.x) * sin + kz * dot);
    }
}
