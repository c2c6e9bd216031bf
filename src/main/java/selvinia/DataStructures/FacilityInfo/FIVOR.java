package selvinia.DataStructures.FacilityInfo;

/**
 * The info of a VOR facility.
 */
public class FIVOR extends FacilityInfo
{
    protected double magneticVariationDegrees = 0.0;    // added to magnetic radials to give true ones

    public double getMagneticVariationDegrees()
    {
        return this.magneticVariationDegrees;
    }

    public void setMagneticVariationDegrees(double val)
    {
        this.magneticVariationDegrees = val;
    }
}
