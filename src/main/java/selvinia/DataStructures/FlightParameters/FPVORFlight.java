/*
 * Holds the settings of one test flight around a VOR facility, in one of four types (Orbital,
 * Radial, RNAV or Fixed, indexed 1 to 4), and turns them into three outputs. The outputs are a
 * tab-separated line for the ILS tester (which fromStringILSCalc reads back), a one-line menu
 * summary, and sampled positions and velocities. Points are made by loading control points into an
 * FPUserDefinedApproach, letting it generate the path, and then mirroring the result into the VOR
 * frame. Choosing a type by name reloads that type's defaults; choosing it by index or by parsing
 * keeps the current values.
 */
package selvinia.DataStructures.FlightParameters;

import Base.NAVAIDUtil;

import Geom.Vec3;

import java.util.ArrayList;
import java.util.HashMap;

import selvinia.DataStructures.FacilityInfo.FIVOR;
import selvinia.SELVINIAApp;

/**
 * All the generate, format and serialize methods read the same instance fields, so the result
 * depends on the type set last and on any setter calls made since then.
 */
public class FPVORFlight
{
    // 1 = Orbital, 2 = Radial, 3 = RNAV, 4 = Fixed
    protected int currFlightType = 1;
    
    /**
     * Radials are stored as entered and are never wrapped into 0..360. Only toStringToILSCalc
     * applies the magnetic offset, and it does so only when useTrueNorth is false.
     */
    protected double startRadialDeg = 0.0;      // Radial start, in degrees (true or magnetic north)
    protected double endRadialDeg = 360.0;      // Radial end, in degrees (true or magnetic north)
    protected double startRangeNMI = 10.0;      // Start Range, in NMI
    protected double endRangeNMI = 10.0;        // End Range, in NMI
    protected double startAltFT = 3000.0;       // Start Alt, in feet
    protected double endAltFT = 3000.0;         // End Alt, in feet
    /**
     * Orbital generation reads this as degrees and Radial or RNAV as nautical miles. Fixed
     * generation ignores it, but it is still written to the ILS line.
     */
    protected double stepSizeDegOrNMI = 0.1;    // step size value
    /**
     * Speed is not part of the ILS line and is not reset by the per-type defaults, so it survives
     * a change of type.
     */
    protected double speed = 140.0;             // Airspeed, in knots
    
    /**
     * These two maps must stay inverse to each other. The first is keyed by index and the second
     * by the lower-case name.
     */
    protected static final HashMap<Integer, String> idxToStringFlightType = new HashMap<>();        // int index -> flight type name
    protected static final HashMap<String, Integer> stringToIntFlightType = new HashMap<>();        // lower case flight type name -> int index

    static
    {
        idxToStringFlightType.put(1, "Orbital");
        idxToStringFlightType.put(2, "Radial");
        idxToStringFlightType.put(3, "RNAV");
        idxToStringFlightType.put(4, "Fixed");
        
        stringToIntFlightType.put("Orbital".toLowerCase(), 1);
        stringToIntFlightType.put("Radial".toLowerCase(), 2);
        stringToIntFlightType.put("RNAV".toLowerCase(), 3);
        stringToIntFlightType.put("Fixed".toLowerCase(), 4);
    }
    /**
     * This flag is only stored and returned by this class.
     */
    protected boolean active = true;
    
    /**
     * This flag only affects the radials written by toStringToILSCalc.
     */
    private boolean useTrueNorth = true;
    
    /**
     * The Orbital defaults overwrite the field initializers, so a new instance starts with a step
     * of 1.0 degree rather than 0.1.
     */
    public FPVORFlight()
    {
        setToDefaultValuesForSpecificFlightType("Orbital");
    }
    
    // ************************************* ILS File Reading Functions *************************************
    
    // Turns our FP parameters into something that can be used by
    //  the ILS Tester.
    public String toStringToILSCalc()
    {
        int flightType = this.currFlightType;
        String s = "";
        // The current facility info must be an FIVOR, or the cast throws ClassCastException.
        double magneticOffset = ((FIVOR)SELVINIAApp.getSELVINIAView().navModel.getFacilityInfo()).getMagneticVariationDegrees();
        double startRadialDegReferenced = this.startRadialDeg;
        double endRadialDegReferenced = this.endRadialDeg;
        // The offset is added to the written copies only, so the stored radials stay unchanged.
        // For example, a start of 10 with a variation of -5 is written as 5.
        if (!useTrueNorth)
        {
            startRadialDegReferenced += magneticOffset;
            endRadialDegReferenced += magneticOffset;
        }
        
        
        // A Fixed flight is written as type 1 with its end taken from the start point. For
        // example, start radial 30 at 0.25 nmi and 50 ft gives an end of 390 at 0.25 nmi and 50
        // ft, so the end* fields are not written.
        if (flightType == 4)
        {
            // A fixed flight is written as a full orbit at the start point
            flightType = 1;
            s = flightType + "\t" + startRadialDegReferenced + "\t" + this.startRangeNMI + "\t" + this.startAltFT
                + "\t" + (startRadialDegReferenced + 360.0)+ "\t" + this.startRangeNMI + "\t" + this.startAltFT
                + "\t" +this.stepSizeDegOrNMI;

            // The leading space is harmless, because the reader splits on runs of whitespace,
            // which makes FIXED a ninth token.
            s += "\t FIXED"; // marks the flight as Fixed when read back by fromStringILSCalc
        }
        else
        {
            // All four types share the same eight-field order: type, start radial, start range,
            // start alt, end radial, end range, end alt, step.
            s = flightType + "\t" + startRadialDegReferenced + "\t" + this.startRangeNMI + "\t" + this.startAltFT
                + "\t" + endRadialDegReferenced+ "\t" + this.endRangeNMI + "\t" + this.endAltFT
                + "\t" +this.stepSizeDegOrNMI;
        }
        return s;
    }
    
    /**
     * Loads all eight fields from a line laid out like toStringToILSCalc output. The radials are
     * stored exactly as they appear in the line.
     */
    public void fromStringILSCalc(String flightParamFromDat) throws Exception
    {
        // The input is trimmed before splitting, so leading whitespace does not produce an empty
        // first token.
        String parts[] = flightParamFromDat.trim().split("\\s+");
        // Any other token count throws and leaves every field unchanged. With eight or nine
        // tokens, a parse failure in NAVAIDUtil part way through can leave the earlier fields
        // already assigned.
        if (parts.length == 8 || parts.length == 9)
        {
            // The int setter is used so that the type's defaults are not applied over the values
            // parsed next. An unknown index only prints a warning and keeps the current type.
            this.setFlightType(NAVAIDUtil.toInt(parts[0]));
            this.startRadialDeg = NAVAIDUtil.toDouble(parts[1]);
            this.startRangeNMI = NAVAIDUtil.toDouble(parts[2]);
            this.startAltFT = NAVAIDUtil.toDouble(parts[3]);
            this.endRadialDeg = NAVAIDUtil.toDouble(parts[4]);
            this.endRangeNMI = NAVAIDUtil.toDouble(parts[5]);
            this.endAltFT = NAVAIDUtil.toDouble(parts[6]);
            this.stepSizeDegOrNMI = NAVAIDUtil.toDouble(parts[7]);

            // The match is case-sensitive and only this exact ninth token restores Fixed; any
            // other ninth token is ignored. The parsed end* values are kept even though Fixed
            // generation does not use them.
            if (parts.length == 9 && parts[8].equals("FIXED"))
            {
                this.setFlightType(FPVORFlight.stringToIntFlightType.get("fixed"));
            }
        }
        else
        {
            // This is a checked Exception, so callers must handle or declare it.
            throw new Exception("FPVORFlight::fromStringILSCalc - Invalid Flight Path input..." + flightParamFromDat + "\n Not creating flight...\n");
        }
    }
    
    // ************************************* Get/Set Function *************************************
    
    public static ArrayList<String> getAllValidVORFlightTypes()
    {
        // The list order follows the HashMap's key iteration and is not sorted here.
        ArrayList<String> types = new ArrayList<>();
        for(int key: FPVORFlight.idxToStringFlightType.keySet())
        {
            types.add(FPVORFlight.idxToStringFlightType.get(key));
        }
        return types;
    }
    
    public String getFlightType(int type)
    {
        // Returns null for an index with no name.
        return FPVORFlight.idxToStringFlightType.get(type);
    }
    
    public int getFlightType(String type)
    {
        // An unknown name gets null from the map, and unboxing that null to int throws
        // NullPointerException. A null argument throws at toLowerCase.
        return FPVORFlight.stringToIntFlightType.get(type.toLowerCase());
    }
    
    public String getFlightTypeStr()
    {
        return FPVORFlight.idxToStringFlightType.get(this.currFlightType);
    }
    
    public int getFlightType()
    {
        return this.currFlightType;
    }
    
    public void setFlightType(int type)
    {
        // The map lookup doubles as validation: only 1 to 4 have names.
        String name = FPVORFlight.idxToStringFlightType.get(type);

        if (name != null)
        {
            this.currFlightType =  type;
        }
        else
        {
            System.out.println("WARNING: Invalid FlightType '" + type + "'... Not changing Flight Type...");
        }
    }
    public void setFlightType(String FlightType)
    {
        // The name is matched case-insensitively, so "rnav" and "RNAV" both give 3.
        Integer typeIndex = FPVORFlight.stringToIntFlightType.get(FlightType.toLowerCase());

        if (typeIndex != null)
        {
            // Defaults are applied only on a real change, so choosing the current type again keeps
            // the user's values.
            if (this.currFlightType != typeIndex)
            {
                this.currFlightType = typeIndex;
                setToDefaultValuesForSpecificFlightType(getFlightType(this.currFlightType));
            }
        }
        else
        {
            System.out.println("WARNING: Invalid FlightType '" + FlightType + "'... Not changing Flight Type...");
        }
    }
    
    public void setSpeed(double speedInKnots)
    {
        this.speed = speedInKnots;
    }
    
    public double  getSpeed()
    {
        return this.speed;
    }
    
    /**
     * Each branch overwrites only the fields that type uses. Fields left alone keep their old
     * values.
     */
    public void setToDefaultValuesForSpecificFlightType(String flightType)
    {
        flightType = flightType.toLowerCase();
        if (flightType.equals("orbital"))
        {
            this.startRadialDeg = 0.0;
            this.endRadialDeg = 360.0;
            this.startRangeNMI = 10.0;
            this.endRangeNMI = 10.0;
            this.startAltFT = 3000.0;
            this.endAltFT = 3000.0;
            this.stepSizeDegOrNMI = 1.0;
        }
        else if(flightType.equals("radial"))
        {
            // Both radial fields are left alone, so the radial in use before the change is kept.
            this.startRangeNMI = 40.0;
            this.endRangeNMI = 0.1;
            this.startAltFT = 500.0;
            this.endAltFT = 50.0;
            this.stepSizeDegOrNMI = 0.1;
        }
        else if (flightType.equals("rnav"))
        {
            this.startRadialDeg = 45.0;
            this.endRadialDeg = 5.0;
            this.startRangeNMI = 0.5;
            this.endRangeNMI = 0.25;
            this.startAltFT = 100.0;
            this.endAltFT = 100.0;
            this.stepSizeDegOrNMI = 0.1;
        }
        else if (flightType.equals("fixed"))
        {
            // The end* fields are not touched, because Fixed generation and the Fixed ILS line
            // only read the start values.
            this.startRadialDeg = 0.0;
            this.startRangeNMI = 0.25;
            this.startAltFT = 50.0;
            this.stepSizeDegOrNMI = 2.0;
        }
        else
        {
            System.out.println("WARNING: setToDefaultValuesForSpecificFlightType()... Invalid flightType '" + flightType + "'...");
        }
    }
    
    //*************************************************** List Menu Functions ***************************************************
    public String toStringListMenu()
    {
        // Each branch shows only the fields its type's generation uses. If the type index has no
        // name, type is null and equals throws.
        String type = this.getFlightTypeStr();
        String s = "";
        if (type.equals("Orbital"))
        {
            s = "Orbital";
            s += "   Radial: [" + NAVAIDUtil.roundToXDecimalPoints(this.getStartRadialDeg()) + "\u00b0, " + NAVAIDUtil.roundToXDecimalPoints(this.getEndRadialDeg()) + "\u00b0]";
            s += "   Rng: [" + NAVAIDUtil.roundToXDecimalPoints(this.getStartRangeNMI()) + " nmi, " + NAVAIDUtil.roundToXDecimalPoints(this.getEndRangeNMI()) + " nmi]";
            s += "   Alt: [" + NAVAIDUtil.roundToXDecimalPoints(this.getStartAltFT()) + " ft, " + NAVAIDUtil.roundToXDecimalPoints(this.getEndAltFT()) + " ft]";
            // Orbital shows the step in degrees and unrounded; the other types show it rounded, in
            // nmi.
            s += "   Step Size: " + this.getStepSizeDegOrNMI() + "\u00b0, Spd: " + this.getSpeed() + " knots";
        }
        else if (type.equals("Radial"))
        {
            s = "Radial";
            // Only the start radial is shown because Radial generation uses it for both ends.
            s += "   Radial: [" + NAVAIDUtil.roundToXDecimalPoints(this.getStartRadialDeg()) + "\u00b0]";
            s += "   Rng: [" + NAVAIDUtil.roundToXDecimalPoints(this.getStartRangeNMI()) + " nmi, " + NAVAIDUtil.roundToXDecimalPoints(this.getEndRangeNMI()) + " nmi]";
            s += "   Alt: [" + NAVAIDUtil.roundToXDecimalPoints(this.getStartAltFT()) + " ft, " + NAVAIDUtil.roundToXDecimalPoints(this.getEndAltFT()) + " ft]";
            s += "   Step Size: " + NAVAIDUtil.roundToXDecimalPoints(this.getStepSizeDegOrNMI()) + " nmi, Spd: " + this.getSpeed() + " knots";
        }
        else if (type.equals("RNAV"))
        {
            s = "RNAV";
            s += "   Start Point (Radial, Rng, Alt): (" + NAVAIDUtil.roundToXDecimalPoints(this.getStartRadialDeg()) + " \u00b0, " + NAVAIDUtil.roundToXDecimalPoints(this.getStartRangeNMI()) + " nmi, " + NAVAIDUtil.roundToXDecimalPoints(this.getStartAltFT()) + " ft)";
            s += "   End Point: (" + NAVAIDUtil.roundToXDecimalPoints(this.getEndRadialDeg()) + " \u00b0, " + NAVAIDUtil.roundToXDecimalPoints(this.getEndRangeNMI()) + " nmi, " + NAVAIDUtil.roundToXDecimalPoints(this.getEndAltFT()) + " ft)";
            s += "   Step Size: " + NAVAIDUtil.roundToXDecimalPoints(this.getStepSizeDegOrNMI()) + " nmi, Spd: " + this.getSpeed() + " knots";
        }
        else if (type.equals("Fixed"))
        {
            s = "Fixed";
            s += "   Fixed Point (Radial, Rng, Alt): (" + NAVAIDUtil.roundToXDecimalPoints(this.getStartRadialDeg()) + " \u00b0, " + NAVAIDUtil.roundToXDecimalPoints(this.getStartRangeNMI()) + " nmi, " + NAVAIDUtil.roundToXDecimalPoints(this.getStartAltFT()) + " ft)";
            s += ", Spd: " + this.getSpeed() + " knots";
        }
        else
        {
            s = "ERROR: Unknown Flight Type...\n";
            System.out.println(s);
        }
        return s;
    }
    
    //*************************************************** Generate Flight Path Points Functions ***************************************************
    public void generatePoints(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception
    {
        // Dispatches on the stored index; each branch adds points to pos and vel through
        // FPUserDefinedApproach.
        if (currFlightType == 1)
        {
            this.generatePointsOrbital(pos, vel);
        }
        else if (currFlightType == 2)
        {
            this.generatePointsRadial(pos, vel);
        }
        else if (currFlightType == 3)
        {
            this.generatePointsRNAV(pos, vel);
        }
        else if (currFlightType == 4)
        {
            this.generatePointsFixed(pos, vel);
        }
        else
        {
            System.out.println("ERROR: FPVORFlight::generatePoints(...)... Invalid currFlightType of " + currFlightType + " '" + this.getFlightTypeStr() + "'... No Points Generated...\n");
        }
    }
    
    public void generatePointsOrbital(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception
    {
        System.out.println("FPVORFlight::generatePointsOrbital()...\n");
        FPUserDefinedApproach fp = new FPUserDefinedApproach(null);
        // A cylindrical control point is (range in feet, radial in degrees, altitude in feet), as
        // built below.
        fp.setCoordinateSystem(FPUserDefinedApproach.COORD_SYSTEM.CYCLINDRICAL);
        fp.setAngularIncrementDeg(this.stepSizeDegOrNMI);
        fp.setVelocityKnots(this.speed);
        
        // Start point (6076.11549 ft per nmi)
        fp.getControlPoints().add(new Vec3( this.startRangeNMI * 6076.11549, this.startRadialDeg, this.startAltFT));
        // The gap is compared unwrapped, so 0 to 360 (gap 360) and 10 to 200 (gap 190) get a
        // middle point, while 0 to 90 does not.
        if (Math.abs(this.startRadialDeg - this.endRadialDeg) >= 180.0)
        {
            // Fill in a middle control point
            double ctrlPtRadial  = Vec3.lerp(this.startRadialDeg, this.endRadialDeg, .5);
            double ctrlRange = Vec3.lerp(this.startRangeNMI, this.endRangeNMI, .5);
            double ctrlAlt = Vec3.lerp(this.startAltFT, this.endAltFT, .5);
            fp.getControlPoints().add(new Vec3( ctrlRange * 6076.11549, ctrlPtRadial, ctrlAlt));
        }
        
        // end point
        fp.getControlPoints().add(new Vec3( this.endRangeNMI * 6076.11549, this.endRadialDeg, this.endAltFT));
        
        fp.generatePoints(pos, vel);

        // This runs after generation, so the mirroring applies to every sample
        // FPUserDefinedApproach produced.
        this.convertPosAndVelToLeftHandedVORFrame(pos, vel); // All 0 Radial Points should be pointing Up the y-Axis
    }
    
    public void generatePointsRadial(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception
    {
        System.out.println("FPVORFlight::generatePointsRadial()...\n");
        FPUserDefinedApproach fp = new FPUserDefinedApproach(null);
        fp.setCoordinateSystem(FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN);
        // The nmi step becomes feet, so the default 0.1 nmi is 607.6 ft between samples.
        fp.setIncrementFt(this.stepSizeDegOrNMI * 6076.11549);
        fp.setVelocityKnots(this.speed);
        
        // Cartesian paths take the angle in radians. The cylindrical control points in the
        // orbital and fixed paths stay in degrees.
        Vec3 ptA = new Vec3(this.startRangeNMI * 6076.11549, Math.toRadians(this.startRadialDeg), this.startAltFT).toCartesianFromCylindrical();
        // Both ends use the start radial, so the path runs along one radial. With the defaults it
        // goes from 40 nmi at 500 ft in to 0.1 nmi at 50 ft.
        Vec3 ptB = new Vec3(this.endRangeNMI * 6076.11549, Math.toRadians(this.startRadialDeg), this.endAltFT).toCartesianFromCylindrical();

        fp.getControlPoints().add(ptA);
        fp.getControlPoints().add(ptB);

        fp.generatePoints(pos, vel);
        
        this.convertPosAndVelToLeftHandedVORFrame(pos, vel); // All 0 Radial Points should be pointing Up the y-Axis
    }
    
    public void generatePointsRNAV(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception
    {
        System.out.println("FPVORFlight::generatePointsRNAV()...\n");
        FPUserDefinedApproach fp = new FPUserDefinedApproach(null);
        fp.setCoordinateSystem(FPUserDefinedApproach.COORD_SYSTEM.CARTESIAN);
        fp.setIncrementFt(this.stepSizeDegOrNMI * 6076.11549);
        fp.setVelocityKnots(this.speed);
        
        Vec3 ptA = new Vec3(this.startRangeNMI * 6076.11549, Math.toRadians(this.startRadialDeg), this.startAltFT).toCartesianFromCylindrical();
        // Unlike Radial, the end uses its own radial, giving a straight Cartesian segment between
        // two points. The defaults run from (45, 0.5 nmi) to (5, 0.25 nmi).
        Vec3 ptB = new Vec3(this.endRangeNMI * 6076.11549, Math.toRadians(this.endRadialDeg), this.endAltFT).toCartesianFromCylindrical();

        fp.getControlPoints().add(ptA);
        fp.getControlPoints().add(ptB);

        fp.generatePoints(pos, vel);
        
        this.convertPosAndVelToLeftHandedVORFrame(pos, vel); // All 0 Radial Points should be pointing Up the y-Axis
    }
    
    public void generatePointsFixed(ArrayList<Vec3> pos, ArrayList<Vec3> vel) throws Exception
    {
        System.out.println("FPVORFlight::generatePointsFixed()...\n");
        FPUserDefinedApproach fp = new FPUserDefinedApproach(null);
        fp.setCoordinateSystem(FPUserDefinedApproach.COORD_SYSTEM.CYCLINDRICAL);
        // The angular step is fixed at 1 degree here, so stepSizeDegOrNMI has no effect on Fixed
        // points.
        fp.setAngularIncrementDeg(1.0);
        fp.setVelocityKnots(this.speed);
        
        // The three points at 0, 180 and 360 degrees trace a full 60 ft circle at the start
        // altitude around the local origin. The offset below then moves that circle to the fixed
        // point.
        fp.getControlPoints().add(new Vec3(60.0, 0.0, this.startAltFT));
        fp.getControlPoints().add(new Vec3(60.0, 180.0, this.startAltFT));
        fp.getControlPoints().add(new Vec3(60.0, 360.0, this.startAltFT));
        
        // The offset radius is the start range in feet; the default 0.25 nmi gives 1519.03 ft. The
        // angle passed is 90 minus the radial, in radians.
        Vec3 offset = new Vec3( this.startRangeNMI * 6076.11549, Math.toRadians(90.0 - this.startRadialDeg), 0.0);
        offset = offset.toCartesianFromCylindrical();   // Turn to Cartesian Offset
        // The components are crossed on purpose here: y feeds the X offset and x feeds the Y
        // offset.
        fp.setXOffsetFt(offset.y);
        fp.setYOffsetFt(offset.x);
        
        fp.generatePoints(pos, vel);
        
        this.convertPosAndVelToLeftHandedVORFrame(pos, vel); // All 0 Radial Points should be pointing Up the y-Axis
    }
    
    /** 
        Rotate it to match ILS VOR Frame, in which 0 Degress is straight up the y-axis
    */
    public void convertPosAndVelToLeftHandedVORFrame(ArrayList<Vec3> pos, ArrayList<Vec3> vel)
    {
        Vec3 ZAxis = new Vec3(0.0,0.0,1.0);
        // vel is indexed with the same i, so it must hold at least as many entries as pos. Both
        // lists are updated in place.
        for(int i = 0; i < pos.size(); i++)
        {
            Vec3 position = pos.get(i);
            // The rotated vector is stored in the list before its x is negated. Negating one axis
            // is a mirror, and that mirror is what makes the frame left-handed.
            position = position.rotate(ZAxis, Math.PI);
            position.x = -position.x;
            pos.set(i, position);
            
            Vec3 velocity = vel.get(i);
            // Velocities get the same two steps as positions, so each direction stays consistent
            // with its point.
            velocity = velocity.rotate(ZAxis, Math.PI);
            velocity.x = -velocity.x;
            vel.set(i, velocity);
        }
    }
    
    public double getStartRadialDeg()
    {
        return this.startRadialDeg;
    }
    public double getEndRadialDeg()
    {
        return this.endRadialDeg;
    }
    public double getStartRangeNMI()
    {
        return this.startRangeNMI;
    }
    public double getEndRangeNMI()
    {
        return this.endRangeNMI ;
    }
    public double getStartAltFT()
    {
        return this.startAltFT;
    }
    public double getEndAltFT()
    {
        return this.endAltFT;
    }
    public double getStepSizeDegOrNMI()
    {
        return this.stepSizeDegOrNMI;
    }
    
    /**
     * The setters do no range checking; a zero or negative step or a range is passed on unchanged
     * to point generation.
     */
    public void setStartRadialDeg(double val)
    {
        this.startRadialDeg = val;
    }
    public void setEndRadialDeg(double val)
    {
        this.endRadialDeg = val;
    }
    public void setStartRangeNMI(double val)
    {
        this.startRangeNMI = val;
    }
    public void setEndRangeNMI(double val)
    {
        this.endRangeNMI  = val;
    }
    public void setStartAltFT(double val)
    {
        this.startAltFT = val;
    }
    public void setEndAltFT(double val)
    {
        this.endAltFT = val;
    }
    public void setStepSizeDegOrNMI(double val)
    {
        this.stepSizeDegOrNMI = val;
    }
    
    public boolean isActive()
    {
        return active;
    }

    public void setActive(boolean b)
    {
        active = b;
    }

    /**
     * This flag only changes the radials written by toStringToILSCalc; generated points always use
     * the stored radials directly.
     */
    public void setTrueNorth(boolean b)
    {
        this.useTrueNorth = b;
    }

    public boolean getTrueNorth()
    {
        return this.useTrueNorth;
    }
    
}
