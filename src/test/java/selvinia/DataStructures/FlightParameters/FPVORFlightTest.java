/*
 * Checks FPVORFlight through its public calls: the ILS calculation line it writes and reads back,
 * magnetic radials, wrong token counts, type changes with their defaults, the list-menu text, and
 * the points generated for each flight type. Positions are feet in the VOR frame, where radial r
 * at range R sits at (R cos r, -R sin r), and velocities are feet per second.
 */
package selvinia.DataStructures.FlightParameters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import Geom.Vec3;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.BeforeClass;
import org.junit.Test;

import selvinia.DataStructures.FacilityInfo.FIVOR;
import selvinia.SELVINIAApp;

public class FPVORFlightTest
{
    private static final double NMI = 6076.11549;
    private static final double FPS = 140.0 * NMI / 3600.0;    // the default airspeed, 140 knots

    /**
     * Runs once for the class; the magnetic-variation test reaches the FIVOR through
     * SELVINIAApp.getSELVINIAView(), which stays null until a view is created.
     */
    @BeforeClass
    public static void createView() throws Exception
    {
        // A model file that does not exist gives an empty model, so no flights are loaded here.
        SELVINIAApp.createView(new File(System.getProperty("java.io.tmpdir"), "selvinia-no-model.dat").getPath());
    }

    /**
     * A new flight is already Orbital, so asking for Orbital keeps its current values, while any
     * other valid name loads that type's defaults.
     */
    private static FPVORFlight flight(String type)
    {
        FPVORFlight f = new FPVORFlight();
        f.setFlightType(type);
        return f;
    }

    private static void assertVec(double x, double y, double z, Vec3 v)
    {
        assertEquals(x, v.x, 1e-3);
        assertEquals(y, v.y, 1e-3);
        assertEquals(z, v.z, 1e-3);
    }

    @Test
    public void ilsLineOfEachTypeReadsBack() throws Exception
    {
        int[] expectedTypes = {1, 2, 3, 4};
        String[] names = {"Orbital", "Radial", "RNAV", "Fixed"};
        for (int i = 0; i < names.length; i++)
        {
            String line = flight(names[i]).toStringToILSCalc();
            FPVORFlight read = new FPVORFlight();
            read.fromStringILSCalc(line);
            assertEquals(names[i], expectedTypes[i], read.getFlightType());
            // Reading a line and writing it again must give the same text.
            assertEquals(line, read.toStringToILSCalc());
        }
        // Values are tab-separated: type, start radial, range and altitude, end radial, range and
        // altitude, then the step.
        assertEquals("1\t0.0\t10.0\t3000.0\t360.0\t10.0\t3000.0\t1.0", flight("Orbital").toStringToILSCalc());
        FPVORFlight fixed = flight("Fixed");
        fixed.setStartRadialDeg(30.0);
        // A Fixed flight is written as a type 1 line ending in FIXED, its end radial the start
        // plus 360 (30 gives 390), and reads back as type 4.
        assertEquals("1\t30.0\t0.25\t50.0\t390.0\t0.25\t50.0\t2.0\t FIXED", fixed.toStringToILSCalc());
    }

    @Test
    public void magneticRadialsAreShiftedByTheVariation()
    {
        FIVOR vor = (FIVOR) SELVINIAApp.getSELVINIAView().navModel.getFacilityInfo();
        vor.setMagneticVariationDegrees(5.0);
        try
        {
            FPVORFlight f = flight("Orbital");
            f.setStartRadialDeg(90.0);
            // With true north, the default, the radial is written as stored.
            assertTrue(f.toStringToILSCalc().startsWith("1\t90.0\t"));
            f.setTrueNorth(false);
            // Magnetic radials get the 5 degree variation added on writing, 90 to 95 and 360 to
            // 365, while the stored start radial stays 90.
            assertEquals("1\t95.0\t10.0\t3000.0\t365.0\t10.0\t3000.0\t1.0", f.toStringToILSCalc());
            assertEquals(90.0, f.getStartRadialDeg(), 0.0);
        }
        finally
        {
            // The view is static and shared, so the variation goes back to zero even when an
            // assertion fails.
            vor.setMagneticVariationDegrees(0.0);
        }
    }

    @Test
    public void wrongTokenCountThrows()
    {
        // Seven tab-separated values are too few, and ten space-separated words too many.
        for (String line : new String[] {"1\t0\t10\t3000\t360\t10\t3000", "1 0 10 3000 360 10 3000 1 FIXED extra"})
        {
            try
            {
                new FPVORFlight().fromStringILSCalc(line);
                fail("no exception for " + line);
            }
            catch (Exception e)
            {
                assertTrue(e.getMessage().contains("Not creating flight"));
            }
        }
    }

    @Test
    public void flightTypesAndDefaults()
    {
        assertEquals(new HashSet<>(Arrays.asList("Orbital", "Radial", "RNAV", "Fixed")), new HashSet<>(FPVORFlight.getAllValidVORFlightTypes()));
        FPVORFlight f = new FPVORFlight();
        f.setStartRangeNMI(7.0);
        // Names match without regard to case; the flight is already Orbital, so no defaults
        // overwrite the 7 nmi.
        f.setFlightType("ORBITAL");             // no change, so the edit stays
        assertEquals(7.0, f.getStartRangeNMI(), 0.0);
        f.setStartRadialDeg(33.0);
        f.setFlightType("Radial");              // defaults on a change; Radial keeps the radials
        assertEquals(2, f.getFlightType());
        assertEquals(40.0, f.getStartRangeNMI(), 0.0);
        assertEquals(33.0, f.getStartRadialDeg(), 0.0);
        // An unknown name or a number outside 1 to 4 leaves the type as it was.
        f.setFlightType("Bogus");
        assertEquals(2, f.getFlightType());
        f.setFlightType(3);                     // no defaults
        assertEquals(3, f.getFlightType());
        assertEquals(40.0, f.getStartRangeNMI(), 0.0);
        f.setFlightType(9);
        assertEquals(3, f.getFlightType());
        f.setToDefaultValuesForSpecificFlightType("rnav");
        assertEquals(0.5, f.getStartRangeNMI(), 0.0);
    }

    @Test
    public void listMenuTextOfEachType()
    {
        assertEquals("Orbital   Radial: [0.0\u00b0, 360.0\u00b0]   Rng: [10.0 nmi, 10.0 nmi]   Alt: [3000.0 ft, 3000.0 ft]   Step Size: 1.0\u00b0, Spd: 140.0 knots", flight("Orbital").toStringListMenu());
        assertEquals("Radial   Radial: [0.0\u00b0]   Rng: [40.0 nmi, 0.1 nmi]   Alt: [500.0 ft, 50.0 ft]   Step Size: 0.1 nmi, Spd: 140.0 knots", flight("Radial").toStringListMenu());
        FPVORFlight rnav = flight("RNAV");
        rnav.setStartRadialDeg(10.126);
        // The start radial is shown rounded to two places, 10.126 as 10.13, next to the default
        // end point on radial 5.
        assertEquals("RNAV   Start Point (Radial, Rng, Alt): (10.13 \u00b0, 0.5 nmi, 100.0 ft)   End Point: (5.0 \u00b0, 0.25 nmi, 100.0 ft)   Step Size: 0.1 nmi, Spd: 140.0 knots", rnav.toStringListMenu());
        assertEquals("Fixed   Fixed Point (Radial, Rng, Alt): (0.0 \u00b0, 0.25 nmi, 50.0 ft), Spd: 140.0 knots", flight("Fixed").toStringListMenu());
    }

    @Test
    public void orbitalPoints() throws Exception
    {
        ArrayList<Vec3> pos = new ArrayList<>(), vel = new ArrayList<>();
        flight("Orbital").generatePoints(pos, vel);
        // Radial 0 to 360 in 1 degree steps is 360 steps, so 361 positions with both ends
        // included, and one velocity for each.
        assertEquals(361, pos.size());
        assertEquals(361, vel.size());
        for (Vec3 p : pos)
        {
            assertEquals(10.0 * NMI, Math.hypot(p.x, p.y), 1e-3);
            assertEquals(3000.0, p.z, 0.0);
        }
        // The VOR frame turns (x, y) into (x, -y)
        assertVec(10.0 * NMI, 0.0, 3000.0, pos.get(0));
        // Index 90 is radial 90, at (0, -10 nmi) in the VOR frame.
        assertVec(0.0, -10.0 * NMI, 3000.0, pos.get(90));
        assertVec(10.0 * NMI, 0.0, 3000.0, pos.get(360));
        // The first velocity runs along the chord from radial 0 to radial 1, at right angles to
        // radial 0.5, at the default 140 knots.
        assertVec(-Math.sin(Math.toRadians(0.5)) * FPS, -Math.cos(Math.toRadians(0.5)) * FPS, 0.0, vel.get(0));

        // A descending orbit has its midway point between its ends
        FPVORFlight down = flight("Orbital");
        down.setStartRadialDeg(360.0);
        down.setEndRadialDeg(0.0);
        pos.clear();
        vel.clear();
        down.generatePoints(pos, vel);
        assertEquals(361, pos.size());
        // Index 90 of the 360 to 0 orbit is radial 270, at (0, +10 nmi).
        assertVec(0.0, 10.0 * NMI, 3000.0, pos.get(90));
    }

    @Test
    public void radialPoints() throws Exception
    {
        FPVORFlight f = flight("Radial");
        f.setStartRadialDeg(90.0);
        f.setStartRangeNMI(2.0);
        f.setEndRangeNMI(1.0);
        f.setStartAltFT(1000.0);
        f.setEndAltFT(1000.0);
        f.setStepSizeDegOrNMI(0.25);
        f.setSpeed(100.0);
        ArrayList<Vec3> pos = new ArrayList<>(), vel = new ArrayList<>();
        f.generatePoints(pos, vel);
        // 2 nmi down to 1 nmi in 0.25 nmi steps is 4 steps, so 5 positions.
        assertEquals(5, pos.size());
        assertVec(0.0, -2.0 * NMI, 1000.0, pos.get(0));
        assertVec(0.0, -1.75 * NMI, 1000.0, pos.get(1));
        assertVec(0.0, -1.0 * NMI, 1000.0, pos.get(4));
        // The flight's own airspeed
        assertVec(0.0, 100.0 * NMI / 3600.0, 0.0, vel.get(0));
        // The last velocity keeps the direction before it, inbound along +y.
        assertVec(0.0, 100.0 * NMI / 3600.0, 0.0, vel.get(4));
    }

    @Test
    public void rnavPoints() throws Exception
    {
        FPVORFlight f = flight("RNAV");
        f.setStartRadialDeg(0.0);
        f.setEndRadialDeg(90.0);
        f.setStartRangeNMI(1.0);
        f.setEndRangeNMI(1.0);
        f.setStepSizeDegOrNMI(0.5);
        ArrayList<Vec3> pos = new ArrayList<>(), vel = new ArrayList<>();
        // Radial 0 at 1 nmi is (1, 0) nmi and radial 90 is (0, -1) nmi, and the straight chord
        // between them is walked.
        f.generatePoints(pos, vel);
        // A chord of 1.414 nmi in 0.5 nmi steps, the last one shorter
        assertEquals(4, pos.size());
        // Each 0.5 nmi step on the 45 degree chord moves 0.5/sqrt(2) nmi along both x and y.
        double along = 0.5 * NMI / Math.sqrt(2.0);
        assertVec(NMI, 0.0, 100.0, pos.get(0));
        assertVec(NMI - along, -along, 100.0, pos.get(1));
        assertVec(0.0, -NMI, 100.0, pos.get(3));
        // The last velocity repeats the final chord's direction at the default 140 knots.
        assertVec(-FPS / Math.sqrt(2.0), -FPS / Math.sqrt(2.0), 0.0, vel.get(3));
    }

    @Test
    public void fixedPointsCircleTheFixedPoint() throws Exception
    {
        FPVORFlight f = flight("Fixed");
        f.setStartRadialDeg(90.0);
        f.setStartRangeNMI(1.0);
        ArrayList<Vec3> pos = new ArrayList<>(), vel = new ArrayList<>();
        f.generatePoints(pos, vel);
        assertEquals(361, pos.size());
        for (Vec3 p : pos)
        {
            // On radial 90, the same place an orbit's radial 90 point takes
            assertEquals(60.0, Math.hypot(p.x, p.y + NMI), 1e-3);
        }
        // The circle has a 60 ft radius about the point 1 nmi out on radial 90, starting on its +x
        // side at the default 50 ft altitude.
        assertVec(60.0, -NMI, 50.0, pos.get(0));
    }

    @Test(expected = Exception.class)
    public void zeroStepThrows() throws Exception
    {
        FPVORFlight f = new FPVORFlight();
        f.setStepSizeDegOrNMI(0.0);
        // A zero step size must make generation throw.
        f.generatePoints(new ArrayList<>(), new ArrayList<>());
    }
}
