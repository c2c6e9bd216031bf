package selvinia.DataStructures.FlightParameters;

import Geom.Vec3;

import java.util.ArrayList;

/**
 * A flight path through user-defined control points, sampled in fixed steps and flown at one speed.
 * Cartesian control points are (x, y, z) in feet; cylindrical ones are (range ft, angle deg, alt ft).
 */
public class FPUserDefinedApproach
{
    public enum COORD_SYSTEM { CARTESIAN, CYCLINDRICAL }

    protected COORD_SYSTEM coordSystem = COORD_SYSTEM.CARTESIAN;
    protected double angularIncrementDeg;     // step along cylindrical paths, in degrees
    protected double incrementFt;             // step along Cartesian paths, in feet
    protected double velocityKnots;
    protected double xOffsetFt;
    protected double yOffsetFt;
    protected ArrayList<Vec3> controlPoints = new ArrayList<>();

    // The VOR flights pass null: generating points needs nothing from the owner.
    public FPUserDefinedApproach(Object owner)
    {
    }

    public void setCoordinateSystem(COORD_SYSTEM coordSystem)
    {
        this.coordSystem = coordSystem;
    }

    public void setAngularIncrementDeg(double val)
    {
        this.angularIncrementDeg = val;
    }

    public void setIncrementFt(double val)
    {
        this.incrementFt = val;
    }

    public void setVelocityKnots(double val)
    {
        this.velocityKnots = val;
    }

    public void setXOffsetFt(double val)
    {
        this.xOffsetFt = val;
    }

    public void setYOffsetFt(double val)
    {
        this.yOffsetFt = val;
    }

    public ArrayList<Vec3> getControlPoints()
    {
        return this.controlPoints;
    }

    /**
     * Appends Cartesian positions (ft) and velocities (ft/s) to pos and vel, one velocity a position.
     */
    public void generatePoints(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception
    {
        boolean cylindrical = this.coordSystem == COORD_SYSTEM.CYCLINDRICAL;
        double increment = cylindrical ? this.angularIncrementDeg : this.incrementFt;
        if (this.controlPoints.size() < 2)
        {
            throw new Exception("FPUserDefinedApproach::generatePoints - At least 2 control points are needed, not " + this.controlPoints.size() + "...");
        }
        if (increment <= 0.0)
        {
            throw new Exception("FPUserDefinedApproach::generatePoints - The increment must be positive, not " + increment + "...");
        }

        ArrayList<Vec3> samples = new ArrayList<>();
        samples.add(this.controlPoints.get(0));
        for (int i = 1; i < this.controlPoints.size(); i++)
        {
            Vec3 a = this.controlPoints.get(i - 1);
            Vec3 b = this.controlPoints.get(i);
            // Cylindrical segments are walked by angle, with range and altitude following it linearly
            double length = cylindrical ? Math.abs(b.y - a.y) : Math.sqrt((b.x - a.x) * (b.x - a.x) + (b.y - a.y) * (b.y - a.y) + (b.z - a.z) * (b.z - a.z));
            int steps = (int) Math.ceil(length / increment - 1e-9);
            for (int k = 1; k < steps; k++)
            {
                double t = k * increment / length;
                samples.add(new Vec3(Vec3.lerp(a.x, b.x, t), Vec3.lerp(a.y, b.y, t), Vec3.lerp(a.z, b.z, t)));
            }
            samples.add(b);     // the last step may be shorter, so each segment ends on its control point
        }

        int first = pos.size();
        for (Vec3 s : samples)
        {
            Vec3 p = cylindrical ? new Vec3(s.x, Math.toRadians(s.y), s.z).toCartesianFromCylindrical() : new Vec3(s.x, s.y, s.z);
            p.x += this.xOffsetFt;
            p.y += this.yOffsetFt;
            pos.add(p);
        }

        // Velocity points to the next sample; the last sample keeps the direction before it
        double speedFtPerSec = this.velocityKnots * 6076.11549 / 3600.0;
        for (int i = first; i < pos.size(); i++)
        {
            int j = Math.min(i, pos.size() - 2);
            Vec3 d = new Vec3(pos.get(j + 1).x - pos.get(j).x, pos.get(j + 1).y - pos.get(j).y, pos.get(j + 1).z - pos.get(j).z);
            double scale = speedFtPerSec / Math.sqrt(d.x * d.x + d.y * d.y + d.z * d.z);
            vel.add(new Vec3(d.x * scale, d.y * scale, d.z * scale));
        }
    }
}
